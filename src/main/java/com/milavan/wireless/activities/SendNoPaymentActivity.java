/*
 * Shows the signed-in user's unpaid sender orders, ten per page, with pull-down refresh and
 * pull-up paging. Each load builds a request from pageIndex and sends it through orderListApi. The
 * answer comes back as an event to onEvent, where refreshMode decides whether the rows replace or
 * extend the adapter's data. refreshMode and pageIndex are shared state: onLoginSuccess,
 * onPullDownToRefresh and onPullUpToRefresh set them just before each load, and the handlers roll
 * them back on failure. A successful cancel or an outside refresh event both end in a reload from
 * page 1, and payment runs as a separate task.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.CancelOrderApi;
import unnamed.CancelOrderEvent;
import unnamed.OrderListAdapter;
import unnamed.OrderListApi;
import unnamed.OrderListRequest;
import unnamed.PullToRefreshHelper;
import unnamed.RefreshEvent;
import unnamed.ReloadListener;
import unnamed.SendPaymentTask;
import unnamed.SenderOrderListErrorEvent;
import unnamed.StatisticsUtil;
import unnamed.LoginManager;
import unnamed.ToastUtils;

@ContentView(R.layout.send_no_payment_activity)
public class SendNoPaymentActivity extends BaseRoboActivity implements PullToRefreshHelper.PullToRefreshListener {

    @InjectView(R.id.listView_send_no_payment)
    private TListView listView;

    @InjectView(R.id.send_no_payment_empty)
    private EmptyResultView emptyView;

    @InjectView(R.id.send_no_payment_activity_titleBarView)
    private TitleBarView titleBarView;

    private OrderListAdapter listAdapter;
    private PullToRefreshHelper refreshHelper;

    @Inject
    private OrderListApi orderListApi;

    @Inject
    private CancelOrderApi cancelOrderApi;

    /**
     * Page number, starting at 1, sent with the next query; a pull-up raises it before loading,
     * and an empty or failed pull-up lowers it again.
     */
    private int pageIndex = 1;

    /**
     * 刷新类型
     * <ul>
     * <li>-1-默认</li>
     * <li>0-下拉刷新</li>
     * <li>1-上拉加载更多</li>
     * </ul>
     */
    private int refreshMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog opened here is closed only by the list result handler or the list error
        // handler.
        showProgress(true);
        needUnregisteOnPause = false;

        initTitleBar();
        // Must run before onLoginSuccess, because loading and the result handlers use the
        // refreshHelper and listAdapter set up here.
        initListView();
        onLoginSuccess();
    }

    private void initTitleBar() {
        if (titleBarView != null) {
            titleBarView.setTitle(R.string.send_no_payment);
            titleBarView.showBackButton(true);
        }
    }

    private void initListView() {
        // The helper is built only once, so a repeat call keeps the existing listener, while the
        // adapter below is replaced each time.
        if (refreshHelper == null) {
            refreshHelper = new PullToRefreshHelper(this);
            // 开启上拉、下拉
            refreshHelper.setPullDownEnabled(true);
            refreshHelper.setPullUpEnabled(true);

            listView.attachRefreshHelper(refreshHelper);
            refreshHelper.setListener(this);
        }

        listAdapter = new OrderListAdapter(this);
        listView.setAdapter(listAdapter);

        emptyView.setText(R.string.send_no_payment_empty_list);
        emptyView.setImageResurce(R.drawable.empty_package);

        // Starts login when no user is signed in; onCreate still issues the order query right
        // after this returns.
        if (!LoginManager.isLogin()) {
            LoginManager.login();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Restarts from page 1 in the default mode, so the result replaces the rows.
        refreshMode = -1;
        pageIndex = 1;
        loadOrders();
    }

    /**
     * Shows the refresh indicator that matches refreshMode (none in default mode), then queries
     * one page of ten unpaid orders for the current user; the result arrives later through
     * onEvent.
     */
    private void loadOrders() {
        if (refreshMode == 0) {
            refreshHelper.startPullDownRefresh();
        } else if (refreshMode == 1) {
            refreshHelper.startPullUpRefresh();
        }

        OrderListRequest req = new OrderListRequest();
        req.setUserIdType("taobaoId");
        req.setUserId(LoginManager.getLoginInfo().getUserId());
        req.setStatus("NOPAYMENT");
        req.setPageIndex(pageIndex);
        req.setBizType("yz");
        req.setPageSize(10);
        orderListApi.query(req);
    }

    /**
     * 取消代寄件订单
     */
    public void cancelOrder(String orderCode) {
        // An empty order code is dropped with no message; the outcome of a real cancel arrives
        // later as a CancelOrderEvent.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }

        cancelOrderApi.cancel(orderCode);
    }

    /**
     * 代寄件支付
     */
    public void requestSendPayment(String orderCode, String alipayAccount) {
        // Both values are checked before the payment task starts, and each failure shows its own
        // message.
        if (TextUtils.isEmpty(orderCode)) {
            ToastUtils.show(this, getString(R.string.send_pay_error_order_code_empty));
            return;
        }

        if (TextUtils.isEmpty(alipayAccount)) {
            ToastUtils.show(this, getString(R.string.send_pay_error_alipay_account_empty));
            return;
        }

        new SendPaymentTask(this, findViewById(R.id.layout_sendnopayment), orderCode, alipayAccount).execute();
    }

    /**
     * A non-empty page replaces the rows in default or pull-down mode and is appended in pull-up
     * mode. An empty or missing page clears the list and shows the empty view, except when paging
     * up: then pageIndex steps back, e.g. from 3 to 2, so the next pull-up asks for page 3 again.
     */
    public void onEvent(MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> res) {
        showProgress(false);
        refreshHelper.finishRefresh();

        if (res != null && res.getData() != null && res.getData().getOrderList() != null && !res.getData().getOrderList().isEmpty()) {

            TBSenderOrderListModel orderList = res.getData();

            List<TBSenderOrderInfoItem> list = new ArrayList<TBSenderOrderInfoItem>();
            if (orderList.getOrderList() != null) {
                list.addAll(orderList.getOrderList());
            }

            if (refreshMode == 0 || refreshMode == -1) {
                listAdapter.setData(list);
            } else if (refreshMode == 1) {
                listAdapter.appendData(list);
                if (list.isEmpty()) {
                    ToastUtils.show(this, getString(R.string.not_any_more_data));
                }
            }
        } else if (refreshMode == 0 || refreshMode == -1) {
            listAdapter.setData(new ArrayList<TBSenderOrderInfoItem>());
            emptyView.setText(R.string.send_no_payment_empty_list);
            emptyView.setImageResurce(R.drawable.empty_package);
            emptyView.setReloadListener(null);
            listView.setEmptyView(emptyView);
        } else if (refreshMode == 1) {
            pageIndex -= 1;
            ToastUtils.show(this, getString(R.string.not_any_more_data));
        }
    }

    /**
     * After a failed query, a pull-up's page step is undone. The empty view then shows either a
     * network error with a reload action or the plain empty state, and a failure whose event asks
     * for a retry restarts from page 1.
     */
    public void onEvent(SenderOrderListErrorEvent event) {

        Log.e("milavan", "SenderOrderListByStatusErrorEvent ");

        showProgress(false);
        refreshHelper.finishRefresh();

        if (refreshMode == 1) {
            pageIndex -= 1;
        }

        if (event.isNetworkError) {
            emptyView.setText(R.string.common_network_error);
            emptyView.setImageResurce(R.drawable.common_network_error_bg);
            emptyView.setReloadListener(new ReloadListener(this));
        } else {
            emptyView.setText(R.string.send_no_payment_empty_list);
            emptyView.setImageResurce(R.drawable.empty_package);
            emptyView.setReloadListener(null);

            if (event.shouldRetry()) {
                onLoginSuccess();
            }
        }

        listView.setEmptyView(emptyView);
    }

    /**
     * A successful cancel reloads from page 1 so that the list is fetched again without the
     * cancelled order.
     */
    public void onEvent(CancelOrderEvent event) {
        if (event.isSuccess()) {
            // 取消订单埋点
            StatisticsUtil.trackEvent("sendpay_cancelsuccess");
            ToastUtils.show(this, getString(R.string.sender_detail_cancelok));
            onLoginSuccess();
        } else {
            ToastUtils.show(this, getString(R.string.err_system_error));
        }
    }

    /**
     * Only a result code of 0 triggers a reload; any other code, or a null event, is ignored.
     */
    public void onEvent(RefreshEvent event) {
        if (event != null && event.getResultCode() == 0) {
            onPullDownToRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh() {
        refreshMode = 0;
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh() {
        // From page 2, the next pull-up queries page 3; the result handler undoes the step if
        // nothing comes back.
        refreshMode = 1;
        pageIndex += 1;
        loadOrders();
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }
}
