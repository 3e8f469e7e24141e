package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.CNSendableOrderData;

/**
 * What the presenter shows on the MySendableItems screen.
 */
public interface IMySendableItemsView {

    void showNetworkError();

    void updateList(CNSendableOrderData data);
}
