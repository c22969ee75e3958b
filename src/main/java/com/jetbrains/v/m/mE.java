package com.jetbrains.v.m;

public class mE {
}
