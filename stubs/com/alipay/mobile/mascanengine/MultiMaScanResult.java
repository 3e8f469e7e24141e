// Stand-in for the scan SDK's frame result (com.alipay.mobile.mascanengine): the codes found in
// one camera frame.
package com.alipay.mobile.mascanengine;

public class MultiMaScanResult {
    public MaScanResult[] maScanResults;

    public MultiMaScanResult(MaScanResult[] maScanResults) {
        this.maScanResults = maScanResults;
    }
}
