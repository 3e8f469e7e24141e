/*
 * Requests administrative-division address data for a given version and posts a
 * CNQueryAddressDataEvent with the result. Success needs a result model that is present, marked
 * successful and carrying data. Anything else posts a failure without data. Transport errors of
 * this request type post a failure carrying the error's system-error flag. One lazily created
 * instance is shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CNQueryAddressDataEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceQueryDivisionRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceQueryDivisionResponse;
import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;
import com.milavan.wireless.mvp.model.ICNQueryAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CNQueryAddressAPI extends BaseAPI implements ICNQueryAddressAPI {

    private static CNQueryAddressAPI mInstance;

    public static synchronized CNQueryAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CNQueryAddressAPI();
        }

        return mInstance;
    }

    private CNQueryAddressAPI() {

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_ADDRESS_DATA_NEW.ordinal();
    }

    @Override
    public void queryAddressData(int version) {
        MtopCnwirelessCNAddressServiceQueryDivisionRequest req = new MtopCnwirelessCNAddressServiceQueryDivisionRequest();
        req.setVersion(version);
        mMtopUtil.request(req, getRequestType(), MtopCnwirelessCNAddressServiceQueryDivisionResponse.class);
    }

    public void onEvent(MtopCnwirelessCNAddressServiceQueryDivisionResponse result) {
        ResultModel<QueryDivisionResponseData> resultObj = result.getData();
        // All three checks must pass. For example, a result marked successful but with null data
        // is still posted as a failure.
        if (resultObj != null && resultObj.getSuccess() && resultObj.getData() != null) {
            mEventBus.post(new CNQueryAddressDataEvent(true, resultObj.getData()));
        } else {
            mEventBus.post(new CNQueryAddressDataEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Errors raised by other requests are ignored here.
        if (errorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new CNQueryAddressDataEvent(false).setSystemError(errorEvent.isSystemError()));
        }
    }

}
