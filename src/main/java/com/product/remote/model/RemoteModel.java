package com.product.remote.model;

/**
 * A model the licensing server keeps for the account.
 */
public interface RemoteModel {
}
