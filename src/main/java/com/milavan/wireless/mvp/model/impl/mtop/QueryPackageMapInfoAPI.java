/*
 * Fetches map-model information for a package by its order code and reports the outcome as a
 * QueryPackageMapInfoEvent. getPackageMapInfo sends the request tagged with
 * API_QUERY_PACKAGE_MAP_INFO. A response posts a success event carrying its data, and an error
 * with that same tag posts a failure event.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryPackageMapInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoResponse;
import com.milavan.wireless.mtop.business.response.data.PackageMapInfo;
import com.milavan.wireless.mvp.model.IQueryPackageMapInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryPackageMapInfoAPI extends BaseAPI implements IQueryPackageMapInfoAPI {
    private static QueryPackageMapInfoAPI mInstance;

    public static synchronized QueryPackageMapInfoAPI getInstance(){
        if(mInstance == null){
            mInstance = new QueryPackageMapInfoAPI();
        }
        return mInstance;
    }

    /**
     * The constructor is private, so the object getInstance creates lazily is the only instance.
     */
    private QueryPackageMapInfoAPI(){}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_PACKAGE_MAP_INFO.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoResponse response){
        PackageMapInfo packageMapInfo = response.getData();
        // The data is forwarded as is, so a success event can carry a null PackageMapInfo when the
        // response has no data.
        mEventBus.post(new QueryPackageMapInfoEvent(true, packageMapInfo));
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent){
        // Errors tagged with other request types are ignored here.
        if (mtopErrorEvent.getRequestType() == getRequestType()){
            mEventBus.post(new QueryPackageMapInfoEvent(false));
        }
    }

    @Override
    public void getPackageMapInfo(String orderCode){
        MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoRequest request = new MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoRequest();
        request.setOrderCode(orderCode);

        mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoResponse.class);
    }
}
