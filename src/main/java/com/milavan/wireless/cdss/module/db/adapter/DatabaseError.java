package com.milavan.wireless.cdss.module.db.adapter;

/**
 * The error a data set may carry from its query.
 */
public class DatabaseError {
    public int errorCode;
    public String errorMessage;
}
