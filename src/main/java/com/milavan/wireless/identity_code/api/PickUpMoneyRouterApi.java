/*
 * Requests the pick-up earnings header info and passes the reply's raw string to an
 * OnRequestResultListener. fetchPickUpMoneyRouter stores the listener and sends a
 * PickupMoneyRouterRequest through mMtopUtil with PickupMakeMoneyRouterData as the response class.
 * onEvent receives that response through EventBus and hands on its inner string. onDestroy
 * detaches this object from the default bus.
 */
package com.milavan.wireless.identity_code.api;

import com.milavan.wireless.identity_code.api.request.PickupMoneyRouterRequest;
import com.milavan.wireless.identity_code.entity.PickupMakeMoneyRouterData;
import com.milavan.wireless.identity_code.listener.OnRequestResultListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class PickUpMoneyRouterApi extends BaseAPI {

    private OnRequestResultListener<String> listener;

    @Override
    protected int getRequestType() {
        // The ordinal is the request id, so reordering the enum's constants changes it.
        return ECNMtopRequestType.PICK_UP_MONEY_ROUTER.ordinal();
    }

    /**
     * 获取赚钱头部图片
     * @param listener
     */
    public void fetchPickUpMoneyRouter(OnRequestResultListener<String> listener){
        // Overwritten on every fetch; the reply reaches whichever listener was set last.
        this.listener = listener;
        PickupMoneyRouterRequest req = new PickupMoneyRouterRequest();
        mMtopUtil.request(req, getRequestType(), PickupMakeMoneyRouterData.class);
    }

    /**
     * 得到赚钱的相关头部信息
     * @param data
     */
    public void onEvent(PickupMakeMoneyRouterData data) {
        if(listener != null){
            // data.data must not be null. Its data string goes to the listener even when null.
            listener.onResult(data.data.data);
        }
    }

    public void onDestroy() {
        // Because of this check, onDestroy can be called again without effect once unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
