/*
 * Runs a repeating scan cycle for one registration. A Timer toggles BLE scanning on and off every
 * SCAN_PERIOD milliseconds, and each advertisement is parsed by IBeaconUtlis.fromScanData. Beacons
 * go to the result sink, optionally only when their proximity UUID matches one of needUUID.
 * Construction starts the timer immediately; stopScan cancels it and halts scanning for good.
 */
package com.milavan.commonlibrary.utils.bluetooth;

import com.milavan.commonlibrary.utils.bluetooth.IReturnScanningResult;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ScanningUser {
    /**
     * Read and written on the timer thread so that ticks alternate between starting and stopping;
     * the first tick, after 1000 ms, starts a scan.
     */
    boolean mScanning = false;
    private Timer timer;
    private BluetoothAdapter mBluetoothAdapter;
    private long SCAN_PERIOD = 1000;
    private IReturnScanningResult mView;
    private UUID[] needUUID;
    IBeaconUtlis.iBeacon ibeacon;

    @SuppressLint("NewApi")
    public ScanningUser(IReturnScanningResult mView,UUID[] needUUID,BluetoothAdapter adapter) {
        this.mView=mView;
        this.needUUID=needUUID;
        this.mBluetoothAdapter=adapter;
        // Assigned before initDate so the callback exists by the time the first timer tick passes
        // it to startLeScan.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                ibeacon =   IBeaconUtlis.fromScanData(device, rssi, scanRecord);
                disposeIbeacon(ibeacon);
            }
        };

        initDate();
    }

    /**
     * Never reset once set, so any later scanLeDevice call only stops the scan, including a tick
     * already running when the timer was cancelled.
     */
    private boolean stopScan = false;

    public void stopScan() {
        this.stopScan = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();

        }
        timer = null;
        scanLeDevice(false);
    }

    private void initDate() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {


            @Override
            public void run() {
                if (mScanning) scanLeDevice(false);
                else scanLeDevice(true);
            }
        };
        timer.schedule(timerTask, SCAN_PERIOD, SCAN_PERIOD);
    }

    @SuppressLint("NewApi")
    final void scanLeDevice(final boolean enable) {
        if (mBluetoothAdapter == null) return;
        // Turns Bluetooth back on at every tick if it was switched off in the meantime.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        if(stopScan){
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            return;
        }

        if (enable) {
            mScanning = true;
            // The scan is always unfiltered. With UUIDs, disposeIbeacon matches them against the
            // iBeacon proximity UUIDs.
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    final void disposeIbeacon(IBeaconUtlis.iBeacon ibeacon) {
        if (ibeacon != null) {
            if (needUUID == null) {
                mView.returnScanningResult(true, ibeacon);
            } else {
                for (UUID uuid : needUUID) {
                    // UUID.toString() yields lowercase hyphenated text, matching the lowercase
                    // 8-4-4-4-12 string built from the record's bytes.
                    if (uuid.toString().equals(this.ibeacon.proximityUuid)){
                        mView.returnScanningResult(true, ibeacon);
                    }
                }
            }
        }
    }

}
