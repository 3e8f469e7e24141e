/*
 * Sends a share record for an order through an MTOP insert request and reports the outcome on the
 * event bus. share fills the request and tags it with API_NOTIFY_RECEIVER_SHARE. The response
 * handler posts a successful NotifyReceiverShareEvent that carries the response data. The error
 * handler posts a failed one with the error details copied. getInstance creates a single instance
 * lazily.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.INotifyReceiverShareApi;
import com.milavan.wireless.postman.data.api.apievent.NotifyReceiverShareEvent;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNBMailShareServiceInsertRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNBMailShareServiceInsertResponse;

import java.util.List;

public class NotifyReceiverShareApi extends BaseAPI implements INotifyReceiverShareApi {

    private static NotifyReceiverShareApi mInstance;

    public synchronized static NotifyReceiverShareApi getInstance() {
        if (null == mInstance)
            mInstance = new NotifyReceiverShareApi();
        return mInstance;
    }

    private NotifyReceiverShareApi() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_NOTIFY_RECEIVER_SHARE.ordinal();
    }

    @Override
    public void share(long userId, long orderId, String title, String shareContent, List<String> assistInfoList) {
        MtopNborderfrontNBMailShareServiceInsertRequest request = new MtopNborderfrontNBMailShareServiceInsertRequest();
        request.setUserId(userId);
        request.setOrderId(orderId);
        request.setTitle(title);
        request.setContent(shareContent);
        // The assist info list is sent as the request's picture URLs, and short URLs are always
        // turned off.
        request.setPictureUrls(assistInfoList);
        request.setIsShortURL(false);
        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNBMailShareServiceInsertResponse.class);
    }

    public void onEvent(MtopNborderfrontNBMailShareServiceInsertResponse response) {
        mEventBus.post(new NotifyReceiverShareEvent(true, response.getData()));
    }

    /**
     * Errors from other request types are ignored here, so only this API's own failures are
     * reported.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            NotifyReceiverShareEvent mtopEvent = new NotifyReceiverShareEvent(false);
            copyErrorProperties(event, mtopEvent);
            mEventBus.post(mtopEvent);
        }
    }
}
