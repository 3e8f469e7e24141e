package com.milavan.android.cnweexsdk.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.taobao.weex.WXSDKInstance;

/**
 * The Weex page analyzer that debuggable builds attach to a Weex page: it follows the page's
 * lifecycle and writes each render result and exception of the page's instance to the log. It
 * adds no view of its own, so the page's view is handed back as it is.
 */
public class WXAnalyzerDelegate {

    private static final String TAG = "WXAnalyzer";

    private final Activity activity;

    public WXAnalyzerDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        log("create");
    }

    public void onStart() {
        log("start");
    }

    public void onResume() {
        log("resume");
    }

    public void onPause() {
        log("pause");
    }

    public void onStop() {
        log("stop");
    }

    public void onDestroy() {
        log("destroy");
    }

    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        log("view created for " + (instance == null ? null : instance.getInstanceId()));
        return view;
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        log("render success " + (instance == null ? null : instance.getInstanceId()));
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        MilavanLog.e(TAG, name() + " exception " + errCode + ": " + msg);
    }

    public void onReceiveTouchEvent(MotionEvent event) {
    }

    /** The analyzer takes no key: the page handles every key itself. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private void log(String what) {
        MilavanLog.d(TAG, name() + " " + what);
    }

    private String name() {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}
