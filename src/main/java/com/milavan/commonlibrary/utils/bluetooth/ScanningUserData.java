package com.milavan.commonlibrary.utils.bluetooth;

/**
 * One registration of ScanningIbeaconManager: the caller's tag and the scan it started.
 */
public class ScanningUserData {
    public Object registerCode;
    public ScanningUser user;
}
