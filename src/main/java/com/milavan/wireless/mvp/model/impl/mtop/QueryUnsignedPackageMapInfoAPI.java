/*
 * Requests the unsigned-package map road data through the inherited Mtop helper and turns its
 * typed reply into a QueryUnsignedPackageMapInfoEvent. A successful response posts the result
 * list, and an MtopErrorEvent carrying this class's request type posts a failure. Only one
 * instance exists, obtained through getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryUnsignedPackageMapInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadResponse;
import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfo;
import com.milavan.wireless.mvp.model.IQueryUnsignedPackageMapInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

public class QueryUnsignedPackageMapInfoAPI extends BaseAPI implements IQueryUnsignedPackageMapInfoAPI {

    private static QueryUnsignedPackageMapInfoAPI mInstance = null;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized QueryUnsignedPackageMapInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance  = new QueryUnsignedPackageMapInfoAPI();
        }
        return mInstance;
    }
    private QueryUnsignedPackageMapInfoAPI() {
    }

    @Override
    protected int getRequestType() {
        // Error events are matched against this value, so it must be the same one passed to the
        // request.
        return ECNMtopRequestType.API_QUERY_UNSIGNED_PACKAGE_MAP_INFO.ordinal();
    }

    /**
     * Posts the response's result list as a success without checking it.
     */
    public void onEvent(MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadResponse response) {
        ArrayList<UnsignedPackageMapInfo> list  = response.getData().result;
        mEventBus.post(new QueryUnsignedPackageMapInfoEvent(true, list));
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events for other APIs are ignored here.
        if (event.getRequestType() != getRequestType())
            return;
        mEventBus.post(new QueryUnsignedPackageMapInfoEvent(false));
    }

    @Override
    public void getPackageMapInfo() {
        MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadRequest request = new MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadRequest();
        // The request carries no parameters; the request type tags any resulting error event.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadResponse.class);
    }
}
