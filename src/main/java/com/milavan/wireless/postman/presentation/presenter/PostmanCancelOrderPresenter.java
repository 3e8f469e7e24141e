/*
 * Runs the two steps of cancelling an order: getCancelReason loads the reasons, then onCancelOrder
 * or cancelOrder sends the cancellation. Each request shows the view's progress mask, and the
 * matching onEvent handler hides it before it branches on success. After a successful cancel the
 * assist API's stored order-create entity is cleared and the view is finished. That happens at
 * once, or one second later when the server adds a message to show.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.os.Handler;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.CancelReasonEvent;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.apievent.CancelOrderEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCancelOrderEntity;
import com.milavan.wireless.postman.presentation.view.IPostmanCancelOrderView;
import com.milavan.wireless.dagger.component.AppComponent;
import com.pnf.dex2jar0;

import javax.inject.Inject;

public class PostmanCancelOrderPresenter extends BasePresenter {

    /**
     * Milliseconds between showing the extended success toast and finishing the view.
     */
    private static final int DELAY_MILLIS = 1000;

    IPostmanCancelOrderView mView;
    @Inject
    ICancelReasonAPI mCancelReasonApi;
    @Inject
    IPostmanCancelOrderApi mPostmanCancelOrderApi;
    @Inject
    IPostmanAssistAPI mPostmanAssistApi;

    @Inject
    public PostmanCancelOrderPresenter() {
        // The screens create this presenter themselves; its APIs come from the app's graph.
        AppComponent component = MilavanApplication.getInstance().component();
        // When the presenter is built through PostmanCancelOrderPresenter_Factory, the members
        // injector then reassigns these three fields, so the injected providers' values replace
        // these lookups.
        mCancelReasonApi = component.queryCancelReasonApi();
        mPostmanCancelOrderApi = component.postmanCancelOrderApi();
        mPostmanAssistApi = component.queryPostmanAssistApi();
    }

    public void setView(IPostmanCancelOrderView view) {
        mView = view;
    }

    public void getCancelReason(String orderId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(true);
        mCancelReasonApi.getReason(orderId);
    }

    public void onEvent(final CancelReasonEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(false);
        // On failure the reload view is shown along with the error text as a toast; on success it
        // is hidden and the view gets the reasons list.
        if (event.isSuccess()) {
            mView.showReloadView(false);
            mView.swapData(event.getReasons());
        } else {
            mView.showReloadView(true);
            mView.showToast(event.getErrorMsg());
        }
    }

    /**
     * Sends the cancellation with one reason string; cancelOrder below sends a reason code and its
     * text instead. The mask stays up until a handler clears it.
     */
    public void onCancelOrder(String orderId, String reason) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(true);
        mPostmanCancelOrderApi.cancelOrder(orderId, reason);
    }

    public void cancelOrder(String orderId, String reasonCode, String reasonText) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(true);
        mPostmanCancelOrderApi.cancelOrder(orderId, reasonCode, reasonText);
    }

    public void onEvent(CancelOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(false);
        if (event.isSuccess()) {
            // Cleared only on success; a failed cancel leaves whatever the assist API holds
            // untouched.
            mPostmanAssistApi.clearOrderCreateEntity();
            PostmanCancelOrderEntity entity = event.getCancelOrderEntity();
            StringBuilder showMessage = new StringBuilder(MilavanApplication.getInstance().getResources()
                    .getString(R.string.postman_cancel_order_success));
            // Example: with success text S and server message M, the toast reads "S M" and the
            // view finishes after DELAY_MILLIS; a null entity or one with isShowMessage false
            // shows just S and finishes at once.
            if (entity != null && entity.isShowMessage()) {
                showMessage.append(" ").append(entity.getMessage());
                mView.showToast(showMessage.toString());
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.finishByForResult();
                    }
                }, DELAY_MILLIS);
            } else {
                mView.showToast(showMessage.toString());
                mView.finishByForResult();
            }
        } else {
            // The status-mismatch code gets a message dialog; every other failure code gets a
            // toast with the event's message.
            if ("BIZ_ERR_STATUS_DISMATCH".equals(event.getMsgCode())) {
                mView.showMessageDialog(event.getMessage());
            } else {
                mView.showToast(event.getMessage());
            }
        }
    }
}
