/*
 * Fetches the recommend-URL configuration and keeps the latest result in the static
 * mRecommendUrlDTO for other code to read. GetRecommendUrlConfig sends the request tagged with
 * API_GET_RECOMMEND_URL, and the response handler overwrites the field. Nothing is posted to the
 * event bus.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.mtop.business.datamodel.RecommendUrlDTO;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigResponse;
import com.milavan.wireless.mvp.model.IQueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryRecommendUrlConfigAPI extends BaseAPI implements IQueryRecommendUrlConfigAPI {
    /**
     * Null until the first response arrives. Each later response replaces it, even when that
     * response has null data.
     */
    public static RecommendUrlDTO mRecommendUrlDTO;
    private static QueryRecommendUrlConfigAPI mInstance;

    public static synchronized QueryRecommendUrlConfigAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryRecommendUrlConfigAPI();
        }
        return mInstance;
    }

    private QueryRecommendUrlConfigAPI(){}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_RECOMMEND_URL.ordinal();
    }

    @Override
    public void GetRecommendUrlConfig(){
        MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigRequest request =
                new MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigRequest();

        mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigResponse.class);
    }

    public void onEvent(MtopCnwirelessCNUserRelationRecommendServiceGetRecommendUrlConfigResponse response) {
        // This class handles no error events, so a failed request leaves the previous value in
        // place.
        QueryRecommendUrlConfigAPI.mRecommendUrlDTO = response.getData();
    }
}
