/*
 * Wraps the shared ScanningIbeaconManager for one caller. It registers itself as both the result
 * sink and the tag, so each listener instance is one registration, and it forwards beacon hits and
 * setup outcomes to the ScaningResultListener. Call setListener before registerScanning, because
 * both callbacks use mView without a null check.
 */
package com.milavan.commonlibrary.utils.bluetooth;

import com.milavan.commonlibrary.utils.bluetooth.IReturnScanningResult;
import java.util.UUID;

public class ScanningIbeaconListener implements IReturnScanningResult {
    private ScanningIbeaconManager mManager;
    private UUID[]needUUID;
    private  ScaningResultListener mView;

    public ScanningIbeaconListener(UUID[] needUUID) {
        this.needUUID=needUUID;
        mManager=ScanningIbeaconManager.getInstance();
    }
    public void setListener(ScaningResultListener v){
        this.mView=v;
    }
    public void registerScanning(){
        mManager.registerScanningIbeacon(this,needUUID,this);
    }
    public void unRegisterScanning(){
        mManager.unRegisterScanningIbeacon(this);
    }

    @Override
    public void returnScanningResult(boolean isSuccess, IBeaconUtlis.iBeacon iBeacon) {
        // Beacon hits always carry TYPE_SUCCESS; setup outcomes below always carry isSuccess false
        // and a null beacon, even when type is TYPE_SUCCESS.
        mView.ScanningResult(isSuccess,iBeacon, ScanningIbeaconManager.TYPE_SUCCESS);
    }

    @Override
    public void returnCreateResult(int type) {
        mView.ScanningResult(false,null,type);
    }
}
