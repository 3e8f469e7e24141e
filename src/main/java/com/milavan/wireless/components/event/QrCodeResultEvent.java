package com.milavan.wireless.components.event;

/**
 * The text of a scanned QR code, for the JS scan module.
 */
public class QrCodeResultEvent {
    public String result;
}
