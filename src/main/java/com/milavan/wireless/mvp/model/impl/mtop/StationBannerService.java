/*
 * Fetches station banners for an app key and version and reports them through
 * GetStationBannerFinishEvent on mEventBus. getStationBanners sends the request under the
 * API_GET_STATION_BANNER type. The reply handler posts success with the server's banner list, and
 * the error handler posts failure for that type only.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.GetStationBannerFinishEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.CNBanner;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNBannerServiceGetStationBannersRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNBannerServiceGetStationBannersResponse;
import com.milavan.wireless.mvp.model.IStationBannerService;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

public class StationBannerService extends BaseAPI implements IStationBannerService {

    private static StationBannerService mInstance;

    public synchronized static StationBannerService getInstance() {
        if(null == mInstance) {
            mInstance = new StationBannerService();

        }
        return mInstance;
    }

    private StationBannerService() {

    }

    @Override
    public void getStationBanners(String appKey, long appVersion) {
        MtopCnwirelessCNBannerServiceGetStationBannersRequest request = new MtopCnwirelessCNBannerServiceGetStationBannersRequest();
        request.setAppKey(appKey);
        request.setAppVersion(appVersion);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNBannerServiceGetStationBannersResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_STATION_BANNER.ordinal();
    }

    public void onEvent(MtopCnwirelessCNBannerServiceGetStationBannersResponse response) {

        // The banner list goes straight into the event, with no filtering or copying here.
        ArrayList<CNBanner> stationBanners = response.getData().banners;

        GetStationBannerFinishEvent gsbEvent = new GetStationBannerFinishEvent(true, stationBanners);

        mEventBus.post(gsbEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors from other requests arrive as the same event type, so the request-type check
        // keeps this service from reacting to them.
        if(event.getRequestType() == getRequestType()) {
            GetStationBannerFinishEvent gsbEvent = new GetStationBannerFinishEvent(false, null);
            // A failure carries no banners, but it forwards whether the error was a system error
            // so listeners can tell it from other failures.
            gsbEvent.setSystemError(event.isSystemError());
            mEventBus.post(gsbEvent);
        }
    }
}
