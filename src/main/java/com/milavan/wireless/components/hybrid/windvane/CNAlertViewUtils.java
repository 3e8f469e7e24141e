/*
 * Shows a native alert dialog when a web page asks for one and reports which button was pressed.
 * execute parses the params JSON into an AlertModel and accepts only alertStyle "style_common".
 * showAlert then hands the model and a listener to HybridAlertViewUtils. Each of the three button
 * callbacks builds the same success envelope holding the pressed button's key. It answers the
 * original bridge callback with that envelope and also fires a "cnDialogButtonPressed" event on
 * the web view.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.components.hybrid.utils.HybridAlertViewUtils;
import com.milavan.wireless.components.hybrid.utils.IAlertViewListener;

import java.util.HashMap;
import java.util.Map;

public class CNAlertViewUtils extends WVApiPlugin {

    private final String ACTION = "showAlert";

    private final String WEB_CALLBACK = "cnDialogButtonPressed";

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {

        if (mContext == null) {
            return false;
        }

        if (ACTION.equals(action)) {
            try {
                final AlertModel model = JSON.parseObject(params,AlertModel.class);
                // If alertStyle or the model is null here, the access throws a
                // NullPointerException. The catch below reports that as a "model json Exception"
                // error, just as it does for malformed JSON.
                if (model.alertStyle.equals("style_common")) {
                    showAlert(mContext, model, callback);
                    return true;
                } else {
                    callback.error("alertStyle error");
                }
            }catch (Exception e){
                callback.error("model json Exception :e,"+e);
            }
        }

        // After an error reply, including one from the catch, false is still returned. The bridge
        // therefore treats the action as unhandled even though the page already got an answer.
        return false;
    }


    /**
     * The listener captures callback, and every button press answers it and fires the page event,
     * so the page receives the key by both routes.
     */
    public void showAlert(final Context context, final AlertModel alertModel, final WVCallBackContext callback) {
        HybridAlertViewUtils.getInstance().showAlert(context, alertModel, new IAlertViewListener() {

            @Override
            public void onButton1Clicked(AlertButtonModel btnModel) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Only btnModel.key goes into the result, so for a given key the reply is
                // identical whichever of the three listener methods ran.
                map.put("key", btnModel.key);
                Object cncallback = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                        null, true, null);

                String callBackResult = JSON.toJSONString(cncallback);
                callback.success(callBackResult);
                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);

            }

            @Override
            public void onButton2Clicked(AlertButtonModel btnModel) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", btnModel.key);
                Object cncallback = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                        null, true, null);

                String callBackResult = JSON.toJSONString(cncallback);
                callback.success(callBackResult);
                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);

            }

            @Override
            public void onMoreButtonClicked(AlertButtonModel btnModel) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", btnModel.key);
                Object cncallback = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                        null, true, null);

                String callBackResult = JSON.toJSONString(cncallback);
                callback.success(callBackResult);
                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);

            }
        },alertModel.cancelable);
    }
}
