/*
 * Looks up postmen near a latitude and longitude and reports them as a QueryNearbyPostmansEvent.
 * The request and the error filter both use the API_QUERY_NEARBY_POSTMANS ordinal directly. The
 * response handler takes the success flag from the wrapped ResultModel, and the error handler
 * posts a failure with no data.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryNearbyPostmansEvent;
import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNNearPostManServiceQueryPostManModelListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse;
import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;
import com.milavan.wireless.mvp.model.INearbyPostmanAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class NearbyPostmanAPI extends BaseAPI implements INearbyPostmanAPI {
    private static NearbyPostmanAPI mInstance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized NearbyPostmanAPI getInstance() {
        if (mInstance == null) {
            mInstance = new NearbyPostmanAPI();
        }
        return mInstance;
    }

    private NearbyPostmanAPI() {
    }

    @Override
    protected int getRequestType() {
        // This class's request and its error filter do not use this value; both use the
        // API_QUERY_NEARBY_POSTMANS ordinal instead.
        return -1;
    }

    @Override
    public void queryNearbyPostmans(double latitude, double longitude) {
        MtopCnwirelessCNNearPostManServiceQueryPostManModelListRequest request = new MtopCnwirelessCNNearPostManServiceQueryPostManModelListRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // The coordinates are passed unchanged, and the reply class given here is the parameter
        // type of the response handler below.
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_NEARBY_POSTMANS.ordinal(),
                MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse.class);
    }

    public void onEvent(MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse response) {
        ResultModel<NearbyPostmanData> data = response.getData();
        // getSuccess() is a Boolean, and a null value counts as failure: null gives false, TRUE
        // gives true. The postman data from data.getData() is passed along even when the flag is
        // false.
        mEventBus.post(new QueryNearbyPostmansEvent(
                data.getSuccess() != null && data.getSuccess(), data.getData()));
    }

    public void onEvent(MtopErrorEvent event) {
        // Failures of other request types are ignored; a matching failure posts a false event with
        // null data.
        if (event.getRequestType() == ECNMtopRequestType.API_QUERY_NEARBY_POSTMANS.ordinal()) {
            mEventBus.post(new QueryNearbyPostmansEvent(false, null));
        }
    }
}
