/*
 * Receives log events from page script and writes each string to the Android info log under a
 * fixed tag.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.util.Log;

import com.milavan.wireless.jsbridge.annotation.JSEvent;

import unnamed.JsModule;

public class JsLog extends JsModule {
    @Override
    public String moduleName() {
        return null;
    }

    @JSEvent
    public void cn_js_context_log_event(String s) {
        Log.i("js-------", s);
    }
}
