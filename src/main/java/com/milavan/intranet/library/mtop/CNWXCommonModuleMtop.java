/*
 * Runs a generic Mtop request for a Weex page and sends the outcome back to a JavaScript callback
 * in that page's instance. requesMtop stores the instance id, builds a ResultHandler around the
 * callback id and hands it, with the params string, to CNWXCommonMTopBusiness. When the handler
 * later receives message 90000 or 90001, it wraps the result in a success/error/data map via
 * getBizCallBackOption and passes it through CNWXBaseCallBack.getCallBackOption to
 * WXSDKManager.callback.
 */
package com.milavan.intranet.library.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.milavan.intranet.library.net.request.CNWXCommonMTopBusiness;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.intranet.library.util.CNWXIntranetErrorMessage;
import com.taobao.weex.WXSDKManager;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class CNWXCommonModuleMtop {

    /**
     * Shared between calls: it only carries the id from requesMtop into the next ResultHandler
     * constructor, so a later call overwrites it without affecting handlers already built.
     */
    public String instanceId;

    public void requesMtop(Context context, String params, String callback, String instanceId) {
        // ResultHandler copies this field when it is created, so each pending request answers to
        // the id it was made with.
        this.instanceId = instanceId;
        // The handler is created here on the calling thread through Android's no-argument Handler
        // constructor, so this thread must have a Looper, and messages are handled on it.
        CNWXCommonMTopBusiness cnCommonTopbusiness = new CNWXCommonMTopBusiness(
                new ResultHandler(callback), context);
        cnCommonTopbusiness.request(params);
    }

    class ResultHandler extends Handler {
        private String callback;
        private String instanceId;

        public ResultHandler(String callback) {
            this.callback = callback;
            this.instanceId = CNWXCommonModuleMtop.this.instanceId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HashMap<String, Object> callbackOption;
            switch (msg.what) {
                // Success branch: msg.obj is passed through untouched as the data entry, with
                // success true and error null.
                case 90000:
                    callbackOption = getBizCallBackOption(true, null, msg.obj);
                    WXSDKManager.getInstance()
                                .callback(instanceId,
                                        callback,
                                        CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", callbackOption,
                                                null, true, null));
                    break;
                // Failure branch: msg.obj must be an MtopResponse. A null or empty return code or
                // message becomes an empty string, and a null response sends no callback at all.
                case 90001:
                    MtopResponse mtopResponse = (MtopResponse) msg.obj;
                    if (mtopResponse != null) {
                        CNWXIntranetErrorMessage errorMessage = new CNWXIntranetErrorMessage();
                        errorMessage.setNetErrorCode(TextUtils.isEmpty(mtopResponse.getRetCode()) ? ""
                                : mtopResponse.getRetCode());
                        errorMessage.setNetErrorMessage(TextUtils.isEmpty(mtopResponse.getRetMsg()) ? ""
                                : mtopResponse.getRetMsg());
                        callbackOption = getBizCallBackOption(false, errorMessage, null);
                        WXSDKManager.getInstance()
                                    .callback(instanceId,
                                            callback,
                                            CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", callbackOption,
                                                    null, true, null));
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * All three keys are always present, so the script sees null rather than a missing key. For
     * example, a success gives success true, error null and data set to the response object.
     */
    private HashMap<String, Object> getBizCallBackOption(boolean bizSuccess, Object error, Object bizResponse) {
        HashMap<String, Object> option = new HashMap<String, Object>();
        option.put("success", bizSuccess);
        option.put("error", error);
        option.put("data", bizResponse);
        return option;
    }
}
