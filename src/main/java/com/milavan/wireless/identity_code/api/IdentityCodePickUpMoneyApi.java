/*
 * Requests the pick-up earnings info and passes the raw string from the reply to an
 * OnRequestResultListener. fetchPickUpMoney stores the listener and sends a PickupMakeMoneyRequest
 * through mMtopUtil with PickupMakeMoneyData as the response class. onEvent gets that response
 * from EventBus and forwards data.data.data unparsed.
 */
package com.milavan.wireless.identity_code.api;

import com.milavan.wireless.identity_code.api.request.PickupMakeMoneyRequest;
import com.milavan.wireless.identity_code.entity.PickupMakeMoneyData;
import com.milavan.wireless.identity_code.listener.OnRequestResultListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class IdentityCodePickUpMoneyApi extends BaseAPI{

    private OnRequestResultListener<String> listener;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.IDENTITY_MAKE_MONEY.ordinal();
    }

    /**
     * 获取赚钱信息
     * @param listener
     */
    public void fetchPickUpMoney(OnRequestResultListener<String> listener){
        // A later fetch overwrites this, so a pending reply goes to the newest listener.
        this.listener = listener;
        PickupMakeMoneyRequest req = new PickupMakeMoneyRequest();
        mMtopUtil.request(req, getRequestType(), PickupMakeMoneyData.class);
    }

    /**
     * 得到赚钱的相关信息
     * @param data
     */
    public void onEvent(PickupMakeMoneyData data) {
        if(listener != null){
            // data.data must be present or this throws; the inner string is forwarded even when
            // null, and parsing is left to the listener.
            listener.onResult(data.data.data);
        }
    }

    public void onDestroy() {
        // Because of this check, repeated onDestroy calls do nothing after the first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
