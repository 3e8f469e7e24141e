/*
 * Shows a native alert described by JSON from the script side and sends back the key of the button
 * that was tapped. Only the "style_common" style opens a dialog; other styles are acknowledged
 * without showing anything.
 */
package com.milavan.wireless.components.bifrost;

import android.content.Context;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridAlertViewModule extends JsHybridBaseModule {


    /**
     * The callback from the most recent showAlert(String, JsCallback) call. Each call overwrites
     * it, and the Context overload reads it.
     */
    private JsCallback mCallback;

    @Override
    public String moduleName() {
        return "CNHybridAlertView";
    }

    @JSAsyncHybrid
    public void showAlert(String data, final JsCallback callback) {
        // Stored before anything else because the Context overload takes its callback from this
        // field rather than as a parameter.
        mCallback=callback;
        // 0、解析DSL文本
        try {
            final AlertModel alertModel = JsonUtils.parseObject(data, AlertModel.class);

            // 1、目前只支持普通alert弹框
            if (alertModel != null && alertModel.alertStyle.equals("style_common")) {
                showAlert(mContainerContext, alertModel, alertModel.cancelable);
            }else {
                // 不支持
                callback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));
            }
        } catch (Exception e) {
            // 解析异常
            callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    public void showAlert(Context context, AlertModel alertModel, boolean cancelable) {
        // Copied into a local so each dialog answers the callback that was current when it opened,
        // even if a later call replaces mCallback.
        final JsCallback alertCallback = mCallback;
        // All three button handlers send the same payload, {"key": model.key}, with a null code,
        // so the script side tells buttons apart only by key.
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IAlertViewListener() {
            @Override
            public void onButton1Clicked(AlertButtonModel model) {
                Map map= new HashMap();
                map.put("key",model.key);
                alertCallback.invoke(ProtocolHelper.getJsResponseData(true, map,
                        null));
            }

            @Override
            public void onButton2Clicked(AlertButtonModel model) {
                Map map= new HashMap();
                map.put("key",model.key);
                alertCallback.invoke(ProtocolHelper.getJsResponseData(true, map,
                        null));
            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel model) {
                Map map= new HashMap();
                map.put("key",model.key);
                alertCallback.invoke(ProtocolHelper.getJsResponseData(true, map,
                        null));
            }
        }, cancelable);
    }

}
