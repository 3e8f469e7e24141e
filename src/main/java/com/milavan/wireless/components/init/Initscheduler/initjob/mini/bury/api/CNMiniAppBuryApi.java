/*
 * Reports a mini-app launch. buryApp requires both appId and source, builds a user-enter request
 * from them and logs it as JSON under cnminiBuryTag. It then passes the request to the mMtopUtil
 * inherited from BuryBaseApi, together with this class's request type and response class.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappUserEnterRequest;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappUserEnterResponse;

public class CNMiniAppBuryApi extends BuryBaseApi<MtopMilavanNbopenMiniappUserEnterResponse> {
    /*
    * 小程序启动
    * */
    public void buryApp(String appId, String source){
        // If either value is null or empty, the launch is only logged and never reported.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(source)){
            MilavanLog.i("cnminiBuryTag", "buryApp:必要参数为空");
            return;
        }

        MtopMilavanNbopenMiniappUserEnterRequest mtopRequest = new MtopMilavanNbopenMiniappUserEnterRequest();
        mtopRequest.setAppId(appId);
        mtopRequest.setSource(source);

        MilavanLog.i("cnminiBuryTag", "buryApp:" + JSON.toJSONString(mtopRequest));

        // mMtopUtil comes from BuryBaseApi. When it is null, the launch is logged but never sent.
        if(mMtopUtil != null) {
            mMtopUtil.sendRequest(mtopRequest, getRequestType(), MtopMilavanNbopenMiniappUserEnterResponse.class);
        }
    }


    @Override
    public int getRequestType() {
        // Passed to sendRequest with every launch report; CNMiniAppPageBuryApi uses the value one
        // higher.
        return 285282560;
    }

}
