/*
 * Handles the showActionsheet bridge call by parsing the JSON params into a CNActionSheetConfig,
 * showing a popup of its buttons and reporting the tapped button's key back to the page. The key
 * is wrapped as a one-field JSON object. The same string is sent three ways: a fired web event, a
 * standard-event notification and the callback's success(). A context that is not an Activity, or
 * params that fail to parse, end the call with error().
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.weex.datamodel.CNActionSheetConfig;
import com.milavan.android.cnweexsdk.weex.view.CNWXActionSheetPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonActionsheet extends WVApiPlugin {
    /**
     * JSON field that carries the tapped button's key, so a key "ok" is sent as
     * {"buttonKey":"ok"}.
     */
    private static final String CALLBACK_KEY = "buttonKey";
    private final String SHOWACTIONSHEET_ACTION = "showActionsheet";


    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (SHOWACTIONSHEET_ACTION.equals(action)) {
            Context context;
            // The popup is built only from an Activity context; any other context ends the call
            // with error().
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                context = wvCallBackContext.getWebview().getContext();
            } else {
                wvCallBackContext.error();
                return true;
            }
            try {
                // A parse failure, or an exception while building or showing the popup, is caught
                // below and answered with error().
                CNActionSheetConfig config = JSON.parseObject(params, CNActionSheetConfig.class);
                showActionSheetWithConfig(context, config, wvCallBackContext);

            } catch (Exception e) {
                wvCallBackContext.error();
            }
        }
        // true is returned for every action name, including ones this plugin does not handle.
        return true;
    }

    public void showActionSheetWithConfig(Context context, CNActionSheetConfig config, final WVCallBackContext wvCallBackContext) {
        // A null config shows nothing and sends no callback at all.
        if (config != null) {
            CNWXActionSheetPopupWindow actionSheetPopupWindow
                    = new CNWXActionSheetPopupWindow(context, config.getButtons(), new CNWXActionSheetPopupWindow.OnActionSheetClickListener() {
                @Override
                public void onClick(String buttonKey) {
                    Map<String, Object> eventInfo = new HashMap<>();
                    eventInfo.put(CALLBACK_KEY, buttonKey);
                    String result = JSON.toJSONString(eventInfo);
                    // mWebView is the web view field inherited from WVApiPlugin, not the one read
                    // from wvCallBackContext.
                    WVCallBackContext.fireEvent(mWebView, "cnActionSheetPressed", result);
                    WVStandardEventCenter.postNotificationToJS(mWebView,"cnActionSheetPressed", result);
                    wvCallBackContext.success(result);
                }
            });
            // The cancel button is set after construction and before show(), so it is in place
            // when the sheet appears.
            actionSheetPopupWindow.setCancelButton(config.getCancelButton());
            actionSheetPopupWindow.show();
        }
    }
}
