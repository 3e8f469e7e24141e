/* Stand-in for the tiny canvas renderer's page-view events: written to Android's log (nothing is sent). */
package com.alipay.mobile.tinycanvas.trace.biz;

import android.util.Log;

import java.util.Map;

public class PVBizEvent {

    public enum PV_TYPE {
        CREATE_CANVAS_BINDING,
        CREATE_OFFSCREEN_CANVAS_BINDING,
        CREATE_CANVAS_CONTEXT_BRIDGE,
        CREATE_CANVAS_CONTEXT_BINDING
    }

    public static void tracePVEvent(String appId, String pageId, PV_TYPE type, Map<String, String> extParams) {
        Log.i("TinyCanvas", "pv " + type + " app=" + appId + " page=" + pageId + " " + extParams);
    }
}
