/*
 * Declares the ways a container invokes jsApis for a page: asynchronously, synchronously with a
 * returned JsApiResult, or in the callX style. Each way takes a JsApiInvokeContext that bundles
 * the method name, parameters, callback id and an optional JsApiCallback. Results come back
 * wrapped in JsApiResult, either returned directly or delivered through one of the callback's two
 * handlers.
 */
package com.alipay.mobile.paladin.core.api.adaptor;

import com.alibaba.fastjson.JSONObject;

/**
 * 容器jsApi调用
 */

public interface IPaladinJsApiInvoker {

    /**
     * 异步调用jsApi
     * @param pageId
     * @param jsApi
     * @param jsApiInvokeContext jsApi调用实体
     */
    void callJsApi(String pageId, String jsApi, JsApiInvokeContext jsApiInvokeContext);

    /**
     * 同步调用jsApi
     * @param pageId
     * @param jsMethodName
     */
    JsApiResult callJsApiSync(String pageId, String jsMethodName, JsApiInvokeContext jsApiInvokeContext);


    /**
     * 以callX方式调用jsApi
     * @param pageId
     * @param jsMethodName
     */
    void callX(String pageId, String jsMethodName, JsApiInvokeContext jsApiInvokeContext);
    /**
     * jsapi调用实体
     */
    class JsApiInvokeContext {
        /**
         * jsApi名称
         */
        private String jsMethodName;
        /**
         * jsapi参数
         */
        private JSONObject jsParams;
        /**
         * 回调id
         */
        private String callbackId;
        /**
         * js回调结果监听
         */
        private JsApiCallback jsApiCallback;

        public JsApiInvokeContext(String jsMethodName, JSONObject jsParams, String callbackId, JsApiCallback jsApiCallback) {
            this.jsMethodName = jsMethodName;
            this.jsParams = jsParams;
            this.callbackId = callbackId;
            this.jsApiCallback = jsApiCallback;
        }

        /**
         * Leaves callbackId and jsApiCallback null, so getCallbackId falls back to a generated id
         * and callers must expect a null callback.
         */
        public JsApiInvokeContext(String jsMethodName, JSONObject jsParams) {
            this.jsMethodName = jsMethodName;
            this.jsParams = jsParams;
        }

        public String getJsMethodName() {
            return jsMethodName;
        }

        public JSONObject getJsParams() {
            return jsParams;
        }


        /**
         * callbackId为空时，默认返回： jsMethodName + 系统当前时间
         * @return
         */
        public String getCallbackId() {
            // The generated id is not stored, so each call without a callbackId may return a
            // different value. Example: method "showToast" at 1500 ms gives "showToast1500", and
            // two calls within the same millisecond give the same id.
            return callbackId == null ? jsMethodName + System.currentTimeMillis() : callbackId;
        }

        public JsApiCallback getJsApiCallback() {
            return jsApiCallback;
        }
    }

    /**
     * js回调结果监听
     */
    interface JsApiCallback {
        void handleJsResult(JsApiResult jsApiResult);
        void handleJsResultWithKeep(JsApiResult jsApiResult);
    }

    /**
     * js调用结果封装
     */
    class JsApiResult {
        /**
         * The wrapped object is returned as given, null included, by getJsApiResult.
         */
        private JSONObject result;

        public JsApiResult(JSONObject result) {
            this.result = result;
        }

        public JSONObject getJsApiResult() {
            return result;
        }
    }
}
