/*
 * Turns a JSON string of request settings into an MtopRequest and sends it through the base class.
 * The request goes out with a CNCommonMTopBusinessListener built from the caller's handler and
 * context, cache off and method GET. Any parsing or sending failure is caught and logged, so
 * callers never see an exception.
 */
package com.taobao.milavan.logistic.hybrid.bifrost.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.track.LogisticLog;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.CNCommonMTopBusinessListener;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.CommonMTopResponse;

public class CNCommonMTopBusiness extends CNBaseMTopBusiness{

    public CNCommonMTopBusiness(Handler handler, Context context) {
        super(false,context,new CNCommonMTopBusinessListener(handler, context));
    }

    public void request(String parammeter) {
        try {
            // getBooleanValue yields false for a missing flag, and getString yields null for a
            // missing text key.
            JSONObject jparams = JSON.parseObject(parammeter);
            String method = jparams.getString("method");
            String version = jparams.getString("v");
            boolean needEcode = jparams.getBooleanValue("needEcodeSign");

            String businessParam = jparams.getString("businessParam");
            boolean needPost = jparams.getBooleanValue("needPost");

            String httpHeaderJsonString = jparams.getString("httpHeader");

            MtopRequest mtopRequest = new MtopRequest();

            mtopRequest.setApiName(method);
            mtopRequest.setNeedEcode(needEcode);
            // A session is always required, whatever the input says.
            mtopRequest.setNeedSession(true);
            mtopRequest.setVersion(version);
            mtopRequest.setData(businessParam);

            // An absent or empty httpHeader sends no headers; otherwise its JSON object is cast
            // unchecked to a string map, so {"a":"1"} becomes header a=1.
            if(TextUtils.isEmpty(httpHeaderJsonString)){
                startRequest(mtopRequest, CommonMTopResponse.class, null);
            }else{
                Map<String, String> headerParam = (Map) JSON.parseObject(httpHeaderJsonString);
                startRequest(mtopRequest, CommonMTopResponse.class, headerParam);
            }

        } catch (Exception ex) {
            // A malformed parameter string ends up here, and no request is sent.
            LogisticLog.e("logistic_detail_tag", "CNCommonMTopBusiness catch is: " + ex.toString());
        }
    }
}
