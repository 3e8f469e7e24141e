/*
 * Drives an order-detail screen. It sends requests through the API objects and handles each typed
 * result in an onEvent overload, updating the view with a progress mask, a status-based layout,
 * toasts and dialogs. Order, take-package and grab-order events all just start a fresh detail
 * query for their order id. setView must be called before any request or event, since every path
 * uses mView. setOrderDetailEntity must be called before a cancel can fail with a status mismatch,
 * because that case queries the order again by the stored entity's id.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.os.Handler;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.eventbus.event.PostmanOrderEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.apievent.CancelOrderEvent;
import com.milavan.wireless.postman.data.api.apievent.GrabOrderEvent;
import com.milavan.wireless.postman.data.api.apievent.PutPostmanIntoBlacklistEvent;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.apievent.TakePackageEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCancelOrderEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.presentation.view.IPostmanQueryOrderDetailView;
import com.milavan.wireless.dagger.component.AppComponent;
import com.pnf.dex2jar0;

import javax.inject.Inject;

@ActivityScope
public class PostmanQueryOrderDetailPresenter extends BasePresenter {

    private static final String TAG = PostmanQueryOrderDetailPresenter.class.getName();
    /**
     * Pause in milliseconds between showing the cancel toast that carries the server's extra
     * message and finishing the screen, so the toast is seen before the screen closes.
     */
    private static final int DELAY_MILLIS = 1000;
    IPostmanQueryOrderDetailView    mView;

    @Inject
    IPostmanQueryOrderDetailApi     mPostmanQueryOrderDetailApi;
    @Inject
    IPostmanAssistAPI               mPostmanAssistApi;
    @Inject
    IPostmanCancelOrderApi          mPostmanCancelOrderApi;
    @Inject
    IPutPostmanIntoBlacklistApi     mPutPostmanIntoBlacklistApi;

    /**
     * Only read when a cancel fails with a status mismatch, to get the id of the order to query
     * again.
     */
    private PostmanOrderDetailEntity        mOrderDetailEntity;
    /**
     * Set by onCancelOrder and cleared by the first CancelOrderEvent handled after it. A cancel
     * event that arrives while it is false is ignored.
     */
    private boolean                         mIsCancelOrderRequest;

    @Inject
    public PostmanQueryOrderDetailPresenter() {
        // The screens create this presenter themselves; its APIs come from the app's graph.
        AppComponent component = MilavanApplication.getInstance().component();
        mPostmanQueryOrderDetailApi = component.postmanQueryOrderDetailApi();
        mPostmanAssistApi = component.queryPostmanAssistApi();
        mPostmanCancelOrderApi = component.postmanCancelOrderApi();
        mPutPostmanIntoBlacklistApi = component.queryPutPostmanIntoBlacklistApi();
    }

    public void setView(IPostmanQueryOrderDetailView view) {
        mView = view;
    }

    public void setOrderDetailEntity(PostmanOrderDetailEntity entity) {
        mOrderDetailEntity =entity;
    }

    /**
     * Shows the mask and starts the query. The mask is cleared in onEvent(QueryOrderDetailEvent),
     * whichever way the query ends.
     */
    public void queryOrderDetail(String orderId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(true);
        MilavanLog.i(TAG, "queryOrderDetail");
        mPostmanQueryOrderDetailApi.queryOrderDetail(orderId);
    }

    /**
     * On success the view picks its layout from the numeric order status. A successful event is
     * assumed to carry a detail with order info, since both are dereferenced without a check. On
     * failure the error view and the server's message are shown.
     */
    public void onEvent(QueryOrderDetailEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(false);
        MilavanLog.i(TAG,"QueryOrderDetailEvent is success = " + event.isSuccess());
        if (event.isSuccess()) {

            PostmanOrderDetailEntity postmanOrderDetailEntity = event.getOrderDetail();
            long status = postmanOrderDetailEntity.getOrderInfo().getOrderStatus();
            MilavanLog.i(TAG,"QueryOrderDetailEvent  success ,status = " + status);
            mView.switchViewByOrderStatus(status,postmanOrderDetailEntity);
        } else {
            MilavanLog.i(TAG,"QueryOrderDetailEvent  fail ");
            mView.showErrorView();
            mView.showToast(event.getMessage());
        }
    }

    /**
     * Each of this handler and the next two only re-queries the detail for the order id in its
     * event, so the screen reflects the latest state.
     */
    public void onEvent(PostmanOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i(TAG,"onEventMainThread ,recv event queryorderdetail");
        queryOrderDetail(event.orderId);
    }

    public void onEvent(TakePackageEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i(TAG, "onEventMainThread ,recv event TakePackageEvent");
        queryOrderDetail(event.getmPostmanTakePackageInfoEntity().getOrderId());
    }

    public void onEvent(GrabOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i(TAG, "onEventMainThread ,recv event GrabOrderEvent");
        queryOrderDetail(event.getmPostmanGrabOrderInfoEntity().getOrderId());
    }

    /**
     * Puts the order's courier on the blacklist from the screen's menu. The take-order fragment's
     * presenter tells the user the answer and queries the order again.
     */
    public void putInBlacklist(String deliveryUserId) {
        mView.showProgressMask(true);
        try {
            // A null or non-numeric id, such as "12a", makes parseLong throw. The catch clears the
            // mask and logs, and no request is sent.
            mPutPostmanIntoBlacklistApi.putPostmanIntoBlacklistApi(Long.parseLong(deliveryUserId));
        } catch (NumberFormatException e) {
            mView.showProgressMask(false);
            MilavanLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs the same way whether or not the blacklist call succeeded: the mask is cleared and the
     * popup is closed.
     */
    public void onEvent(PutPostmanIntoBlacklistEvent event) {
        mView.showProgressMask(false);
        mView.dismissPopupWindow();
    }

    public void onCancelOrder(String orderId, String reasonId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgressMask(true);
        mIsCancelOrderRequest = true;
        mPostmanCancelOrderApi.cancelOrder(orderId, reasonId);
    }

    /**
     * The flag is cleared before anything else, so a second cancel event for the same request
     * changes nothing.
     */
    public void onEvent(CancelOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mIsCancelOrderRequest) {
            mIsCancelOrderRequest = false;
            mView.showProgressMask(false);
            if (event.isSuccess()) {//成功
                // Drops the order-create entity kept by the assist API once the order is gone.
                mPostmanAssistApi.clearOrderCreateEntity();
                PostmanCancelOrderEntity cancelOrderEntity = event.getCancelOrderEntity();
                StringBuilder builder = new StringBuilder(MilavanApplication.getInstance().getResources().getString(R.string.postman_cancel_order_success));
                // With a message to show, the toast reads as the success text, a space, then the
                // server message, and finishing waits DELAY_MILLIS. Without one, the success text
                // alone is shown and the screen finishes at once.
                if (cancelOrderEntity != null && cancelOrderEntity.isShowMessage()) {
                    builder.append(" ").append(cancelOrderEntity.getMessage());
                    mView.showToast(builder.toString());
                    // A no-argument Handler posts to the calling thread's Looper, so this needs to
                    // run on a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.finishByForResult();
                        }
                    }, DELAY_MILLIS);
                } else {
                    mView.showToast(builder.toString());
                    mView.finishByForResult();
                }
            } else {
                //进行订单的状态判断。
                if ("BIZ_ERR_STATUS_DISMATCH".equals(event.getMsgCode())) {
                    mView.showMessageDialog(event.getMessage());
                    queryOrderDetail(mOrderDetailEntity.getOrderInfo().getOrderId());
                } else {
                    mView.showToast(event.getMessage());
                }
            }
        }
    }


}
