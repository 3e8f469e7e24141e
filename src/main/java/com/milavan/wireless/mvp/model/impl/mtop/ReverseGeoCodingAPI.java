/*
 * Turns a latitude/longitude pair into a CNAddressInfo by calling the reverse geocoding service
 * through mMtopUtil and posting the reply on mEventBus. reverseGeoCoding sends the request under
 * getRequestType's ordinal, and the two onEvent overloads report the outcome. Any response
 * produces a CNAddressInfo, while an error with the same request type produces a
 * ReverseGeoCodingErrorEvent. A single shared instance is created lazily by the synchronized
 * getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.util.Log;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.ReverseGeoCodingErrorEvent;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNAddressServiceReverseGeoCodingRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceReverseGeoCodingResponse;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 逆地址解析API类
 */
public class ReverseGeoCodingAPI extends BaseAPI implements IReverseGeoCodingAPI {

    private static ReverseGeoCodingAPI mInstance = null;

    /**
     * 获得逆地址解析实例
     * @return 逆地址解析实例
     */
    public synchronized static ReverseGeoCodingAPI getInstance() {
        if (mInstance == null) {
            mInstance = new ReverseGeoCodingAPI();
        }
        return mInstance;
    }

    private ReverseGeoCodingAPI() {
    }

    @Override
    public void reverseGeoCoding(double latitude, double longitude) {
        MtopCnwirelessCNAddressServiceReverseGeoCodingRequest requestData = new MtopCnwirelessCNAddressServiceReverseGeoCodingRequest();
        requestData.setLatitude(latitude);
        requestData.setLongitude(longitude);
        // The accuracy is fixed at 2000.0 for every call, and callers cannot change it.
        requestData.setAccuracy(2000.0);
        Log.i(ReverseGeoCodingAPI.class.getSimpleName(), "reverseGeoCoding call");
        mMtopUtil.request(requestData, getRequestType(), MtopCnwirelessCNAddressServiceReverseGeoCodingResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_REVERSE_GEO_CODING.ordinal();
    }

    public void onEvent(MtopCnwirelessCNAddressServiceReverseGeoCodingResponse response) {
        Log.i(ReverseGeoCodingAPI.class.getSimpleName(), "onEvent call");
        // A null response or missing data still posts a freshly constructed CNAddressInfo, so
        // subscribers always receive an object and must tell failure apart by its contents.
        if(null != response && null != response.getData()) {
            CNAddressInfo addressInfo = response.getData();
            mEventBus.post(addressInfo);
        } else {
            mEventBus.post(new CNAddressInfo());
        }
    }

    public void onEvent(MtopErrorEvent error) {
        Log.i(ReverseGeoCodingAPI.class.getSimpleName(), "onEvent(errorEvent) call");
        // Only errors tagged with this API's request type become a ReverseGeoCodingErrorEvent.
        if(error.getRequestType() == getRequestType()) {
            mEventBus.post(new ReverseGeoCodingErrorEvent(false));
        }
    }

}
