package com.dalvarel.client.core;

public class LicenseBundle {
}
