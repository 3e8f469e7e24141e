/*
 * Sends a sign-in status request through the inherited mMtopUtil, using the API_GET_SIGN_INFO
 * ordinal as the request type and QuerySignInStatusResponse as the reply class. No callback or
 * state is kept here.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.QuerySignInStatusRequest;
import com.milavan.wireless.mvp.model.response.QuerySignInStatusResponse;

public class QuerySignInStatusApi extends BaseAPI{


    public void query() {
        QuerySignInStatusRequest request = new QuerySignInStatusRequest();
        mMtopUtil.sendRequest(request, getRequestType(), QuerySignInStatusResponse.class);
    }
    
    
    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_SIGN_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent){

    }

}
