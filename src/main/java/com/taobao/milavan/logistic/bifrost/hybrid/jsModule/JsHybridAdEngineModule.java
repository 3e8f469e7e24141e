/*
 * Bridge module registered as "AdEngine" that lets web pages report ad exposures and clicks and
 * query ads by pit id through the AdEngine singleton. Each method parses its JSON argument string,
 * calls the engine, and answers through jsCallback with a map built by ProtocolHelper. The two
 * report methods reply at once and map any exception to a parameter-exception code. The query
 * method replies later, from the engine's listener, with the material list or a generic error.
 * Parse failures, an unparseable pit id, or a null model get a generic error reply straight away.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.jsModule;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.PidQueryModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridAdEngineModule extends BaseHybridModule {
    @Override
    public String moduleName() {
        return "AdEngine";
    }

    @JSAsyncHybrid
    public void exposeWithUtArgs(String argsString, final JsCallback jsCallback) {
        try {
            // Malformed input throws here or at the next line, and the catch answers with a
            // parameter-exception code; a missing utArgs key yields null, which is passed to the
            // engine as is.
            JSONObject params = JSON.parseObject(argsString);
            String utArgs = params.getString("utArgs");
            AdEngine.getInstance().reportAdsExpose(utArgs);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void reportClickWithArgs(String argsString, final JsCallback jsCallback) {
        try {
            JSONObject params = JSON.parseObject(argsString);
            String utArgs = params.getString("utArgs");
            AdEngine.getInstance().reportAdsClick(utArgs);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void ayncQueryAdEngineWithParam(String argsString, final JsCallback jsCallback) {
        try {
            // A null result means the arguments did not map onto a PidQueryModel, which is handled
            // by the else branch below.
            final PidQueryModel pidQueryModel = JsParamParserUtils.parseObject(argsString, PidQueryModel.class);
            if (pidQueryModel != null) {
                // pitId must be a decimal long, e.g. "1024" becomes 1024L; a null or non-numeric
                // value throws NumberFormatException, which the outer catch reports as a generic
                // error, not a parameter error.
                long pit = Long.parseLong(pidQueryModel.pitId);
                AdRequest adRequest = new AdRequest();
                adRequest.pit = pit;
                // Every query from this module uses the same fixed app name.
                adRequest.appName = "logisticDetail";
                // The method returns before the engine answers; exactly one of the listener
                // methods below is expected to invoke jsCallback.
                AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                    @Override
                    public void notifyAdUpdate(final String ldAdsInfoList) {
                        Log.d("AdEngineWithParam", "notifyAdUpdate: " + JSON.toJSONString(ldAdsInfoList));
                        Map jsResponseData = new HashMap();
                        // The engine's JSON string is forwarded unparsed under
                        // "materialItemDicts".
                        jsResponseData.put("materialItemDicts", ldAdsInfoList);
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(true, jsResponseData, JsResponseCodeType.CNJSResponseSuccess));
                    }

                    @Override
                    public void onFail(int status, int statusCode, String message) {
                        Log.d("AdEngineWithParam", "notifyAdUpdate: onFail" + JSON.toJSONString(statusCode));
                        jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    }
                });
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
