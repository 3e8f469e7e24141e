/*
 * Exposes the registered JS APIs to pages through the WindVane bridge: each call from a page
 * arrives at execute with an action name and a raw parameter string, is handed to the shared
 * JsApiRegistry together with the plugin's context, and the handler found there reports back
 * through an ApiCallback adapter. The adapter turns each success, error and event call into the
 * matching WVCallBackContext call, so handlers never touch the bridge's context directly. The
 * boolean from dispatch goes straight back to the bridge as whether the action was handled.
 */
package com.alibaba.security.realidentity.ui.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * Plugin whose single override routes all of its actions through the registry; it declares no
 * fields of its own and relies on what WVApiPlugin provides, such as mContext.
 */
public class RP extends WVApiPlugin {

    /**
     * 执行方法
     *
     * @param action          方法名
     * @param params          参数
     * @param callbackContext 结果返回接口
     * @return true : 已处理，false : 未处理
     */
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        // Dispatch uses whatever entries, config and UI callback the singleton holds at this
        // moment; with no matching entry it returns false and the adapter is never used, and a
        // handler that throws while being built or run also yields false.
        boolean result = JsApiRegistry.ApiRegistryHolder.getInstance().dispatch(this.mContext, action, params,
                                                                                new ApiCallback() {
                                                                                    /**
                                                                                     * 调用H5方法成功，参数为WVResult
                                                                                     *
                                                                                     * @param data 参数
                                                                                     */
                                                                                    @Override
                                                                                    public void onSuccess(WVResult data) {
                                                                                        // Every adapter method checks callbackContext first,
                                                                                        // so a call made without a context is dropped
                                                                                        // instead of throwing; this form passes the
                                                                                        // handler's structured WVResult to the page as
                                                                                        // given.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.success(data);
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 调用H5方法成功，参数为String
                                                                                     *
                                                                                     * @param data 参数
                                                                                     */
                                                                                    @Override
                                                                                    public void onSuccess(String data) {
                                                                                        // The String form hands the handler's text to the
                                                                                        // page as the success payload, with no wrapping or
                                                                                        // parsing here.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.success(data);
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 调用H5方法成功
                                                                                     */
                                                                                    @Override
                                                                                    public void onSuccess() {
                                                                                        // Reports success without a payload, for handlers
                                                                                        // with nothing to return.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.success();
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 调用H5方法失败，参数为WVResult
                                                                                     *
                                                                                     * @param data 参数
                                                                                     */
                                                                                    @Override
                                                                                    public void onError(WVResult data) {
                                                                                        // Failure with a structured WVResult goes to the
                                                                                        // page's error callback, mirroring the success form
                                                                                        // above.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.error(data);
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 调用H5方法失败，参数为String
                                                                                     */
                                                                                    @Override
                                                                                    public void onError(String data) {
                                                                                        // String failures are forwarded as the error payload
                                                                                        // as given, so the handler chooses the message text.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.error(data);
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 调用H5方法失败
                                                                                     */
                                                                                    @Override
                                                                                    public void onError() {
                                                                                        // Bare failure with no payload, the counterpart of
                                                                                        // the no-argument success.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.error();
                                                                                        }
                                                                                    }

                                                                                    /**
                                                                                     * 触发H5事件
                                                                                     *
                                                                                     * @param eventName 事件名
                                                                                     * @param data      参数
                                                                                     */
                                                                                    @Override
                                                                                    public void onEvent(String eventName,
                                                                                                        String data) {
                                                                                        // Events go out through fireEvent under the given
                                                                                        // name rather than through the call's success or
                                                                                        // error path, with data as the raw string payload.
                                                                                        if (callbackContext != null) {
                                                                                            callbackContext.fireEvent(
                                                                                                    eventName, data);
                                                                                        }
                                                                                    }
                                                                                });

        // True means a matching handler was found and its execute returned without throwing; the
        // page's own callbacks are driven only through the adapter above.
        return result;
    }

}
