/*
 * Reports entry into a mini-app page. Only appId is required; source, page and version are copied
 * into the page-enter request only when non-empty, so absent values stay unset rather than being
 * sent as empty strings. The request is logged as JSON and, when the inherited mMtopUtil exists,
 * sent with this class's request type.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappPageEnterRequest;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappPageEnterResponse;

public class CNMiniAppPageBuryApi extends BuryBaseApi<MtopMilavanNbopenMiniappPageEnterResponse> {

    /*
    上报页面进入
    * */
    public void buryAppPage(String appId, String source, String page, String version){
        // Unlike buryApp, a missing source does not stop the report; only a null or empty appId
        // does.
        if(TextUtils.isEmpty(appId)){
            MilavanLog.i("cnminiBuryTag", "buryAppPage:必要参数为空");
            return;
        }

        MtopMilavanNbopenMiniappPageEnterRequest mtopRequest = new MtopMilavanNbopenMiniappPageEnterRequest();
        mtopRequest.setAppId(appId);
        // A null or empty source leaves the field at the request object's default.
        if(!TextUtils.isEmpty(source)){
            mtopRequest.setSource(source);
        }
        if(!TextUtils.isEmpty(page)){
            mtopRequest.setPage(page);
        }
        if(!TextUtils.isEmpty(version)){
            mtopRequest.setVersion(version);
        }

        MilavanLog.i("cnminiBuryTag", "buryAppPage:" + JSON.toJSONString(mtopRequest));

        // Without mMtopUtil, the page entry is logged but not sent.
        if(mMtopUtil != null) {
            mMtopUtil.sendRequest(mtopRequest, getRequestType(), MtopMilavanNbopenMiniappPageEnterResponse.class);
        }
    }

    @Override
    public int getRequestType() {
        // Passed to sendRequest with every page report; CNMiniAppBuryApi uses the value one lower.
        return 285282561;
    }
}
