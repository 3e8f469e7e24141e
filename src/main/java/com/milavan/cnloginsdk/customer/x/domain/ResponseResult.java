package com.milavan.cnloginsdk.customer.x.domain;

/**
 * The account service's answer: success, or an error code and message, and the data.
 */
public class ResponseResult<T> {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
