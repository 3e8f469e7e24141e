/*
 * Implements page navigation for hosted pages. openURL routes a URL through CNWXUrlJump, and
 * goBack either pops several pages via PageStackManager or finishes the activity with resultData.
 * The register calls toggle the activity's native back catcher or ask to receive data when a child
 * page returns. The latest call's callback is kept in mCallback; onActivityResult later answers it
 * and fires a pageResume event with the returned backData, but only after registerComeBackHandler
 * has set isReturnData.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.NavigatorGoBackModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNNavigatorUtils extends WVApiPlugin {

    private final String TAG = getClass().getSimpleName();
    private final String OPEN_URL_ACTION = "openURL";
    private final String GO_BACK_ACTION = "goBack";
    private final String REGISTER_COME_BACK_HANDLER = "registerComeBackHandler";
    private final String UNREGISTER_NATIVE_GO_BACK = "unregisterNativeGoBackCatcher";
    private final String REGISTER_NATIVE_GO_BACK = "registerNativeGoBackCatcher";
    private final String COME_BACK_CALL_BACK = "cnBack";
    private final String PAGE_RESUME_CALL_BACK = "pageResume";
    private final String WEB_CALLBACK = "cnACCSMessageReceived";

    private BaseWebViewActivity mActivity;
    /**
     * Overwritten by every call that passes the host check, so onActivityResult answers whichever
     * call came last, not necessarily registerComeBackHandler.
     */
    private WVCallBackContext mCallback;
    /**
     * Set only by registerComeBackHandler and never cleared in this class, so every later
     * RESULT_OK result is forwarded.
     */
    private boolean isReturnData;

    protected EventBus mEventBus;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        }
        mCallback = callbackContext;
        if (OPEN_URL_ACTION.equals(action)) {
            LOG.i(TAG, "CNNavigatorUtils.openURL");
            // Empty params, unparsable JSON or a missing URL all return false with no callback.
            if (TextUtils.isEmpty(params)) {
                return false;
            }
            String url = "";
            String param = "";
            try {
                JSONObject jsonParam = JSON.parseObject(params);
                url = jsonParam.getString(CNWXConstant.WEEX_LOADING_URL);
                param = jsonParam.getString(CNWXConstant.WEEX_LOADING_PARAM);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The jump type is passed as empty, so openUrl takes its first branch and calls
            // jumpPage with the URL; param is not used on that path.
            openUrl("", url, param);
            Map<String, Object> data = new HashMap<String, Object>();
            callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            return true;

        } else if (GO_BACK_ACTION.equals(action)) {
            try {
                // A null model falls back to a fresh NavigatorGoBackModel with its default field
                // values.
                NavigatorGoBackModel params_model = JSON.parseObject(params, NavigatorGoBackModel.class);
                if (params_model == null) {
                    params_model = new NavigatorGoBackModel();
                }
                // Example: a backLayersNumber of 3 asks PageStackManager to go back three pages,
                // passing backData when it is non-empty. A value of 1, 0 or less finishes only
                // this activity and hands backData to the caller as resultData.
                if(params_model.backLayersNumber > 1) {
                    if(TextUtils.isEmpty(params_model.backData)) {
                        PageStackManager.getInstance().goBack(params_model.backLayersNumber);
                    } else {
                        PageStackManager.getInstance().goBack(params_model.backLayersNumber, params_model.backData);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("resultData", params_model.backData);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                Map<String, Object> data = new HashMap<String, Object>();
                callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
                return true;
           } catch (JSONException e) {
            }
        } else if (REGISTER_COME_BACK_HANDLER.equals(action)) {
            isReturnData = true;
            Map<String, Object> data = new HashMap<String, Object>();
            callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            return true;
        } else if (REGISTER_NATIVE_GO_BACK.equals(action)) {
            mActivity.setNativeGoBackCatcher(true);
            Map<String, Object> data = new HashMap<String, Object>();
            callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            return true;
        } else if (UNREGISTER_NATIVE_GO_BACK.equals(action)) {
            mActivity.setNativeGoBackCatcher(false);
            Map<String, Object> data = new HashMap<String, Object>();
            callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
            return true;
        }

        return false;

    }

    /**
     * Chooses a CNWXUrlJump call by jump_type: an empty type with a URL goes to jumpPage, and the
     * native, H5 and Weex type keys go to openNative, jumpPage and openWeexUrl. Otherwise, a URL
     * is opened only if it contains the wildcard key, routed by its navtype query parameter: the
     * H5 key to openH5Url, the Weex key to openWeexUrl, and anything else to openNative.
     */
    private void openUrl(String jump_type, String url, String param) {
        if (TextUtils.isEmpty(jump_type) && !TextUtils.isEmpty(url)) {
            CNWXUrlJump.jumpPage(url, mContext);
        } else if (jump_type.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
            CNWXUrlJump.openNative(url, param, mContext);
        } else if (jump_type.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
            CNWXUrlJump.jumpPage(url, mContext);
        } else if (jump_type.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
            CNWXUrlJump.openWeexUrl(url, param, mContext);
        } else {
            if (url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
                Uri deep_uri = Uri.parse(url);
                String type_tmp = deep_uri.getQueryParameter("navtype");
                if (!TextUtils.isEmpty(type_tmp) && type_tmp.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    CNWXUrlJump.openH5Url(url, param, mContext);
                } else if (!TextUtils.isEmpty(type_tmp) && type_tmp.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                    CNWXUrlJump.openWeexUrl(url, param, mContext);
                } else {
                    CNWXUrlJump.openNative(url, param, mContext);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOG.i(TAG, "CNNavigatorUtils,onActivityResult,data:" + data);
        // Example: a child that finished via goBack with backData "x" yields backData "x" here. A
        // null intent or null extras give an empty string.
        if (Activity.RESULT_OK == resultCode && isReturnData) {

            String backData = "";
            if(data != null) {
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    backData = bundle.getString("resultData");
                }
            }
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("backData", backData);
            String callBackJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
            // The same JSON goes to the stored callback and, as a pageResume event, to the web
            // view.
            mCallback.success(callBackJson);
            WVCallBackContext.fireEvent(mWebView, PAGE_RESUME_CALL_BACK, callBackJson);
        }
    }

}
