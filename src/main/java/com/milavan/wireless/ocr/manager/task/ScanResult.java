package com.milavan.wireless.ocr.manager.task;

import android.text.TextUtils;

public class ScanResult {
    public Object inputSource;
    public long scanTimeMs;
    public long ocrTimeMs;
    public String resultSource;
    public String result;
    public String type;
    public String ocrPayload;

    public ScanResult(String result) {
        this.result = result;
    }

    public ScanResult(String result, String type) {
        this.result = result;
        this.type = type;
    }

    /**
     * True only for a non-empty path string. Bitmap input gives false.
     */
    public boolean hasStringInput() {
        return inputSource instanceof String && !TextUtils.isEmpty((String) inputSource);
    }
}
