// Stand-in for the scan SDK's camera parameters (com.alipay.mobile.bqcscanservice): only the
// engine kinds the app picks from.
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {

    /** Which codes the scan engine looks for. */
    public enum MaEngineType {
        ALL,
        BAR,
        QRCODE,
        LOTTERY,
        DEFAULT
    }
}
