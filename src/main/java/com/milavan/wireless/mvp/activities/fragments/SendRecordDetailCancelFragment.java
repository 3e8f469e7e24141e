/*
 * Shows the details of one sent order: its receiver, record time and codes, the station that
 * handles it, and buttons to pay or cancel. The order arrives as JSON in the fragment arguments,
 * and onActivityCreated parses it once. Three fill methods then copy it into views bound by
 * ButterKnife and attach listeners for the station profile, the call dialog, cancel confirmation
 * and payment. The presenter sends the cancel request, and results come back through the
 * view-interface callbacks. A successful cancel registers a login broadcast receiver and starts
 * automatic login, and that receiver then repeats the pay or cancel step for the stored order.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.SendPayPopupWindow;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfo;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SendRecordDetailCancelPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailCancelView;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.AddressInfoUtil;
import com.milavan.wireless.utils.domain.StationInfoUtil;
import com.pnf.dex2jar0;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class SendRecordDetailCancelFragment extends BaseFragment implements ISendRecordDetailCancelView {
    /**
     * Bound fields are package-visible so the generated binder can assign them; they are null
     * between onDestroyView and the next onCreateView.
     */
    @Bind(R.id.sendrecord_panel_station_name)
    View mPanelStationName;
    @Bind(R.id.recorddetail_stationname_txtview)
    TextView mtvStationName;
    @Bind(R.id.recorddetail_stationaddress_txtview)
    TextView mtvStationAddress;

    @Bind(R.id.sendrecord_panel_station_phone)
    View mPanelStationPhone;
    @Bind(R.id.recorddetail_stationphone_txtview)
    TextView mtvStationPhone;

    @Bind(R.id.recorddetail_station_open_time)
    TextView mtvStationOpenTime;

    @Bind(R.id.recorddetail_receiver_name_txtview)
    TextView mtvReceiverName;
    @Bind(R.id.recorddetail_receiver_phone_txtview)
    TextView mtvReceiverPhone;
    @Bind(R.id.recorddetail_receiver_addrarea_txtview)
    TextView mtvReceiverAddrArea;

    @Bind(R.id.recorddetail_recordtime_txtview)
    TextView mtvRecordTime;
    @Bind(R.id.area_order_sendcode)
    View mAreaOrderSendcode;
    @Bind(R.id.recorddetail_sendcode_txtview)
    TextView mtvOrderSendcode;
    @Bind(R.id.area_order_mailno)
    View mAreaOrderMailno;
    @Bind(R.id.recorddetail_mailno_txtview)
    TextView mtvOrderMailno;
    @Bind(R.id.recorddetail_cancel)
    Button mbtnCancelOrder;
    @Bind(R.id.recorddetail_online_pay)
    Button mbtnOnlinePay;
    @Bind(R.id.sender_detail_title_text)
    TextView mtvSenderDetailTitle;
    @Bind(R.id.sender_detail_title_bg)
    LinearLayout mllSenderDetailTitleBg;

    /**
     * Created together with the fragment and given this fragment as its view in onCreate;
     * listeners in this package and the login receiver call it directly.
     */
    SendRecordDetailCancelPresenter mPresenter = new SendRecordDetailCancelPresenter();

    /**
     * Set from the arguments in onActivityCreated and read again later by the login receiver,
     * which acts on this stored order rather than on the views.
     */
    private TBStationSenderOrderModel stationSenderOrderModel;
    /**
     * Kept across view destruction so onCreateView can return the same inflated layout instead of
     * inflating a new one.
     */
    private View mFragmentView;
    /**
     * Non-null only while a login receiver is registered. The context it was registered with is
     * kept beside it, because unregistering uses that same context.
     */
    private LoginBroadcastReceiver mLoginReceiver;
    private Context mLoginContext;
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        needUnregisteOnPause = false;
        // Reuse the already inflated view, detaching it from its previous parent
        if (mFragmentView != null) {
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            if (parent != null) {
                parent.removeView(mFragmentView);
            }
            // Rebinding is needed even for the reused view, because onDestroyView unbinds and
            // leaves every bound field null.
            ButterKnife.bind(this, mFragmentView);
        } else {
            // The layout is inflated without attaching it to the container, since the fragment
            // manager adds the returned view itself.
            mFragmentView = inflater.inflate(R.layout.sendrecord_detail_cancel_fragment, container, false);
            ButterKnife.bind(this, mFragmentView);
        }

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared; the layout itself stays in mFragmentView for reuse.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // A receiver still registered at this point is removed so it does not stay registered
        // after the fragment is gone.
        unregisterLoginReceiver();
        super.onDestroy();
    }

    private void unregisterLoginReceiver() {
        // Does nothing when no receiver is registered, so onDestroy and the receiver's own finally
        // block can both call it. Clearing both fields lets the next successful cancel register a
        // fresh receiver.
        if (mLoginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(mLoginContext, mLoginReceiver);
            mLoginReceiver = null;
            mLoginContext = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onActivityCreated(savedInstanceState);
        // The fill methods below read the order info, its receiver and base info, and the station
        // info without null checks, so the JSON under the key model must contain all of them.
        String jsonStr = getArguments().getString("model");
        stationSenderOrderModel = JSON.parseObject(jsonStr, TBStationSenderOrderModel.class);

        fillHeadView(stationSenderOrderModel);
        fillStationView(stationSenderOrderModel.getStationInfo());
        fillBtnView(stationSenderOrderModel);
    }

    private void fillHeadView(TBStationSenderOrderModel model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        TBSenderOrderInfoItem orderInfoItem = model.getOrderInfoItem();
        // Each receiver line is hidden when its value is blank rather than shown empty.
        if (StringUtil.isNotBlank(orderInfoItem.getReceiver().getName())) {
            mtvReceiverName.setText(orderInfoItem.getReceiver().getName());
        } else {
            mtvReceiverName.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(orderInfoItem.getReceiver().getMockPhone())) {
            mtvReceiverPhone.setText(orderInfoItem.getReceiver().getMockPhone());
        } else {
            mtvReceiverPhone.setVisibility(View.GONE);
        }

        String addressInfoStr = AddressInfoUtil.fillAddressArea(orderInfoItem.getReceiver()) + orderInfoItem.getReceiver().getAddress();
        if (StringUtil.isNotBlank(addressInfoStr)) {
            mtvReceiverAddrArea.setText(addressInfoStr);
        } else {
            mtvReceiverAddrArea.setVisibility(View.GONE);
        }

        // When name, phone and address are all blank, the name view hidden above is shown again
        // with a placeholder saying no receiver information was filled in, so the receiver block
        // is never empty.
        if (StringUtil.isBlank(orderInfoItem.getReceiver().getName())
                && StringUtil.isBlank(orderInfoItem.getReceiver().getMockPhone())
                && StringUtil.isBlank(addressInfoStr)) {
            mtvReceiverName.setVisibility(View.VISIBLE);
            mtvReceiverName.setText("未填写收件人信息");
        }

        TBSenderOrderInfoItem.OrderBaseInfo baseInfo = orderInfoItem.getBaseInfo();
        String dateTime = baseInfo.getGmtCreate();
        // The creation time string is parsed and then reformatted for display.
        mtvRecordTime.setText(DateUtils.format(DateUtils.parseDateTime(dateTime)));

        // Each code row is hidden when its code is blank, but its text is set either way.
        mAreaOrderSendcode.setVisibility(StringUtil.isBlank(baseInfo.getSendCode()) ? View.GONE : View.VISIBLE);
        mtvOrderSendcode.setText(baseInfo.getSendCode());
        mAreaOrderMailno.setVisibility(StringUtil.isBlank(baseInfo.getSenderOrderCode()) ? View.GONE : View.VISIBLE);
        mtvOrderMailno.setText(baseInfo.getSenderOrderCode());
        LOG.d("sample_user", "订单号：" + baseInfo.getSenderOrderCode());


    }


    private void fillStationView(final TBStationInfo stationInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        mtvStationName.setText(stationInfo.getStationName());
        mtvStationAddress.setText(StationInfoUtil.fillStationAddress(stationInfo));

        // The same phone string is displayed and handed to the call listener, so the dialog always
        // offers the number that is shown.
        final String phone = StationInfoUtil.getStationExistPhone(stationInfo);
        mtvStationPhone.setText(phone);

        // Blank office hours fall back to a default string resource.
        if (StringUtil.isBlank(stationInfo.getOfficeTime())) {
            mtvStationOpenTime.setText(R.string.default_open_time);
        } else {
            mtvStationOpenTime.setText(stationInfo.getOfficeTime());
        }

        // The listeners capture this station info and phone as they were at fill time, not the
        // fields, so later changes to the views do not affect them.
        mPanelStationName.setOnClickListener(new SendRecordDetailCancelFragment$1(this, stationInfo));
        mPanelStationPhone.setOnClickListener(new SendRecordDetailCancelFragment$2(this, phone));
    }

    private void fillBtnView(TBStationSenderOrderModel orderModel) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The pay button and the title depend only on canPay and isPickUp. For example, a payable
        // pickup order gets the pickup can-pay title, while a non-payable ordinary order gets the
        // cant-pay title.
        if (orderModel.canPay()) {
            mbtnOnlinePay.setVisibility(View.VISIBLE);
            mbtnOnlinePay.setText(R.string.sender_detail_op_payorder);
            mbtnOnlinePay.setEnabled(true);

            int titleResId = orderModel.isPickUp() ? R.string.sender_detail_title_pickup_can_pay : R.string.sender_detail_title_can_pay;
            mtvSenderDetailTitle.setText(titleResId);
        } else {
            mbtnOnlinePay.setVisibility(View.GONE);

            int titleResId = orderModel.isPickUp() ? R.string.sender_detail_title_pickup_cant_pay : R.string.sender_detail_title_cant_pay;
            mtvSenderDetailTitle.setText(titleResId);
        }


        // The branches are tested in this order and only the first match applies, so an order
        // reporting both isPayed and isCanCancel shows the disabled paid label, never the cancel
        // action. Each settled state greys the text and disables the button. The user-cancel state
        // also hides the whole title bar, and the two station states turn it red with their own
        // title.
        if (orderModel.isPayed()) {
            mbtnCancelOrder.setText(R.string.sender_detail_op_payed);
            mbtnCancelOrder.setTextColor(getResources().getColor(R.color.entry_num_normal));
            mbtnCancelOrder.setEnabled(false);
        } else if (orderModel.isCanceledByUser()) {
            mbtnCancelOrder.setText(R.string.sender_detail_op_hascanceled);
            mbtnCancelOrder.setTextColor(getResources().getColor(R.color.entry_num_normal));
            mbtnCancelOrder.setEnabled(false);
            mtvSenderDetailTitle.setVisibility(View.GONE);
            mllSenderDetailTitleBg.setVisibility(View.GONE);
        } else if (orderModel.isCanceledByStation()) {
            mbtnCancelOrder.setText(R.string.sender_detail_op_canceled_by_station);
            mbtnCancelOrder.setTextColor(getResources().getColor(R.color.entry_num_normal));
            mbtnCancelOrder.setEnabled(false);
            mtvSenderDetailTitle.setText(R.string.sender_detail_title_cancel_by_station);
            mtvSenderDetailTitle.setTextColor(getResources().getColor(R.color.send_detail_title_text_red));
            mllSenderDetailTitleBg.setBackgroundColor(getResources().getColor(R.color.send_detail_title_background_red));
        } else if (orderModel.isRejectedByStation()) {
            mbtnCancelOrder.setText(R.string.sender_detail_op_rejected_by_station);
            mbtnCancelOrder.setTextColor(getResources().getColor(R.color.entry_num_normal));
            mbtnCancelOrder.setEnabled(false);
            mtvSenderDetailTitle.setText(R.string.sender_detail_title_reject_by_station);
            mtvSenderDetailTitle.setTextColor(getResources().getColor(R.color.send_detail_title_text_red));
            mllSenderDetailTitleBg.setBackgroundColor(getResources().getColor(R.color.send_detail_title_background_red));
        } else if (orderModel.isCanCancel()) {
            mbtnCancelOrder.setText(R.string.sender_detail_op_cancelorder);
            mbtnCancelOrder.setEnabled(true);
        } else {
            // An order in none of the states above gets no cancel button at all.
            mbtnCancelOrder.setVisibility(View.GONE);
        }

        // Both listeners are attached in every state; the cancel listener rechecks isCanCancel
        // itself.
        mbtnCancelOrder.setOnClickListener(new SendRecordDetailCancelFragment$3(this, orderModel));

        mbtnOnlinePay.setOnClickListener(new SendRecordDetailCancelFragment$4(this, orderModel));
    }

    /**
     * Shows the payment popup for an order code and the Alipay account to pay, anchored to a view
     * of the hosting activity. An empty code or an empty account shows a toast and stops. Called
     * from the pay-button listener and from the login receiver.
     */
    final void payOrder(String orderCode, String account) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (TextUtils.isEmpty(orderCode)) {
            ToastUtil.show(getActivity(), getActivity().getString(R.string.send_pay_error_order_code_empty));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getActivity(), getActivity().getString(R.string.send_pay_error_alipay_account_empty));
            return;
        }

        // The anchor is looked up in the activity, not in this fragment's view, so the activity's
        // layout must contain layout_send_record_detail.
        final SendPayPopupWindow popupWindow = new SendPayPopupWindow(getActivity(), getActivity().findViewById(R.id.layout_send_record_detail), orderCode, account);
        popupWindow.showPayment();
    }

    /**
     * Registers the login receiver at most once, remembering the activity as the context for
     * unregistering, and then starts automatic login. The follow-up step runs in the receiver when
     * the login broadcast arrives.
     */
    @Override
    public void onCancelStationOrderSuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mLoginReceiver == null) {
            mLoginReceiver = new LoginBroadcastReceiver();
            mLoginContext = getActivity();
            LoginBroadcastHelper.registerLoginReceiver(mLoginContext, mLoginReceiver);
        }

        RuntimeUtils.autoLogin();
    }

    /**
     * Hides the progress mask shown by the confirm dialog; the buttons keep the state they already
     * had.
     */
    @Override
    public void onCancelStationOrderFailed() {
        showProgressMask(false);
    }

    /**
     * Turns the cancel button into a greyed, disabled paid label, making it visible even if
     * fillBtnView hid it, and hides the pay button.
     */
    @Override
    public void onPaySuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mbtnCancelOrder.setText(R.string.sender_detail_op_payed);
        mbtnCancelOrder.setBackgroundResource(R.drawable.selector_sender_next_step_bg_grey);
        mbtnCancelOrder.setEnabled(false);
        mbtnCancelOrder.setVisibility(View.VISIBLE);

        mbtnOnlinePay.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * Handles one login broadcast and then unregisters itself, either in the null-intent branch or
     * in the finally block, so each registration leads to at most one follow-up.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        private LoginBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);

            if(intent == null) {
                unregisterLoginReceiver();
                return;
            }

            try {
                // valueOf throws for a null action or for any name not in LoginAction; the finally
                // block still unregisters before that exception leaves onReceive.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action != null) {

                    Log.e("milavan", "login Action = " + action);

                    switch (action) {
                        case NOTIFY_LOGIN_SUCCESS: {
                            // On login success, a payable order goes to payOrder when its base
                            // info exists. Otherwise the cancel request is sent again for the
                            // stored order with its sender type and code. Any other action does
                            // nothing here beyond the unregistering in the finally block.
                            TBStationSenderOrderModel model = stationSenderOrderModel;

                            if (model.canPay()) {
                                if (model.getOrderInfoItem() != null && model.getOrderInfoItem().getBaseInfo() != null) {
                                    payOrder(model.getOrderInfoItem().getBaseInfo().getSenderOrderCode(), model.getOrderInfoItem().getBaseInfo().getCorporationAlipayNick());
                                }
                            } else {
                                String emailType = model.getOrderInfoItem().getBaseInfo().getSenderType();
                                String senderOrderCode = model.getOrderInfoItem().getBaseInfo().getSenderOrderCode();

                                mPresenter.cancelStationOrder(emailType, senderOrderCode);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            } finally {
                unregisterLoginReceiver();
            }

        }
    }
}
