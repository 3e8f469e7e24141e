/*
 * Serves two asynchronous JavaScript bridge calls that take a user id and an app id and return
 * either the agreement sign state or the agreement content, both read from
 * OpenPrivacyAgreementManager. Each call parses the JSON params into OpenPrivacyAgreementModel and
 * only proceeds when the container context is an Activity and both ids are non-empty. Every
 * failure path (wrong container, missing ids or a thrown exception) answers with the same
 * parameter-exception response. Success wraps the manager result in a one-key map.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.OpenPrivacyAgreementManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.OpenPrivacyAgreementModel;

import java.util.HashMap;
import java.util.Map;

public class JsHybridOpenPrivacyAgreementModule extends BaseHybridModule {
    private static final String TAG = "JSHybridOpenYTMM_SWITCH";

    /**
     * 查询用户协议签署状态
     */
    @JSAsyncHybrid
    public void querySignState(final String params, final JsCallback callback) {
        MilavanLog.i(TAG, "js invoke querySignState:" + params);
        try {
            // The container check runs before parsing, so params are never read when the host is
            // not an Activity.
            if (mContainerContext instanceof Activity) {
                OpenPrivacyAgreementModel openPrivacyAgreementModel = JsParamParserUtils.parseObject(params, OpenPrivacyAgreementModel.class);
                // A null model, or an empty appId or userId, ends the call before the manager is
                // queried. For example, params carrying only appId return here with a failure
                // response.
                if (openPrivacyAgreementModel == null || TextUtils.isEmpty(openPrivacyAgreementModel.appId) || TextUtils.isEmpty(openPrivacyAgreementModel.userId)) {
                    MilavanLog.i(TAG, "js invoke querySignState: 重要参数为空");
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                Map json = new HashMap();
                // The manager takes userId first, then appId. The JS side receives data shaped as
                // {"signState": value}.
                json.put("signState", OpenPrivacyAgreementManager.querySignState(openPrivacyAgreementModel.userId, openPrivacyAgreementModel.appId));
                MilavanLog.i(TAG, "js invoke querySignState: return data:" + JSON.toJSONString(json));
                callback.invoke(ProtocolHelper.getJsResponseData(true, json, JsResponseCodeType.CNJSResponseSuccess));

            } else {
                MilavanLog.i(TAG, "js invoke querySignState: 容器不是activity");
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }

        } catch (Exception e) {
            // Parse and lookup errors are reported with the same code as missing parameters, so
            // the caller cannot tell them apart.
            MilavanLog.i(TAG, "js invoke querySignState: exception:" + e.getMessage());
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    /**
     * 返回用户协议内容
     */
    @JSAsyncHybrid
    public void querySignContent(final String params, final JsCallback callback) {
        // Follows querySignState step for step but writes no log lines, so failures here leave no
        // trace in MilavanLog.
        try {
            if (mContainerContext instanceof Activity) {
                OpenPrivacyAgreementModel openPrivacyAgreementModel = JsParamParserUtils.parseObject(params, OpenPrivacyAgreementModel.class);
                if (openPrivacyAgreementModel == null || TextUtils.isEmpty(openPrivacyAgreementModel.appId) || TextUtils.isEmpty(openPrivacyAgreementModel.userId)) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    return;
                }
                Map json = new HashMap();
                // The key is "signStateContent", not "signState", so JS callers must read a
                // different field for each method.
                json.put("signStateContent", OpenPrivacyAgreementManager.queryMiniAppSignContent(openPrivacyAgreementModel.userId, openPrivacyAgreementModel.appId));
                callback.invoke(ProtocolHelper.getJsResponseData(true, json, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }

        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    @Override
    public String moduleName() {
        // This string is the module name and is unrelated to the class name and to TAG.
        return "CNHybridOpenPrivacyAgreement";
    }
}
