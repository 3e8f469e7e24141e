/*
 * Asks the server to format a free-text address and posts a FormatAddressEvent with the result.
 * getFormatAddress stores the address it sends in originAddress, and both handlers attach that
 * field to the event they post, so subscribers can match the result to its input. A MtopErrorEvent
 * with this class's request type also yields a failed event, with its error details copied across
 * by copyErrorProperties.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.FormatAddressEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceFormatAddressRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceFormatAddressResponse;
import com.milavan.wireless.mtop.business.response.data.FormatAddressResponseData;
import com.milavan.wireless.mvp.model.IFormatAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class FormatAddressAPI extends BaseAPI implements IFormatAddressAPI {
    private static FormatAddressAPI mInstance;
    public static synchronized FormatAddressAPI getInstance(){
        if(mInstance==null){
            mInstance = new FormatAddressAPI();
        }
        return mInstance;
    }

    /**
     * Overwritten on each call, so a reply is labelled with whichever address was sent most
     * recently before that reply arrived.
     */
    private String originAddress;

    @Override
    public void getFormatAddress(String originAddress) {
        MtopCnwirelessCNAddressServiceFormatAddressRequest request = new MtopCnwirelessCNAddressServiceFormatAddressRequest();
        request.setAddress(originAddress);
        this.originAddress = originAddress;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNAddressServiceFormatAddressResponse.class);
    }

    public void onEvent(MtopCnwirelessCNAddressServiceFormatAddressResponse response){
        // When the response or its data is null, a failure event is posted.
        if (response != null&& response.getData()!=null) {
            FormatAddressResponseData data = response.getData();
            // The success event carries the raw response data object.
            FormatAddressEvent event = new FormatAddressEvent(true,data);
            event.setOriginAddress(originAddress);
            mEventBus.post(event);
        } else {
            FormatAddressEvent event = new FormatAddressEvent(false,null);
            event.setOriginAddress(originAddress);
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()) {
            FormatAddressEvent formatAddressEvent = new FormatAddressEvent(false,null);
            formatAddressEvent.setOriginAddress(originAddress);
            copyErrorProperties(event, formatAddressEvent);
            mEventBus.post(formatAddressEvent);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_FORMAT_ADDRESS.ordinal();
    }
}
