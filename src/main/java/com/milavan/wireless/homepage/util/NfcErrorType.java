package com.milavan.wireless.homepage.util;

/**
 * Why an NFC tag could not be handled; its lower-case name is reported as the error type.
 */
public enum NfcErrorType {
    NFC_NULL,
    NOT_SUPPORT_TYPE,
    ROUTE_ERROR,
    COMMON
}
