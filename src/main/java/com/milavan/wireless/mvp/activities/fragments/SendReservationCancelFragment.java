/*
 * Shows one station send order and lets the user cancel it or open a complaint screen for it.
 * onCreate links the presenter to this view. onCreateView inflates the layout once and reuses it
 * on later calls, rebinding the fields each time. onActivityCreated gives the "model" argument
 * string to the presenter, reads back the model it holds, and fills the company, receiver and
 * button areas from it. A cancel goes through a confirm dialog to the presenter; on success the
 * fragment registers a login receiver and starts auto-login, and that receiver sends the cancel
 * again once login succeeds. The isComplaining flag chooses which complaint screen the complaint
 * button opens.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.mtop.business.datamodel.ComplainInfo;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SendReservationCancelPresenter;
import com.milavan.wireless.mvp.view.ISendReservationCancelView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.domain.AddressInfoUtil;
import com.pnf.dex2jar0;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class SendReservationCancelFragment extends BaseFragment implements ISendReservationCancelView{

    /**
     * These view fields are set by the generated binder and nulled by ButterKnife.unbind, so they
     * hold views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.fragment_company_header_icon)
    ImageView mCPIconIV;
    @Bind(R.id.cp_name_tv)
    TextView mCPNameTV;
    @Bind(R.id.cp_phone_tv)
    TextView mCPPhoneTV;
    @Bind(R.id.recorddetail_receiver_name_txtview)
    TextView mtvReceiverName;
    @Bind(R.id.recorddetail_receiver_phone_txtview)
    TextView mtvReceiverPhone;
    @Bind(R.id.recorddetail_receiver_addrarea_txtview)
    TextView mtvReceiverAddrArea;
    @Bind(R.id.order_code_tv)
    TextView mOrderCodeTV;

    @Bind(R.id.recorddetail_recordtime_txtview)
    TextView mtvRecordTime;

    /**
     * Container for the mail-number row; fillHeadView hides it when the mail number is blank.
     */
    @Bind(R.id.area_order_mailno)
    View mAreaOrderMailno;
    @Bind(R.id.recorddetail_mailno_txtview)
    TextView mtvOrderMailno;
    @Bind(R.id.recorddetail_cancel)
    Button mbtnCancelOrder;
    @Bind(R.id.complaint_btn)
    Button mComplaintBtn;
    @Bind(R.id.complain_hint_tv)
    TextView mComplainHintTv;
    @Bind(R.id.complain_hint)
    TextView mtvComplainHint;

    /**
     * Created with the fragment; onCreate links it to this view before any fill or cancel runs.
     */
    SendReservationCancelPresenter mPresenter = new SendReservationCancelPresenter();
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Starts false and is only ever set to true: by the "finished" or "processing" complaint
     * status, or by onComplaintsEventSuccess. When true, the complaint button opens the complaint
     * detail screen instead of the new-complaint screen.
     */
    boolean isComplaining = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter needs its view before onActivityCreated hands it the model and before it
        // reports cancel or complaint results.
        mPresenter.setView(this);
    }

    /**
     * Kept across onDestroyView, so a later onCreateView returns the same view tree instead of
     * inflating a new one.
     */
    private View mFragmentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // the base class must not unregister this fragment's receivers on pause
        needUnregisteOnPause = false;
        // A reused view may still be attached to its old container; Android refuses to add a view
        // that already has a parent, so it is detached first.
        if (mFragmentView != null) {
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            if (parent != null) {
                parent.removeView(mFragmentView);
            }
            // onDestroyView unbound the fields, so the reused view must be bound again.
            ButterKnife.bind(this, mFragmentView);
            return mFragmentView;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        mFragmentView = inflater.inflate(R.layout.send_reservation_cancel_layout, container, false);
        ButterKnife.bind(this, mFragmentView);

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields only; mFragmentView is kept for reuse.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding a "model" string; with no
        // arguments, this line throws.
        Bundle bundle = getArguments();
        String stationSenderOrderModelStr = bundle.getString("model");
        mPresenter.setStationSenderOrderModel(stationSenderOrderModelStr);
        TBStationSenderOrderModel tbStationSenderOrderModel = mPresenter.getStationSenderOrderModel();
        // The three fill methods read the order item and its base info without null checks, so the
        // presenter must hold a model with both present.
        fillCPInfo(tbStationSenderOrderModel);
        fillHeadView(tbStationSenderOrderModel);
        fillBtnView(tbStationSenderOrderModel);

    }

    /**
     * Sets the company icon, name, order code and contact phone. The icon is only updated when a
     * local company record exists for the company code.
     */
    private void fillCPInfo(TBStationSenderOrderModel tbStationSenderOrderModel) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        final TBSenderOrderInfoItem tbSenderOrderInfoItem = tbStationSenderOrderModel.getOrderInfoItem();
        LogisticCompanyInfoData cpInfo =
                CpcodeToCpInfoUtil.getInstance(activity).getInfoByCpCode(tbSenderOrderInfoItem.getBaseInfo().getCpCode());
        if (cpInfo != null) {
            LogisticCompanyIconUtil.getInstance(activity).updateCompanyIconByPicName(mCPIconIV, cpInfo.companyIconName);
        }
        mCPNameTV.setText(tbSenderOrderInfoItem.getBaseInfo().getCpName());
        // Draws the company name in bold without needing a bold typeface.
        mCPNameTV.getPaint().setFakeBoldText(true);
        mOrderCodeTV.setText(tbSenderOrderInfoItem.getBaseInfo().getSenderOrderCode());

        String phoneStr = tbSenderOrderInfoItem.getBaseInfo().getCpContactPhone();
        //网络接口没有值时，取出本地的。
        if (TextUtils.isEmpty(phoneStr)) {
            LogisticCompanyInfoData cpInfoData = mCpcodeToCpInfoUtil.getInfoByCpCode(tbSenderOrderInfoItem.getBaseInfo().getCpCode());
            if (cpInfoData != null && !TextUtils.isEmpty(cpInfoData.serviceTel)) {
                phoneStr = cpInfoData.serviceTel;
            }
        }
        // phoneStr can still be empty when neither the order nor the local record has a number;
        // the click handler then does nothing.
        mCPPhoneTV.setText(phoneStr);
        mCPPhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                // Reads the text being shown rather than phoneStr, so whichever number was
                // displayed, the fallback included, is the one dialled.
                String phoneNumber = mCPPhoneTV.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    PhoneCallConfirmDialog.showDialog(activity, phoneNumber, new PhoneCallConfirmDialog.Callback() {
                        @Override
                        public void onCallOK(String number) {
                            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                            // After a confirmed call, stores this order's company code as the last
                            // selected send company; cancelling the call stores nothing.
                            mSharedPreUtils.setLastSelectedSendCpCode(tbSenderOrderInfoItem.getBaseInfo().getCpCode());
                        }

                        @Override
                        public void onCallCancle(String number) {

                        }
                    });
                }
            }
        });
    }

    private void fillHeadView(TBStationSenderOrderModel tbStationSenderOrderModel) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        final TBSenderOrderInfoItem tbSenderOrderInfoItem = tbStationSenderOrderModel.getOrderInfoItem();

        mtvReceiverName.setText(tbSenderOrderInfoItem.getReceiver().getName());
        mtvReceiverName.getPaint().setFakeBoldText(true);
        // Shows the receiver's mock phone; clicking it opens the call dialog for that same number,
        // with no callback.
        mtvReceiverPhone.setText(tbSenderOrderInfoItem.getReceiver().getMockPhone());
        mtvReceiverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                String phoneNumber = tbSenderOrderInfoItem.getReceiver().getMockPhone();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    PhoneCallConfirmDialog.showDialog(activity, phoneNumber, null);
                }

            }
        });
        // The area text from AddressInfoUtil and the detailed address are joined with no separator
        // between them.
        String addrArea = AddressInfoUtil.fillAddressArea(tbSenderOrderInfoItem.getReceiver()) + tbSenderOrderInfoItem.getReceiver().getAddress();

        mtvReceiverAddrArea.setText(addrArea);

        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = tbSenderOrderInfoItem.getBaseInfo();
        String gmtCreate = orderBaseInfo.getGmtCreate();
        // The creation time string is parsed and then reformatted by DateUtils for display.
        mtvRecordTime.setText(DateUtils.format(DateUtils.parseDateTime(gmtCreate)));
        // The row is hidden for a blank mail number, but the text view is still set, so it holds
        // that blank value.
        mAreaOrderMailno.setVisibility(StringUtil.isBlank(orderBaseInfo.getMailNo())
                ? View.GONE : View.VISIBLE);
        mtvOrderMailno.setText(orderBaseInfo.getMailNo());
    }

    /**
     * Chooses the cancel button's state, then sets up the two complaint hints and the complaint
     * button from the model's flags and complain info.
     */
    private void fillBtnView(final TBStationSenderOrderModel tbStationSenderOrderModel) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo();
        // Three states. If the order can be cancelled: the prompt text, or the default cancel
        // label when there is no prompt, with the button enabled. If the user already cancelled:
        // the prompt or the cancelled label, with disabled styling. Otherwise: the prompt with
        // disabled styling, or, with no prompt, the button is hidden.
        if (tbStationSenderOrderModel.isCanCancel()) {
            mbtnCancelOrder.setText(TextUtils.isEmpty(orderBaseInfo.getPromptDesc())?
                                    getString(R.string.sender_detail_op_cancelorder):orderBaseInfo.getPromptDesc());
            mbtnCancelOrder.setEnabled(true);
        }
        else if(tbStationSenderOrderModel.isCanceledByUser()) {
            mbtnCancelOrder.setText(TextUtils.isEmpty(orderBaseInfo.getPromptDesc())?
                                    getString(R.string.sender_detail_op_hascanceled):orderBaseInfo.getPromptDesc());
            mbtnCancelOrder.setBackgroundResource(R.drawable.complaint_submit_disabled);
            mbtnCancelOrder.setEnabled(false);
        }
        else {
            if(!TextUtils.isEmpty(orderBaseInfo.getPromptDesc())) {
                mbtnCancelOrder.setText(orderBaseInfo.getPromptDesc());
                mbtnCancelOrder.setBackgroundResource(R.drawable.complaint_submit_disabled);
                mbtnCancelOrder.setEnabled(false);
            }
            else {
                mbtnCancelOrder.setVisibility(View.GONE);
            }
        }

        // The listener is set in every state, but it checks isCanCancel again, so a click only
        // leads to a dialog when the order can be cancelled.
        mbtnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                if (tbStationSenderOrderModel.isCanCancel()) {
                    CustomDialog dialog = new CustomDialog.Builder(getActivity())
                            .setNoTitlebar(true)
                            .setMessage(R.string.sender_confirm_cancel_order)
                            .setNegativeButton(R.string.sendpackage_recorddetail_dialog_not_cancel, null)
                            .setPositiveButton(R.string.sendpackage_recorddetail_dialog_confirm_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                                            // The mask stays up until the presenter reports back;
                                            // onSenderOrderCancelEventFailure hides it.
                                            showProgressMask(true);
                                            mPresenter.cancelStationOrder(tbStationSenderOrderModel);
                                        }
                                    })
                            .setCancelable(true)
                            .create();
                    dialog.show();
                }
            }
        });

        // The complain hint appears when either timeout flag is set, and shows the order's own
        // complain text.
        if (tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().isTakeOdreTimeout() ||
                tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().isAceptOrderTimeout()) {
            mtvComplainHint.setText(tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getShowComplainText());
            mtvComplainHint.setVisibility(View.VISIBLE);
        }
        else {
            mtvComplainHint.setVisibility(View.GONE);
        }

        // The entry description appears only when complain info exists with a non-empty
        // description; the cannot-complain branch and onComplaintsEventSuccess may hide it again.
        if (tbStationSenderOrderModel.getComplainInfo() != null && !TextUtils.isEmpty(tbStationSenderOrderModel.getComplainInfo().getComplainEntryDesc())) {
            mComplainHintTv.setText(tbStationSenderOrderModel.getComplainInfo().getComplainEntryDesc());
            mComplainHintTv.setVisibility(View.VISIBLE);
        }else {
            mComplainHintTv.setVisibility(View.GONE);
        }

        // Maps the complain status when complaints are allowed. "noComplain" makes the button
        // invisible, "canComplain" sets the complaint label, and "finished" or "processing" set
        // the done or in-progress label plus isComplaining. Null info or any other status keeps
        // the layout's label.
        if (orderBaseInfo.isCanComplain()) {
            ComplainInfo info = tbStationSenderOrderModel.getComplainInfo();
            if (info != null) {
                if ("noComplain".equals(info.getComplainStatus())) {
                    mComplaintBtn.setVisibility(View.INVISIBLE);
                } else if ("canComplain".equals(info.getComplainStatus())) {
                    mComplaintBtn.setText(getResources().getString(R.string.complaint));
                } else if ("finished".equals(info.getComplainStatus())) {
                    mComplaintBtn.setText(getResources().getString(R.string.complaint_done));
                    isComplaining = true;
                } else if ("processing".equals(info.getComplainStatus())) {
                    mComplaintBtn.setText(getResources().getString(R.string.complaint_doing));
                    isComplaining = true;
                }
            }
            // Enabled even when the status made it invisible; an invisible view does not receive
            // clicks.
            mComplaintBtn.setEnabled(true);
            mComplaintBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
                    // isComplaining is read at click time, so a success reported after setup
                    // changes which screen opens. Both branches use request code 10001.
                    if(isComplaining) {

                        Bundle bundle = new Bundle();
                        bundle.putString("mail_number", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getMailNo());
                        bundle.putString("order_code", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode());
                        bundle.putString("company_code", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getCpCode());
                        bundle.putString("company_name", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getCpName());

                        Nav nav = Nav.from(getActivity());
                        nav.forResult(10001).withExtras(bundle).toUri("http://courier.example/complain_detail");
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("send_type", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getSenderType());
                        bundle.putString("send_code", tbStationSenderOrderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode());
                        Nav nav = Nav.from(getActivity());
                        nav.forResult(10001).withExtras(bundle).toUri("http://courier.example/complaints");
                    }
                }
            });

        } else {
            // When complaints are not allowed, the button becomes a grey, disabled label on a
            // white background and the entry hint is hidden.
            mComplaintBtn.setText(getResources().getString(R.string.complainted));
            mComplaintBtn.setBackgroundColor(getResources().getColor(R.color.white));
            mComplainHintTv.setVisibility(View.GONE);
            mComplaintBtn.setTextColor(getResources().getColor(R.color.gray1));
            mComplaintBtn.setEnabled(false);
        }

    }

    /**
     * Once a complaint is filed, the button shows "in progress" and later clicks open the detail
     * screen instead of filing again.
     */
    @Override
    public void onComplaintsEventSuccess() {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        mComplaintBtn.setText(getResources().getString(R.string.complaint_doing));
        isComplaining = true;
        mComplainHintTv.setVisibility(View.GONE);
    }

    /**
     * The receiver is registered before autoLogin starts, so a login broadcast sent during the
     * login is not missed. After a successful login, the receiver sends the cancel again with the
     * presenter's model.
     */
    @Override
    public void onSenderOrderCancelEventSuccess() {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        LoginBroadcastHelper.registerLoginReceiver(getActivity(), new LoginBroadcastReceiver());
        RuntimeUtils.autoLogin();
    }

    /**
     * Hides the mask shown when the cancel was confirmed.
     */
    @Override
    public void onSenderOrderCancelEventFailure() {
        showProgressMask(false);
    }

    @Override
    public SendReservationCancelPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Used once: it unregisters itself after any broadcast, including a null intent or an action
     * name that fails to parse.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        private LoginBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
            if (intent == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(getActivity(), this);
            } else {
                try {
                    // Enum.valueOf throws for a null or unknown action name; the exception
                    // propagates, but the finally block still unregisters the receiver.
                    LoginAction action = LoginAction.valueOf(intent.getAction());
                    if (action != null) {
                        Log.e("courier", "login Action = " + action);
                        switch (action) {
                            case NOTIFY_LOGIN_SUCCESS:
                                // Only a login success resends the cancel; any other action just
                                // ends the receiver's use.
                                mPresenter.cancelStationOrder(mPresenter.getStationSenderOrderModel());
                                break;
                            default:
                                break;
                        }
                    }
                } finally {
                    LoginBroadcastHelper.unregisterLoginReceiver(getActivity(), this);
                }

            }
        }
    }

}
