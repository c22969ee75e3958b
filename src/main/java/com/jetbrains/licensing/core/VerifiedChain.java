package com.jetbrains.licensing.core;

public class VerifiedChain {
}
