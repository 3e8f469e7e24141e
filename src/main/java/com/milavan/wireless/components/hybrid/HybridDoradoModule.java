package com.milavan.wireless.components.hybrid;

import java.util.Map;

import unnamed.JsCallback;

/**
 * Marks the WindVane, Weex, React Native and Flutter handlers of one hybrid capability. The JS
 * bridge modules answer the Dorado topic calls below; a host whose module takes these calls in
 * its own form (WindVane actions, Weex and React Native methods) leaves them unanswered.
 */
public interface HybridDoradoModule {

    default Map registerTopic(String param) {
        return null;
    }

    default Map query(String param) {
        return null;
    }

    default void queryAsync(String param, JsCallback callback) {
    }

    default Map saveByData(String param) {
        return null;
    }

    default Map deleteByData(String param) {
        return null;
    }

    default void reInitDoradoTopic(String param) {
    }

    default void uploadData(String param, JsCallback callback) {
    }

    /** Weex forms: the same topic calls, answered on the callback id (and JS callback). */
    default void initAndRegisterTopic(String param, String callbackId, com.taobao.weex.bridge.JSCallback jsCallback) {
    }

    default void unregisterTopic(String param, String callbackId) {
    }

    default void query(String param, String callbackId) {
    }

    default void saveByData(String param, String callbackId) {
    }

    default void deleteByData(String param, String callbackId) {
    }

    default void uploadData(String param, String callbackId, com.taobao.weex.bridge.JSCallback jsCallback) {
    }
}
