/*
 * Queries the KuaidiAbility service for an area id and address and posts the resulting
 * CNSenderServiceAbility on mEventBus. A reply missing the response, its wrapper or the inner data
 * yields an empty CNSenderServiceAbility rather than no event. Transport errors tagged with this
 * class's request type yield a SenderServiceErrorEvent. Callers share one instance obtained from
 * getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SenderServiceErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.CNSenderServiceAbility;
import com.milavan.wireless.mtop.business.datamodel.SenderResultModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryKuaidiAbilityResponse;
import com.milavan.wireless.mvp.model.ISenderServiceAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class SenderServiceAPIImpl extends BaseAPI implements ISenderServiceAPI {
    private static SenderServiceAPIImpl mInstance;

    private SenderServiceAPIImpl() {

    }

    public static synchronized SenderServiceAPIImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SenderServiceAPIImpl();
        }

        return mInstance;
    }

    @Override
    public void queryAbility(long areaId, String address) {
        MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest request = new MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest();
        // areaId and address are passed on as given; neither is checked here.
        request.setAreaId(areaId);
        request.setAddress(address);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceQueryKuaidiAbilityResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SENDER_SERVICE.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryKuaidiAbilityResponse response) {
        // All three levels are checked in order, so each getData call runs only on a non-null
        // object. Subscribers always get a CNSenderServiceAbility, so a failed reply looks like an
        // empty ability, not a missing one.
        if (response != null && response.getData() != null && response.getData().getData() != null) {
            SenderResultModel<CNSenderServiceAbility> result = response.getData();
            mEventBus.post(result.getData());
        } else {
            mEventBus.post(new CNSenderServiceAbility());
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // Only the false flag is carried; the error's retCode is not forwarded.
            mEventBus.post(new SenderServiceErrorEvent(false));
        }
    }
}
