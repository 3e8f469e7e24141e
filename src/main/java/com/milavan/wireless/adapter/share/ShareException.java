package com.milavan.wireless.adapter.share;

/**
 * Why a share failed.
 */
public class ShareException extends Exception {

    public ShareException(String message) {
        super(message);
    }

    public ShareException(String message, Throwable cause) {
        super(message, cause);
    }
}
