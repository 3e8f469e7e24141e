package com.alipay.rdssecuritysdk.face;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.rdssecuritysdk.impl.RDSInfoCollector;

import java.util.Map;

/**
 * RDS信息采集SDK入口
 */
public class RDSInfoSDK {

    /**
     * Set only by onPage. Until a non-null context has been passed, getData returns null.
     */
    private static Context mcontext;

    private static boolean debug = false;

    /**
     * 初始化RDSInfo SDK
     * 
     * @param context
     * @param map
     * 
     * @return false if context is null
     */
    public static synchronized boolean onPage(Context context, Map<String, String> map) {
        // A null context leaves the previous page's recorded events in place.
        if (context == null) {
            return false;
        }
        setMcontext(context);
        // Every successful call wipes all events recorded so far, so each onPage starts a fresh
        // page.
        RDSInfoCollector.init(context, map);
        return true;
    }

    /**
     * 控件点击事件
     * 
     * @param view
     */
    public static synchronized void onControlClick(View view) {
        // The collector has no locking of its own. These class-level synchronized wrappers
        // serialize all access to its shared lists.
        RDSInfoCollector.controlClick(view);
    }

    /**
     * 键盘敲击事件
     * 
     * @param view
     * @param keyCode
     */
    public static synchronized void onKeyDown(View view, int keyCode) {
        RDSInfoCollector.keyDown(view, keyCode);
    }

    public static synchronized void onKeyDown(View view, char key) {
        RDSInfoCollector.keyDown(view, key);
    }

    /**
     * records a key event with the whole character sequence
     * 
     * @param view
     * @param seq
     */
    public static synchronized void onKeyDown(View view, CharSequence seq) {
        RDSInfoCollector.keyDown(view, seq);
    }

    public static synchronized void onPwdKeyDown(View view, int keyCode) {
        // The key code is never recorded. Each call stores a single '*' as a character event
        // (keytype 1), not as a key code.
        RDSInfoCollector.keyDown(view, '*');

    }

    /**
     * replace key event with '*'
     * 
     * @param view
     * @param key
     */
    public static synchronized void onPwdKeyDown(View view, char key) {
        RDSInfoCollector.keyDown(view, '*');
    }

    /**
     * replace key event with '*'
     * 
     * @param view
     * @param seq
     */
    public static synchronized void onPwdKeyDown(View view, CharSequence seq) {
        // A whole sequence still counts as one '*' entry, so its length is not recorded.
        RDSInfoCollector.keyDown(view, '*');
    }

    /**
     * 焦点变换事件
     * 
     * @param view
     * @param isfocused
     */
    public static synchronized void onFocusChange(View view, boolean isfocused) {
        RDSInfoCollector.onFocusChange(view, isfocused);
    }

    /**
     * 屏幕触摸事件
     * 
     * @param view
     * @param event
     */
    public static synchronized void onTouchScreen(View view, MotionEvent event) {
        RDSInfoCollector.onTouchScreen(view, event);
    }

    /**
     * 获取RDSInfo数据
     * 
     * @return null if no context has been set
     */
    public static synchronized String getData() {
        if (getMcontext() == null) {
            return null;
        }
        return RDSInfoCollector.getData(getMcontext());
    }

    /**
     * turns on debug logging
     */
    public static synchronized void debug() {
        // Debug can only be turned on here. It makes the collector log typed keys and positions.
        debug = true;
    }

    public static Context getMcontext() {
        return mcontext;
    }

    public static void setMcontext(Context mcontext) {
        RDSInfoSDK.mcontext = mcontext;
    }


    public static boolean isDebug() {
        return debug;
    }

    
}
