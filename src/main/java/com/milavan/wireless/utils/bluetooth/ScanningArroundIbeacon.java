/*
 * Scans periodically for iBeacons with one fixed UUID and reports their major and minor values.
 * The constructor checks for API level 18, Bluetooth LE support and an adapter, and reports a
 * result code to the callback. On success it switches Bluetooth on and starts a Timer, which opens
 * a scan window every 2000 ms; a Handler closes each window after 1900 ms. Each scan record is
 * parsed by IBeaconUtlis, and any record whose UUID matches goes to returnScanningResult.
 * stopScanning ends the cycle and sets allStop, so ticks and stops still pending do nothing.
 */
package com.milavan.wireless.utils.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.milavan.commonlibrary.utils.bluetooth.IBeaconUtlis;

import java.util.Timer;
import java.util.TimerTask;

public class ScanningArroundIbeacon {
	Context context;
	private IReturnScanningResult view;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandle;

	/**
	 * Codes sent to returnCreateResult: 1 on success, 2 below API 18, and 3 when there is no BLE
	 * feature or no adapter.
	 */
	private final int TYPE_API_LOW = 2;
	private final int TYPE_DEVICE_NONSUPPORT = 3;
	private final int TYPE_SUCCESS = 1;

	/**
	 * Compared with equals, so case and hyphens must match exactly.
	 */
	private final String UUID = "fda50693-a4e2-4fb1-afcf-c6eb07647825";

	private boolean mScanning;

	private boolean allStop = false;

	/**
	 * In milliseconds; it is the timer's first delay and its interval, and with 100 subtracted it
	 * is the scan length.
	 */
	private long SCAN_PERIOD = 2000;

	Timer timer;

	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			scanLeDevice(true);
		}

	};

	public ScanningArroundIbeacon(IReturnScanningResult view, Context context) {
		this.context = context;
		this.view = view;
		InitBlueToothAdapter();

	}

	private void InitDate() {
		// The no-argument Handler binds to the Looper of the constructing thread, so the object
		// must be built on a thread that has one.
		mHandle = new Handler();
		timer = new Timer();
		// The first scan starts 2000 ms after setup, then one starts every 2000 ms on the Timer's
		// own thread.
		timer.schedule(task, SCAN_PERIOD, SCAN_PERIOD);
	}

	@SuppressLint("NewApi")
	private void InitBlueToothAdapter() {
		if (Integer.parseInt(android.os.Build.VERSION.SDK) < 18) {
			view.returnCreateResult(TYPE_API_LOW);
			return;
		}
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			view.returnCreateResult(TYPE_DEVICE_NONSUPPORT);
			return;
		}
		mBluetoothManager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		// 检查设备上是否支持蓝牙
		if (mBluetoothAdapter == null) {
			view.returnCreateResult(TYPE_DEVICE_NONSUPPORT);
			return;
		}
		// This only asks the system to turn the radio on; the 2000 ms wait before the first tick
		// gives it time to come up.
		mBluetoothAdapter.enable();
		view.returnCreateResult(TYPE_SUCCESS);
		InitDate();

	}

	@SuppressLint("NewApi")
	private synchronized void scanLeDevice(final boolean enable) {
		if (enable) {
			if (allStop) {
				return;
			}
			// 一定时间后结束扫描
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!allStop) {
						mBluetoothAdapter.stopLeScan(mLeScanCallback);
						mScanning = false;
					}

				}
			}, SCAN_PERIOD - 100);
			mScanning = true;
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * The last parsed beacon, overwritten by every scan callback.
	 */
	private IBeaconUtlis.iBeacon ibeacon;

	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanData) {
			// 判断uuid
			ibeacon = IBeaconUtlis.fromScanData(device, rssi, scanData);
			DisposeIbeacon(ibeacon);
		}
	};

	private void DisposeIbeacon(IBeaconUtlis.iBeacon iBeacon) {
		if (iBeacon == null) {
			return;
		}
		String uuid = iBeacon.proximityUuid;
		// There is no de-duplication, so every matching record is reported, including repeats of
		// the same beacon.
		if (uuid.equals(UUID)) {
			view.returnScanningResult(true, iBeacon.major, iBeacon.minor);
		}

	}

	/**
	 * The timer is cancelled first so no new window opens; the current scan is then stopped before
	 * allStop is set.
	 */
	public synchronized void stopScanning() {
		timer.cancel();
		scanLeDevice(false);
		mBluetoothAdapter = null;
		allStop = true;
	}
}
