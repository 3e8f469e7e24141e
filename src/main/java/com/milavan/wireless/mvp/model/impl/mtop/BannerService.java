/*
 * Fetches home-page banners from the server, either by app key and version alone or with longitude
 * and latitude added, and posts a GetBannerFinishEvent with the result. Both request methods send
 * under the same request type and expect the same response class. Because of this, the single
 * response handler cannot tell which call produced an answer. Errors of other request types are
 * ignored. One instance is created lazily and shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.GetBannerFinishEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.CNBanner;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNBannerServiceGetBannersByLocationRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNBannerServiceGetBannersRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNBannerServiceGetBannersResponse;
import com.milavan.wireless.mvp.model.IBannerService;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

public class BannerService extends BaseAPI implements IBannerService {
    private static BannerService mInstance;

    public static synchronized BannerService getInstance() {
        if (mInstance == null) {
            mInstance = new BannerService();
        }
        return mInstance;
    }

    private BannerService() {

    }

    @Override
    public void getBanners(String appKey, long appVersion) {
        MtopCnwirelessCNBannerServiceGetBannersRequest request = new MtopCnwirelessCNBannerServiceGetBannersRequest();
        request.setAppKey(appKey);
        request.setAppVersion(appVersion);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNBannerServiceGetBannersResponse.class);
    }

    @Override
    public void getBannersByLocation(String appKey, int appVersion, double longitude, double latitude) {
        MtopCnwirelessCNBannerServiceGetBannersByLocationRequest request = new MtopCnwirelessCNBannerServiceGetBannersByLocationRequest();
        request.setAppKey(appKey);
        request.setAppVersion(appVersion);
        request.setLongitude(longitude);
        request.setLatitude(latitude);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNBannerServiceGetBannersResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_BANNER.ordinal();
    }

    /**
     * The banner list is posted as returned, whether it is empty or not. A response without data
     * posts an empty banner list.
     */
    public void onEvent(MtopCnwirelessCNBannerServiceGetBannersResponse response) {
        // If data exists but its banners field is null, the event carries null rather than an
        // empty list.
        ArrayList<CNBanner> banners = response.getData() != null ? response.getData().banners : new ArrayList<CNBanner>();

        AppMonitor.Alarm.a("MainPage", "BannerGetting");
        GetBannerFinishEvent event = new GetBannerFinishEvent(true, banners);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // The failure event carries no banners and copies the error event's system-error flag.
        if (errorEvent.getRequestType() == getRequestType()) {
            AppMonitor.Alarm.a("MainPage", "BannerGetting", "001", "home getbanner error");
            mEventBus.post(new GetBannerFinishEvent(false, null).setSystemError(errorEvent.isSystemError()));
        }
    }
}
