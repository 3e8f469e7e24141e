/*
 * Sends a request asking whether the nearby-postman entry should be shown for a location, and
 * turns the outcome into a QueryIsShowNearbyPostmanEntryEvent on the event bus.
 * queryIsShowNearbyPostmanEntry sends the request through mMtopUtil, tagged with this class's
 * request type. The response handler then posts success with the result. The error handler posts
 * failure, but only for errors carrying that same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryIsShowNearbyPostmanEntryEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessIsShowPostmanEntryRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNIsShowPostmanEntryResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNIsShowPostmanEntryResponseData;
import com.milavan.wireless.mvp.model.IQueryNearbyPostmanConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryNearbyPostmanConfigAPI extends BaseAPI implements IQueryNearbyPostmanConfigAPI {
    /**
     * Created lazily by getInstance. The constructor is also public, so other instances can exist
     * beside it, each building its own CNMtopUtil.
     */
    private static QueryNearbyPostmanConfigAPI mInstance;

    public static synchronized QueryNearbyPostmanConfigAPI getInstance(){
        if(mInstance == null){
            mInstance = new QueryNearbyPostmanConfigAPI();
        }
        return mInstance;
    }

    protected CNMtopUtil mMtopUtil;

    public QueryNearbyPostmanConfigAPI(){
        mMtopUtil = new CNMtopUtil(MilavanApplication.getInstance());
    }

    @Override
    public void queryIsShowNearbyPostmanEntry(double latitude, double longitude, boolean validPosition) {
        MtopCnwirelessIsShowPostmanEntryRequest request = new MtopCnwirelessIsShowPostmanEntryRequest();
        // Coordinates are sent as decimal strings, so 30.25 becomes "30.25". validPosition is
        // passed through unchanged.
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        request.setValidPosition(validPosition);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNIsShowPostmanEntryResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_IS_SHOW_NEARBY_POSTMAN_ENTRY.ordinal();
    }

    public void onEvent(MtopCnwirelessCNIsShowPostmanEntryResponse response) {
        MtopCnwirelessCNIsShowPostmanEntryResponseData data = response.getData();
        // A response without data counts as a failure, so listeners get the same false event as on
        // a request error.
        if (data == null) {
            mEventBus.post(new QueryIsShowNearbyPostmanEntryEvent(false));
            return;
        }
        mEventBus.post(new QueryIsShowNearbyPostmanEntryEvent(true, data.result));
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Only errors tagged with this class's request type are answered; errors from other
        // requests are ignored.
        if (errorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryIsShowNearbyPostmanEntryEvent(false));
        }
    }
}
