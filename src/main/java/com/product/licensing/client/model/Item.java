package com.product.licensing.client.model;

public class Item {
}
