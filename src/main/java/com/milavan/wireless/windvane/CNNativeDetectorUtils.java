/*
 * Answers getModelInfo with a snapshot of the app and device: app version name, OS release, the
 * fixed platform label Android, device model, Build.SERIAL as udid and a numeric code for the
 * build stage. These are packed into a NativeDetectorResultModel and returned as a WVResult. The
 * model is first turned into JSON text with fastjson, then re-parsed into an org.json JSONObject
 * for WVResult.setData.
 */
package com.milavan.wireless.windvane;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.NativeDetectorResultData;
import com.milavan.wireless.weex.model.NativeDetectorResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CNNativeDetectorUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION = "getModelInfo";
    private BaseWebViewActivity mActivity;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Reset per call so the host check always reflects the current context.
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity)mContext;
        }

        if (mActivity == null) {
            return false;
        }
        if (ACTION.equals(action)) {
            LOG.i(TAG, "CNNativeDetectorUtils.getModelInfo");
            NativeDetectorResultModel nativeDetectorResultModel = new NativeDetectorResultModel();
            NativeDetectorResultData data = new NativeDetectorResultData();
            data.appVersion = AppUtils.getAppVerName(mActivity);
            data.systemVersion = Build.VERSION.RELEASE;
            data.appPlatform = "Android";
            data.appModel = Build.MODEL;
            data.udid = Build.SERIAL;
            data.netEnvironment = getEnviroment();
            nativeDetectorResultModel.success = true;
            nativeDetectorResultModel.data = data;
            LOG.i(TAG, "CNNativeDetectorUtils.getModelInfo nativeDetectorResultModel" + nativeDetectorResultModel);

            WVResult wvResult = new WVResult();
            try {
                // If the re-parse fails, the error is only logged, and the WVResult is still sent
                // as success with no data set.
                wvResult.setData(new JSONObject(JSON.toJSONString(nativeDetectorResultModel)));
            } catch (JSONException e) {
                LOG.i(TAG, "CNNativeDetectorUtils.getModelInfo JSONException");
                e.printStackTrace();
            }
            callbackContext.success(wvResult);
            return true;
        }
        return false;
    }

    /**
     * Maps the application's Stage to the netEnvironment code: TEST gives 1 and PRE gives 3.
     * ONLINE, any other stage, or null gives the default of 4.
     */
    private int getEnviroment() {
        int res = 4;
        Stage stage = MilavanApplication.getInstance().getStage();
        // 测试
        if (Stage.TEST == stage) {
            res = 1;
        } else if (Stage.PRE == stage) {
            // 预发
            res = 3;
        } else if (Stage.ONLINE == stage) {
            // 线上,默认
            res = 4;
        }
        return res;
    }
}
