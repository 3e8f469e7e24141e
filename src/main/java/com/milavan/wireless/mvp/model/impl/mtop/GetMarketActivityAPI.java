/*
 * Fetches the marketing activity configuration and posts it as a MarketActivityEvent, logging the
 * outcome under the class's simple name. getMarketActivity sends the running app's version name,
 * read through the application context, together with a fixed market point value. The response
 * handler copies activityMap into the event's config field. A MtopErrorEvent with this class's
 * request type produces a failed event and logs its return code.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MarketActivityEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNBannerServiceGetMarketActivityRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNBannerServiceGetMarketActivityResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNBannerServiceGetMarketActivityResponseData;
import com.milavan.wireless.mvp.model.IGetMarketActivityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LOG;

public class GetMarketActivityAPI extends BaseAPI implements IGetMarketActivityAPI{

    static final String TAG = GetMarketActivityAPI.class.getSimpleName();
    private static GetMarketActivityAPI mInstance;
    public static synchronized GetMarketActivityAPI getInstance(){
        if(mInstance==null){
            mInstance = new GetMarketActivityAPI();
        }
        return mInstance;
    }

    private GetMarketActivityAPI(){

    }

    @Override
    public void getMarketActivity() {
        MtopCnwirelessCNBannerServiceGetMarketActivityRequest request = new MtopCnwirelessCNBannerServiceGetMarketActivityRequest();
        // The version is read through MilavanApplication.getInstance, so the application object
        // must already exist when this method is called.
        request.setAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance().getApplicationContext()));
        request.setMarketPoint("packagelistcorner");
        mMtopUtil.request(request
                , getRequestType(), MtopCnwirelessCNBannerServiceGetMarketActivityResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_MARKET_ACTIVITY.ordinal();
    }

    public void onEvent(MtopCnwirelessCNBannerServiceGetMarketActivityResponse response) {
        MtopCnwirelessCNBannerServiceGetMarketActivityResponseData data = response.getData();
        MarketActivityEvent event = new MarketActivityEvent(true);
        // data is used directly, so the handler relies on getData returning an object; its
        // activity map is handed to subscribers as is.
        event.config = data.activityMap;
        mEventBus.post(event);
        LOG.i(TAG, "MTOP RESPONSE <<< Success");
    }

    public void onEvent(MtopErrorEvent event) {

        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new MarketActivityEvent(false));
            LOG.i(TAG,
                    "MTOP ERROE <<< " + event.getRetCode());
        }
    }
}
