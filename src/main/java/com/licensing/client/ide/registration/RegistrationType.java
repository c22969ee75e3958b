package com.licensing.client.ide.registration;

public class RegistrationType {
}
