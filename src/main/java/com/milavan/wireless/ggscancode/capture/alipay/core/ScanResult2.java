package com.milavan.wireless.ggscancode.capture.alipay.core;

/**
 * The scan result handed to the QRCodeView delegate: the decoded ScanResult with all it carries.
 */
public class ScanResult2 extends ScanResult {

    public ScanResult2(ScanResult source) {
        super(source.result, source.type);
        points = source.points;
        decodeSource = source.decodeSource;
        inputSource = source.inputSource;
        ocrTime = source.ocrTime;
        maTime = source.maTime;
        ocrInfo = source.ocrInfo;
    }
}
