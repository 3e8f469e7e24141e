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

    public static <T> ResponseResult<T> success(T data) {
        ResponseResult<T> result = new ResponseResult<T>();
        result.success = true;
        result.data = data;
        return result;
    }

    public static <T> ResponseResult<T> failure(String errorCode, String errorMessage) {
        ResponseResult<T> result = new ResponseResult<T>();
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        return result;
    }
}
