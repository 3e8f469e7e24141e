/*
 * Fires a relation info list request through the inherited mMtopUtil, tagged with the
 * API_QUERY_RELATION_INFO ordinal as its request type. The class keeps no callback or state, so
 * results are not passed back to the caller from here.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.MtopQueryRelationInfoListRequest;
import com.milavan.wireless.personal.rpc.response.MtopMilavanGuoguouserRelationInfoListResponse;

public class QueryRelationInfoListApi extends BaseAPI {

    /**
     * Sends the relation info list request; the reply arrives later as an
     * MtopMilavanGuoguouserRelationInfoListResponse.
     */
    public void query(){
        MtopQueryRelationInfoListRequest request = new MtopQueryRelationInfoListRequest();
        mMtopUtil.sendRequest(request,getRequestType(), MtopMilavanGuoguouserRelationInfoListResponse.class);
    }

    @Override
    public int getRequestType() {
        // Ordinal of the enum constant; it depends on the constant's position in
        // ECNMtopRequestType.
        return ECNMtopRequestType.API_QUERY_RELATION_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent){

    }

}
