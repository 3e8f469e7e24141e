/*
 * Creates a sender order from the app over MTOP and publishes the result as a
 * CreateSelfDoorSenderOrderByAppEvent. The create method flattens a company code plus sender and
 * receiver records into the request's s_ and r_ fields. It then hands the request to mMtopUtil
 * under this API's request type. The response overload of onEvent posts a success event holding
 * the response data. The MtopErrorEvent overload posts a failure only for errors with the same
 * type and logs their return code.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CreateSelfDoorSenderOrderByAppEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppResponse;
import com.milavan.wireless.mtop.business.response.data.CreateSelfDoorSenderOrderByAppResponseData;
import com.milavan.wireless.mvp.model.IcreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class CreateSelfDoorSenderOrderByAppAPI extends BaseAPI implements IcreateSelfDoorSenderOrderByAppAPI{
    static final String TAG = CreateSelfDoorSenderOrderByAppAPI.class.getSimpleName();

    private static CreateSelfDoorSenderOrderByAppAPI mInstance;
    
    public static synchronized CreateSelfDoorSenderOrderByAppAPI getInstance() {
	    if (mInstance == null) {
	    	mInstance = new CreateSelfDoorSenderOrderByAppAPI();
	    }
	    
	    return mInstance;
    }

    private CreateSelfDoorSenderOrderByAppAPI() {}

    @Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_CREATE_SELF_DOOR_SENDER_ORDER_BY_APP.ordinal();
	}
	
	@Override
	public void createSelfDoorSenderOrderByAppAPI(String companyCode,SenderInfo sender, ReceiverInfo receiver) {
		MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppRequest request 
			= new MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppRequest();
    	
		request.setCompanyCode(companyCode);
		
		// sender and receiver are dereferenced without checks, so both must be non-null. The
		// sender's number comes from getPhone and the receiver's from getMobilePhone, and both
		// land in the mobile-phone fields.
		request.setS_name(sender.getName());
		request.setS_mobilePhone(sender.getPhone());
		request.setS_areaId(sender.getAreaId());
		request.setS_address(sender.getAddress());
		// Both parties are always sent the fixed zip code "000000"; neither record supplies one.
		request.setS_zipCode("000000");
		
		request.setR_name(receiver.getName());
		request.setR_mobilePhone(receiver.getMobilePhone());
		request.setR_areaId(receiver.getAreaId());
		request.setR_address(receiver.getAddress());
		request.setR_zipCode("000000");
    	
    	mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppResponse.class);
    	LOG.i(TAG, "MTOP REQUEST >>>");
	}
	
	public void onEvent(MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppResponse response) {
		CreateSelfDoorSenderOrderByAppResponseData data = response.getData();
		CreateSelfDoorSenderOrderByAppEvent event = new CreateSelfDoorSenderOrderByAppEvent(true);
		// Success here only means a response arrived; the server's own result sits in
		// data.success, which is also logged.
		event.data = data;
		mEventBus.post(event);
		LOG.i(TAG, "MTOP RESPONSE <<< Success:"+data.success);
	}
	
	public void onEvent(MtopErrorEvent event) {
		if(event.getRequestType() == getRequestType()) {
			// The failure event carries no data or message; only the return code is logged.
			mEventBus.post(new CreateSelfDoorSenderOrderByAppEvent(false));
		    LOG.i(TAG, "MTOP ERROE <<< "+event.getRetCode());
		}
	}

}
