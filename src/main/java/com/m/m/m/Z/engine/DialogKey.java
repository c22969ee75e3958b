package com.m.m.m.Z.engine;

public class DialogKey {
}
