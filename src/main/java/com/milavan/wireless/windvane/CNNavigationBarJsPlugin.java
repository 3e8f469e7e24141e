/*
 * Shows or hides the title bar's right button when a hosted page calls showNaviBarRightBtn. When
 * the button is shown, a tap fires a JavaScript event back into the web view, using the event name
 * the page supplied.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import org.json.JSONObject;

public class CNNavigationBarJsPlugin extends WVApiPlugin {

    private static final String KEY_EVENT = "event";
    private static final String KEY_TEXT = "title";
    private static final String KEY_SHOW = "show";
    private static final String ACTION_RIGHT_BTN = "showNaviBarRightBtn";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        BaseWebViewActivity mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }

        if (mActivity == null) {
            return false;
        }

        if (ACTION_RIGHT_BTN.equals(action)) {
            try {
                // Parsed here only to validate, so malformed JSON gets an error callback before
                // the title bar is touched. setRightBtn parses the same string again.
                new JSONObject(params);
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error();
                return true;
            }
            setRightBtn(params, mActivity.getTitleBarView());
            callbackContext.success();
            return true;
        }

        return false;
    }

    /**
     * @param params 透传的jason字符串
     */
    private void setRightBtn(String params, TitleBarView view) {
        // Missing keys read as an empty string or false, so params without show hide the button.
        // Any exception here is only printed, and the caller reports success regardless.
        try {
            JSONObject jsonParams = new JSONObject(params);
            final String text = jsonParams.optString(KEY_TEXT);
            final boolean isShow = jsonParams.optBoolean(KEY_SHOW);
            final String eventName = jsonParams.optString(KEY_EVENT);
            if (view != null) {
                if (isShow) {
                    view.setRightTipsMargin(0, 0, DensityUtil.dp2px(mContext, 15), 0);
                    view.updateRightButton(text, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // eventName is captured when the button is set up, so every tap fires
                            // that same event with an empty payload.
                            WVCallBackContext.fireEvent(mWebView, eventName, "");
                        }
                    });
                } else {
                    view.updateRightButton("", 0, null);
                    view.hiddenRightButton(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
