/*
 * Holds one decode outcome: text, barcode type, corner points and input source, plus fields
 * ProcessDataTask fills in, namely decodeSource ("scan" or "ocr"), both elapsed times in
 * milliseconds and OCR info.
 */
package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.graphics.PointF;
import android.text.TextUtils;

/**
 * 功能：识别后扫码结果
 */
public class ScanResult {

    /**
     * 识别后结果
     */
    public String result;


    /**
     * 条码类型
     */
    public String type;

    /**
     * 条码在原来bitmap中的位置
     */
    public PointF[] points;


    public String decodeSource;

    /**
     * 识别输入源
     */
    public Object inputSource;


    public long ocrTime;

    public long maTime;

    public String ocrInfo;

    public ScanResult(String result) {
        this.result = result;
    }

    public ScanResult(String result, String type) {
        this.result = result;
        this.type = type;
    }

    public ScanResult(String result, PointF[] points) {
        this.result = result;
        this.points = points;
    }

    /**
     * True only for a non-empty String input source; null or any other type gives false.
     */
    public boolean hasStringInputSource() {
        return inputSource instanceof String && !TextUtils.isEmpty((String) inputSource);
    }
}
