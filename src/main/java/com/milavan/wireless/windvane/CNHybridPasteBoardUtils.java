/*
 * Handles the setStringToPasteboard call from a page hosted in a BaseWebViewActivity. It parses
 * the JSON params into a PasteBoardModel, writes its content to the system clipboard and answers
 * the callback with the standard success option. Any other action, or a host that is not a
 * BaseWebViewActivity, returns false.
 */
package com.milavan.wireless.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.ClipboardManager;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.PasteBoardModel;

public class CNHybridPasteBoardUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION_PASTE = "setStringToPasteboard";
    private BaseWebViewActivity mActivity;
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Reset on every call so an activity kept from an earlier call is never reused when the
        // current context is of another type.
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity)mContext;
        }
        if (mActivity == null) {
            return false;
        }

        // Parsed before the action is checked. A null model is answered with an error but still
        // returns true, because the action itself was recognised.
        PasteBoardModel params_model = JSON.parseObject(params, PasteBoardModel.class);
        if (ACTION_PASTE.equals(action)) {
            mCallback = callbackContext;
            if (params_model == null) {
                callbackContext.error();
                return true;
            }
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
            cm.setText(params_model.content);
            callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        }
        return false;
    }
}
