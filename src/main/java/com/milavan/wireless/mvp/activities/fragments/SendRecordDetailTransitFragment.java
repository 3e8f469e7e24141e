/*
 * Shows the details of one sent order: the order code, the courier company and waybill number, the
 * receiver's contact and address, a complaint entry and a list of transit steps. The order arrives
 * as a JSON string under the "model" argument. onActivityCreated sets up the list and
 * pull-to-refresh, stores the sender type and order code, and fills every section from the parsed
 * model. A pull-down asks the presenter to query the order again with the stored type and code.
 * The answer comes back through onSenderRecordDetailSuccess, which refills the company, receiver
 * and transit sections, or through onSenderRecordDetailFailed. The isComplaining flag holds the
 * complaint state, and the button's click handler reads it to pick between two navigation targets.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.LogisticDetailTransitAdapter;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.mtop.business.datamodel.ComplainInfo;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SendRecordDetailTransitPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailTransitView;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.feature.PullToRefreshFeature;
import com.milavan.wireless.uikit.view.feature.SmoothScrollFeature;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.AddressInfoUtil;
import com.milavan.wireless.utils.domain.LogisticTransitUtil;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendRecordDetailTransitFragment extends BaseFragment implements ISendRecordDetailTransitView, PullToRefreshFeature.OnPullToRefreshListener {

    /**
     * Argument key for the boolean that decides whether the complaint entry is shown at all.
     */
    public static final String IS_FROM_SEND_RESERVATION = "is_from_send_reservation";

    /**
     * Created with the fragment and given this view in onCreate, so presenter results can only
     * reach the fields below after that call.
     */
    SendRecordDetailTransitPresenter mPresenter = new SendRecordDetailTransitPresenter();

    @Bind(R.id.senddetail_order_code)
    TextView mtvOrderCode;

    @Bind(R.id.recorddetail_cpinfo_panel)
    View mPanelCpInfo;

    @Bind(R.id.fragment_company_header_icon)
    ImageView mImgCpIcon;

    @Bind(R.id.fragment_company_header_name)
    TextView mtvCpName;

    @Bind(R.id.fragment_company_header_mailno)
    TextView mtvMailNo;

    @Bind(R.id.recorddetail_receiver_name_txtview)
    TextView mtvReceiverName;

    @Bind(R.id.recorddetail_receiver_phone_txtview)
    TextView mtvReceiverPhone;

    @Bind(R.id.recorddetail_receiver_addrarea_txtview)
    TextView mtvReceiverAddrArea;

    @Bind(R.id.complaint_btn)
    Button mComplaintBtn;

    @Bind(R.id.complain_hint_tv)
    TextView mComplainHintTV;

    private PullToRefreshFeature mPullToRefresh;

    private TListView mLogisticListView;

    private LogisticDetailTransitAdapter mLogisticDetailTransitAdapter;

    private List<LogisticDetailTransitData> mListData;

    /**
     * Kept across view recreation so that onCreateView hands back the same inflated tree instead
     * of inflating again.
     */
    private View mFragmentView;

    /**
     * Sender type and order code of the shown order, set in initSenderOrderParam and used as the
     * query key on pull-down. While they are still empty, a pull-down finishes at once.
     */
    private String queryRecordType = "";

    private String queryRecordCode = "";

    private boolean isFromSendReservation = false;
    /**
     * Becomes true when the status is finished or processing, or after a complaint succeeds. The
     * complaint button then opens the complaint detail page instead of the new-complaint page.
     */
    boolean isComplaining = false;

    public SendRecordDetailTransitFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setSpmCntValue("a312p.7909457");
        needUnregisteOnPause = false ;
        // Attaches the view before any presenter call can deliver a result.
        mPresenter.setView(this);
        Bundle args = getArguments();
        // Without arguments the flag keeps its default of false, which hides the complaint button
        // in fillCpView.
        if (args != null) {
            isFromSendReservation = args.getBoolean(IS_FROM_SEND_RESERVATION);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A retained view may still be attached to the old container. It is detached before being
        // returned, because a view can have only one parent.
        if (this.mFragmentView != null) {
            //防止頁面重複添加
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            if (parent != null) {
                parent.removeView(mFragmentView);
            }
            // Rebinding is required because onDestroyView unbinds the fields every time the view
            // is torn down.
            ButterKnife.bind(this, mFragmentView);
            view = mFragmentView;
        } else {
            mFragmentView = inflater.inflate(R.layout.sendrecord_detail_transit_fragment, container, false);
            ButterKnife.bind(this, mFragmentView);
            view = mFragmentView;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. mFragmentView itself stays set, so it can be reused.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTransitListView();
        // The fill methods run after initTransitListView because fillTransitList writes into the
        // adapter's list, which is created there.
        TBStationSenderOrderModel orderModel = JSON.parseObject(getArguments().getString("model"), TBStationSenderOrderModel.class);
        initSenderOrderParam(orderModel);
        fillOrderView(orderModel);
        fillCpView(orderModel);
        fillHeadView(orderModel);
        fillTransitList(orderModel);
    }

    public void initTransitListView() {
        // The list view and the pull-to-refresh feature are each set up only once, so repeated
        // calls do not stack features on the same list.
        if (mLogisticListView == null) {
            mLogisticListView = (TListView) getView().findViewById(R.id.sendrecord_detail_listview);
            if (mLogisticListView != null) {
                mLogisticListView.addFeature(new SmoothScrollFeature());
            }
        }

        if (mPullToRefresh == null) {
            mPullToRefresh = new PullToRefreshFeature(getActivity());
            mPullToRefresh.enablePullDownToRefresh(true);
            // Pull-up is disabled, so only onPullDownToRefresh triggers a reload.
            mPullToRefresh.enablePullUpToRefresh(false);
            mLogisticListView.addFeature(mPullToRefresh);
            mPullToRefresh.setOnPullToRefreshListener(this);
        }

        // A fresh list and adapter are made on every call. mListData is the same list the adapter
        // shows, so fillTransitList updates the display by changing this list and notifying.
        mListData = new ArrayList<LogisticDetailTransitData>();
        mLogisticDetailTransitAdapter = new LogisticDetailTransitAdapter(getActivity(), R.layout.logistic_detail_transit_item, mListData);
        mLogisticListView.setAdapter(mLogisticDetailTransitAdapter);
    }

    private void initSenderOrderParam(TBStationSenderOrderModel orderModel) {
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = orderModel.getOrderInfoItem().getBaseInfo();
        this.queryRecordType = orderBaseInfo.getSenderType();
        this.queryRecordCode = orderBaseInfo.getSenderOrderCode();
    }

    @Override
    public void onPullDownToRefresh() {
        // Both keys must be non-empty. Otherwise the indicator is stopped right here, because no
        // query runs that could stop it later.
        if (!TextUtils.isEmpty(this.queryRecordType) && !TextUtils.isEmpty(this.queryRecordCode)) {
            mPresenter.queryDetail(this.queryRecordType, this.queryRecordCode);
        } else {
            mPullToRefresh.onPullRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh() {

    }

    private void fillOrderView(TBStationSenderOrderModel orderModel) {
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = orderModel.getOrderInfoItem().getBaseInfo();
        mtvOrderCode.setText(orderBaseInfo.getSenderOrderCode());
    }

    private void fillCpView(final TBStationSenderOrderModel orderModel) {
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = orderModel.getOrderInfoItem().getBaseInfo();
        // The panel needs both values: for example, a company name with an empty waybill number
        // hides the whole panel.
        boolean showCpInfo = !TextUtils.isEmpty(orderBaseInfo.getCpName()) &&
                !TextUtils.isEmpty(orderBaseInfo.getMailNo());
        mPanelCpInfo.setVisibility(showCpInfo ? View.VISIBLE : View.GONE);
        if (showCpInfo) {
            mtvCpName.setText(orderBaseInfo.getCpName());
            if (!StringUtil.isBlank(orderBaseInfo.getMailNo())) {
                mtvMailNo.setText("运单号：" + orderBaseInfo.getMailNo());
            }
            //update icon
            mPresenter.updateCompanyIconByPartnerName(mImgCpIcon, orderBaseInfo.getCpName());
        }

        // The button is made visible first; the branches below may then hide it while keeping its
        // space, relabel it, or disable it.
        if (isFromSendReservation) {
            //处理投诉Button,非预约下单盘时，隐藏投诉入口


            mComplaintBtn.setVisibility(View.VISIBLE);
            if (orderBaseInfo.isCanComplain()) {
                //如果complainEntryDesc存在则展示提示文案，否则隐去
                if (orderModel.getComplainInfo() != null && !TextUtils.isEmpty(orderModel.getComplainInfo().getComplainEntryDesc())) {
                    mComplainHintTV.setVisibility(View.VISIBLE);
                    mComplainHintTV.setText(orderModel.getComplainInfo().getComplainEntryDesc());
                } else {
                    mComplainHintTV.setVisibility(View.GONE);
                }
                ComplainInfo complainInfo = orderModel.getComplainInfo();
                if (complainInfo != null) {
                    // noComplain hides the button but keeps its space, and canComplain labels it
                    // for a new complaint. finished and processing label it accordingly and set
                    // isComplaining. Any other status, or a null ComplainInfo, leaves the current
                    // label.
                    if ("noComplain".equals(complainInfo.getComplainStatus())) {
                        mComplaintBtn.setVisibility(View.INVISIBLE);
                    } else if ("canComplain".equals(complainInfo.getComplainStatus())) {
                        mComplaintBtn.setText(getResources().getString(R.string.complaint));

                    } else if ("finished".equals(complainInfo.getComplainStatus())) {

                        mComplaintBtn.setText(getResources().getString(R.string.complaint_done));
                        isComplaining = true;
                    } else if ("processing".equals(complainInfo.getComplainStatus())) {
                        mComplaintBtn.setText(getResources().getString(R.string.complaint_doing));
                        isComplaining = true;
                    }
                }

                // Enabled explicitly, in case an earlier pass through this method disabled it,
                // since fillCpView runs again after each successful refresh.
                mComplaintBtn.setEnabled(true);
                mComplaintBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both targets are opened for a result with request code 10001. The detail
                        // page receives the waybill, order and company identifiers; the
                        // new-complaint page receives only the sender type and order code.
                        if (isComplaining) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mail_number", orderModel.getOrderInfoItem().getBaseInfo().getMailNo());
                            bundle.putString("order_code", orderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode());
                            bundle.putString("company_code", orderModel.getOrderInfoItem().getBaseInfo().getCpCode());
                            bundle.putString("company_name", orderModel.getOrderInfoItem().getBaseInfo().getCpName());
                            Nav.from(getActivity()).forResult(10001).withExtras(bundle).toUri("http://milavan.com/complain_detail");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("send_type", orderModel.getOrderInfoItem().getBaseInfo().getSenderType());
                            bundle.putString("send_code", orderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode());
                            Nav.from(getActivity()).forResult(10001).withExtras(bundle).toUri("http://milavan.com/complaints");
                        }
                    }
                });
            } else {
                //更改按钮样式。
                mComplaintBtn.setText(getResources().getString(R.string.complainted));
                mComplaintBtn.setBackgroundColor(getResources().getColor(R.color.white));
                mComplainHintTV.setVisibility(View.GONE);
                mComplaintBtn.setTextColor(getResources().getColor(R.color.gray1));
                mComplaintBtn.setEnabled(false);
            }

        } else {
            mComplaintBtn.setVisibility(View.GONE);

        }
    }

    private void fillHeadView(TBStationSenderOrderModel orderModel) {
        TBSenderOrderInfoItem orderInfoItem = orderModel.getOrderInfoItem();
        mtvReceiverName.setText(orderInfoItem.getReceiver().getName());
        // The number shown is the getMockPhone value, and the click handler reads it back from the
        // text view, not from the model.
        mtvReceiverPhone.setText(orderInfoItem.getReceiver().getMockPhone());
        mtvReceiverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mtvReceiverPhone.getText().toString().trim();
                // Empty or space-only text opens no dialog, and both dialog callbacks do nothing
                // here.
                if (!TextUtils.isEmpty(phone)) {
                    PhoneCallConfirmDialog.showDialog(activity, phone, new PhoneCallConfirmDialog.Callback() {
                        @Override
                        public void onCallOK(String number) {
                        }

                        @Override
                        public void onCallCancle(String number) {
                        }
                    });
                }
            }
        });
        // The area text from AddressInfoUtil is joined to the street address with no separator
        // between them.
        String areaStr = AddressInfoUtil.fillAddressArea(orderInfoItem.getReceiver()) + orderInfoItem.getReceiver().getAddress();
        mtvReceiverAddrArea.setText(areaStr);
    }

    private void fillTransitList(TBStationSenderOrderModel orderModel) {
        List<LogisticDetailTransitData> logisticDetailTransitDatas = LogisticTransitUtil.transTransitItem(orderModel.getTransitList());
        // Reversed so the list shows entries in the opposite order from what transTransitItem
        // returns; steps A, B, C are shown as C, B, A.
        Collections.reverse(logisticDetailTransitDatas);
        // Clearing and refilling the adapter's own list, rather than replacing it, keeps the
        // adapter pointing at the data it displays.
        mListData.clear();
        mListData.addAll(logisticDetailTransitDatas);
        mLogisticDetailTransitAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullRefreshComplete() {
        // Reached through the view interface to stop the pull-down indicator once a query has
        // ended.
        mPullToRefresh.onPullRefreshComplete();
    }

    @Override
    public void onSenderRecordDetailSuccess(TBStationSenderOrderModel data) {
        // Only the company, receiver and transit sections are redrawn from the new data. The order
        // code and the stored query keys stay as first set.
        fillCpView(data);
        fillHeadView(data);
        fillTransitList(data);
    }

    @Override
    public void onSenderRecordDetailFailed() {
        ToastUtil.show(getActivity(), "寄件详情更新失败");
    }

    @Override
    public void onGetComplaintsSuccess() {
        // After a complaint is filed, the button switches to the in-progress label, and later
        // clicks open the complaint detail page.
        mComplaintBtn.setText(getResources().getString(R.string.complaint_doing));
        isComplaining = true;
        mComplainHintTV.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
