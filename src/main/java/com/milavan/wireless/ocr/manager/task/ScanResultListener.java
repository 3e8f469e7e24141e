package com.milavan.wireless.ocr.manager.task;

public interface ScanResultListener {
    void onResult(ScanResult result);
}
