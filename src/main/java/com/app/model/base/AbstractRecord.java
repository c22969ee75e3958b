package com.app.model.base;

public class AbstractRecord {
}
