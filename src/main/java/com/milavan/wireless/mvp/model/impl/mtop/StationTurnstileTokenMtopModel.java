/*
 * Requests a station turnstile token and posts the outcome as a StationTurnstileTokenEvent.
 * requestStationTurnstileToken sends a request with no parameters, tagged with the turnstile-token
 * ordinal that getRequestType also returns. A response posts a success event carrying the data
 * only when the data and its model are present. An ApiError with the same ordinal posts a failure
 * event filled in by the base helper.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import unnamed.ApiError;
import com.milavan.wireless.components.event.StationTurnstileTokenEvent;
import com.milavan.wireless.mtop.request.MtopGetTokenForStationTurnstileRequest;
import com.milavan.wireless.mtop.response.MtopGetTokenForStationTurnstileResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 获取车站闸机token
 */
public class StationTurnstileTokenMtopModel extends BaseMtopModel {

    private static StationTurnstileTokenMtopModel instance;

    public static synchronized StationTurnstileTokenMtopModel getInstance() {
        if (instance == null) {
            // The new instance is stored and returned in one expression; later calls take the
            // plain return below.
            return instance = new StationTurnstileTokenMtopModel();
        }
        return instance;
    }

    private StationTurnstileTokenMtopModel(){}

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal();
    }

    /**
     * 发起获取闸机token的请求
     */
    public void requestStationTurnstileToken() {
        MtopGetTokenForStationTurnstileRequest request = new MtopGetTokenForStationTurnstileRequest();
        MtopRequestSender.sendRequest(request, ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal(),
                MtopGetTokenForStationTurnstileResponse.class);
    }

    public void onEvent(MtopGetTokenForStationTurnstileResponse response) {
        StationTurnstileTokenEvent stationTurnstileTokenEvent = new StationTurnstileTokenEvent(true);
        // If the response, its data or the data's model is null, no event is posted at all, so
        // listeners hear neither success nor failure for that reply.
        if(response != null && response.getData() != null
                && response.getData().model != null){
            stationTurnstileTokenEvent.tokenData = response.getData();
            mEventBus.post(stationTurnstileTokenEvent);
        }
    }

    public void onEvent(ApiError event){
        // Errors from other requests share the ApiError type and are skipped here.
        if (event.getRequestType() != ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal()){
            return;
        }
        StationTurnstileTokenEvent stationTurnstileTokenEvent = new StationTurnstileTokenEvent(false);
        loadErrorEventToModelEventIfNeeds(event,stationTurnstileTokenEvent);
        mEventBus.post(stationTurnstileTokenEvent);
    }
}
