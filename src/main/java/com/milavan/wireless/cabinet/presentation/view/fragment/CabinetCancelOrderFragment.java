/*
 * Screen for cancelling a cabinet order. It is built through newInstance with the order detail in
 * its arguments and reads that detail in onCreate. Once the view exists, it attaches its presenter
 * to itself and requests cancel reasons using the numeric order ID. The presenter answers through
 * swapCancelListData and renderViewByResult, which fill the reason list and set the map image and
 * tips. The cancel button sends the selected reason's code and text, with the same ID, to the
 * presenter.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.cabinet.data.entity.CabinetCancelReasonEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQuerycancelreasonResponseData;
import com.milavan.wireless.postman.presentation.view.fragment.BaseCancelOrderFragemnt;

import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetCancelOrderPresenter;
import unnamed.CabinetCancelOrderView;
import unnamed.Logger;

public class CabinetCancelOrderFragment extends BaseCancelOrderFragemnt implements CabinetCancelOrderView {

    private final String TAG = getClass().getSimpleName();
    private CabinetCancelOrderPresenter mCabinetCancelOrderPresent  = new CabinetCancelOrderPresenter();
    private CabinetOrderDetailEntity mOrderDetailEntity;

    public static CabinetCancelOrderFragment newInstance(CabinetOrderDetailEntity orderDetailEntity) {
        CabinetCancelOrderFragment fragment = new CabinetCancelOrderFragment();
        Bundle args = new Bundle();
        // This key must match the one initArguments reads.
        args.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", orderDetailEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCabinetCancelOrderPresent.attachView(this);
        // finish() does not return from this method, so queryCancelOrderReason still runs; it
        // repeats this check and skips the request when the check fails.
        if(mOrderDetailEntity == null || mOrderDetailEntity.orderInfo == null || TextUtils.isEmpty(mOrderDetailEntity.orderInfo.orderId)) {
            finish();
        }
        queryCancelOrderReason();
    }

    @Override
    protected void queryCancelOrderReason() {
        if(mOrderDetailEntity != null && mOrderDetailEntity.orderInfo != null && !TextUtils.isEmpty(mOrderDetailEntity.orderInfo.orderId)) {
            showProgressMask(true);
            try {
                // orderId is held as a string; a non-numeric value throws here and shows the
                // reload view instead of sending a query.
                mCabinetCancelOrderPresent.queryCancelReason(Long.parseLong(mOrderDetailEntity.orderInfo.orderId));
            } catch (NumberFormatException e) {
                showReloadView(true);
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void swapCancelListData(List<CabinetCancelReasonEntity> data) {
        mCancelReasonAdapter.swapData(data);
    }

    @Override
    public void renderViewByResult(MtopNborderfrontBoxserviceQuerycancelreasonResponseData data) {
        if(data != null) {
            if(data.result != null && data.result.size() > 0) {
                String orderStatus = data.result.get(0).orderStatus;
                // Only the first result entry is checked. Statuses 1000, 2000 and 3000 share one
                // background and 4000 uses another; any other status, or an empty list, leaves the
                // image unchanged.
                if("2000".equals(orderStatus) || "3000".equals(orderStatus) || "1000".equals(orderStatus)) {
                    mMapImageView.setImageResource(AppResources.DrawableIds.cabinet_cancel_order_locked_background);
                } else if("4000".equals(orderStatus)) {
                    mMapImageView.setImageResource(AppResources.DrawableIds.cabinet_cancel_order_postman_background);
                }
            }
            mTip0TextView.setText(data.tips);
            // Tip1 is set only when a maximum count is given; the formatted text is parsed as HTML
            // so markup in the string resource renders.
            if(!TextUtils.isEmpty(data.maxCancelCount)) {
                String tip1 = getString(AppResources.StringIds.postman_cancel_reason_tip1, data.maxCancelCount);
                mTip1TextView.setText(Html.fromHtml(tip1));
            }
        }
    }

    @Override
    protected void onCancelOrderButtonClick() {
        // A position of -1 means no reason is selected, so a toast is shown and no request is
        // made.
        if(mCancelReasonAdapter.getSelectedItemPosition() == -1) {
            showToast(getString(AppResources.StringIds.postman_please_select_cancel_reason));
            return;
        }
        // A selected item of any other type is ignored without feedback.
        if(mCancelReasonAdapter.getSelectedItem() instanceof CabinetCancelReasonEntity) {
            CabinetCancelReasonEntity entity = (CabinetCancelReasonEntity) mCancelReasonAdapter.getSelectedItem();
            try {
                // Relies on mOrderDetailEntity and orderInfo being present; a non-numeric ID is
                // only logged, and no cancel request is sent.
                long orderId = Long.parseLong(mOrderDetailEntity.orderInfo.orderId);
                String cancelReason = entity.cancelReason;
                String cancelReasonCode = entity.cancelReasonCode;
                mCabinetCancelOrderPresent.cancelOrder(orderId, cancelReasonCode, cancelReason);
            } catch (NumberFormatException e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mCabinetCancelOrderPresent;
    }

    private void initArguments() {
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or be given arguments under this key.
        mOrderDetailEntity = getArguments().getParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL");
    }
}
