/*
 * Reports canvas usage and failure events for tracing. Each public entry point first rejects a
 * call whose app id or second identifier is empty, logging an error instead, and otherwise
 * forwards the call to the page-view or error event classes. For page-view reports, the creation
 * tag picks an event type, and extra parameters are built from the app's backend config and the
 * JSI flag. Some tags are also recorded in a shared static field.
 */
package com.alipay.mobile.tinycanvas.trace;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alipay.mobile.tinycanvas.config.CanvasConfigService;
import com.alipay.mobile.tinycanvas.trace.biz.PVBizEvent;
import com.alipay.mobile.tinycanvas.trace.error.InitFailedEvent;
import com.alipay.mobile.tinycanvas.trace.error.RenderErrorEvent;
import com.alipay.mobile.tinycanvas.util.TinyLogUtils;

import java.util.HashMap;
import java.util.Map;

public class CanvasTraceUtils {

    /**
     * Holds the last tag passed to tracePVEvent for the canvas binding, canvas-context bridge or
     * canvas-context binding paths. Offscreen canvas creation and unknown tags leave it unchanged.
     * The field is static, so it is shared by all callers, and it keeps its placeholder value
     * until the first matching call.
     */
    public static String createContextTag = "undefine";

    @Keep
    public static void tracePVEvent(String appId, String pageId, String tag, boolean isJsi) {
        // A null tag would make the string switch below throw a NullPointerException, so rejecting
        // empty or null tags here also protects the switch.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(tag)) {
            TinyLogUtils.e("trace pv event error");
            return;
        }
        TinyLogUtils.i(String.format("trace pv event %s, %s, %b", appId, tag, isJsi));

        // Tags must match exactly, including case. For example, "createCanvasContext" selects the
        // bridge type, while "_createCanvasContext" with the leading underscore selects the
        // binding type.
        switch (tag) {
            case "_createCanvas":
                PVBizEvent.tracePVEvent(appId, pageId, PVBizEvent.PV_TYPE.CREATE_CANVAS_BINDING, getPVExtParams(isJsi, appId));
                createContextTag = tag;
                break;
            case "_createOffscreenCanvas":
                PVBizEvent.tracePVEvent(appId, pageId, PVBizEvent.PV_TYPE.CREATE_OFFSCREEN_CANVAS_BINDING, getPVExtParams(isJsi, appId));
                break;
            case "createCanvasContext":
                PVBizEvent.tracePVEvent(appId, pageId, PVBizEvent.PV_TYPE.CREATE_CANVAS_CONTEXT_BRIDGE, getPVExtParams(isJsi, appId));
                createContextTag = tag;
                break;
            case "_createCanvasContext":
                PVBizEvent.tracePVEvent(appId, pageId, PVBizEvent.PV_TYPE.CREATE_CANVAS_CONTEXT_BINDING, getPVExtParams(isJsi, appId));
                createContextTag = tag;
                break;
            default:
                TinyLogUtils.e("trace pv event type not match");
                break;
        }
    }

    @Keep
    public static void traceInitError(String appId, String canvasId, String msg) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(canvasId)) {
            TinyLogUtils.e("trace init event error");
            return;
        }
        InitFailedEvent.traceInitFailedEvent(appId, canvasId, msg);
    }

    @Keep
    public static void traceRenderError(String appId, String canvasId, String msg) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(canvasId)) {
            TinyLogUtils.e("trace init event error");
            return;
        }
        RenderErrorEvent.traceErrorEvent(appId, canvasId, msg);
    }

    @Keep
    public static void traceRenderError(String appId, String canvasId, String msg, String errorCmd) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(canvasId)) {
            TinyLogUtils.e("trace init event error");
            return;
        }
        RenderErrorEvent.traceErrorEvent(appId, canvasId, msg, errorCmd);
    }

    @Keep
    public static void traceErrorEvent(String appId, String canvasId, String errorMessage) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(canvasId)) {
            TinyLogUtils.e("traceErrorEvent");
            return;
        }
        RenderErrorEvent.traceErrorEvent(appId, canvasId, errorMessage);
    }

    /**
     * Builds a new map on every call. "backend" is the string form of the app's backend config,
     * "appx" is a fixed literal, and "jsi" is "1" when true and "0" when false.
     */
    private static Map<String, String> getPVExtParams(boolean isJsi, String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("backend", CanvasConfigService.getCanvasBackendConfig(appId).toString());
        params.put("appx", "2.7.18");
        params.put("jsi", isJsi ? "1" : "0");
        return params;
    }
}
