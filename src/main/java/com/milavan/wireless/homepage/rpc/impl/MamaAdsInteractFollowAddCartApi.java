/*
 * Asks the server to run a combined workflow for an ad, "follow,cart", which follows and adds an
 * item to the cart in one request, and reports the result to a caller's callback. One lazily
 * created instance stores the latest callback. addFollowAndCart builds the request from the
 * interaction map and sends it. The onEvent overloads then call onSuccess or onFailed. Numeric ids
 * are parsed leniently, so the request is always sent, even when ids are missing.
 */
package com.milavan.wireless.homepage.rpc.impl;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.request.MtopAlimamaInsaTradeWorkflowPerformRequest;
import com.milavan.wireless.homepage.rpc.response.MtopAlimamaFollowAddCardResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.Map;

public class MamaAdsInteractFollowAddCartApi extends BaseAPI {

    private static MamaAdsInteractFollowAddCartApi followAddCartInstance;

    private IAdInteractCartAddCallback callback;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized MamaAdsInteractFollowAddCartApi getInstance() {
        if (followAddCartInstance == null) {
            followAddCartInstance = new MamaAdsInteractFollowAddCartApi();
        }
        return followAddCartInstance;
    }

    private MamaAdsInteractFollowAddCartApi() {

    }

    public void addFollowAndCart(long requestId, Map<String, String> interParams,
                                 IAdInteractCartAddCallback callback) {
        this.callback = callback;
        MtopAlimamaInsaTradeWorkflowPerformRequest request = new MtopAlimamaInsaTradeWorkflowPerformRequest();
        // Each numeric id falls back to 0 when it is absent or cannot be parsed; for example,
        // skuId "abc" logs a warning and becomes 0.
        request.setCartItemId(parseLongParam("itemId", interParams));
        request.setSkuId(parseLongParam("skuId", interParams));
        request.setSellerId(parseLongParam("sellerId", interParams));
        // Unlike parseLongParam, these direct get calls need a non-null map. creativeId and asac
        // are copied raw and may be null.
        request.setCreativeId(interParams.get("creativeId"));
        request.setPid("12");
        request.setAsac(interParams.get("asac"));
        request.setQuantity(1L);
        request.setWorkflow("follow,cart");
        request.setReqId(String.valueOf(requestId));
        mMtopUtil.sendRequest(request, getRequestType()
                , MtopAlimamaFollowAddCardResponse.class);
    }

    /**
     * Returns 0 for a null map, an empty key, a missing entry, or text that Long.parseLong
     * rejects, so a 0 result cannot be told apart from a real zero id.
     */
    private long parseLongParam(String key, Map<String, String> maps) {
        if (maps != null &&
                !TextUtils.isEmpty(key) &&
                maps.get(key) != null) {
            try {
                return Long.parseLong(maps.get(key));
            } catch (Exception e) {
                MilavanLog.w("AD_SPLASH", "getSplashInteractParam error：" + e.getMessage());
                return 0;
            }
        }
        return 0;
    }


    public void onEvent(MtopAlimamaFollowAddCardResponse followAddCardResponse) {
        // Success needs a data object with status 0, so onSuccess always receives 0.
        if (followAddCardResponse.getData() != null &&
                followAddCardResponse.getData().getStatus() == 0) {
            // succ
            if (callback != null) {
                callback.onSuccess(followAddCardResponse.getData().getStatus());
            }
        } else {
            // fail
            if (callback != null) {
                // Failure passes on the server's status when data exists, so status 3 gives
                // onFailed(3). Only a missing data object gives -1.
                callback.onFailed(followAddCardResponse.getData() == null ? -1 :
                        followAddCardResponse.getData().getStatus());
            }
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Only errors tagged with this request type reach the callback, and errors from other APIs
        // are ignored.
        if (event != null && event.getRequestType() == getRequestType()) {
            // fail
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MAMA_AD_FOLLOW_ADDCART.ordinal();
    }
}
