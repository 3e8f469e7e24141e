/*
 * Stores the latest connection state from the ConnectInfo in a broadcast's extras as a status
 * string in DeviceHardwareHelper.accsStatus.
 */
package com.milavan.wireless.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.utils.DeviceHardwareHelper;
import com.taobao.accs.base.TaoBaseService;

public class AccsConnectReceiver extends BroadcastReceiver {

    public AccsConnectReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            // A "connect_info" value of another type throws ClassCastException, which the empty
            // catch swallows, so the previous status stays.
            TaoBaseService.ConnectInfo info = (TaoBaseService.ConnectInfo) intent.getExtras().get("connect_info");

            if (info == null) {
                return;
            }

            // A disconnect also puts isInapp and errorCode into the string; a connect stores only
            // the fixed text.
            if (info.connected) {
                DeviceHardwareHelper.accsStatus = "onConnected";
            } else {
                DeviceHardwareHelper.accsStatus = "onDisconnected isInapp:" + info.isInapp + " errorCode:" + info.errorCode;
            }
        } catch (Exception e) {
        }

    }
}
