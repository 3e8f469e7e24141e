/*
 * Fetches the list of cancel reasons over MTOP and republishes the outcome as a CancelReasonEvent.
 * A caller invokes getReason on the shared instance, which builds a request and hands it to
 * mMtopUtil tagged with the cancel-reason request type. The typed response later arrives in one
 * onEvent overload. MtopErrorEvents arrive in the other, which ignores errors belonging to other
 * request types.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CancelReasonEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceGetCancelReasonRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceGetCancelReasonResponse;
import com.milavan.wireless.mtop.response.data.PostmanCancelReason;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

import java.util.ArrayList;

public class CancelReasonAPI extends BaseAPI implements ICancelReasonAPI{
	/**
	 * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
	 * only one.
	 */
	private static CancelReasonAPI mInstance;
	
	public static synchronized CancelReasonAPI getInstance() {
		if(mInstance == null) {
			mInstance = new CancelReasonAPI();
		}
		
		return mInstance;
	}

	private CancelReasonAPI() {}

	@Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_CANCEL_REASON.ordinal();
	}
	
	@Override
	public void getReason(final String orderSource, final String orderStatus,final String operatorType){
		MtopCnwirelessCNSenderServiceGetCancelReasonRequest request = new MtopCnwirelessCNSenderServiceGetCancelReasonRequest();
		request.setOrderSource(orderSource);
		request.setOrderStatus(orderStatus);
		request.setOperatorType(operatorType);
    	// Tags the request with the same ordinal that getRequestType returns; the error handler
    	// matches on that value, so the two must stay equal.
    	mMtopUtil.request(request, ECNMtopRequestType.API_CANCEL_REASON.ordinal(), MtopCnwirelessCNSenderServiceGetCancelReasonResponse.class);
	}
	
	@Override
	public void getReason(final String orderStatus) {
		// Shorthand that fixes orderSource to "0" and operatorType to "1", passing only the status
		// through.
		getReason("0",orderStatus,"1");
	}
	
	public void onEvent(MtopCnwirelessCNSenderServiceGetCancelReasonResponse response) {
		ArrayList<PostmanCancelReason> cancelReasonList = response.getData() == null ? null : response.getData().result;
		// A missing or empty reason list is reported as a failure with no error message.
		if(cancelReasonList != null && cancelReasonList.size() > 0){
			mEventBus.post(new CancelReasonEvent(true,cancelReasonList));
		}else{
			mEventBus.post(new CancelReasonEvent(false));
		}
		LOG.d("dev_log", "getReason success");
	}

	public void onEvent(MtopErrorEvent event) {
		// Error events for every request type arrive here; only those matching this API become a
		// failed CancelReasonEvent carrying the server's return message.
		if(event.getRequestType() == getRequestType()) {
			LOG.d("dev_log", "getReason fail");
			CancelReasonEvent cancelReasonEvent = new CancelReasonEvent(false);
			cancelReasonEvent.setErrorMsg(event.getRetMsg());
			mEventBus.post(cancelReasonEvent);
		}
	}
}
