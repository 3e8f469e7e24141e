/*
 * A BaseView that can also share a given order id.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mvp.view.BaseView;

public interface INotifyReceiverView extends BaseView {
    void share(String orderId);
}
