/*
 * Shares an order's details to its receiver and reports the outcome on screen. share shows the
 * progress mask and sends the current user's id, with the order id, scene, token and images, to
 * the share API singleton taken in the constructor. onEvent takes the NotifyReceiverShareEvent,
 * clears the mask, and passes the view either the share result or the error message. setView must
 * run before either method, because both use mView with no null check.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.INotifyReceiverShareApi;
import com.milavan.wireless.postman.data.api.apievent.NotifyReceiverShareEvent;
import com.milavan.wireless.postman.data.api.impl.NotifyReceiverShareApi;
import com.milavan.wireless.postman.presentation.view.INotifyReceiverView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

import java.util.List;

public class NotifyReceiverPresenter extends BasePresenter {
    private INotifyReceiverShareApi mShareApi;
    private INotifyReceiverView mView;

    public NotifyReceiverPresenter() {
        mShareApi = NotifyReceiverShareApi.getInstance();
    }

    public void setView(INotifyReceiverView view) {
        mView = view;
    }

    public void share(long orderId, String shareScene, String taoToken, List<String> images) {
        mView.showProgressMask(true);
        // The id is a string from RuntimeUtils; Long.parseLong throws NumberFormatException when
        // it is null or not a decimal number, after the mask is already shown.
        String user_id = RuntimeUtils.getInstance().getUserId();
        mShareApi.share(Long.parseLong(user_id), orderId, shareScene, taoToken, images);
    }

    public void onEvent(NotifyReceiverShareEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(false);
        if (event.isSuccess()) {
            mView.share(event.mResponse.result);
        } else {
            mView.showToast(event.getMessage());
        }
    }
}
