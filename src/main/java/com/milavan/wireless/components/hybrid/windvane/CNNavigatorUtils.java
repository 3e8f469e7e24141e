/*
 * Bridges page navigation requests to the host activity. It opens URLs and goes back through
 * HybridNavigatorUtils, toggles the native back-key catcher, reads page input, manages page
 * aliases and sets the tracking spm value. Each execute call stores the activity, the hybrid
 * interface and the latest callback context in fields, so that state persists between calls on the
 * same plugin. registerComeBackHandler sets a flag; afterwards onActivityResult answers the most
 * recent callback with the returned "resultData" and fires a pageResume event into the web view.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.weex.model.PageAliasModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CNNavigatorUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String OPEN_URL_ACTION = "openURL";
    private final String GO_BACK_ACTION = "goBack";
    private final String REGISTER_COME_BACK_HANDLER = "registerComeBackHandler";
    private final String UNREGISTER_NATIVE_GO_BACK = "unregisterNativeGoBackCatcher";
    private final String REGISTER_NATIVE_GO_BACK = "registerNativeGoBackCatcher";
    private final String GET_PAGE_INPUT = "getPageInput";
    private final String SET_PAGE_ALIAS = "setPageAlias";
    private final String IS_ALIAS_EXIST = "isAliasExist";
    private final String SET_CURRENT_SPM_CNT = "setCurrentSpmCnt";
    private final String COME_BACK_CALL_BACK = "cnBack";
    private final String PAGE_RESUME_CALL_BACK = "pageResume";
    private final String WEB_CALLBACK = "cnACCSMessageReceived";

    /**
     * Filled from mContext on each execute and never cleared here, so a value from an earlier call
     * stays if a later context does not match.
     */
    private FragmentActivity mActivity;
    private IBaseHybridInterface mHybridInterface;
    /**
     * Set by registerComeBackHandler and never reset in this class, so every later activity result
     * is reported to the page.
     */
    private boolean isReturnData = false;
    /**
     * Overwritten by every execute call, so onActivityResult answers whichever call came last, not
     * necessarily registerComeBackHandler.
     */
    private WVCallBackContext mCallback;
    protected EventBus mEventBus;

    @Override public boolean execute(String action, String params, WVCallBackContext callBack) {
        if (mContext == null) {
            return false;
        }

        if (mContext instanceof IBaseHybridInterface) {
            mHybridInterface = (IBaseHybridInterface) mContext;
        }

        if (mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity) mContext;
        }

        // An activity is required for every action, including those that never use mActivity.
        if (mActivity == null) {
            ExceptionReporter.reportError(
                MilavanApplication.getInstance(),
                "DORADO_ERROR",
                new IOException(mContext.toString()));
            return false;
        }

        // Passed to openUrl and goBack. It stays empty when the context is not an
        // IBaseHybridInterface.
        String spmCnt = "";
        if (mHybridInterface != null) {
            spmCnt = mHybridInterface.getSpmCnt();
        }

        mCallback = callBack;

        if (OPEN_URL_ACTION.equals(action)) {
            // Success is reported once openUrl returns. The empty map gives an envelope with empty
            // data.
            HybridNavigatorUtils.getInstance().openUrl(mContext, params, spmCnt);
            Map<String, Object> res = new HashMap<>();
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (GO_BACK_ACTION.equals(action)) {
            try {
                HybridNavigatorUtils.getInstance().goBack(mActivity, params, spmCnt);
                Map<String, Object> res = new HashMap<>();
                mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
                return true;
            } catch (JSONException e) {
                return false;
            }
        }else if (REGISTER_COME_BACK_HANDLER.equals(action)) {
            // Nothing is answered with data now; the returned data arrives later through
            // onActivityResult.
            isReturnData = true;

            Map<String, Object> res = new HashMap<>();
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));

            return true;
        }else if (REGISTER_NATIVE_GO_BACK.equals(action)) {
            if (mHybridInterface != null) {
                // Turns the native back-key catcher on, passing null as the second argument; the
                // unregister branch below turns it off the same way.
                mHybridInterface.setNativeGoBackCatcher(true, null);
            }

            Map<String, Object> res = new HashMap<>();
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (UNREGISTER_NATIVE_GO_BACK.equals(action)) {
            if (mHybridInterface != null) {
                mHybridInterface.setNativeGoBackCatcher(false, null);
            }

            Map<String, Object> res = new HashMap<>();
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (GET_PAGE_INPUT.equals(action)) {
            // When the context is not an IBaseWebviewInterface, true is returned without calling
            // back, so the page never hears an answer. The alias and spm branches below behave the
            // same way.
            if (mContext == null || !(mContext instanceof IBaseWebviewInterface)) {
                return true;
            }
            String params1 = ((IBaseWebviewInterface) mContext).getPageInput();

            Map<String, Object> res = new HashMap<>();

            // value is omitted when the input is null or empty, leaving the data map empty.
            if (!TextUtils.isEmpty(params1)) {
                res.put("value", params1);
            }

            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (SET_PAGE_ALIAS.equals(action)) {
            if (mContext == null || !(mContext instanceof IBaseWebviewInterface)) {
                return true;
            }
            // Params without aliasName give a null alias. Params that are not valid JSON throw out
            // of execute, since this branch has no catch.
            PageAliasModel pageAliasModel = JSON.parseObject(params, PageAliasModel.class);
            ((IBaseWebviewInterface) mContext).setAliasName(pageAliasModel.aliasName);

            Map<String, Object> res = new HashMap<>();
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (IS_ALIAS_EXIST.equals(action)) {
            if (mContext == null || !(mContext instanceof IBaseWebviewInterface)) {
                return true;
            }
            PageAliasModel pageAliasModel = JSON.parseObject(params, PageAliasModel.class);
            // The lookup goes through the HybridNavigatorUtils singleton rather than the current
            // page.
            boolean result =
                HybridNavigatorUtils.getInstance().isAliasExist(pageAliasModel.aliasName);
            Map<String, Object> res = new HashMap<>();
            res.put("exist", result);
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null)));
            return true;
        }else if (SET_CURRENT_SPM_CNT.equals(action)) {
            if (mContext == null || !(mContext instanceof IBaseHybridInterface)) {
                return true;
            }
            UserTrackSpmModel userTrackSpmModel = JSON.parseObject(params, UserTrackSpmModel.class);
            ((IBaseHybridInterface) mContext).setSpmCnt("", userTrackSpmModel.spmcnt);
            // Unlike the other actions, the envelope here is built with a null data map.
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        }
        return false;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode and resultCode are ignored, so any result, including a cancelled one, is
        // reported.
        if (isReturnData) {
            String resultDataStr = "";
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // If the bundle has no "resultData", resultDataStr becomes null rather than
                    // "", and backData is sent as null.
                    String resultData = bundle.getString("resultData");
                    resultDataStr = resultData;
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("backData", resultDataStr);
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            // The same JSON goes both to the last stored callback and, below, to the page as a
            // pageResume event.
            mCallback.success(result);

            WVCallBackContext.fireEvent(mWebView, PAGE_RESUME_CALL_BACK, result);
        }
    }


}
