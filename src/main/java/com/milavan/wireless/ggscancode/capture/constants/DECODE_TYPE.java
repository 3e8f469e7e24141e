package com.milavan.wireless.ggscancode.capture.constants;

/**
 * Which decoder produced a scan result: MA for bar and QR codes, OCR for printed mail numbers.
 */
public enum DECODE_TYPE {
    MA,
    OCR
}
