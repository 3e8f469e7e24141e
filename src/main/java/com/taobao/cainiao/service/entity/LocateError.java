package com.taobao.cainiao.service.entity;

/**
 * Why a location request of the location service failed.
 */
public class LocateError {
    public int code;
    public String message;

    public LocateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
