/*
 * Presenter that pages through a user's invalid coupons: loadMoreInvalidCouponsList requests the
 * page after the last one loaded, and the response comes back as an event that appends coupons to
 * an accumulated list and updates the view. currentPage counts pages loaded successfully, and
 * tmpTotalPage holds the last total reported by the server, which together decide whether the list
 * has reached its end.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.data.api.apievent.QueryCouponsListDataEvent;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;
import com.milavan.wireless.postman.presentation.view.widget.IInvalidCouponsView;
import com.pnf.dex2jar0;

import java.util.ArrayList;

import javax.inject.Inject;

public class InvalidCouponsPresenter extends BasePresenter {
    private static final String LOG_TAG = "guoguo_coupons";
    private static final int PAGE_SIZE = 10;
    /**
     * Number of pages loaded so far; 0 means nothing has loaded yet, which also selects the
     * empty-error layout on failure.
     */
    private int currentPage = 0;
    private ArrayList<Coupon> invalidCouponsList = new ArrayList();
    @Inject
    IQueryCouponListAPI mQueryCouponListAPI;
    private IInvalidCouponsView mView;
    /**
     * -1 until the first accepted response, which isEndLoaded treats as not at the end.
     */
    private int tmpTotalPage = -1;

    @Inject
    public InvalidCouponsPresenter() {
        // The screens create this presenter themselves; the API comes from the app's graph.
        mQueryCouponListAPI = MilavanApplication.getInstance().component().queryCouponListApi();
    }

    public void setView(IInvalidCouponsView view) {
        this.mView = view;
    }

    public void loadMoreInvalidCouponsList() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Page numbers are 1-based: with currentPage 0 this asks for page 1, ten items per page.
        this.mQueryCouponListAPI.queryInvalidCouponsList(10, this.currentPage + 1, "mine");
    }

    public void onEvent(QueryCouponsListDataEvent.QueryInvalidCouponsListDataEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NBCouponQueryCouponListResponseEntity responseEntity = event.getData();
        // A response is accepted only if it succeeded, carries a coupon list, and reports a total
        // page count not below the pages already loaded.
        boolean b = event.isSuccess() && responseEntity != null && responseEntity.getCouponList() != null && responseEntity.getTotalPage() >= this.currentPage;
        if (b) {
            this.mView.setNormalLayout();
            this.invalidCouponsList.addAll(responseEntity.getCouponList());
            this.mView.swapData(this.invalidCouponsList);
            // Example: with total pages 3, after the first accepted response currentPage is 1 and
            // the list is not at its end; after the third it is 3 and isEndLoaded returns true.
            this.currentPage++;
            this.tmpTotalPage = responseEntity.getTotalPage();
            this.mView.setListEnd(isEndLoaded());
            this.mView.notifyList();
        } else {
            // The server's error text is shown when present, otherwise a default message.
            if (event.getErrorInfo() == null) {
                this.mView.showToast(R.string.coupons_query_error_dafault_msg);
            } else {
                this.mView.showToast(event.getErrorInfo());
            }
            // Failure on the very first page switches to the empty-error layout and marks the list
            // ended; a later failure keeps loaded coupons and flags a list error.
            if (this.currentPage == 0) {
                this.mView.setEmptyErrorLyout();
                this.mView.setListEnd(true);
                this.mView.notifyList();
            } else {
                this.mView.setListError(true);
                this.mView.setListEnd(isEndLoaded());
                this.mView.notifyList();
            }
        }
        Log.i(LOG_TAG, " invalid coupons' request result:" + responseEntity);
    }

    /**
     * Resets only the page counter; the accumulated coupons and the last total page count are left
     * as they were.
     */
    public void initCurrentPage() {
        this.currentPage = 0;
    }

    /**
     * True once a total has been received and at least that many pages have been loaded.
     */
    public boolean isEndLoaded() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.tmpTotalPage != -1 && this.tmpTotalPage <= this.currentPage;
    }
}
