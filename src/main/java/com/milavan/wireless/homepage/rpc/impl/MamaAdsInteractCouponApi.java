/*
 * Claims an ad coupon and reports the outcome to a caller's callback. One lazily created instance
 * keeps the latest callback, which addCoupon sets before it sends the request. The onEvent
 * overloads later turn the reply or a matching error into onSuccess or onFailed. Calls that
 * overlap share that callback field, so the newest caller hears every outcome.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.request.MtopAlimamaInsaTradeCouponAddRequest;
import com.milavan.wireless.homepage.rpc.response.MtopAlimamaCouponAddResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.Map;

public class MamaAdsInteractCouponApi extends BaseAPI {
    private static MamaAdsInteractCouponApi couponInstance;

    private IAdInteractCartAddCallback callback;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized MamaAdsInteractCouponApi getInstance() {
        if (couponInstance == null) {
            couponInstance = new MamaAdsInteractCouponApi();
        }
        return couponInstance;
    }

    private MamaAdsInteractCouponApi() {

    }

    public void addCoupon(long requestId,
                          Map<String, String> interParams,
                          IAdInteractCartAddCallback callback) {
        this.callback = callback;
        MtopAlimamaInsaTradeCouponAddRequest addCouponRequest = new MtopAlimamaInsaTradeCouponAddRequest();
        // This test uses containsKey, so a key mapped to null still fills the fields. asac is
        // copied even when it is absent, as null. With no activityCode key, the request goes out
        // with none of these fields set.
        if (interParams.containsKey("activityCode")) {
            addCouponRequest.setActivityCode(interParams.get("activityCode"));
            addCouponRequest.setAsac(interParams.get("asac"));
            addCouponRequest.setPid(12L);
            // requestId travels as its decimal string; for example, 42 becomes "42".
            addCouponRequest.setRequestId(String.valueOf(requestId));
        }
        mMtopUtil.sendRequest(addCouponRequest, getRequestType()
                , MtopAlimamaCouponAddResponse.class);
    }


    public void onEvent(MtopAlimamaCouponAddResponse addResponse) {
        // Only a data object with status 0 counts as success, so onSuccess always gets 0. Every
        // other case reports -1.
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
        // Errors of other request types also arrive here, and the request-type test ignores them.
        if (event != null && event.getRequestType() == getRequestType()) {
            // fail
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }


    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MAMA_AD_INTERACT_COUPONADD.ordinal();
    }
}
