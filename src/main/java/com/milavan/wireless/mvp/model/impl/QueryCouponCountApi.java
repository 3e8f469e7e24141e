/*
 * Builds an empty coupon count request and hands it to the inherited mMtopUtil with this API's
 * request type and the MtopCouponCountResponse class. query returns nothing, so the reply is not
 * handed back to the caller here.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.MtopCouponCountRequest;
import com.milavan.wireless.mvp.model.response.MtopCouponCountResponse;

public class QueryCouponCountApi extends BaseAPI {

    public void query(){
        MtopCouponCountRequest request = new MtopCouponCountRequest();
        mMtopUtil.sendRequest(request, getRequestType(), MtopCouponCountResponse.class);
    }

    @Override
    public int getRequestType() {
        // The request type is the enum constant's ordinal, so reordering ECNMtopRequestType
        // constants changes the number attached to every request.
        return ECNMtopRequestType.API_QUERY_COUPON_COUNT.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent){

    }

}
