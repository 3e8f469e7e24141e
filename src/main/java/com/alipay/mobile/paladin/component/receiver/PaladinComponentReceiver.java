/*
 * On the first "brought to foreground" broadcast, this receiver registers a handler for the
 * "PldComponentIpcMain" request channel with the IPC message server. Later broadcasts to the same
 * instance return early through a flag, and other actions are ignored.
 */
package com.alipay.mobile.paladin.component.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.Keep;

import com.alipay.mobile.liteprocess.ipc.IpcMsgServer;
import com.alipay.mobile.paladin.component.ipc.PldComponentIpcHandler;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

/**
 * registers the component IPC handler once the app is brought to foreground
 */
@Keep
public class PaladinComponentReceiver extends BroadcastReceiver {
    private static final String TAG = "PldComponents:PaladinComponentReceiver";
    /**
     * Set once the handler has been registered, so this instance does not register it a second
     * time.
     */
    private boolean mBizIPCChannelRegistered = false;

    @SuppressLint("HandlerLeak")
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND".equals(intent.getAction())) {
            if (mBizIPCChannelRegistered) {
                return;
            }
            PaladinLogger.d(TAG, "pld component start");
            // The handler is built on the main looper, so incoming requests are handled on the UI
            // thread.
            IpcMsgServer.registerReqBizHandler("PldComponentIpcMain", new PldComponentIpcHandler(Looper.getMainLooper()));
            mBizIPCChannelRegistered = true;
        }
    }
}
