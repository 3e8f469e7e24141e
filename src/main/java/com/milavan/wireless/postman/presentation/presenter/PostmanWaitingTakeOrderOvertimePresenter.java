/*
 * Recreates an order with a coupon value, then fetches the new order's detail, keeping one
 * progress mask up across both requests. onRecreateOrder shows the mask. A successful recreate
 * event chains straight into a detail query, and the mask is cleared only when that query's result
 * arrives; a failed recreate clears it at once. The view must be set first, and for the
 * booking-time failure it must also be a Fragment, since the dialog callback casts it to reach its
 * activity.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.support.v4.app.Fragment;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.apievent.RecreateOrderEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingTakeOrderOvertimeView;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.MilavanApplication;
import com.pnf.dex2jar0;

import javax.inject.Inject;

@ActivityScope
public class PostmanWaitingTakeOrderOvertimePresenter extends BasePostmanTakeOrderPresenter{

    private static final String TAG = PostmanWaitingTakeOrderOvertimePresenter.class.getName();

    @Inject
    IPostmanRecreateOrderApi        mPostmanRecreateOrderApi;
    @Inject
    IPostmanQueryOrderDetailApi     mPostmanQueryOrderDetailApi;

    IPostmanWaitingTakeOrderOvertimeView mPostmanWaitingTakeOrderOvertimeView;

    @Inject
    public PostmanWaitingTakeOrderOvertimePresenter() {
        // The screens create this presenter themselves; its APIs come from the app's graph.
        AppComponent component = MilavanApplication.getInstance().component();
        mPostmanRecreateOrderApi = component.postmanRecreateOrderApi();
        mPostmanQueryOrderDetailApi = component.postmanQueryOrderDetailApi();
    }

    public void setView(IPostmanWaitingTakeOrderOvertimeView view) {
        super.setView(view);
        mPostmanWaitingTakeOrderOvertimeView = view;
    }

    public void onRecreateOrder(String packageId, long couponValue) {
        mPostmanWaitingTakeOrderOvertimeView.showProgressMask(true);
        mPostmanRecreateOrderApi.recreateOrder(packageId, couponValue);

    }

    /**
     * On success the mask stays up, because the detail query for the new order id follows and its
     * handler clears it.
     */
    public void onEvent(RecreateOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.isSuccess()) {
            //在这边需要重新进行订单终点的网络获取。
            String orderId = event.getNewOrderId();
            mPostmanQueryOrderDetailApi.queryOrderDetail(orderId);
        } else {
            String msgCode = event.getMsgCode();
            mPostmanWaitingTakeOrderOvertimeView.showProgressMask(false);
            // This code gets a dialog whose confirm action opens the order list by URI and closes
            // this screen. Any other failure only shows a toast.
            if ("GRAB_IN_BOOK_TIME".equals(msgCode)) {
                mPostmanWaitingTakeOrderOvertimeView.showMessageDialog(event.getMessage(), new Function<Void,Void>() {
                    @Override
                    public Void execute(Void... params) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        //同时进行页面的关闭
                        Nav.from(((Fragment)mPostmanWaitingTakeOrderOvertimeView).getActivity()).toUri("guoguo://go/postman_order");
                        mPostmanWaitingTakeOrderOvertimeView.finish();
                        return null;
                    }
                });
            } else {
                mPostmanWaitingTakeOrderOvertimeView.showToast(event.getMessage());
            }

        }
    }

    /**
     * Overrides the inherited handler without calling super, so here a detail result of either
     * outcome only clears the mask.
     */
    @Override
    public void onEvent(QueryOrderDetailEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mPostmanWaitingTakeOrderOvertimeView.showProgressMask(false);
    }
}
