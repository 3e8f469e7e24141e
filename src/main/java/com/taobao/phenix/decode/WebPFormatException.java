package com.taobao.phenix.decode;

/**
 * Thrown by decodeWebPBytes when WebP dimensions are invalid or too large.
 */
public class WebPFormatException extends Exception {

    public WebPFormatException() {
        super("webp compress data is incorrect");
    }
}
