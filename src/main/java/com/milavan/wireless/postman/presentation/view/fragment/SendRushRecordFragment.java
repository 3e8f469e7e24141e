/*
 * Shows the user's send-order records in a pull-to-refresh list. Taps, long presses and results
 * from other screens are routed either to a presenter or to further navigation. In onViewCreated
 * the presenter is given this fragment as its view. It then calls back through the view interface
 * to swap in data, mark the list as ended or failed, finish the refresh, or hand over jump
 * prefixes. mOrderInfo holds the last tapped order, and the jump methods read its id from there,
 * so a tap sets it before any jump is made.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemLongClick;

import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.model.orange.SendRecordJumpPrefix;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.presentation.presenter.SendRushRecordPresenter;
import com.milavan.wireless.postman.presentation.view.ISendRushRecordView;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.adapter.SendRushRecordListAdapter;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

import java.util.List;

public class SendRushRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        EmptyResultView.ReloadListener, IAdapterCallback, ISendRushRecordView {

    public static final String TAG = SendRushRecordFragment.class.getSimpleName();

    public static final int ORDER_STATUS_USER_CANCELED = -1;
    public static final int ORDER_STATUS_CLOSED = -2;
    public static final int ORDER_STATUS_POSTMAN_GET_FAILED = -30;
    public static final int ORDER_STATUS_CREATED = 0;
    public static final int ORDER_STATUS_RUSHED = 20;
    public static final int ORDER_STATUS_POSTMAN_GET_SUCCESS = 30;
    public static final int ORDER_STATUS_POSTMAN_RETURN_CPCODE = 40;

    /**
     * These are jump kinds. onItemClick passes the adapter's status kind to the presenter unless
     * it equals POSTMAN_ORDER_STATUS_ERROR, and jump() uses these values to choose a URL prefix
     * field.
     */
    public static final int POSTMAN_ORDER_STATUS_ERROR = -1;
    public static final int POSTMAN_TAKE_ORDER = 0;
    public static final int POSTMAN_ORDER_DETAIL = 1;
    public static final int POSTMAN_ORDER_CANCEL = 2;
    /**
     * Request code for opening the take-order route; a RESULT_OK coming back with this code
     * reloads the list in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;

    /**
     * These order-type values choose the path taken in onItemClick: the rush path goes through the
     * presenter's URL prefixes, and the reservation path navigates straight to record detail.
     */
    public static final int ORDER_TYPE_RUSH = 1;
    public static final int ORDER_TYPE_RESERVATION = 2;

    @Bind(R.id.reservation_record_lv)
    ListView mReservationRecordLV;

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyResultV;

    private SendRushRecordListAdapter mSendRushRecordAdapter;
    /**
     * Package-private; the pull handler and the delete-confirm listener in this package call it
     * directly.
     */
    SendRushRecordPresenter mPresenter = new SendRushRecordPresenter();

    /**
     * Starts as an empty entity rather than null, and is replaced on each order tap.
     */
    private PostmanOrderInfoEntity mOrderInfo = new PostmanOrderInfoEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897774");
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Inflated without a parent, so the root's layout attributes are not applied as layout
        // params here.
        View resultView = inflater.inflate(R.layout.send_rush_record_layout, null);
        // Binding has to follow inflation and come before onViewCreated, which dereferences the
        // bound views.
        ButterKnife.bind(this, resultView);
        return resultView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are cleared after the base class tears down the view, so the fragment
        // keeps no references to views that are gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);

        MilavanStatistics.ctrlClick("sendorder_record");

        // The presenter gets its view before any reset or query can call back into this fragment.
        mPresenter.setView(this);
        mEmptyResultV.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record), R.drawable.empty_normal_pic);
        // While the adapter has no rows, the list shows this empty view in its place.
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        mPtrFrameLayout.setPtrHandler(new SendRushRecordFragment$1(this));
        // The adapter receives this fragment as its IAdapterCallback, which is how onLoadNewPage
        // and notifyDataChanged are available to it.
        mSendRushRecordAdapter = new SendRushRecordListAdapter(getActivity(), this);
        mReservationRecordLV.setAdapter(mSendRushRecordAdapter);

        mReservationRecordLV.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        // Set before super.onPause runs, so any check of the flag during the base pause already
        // sees false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void showEmptyErrorLayout() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The list is marked as ended before the empty view switches to its error form, and the
        // error form reports reload taps to this fragment's reload().
        setListEnd(true);
        mEmptyResultV.emptyLayoutWithError(4097, this);
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        // Redraws the adapter so that the ended state takes effect.
        notifyDataChanged();
    }

    @Override
    public void showEmptyNormalLayout() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Restores the plain empty message and picture set in onViewCreated, replacing any error
        // layout.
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
        // Only rows whose item is an order entity react; other adapter items are ignored.
        if (mSendRushRecordAdapter.getItem(position) instanceof PostmanOrderInfoEntity) {
            MilavanStatistics.ctrlClick("sendrecord_orderreceivedetail");

            mOrderInfo = mSendRushRecordAdapter.getItem(position);
            // For rush orders, the presenter is asked for URL prefixes by outer order type and
            // status kind, and jump() accepts the resulting prefix object together with that kind.
            if (mOrderInfo.getOrderType() == ORDER_TYPE_RUSH) {
                int orderStatusType = mSendRushRecordAdapter.getOrderStatusType(position);
                if (orderStatusType != POSTMAN_ORDER_STATUS_ERROR) {
                    mPresenter.getJumpUrlPrefix(mOrderInfo.getOutOrderType(), orderStatusType);
                }
            } else if (mOrderInfo.getOrderType() == ORDER_TYPE_RESERVATION) {
                // Reservation orders skip the presenter and open the record-detail page, with the
                // sender type and sender order code passed as extras.
                MilavanStatistics.ctrlClick("sendrecord_orderdetail");

                Bundle bundle = new Bundle();
                bundle.putBoolean("is_form_reservation_record", true);
                bundle.putString("record_type", mOrderInfo.getSenderType());
                bundle.putString("record_code", mOrderInfo.getSenderOrderCode());
                Nav.from(getActivity()).withExtras(bundle).toUri("http://app.example/sender_recorddetail");
            }
        }
    }

    @Override
    public void jump(int urlType, SendRecordJumpPrefix sendRecordJumpPrefix) {
        // Picks the prefix field that matches the kind; any other kind does nothing. For example,
        // urlType 1 uses postman_order_detail.
        if (urlType == POSTMAN_TAKE_ORDER) {
            jumpByUrlType(urlType, sendRecordJumpPrefix.postman_take_order);
        } else if (urlType == POSTMAN_ORDER_DETAIL) {
            jumpByUrlType(urlType, sendRecordJumpPrefix.postman_order_detail);
        } else if (urlType == POSTMAN_ORDER_CANCEL) {
            jumpByUrlType(urlType, sendRecordJumpPrefix.postman_order_cancel);
        }
    }

    public void jumpByUrlType(int urlType, String url) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A null or empty url means no navigation happens at all.
        if (!TextUtils.isEmpty(url)) {
            // For web-style URLs the order id is added as a query parameter. With url "a?x=1" and
            // id 9 the result is "a?x=1&orderId=9"; with "a" it is "a?orderId=9".
            if (URLUtils.isWeexURL(url)) {
                String weexUrl = (url.contains("?")) ? url + "&orderId=" + mOrderInfo.getOrderId() : url + "?orderId=" + mOrderInfo.getOrderId();
                UrlJumper.jumpWeex(weexUrl, getActivity());
            } else if (URLUtils.isURL(url)) {
                url = (url.contains("?")) ? url + "&orderId=" + mOrderInfo.getOrderId() : url + "?orderId=" + mOrderInfo.getOrderId();
                WVNavhelper.gotoWVWebView(getActivity(), url);
            } else if (urlType == POSTMAN_TAKE_ORDER) {
                PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                takeOrderExchange.orderId = mOrderInfo.getOrderId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("take_order", takeOrderExchange);
                Nav.from(getActivity()).withExtras(bundle).forResult(REQUEST_CODE).toUri(url);
            } else if (urlType == POSTMAN_ORDER_DETAIL) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderInfo.getOrderId());
                Nav.from(getActivity()).withExtras(bundle).toUri(url);
            } else if (urlType == POSTMAN_ORDER_CANCEL) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderInfo.getOrderId());
                Nav.from(getActivity()).withExtras(bundle).toUri(url);
            }
        }
    }

    @Override
    public void swapData(List<PostmanOrderInfoEntity> postmanOrderInfos, boolean hasMore) {
        // Replaces the adapter's rows; hasMore tells the adapter whether more pages follow.
        mSendRushRecordAdapter.bindData(postmanOrderInfos, hasMore);
    }

    @Override
    public void pullRefreshComplete() {
        // Ends both the pull animation and the progress mask that reload() turns on.
        mPtrFrameLayout.refreshComplete();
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

    @Override
    public void reload() {
        // Runs from the error layout's reload button and after a successful take-order return. It
        // shows the mask first, then resets the presenter, and pullRefreshComplete hides the mask
        // again.
        showProgressMask(true);
        mPresenter.reset();
    }

    @OnItemLongClick(R.id.reservation_record_lv)
    boolean onItemLongClick(int position) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        PostmanOrderInfoEntity postmanOrderInfoEntity = mSendRushRecordAdapter.getItem(position);
        // Only finished orders offer deletion, but the press is consumed either way, so a long
        // press never also counts as a tap.
        if (postmanOrderInfoEntity.isHasFinished()) {
            showDeleteRecordDialog(postmanOrderInfoEntity.getOrderId());
        }
        return true;
    }
    /**
     * Builds a dialog with no title bar and no padding from the shared delete layout. Confirm
     * deletes the given orderId; cancel only closes the dialog.
     */
    private void showDeleteRecordDialog(final String orderId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.common_delete_dialog_layout, null);
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        TextView contentTV = (TextView) view.findViewById(R.id.content_textview);
        contentTV.setText(R.string.delete_record_dialog_content);
        final CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setContentView(view)
                .setNoPadding(true)
                .setNoTitlebar(true)
                .create();
        positiveBtn.setOnClickListener(new SendRushRecordFragment$2(this, orderId, dialog));
        negativeBtn.setOnClickListener(new SendRushRecordFragment$3(this, dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the take-order request code is handled, and only RESULT_OK reloads the records; any
        // other code or result is ignored.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    reload();
                }
                break;
            default:
                break;
        }
    }
}
