/*
 * Sends the URL of the user's picture to the server and reports the outcome as an
 * UploadUserPicURLEvent. uploadUserPicURL sends the request under this class's request type. The
 * response handler always posts a success event, attaching the response data when there is any.
 * The error handler posts a failure event carrying the server message. One lazily created instance
 * is shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.UploadUserPicURLEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData;
import com.milavan.wireless.mvp.model.IUploadUserPicURLApi;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UploadUserPicURLApi extends BaseAPI implements IUploadUserPicURLApi{
    private static UploadUserPicURLApi mInstance;

    public static synchronized UploadUserPicURLApi getInstance(){
        if(mInstance == null){
            mInstance = new UploadUserPicURLApi();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        // Used both to tag the outgoing request and to filter error events, so the two always
        // match.
        return ECNMtopRequestType.API_UPLOAD_USER_PIC_URL.ordinal();
    }

    @Override
    public void uploadUserPicURL(String userPicURL) {
        MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLRequest request = new MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLRequest();
        request.setUserPicURL(userPicURL);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponse.class);
    }

    private UploadUserPicURLApi(){
    };

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponse responseObj){
        // A response that arrives counts as success even when it has no data; listeners must check
        // the data on the event themselves.
        UploadUserPicURLEvent uploadUserPicURLEvent = new UploadUserPicURLEvent(true);
        MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data = responseObj.getData();
        if(data != null){
            uploadUserPicURLEvent.setData(data);
        }

        mEventBus.post(uploadUserPicURLEvent);
    }

    /**
     * 处理mtop请求失败事件
     * @param mtopErrorEvent
     */
    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Error events from all APIs arrive here; the request-type check keeps this class from
        // reacting to others' failures.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            UploadUserPicURLEvent errorEvent = new UploadUserPicURLEvent(false);
            errorEvent.setMessage(mtopErrorEvent.getRetMsg());
            // Every failure on this request is flagged as a system error, whatever the return code
            // was.
            errorEvent.setSystemError(true);
            mEventBus.post(errorEvent);
        }
    }

}
