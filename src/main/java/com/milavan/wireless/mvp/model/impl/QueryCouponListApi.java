/*
 * Builds an empty coupon list request and passes it to the inherited mMtopUtil with this API's
 * request type and the MtopCouponListResponse class. The class holds no callback or state, so the
 * caller never receives the reply from here.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.MtopCouponListRequest;
import com.milavan.wireless.personal.rpc.response.MtopCouponListResponse;

public class QueryCouponListApi extends BaseAPI {

    public void query(){
        MtopCouponListRequest request = new MtopCouponListRequest();
        mMtopUtil.sendRequest(request,getRequestType(), MtopCouponListResponse.class);
    }

    @Override
    public int getRequestType() {
        // Ordinal of the enum constant, so the value depends on the constant's position within
        // ECNMtopRequestType.
        return ECNMtopRequestType.API_QUERY_COUPON_LIST.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent){

    }

}
