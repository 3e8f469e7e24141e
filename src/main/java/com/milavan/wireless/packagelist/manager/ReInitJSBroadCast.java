/*
 * Receives debug broadcasts that carry a JavaScript URL and a debug flag, and forwards them either
 * to a registered listener or as a JsDebugData event on the default EventBus. The receiver is
 * registered with the application context only when AppUtils.isDebugMode() is true.
 */
package com.milavan.wireless.packagelist.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.packagelist.JsDebugData;
import com.milavan.wireless.utils.AppUtils;

import de.greenrobot.event.EventBus;

class ReInitJSBroadCast extends BroadcastReceiver {
	
	/** 接收方法 */
	public static final int TYPE_LISTENER = 0;
	/**
	 * Chosen by the intent's type extra; a missing extra means TYPE_LISTENER, and any value other
	 * than 1 also goes to the listener.
	 */
	public static final int TYPE_EVENT_BUS = 1;
	
    private IBroadcastReceiveListener listener;


    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, every broadcast is dropped, including ones meant for the EventBus.
        if (listener != null) {
            String url = intent.getStringExtra("jsurl");
            int type = intent.getIntExtra("type", TYPE_LISTENER);
            boolean debug = intent.getBooleanExtra("debug", false);
            JsDebugData data = new JsDebugData();
            data.debugUrl = url;
            data.debug = debug;
            data.type = type;
            
            
            if(type == TYPE_EVENT_BUS){
            	EventBus.getDefault().post(data);
            }else{
            	listener.onDebugJSReceive(url, debug);
            }
        }
    }

    /**
     * The listener is stored even outside debug mode, but the receiver is then never registered,
     * so onReceive is not called.
     */
    public void registerListener(IBroadcastReceiveListener listener) {
        this.listener = listener;
        if (!AppUtils.isDebugMode()) {
            return;
        }
        MilavanApplication.getInstance().registerReceiver(this, new IntentFilter("android.intent.action.cn.debugjs"));
    }

    public void unregisterListener() {
        this.listener = null;
        if (!AppUtils.isDebugMode()) {
            return;
        }
        MilavanApplication.getInstance().unregisterReceiver(this);
    }

    public interface IBroadcastReceiveListener {
        void onDebugJSReceive(String url, boolean enableJSDebug);
    }
}
