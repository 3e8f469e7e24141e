package com.milavan.commonlibrary.utils.bluetooth;

/**
 * A page's listener of ScanningIbeaconListener: each beacon found (type TYPE_SUCCESS), or why
 * scanning could not start (no beacon, the manager's TYPE_* code).
 */
public interface ScaningResultListener {
    void ScanningResult(boolean isSuccess, IBeaconUtlis.iBeacon iBeacon, int type);
}
