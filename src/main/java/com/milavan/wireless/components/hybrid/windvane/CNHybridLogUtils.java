/*
 * Lets a web page write a log line through the log bridge action. The params JSON is parsed into a
 * LogModel, and its level, module and content are printed through HybridLogApi. The page then gets
 * a success reply built from the Weex success code. Any other action returns false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.components.hybrid.model.LogModel;

/**
 * 功能：h5写log
 */
public class CNHybridLogUtils extends WVApiPlugin {

    private final String ACTION = "log";

    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION.equals(action)) {
            mCallback = callback;
            // fastjson returns null for empty or null text. In that case nothing is logged, but
            // the page still gets the success reply.
            LogModel logModel = JSON.parseObject(params, LogModel.class);
            if(logModel != null) {
                HybridLogApi hybridLogApi = new HybridLogApi();
                hybridLogApi.print(logModel.level, logModel.module, logModel.content);
            }

            String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS,
                    null,
                    null,
                    true,
                    null));
            // The reply is success even when no log line was printed.
            mCallback.success(response);
        } else {
            return false;
        }
        return true;
    }

}
