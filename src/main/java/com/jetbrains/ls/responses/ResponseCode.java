package com.jetbrains.ls.responses;

/**
 * The outcome code of a licensing server response.
 */
public enum ResponseCode {
    OK,
    ERROR
}
