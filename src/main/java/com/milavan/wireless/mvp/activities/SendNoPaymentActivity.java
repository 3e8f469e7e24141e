/*
 * Shows send orders awaiting payment in a paged pull-to-refresh list and lets the user pay one.
 * The presenter drives the loading: the adapter calls onLoadNewPage for more pages, and a pull
 * resets the presenter. The presenter reports back through the view methods to swap data, mark the
 * end or an error, notify changes and finish the refresh. payOrder checks the order code and price
 * before opening the payment popup, and initUI starts a login if the user is not logged in.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SendNoPaymentListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.SendPayPopupWindow;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.SendNoPaymentPresenter;
import com.milavan.wireless.mvp.view.ISendNoPaymentView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

import java.util.List;

public class SendNoPaymentActivity extends BaseActivity implements IAdapterCallback, ISendNoPaymentView {

    @Bind(R.id.send_no_payment_empty)
    EmptyResultView mListEmptyView;
    @Bind(R.id.send_no_payment_activity_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.listView_send_no_payment)
    ListView listView;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    /**
     * The presenter exists from field initialization, but it gets this view only in onCreate
     * through setView.
     */
    SendNoPaymentPresenter mPresenter = new SendNoPaymentPresenter();
    private SendNoPaymentListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNSenderPaymentList");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_no_payment_activity);
        ButterKnife.bind(this);
        mPresenter.setView(this);
        needUnregisteOnPause = false;
        initTitleBar();
        initUI();
    }

    private void initTitleBar() {
        if(mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.send_no_payment);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    private void initUI() {
        // The refresh handler reads listView only when a pull happens, so it can be installed
        // before the adapter is set.
        mPtrFrameLayout.setPtrHandler(new SendNoPaymentActivity$1(this));
        mAdapter = new SendNoPaymentListAdapter(this, this);
        listView.setAdapter(mAdapter);
        mListEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.send_no_payment_empty_list), R.drawable.empty_package);
        // ListView shows mListEmptyView whenever the adapter has no items, with the empty-package
        // image and message.
        listView.setEmptyView(mListEmptyView);
        // The list is set up whether or not the user is logged in; login is started only
        // afterwards.
        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }
    }

    /**
     * SendNoPaymentListAdapter callback method onLoadNewPage
     * */
    @Override
    public void onLoadNewPage() {
        // The adapter calls this each time it needs another page, and each call asks the presenter
        // to query the next part of the order list.
        mPresenter.querySenderOrderList();
    }

    public void payOrder(String orderCode, String formatPrice) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The order code is checked first, so if both values are empty only the order-code message
        // appears. An empty price shows the Alipay-account error string.
        if (TextUtils.isEmpty(orderCode)) {
            ToastUtil.show(SendNoPaymentActivity.this, getString(R.string.send_pay_error_order_code_empty));
        } else if (TextUtils.isEmpty(formatPrice)) {
            ToastUtil.show(SendNoPaymentActivity.this, getString(R.string.send_pay_error_alipay_account_empty));
        } else {
            // The popup is anchored to the layout_sendnopayment view and carries the order code
            // and formatted price.
            SendPayPopupWindow popupWindow = new SendPayPopupWindow(SendNoPaymentActivity.this, findViewById(R.id.layout_sendnopayment), orderCode, formatPrice);
            popupWindow.showPayment();
        }
    }

    @Override
    public void pullDownToRefreshComplete() {
        // Ends the pull-to-refresh state on the frame once the presenter finishes reloading.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setListError(boolean isError) {
        mAdapter.setIsError(isError);
    }

    @Override
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mAdapter.setIsEnd(isEnd);
    }

    @Override
    public void swapData(List<TBSenderOrderInfoItem> senderOrderInfoItemList, boolean isEnd) {
        // Replaces the adapter's data and its end flag in a single call.
        mAdapter.bindData(senderOrderInfoItemList, isEnd);
    }

    @Override
    public void senderOrderCancelSuccess(){
        // Shows the cancel-success message when the presenter reports a cancelled order.
        ToastUtil.show(SendNoPaymentActivity.this, getString(R.string.sender_detail_cancelok));
    }

    @Override
    public void senderOrderCancelFailure(){
        // Any cancel failure shows the generic system error message.
        ToastUtil.show(SendNoPaymentActivity.this, getString(R.string.err_system_error));
    }

    @Override
    public SendNoPaymentPresenter getPresenter() {
        return mPresenter;
    }
}
