/*
 * Shows the courier's order records as a list that supports pull-to-refresh and paging, and routes
 * a tapped order to its take-order, detail or cancel page. The presenter is attached in
 * onViewCreated and owns the data; this fragment applies what it sends through the view methods
 * (swapData, setListEnd, setListError, pullRefreshComplete, jump) to the adapter and the widgets.
 * A tap stores the tapped entity in mOrderInfo and asks the presenter for the order detail. jump
 * then builds the target URL from that stored entity. Only the take-order route waits for a
 * result, and an OK result reloads the list.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.orange.SendRecordJumpPrefix;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import unnamed.AdapterActionListener;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CustomDialog;
import unnamed.PostmanOrderRecordPresenter;
import unnamed.SendRecordJumpListener;
import unnamed.SendRushRecordAdapter;
import unnamed.PtrContentChecker;
import unnamed.PtrHandlerAdapter;
import unnamed.SpmTracker;

public class PostmanOrderRecordFragment extends BaseFragment implements AdapterActionListener, AdapterView.OnItemClickListener, SendRecordJumpListener {

    /**
     * Created along with the fragment but attached to this view only in onViewCreated, so no view
     * callback can reach widgets before they are bound.
     */
    private PostmanOrderRecordPresenter mPresenter = new PostmanOrderRecordPresenter();

    private SendRushRecordAdapter mSendRushRecordAdapter;

    public static final String TAG = PostmanOrderRecordFragment.class.getSimpleName();

    EmptyResultView mEmptyResultV;

    ListView mReservationRecordLV;

    PtrBirdFrameLayout mPtrFrameLayout;

    /**
     * Passed only by the take-order route and matched in onActivityResult to trigger a reload.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * 运单类型
     */
    public static final int ORDER_TYPE_RUSH = 1;//抢单
    public static final int ORDER_TYPE_RESERVATION = 2;//预约单

    /**
     * 运单状态
     */
    public static final int ORDER_STATUS_CREATED = 0;//已创建
    public static final int ORDER_STATUS_USER_CANCELED = -1;//用户取消
    public static final int ORDER_STATUS_CLOSED = -2;//关闭
    public static final int ORDER_STATUS_RUSHED = 20;//已抢单，待接单
    public static final int ORDER_STATUS_POSTMAN_RETURN_CPCODE = 40;//已返回取件码
    public static final int ORDER_STATUS_POSTMAN_GET_FAILED = -30;//快递员接单失败
    public static final int ORDER_STATUS_POSTMAN_GET_SUCCESS = 30;//快递员接单成功

    /**
     * Sentinel checked against the adapter's getRecordIndex result in onItemClick; a match skips
     * the detail query.
     */
    public static final int POSTMAN_ORDER_STATUS_ERROR = -1;

    /**
     * 跳转类型
     */
    public final static int POSTMAN_TAKE_ORDER = 0;// 接单
    public final static int POSTMAN_ORDER_DETAIL = 1;// 运单详情
    public final static int POSTMAN_ORDER_CANCEL = 2;// 取消运输


    /**
     * Holds the most recently tapped record, so any later jump call builds its URL from that tap's
     * orderId.
     */
    private PostmanOrderInfoEntity mOrderInfo = new PostmanOrderInfoEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897774");
        // Set after super.onCreate, on the base class's own field, so the base lifecycle code
        // reads the new value.
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root view's layout parameters from XML are not applied at
        // inflate time.
        View view = inflater.inflate(AppResources.LayoutIds.send_rush_record_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEmptyResultV  = (EmptyResultView) view.findViewById(AppResources.ViewIds.empty_result_view);

        mReservationRecordLV = (ListView) view.findViewById(AppResources.ViewIds.reservation_record_lv);

        mReservationRecordLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only finished records offer the delete dialog; returning true consumes the long
                // press either way, so the normal item click does not also fire.
                if (null != mSendRushRecordAdapter.getOrderInfo(i)) {
                    PostmanOrderInfoEntity entity = mSendRushRecordAdapter.getOrderInfo(i);
                    if (entity.hasFinished) {
                        showDeleteRecordDialog(entity.orderId);
                    }
                }
                return true;
            }
        });

        mPtrFrameLayout = (PtrBirdFrameLayout) view.findViewById(AppResources.ViewIds.ptr_frame_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
        mEmptyResultV.emptyLayoutOnlyAnnotation(getString(AppResources.StringIds.empty_data_tip_text), AppResources.DrawableIds.empty_data_tip_picture);
        // Lets the ListView swap itself for this view whenever the adapter has no rows.
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        mPtrFrameLayout.setPtrHandler(new PtrHandlerAdapter() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asks whether a pull can start by checking the list view rather than the content
                // view passed in.
                return PtrContentChecker.checkContentCanBePulledDown(frame, mReservationRecordLV, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts loading through the presenter's reset; the spinner is
                // stopped later in pullRefreshComplete.
                mPresenter.reset();
            }
        });
        // The adapter is built here, after the view exists, so every view method that touches
        // mSendRushRecordAdapter assumes onViewCreated has already run.
        mSendRushRecordAdapter = new SendRushRecordAdapter(getActivity(), this);
        mReservationRecordLV.setAdapter(mSendRushRecordAdapter);
        mReservationRecordLV.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        // The flag is set before super.onPause so the base class sees false while running its own
        // onPause logic.
        super.needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void showEmptyErrorLayout() {
        // Marks the list as ended before the empty view is shown, then refreshes the adapter so
        // the rows match the end flag.
        setListEnd(true);
        mEmptyResultV.setStatus(4097, null);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        notifyDataChanged();
    }

    @Override
    public void showEmptyNormalLayout() {
        mEmptyResultV.setStatus(16384, null);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.loadNextPage();
    }

    @Override
    public void notifyDataChanged() {
        mSendRushRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (null != mSendRushRecordAdapter.getOrderInfo(i)) {
            SpmTracker.ctrlClick("sendrecord_orderreceivedetail");
            mOrderInfo = mSendRushRecordAdapter.getOrderInfo(i);
            // The literal 1 equals ORDER_TYPE_RUSH; taps on any other type log the click but do
            // nothing else.
            if (mOrderInfo.orderType == 1) {
                int mPostmanOrderStatus = mSendRushRecordAdapter.getRecordIndex(i);
                if (mPostmanOrderStatus != POSTMAN_ORDER_STATUS_ERROR) {
                    mPresenter.queryOrderDetail(mOrderInfo.outOrderType, mPostmanOrderStatus);
                }
            }
        }
    }


    @Override
    public void jump(int type, SendRecordJumpPrefix jumpUrlPrefix) {
        if (type == POSTMAN_TAKE_ORDER) {
            jumpByUrlType(type, jumpUrlPrefix.postman_take_order);
        } else if (type == POSTMAN_ORDER_DETAIL) {
            jumpByUrlType(type, jumpUrlPrefix.postman_order_detail);
        } else if (type == POSTMAN_ORDER_CANCEL) {
            jumpByUrlType(type, jumpUrlPrefix.postman_order_cancel);
        }
    }

    public void jumpByUrlType(int type, final String url) {
        // An empty or null URL leaves the screen unchanged; no route starts.
        if (!TextUtils.isEmpty(url)) {
            String selUrl = "";
            // Appends orderId as one more query parameter: "a/b" becomes "a/b?orderId=7" and
            // "a/b?x=1" becomes "a/b?x=1&orderId=7".
            if (url.contains("?")) {
                selUrl = url + "&orderId=" + mOrderInfo.orderId;
            } else {
                selUrl = url + "?orderId=" + mOrderInfo.orderId;
            }

            Bundle bundle = new Bundle();
            if (type == POSTMAN_TAKE_ORDER) {
                bundle.putString("orderId", mOrderInfo.orderId);
                // Only this route is started for a result, so finishing the take-order page with
                // RESULT_OK reloads the records.
                Router.from(getActivity()).withExtras(bundle).forResult(REQUEST_CODE).toUri(selUrl);
            } else if (type == POSTMAN_ORDER_DETAIL || type == POSTMAN_ORDER_CANCEL) {
                bundle.putString("orderId", mOrderInfo.orderId);
                Router.from(getActivity()).withExtras(bundle).toUri(selUrl);
            }
        }
    }

    @Override
    public void swapData(List<PostmanOrderInfoEntity> listData, boolean changeType) {
        // Clears before binding, so each call replaces the list contents instead of appending to
        // them.
        mSendRushRecordAdapter.clearData();
        mSendRushRecordAdapter.bindData(listData, changeType);
    }

    @Override
    public void pullRefreshComplete() {
        mPtrFrameLayout.refreshComplete();
        // Also hides the mask that reload shows, so one callback ends both kinds of loading
        // indicator.
        showProgressMask(false);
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

    public void reload() {
        // The mask stays visible until pullRefreshComplete hides it.
        showProgressMask(true);
        mPresenter.reset();
    }

    private void showDeleteRecordDialog(final String orderId) {
        View view = getActivity().getLayoutInflater().inflate(AppResources.LayoutIds.common_delete_dialog_layout, null);
        Button positiveBtn = (Button) view.findViewById(AppResources.ViewIds.positive_btn);
        Button negativeBtn = (Button) view.findViewById(AppResources.ViewIds.negative_btn);
        TextView contentTextView = (TextView)view.findViewById(AppResources.ViewIds.content_textview);
        contentTextView.setText(AppResources.StringIds.delete_record_dialog_content);

        final CustomDialog alertDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create();

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the delete request; the orderId was captured when
                // the dialog was built.
                mPresenter.deleteRecord(orderId);
                alertDialog.dismiss();
            }
        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    reload();
                }
                break;
        }
    }
}
