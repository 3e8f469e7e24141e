package com.milavan.wireless.im.data;

/**
 * The account system a chat contact belongs to; Contact compares it with the user id.
 */
public enum AccountType {
    MILAVAN
}
