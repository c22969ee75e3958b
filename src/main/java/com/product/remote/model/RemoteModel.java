package com.product.remote.model;

public class RemoteModel {
}
