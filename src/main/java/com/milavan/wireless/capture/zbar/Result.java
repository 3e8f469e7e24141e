/*
 * Holds one decoded scan, meaning its text and its barcode format, each stored and returned
 * through plain setters and getters with no checks.
 */
package com.milavan.wireless.capture.zbar;

import unnamed.BarcodeTypeMapper;

public class Result {

    private String mContents;
    private BarcodeTypeMapper mBarcodeFormat;

    public void setContents(String contents) {
        mContents = contents;
    }

    public void setBarcodeFormat(BarcodeTypeMapper format) {
        mBarcodeFormat = format;
    }

    public BarcodeTypeMapper getBarcodeFormat() {
        return mBarcodeFormat;
    }

    public String getContents() {
        return mContents;
    }
}
