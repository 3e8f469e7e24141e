package com.milavan.commonlibrary.utils.bluetooth;

/**
 * What a beacon scan reports: whether scanning could start (ScanningIbeaconManager's TYPE_*
 * codes), and each beacon found.
 */
public interface IReturnScanningResult {
    void returnCreateResult(int result);

    void returnScanningResult(boolean isSuccess, IBeaconUtlis.iBeacon iBeacon);
}
