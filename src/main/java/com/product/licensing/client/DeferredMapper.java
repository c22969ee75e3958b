package com.product.licensing.client;

public class DeferredMapper {
}
