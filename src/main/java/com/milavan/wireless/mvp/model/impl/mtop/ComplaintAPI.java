/*
 * Submits an order complaint over MTOP and reports the result as a ComplaintsEvent.
 * complaintLogistic fills the request and passes it to mMtopUtil with this API's request type. The
 * response overload of onEvent posts a success event wrapping the response data. The
 * MtopErrorEvent overload posts a failure only for errors tagged with the same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.ComplaintsEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNComplainServiceCreateComplainOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNComplainServiceCreateComplainOrderResponse;
import com.milavan.wireless.mvp.model.IComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ComplaintAPI extends BaseAPI implements IComplaintAPI{
    private static ComplaintAPI mInstance;

    public static synchronized ComplaintAPI getInstance() {
	    if (mInstance == null) {
	    	mInstance = new ComplaintAPI();
	    }
	    
	    return mInstance;
    }

    private ComplaintAPI() {}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_COMPLAINT.ordinal();
    }

    /**
     * 订单投诉请求回调
     */
    public void onEvent(MtopCnwirelessCNComplainServiceCreateComplainOrderResponse response) {
        // The response data is passed through as is, so subscribers receive a success event even
        // when that data is null.
        ComplaintsEvent complaintsEvent = new ComplaintsEvent(true, response.getData());

        mEventBus.post(complaintsEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // Failures carry no data and no message; the system-error flag is what tells
            // subscribers that the call itself failed.
            ComplaintsEvent complaintsEvent = new ComplaintsEvent(false, null);
            complaintsEvent.setSystemError(true);

            mEventBus.post(complaintsEvent);
        }
    }

    @Override
    public void complaintLogistic(
            final String orderCode, final long bizType, final String memo, final String attachFile) {
        MtopCnwirelessCNComplainServiceCreateComplainOrderRequest request = new MtopCnwirelessCNComplainServiceCreateComplainOrderRequest();

        request.setOrderCode(orderCode);
        request.setBizType(bizType);
        request.setMemo(memo);
        request.setAttachFile(attachFile);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNComplainServiceCreateComplainOrderResponse.class);
    }
    
}
