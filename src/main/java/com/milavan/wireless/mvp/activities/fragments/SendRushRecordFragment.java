/*
 * Shows a paged list of send and rush order records, with pull-to-refresh, an empty or error view,
 * and navigation on item click. A presenter loads the records and reports back through swapData,
 * the list-state setters and pullRefreshComplete. onLoadNewPage, part of the callback handed to
 * the adapter, asks the presenter for more records. Item clicks route by order type and status to
 * a take-order screen, a rush order detail screen or a reservation detail screen, and reload
 * resets both presenter and adapter after a retry from the error view.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SendRushRecordListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.response.data.OrderInfo;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.SendRushRecordPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRushRecordView;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

import unnamed.RecordRefreshHandler;

public class SendRushRecordFragment extends BaseRoboFragment implements AdapterView.OnItemClickListener, EmptyResultView.ReloadListener, IAdapterCallback, ISendRushRecordView {
    public static final String TAG = SendRushRecordFragment.class.getSimpleName();

    /**
     * Compared against OrderInfo.orderType in onItemClick; a record of any other type does nothing
     * on click.
     */
    public static final int ORDER_TYPE_RUSH = 1; // 抢单
    public static final int ORDER_TYPE_RESERVATION = 2; //预约单

    /**
     * Status codes matched in onItemClick after orderStatus is cast to int. Statuses without their
     * own case, such as -1 or -2, open the rush order detail.
     */
    public static final int ORDER_STATUS_USER_CANCELED = -1;    //用户已取消
    public static final int ORDER_STATUS_CLOSED = -2;           //订单已关闭

    public static final int ORDER_STATUS_CREATED = 0;           //新建状态(已创建,待抢单)
    public static final int ORDER_STATUS_RUSHED = 20;           //抢单成功
    public static final int ORDER_STATUS_POSTMAN_GET_SUCCESS = 30;  //取件成功
    public static final int ORDER_STATUS_POSTMAN_GET_FAILED = -30;  //取件失败
    public static final int ORDER_STATUS_POSTMAN_RETURN_CPCODE = 40; //归还编码

    /**
     * Created with the fragment and given this view in onViewCreated.
     */
    public SendRushRecordPresenter mPresenter = new SendRushRecordPresenter();

    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyResultV;
    @Bind(R.id.reservation_record_lv)
    public ListView mReservationRecordLV;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    public SendRushRecordListAdapter mSendRushRecordAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRegisteSticky = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View reservationRecordRootV = inflater.inflate(R.layout.send_rush_record_layout, null);
        ButterKnife.bind(this, reservationRecordRootV);
        return reservationRecordRootV;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a click event each time the view is created.
        MilavanStatistics.ctrlClick("sendorder_record");
        mPresenter.setView(this);
        mEmptyResultV.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record), R.drawable.empty_normal_pic);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        mPtrFrameLayout.setPtrHandler(new RecordRefreshHandler(this));
        // This fragment is passed to the adapter as its callback.
        mSendRushRecordAdapter = new SendRushRecordListAdapter(getActivity(), this, true);
        mReservationRecordLV.setAdapter(mSendRushRecordAdapter);
        mReservationRecordLV.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        // keep the event registration while paused
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void showEmptyErrorLayout() {
        // Marks the list as ended before switching the empty view to its error form. This fragment
        // is passed as the reload listener, so a retry calls reload().
        setListEnd(true);
        mEmptyResultV.emptyLayoutWithError(4097, SendRushRecordFragment.this);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        // Refreshing the adapter makes the ListView re-check whether to show its empty view.
        notifyDataChanged();
    }

    @Override
    public void showEmptyNormalLayout() {
        // Restores the plain empty hint, undoing the error form set by showEmptyErrorLayout.
        mEmptyResultV.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record), R.drawable.empty_normal_pic);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.queryRecords();
    }

    @Override
    public void notifyDataChanged() {
        mSendRushRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = mSendRushRecordAdapter.getItem(position);
        // Positions whose item is not an OrderInfo are ignored, so only record rows navigate.
        if (!(item instanceof OrderInfo)) {
            return;
        }
        MilavanStatistics.ctrlClick("sendrecord_orderreceivedetail");
        OrderInfo record = (OrderInfo) mSendRushRecordAdapter.getItem(position);
        if (record.orderType == ORDER_TYPE_RUSH) {
            // Rush orders route by status. Created or rushed (0, 20) open take-order. Picked up or
            // code returned (30, 40) open take-order only while payState is 0, and the detail
            // screen otherwise. Any other status, for example -30, opens the rush order detail by
            // order id.
            switch ((int) record.orderStatus) {
                case ORDER_STATUS_CREATED:// 新建
                case ORDER_STATUS_RUSHED:// 抢单
                    // The take-order screen receives a serializable exchange object that carries
                    // only the order id.
                    PostmanTakeOrderActivity.TakeOrderExchange takeOrder = new PostmanTakeOrderActivity.TakeOrderExchange();
                    takeOrder.orderId = record.orderId;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("take_order", takeOrder);
                    Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/postman/take_order");
                    break;
                case ORDER_STATUS_POSTMAN_GET_SUCCESS:// 取件成功状态
                case ORDER_STATUS_POSTMAN_RETURN_CPCODE: // 归还编码状态
                    if (record.payState == 0) {
                        takeOrder = new PostmanTakeOrderActivity.TakeOrderExchange();
                        takeOrder.orderId = record.orderId;
                        bundle = new Bundle();
                        bundle.putSerializable("take_order", takeOrder);
                        Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/postman/take_order");
                    } else {
                        bundle = new Bundle();
                        bundle.putString("order_id", record.orderId);
                        Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/rush_order_detail");
                    }
                    break;
                default:
                    bundle = new Bundle();
                    bundle.putString("order_id", record.orderId);
                    Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/rush_order_detail");
                    break;
            }
        } else if (record.orderType == ORDER_TYPE_RESERVATION) {
            // Reservation records pass their type and order code rather than the order id, plus a
            // flag marking that the screen was opened from this list.
            MilavanStatistics.ctrlClick("sendrecord_orderdetail");
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_form_reservation_record", true);
            bundle.putString("record_type", record.senderType);
            bundle.putString("record_code", record.senderOrderCode);
            Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/sender_recorddetail");
        }
    }

    @Override
    public void swapData(List<OrderInfo> records, boolean canLoadMore) {
        // The adapter owns the records; canLoadMore tells it whether more pages exist.
        mSendRushRecordAdapter.bindData(records, canLoadMore);
    }

    @Override
    public void pullRefreshComplete() {
        // Ends both the pull animation and the progress dialog, because a load can be started
        // either by pulling or by reload.
        mPtrFrameLayout.refreshComplete();
        mProgressDialog.dismissDialog();
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mSendRushRecordAdapter.setIsEnd(isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        mSendRushRecordAdapter.setIsError(isError);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void reload() {
        // The progress dialog shown here is dismissed later by pullRefreshComplete.
        mProgressDialog.showDialog();
        mPresenter.reset();
        mSendRushRecordAdapter.reset(false);
    }
}
