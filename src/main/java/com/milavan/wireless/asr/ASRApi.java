package com.milavan.wireless.asr;

import android.content.Context;
import android.util.Log;

import com.taobao.speech.asr.ServiceStatusChecker;

/**
 * Speech recognition set-up at start: checks once whether the speech services are on, so that a
 * recognizer started later knows the result.
 */
public class ASRApi {
    private static final String TAG = "ASRApi";

    public static void init(Context context) {
        ServiceStatusChecker.checkStatus(new ServiceStatusChecker.ServiceStatusListener() {
            @Override
            public void onStatusChanged(boolean streamAvailable, boolean rpcAvailable) {
                Log.d(TAG, "stream " + streamAvailable + ", rpc " + rpcAvailable);
            }
        }, context.getApplicationContext());
    }
}
