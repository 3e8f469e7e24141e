// Stand-in for the maker's device security SDK (com.taobao.dp). There is no security server here:
// initAsync keeps the app key and environment and tells the listener that no device token was
// given (result code -1).
package com.taobao.dp;

import android.content.Context;

import com.taobao.dp.client.IInitResultListener;

public class DeviceSecuritySDK {

    public static final int RESULT_NO_SERVER = -1;

    private static DeviceSecuritySDK instance;

    private String appKey;
    private int envIndex;

    public static synchronized DeviceSecuritySDK getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSecuritySDK();
        }
        return instance;
    }

    public void initAsync(String appKey, int envIndex, Object extra, final IInitResultListener listener) {
        this.appKey = appKey;
        this.envIndex = envIndex;
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onInitFinished(null, RESULT_NO_SERVER);
                }
            }, "DeviceSecuritySDK").start();
        }
    }
}
