package com.taobao.downloader.util;

/**
 * A download failure with the downloader's error code.
 */
public class LoaderException extends Exception {
    public int errorCode;

    public LoaderException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }
}
