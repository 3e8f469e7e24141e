/*
 * Creates a station sender order over MTOP from a CreateSenderOrdOption and publishes the outcome
 * as a CreateSendOrdEvent. createOrd copies the option's user, station, sender and receiver fields
 * into the request and adds a fixed order-source value. It then hands the request to mMtopUtil
 * under this API's request type. A typed response yields an event built from the server's result
 * model, and an MtopErrorEvent with the same type yields a failure with fixed text.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CreateSendOrdEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceCreateStationSenderOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceCreateStationSenderOrderResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ICreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.CreateSenderOrdOption;

public class CreateStationSenderOrdAPI extends BaseAPI implements ICreateStationSenderOrdAPI{
    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
     * only one.
     */
    private static CreateStationSenderOrdAPI mInstance;
    
	private CreateStationSenderOrdAPI(){}
    
    public static synchronized CreateStationSenderOrdAPI getInstance()
    {
        if(mInstance == null){
            mInstance = new CreateStationSenderOrdAPI();
        }
        return mInstance;
    }
    
    @Override
    public void createOrd(CreateSenderOrdOption option) {
        MtopCnwirelessCNSenderServiceCreateStationSenderOrderRequest request 
            = new MtopCnwirelessCNSenderServiceCreateStationSenderOrderRequest();
        // Fields are copied one to one with no checks or defaults, so option must be non-null.
        request.setUserType(option.getUserType());
        request.setUserId(option.getUserId());
        request.setStationId(option.getStationId());
        request.setGoodsName(option.getGoodsName());
        request.setS_name(option.getS_name());
        request.setS_telePhone(option.getS_telePhone());
        request.setS_mobilePhone(option.getS_mobilePhone());
        request.setS_address(option.getS_address());
        request.setS_areaId(option.getS_areaId());
        request.setS_zipCode(option.getS_zipCode());
        request.setR_name(option.getR_name());
        request.setR_telePhone(option.getR_telePhone());
        request.setR_mobilePhone(option.getR_mobilePhone());
        request.setR_address(option.getR_address());
        request.setR_areaId(option.getR_areaId());
        request.setR_zipCode(option.getR_zipCode());
        // The order source is always the fixed "milavan4android", whatever the option holds.
        request.setOrderFrom("milavan4android");
        // The pickup service is optional: null leaves the request field unset, otherwise its
        // intValue is sent as a decimal string, so 2 becomes "2".
        if(option.getPickupService() != null) {
            request.setPickupService(String.valueOf(option.getPickupService().intValue()));
        }
        
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceCreateStationSenderOrderResponse.class);
    }

	@Override
    protected int getRequestType() {
	    return ECNMtopRequestType.API_CREATE_SENDER_ORDER.ordinal();
    }

	public void onEvent(MtopCnwirelessCNSenderServiceCreateStationSenderOrderResponse response) {
		MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderInfoItem.OrderBaseInfo> data 
			= response.getData();
		// Success, message and inner data all come from the server's result model, so a
		// server-side rejection reaches subscribers with its own message.
		mEventBus.post(new CreateSendOrdEvent(data.isSuccess(), data.getMessage(), data.getData()));
	}
	
	public void onEvent(MtopErrorEvent event) {
		if(event.getRequestType() == getRequestType()) {
			// Transport failures use a fixed message and null data instead of a server message.
			mEventBus.post(new CreateSendOrdEvent(false, "网络异常", null));
		}
	}

}
