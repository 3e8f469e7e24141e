/*
 * Loads a user's coupon lists for a view. One call asks for valid coupons and another for coupons
 * selectable for sending, and each result arrives through its own onEvent overload. On success
 * both handlers show the list and toggle the footer by whether the response reports expired
 * coupons. On failure they toast a message and show the error layout. Either way they mark the
 * list ended and refresh it, so setView must come before any result.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.data.api.apievent.QueryCouponsListDataEvent;
import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;
import com.milavan.wireless.postman.presentation.view.IValidCouponsView;

import javax.inject.Inject;

@ActivityScope
public class ValidCouponsPresenter extends BasePresenter {

    private static final String LOG_TAG = "guoguo_coupons";
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    /**
     * Set in the constructor, and set again by member injection when the presenter is built
     * through the Dagger factory.
     */
    @Inject
    IQueryCouponListAPI mQueryCouponListAPI;
    private IValidCouponsView mView;

    @Inject
    public ValidCouponsPresenter() {
        // The screens create this presenter themselves; the API comes from the app's graph.
        mQueryCouponListAPI = MilavanApplication.getInstance().component().queryCouponListApi();

    }

    public void setView(IValidCouponsView view) {
        this.mView = view;
    }

    public void loadValidCouponsList() {
        mQueryCouponListAPI.queryValidCouponsList("", "mine");
    }

    public void loadSelectableSendCouponsList() {
        // Unlike the valid-coupons call, the first argument here is null rather than an empty
        // string.
        mQueryCouponListAPI.querySelectableCouponsList(null, "send","mine");
    }

    public void onEvent(QueryCouponsListDataEvent.QueryValidCouponsListDataEvent event) {
        // Only the valid-coupons result calls initDialog, and it does so before checking success.
        mView.initDialog();

        NBCouponQueryCouponListResponseEntity data = event.getData();
        // A null data or coupon list counts as failure even when the event reports success.
        if (event.isSuccess() && data != null && data.getCouponList() != null) {
            mView.swapData(data.getCouponList());
            mView.setListEnd(true);
            if(data.hasExpired()){
                mView.showFooter();
            } else {
                mView.unShowFooter();
            }
        } else {
            // The event's error text wins; the string resource is used only when none came back.
            if (event.getErrorInfo() != null) {
                mView.showToast(event.getErrorInfo());
            } else {
                mView.showToast(R.string.coupons_query_error_dafault_msg);
            }
            mView.setEmptyErrorLyout();
            mView.setListEnd(true);
        }

        // Runs on both paths so the view redraws after either outcome.
        mView.notifyList();
    }

    public void onEvent(QueryCouponsListDataEvent.QuerySelectableCouponsListDataEvent event) {
        NBCouponQueryCouponListResponseEntity data = event.getData();
        if (event.isSuccess() && data != null && data.getCouponList() != null) {
            if(data.hasExpired()){
                mView.showFooter();
            } else {
                mView.unShowFooter();
            }
            mView.swapData(data.getCouponList());
            mView.setListEnd(true);
        } else {
            if (event.getErrorInfo() != null) {
                mView.showToast(event.getErrorInfo());
            } else {
                mView.showToast(R.string.coupons_query_error_dafault_msg);
            }
            mView.setEmptyErrorLyout();
            mView.setListEnd(true);
        }

        mView.notifyList();
    }
}
