/*
 * Adds an ad's item to the cart and reports the outcome to a caller's callback. One lazily created
 * instance holds the most recent callback. addToCart stores that callback, then builds and sends
 * the request. The reply or error arrives later through the onEvent overloads, which call
 * onSuccess or onFailed. The callback field is shared, so if a second addToCart comes before the
 * first reply, both outcomes go to the newer callback.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.request.MtopAlimamaInsaTradeCartAddRequest;
import com.milavan.wireless.homepage.rpc.response.MtopAlimamaInsaTradeCartAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.Map;

public class MamaAdsInteractApi extends BaseAPI {

    private static MamaAdsInteractApi instance;

    private IAdInteractCartAddCallback callback;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized MamaAdsInteractApi getInstance() {
        if (instance == null) {
            instance = new MamaAdsInteractApi();
        }
        return instance;
    }

    private MamaAdsInteractApi() {

    }

    public void addToCart(Map<String, String> interParams,
                          IAdInteractCartAddCallback callback) {
        this.callback = callback;
        MtopAlimamaInsaTradeCartAddRequest addRequest = new MtopAlimamaInsaTradeCartAddRequest();
        // Without an itemId entry the request is still sent, but with no item fields set. An
        // itemId that is not a decimal long makes Long.parseLong throw NumberFormatException
        // before anything is sent.
        if (interParams.get("itemId") != null) {
            long itemId = Long.parseLong(interParams.get("itemId"));
            addRequest.setItemId(itemId);
            addRequest.setQuantity(1L);
            addRequest.setReqId("27");
        }
        mMtopUtil.sendRequest(addRequest, getRequestType()
                , MtopAlimamaInsaTradeCartAddResponse.class);
    }


    public void onEvent(MtopAlimamaInsaTradeCartAddResponse addResponse) {
        // Success needs a data object with status 0, so onSuccess always receives 0. A missing
        // data object or any other status is reported as -1, and the server's status is not passed
        // on.
        if (addResponse.getData() != null &&
                addResponse.getData().getStatus() == 0) {
            // succ
            if (callback != null) {
                callback.onSuccess(addResponse.getData().getStatus());
            }
        } else {
            // fail
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events from every API share this type, so only errors tagged with this request
        // type reach the callback.
        if (event != null && event.getRequestType() == getRequestType()) {
            // fail
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MAMA_AD_INTERACT_CARTADD.ordinal();
    }
}
