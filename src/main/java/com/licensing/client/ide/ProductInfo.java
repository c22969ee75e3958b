package com.licensing.client.ide;

public class ProductInfo {
}
