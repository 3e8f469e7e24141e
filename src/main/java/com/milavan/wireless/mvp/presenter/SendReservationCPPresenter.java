/*
 * Presenter for a door-pickup order form: it creates the order through one injected API and caches
 * the sender's and receiver's details for later prefill. The sender's name and phone are saved to
 * shared preferences under keys scoped to the current user, the sender's address under keys scoped
 * to user and city, and the receiver's address through the address API. The order result arrives
 * as CreateSelfDoorSenderOrderByAppEvent and becomes either a success callback or a failure
 * callback with a message.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.CreateSelfDoorSenderOrderByAppEvent;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.model.IcreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationCPView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class SendReservationCPPresenter extends BasePresenter {

    private IcreateSelfDoorSenderOrderByAppAPI mCreateSelfDoorSenderOrderByAppAPI;
    private IQueryUserAddressAPI mUserAddressAPI;
    private SharedPreUtils mSharePreUtils;

    private ISendReservationCPView mView;

    public void setView(ISendReservationCPView view) {
        this.mView = view;
    }

    /**
     * Both APIs and the shared-preferences helper are resolved once, here, in the constructor.
     */
    public SendReservationCPPresenter() {
        mCreateSelfDoorSenderOrderByAppAPI = InjectContainer.getIcreateSelfDoorSenderOrderByAppAPI();
        mUserAddressAPI = InjectContainer.getIQueryUserAddressAPI();
        mSharePreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    }

    public void createSelfDoorSenderOrderByAppAPI(String templateId, SenderInfo senderInfo, ReceiverInfo receiverInfo) {
        mCreateSelfDoorSenderOrderByAppAPI.createSelfDoorSenderOrderByAppAPI(templateId, senderInfo, receiverInfo);
    }

    /**
     * Keys are the prefix plus the user id with no separator, so user id 123 gives
     * key_sender_name123 and key_sender_phone123; a null senderInfo throws.
     */
    public void cacheSenderInfo(SenderInfo senderInfo) {
        String userId = RuntimeUtils.getInstance().getUserId();
        mSharePreUtils.saveStorage("key_sender_name" + userId, senderInfo.getName());
        mSharePreUtils.saveStorage("key_sender_phone" + userId, senderInfo.getPhone());
    }

    /**
     * The suffix holds both user id and city code, so each city keeps its own cached address: user
     * 123 in city 330100 gives key_sender_areaid_123_330100. Neither senderInfo nor cityInfo may
     * be null.
     */
    public void cacheSenderAddress(SenderInfo senderInfo, ReservationConfigModel.CityInfo cityInfo) {
        String userId = RuntimeUtils.getInstance().getUserId();
        String appendKey = "_" + userId + "_" + cityInfo.cityCode;
        mSharePreUtils.saveStorage("key_sender_areaid" + appendKey, senderInfo.getAreaId());
        mSharePreUtils.saveStorage("key_sender_areastring" + appendKey, senderInfo.getAreaString());
        mSharePreUtils.saveStorage("key_sender_address" + appendKey, senderInfo.getAddress());
    }

    /**
     * Receiver details go through the address API, not shared preferences.
     */
    public void cacheReceiverInfo(ReceiverInfo receiverInfo) {
        mUserAddressAPI.saveReceiverAddress(receiverInfo);
    }

    /**
     * The order counts as created only when the event succeeded and the returned data's own
     * success flag is true; a successful event with null data is treated as a failure.
     */
    public void onEvent(final CreateSelfDoorSenderOrderByAppEvent event) {
        boolean isSuccess = false;
        if (event.isSuccess()) {
            if (event.data != null) {
                isSuccess = event.data.success;
            }
        }
        if (isSuccess) {
            mView.onCreateSelfDoorSenderOrderByAppSuccess();
        } else {
            // Fixed default message, used when the data is null or its message is empty; a
            // non-empty server message replaces it.
            String message = "下单失败，请稍后再试";
            if (event.data != null && !TextUtils.isEmpty(event.data.message)) {
                message = event.data.message;
            }
            mView.onCreateSelfDoorSenderOrderByAppFail(message);
        }
    }

}
