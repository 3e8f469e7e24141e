/*
 * Bridge module "AlertSignManually" whose showAlert fills an AlertSignManuallyDialog from JSON
 * fields and replies only after the user taps a button. The context is checked first, then the
 * work moves to the UI thread, where the JSON is parsed and the dialog is built and shown. Confirm
 * replies with confirmed=true plus the current checkbox state. Cancel replies with confirmed=false
 * and no checked key. Each button replies before it dismisses the dialog.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.homepage.presentation.view.AlertSignManuallyDialog;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;

/**
 * 带复选框的确认弹出框，用户的选择回传给 JS
 */
public class JsHybridAlertSignManuallyModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "AlertSignManually";
    }

    @JSAsyncHybrid
    public void showAlert(final String param, final JsCallback callback) {
        // A dialog needs an Activity context, so any other context is refused at once with an
        // error reply and nothing is shown.
        if (!(mContainerContext instanceof Activity)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        // Parsing and dialog creation run on the UI thread, so showAlert returns before the user
        // answers.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example param:
                    // {"title":"T","subtitle":"S","checkboxDesc":"Remember","checked":true}; a
                    // missing "checked" key reads as false through getBooleanValue.
                    JSONObject json = JSONObject.parseObject(param);
                    final AlertSignManuallyDialog dialog = new AlertSignManuallyDialog(mContainerContext);
                    dialog.setTitle(json.getString("title"));
                    dialog.setContent(json.getString("subtitle"));
                    dialog.setCheckBoxText(json.getString("checkboxDesc"));
                    dialog.setChecked(json.getBooleanValue("checked"));
                    dialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> result = new HashMap<String, Object>();
                            result.put("confirmed", true);
                            // Reads the checkbox at click time, so the reply reflects what the
                            // user left it at, not the initial "checked" value.
                            result.put("checked", dialog.isChecked());
                            callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> result = new HashMap<String, Object>();
                            // Cancel still replies with success true; JS tells the two choices
                            // apart only by "confirmed".
                            result.put("confirmed", false);
                            callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    // Parse or dialog errors are answered with failure and no response code.
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
                }
            }
        });
    }
}
