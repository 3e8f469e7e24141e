/*
 * Sends a station's confirmation that a proxy order has arrived and turns the reply into a
 * ConfirmArrivedProxyOrderEvent. confirmArrivedProxyOrder builds the request from the order code
 * and station id and hands it to mMtopUtil under this API's request type. The response overload of
 * onEvent posts a success event. The MtopErrorEvent overload posts a failure only for errors
 * carrying that same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.ConfirmArrivedProxyOrderEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData;
import com.milavan.wireless.mvp.model.IConfirmArrivedProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ConfirmArrivedProxyOrderAPI extends BaseAPI implements IConfirmArrivedProxyOrderAPI{
    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
     * only one.
     */
    private static ConfirmArrivedProxyOrderAPI mInstance;
    
	private ConfirmArrivedProxyOrderAPI(){}
    
    public static synchronized ConfirmArrivedProxyOrderAPI getInstance()
    {
        if(mInstance == null){
            mInstance = new ConfirmArrivedProxyOrderAPI();
        }
        return mInstance;
    }
    
	@Override
    public void confirmArrivedProxyOrder(String proxyOrderCode, Long stationId) {
		MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderRequest request 
			= new MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderRequest();
		request.setProxyOrderCode(proxyOrderCode);
		// stationId is a boxed Long and is handed to the setter without a null check.
		request.setStationId(stationId);
		mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponse.class);
	}

	@Override
    protected int getRequestType() {
	    return ECNMtopRequestType.API_CONFIRM_ARRIVED_ORDER_API.ordinal();
    }
	
	public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponse response) {
		ConfirmArrivedProxyOrderEvent event = new ConfirmArrivedProxyOrderEvent(true);
		MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data = response.getData();
		// A reply without data still yields a success event; the event's data is simply left
		// unset.
		if(data != null) {
			event.setData(data);
		}
		mEventBus.post(event);
	}

	public void onEvent(MtopErrorEvent event) {
		if (event.getRequestType() == getRequestType()) {
			ConfirmArrivedProxyOrderEvent confirmArrivedProxyOrderEvent = new ConfirmArrivedProxyOrderEvent(false);
			confirmArrivedProxyOrderEvent.setMessage(event.getRetMsg());
			// Transport failures set both the server's return message and the system-error flag.
			confirmArrivedProxyOrderEvent.setSystemError(true);
			mEventBus.post(confirmArrivedProxyOrderEvent);
		}
	}
}
