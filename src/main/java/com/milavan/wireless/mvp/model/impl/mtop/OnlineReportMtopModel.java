/*
 * Reports that the user is online, preferring an ads-exposure report and sending a user-online
 * request only when that report is not made. reportAdsExpose builds a JSON payload with a
 * timestamp and device and user identifiers, hands it to AdsReportManager and returns its result.
 * A disabled reporter or any Throwable yields false instead. When the fallback request is sent,
 * its response handler fires a tracking hit and posts a successful OnlineReportEvent, while a
 * matching ApiError posts a failed one.
 */
package com.milavan.wireless.mvp.model.impl.mtop;


import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import unnamed.ApiError;
import com.milavan.wireless.components.event.OnlineReportEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.statistics.ads.AdsReportManager;
import com.milavan.wireless.mtop.request.MtopMilavanNbpickupReportUserOnlineEventRequest;
import com.milavan.wireless.mtop.response.MtopMilavanNbpickupReportUserOnlineEventResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.ut.device.UTDevice;

import unnamed.TrackUtils;

/**
 * 联网上报的 Model
 */
public class OnlineReportMtopModel extends BaseMtopModel {

    private static OnlineReportMtopModel instance;

    public static synchronized OnlineReportMtopModel getInstance() {
        if (instance == null) {
            instance = new OnlineReportMtopModel();
        }
        return instance;
    }

    private OnlineReportMtopModel() {
    };

    public void reportUserOnline() {
        MilavanApplication.getInstance().getStage();
        boolean isAdsExposeReported = reportAdsExpose();
        if (!isAdsExposeReported) {
            // 只有在广告上报后未成功的情况下才上报在线联网信息
            MtopMilavanNbpickupReportUserOnlineEventRequest request = new MtopMilavanNbpickupReportUserOnlineEventRequest();
            // The request carries no fields; tagging it with the online-event ordinal lets the
            // ApiError handler below recognise its failures.
            MtopRequestSender.sendRequest(request, CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal(),
                    MtopMilavanNbpickupReportUserOnlineEventResponse.class);
        }
    }

    /**
     * 上报广告信息
     */
    public boolean reportAdsExpose() {
        try {
            // When reporting is disabled nothing is built and execution falls through to return
            // false, which triggers the fallback request.
            if (AdsReportManager.getInstance().isReportEnabled()) {
                // This is wall-clock time in milliseconds. xbid is that value in
                // whole seconds: 123456789 ms gives "123456".
                long reportTimestamp = System.currentTimeMillis();
                String xbid = String.valueOf(reportTimestamp / 1000);
                JSONObject additionJson = new JSONObject();

                // The payload records the platform, the Stage.ONLINE environment value, the exact
                // millisecond timestamp and a boolean flag, serialised to one JSON string.
                additionJson.put("platform", "app");
                additionJson.put("env", Stage.ONLINE.getValue());
                additionJson.put("reportTimestamp", reportTimestamp);
                additionJson.put("cn", true);

                String additionStr = additionJson.toJSONString();
                String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
                String utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
                String userId = RuntimeUtils.getInstance().getUserId();
                // The boolean from AdsReportManager becomes this method's result and so decides
                // whether reportUserOnline sends its fallback request.
                return AdsReportManager.getInstance().report(xbid, additionStr, "MILAVAN", "ads_expose", ttid, utdid, userId);
            }
        } catch (Throwable t) {
            // Catching Throwable means any failure while gathering identifiers or reporting is
            // only printed and treated as not reported.
            t.printStackTrace();
        }
        return false;
    }

    public void onEvent(MtopMilavanNbpickupReportUserOnlineEventResponse response) {
        // The tracking hit is sent before the success event is posted; the response body itself is
        // not read.
        TrackUtils.sendControlHit("Page_CNHome", "appaliveconfirm");
        mEventBus.post(new OnlineReportEvent(true));
    }

    public void onEvent(ApiError event) {

        if (event.getRequestType() != CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal()) {
            return;
        }
        OnlineReportEvent onlineReportEvent = new OnlineReportEvent(false);
        // The shared base helper may copy details from the ApiError onto the event before it is
        // posted.
        loadErrorEventToModelEventIfNeeds(event, onlineReportEvent);
        mEventBus.post(onlineReportEvent);
    }

    @Override
    public int getRequestType() {
        return CNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal();
    }
}
