/*
 * Presenter for the take-order screens that blacklists a postman and then refreshes the order.
 * putPostmanIntoBlacklist shows a progress mask and fires the API call; the outcome arrives later
 * as a PutPostmanIntoBlacklistEvent, and on success the presenter re-queries the order detail,
 * whose QueryOrderDetailEvent finally hides the mask. setView and setOrderDetail must be called
 * before these methods, because every path dereferences the view and the success path dereferences
 * the stored order.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.apievent.PutPostmanIntoBlacklistEvent;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.presentation.view.IPostmanBaseTakeOrderView;
import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.MilavanApplication;
import com.pnf.dex2jar0;

import javax.inject.Inject;

public class BasePostmanTakeOrderPresenter extends BasePresenter {
    private static final String TAG = BasePostmanTakeOrderPresenter.class.getName();
    private IPostmanBaseTakeOrderView mBaseTakeOrderView;
    /**
     * Set through setOrderDetail; its order id is used to refresh the detail after a successful
     * blacklist.
     */
    protected PostmanOrderDetailEntity mOrderDetail;
    @Inject
    IPostmanQueryOrderDetailApi mPostmanQueryOrderDetailApi;
    @Inject
    IPutPostmanIntoBlacklistApi mPutPostmanIntoBlacklistApi;

    @Inject
    public BasePostmanTakeOrderPresenter() {
        // The screens create this presenter themselves; its APIs come from the app's graph.
        AppComponent component = MilavanApplication.getInstance().component();
        // When the presenter is built through its Dagger factory, the members injector later
        // overwrites these two fields with its own providers' values.
        mPostmanQueryOrderDetailApi = component.postmanQueryOrderDetailApi();
        mPutPostmanIntoBlacklistApi = component.queryPutPostmanIntoBlacklistApi();
    }

    public void setView(IPostmanBaseTakeOrderView baseTakeOrderView) {
        this.mBaseTakeOrderView = baseTakeOrderView;
    }

    public void setOrderDetail(PostmanOrderDetailEntity orderDetail) {
        this.mOrderDetail = orderDetail;
    }

    /**
     * Any exception before or during the call, including a NumberFormatException from a
     * non-numeric userId, hides the mask and shows the network error toast; on success the mask
     * stays up until an event arrives.
     */
    public void putPostmanIntoBlacklist(String userId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        try {
            this.mBaseTakeOrderView.showProgressMask(true);
            this.mPutPostmanIntoBlacklistApi.putPostmanIntoBlacklistApi(Long.parseLong(userId));
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
            this.mBaseTakeOrderView.showProgressMask(false);
            this.mBaseTakeOrderView.showToast(R.string.network_error);
        }
    }

    public void onEvent(PutPostmanIntoBlacklistEvent data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (data.isSuccess()) {
            this.mBaseTakeOrderView.showToast(R.string.postman_put_in_blacklist_success);
            // The mask is deliberately left showing here; it is cleared when the refreshed order
            // detail's event comes back.
            this.mPostmanQueryOrderDetailApi.queryOrderDetail(this.mOrderDetail.getOrderInfo().getOrderId());
        } else {
            this.mBaseTakeOrderView.showProgressMask(false);
            this.mBaseTakeOrderView.showToast(R.string.network_error);
        }
    }

    /**
     * The mask is hidden whether or not the detail query succeeded.
     */
    public void onEvent(QueryOrderDetailEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.mBaseTakeOrderView.showProgressMask(false);
    }
}
