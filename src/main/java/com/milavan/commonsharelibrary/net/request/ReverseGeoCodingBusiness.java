/*
 * Turns a latitude and longitude into a CNAddressInfo through an mtop request and hands the result
 * to an IReverseGeoCodingCallback. reverseGeoCoding starts the request. The reply comes back
 * through onEvent, which calls onSuccess or onError on the callback and then unregisters this
 * object from the event bus.
 */
package com.milavan.commonsharelibrary.net.request;

import android.content.Context;

import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.net.callback.IReverseGeoCodingCallback;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNAddressServiceReverseGeoCodingRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNAddressServiceReverseGeoCodingResponse;

public class ReverseGeoCodingBusiness extends BaseMTopBusiness {
    /**
     * The callback may be null, so each call on it below is guarded.
     */
    private IReverseGeoCodingCallback mCallback;
    private int                       requestType;

    /**
     * This constructor stores the callback and calls setRegisteEventBus(true, this), which
     * registers this object on the event bus.
     */
    public ReverseGeoCodingBusiness(Context context, int requestType,
                                    IReverseGeoCodingCallback mCallback) {
        super(false, true, new BaseBusinessListener(context, requestType));
        this.mCallback = mCallback;
        this.requestType =requestType;
        this.setRegisteEventBus(true, this);
    }

    /**
     * This constructor does not call setRegisteEventBus and sets no callback. setCallback can
     * supply a callback later.
     */
    public ReverseGeoCodingBusiness(Context context, int requestType) {
        super(false, true, new BaseBusinessListener(context, requestType));
        this.requestType =requestType;
    }

    public void setCallback(IReverseGeoCodingCallback mcallBack){
        this.mCallback = mcallBack;
    }

    /**
     * Sends the coordinates with no business type tag, unlike the requests in SentPackageBusiness.
     */
    public void reverseGeoCoding(double latitude, double longitude) {
        MtopCnwirelessCNAddressServiceReverseGeoCodingRequest request = new MtopCnwirelessCNAddressServiceReverseGeoCodingRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        this.startRequest(request, MtopCnwirelessCNAddressServiceReverseGeoCodingResponse.class);
    }

    /**
     * A reply with data leads to onSuccess, and one without data leads to onError. A null reply
     * reaches neither. Whatever the outcome, this object is unregistered from the event bus once
     * the reply has been handled.
     */
    public void onEvent(
            MtopCnwirelessCNAddressServiceReverseGeoCodingResponse mtopResponse) {
        if (mtopResponse != null) {
            if (mtopResponse.getData() != null) {
                CNAddressInfo data = mtopResponse.getData();

                if (mCallback != null) {
                    mCallback.onSuccess(data);
                }
            }else{
                if (mCallback != null) {
                    mCallback.onError();
                }
            }
        }
        unregisterEventBus(this);
    }

}
