// Stand-in for the scan SDK's result (com.alipay.mobile.mascanengine): the text of one code and
// its kind.
package com.alipay.mobile.mascanengine;

public class MaScanResult {
    public String text;
    public MaScanType type;

    public MaScanResult() {
    }

    public MaScanResult(String text, MaScanType type) {
        this.text = text;
        this.type = type;
    }
}
