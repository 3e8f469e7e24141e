/*
 * Process-wide singleton that owns the Bluetooth LE adapter and a list of registrations keyed by
 * caller tag, each holding its own ScanningUser that runs its own scan cycle. When a registration
 * arrives and no adapter is held, it checks the API level and LE support and fetches the adapter,
 * reporting the outcome to that caller. Later registrations reuse the adapter. Unregistering the
 * last tag turns Bluetooth off and drops the adapter, so the next registration initialises it
 * again.
 */
package com.milavan.commonlibrary.utils.bluetooth;

import com.milavan.commonlibrary.utils.bluetooth.IReturnScanningResult;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 调用此类 可以从周围扫描到可用的iBeacon
 */
public class ScanningIbeaconManager {
    /**
     * TYPE_SUCCESS 开启成功
     * TYPE_API_LOW 版本过低 ，低于18
     * TYPE_DEVICE_NONSUPPORT 当前设备不支持蓝牙
     */
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_API_LOW = 2;
    public static final int TYPE_DEVICE_NONSUPPORT = 3;
    public static final int TYPE_SCAN_ERROR = 4;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning = false;

    /**
     * Read once, when the singleton is constructed, so the application context must be set before
     * the first getInstance call; initBlueToothAdapter dereferences it.
     */
    private Context context = CommonLibraryApplication.applicationContext;
    private static ScanningIbeaconManager mInstance;
    private ArrayList<ScanningUserData> userArray=new ArrayList<>();
    /**
     * Assigned only when a registration finds no adapter, so setup outcomes go to the caller that
     * triggered the latest initialisation.
     */
    private IReturnScanningResult mView;

    public static synchronized ScanningIbeaconManager getInstance() {
        if (mInstance == null) mInstance = new ScanningIbeaconManager();
        return mInstance;
    }

    private ScanningIbeaconManager() {
    }


    public void registerScanningIbeacon(IReturnScanningResult view, UUID[] needUUID, Object tag) {
        if (mBluetoothAdapter == null) {
            this.mView = view;
            initBlueToothAdapter();
        }
        for (ScanningUserData data : userArray) {
            // Tags are compared by reference: registering the same object twice is ignored, but a
            // distinct object adds a second entry.
            if (data.registerCode == (tag)) {
                return;
            }
        }
        // If initialisation failed, the adapter is still null here, and ScanningUser then returns
        // early on every scan tick.
        ScanningUser scanningUser = new ScanningUser(view, needUUID, mBluetoothAdapter);

        ScanningUserData userData = new ScanningUserData();
        userData.registerCode = tag;
        userData.user = scanningUser;
        userArray.add(userData);
    }

    public void unRegisterScanningIbeacon(Object tag) {
        ScanningUserData needRemove = null;
        for (ScanningUserData data : userArray) {
            if (data.registerCode == tag) {
                // Stops that registration's timer and scan before it leaves the list.
                data.user.stopScan();
                needRemove = data;
            }
        }
        if (needRemove != null) {
            userArray.remove(needRemove);
        }
        // This also runs when the tag was never registered but the list is already empty.
        if (userArray.size() == 0) destory();
    }

    @SuppressLint("NewApi")
    private void initBlueToothAdapter() {
        // SDK is the level as a string, e.g. "18" parses to 18 and passes the check.
        int currentAPIVersion = Integer.parseInt(Build.VERSION.SDK);
        if (currentAPIVersion < 18) {
            mView.returnCreateResult(TYPE_API_LOW);

        } else {
            // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
            // BluetoothAdapter through BluetoothManager.
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                mView.returnCreateResult(TYPE_DEVICE_NONSUPPORT);
                return;
            }
            mBluetoothManager = (BluetoothManager) context.getSystemService(
                    Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();

            // Ensures Bluetooth is available on the device. If it is disabled,
            // tries to enable it directly.
            if (mBluetoothAdapter == null) {
                mView.returnCreateResult(TYPE_DEVICE_NONSUPPORT);
                return;
            } else {
                // Nothing is reported when Bluetooth is already on; TYPE_SUCCESS is sent only when
                // enable() returns true, and a false return reports nothing.
                if (mBluetoothAdapter.isEnabled()) {
                } else {
                    if (mBluetoothAdapter.enable()) {
                        mView.returnCreateResult(TYPE_SUCCESS);
                    }
                }
            }
        }
    }


    /**
     * Turns Bluetooth off if it is on and forgets the adapter, so the next registration runs
     * initBlueToothAdapter again.
     */
    public void destory() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
            mBluetoothAdapter = null;
        }
    }
}
