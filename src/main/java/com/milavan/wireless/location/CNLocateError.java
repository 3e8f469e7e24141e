package com.milavan.wireless.location;

import java.io.Serializable;

/**
 * Why a locate request failed: the locating SDK's error code and its message.
 */
public class CNLocateError implements Serializable {
    public int code;
    public String message;

    public CNLocateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code:" + code + " message:" + message;
    }
}
