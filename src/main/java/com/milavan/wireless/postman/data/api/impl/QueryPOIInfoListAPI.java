/*
 * Looks up points of interest by keyword within a city and posts the list as a
 * QueryPOIInfoListEvent. getPOIInfoList sends the keywords and city, and the two onEvent handlers
 * convert the reply. A usable payload gives its POI list, an unusable payload gives an empty list,
 * and a transport error gives a failure event with a null list.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IQueryPOIInfoListAPI;
import com.milavan.wireless.postman.data.api.entity.PoiInfoListResponseEntity;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsResponse;
import com.milavan.wireless.postman.data.event.QueryPOIInfoListEvent;
import com.pnf.dex2jar0;

import java.util.ArrayList;

/**
 * Function : 根据关键字查询POI列表
 */

public class QueryPOIInfoListAPI extends BaseAPI implements IQueryPOIInfoListAPI {
    private static QueryPOIInfoListAPI mInstance = null;

    public synchronized static QueryPOIInfoListAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryPOIInfoListAPI();
        }
        return mInstance;
    }

    private QueryPOIInfoListAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_POIINFO_LIST.ordinal();
    }

    @Override
    public void getPOIInfoList(String keywords, String city) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest request =
                new MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest();
        // City and keywords are sent exactly as given, with no trimming or empty check.
        request.setCity(city);
        request.setKeywords(keywords);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsResponse.class);
    }

    public void onEvent(MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        PoiInfoListResponseEntity data = response.getData();

        // The list is used only when the data exists, its success flag is set and it has a result.
        if (data != null && data.success && data.getResult() != null) {
            mEventBus.post(new QueryPOIInfoListEvent(true, data.getResult().poiInfoList));
        } else {
            // Any other reply is still posted with the success flag and an empty list, so
            // subscribers see "no results" rather than an error.
            mEventBus.post(new QueryPOIInfoListEvent(true, new ArrayList<>()));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.getRequestType() == getRequestType()) {
            // Only errors of this request type give a failure event, and its list is null rather
            // than empty.
            mEventBus.post(new QueryPOIInfoListEvent(false, null));
        }
    }
}
