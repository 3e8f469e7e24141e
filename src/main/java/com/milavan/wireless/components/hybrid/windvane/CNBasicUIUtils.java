/*
 * Gives a web page basic navigation on its host FragmentActivity: "GoBack" finishes the activity,
 * and "GoToUrl" opens the params url in a new web view page for a result. When that page returns
 * with request code 165, onActivityResult can fire a "resume" event carrying the returned data to
 * this web view. It can also call loginSuccess on the activity. mActivity is set in execute and
 * read again in onActivityResult.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class CNBasicUIUtils extends WVApiPlugin {

    private FragmentActivity mActivity;
    private final String UPDATE_KEY = "update_webview";
    private final String RETURNINFO_KEY = "return_info_webview";
    private final String RETURNINFO_DATA_KEY = "return_info_data_webview";

    public CNBasicUIUtils() {
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (mContext == null) {
            return false;
        }
        // mActivity is reset on every call. When the context is not a FragmentActivity it stays
        // null, and all actions are refused.
        mActivity = null;
        if (mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity) mContext;
        }

        if (mActivity == null) {
            return false;
        }

        if (action.equals("GoBack")) {
            mActivity.finish();
            return true;
        } else if (action.equals("GoToUrl")) {
            try {
                JSONObject dataObj = new JSONObject(params);
                String url = dataObj.optString("url");
                String title = dataObj.optString("title");
                WVNavhelper.gotoWVWebViewForResult(mActivity, url);
                // Called right after starting the new page so that this transition uses these
                // animations instead of the defaults.
                mActivity.overridePendingTransition(R.anim.anim_webview_none, R.anim.anim_webview_out);
                callbackContext.success();
            } catch (JSONException e) {
                callbackContext.error("json exception");
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 165 is handled, and a missing Intent ends handling without any event.
        if (requestCode == 165) {
            if (data == null) {
                return;
            }
            boolean updateWebview = data.getBooleanExtra(UPDATE_KEY, false);

            boolean returnInfoWebview = data.getBooleanExtra(RETURNINFO_KEY, false);
            if (returnInfoWebview) {
                String returnInfoData = data.getStringExtra(RETURNINFO_DATA_KEY);
                if (returnInfoData != null) {
                    WVCallBackContext.fireEvent(mWebView, "resume", returnInfoData);
                }
            }

            // loginSuccess runs only when update_webview was true, a web view is attached, and the
            // activity saved by the last execute implements IBaseWebviewInterface.
            if (updateWebview && mWebView != null) {
                if (mActivity != null && mActivity instanceof IBaseWebviewInterface) {
                    ((IBaseWebviewInterface) mActivity).loginSuccess();
                }
            }
        }
    }
}
