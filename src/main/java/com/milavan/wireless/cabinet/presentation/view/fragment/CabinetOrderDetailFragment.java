/*
 * Shows the detail of one cabinet order. It resolves an order id from the fragment arguments or
 * the launching URI, asks the presenter to load that order, and then fills the courier,
 * cancel-reason and pick-up-code panels before loading the order-info web page. Every panel starts
 * hidden in onViewCreated and is shown only once setData receives an entity. The reload view stays
 * hidden until showReloadView is called with another visibility, and tapping it repeats the load.
 * The hosting activity must implement CabinetOrderDetailListener, which gets each loaded entity
 * first; the entity is also cached as JSON through SharedPreUtils.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.taobao.windvane.webview.WVWebView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.presentation.view.widget.CabinetOrderDetailPickUpCodeView;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.presentation.view.fragment.BaseOrderDetailFragment;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderDetailCancelReasonView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderDetailPostmanInfoView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;

import java.util.Map;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.Logger;
import unnamed.CabinetOrderDetailPresenter;
import unnamed.CabinetOrderDetailView;

public class CabinetOrderDetailFragment extends BaseOrderDetailFragment implements View.OnClickListener, CabinetOrderDetailView {

    /**
     * Instance field built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Relative page path; initUrl turns it into a full URL for the current environment through
     * URLUtils.formatByEnv.
     */
    private static final String ORDER_INFO_WEB_VIEW_PATH = "guoguo/grab2post-guoguo-online/order-detail-sheet.html";

    private CabinetOrderDetailPresenter mPresenter;
    private String mOrderId;
    private CabinetOrderDetailListener mFragmentListener;
    private PostmanOrderDetailPostmanInfoView mPostmanInfoView;
    private View mDivider0View;
    private PostmanOrderDetailCancelReasonView mCancelReasonView;
    private CabinetOrderDetailPickUpCodeView mPickUpCodeView;
    private View mReloadView;

    /**
     * Caches the activity as the listener so setData can call it without checks. An activity that
     * does not implement the interface fails here with a ClassCastException naming it, rather than
     * later during a load.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mFragmentListener = (CabinetOrderDetailListener) getActivity();
        } catch (ClassCastException ignored) {
            throw new ClassCastException(
                    getActivity().toString() + " must implement CabinetOrderDetailFragment.CabinetOrderDetailFragmentListener");
        }
    }

    /**
     * The presenter is created and attached here, before onViewCreated runs initData, so
     * loadOrderDetail always has a view to report to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CabinetOrderDetailPresenter();
        mPresenter.attachView(CabinetOrderDetailFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.cabinet_order_detail_fragment, container, false);
    }

    /**
     * Order matters: the id is resolved before any view work, and the views are bound and hidden
     * before initData, so a fast result from the presenter finds every field already set. mWebView
     * is not bound in this method.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initOrderId();
        mPostmanInfoView = view.findViewById(AppResources.ViewIds.postman_info_view);
        mDivider0View = view.findViewById(AppResources.ViewIds.divider_0_view);
        mCancelReasonView = view.findViewById(AppResources.ViewIds.cancel_reason_view);
        mPickUpCodeView = view.findViewById(AppResources.ViewIds.pick_up_code_view);
        mReloadView = view.findViewById(AppResources.ViewIds.reload_view);
        mPostmanInfoView.setVisibility(View.GONE);
        mDivider0View.setVisibility(View.GONE);
        mCancelReasonView.setVisibility(View.GONE);
        mPickUpCodeView.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        showReloadView(View.GONE);
        mReloadView.setOnClickListener(this);
        initData();
    }

    /**
     * Used both for the first load and by the reload view. A null id sends no request. A
     * non-numeric id, such as "A12", makes parseLong throw; the exception is only logged and no
     * request is made.
     */
    private void initData() {
        if (mOrderId != null) {
            try {
                long orderId = Long.parseLong(mOrderId);
                mPresenter.loadOrderDetail(orderId);
            } catch (NumberFormatException e) {
                Logger.warning(TAG, e.getMessage());
            }
        }
    }

    /**
     * Resolves the id in order of precedence: the orderInfo.orderId of a parcelable "orderDetail"
     * argument, then the "orderId" string argument, then the orderId query parameter of the
     * activity's intent URI. Arguments must be set, because getArguments() is used directly.
     */
    private void initOrderId() {
        CabinetOrderDetailEntity orderDetailEntity = null;
        if (getArguments().getParcelable("orderDetail") != null) {
            orderDetailEntity = getArguments().getParcelable("orderDetail");
        }

        if (orderDetailEntity != null) {
            mOrderId = orderDetailEntity.orderInfo.orderId;
        } else {
            mOrderId = getArguments().getString("orderId");
        }

        if (TextUtils.isEmpty(mOrderId)) {
            // fall back to the orderId query parameter of the launching URI
            Uri uri = getActivity().getIntent().getData();
            if (uri != null) {
                Map<String, String> urlParam = UrlParamUtil.saxURLRequest(uri.toString());
                if (urlParam != null && urlParam.size() > 0) {
                    mOrderId = urlParam.get("orderId");
                }
            }
        }

        // Still empty after all three sources: a toast is shown and the screen finishes. initData
        // still runs afterwards; with a null id it does nothing, and with "" parseLong throws and
        // the exception is only logged.
        if (TextUtils.isEmpty(mOrderId)) {
            showToast("参数错误,须传orderDetail或orderID");
            CabinetOrderDetailFragment.this.finish();
        }
    }

    /**
     * View-interface callback; visibility is one of the View constants, such as View.VISIBLE or
     * View.GONE.
     */
    @Override
    public void showReloadView(int visibility) {
        mReloadView.setVisibility(visibility);
    }

    /**
     * Only the reload view is registered with this listener, and a tap simply reruns initData with
     * the id already resolved.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.ViewIds.reload_view) {
            initData();
        }
    }

    /**
     * Supplies the WVWebView from the inflated layout to BaseOrderDetailFragment.
     */
    @Override
    protected WVWebView initWebView(View view) {
        return (WVWebView) view.findViewById(AppResources.ViewIds.webview);
    }

    /**
     * URL of the order-info page that the base class loads for the current environment.
     */
    @Override
    protected String initUrl() {
        return URLUtils.formatByEnv(ORDER_INFO_WEB_VIEW_PATH);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The listener is notified before any panel is filled. The entity is cached before
     * setOrderInfoWebView runs, so the stored JSON already exists when the web page is loaded.
     */
    @Override
    public void setData(CabinetOrderDetailEntity orderDetailEntity) {
        mFragmentListener.onDataLoaded(orderDetailEntity);
        setPostmanInfoView(orderDetailEntity);
        setCancelReasonView(orderDetailEntity);
        setPickUpCodeView(orderDetailEntity);
        saveDataToSharePrefence(orderDetailEntity);
        setOrderInfoWebView();
    }

    /**
     * Any serialization or storage exception is swallowed, so a caching failure never blocks the
     * rest of setData.
     */
    private void saveDataToSharePrefence(CabinetOrderDetailEntity orderDetailEntity) {
        try {
            String stringJson = JSON.toJSONString(orderDetailEntity);
            SharedPreUtils.getInstance().setOrderDetailJson(stringJson);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Three cases. If the code is empty and cancelOperator is 4, the panel is shown in its
     * cancelled state. If the code is empty and cancelOperator has any other value, the panel is
     * hidden. If the code is non-empty, the code is shown with a tip.
     */
    private void setPickUpCodeView(CabinetOrderDetailEntity orderDetailEntity) {
        String boxAuthCode = orderDetailEntity.boxAuthCode;
        if (TextUtils.isEmpty(boxAuthCode)) {
            // boxAuthCode is empty
            if (orderDetailEntity.cancelOperator == 4) {
                mPickUpCodeView.setVisibility(View.VISIBLE);
                mPickUpCodeView.resetToCancelledState();
            } else {
                mPickUpCodeView.setVisibility(View.GONE);
            }
        }
        // boxAuthCode is not empty
        else {
            mPickUpCodeView.setVisibility(View.VISIBLE);
            mPickUpCodeView.setPickUpCode(boxAuthCode);
            // Uses boxTips.tip2 only when boxTips exists and tip2 is non-empty; otherwise the
            // default pick-up-code string is shown.
            if (orderDetailEntity.boxTips != null && !TextUtils.isEmpty(orderDetailEntity.boxTips.tip2)) {
                mPickUpCodeView.setPickUpTip(orderDetailEntity.boxTips.tip2);
            } else {
                mPickUpCodeView.setPickUpTip(getString(AppResources.StringIds.cabinet_order_detail_cancel_by_postman_with_pick_up_code));
            }
        }
    }

    /**
     * The courier panel and divider0 are always toggled together, so the divider never appears
     * without the panel above it.
     */
    private void setPostmanInfoView(CabinetOrderDetailEntity orderDetailEntity) {
        PostmanCourierInfoEntity courierInfoEntity = orderDetailEntity.courierInfo;
        if (courierInfoEntity == null) {
            // 没有快递员信息
            mPostmanInfoView.setVisibility(View.GONE);
            mDivider0View.setVisibility(View.GONE);
        } else {
            // 有快递员信息
            mPostmanInfoView.setVisibility(View.VISIBLE);
            mPostmanInfoView.setCourierInfo(courierInfoEntity);
            mDivider0View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The panel is hidden when the reason is empty. With cancelOperator 1 the reason goes into a
     * plain format string; any other operator uses the highlight string, which is parsed as HTML.
     */
    private void setCancelReasonView(CabinetOrderDetailEntity orderDetailEntity) {
        String cancelReason = orderDetailEntity.cancelReason;
        if (TextUtils.isEmpty(cancelReason)) {
            mCancelReasonView.setVisibility(View.GONE);
        } else {
            mCancelReasonView.setVisibility(View.VISIBLE);
            CharSequence reasonStr = null;
            if (orderDetailEntity.cancelOperator == 1) {
                reasonStr = getString(AppResources.StringIds.cabinet_order_detail_cancel_reason, cancelReason);
            } else {
                reasonStr = Html.fromHtml(getString(AppResources.StringIds.cabinet_order_detail_cancel_reason_highlight, cancelReason));
            }
            mCancelReasonView.setReason(reasonStr);
            // Without boxTips the tip is not set, so it keeps whatever the view already held.
            if (orderDetailEntity.boxTips != null) {
                mCancelReasonView.setTip(orderDetailEntity.boxTips.tip1);
            }
        }
    }

    /**
     * Implemented by the host activity; called from setData with each loaded entity before any
     * panel is filled.
     */
    public interface CabinetOrderDetailListener {
        void onDataLoaded(CabinetOrderDetailEntity orderEntity);
    }
}
