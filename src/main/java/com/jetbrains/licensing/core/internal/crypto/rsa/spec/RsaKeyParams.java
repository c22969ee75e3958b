package com.jetbrains.licensing.core.internal.crypto.rsa.spec;

public class RsaKeyParams {
}
