/*
 * Collects sender and receiver details for a package send and hands them to the host
 * SendPackageActivity's presenter before asking the host to confirm the order. updateSubtitle
 * reads the selected station from that presenter and sets three station flags, which control the
 * hint visibility, whether an empty receiver is allowed, and whether the next-step button is
 * enabled. Text watchers on nine inputs call refreshNextStepButtonStatus on every edit. On next
 * step, the phones are validated, the receiver and sender info are saved to the activity
 * presenter, and OnConfirmOrderListener.onOrderConfirm is called. onAttach requires the host to
 * implement that listener, and the views exist only after onCreateView has bound them.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.SendPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SendPackageFillReceiverInfoPresenter;
import com.milavan.wireless.mvp.view.ISendPackageFillReceiverInfoView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.PhoneParser;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.utils.uikit.CheckableTextView;

/**
 * Desc: 收件人信息 + 确认下单
 */
public class SendPackageFillReceiverInfoFragment extends BaseFragment implements ISendPackageFillReceiverInfoView {

    /**
     * Page opened in an in-app web view when the declaration button is tapped.
     */
    private static final String SERVICE_DECLARATION_URL = "http://www.market.example/market/courier/wxfwsm.php";

    /**
     * Set to the host activity in onAttach and cleared in onDetach. confirmOrder shows an error
     * toast instead of confirming when it is null.
     */
    private OnConfirmOrderListener mListener;
    /**
     * station not supported service any more
     */
    boolean isStationNoService;
    /**
     * station only supported pickup service
     */
    boolean isStationOnlyPickupService;

    /**
     * 仅支持支付宝，不支持电子面单
     */
    boolean isStationOnlySupportAlipay = false;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null until then, so no
     * handler here should run before the view is created.
     */
    @Bind(R.id.station_pickup_vg)
    ViewGroup mStationPickupVG;

    @Bind(R.id.station_pickup_ckb)
    CheckBox mStationPickupCKB;

    @Bind(R.id.pickup_tv)
    TextView mPickupTV;

    @Bind(R.id.sender_service_receiver_subtitle_icon)
    ImageView mSubtitleIcon;
    @Bind(R.id.sender_service_receiver_subtitle_text)
    TextView mSubtitle;
    @Bind(R.id.sender_service_receiver_subtitle)
    LinearLayout mSubtitleLayout;
    @Bind(R.id.sender_service_sender_info_subtitle_require)
    TextView mSenderInfoRequireHint;
    @Bind(R.id.sender_service_receiver_info_subtitle_optional)
    TextView mReceiverInfoOptionalHint;

    @Bind(R.id.receiver_address_btn)
    ImageButton mReceiverAddressBtn;
    @Bind(R.id.sender_service_receiver_name)
    EditText mReceiverName;
    @Bind(R.id.sender_service_receiver_phone)
    EditText mReceiverPhone;
    @Bind(R.id.sender_service_receiver_area)
    TextView mReceiverArea;
    /**
     * Holds the receiver's area code as text, separate from the readable area name in
     * mReceiverArea. It is filled by the picker, the address book, or the order prefill, and
     * saveReceiverInfo submits it as the area id.
     */
    @Bind(R.id.sender_service_receiver_area_id)
    TextView mReceiverAreaId;
    @Bind(R.id.sender_service_receiver_area_detail)
    EditText mReceiverAreaDetail;
    @Bind(R.id.sender_service_receiver_goods_type)
    EditText mReceiverGoodsType;
    @Bind(R.id.sender_service_receiver_next_step)
    Button mNextStep;
    /**
     * One picker serves both addresses. Its tag, either "Receiver" or "Sender", set by the area
     * click handlers, decides which fields a selection fills.
     */
    @Bind(R.id.sender_service_receiver_citypicker)
    CityPicker mCityPicker;

    @Bind(R.id.sender_service_sender_name)
    EditText mSenderName;
    @Bind(R.id.sender_service_sender_phone)
    EditText mSenderPhone;

    @Bind(R.id.chk_agree)
    CheckableTextView mChkAgree;
    @Bind(R.id.declaration_btn)
    Button mDeclarationBtn;
    @Bind(R.id.send_area_vg)
    ViewGroup mSendAreaVG;
    /**
     * Unlike the receiver side, the sender's area code is kept in this view's tag rather than in a
     * separate view. saveSenderInfo reads it from the tag.
     */
    @Bind(R.id.sender_service_sender_area)
    TextView mSenderArea;
    @Bind(R.id.sender_service_sender_area_detail)
    EditText mSenderAreaDetail;
    @Bind(R.id.sender_address_btn)
    ImageButton mSenderAddressBtn;

    /**
     * Created in the constructor so it already exists when onCreate attaches this fragment as its
     * view.
     */
    SendPackageFillReceiverInfoPresenter mPresenter;

    public SendPackageFillReceiverInfoFragment() {
        mPresenter = new SendPackageFillReceiverInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view here, before onCreateView, so presenter calls made during
        // onViewCreated already have a view.
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sender_service_receiver_info_fragment, container, false);
        // Assigns every @Bind field from the freshly inflated layout. The view is returned
        // unattached because inflate was called with attachToRoot false.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Agreement starts accepted. The click handler toggles the state itself and then re-checks
        // the button, because agreement is part of every enable rule.
        mChkAgree.setChecked(true);
        mChkAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChkAgree.setChecked(!mChkAgree.isChecked());
                refreshNextStepButtonStatus();
            }
        });
        // Order matters here. The picker and text listeners are attached before the auto-fill
        // steps, so their setText calls already trigger refreshNextStepButtonStatus.
        // updateSubtitle runs last because it sets the station flags those refreshes depend on and
        // ends with its own refresh.
        initCityPicker();
        initListener();
        autoCompleteInfo();
        autoCompleteReceiverInfo();
        updateSubtitle();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnConfirmOrderListener. Otherwise attaching fails straight
            // away with a ClassCastException that names the activity, rather than failing later at
            // confirm time.
            mListener = (OnConfirmOrderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnConfirmOrderListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here makes confirmOrder take its error-toast branch if it is ever
        // reached after detach.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the inherited needUnregisteOnPause flag before delegating, so the base onPause
        // runs with it set to false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    /**
     * Applies the station's capabilities to this screen: the subtitle, the required and optional
     * hints, the pickup section, and the three flags used by validation. It does nothing unless
     * the host is a SendPackageActivity with a station, and in that case the flags keep their
     * earlier values.
     */
    public void updateSubtitle() {
        Activity activity = getActivity();
        if (activity instanceof SendPackageActivity) {
            final StationStationDTO stationDTO = ((SendPackageActivity) activity).getPresenter().getStationDTO();
            if (stationDTO == null) {
                return;
            }
            String subtitleStr = "";
            // A no-hand station wins over Alipay for the subtitle text and icon. When neither
            // applies, the text is empty and the whole subtitle block is hidden below.
            if (stationDTO.isKuaidiNoHand()) {
                subtitleStr = getActivity().getString(R.string.sender_service_support_hint1);
                mSubtitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_electro_bill));
            } else if (stationDTO.isSupportAlipay()) {
                subtitleStr = getActivity().getString(R.string.sender_service_support_hint2);
                mSubtitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_alipay));
            }
            mSubtitle.setText(subtitleStr);

            // display alipay or no hand icon
            if (stationDTO.isSupportAlipay() || stationDTO.isKuaidiNoHand()) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitleIcon.setVisibility(View.VISIBLE);
                mSubtitleLayout.setVisibility(View.VISIBLE);
            } else {
                mSubtitle.setVisibility(View.GONE);
                mSubtitleIcon.setVisibility(View.GONE);
                mSubtitleLayout.setVisibility(View.GONE);
            }

            // At most one of these three flags is true, and all are false for a no-hand station.
            // For example, Alipay without no-hand sets only isStationOnlySupportAlipay. Neither
            // option with pickupService null sets isStationNoService. Neither option with a pickup
            // service sets isStationOnlyPickupService.
            isStationNoService = !stationDTO.isSupportAlipay() && !stationDTO.isKuaidiNoHand() && stationDTO.pickupService == null;
            isStationOnlyPickupService = !stationDTO.isSupportAlipay() && !stationDTO.isKuaidiNoHand() && stationDTO.pickupService != null;
            isStationOnlySupportAlipay = stationDTO.isSupportAlipay() && !stationDTO.isKuaidiNoHand();

            // decide whether the sender required hint and the receiver optional hint are visible
            if (isStationNoService) {
                mSenderInfoRequireHint.setVisibility(View.VISIBLE);
                mReceiverInfoOptionalHint.setVisibility(View.VISIBLE);
            } else if (isStationOnlyPickupService) {
                mSenderInfoRequireHint.setVisibility(View.VISIBLE);
                mReceiverInfoOptionalHint.setVisibility(View.VISIBLE);
            } else {
                // When none of the flags is set, which includes no-hand stations, the hints use
                // INVISIBLE rather than GONE so they keep their layout space.
                mSenderInfoRequireHint.setVisibility(isStationOnlySupportAlipay ? View.VISIBLE : View.INVISIBLE);
                mReceiverInfoOptionalHint.setVisibility(isStationOnlySupportAlipay ? View.VISIBLE : View.INVISIBLE);
            }

            // Pickup is offered only when both the service object and a non-empty description are
            // present. Because isStationNoService requires pickupService to be null, a no-service
            // station never shows this section.
            boolean hasPickup = stationDTO.pickupService != null && !TextUtils.isEmpty(stationDTO.pickupServiceDesc);
            mSenderAddressBtn.setVisibility(hasPickup ? View.VISIBLE : View.GONE);
            mStationPickupVG.setVisibility(hasPickup ? View.VISIBLE : View.GONE);
            // The checkbox defaults to checked whenever pickup is offered. It is set before this
            // call attaches its change listener, so the listener below does not react to this
            // particular setChecked.
            mStationPickupCKB.setChecked(hasPickup);
            if (hasPickup) {
                mPickupTV.setText("已使用" + stationDTO.pickupServiceDesc + "服务");
                mStationPickupCKB.setText("暂不使用");
            }
            // toggle pickup service
            mStationPickupCKB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When checked, the label shows the description with the "in use" wording;
                    // when unchecked, it shows the description alone. The sender address group is
                    // shown only while pickup is chosen, and the step-three hint changes to match.
                    mPickupTV.setText((isChecked ? ("已使用" + stationDTO.pickupServiceDesc) : stationDTO.pickupServiceDesc) + "服务");
                    mStationPickupCKB.setText(isChecked ? "暂不使用" : "我要使用");
                    prompt(isChecked);
                    mSendAreaVG.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    refreshNextStepButtonStatus();
                }
            });
            // reset data of sender area/detail
            if (((SendPackageActivity) (getActivity())).getPresenter().isStationRepick() && !hasPickup) {
                mSenderArea.setText("");
                mSenderArea.setTag("");
                mSenderAreaDetail.setText("");
            }
            // Brings the address group, the step hint and the button in line with the checkbox
            // state just set, since the change listener did not run for it.
            mSendAreaVG.setVisibility(mStationPickupCKB.isChecked() ? View.VISIBLE : View.GONE);
            prompt(mStationPickupCKB.isChecked());
            refreshNextStepButtonStatus();
        }
    }

    /**
     * Stores the raw, untrimmed sender name and phone under keys suffixed with the current user
     * id. autoCompleteInfo reads the same keys to pre-fill the next order.
     */
    final void cacheInfoForNext() {
        String userId = RuntimeUtils.getInstance().getUserId();

        String senderName = mSenderName.getText().toString();
        mPresenter.saveStorage("key_sender_name" + userId, senderName);
        String senderPhone = mSenderPhone.getText().toString();
        mPresenter.saveStorage("key_sender_phone" + userId, senderPhone);
    }

    final void saveSenderInfo() {
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setName(mSenderName.getText().toString().trim());
        senderInfo.setPhone(mSenderPhone.getText().toString().trim());
        // The pickup service and the sender address are included only while the pickup section is
        // visible and chosen. Otherwise the SenderInfo carries just the trimmed name and phone.
        if (mStationPickupVG.getVisibility() == View.VISIBLE && mStationPickupCKB.isChecked()) {
            senderInfo.setPickupService(((SendPackageActivity) getActivity()).getPresenter().getStationDTO().pickupService);
            senderInfo.setAreaString(mSenderArea.getText().toString().trim());
            // The tag holds the sender area code. A null tag is sent as an empty string, and after
            // the reset in updateSubtitle the tag is already an empty string.
            senderInfo.setAreaId(mSenderArea.getTag() != null ? mSenderArea.getTag().toString() : "");
            senderInfo.setAddress(mSenderAreaDetail.getText().toString().trim());
        }
        Activity activity = getActivity();
        if (activity instanceof SendPackageActivity) {
            ((SendPackageActivity) this.getActivity()).getPresenter().setSenderInfo(senderInfo);
        }
    }

    /**
     * Every field is trimmed. When the station allows an empty receiver, blank inputs produce a
     * ReceiverInfo made entirely of empty strings.
     */
    final void saveReceiverInfo() {
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setName(mReceiverName.getText().toString().trim());
        receiverInfo.setMobilePhone(mReceiverPhone.getText().toString().trim());
        receiverInfo.setAreaString(mReceiverArea.getText().toString().trim());
        receiverInfo.setAreaId(mReceiverAreaId.getText().toString().trim());
        receiverInfo.setAddress(mReceiverAreaDetail.getText().toString().trim());
        receiverInfo.setGoodsName(mReceiverGoodsType.getText().toString().trim());
        if (getActivity() instanceof SendPackageActivity) {
            ((SendPackageActivity) this.getActivity()).getPresenter().setReceiverInfo(receiverInfo);
        }
    }

    /**
     * The keyboard is hidden through the view's window token, and only when the input method
     * manager reports that it is active.
     */
    final void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view
                .getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }


    /**
     * Pre-fills the sender from values cached for this user id. One non-blank value is enough to
     * count as success: if a name is stored but no phone, the phone stays empty and no remote
     * lookup is made.
     */
    private void autoCompleteInfo() {
        String userId = RuntimeUtils.getInstance().getUserId();
        boolean autoCompleteOK = false;
        if (StringUtil.isNotBlank(userId)) {
            String senderName = mPresenter.getStringStorage("key_sender_name" + userId);
            String senderPhone = mPresenter.getStringStorage("key_sender_phone" + userId);

            if (StringUtil.isNotBlank(senderName)) {
                mSenderName.setText(senderName);
                autoCompleteOK = true;
            }
            if (StringUtil.isNotBlank(senderPhone)) {
                mSenderPhone.setText(senderPhone);
                autoCompleteOK = true;
            }
        }
        if (!autoCompleteOK) {
            // Runs when the user id is blank or nothing was cached. getCNUserDTOSuccess writes its
            // result only if both sender fields are still blank.
            mPresenter.getUserInfo();
        }
    }

    /**
     * Pre-fills the receiver from the host's sendable order when one exists. The name is copied
     * unconditionally, but the area name, code and address are copied only when the presenter can
     * derive an area code from the order.
     */
    private void autoCompleteReceiverInfo() {
        CNSendableOrder cnSendableOrder = ((SendPackageActivity) activity).getSendableOrder();
        if (cnSendableOrder != null) {
            mReceiverName.setText(cnSendableOrder.receiverName);
            String areaId = mPresenter.getAreaCode(cnSendableOrder);
            if (!TextUtils.isEmpty(areaId)) {
                mReceiverArea.setText(cnSendableOrder.receiverProvinceName + " " + cnSendableOrder
                        .receiverCityName + " " + cnSendableOrder.receiverAreaName);
                mReceiverAreaId.setText(areaId);
                mReceiverAreaDetail.setText(cnSendableOrder.receiverAddress);
            }

            if (StringUtil.isNotBlank(cnSendableOrder.receiverContactPhone)) {
                mReceiverPhone.setText(cnSendableOrder.receiverContactPhone);
            }
            if (StringUtil.isNotBlank(cnSendableOrder.auctionTitle)) {
                mReceiverGoodsType.setText(cnSendableOrder.auctionTitle);
            }
        }
    }

    /**
     * On selection, s2 is stored as the area code and s3, s4 and s5 are joined with single spaces
     * for display. The tag set by the click handlers routes the result to the receiver or the
     * sender, and a null tag means the selection is ignored.
     */
    private void initCityPicker() {
        mCityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {
            @Override
            public void selected(String s1, String s2, String s3, String s4, String s5) {
                if (mCityPicker.getTag() != null) {
                    if ("Receiver".equals(mCityPicker.getTag().toString())) {
                        mReceiverArea.setText(s3 + " " + s4 + " " + s5);
                        mReceiverAreaId.setText(s2);
                    } else if ("Sender".equals(mCityPicker.getTag().toString())) {
                        mSenderArea.setText(s3 + " " + s4 + " " + s5);
                        mSenderArea.setTag(s2);
                    }
                }
            }

            @Override
            public void onDrawFinish() {
                // Once the picker has drawn, it is hidden and preselected to the presenter's area
                // code, if there is one, so it opens already positioned.
                mCityPicker.setVisibility(View.INVISIBLE);
                mCityPicker.hide();
                if (!StringUtil.isBlank(mPresenter.getAreaCode())) {
                    mCityPicker.setSelectedByAreaCode(mPresenter.getAreaCode());
                }
            }
        });
    }

    private void initListener() {
        // The receiver address-book entry opens the address selector with no extras. The sender
        // button further down opens the same selector with flags that mark it as coming from the
        // sender side.
        mReceiverAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("write_directory");
                Nav.from(getActivity()).toUri("http://logistics.example/selec_user_address");
            }
        });
        mReceiverArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCityPicker != null) {
                    // The keyboard is dismissed before the picker is shown, so the two do not
                    // overlap.
                    if (mCityPicker != null && !mCityPicker.isShow()) {
                        hideSoftKeyBoard(mCityPicker);
                        mCityPicker.setVisibility(View.VISIBLE);
                        mCityPicker.show();
                    }
                }
                // The tag is set on every click, even when the picker was already open, so
                // switching from the sender field sends the next selection to the receiver. The
                // picker is preselected to the current receiver area code when there is one.
                mCityPicker.setTag("Receiver");
                if (StringUtil.isNotBlank(mReceiverAreaId.getText().toString())) {
                    mCityPicker.setSelectedByAreaCode(mReceiverAreaId.getText().toString());
                }
            }
        });

        mSenderArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCityPicker != null) {
                    if (mCityPicker != null && !mCityPicker.isShow()) {
                        hideSoftKeyBoard(mCityPicker);
                        mCityPicker.setVisibility(View.VISIBLE);
                        mCityPicker.show();
                    }
                    // Routes the selection to the sender and preselects the picker from the area
                    // code stored in the sender area tag.
                    mCityPicker.setTag("Sender");
                    if (mSenderArea.getTag() != null) {
                        mCityPicker.setSelectedByAreaCode(mSenderArea.getTag().toString());
                    }
                }
            }
        });
        // Every one of the nine inputs re-runs refreshNextStepButtonStatus on each edit, including
        // programmatic setText calls from the auto-fill and address callbacks.
        mReceiverName.addTextChangedListener(new CheckFillCompleteWatcher());
        mReceiverPhone.addTextChangedListener(new CheckFillCompleteWatcher());
        mReceiverArea.addTextChangedListener(new CheckFillCompleteWatcher());
        mSenderArea.addTextChangedListener(new CheckFillCompleteWatcher());
        mReceiverAreaDetail.addTextChangedListener(new CheckFillCompleteWatcher());
        mSenderAreaDetail.addTextChangedListener(new CheckFillCompleteWatcher());
        mReceiverGoodsType.addTextChangedListener(new CheckFillCompleteWatcher());
        mSenderName.addTextChangedListener(new CheckFillCompleteWatcher());
        mSenderPhone.addTextChangedListener(new CheckFillCompleteWatcher());
        // 获得焦点时光标移到末尾并收起城市选择器
        mReceiverName.setOnFocusChangeListener(new FocusChange());
        mReceiverPhone.setOnFocusChangeListener(new FocusChange());
        mReceiverArea.setOnFocusChangeListener(new FocusChange());
        mSenderArea.setOnFocusChangeListener(new FocusChange());
        mReceiverAreaDetail.setOnFocusChangeListener(new FocusChange());
        mSenderAreaDetail.setOnFocusChangeListener(new FocusChange());
        mReceiverGoodsType.setOnFocusChangeListener(new FocusChange());
        mSenderName.setOnFocusChangeListener(new FocusChange());
        mSenderPhone.setOnFocusChangeListener(new FocusChange());
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for the duration of the handler to block double taps, and
                // it is re-enabled on both the early-return path and the normal exit.
                v.setEnabled(false);
                MilavanStatistics.ctrlClick("stationwrite_submit");
                String receiverPhone = mReceiverPhone.getText().toString().trim();

                // An empty receiver phone is accepted under any of the three station flags. Any
                // other phone must pass PhoneParser.validateNumber. For example, an Alipay-only
                // station with a blank phone saves the receiver, while a no-hand station with a
                // blank phone shows the toast.
                if ((TextUtils.isEmpty(receiverPhone) && isStationNoService)
                        || (TextUtils.isEmpty(receiverPhone) && isStationOnlyPickupService)
                        || (TextUtils.isEmpty(receiverPhone) && isStationOnlySupportAlipay)
                        || PhoneParser.validateNumber(receiverPhone)) {
                    saveReceiverInfo();
                } else {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.please_input_correct_phone_number));
                    v.setEnabled(true);
                    return;
                }

                // The sender phone is always validated. The receiver info has already been saved
                // at this point, even if this check fails.
                if (PhoneParser.validateNumber(mSenderPhone.getText().toString().trim())) {
                    // Sender details are cached and both infos are pushed to the activity
                    // presenter before the host is notified, so onOrderConfirm sees complete data.
                    cacheInfoForNext();
                    saveSenderInfo();
                    confirmOrder();
                } else {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.please_input_correct_phone_number));
                }

                v.setEnabled(true);
            }
        });

        mDeclarationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WVNavhelper.gotoWVWebView(getActivity(), SERVICE_DECLARATION_URL);
            }
        });

        mSenderAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_from_sender marks the selector request as coming from the sender side, and
                // use_cache is passed as false. getAddressInfoDataSuccessForSender is the view
                // callback that writes a sender address into these fields.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_sender", true);
                bundle.putBoolean("use_cache", false);
                Nav.from(getActivity()).withExtras(bundle).toUri("http://logistics.example/selec_user_address");
            }
        });
    }


    /**
     * When a field gains focus, the cursor moves to the end of its text and the city picker is
     * closed.
     */
    class FocusChange implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((EditText) v).setSelection(((EditText) v).getText().length());
                mCityPicker.setVisibility(View.INVISIBLE);
                mCityPicker.hide();
            }
        }
    }


    /**
     * Only afterTextChanged does any work. It re-evaluates the button once each edit is complete.
     */
    class CheckFillCompleteWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextStepButtonStatus();
        }
    }

    @Override
    public void getCNUserDTOSuccess(CNUserDTO cnUserDTO) {
        // Writes only when both sender fields are blank, so cached or typed values are never
        // overwritten. The full name is preferred, with the nickname as fallback.
        if (StringUtil.isBlank(mSenderName.getText().toString()) && StringUtil.isBlank(mSenderPhone.getText().toString())) {
            mSenderName.setText(StringUtil.isNotBlank(cnUserDTO.getFullname()) ? cnUserDTO.getFullname() : cnUserDTO.getNick());
            mSenderPhone.setText(cnUserDTO.getMobilePhone());
        }
    }

    @Override
    public void getAddressInfoDataSuccess(UserAddressInfoData userAddressInfoData) {
        if (userAddressInfoData != null) {
            mReceiverName.setText(userAddressInfoData.name);
            mReceiverPhone.setText(userAddressInfoData.mobilePhone);
            // The address's own areaString is used when present. Otherwise the province, city and
            // area names are joined with spaces. The area code always goes into mReceiverAreaId.
            if (!StringUtil.isEmpty(userAddressInfoData.areaString)) {
                mReceiverArea.setText(userAddressInfoData.areaString);
            } else {
                mReceiverArea.setText(userAddressInfoData.provName +
                        " " + userAddressInfoData.cityName +
                        " " + userAddressInfoData.areaName);
            }
            mReceiverAreaId.setText(userAddressInfoData.areaId);
            mReceiverAreaDetail.setText(userAddressInfoData.address);
        }
    }

    @Override
    public void getAddressInfoDataSuccessForSender(UserAddressInfoData userAddressInfoData) {
        if (userAddressInfoData != null) {
            mSenderName.setText(userAddressInfoData.name);
            mSenderPhone.setText(userAddressInfoData.mobilePhone);
            if (!StringUtil.isEmpty(userAddressInfoData.areaString)) {
                mSenderArea.setText(userAddressInfoData.areaString);
            } else {
                mSenderArea.setText(userAddressInfoData.provName +
                        " " + userAddressInfoData.cityName +
                        " " + userAddressInfoData.areaName);
            }
            // On the sender side the area code is kept in the tag, matching what the picker's
            // sender branch and saveSenderInfo expect.
            mSenderArea.setTag(userAddressInfoData.areaId);
            mSenderAreaDetail.setText(userAddressInfoData.address);
        }
    }

    @Override
    public SendPackageFillReceiverInfoPresenter getPresenter() {
        return mPresenter;
    }

    final void prompt(boolean checked) {
        // The step-three hint switches between the pickup and standard wording. If the host has no
        // hint fragment, nothing changes.
        SendHintFragment hintFragment = ((SendPackageActivity) (getActivity())).getHintFragment();
        if (hintFragment != null) {
            hintFragment.setStepHint(3, checked ? getString(R.string.hint_step_three_station_pickup) : getString(R
                    .string.hint_step_three));
        }
    }

    final void refreshNextStepButtonStatus() {
        // Despite its name, filledAreaInfo checks only the sender name and phone.
        // filledReceiverInfo requires all five receiver inputs to be non-blank, and
        // filledNothingAboutReceiver requires all five to be blank.
        boolean filledAreaInfo = StringUtil.isNotBlank(mSenderName.getText().toString()) && StringUtil.isNotBlank(mSenderPhone.getText().toString());
        boolean filledReceiverInfo = StringUtil.isNotBlank(mReceiverName.getText().toString()) && StringUtil.isNotBlank(mReceiverPhone.getText().toString()) && StringUtil.isNotBlank(mReceiverArea.getText().toString()) && StringUtil.isNotBlank(mReceiverAreaDetail.getText().toString()) && StringUtil.isNotBlank(mReceiverGoodsType.getText().toString());
        boolean filledNothingAboutReceiver = StringUtil.isBlank(mReceiverName.getText().toString()) && StringUtil.isBlank(mReceiverPhone.getText().toString()) && StringUtil.isBlank(mReceiverArea.getText().toString()) && StringUtil.isBlank(mReceiverAreaDetail.getText().toString()) && StringUtil.isBlank(mReceiverGoodsType.getText().toString());
        // For a no-service or pickup-only station, the receiver may be left entirely blank. Once
        // any receiver field is typed, all five become required. For example, with agreement
        // checked and the sender filled, an empty receiver enables the button, but a receiver name
        // alone disables it.
        if (isStationNoService) {
            if (filledNothingAboutReceiver) {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo);
            } else {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo && filledReceiverInfo);
            }
        } else if (isStationOnlyPickupService) {
            if (filledNothingAboutReceiver) {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo);
            } else {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo && filledReceiverInfo);
            }
            // This check can only turn an enabled button off. While pickup is visible and chosen,
            // the sender area and detail must also be non-blank.
            if (mNextStep.isEnabled() && mStationPickupVG.getVisibility() == View.VISIBLE && mStationPickupCKB
                    .isChecked()) {
                mNextStep.setEnabled(StringUtil.isNotBlank(mSenderArea.getText().toString()) && StringUtil
                        .isNotBlank(mSenderAreaDetail.getText().toString()));
            }
        } else {
            // Only an Alipay-only station allows an empty receiver in this branch. No-hand
            // stations, and stations with none of the flags set, always require all five receiver
            // fields.
            if (isStationOnlySupportAlipay && filledNothingAboutReceiver) {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo);
            } else {
                mNextStep.setEnabled(mChkAgree.isChecked() && filledAreaInfo && filledReceiverInfo);
            }
            if (mNextStep.isEnabled() && mStationPickupVG.getVisibility() == View.VISIBLE && mStationPickupCKB
                    .isChecked()) {
                mNextStep.setEnabled(StringUtil.isNotBlank(mSenderArea.getText().toString()) && StringUtil
                        .isNotBlank(mSenderAreaDetail.getText().toString()));
            }
        }
    }


    /**
     * 通知宿主 Activity 确认下单
     */
    final void confirmOrder() {
        // mListener is null only when the fragment is not attached. In that case a failure toast
        // is shown instead of confirming.
        if (mListener != null) {
            mListener.onOrderConfirm();
        } else {
            ToastUtil.show(getActivity(), getResources().getString(R.string.send_package_order_failure_default) + "界面发出错误");
        }
    }

    /**
     * 由宿主 Activity 实现，点击下一步后回调
     */
    public interface OnConfirmOrderListener {
        /**
         * Called once per successful next step, after the sender and receiver infos have been
         * stored on the activity presenter.
         */
        public void onOrderConfirm();
    }
}
