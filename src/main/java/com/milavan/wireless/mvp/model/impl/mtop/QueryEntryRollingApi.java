/*
 * Fetches rolling entry tips for a user and a sender and receiver area pair, and republishes the
 * result as an EntryRollingTipsEvent on mEventBus. queryEntryRolling sends the request through
 * mMtopUtil under this class's request type. The response handler and the error handler each post
 * one event.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.EntryRollingTipsEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopNborderfrontNBGrabServiceQueryEntryRollingDTORequest;
import com.milavan.wireless.mtop.business.response.MtopNborderfrontNBGrabServiceQueryEntryRollingDTOResponse;
import com.milavan.wireless.mvp.model.IQueryEntryRolling;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;

public class QueryEntryRollingApi extends BaseAPI implements IQueryEntryRolling {
    private static QueryEntryRollingApi mInstance;

    /**
     * Lazily builds the single shared instance; synchronization stops two threads from each
     * creating one on first access.
     */
    public synchronized static QueryEntryRollingApi getInstance() {
        if (mInstance == null) {
            mInstance = new QueryEntryRollingApi();
        }
        return mInstance;
    }

    private QueryEntryRollingApi() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_queryentryrolling.ordinal();
    }

    @Override
    public void queryEntryRolling(Long usreId, String senderAreaId, String receiverAreaId) {
        MtopNborderfrontNBGrabServiceQueryEntryRollingDTORequest request = new MtopNborderfrontNBGrabServiceQueryEntryRollingDTORequest();
        request.setUserId(usreId);
        request.setSenderAreaId(senderAreaId);
        request.setReceiverAreaId(receiverAreaId);
        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNBGrabServiceQueryEntryRollingDTOResponse.class);
    }

    /************************************************
     * <p/>
     * <p/>
     * 以下是MTOP Mode的Event处理
     * <p/>
     * <p/>
     * **********************************************
     */
    public void onEvent(MtopNborderfrontNBGrabServiceQueryEntryRollingDTOResponse event) {
        PostmanRollEntity data = event.getData();
        // Success depends only on whether a payload is present: a null payload gives a failure
        // event that carries null.
        EntryRollingTipsEvent entryRollingTipsEvent = new EntryRollingTipsEvent(data == null ? false : true, data);
        mEventBus.post(entryRollingTipsEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        // Only errors tagged with this API's request type become a failure event, and that event
        // carries no data.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new EntryRollingTipsEvent(false, null));
        }
    }
}
