/*
 * Turns a JSON string from the hybrid side into an MtopRequest and starts it through
 * CNBaseMTopBusiness, with caching off and the GET method. The listener is a
 * CNCommonMTopBusinessListener that posts the outcome to the given Handler.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopRequest;

public class CNCommonMTopBusiness  extends CNBaseMTopBusiness {


    public CNCommonMTopBusiness(Handler handler, Context context) {
        super(false, context, new CNCommonMTopBusinessListener(handler, context));
    }

    /**
     * The JSON object gives method as the API name, v as the version, needEcodeSign (false when
     * absent) and businessParam as the request data string. Session is always required. If parsing
     * or starting throws, the method returns quietly.
     */
    public void request(String params) {
        try {
            JSONObject requestParam = JSON.parseObject(params);

            String method = requestParam.getString("method");
            String version = requestParam.getString("v");
            boolean needEcode = requestParam.getBooleanValue("needEcodeSign");
            requestParam.getBooleanValue("needPost");
            String businessParam = requestParam.getString("businessParam");

            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(method);
            mtopRequest.setNeedEcode(needEcode);
            mtopRequest.setNeedSession(true);
            mtopRequest.setVersion(version);
            mtopRequest.setData(businessParam);
            startRequest(mtopRequest, CommonMTopResponse.class);
        } catch (Exception e) {

        }

    }

}
