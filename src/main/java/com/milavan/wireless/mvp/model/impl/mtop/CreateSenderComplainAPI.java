/*
 * Sends a sender-side complaint over MTOP and reports only whether it succeeded, as a
 * CreateSenderComplainEvent. complain fills the request with the sender type, order code and
 * complaint type, hands it to mMtopUtil under this API's request type and logs all three values.
 * The response overload of onEvent forwards the server's success flag. The MtopErrorEvent overload
 * reports false for errors with the same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CreateSenderComplainEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceCreateSenderComplainRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceCreateSenderComplainResponse;
import com.milavan.wireless.mvp.model.ICreateSenderComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class CreateSenderComplainAPI extends BaseAPI implements ICreateSenderComplainAPI{
	static final String TAG = CreateSenderComplainAPI.class.getSimpleName();
	
	/**
	 * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
	 * only one.
	 */
	private static CreateSenderComplainAPI mInstance;
	
	public static synchronized CreateSenderComplainAPI getInstance() {
		if(mInstance == null) {
			mInstance = new CreateSenderComplainAPI();
		}
		
		return mInstance;
	}

	private CreateSenderComplainAPI() {}

	@Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_CREATE_SENDER_COMPLAIN.ordinal();
	}

	@Override
	public void complain(final String senderType, final String senderOrderCode, final String plainType) {
		MtopCnwirelessCNSenderServiceCreateSenderComplainRequest request = new MtopCnwirelessCNSenderServiceCreateSenderComplainRequest();
		request.setSenderType(senderType);
		request.setSenderOrderCode(senderOrderCode);
		request.setPlainType(plainType);
		mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceCreateSenderComplainResponse.class);
		LOG.i(TAG, "MTOP REQUEST >>> senderType :"+senderType+" senderCode :"+senderOrderCode+" plainType:"+plainType);
	}
	
	public void onEvent(MtopCnwirelessCNSenderServiceCreateSenderComplainResponse response) {
		// The event's outcome is the server's own success flag rather than a fixed true, so a
		// reply with success false reads the same to subscribers as a transport failure.
		mEventBus.post(new CreateSenderComplainEvent(response.getData().success));		
		LOG.i(TAG, "MTOP RESPONSE <<< Success : "+response.getData().success);
	}
	
	public void onEvent(MtopErrorEvent event) {
		if(event.getRequestType() == getRequestType()) {
			mEventBus.post(new CreateSenderComplainEvent(false));
			LOG.i(TAG, "MTOP ERROE <<< "+event.getRetCode());
		}
	}

}
