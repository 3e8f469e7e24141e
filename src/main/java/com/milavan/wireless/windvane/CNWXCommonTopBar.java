/*
 * Lets a web page control the native title bar of its BaseWebViewActivity. "setRightBarButton"
 * either shows a text button with a 15 dp right margin, whose taps fire "cnOptionMenuPressed" into
 * the web view, or clears and hides the button. "setTitle" replaces the title text and answers
 * {"didSet":true}. Both actions cast the web view's context to BaseWebViewActivity, so the page
 * must be hosted in one.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.pnf.dex2jar0;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonTopBar extends WVApiPlugin {
    private final String SETRIGHTBARBUTTON_ACTION= "setRightBarButton";
    private final String SETTITLE_ACTION= "setTitle";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (SETRIGHTBARBUTTON_ACTION.equals(action)) {
            // Parse errors are swallowed, so bad params fall back to these defaults and the button
            // is hidden.
            boolean showOption = false;
            String menuText = "";
            try {
                JSONObject data = JSON.parseObject(params);
                showOption = data.getBooleanValue("showButton");
                menuText = data.getString("buttonText");
                data.getString("imageURL");
                data.getString("imagePosition");
            } catch (Exception e) {

            }
            BaseWebViewActivity activity = (BaseWebViewActivity) callbackContext.getWebview().getContext();
            if (activity != null) {
                TitleBarView titleBarView = activity.getTitleBarView();
                // A missing title bar is the only case in which execute returns false.
                if (titleBarView == null) {
                    return false;
                }

                if (showOption) {
                    titleBarView.setRightTipsMargin(0, 0, DensityUtil.dp2px(mContext, 15.0F), 0);
                    titleBarView.updateRightButton(menuText, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            WVCallBackContext.fireEvent(mWebView, "cnOptionMenuPressed", "");
                        }
                    });
                    // Only the shown case calls success; hiding the button sends no callback.
                    callbackContext.success();
                } else {
                    titleBarView.updateRightButton("", 0, null);
                    titleBarView.hiddenRightButton(true);
                }
            }


        } else if (SETTITLE_ACTION.equals(action)) {
            try {
                JSONObject data = JSON.parseObject(params);
                String title = data.getString("title");
                // An empty or missing title is skipped with no callback; unparsable params, or a
                // null title bar making updateTitle throw, reach error().
                if (!TextUtils.isEmpty(title)) {
                    BaseWebViewActivity activity = (BaseWebViewActivity) callbackContext.getWebview().getContext();
                    if (activity != null) {
                        activity.getTitleBarView().updateTitle(title);
                        Map<String, Boolean> takePhotoResponse = new HashMap<String, Boolean>();
                        takePhotoResponse.put("didSet", true);
                        callbackContext.success(JSON.toJSONString(takePhotoResponse));
                    }
                }
            } catch (Exception e) {
                callbackContext.error();
            }
        }
        // Any other action also returns true.
        return true;
    }
}
