/*
 * Requests the user's sendable orders and routes the reply to the view set through setView.
 * queryOrders only starts the request; the data comes back later through onEvent. There, a network
 * failure goes to showNetworkError and anything else goes to updateList, so the view must be set
 * before a reply arrives.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mtop.business.response.data.CNSendableOrderData;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.ISendableOrderAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMySendableItemsView;
import com.milavan.wireless.startup.InjectContainer;

public class MySendableItemsPresenter extends BasePresenter {

    private ISendableOrderAPI mSendableOrderAPI = InjectContainer.getISendableOrderAPI();
    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
    private IMySendableItemsView mView;

    public void setView(IMySendableItemsView mView) {
        this.mView = mView;
    }

    public void queryOrders() {
        mSendableOrderAPI.query("1", ISendableOrderAPI.XIAN_YU_MAX_SIZE, 1);
    }

    public boolean isCachedLocation() {
        return mNearbyStationAPI.isCachedLocation();
    }

    public void onEvent(CNSendableOrderData data) {
        // Only this exact status string counts as a network failure; any other status, including
        // null, is treated as data for updateList.
        if ("ANDROID_SYS_NETWORK_ERROR".equals(data.NETWORK_STATUS)) {
            mView.showNetworkError();
        } else {
            mView.updateList(data);
        }
    }
}
