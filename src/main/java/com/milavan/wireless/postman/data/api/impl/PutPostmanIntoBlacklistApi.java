/*
 * Puts a deliverer on the blacklist. putPostmanIntoBlacklistApi sends a request that carries only
 * the deliverer id. The reply is turned into a PutPostmanIntoBlacklistEvent that reports success
 * or failure and carries no other data.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.apievent.PutPostmanIntoBlacklistEvent;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServicePutIntoBlackListRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServicePutIntoBlackListResponse;
import com.pnf.dex2jar0;

import javax.inject.Inject;

/**
 * Dagger builds this class through its public injected constructor, and the scope annotation keeps
 * one instance per scoped component.
 */
@ApplicationScope
public class PutPostmanIntoBlacklistApi extends BaseAPI implements IPutPostmanIntoBlacklistApi {

    @Inject
    public PutPostmanIntoBlacklistApi() {}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_PUT_POSTMAN_INTO_BLACKLIST.ordinal();
    }

    @Override
    public void putPostmanIntoBlacklistApi(long delivererId) {
        // The id is passed through without checks; the server decides whether it is valid.
        MtopCnwirelessCNSenderServicePutIntoBlackListRequest request = new MtopCnwirelessCNSenderServicePutIntoBlackListRequest();
        request.setDelivererId(delivererId);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServicePutIntoBlackListResponse.class);
    }

    /**
     * A success event carries no payload, only the true flag.
     */
    public void onEvent(MtopCnwirelessCNSenderServicePutIntoBlackListResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mEventBus.post(new PutPostmanIntoBlacklistEvent(true));
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only errors tagged with this API's request type are turned into a failure event; all
        // others are ignored.
        if (event.getRequestType() == getRequestType()) {
            PutPostmanIntoBlacklistEvent retEvent = new PutPostmanIntoBlacklistEvent(false);
            copyErrorProperties(event, retEvent);
            mEventBus.post(retEvent);
        }
    }
}
