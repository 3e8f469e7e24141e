/*
 * Keeps one static connection listener and one static custom-event listener, and delivers to each
 * on the shared executor from BeanFactory rather than on the caller's thread. The public send
 * methods check for a listener, then schedule the package-private doSend or doCustomEventSend,
 * which read the field again when the task runs. Each setter replaces whatever listener was there
 * before.
 */
package com.taobao.acds.broadcast;

import android.util.Log;

import com.taobao.acds.utils.BeanFactory;

public class ACDSConnBroadcaster {
    private static String ACTION_NAME="com.taobao.acds.connupdate";
    public final static String KEY = "key";
    public final static String SUCCESS = "success";
    public final static String FAIL = "fail";
    /**
     * Single slot per kind: a second setter call overwrites the first listener, and setting null
     * stops further deliveries.
     */
    static ConnUpdateListener connUpdateListener;
    static CustomEventListener  eventListener;

    public  static void setConnUpdateListener(ConnUpdateListener listener){
        ACDSConnBroadcaster.connUpdateListener = listener;
    }

    public  static void setCustomEventListener(CustomEventListener listener){
        ACDSConnBroadcaster.eventListener = listener;
    }

    static void doSend(final boolean accsConnected){
        Log.v(ACTION_NAME, "on accs connected ~~~~");
        // The field is read again on the executor thread, so a listener cleared after scheduling
        // is skipped with only a log line.
        if (connUpdateListener != null) {
            Log.v(ACTION_NAME, "listener callbacked ~~~~");
            connUpdateListener.callback(accsConnected);
        } else {
            Log.v(ACTION_NAME, "listener is null ~~~~");
        }
    }

    static void doCustomEventSend(final int type){
        Log.v(ACTION_NAME, "doCustomEventSend ~~~~");
        // Only type 1 (EVENT_TYPE_INIT_DATA_DONE) is forwarded; any other type is dropped without
        // reaching the listener.
        if ( CustomEventListener.EVENT_TYPE_INIT_DATA_DONE == type ) {
            if (eventListener != null) {
                Log.v(ACTION_NAME, "listener callbacked ~~~~");
                eventListener.callback(type);
            } else {
                Log.v(ACTION_NAME, "listener is null ~~~~");
            }
        }
    }

    public static void sendBroadcast(final boolean accsConnected){
        Log.d(ACTION_NAME, "send broadcast accs:" + accsConnected);

        // If no listener is set at call time nothing is scheduled, so a listener registered later
        // never sees this event.
        if (connUpdateListener != null) {
            BeanFactory.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    doSend(accsConnected);
                }
            });
        }
    }

    public static void sendCustomEventBroadcast( final int eventType ){
        Log.d(ACTION_NAME, "sendCustomEventBroadcast:" + eventType);

        if ( eventListener != null) {
            BeanFactory.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    doCustomEventSend(eventType);
                }
            });
        }
    }
}
