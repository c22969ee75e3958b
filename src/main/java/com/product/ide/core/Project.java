package com.product.ide.core;

public class Project {
}
