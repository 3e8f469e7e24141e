package com.milavan.wireless.ggscancode.capture.alipay.core;

/**
 * The kinds of code the scanner looks for.
 */
public enum BarcodeType {
    ALL,
    BAR,
    QRCODE,
    LOTTERY,
    DEFAULT
}
