/*
 * Sends one package-exposure tracking request for a mini app: it validates the ids, fills the
 * request, and sends it through the inherited Mtop utility. The reply is handled through the base
 * event methods.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappPackageExposeRequest;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto.MtopMilavanNbopenMiniappPackageExposeResponse;

public class CNMiniPackageBuryApi extends BuryBaseApi<MtopMilavanNbopenMiniappPackageExposeResponse> {
    public void trackPackageExpose(String appId, String mailNos, String page, String source) {
        // Both appId and mailNos are required; if either is null or empty, nothing is sent and
        // only a log line is written.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mailNos)) {
            MilavanLog.i("cnminiBuryTag", "buryPkg:必要参数为空");
            return;
        }
        MtopMilavanNbopenMiniappPackageExposeRequest request = new MtopMilavanNbopenMiniappPackageExposeRequest();
        request.setAppId(appId);
        request.setMailNos(mailNos);
        // Page and source are optional, so empty values are left unset on the request.
        if (!TextUtils.isEmpty(page)) {
            request.setPage(page);
        }
        if (!TextUtils.isEmpty(source)) {
            request.setSource(source);
        }
        MilavanLog.i("cnminiBuryTag", "buryPkg:请求param：" + JSON.toJSONString(request));
        // Without an Mtop utility the request is built and logged but not sent.
        if (mMtopUtil != null) {
            mMtopUtil.request(request, getRequestType(), MtopMilavanNbopenMiniappPackageExposeResponse.class);
        }
    }

    @Override
    public void onEvent(MtopMilavanNbopenMiniappPackageExposeResponse response) {
        // The base runs first, so the bus registration is dropped before the full response is
        // logged.
        super.onEvent(response);
        MilavanLog.i("cnminiBuryTag", "buryPkg:success：" + JSON.toJSONString(response));
    }

    @Override
    protected int getRequestType() {
        // The base error handler compares incoming error events against this value to find this
        // API's failures.
        return 285282562;
    }
}
