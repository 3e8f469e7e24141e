/*
 * Runs the postman order-entry screen. It reads an entry snapshot from the fragment arguments,
 * fills the sender, receiver, service time, shipping speed, goods and protocol rows, and builds
 * the order request when the submit button is pressed. Each row keeps its current choice as the
 * tag of its text view. Those tags are the shared state that the visibility rules, validation and
 * order assembly all read back. The presenter answers service-time, freight and order calls
 * through the IPostmanOrderViewV2 callbacks, which rewrite the tags and refresh the rows that
 * depend on them. A Handler alternates the freight row between a price line and a coupon line
 * until the view is destroyed.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.helper.EntryStatus;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.GoodsCategoryEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.NoticeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.milavan.wireless.postman.presentation.presenter.PostmanOrderPresenterV2;
import com.milavan.wireless.postman.presentation.view.IPostmanOrderViewV2;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.HashMap;
import java.util.Map;

/**
 * Lifecycle order matters here. onCreate reads the arguments before any view exists. onViewCreated
 * then either shows the entry-failure dialog and stops, or runs every init step in a fixed
 * sequence.
 */
public class PostmanOrderFragmentV2 extends BaseFragment implements IPostmanOrderViewV2 {

    /**
     * The announcement banner views are only revealed when the entry snapshot carries notice text.
     */
    @Bind(R.id.announcement_area_view_group)
    ViewGroup mAnnouncementAreaViewGroup;

    @Bind(R.id.announcement_area_text_view)
    TextView mAnnouncementAreaTextView;

    @Bind(R.id.announcement_area_close_imageview)
    ImageView mAnnouncementAreaCloseImageView;

    /**
     * Reservation row. Its text view tag holds an OrderServiceInfo, a ServiceTimeInfo or null, and
     * validation and the order request branch on which one it is.
     */
    @Bind(R.id.reservation_view_group)
    ViewGroup mReservationViewGroup;

    @Bind(R.id.reservation_text_view)
    TextView mReservationTextView;

    /**
     * Spacer above the reservation row. It is hidden whenever the announcement banner is shown.
     */
    @Bind(R.id.postman_tab_margin_reservation_view)
    View mTabMarginResverationView;

    @Bind(R.id.sender_book_address)
    TextView mSenderBookAddress;

    @Bind(R.id.receiver_book_address)
    TextView mReceiverBookAddress;

    @Bind(R.id.sender_address_area)
    ViewGroup mSenderAddressArea;

    @Bind(R.id.sender_name)
    TextView mSenderAddressName;

    /**
     * Besides showing text, the sender and receiver detail views hold the selected CustomInfo as
     * their tag. Those tags feed validation, freight queries, the service-time query and the order
     * request.
     */
    @Bind(R.id.sender_detail_address)
    TextView mSenderDetailAddress;

    @Bind(R.id.receiver_address_area)
    ViewGroup mReceiverAddressArea;

    @Bind(R.id.receiver_name)
    TextView mReceiveAddressName;

    @Bind(R.id.receiver_detail_address)
    TextView mReceiverDetailAddress;

    /**
     * Shipping-speed row. Its text view tag holds the type code as a String, which is parsed to an
     * int on submit and checked in controlChoosePostmanShow.
     */
    @Bind(R.id.aging_choice_group)
    ViewGroup mAgingChoiceGroup;

    @Bind(R.id.aging_choice_text_view)
    TextView mAgingChoiceTextView;

    /**
     * Goods row. Its text view tag holds the chosen GoodsCategoryEntity, whose two index ids go
     * into the order.
     */
    @Bind(R.id.goods_view_group)
    ViewGroup mGoodsViewGroup;

    @Bind(R.id.goods_text_view)
    TextView mGoodsTextView;

    /**
     * Link to choosing a carrier. Its visibility is recomputed by controlChoosePostmanShow
     * whenever the sender or service times change.
     */
    @Bind(R.id.choose_postman_text_view)
    TextView mChoosePostmanTextView;

    /**
     * Freight row, shown only while both address tags are CustomInfo.
     */
    @Bind(R.id.freight_and_coupon_view_group)
    ViewGroup mFreightAndCouponViewGroup;

    @Bind(R.id.reckon_freight_text_view)
    TextView mReckonFreightTextView;

    @Bind(R.id.freight_and_coupon_text_view)
    TextView mFreightAndCouponTextView;

    /**
     * The protocol row and the divider below it are hidden once this user has placed an order.
     */
    @Bind(R.id.protocol_view_group)
    ViewGroup mProtocolViewGroup;

    @Bind(R.id.protocol_check_box)
    CheckBox mProtocolCheckBox;

    @Bind(R.id.protocol_text_view)
    TextView mProtocolTextView;

    @Bind(R.id.submit_button)
    Button mSubmitButton;

    @Bind(R.id.line)
    View mLine;

    /**
     * Message what-code for the freight rotation. removeMessages(ROLL) cancels any pending step.
     */
    private static final int ROLL = 1;

    /**
     * Delay in milliseconds between two swaps of the freight text.
     */
    private static final int ROLL_TIME = 2500 ;

    /**
     * Created with the fragment. It receives this view in onCreate, before any query is made.
     */
    PostmanOrderPresenterV2 mPresenter = new PostmanOrderPresenterV2();

    /**
     * Starts as the service times embedded in the entry snapshot. It is replaced by each
     * successful query and set to null when a query fails.
     */
    ServiceTimeDTO mServiceTimeDTO;

    /**
     * Entry snapshot read from the arguments. onViewCreated runs no init step when it is null, so
     * the init methods read it directly.
     */
    SenderEntryDTO mSenderEntryDTO;

    private EntryStatus mEntryStatus;

    private View mContentView;

    /**
     * Set by the appointment dialog so that the next initReservationView opens the time picker
     * once.
     */
    boolean isAutoJump = false;

    /**
     * The two texts the handler alternates between, under the keys "price" and "coupon". It is
     * refilled on every rollFreightAndCoupon call.
     */
    Map<String, CharSequence> rollData = new HashMap<>();

    // alternates the freight text between price and coupon
    Handler rollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj names the text to show now. The handler shows it and posts the other key
            // after ROLL_TIME, so the loop runs until removeMessages(ROLL). Example: "price" shows
            // the price, then "coupon" arrives 2500 ms later.
            if (msg.what == ROLL) {
                String key;
                if ("price".equals(msg.obj)) {
                    mFreightAndCouponTextView.setText(rollData.get("price"));
                    key = "coupon";
                } else {
                    mFreightAndCouponTextView.setText(rollData.get("coupon"));
                    key = "price";
                }
                // The message keeps the ROLL what-code, so onDestroyView and the rolling callbacks
                // can cancel the pending step.
                Message message = rollHandler.obtainMessage(ROLL, key);
                rollHandler.sendMessageDelayed(message, ROLL_TIME);
            }
        }
    };

    /**
     * Ensures the recommended-sender statistics event is sent on the first onResume only, not on
     * each return to the screen.
     */
    private boolean mIsRecommendedPointSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897765");
        needUnregisteOnPause = false;
        // The presenter must know its view before any query can call back into it.
        mPresenter.setView(this);
        // getArguments must be non-null here. When the entry status or its sender entry is null,
        // the dependent fields stay null and onViewCreated shows the failure dialog.
        mEntryStatus = (EntryStatus) getArguments().getSerializable("entry_status");
        if (mEntryStatus != null) {
            mSenderEntryDTO = mEntryStatus.senderEntry;
        }
        if (mSenderEntryDTO != null) {
            mServiceTimeDTO = mSenderEntryDTO.serviceTimeDTO;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container. ButterKnife then fills every @Bind field from this view.
        mContentView = inflater.inflate(R.layout.postman_order_layout_v2, null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // An unavailable entry or a missing snapshot only shows a dialog that finishes the
        // activity. No row gets listeners or data.
        if (!mEntryStatus.available || mSenderEntryDTO == null) {
            new Reject().showEntryFailDialog();
            return;
        }
        // Order matters. The reservation, address and aging tags are all set before
        // initChoosePostmanView and initFreightAndCouponView read them to decide visibility and
        // the first freight query.
        initAnnouncementAreaView();
        initReservationView();
        initAddressView();
        initAgingChoiceView();
        initGoodsView();
        initChoosePostmanView();
        initFreightAndCouponView();
        initProtocolView();
        initSendSubmitButton();
        // Prompts run last, after every row has its data and listeners.
        doPromptOnPageSwitch();
    }

    private void initAnnouncementAreaView() {
        if (null == mSenderEntryDTO) {
            return ;
        }
        NoticeDTO noticeDTO = mSenderEntryDTO.noticeDTO;
        // Without notice text nothing changes: the banner keeps its layout visibility and the
        // spacer stays.
        if (noticeDTO == null || TextUtils.isEmpty(noticeDTO.noticeText)) {
            return ;
        }
        mAnnouncementAreaTextView.setText(noticeDTO.noticeText);
        mAnnouncementAreaViewGroup.setVisibility(View.VISIBLE);
        // The spacer is hidden while the banner sits on top. Closing the banner does not bring the
        // spacer back.
        mTabMarginResverationView.setVisibility(View.GONE);
        mAnnouncementAreaCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnnouncementAreaViewGroup.setVisibility(View.GONE);
            }
        });
        // The banner becomes clickable only when the notice carries a URL.
        final String noticeURL = noticeDTO.getNoticeURL();
        if (!TextUtils.isEmpty(noticeURL)) {
            mAnnouncementAreaViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(getActivity())
                            .withExtras(null)
                            .toUri(noticeURL);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsRecommendedPointSet) {
            // The flag is set before the try block, so the event is attempted once even if the
            // statistics call throws.
            mIsRecommendedPointSet = true;
            try {
                // A default sender whose source equals 98 selects one event name. A null default
                // sender or any other source selects the other. Exceptions are swallowed.
                if (null != mSenderEntryDTO.defaultSenderInfo
                        && mSenderEntryDTO.defaultSenderInfo.source == 98) {
                    MilavanStatistics.ctrlClick("MakeOrder_recommendedSenderFromAlgorithmTeam");
                } else {
                    MilavanStatistics.ctrlClick("MakeOrder_recommendedSenderNotFromAlgorithmTeam");
                }
            } catch (Throwable throwable) {
                // NOOP
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views. Removing ROLL stops the handler from writing to the
        // released freight text view after the view is gone.
        ButterKnife.unbind(this);
        rollHandler.removeMessages(ROLL);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onQueryServiceTimeListFail() {
        // On failure the times are dropped and the row switches to a retry state with a null tag.
        // controlChoosePostmanShow then hides the carrier link because there is no
        // OrderServiceInfo tag.
        mServiceTimeDTO = null;
        initReservationViewOnFail();
        controlChoosePostmanShow();
    }

    @Override
    public void onQueryServiceTimeListSuccess(ServiceTimeDTO serviceTimeDTO) {
        mServiceTimeDTO = serviceTimeDTO;
        // The row is rebuilt only when isRefreshSelectedService finds that the current selection
        // no longer fits the new list, so a still-valid choice survives the refresh.
        if (isRefreshSelectedService()) {
            initReservationView();
        }
        controlChoosePostmanShow();
    }

    @Override
    public void onSenderSelect(UserAddressInfoData userAddressInfoData) {
        // Null data skips the row update but still reruns controlChoosePostmanShow.
        if (userAddressInfoData != null) {
            String text = userAddressInfoData.getName() + " " + userAddressInfoData.getMobilePhone();
            mSenderAddressName.setText(text);
            mSenderDetailAddress.setText(contactAddress(userAddressInfoData));
            Object tag = mSenderDetailAddress.getTag();
            // Service times depend on the sender's area, so they are re-queried only when the area
            // id differs from the previous tag. This comparison must run before the tag is
            // replaced below. A non-numeric areaId makes Long.parseLong throw.
            if (tag == null || !userAddressInfoData.areaId.equals(((CustomInfo)tag).areaId)) {
                mPresenter.queryServiceTimeList(Long.parseLong(userAddressInfoData.areaId));
            }
            mSenderDetailAddress.setTag(this.convert2CustomInfo(userAddressInfoData));
            // controlFreightAndCouponShow both toggles the freight row and confirms that both tags
            // are CustomInfo before they are cast for the freight query.
            if (controlFreightAndCouponShow()) {
                CustomInfo sender  = (CustomInfo) mSenderDetailAddress.getTag();
                CustomInfo receiver = (CustomInfo) mReceiverDetailAddress.getTag();
                mPresenter.queryEntryRolling(sender.areaId, receiver.areaId);
            }
        }
        controlChoosePostmanShow();
    }

    @Override
    public void onReceiverSelect(UserAddressInfoData userAddressInfoData) {
        if (userAddressInfoData != null) {
            String text = userAddressInfoData.getName() + " " + userAddressInfoData.getMobilePhone();
            mReceiveAddressName.setText(text);
            mReceiverDetailAddress.setText(contactAddress(userAddressInfoData));
            // The receiver does not affect service times, so only the freight query may follow.
            mReceiverDetailAddress.setTag(this.convert2CustomInfo(userAddressInfoData));
            if (controlFreightAndCouponShow()) {
                CustomInfo sender  = (CustomInfo) mSenderDetailAddress.getTag();
                CustomInfo receiver = (CustomInfo) mReceiverDetailAddress.getTag();
                mPresenter.queryEntryRolling(sender.areaId, receiver.areaId);
            }
        }
    }

    @Override
    public void onQueryEntryRollingFail() {
        // The pending rotation is cancelled so it cannot overwrite the failure text. The text view
        // then works as a retry button that uses whatever address tags are current when tapped.
        rollHandler.removeMessages(ROLL);
        mFreightAndCouponTextView.setText(R.string.postman_freight_reckon_fail);
        mFreightAndCouponTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomInfo sender  = (CustomInfo) mSenderDetailAddress.getTag();
                CustomInfo receiver = (CustomInfo) mReceiverDetailAddress.getTag();
                mPresenter.queryEntryRolling(sender.areaId, receiver.areaId);
            }
        });
    }

    @Override
    public void onQueryEntryRollingSuccess(PostmanRollEntity rollEntity) {
        // Any earlier rotation is stopped before the new text is chosen.
        rollHandler.removeMessages(ROLL);
        try {
            // A price line exists when any of the three amounts is positive. When neither price
            // nor coupon exists, the text is left as it was, and any exception is swallowed.
            boolean hasPrice =   rollEntity.initialWeight > 0D
                    || rollEntity.initialWeightMoney > 0D
                    || rollEntity.continueIntervalWeightMoney > 0D ;
            boolean hasCoupon = !TextUtils.isEmpty(rollEntity.couponMessage);
            if (hasPrice && hasCoupon) {
                CharSequence oddPrice = oddPrice(rollEntity);
                CharSequence oddCoupon = oddCoupon(rollEntity);
                // The coupon is shown first. The rotation's first message carries "price", so the
                // price replaces it after ROLL_TIME.
                mFreightAndCouponTextView.setText(oddCoupon);
                rollFreightAndCoupon(oddPrice, oddCoupon);
            } else if (hasPrice) {
                mFreightAndCouponTextView.setText(oddPrice(rollEntity));
            } else if (hasCoupon) {
                mFreightAndCouponTextView.setText(oddCoupon(rollEntity));
            }
        } catch (Throwable throwable) {
            // NOOP
        }
    }

    @Override
    public void onOrderCreateSuccess(String orderId) {
        // One event records that no default sender was offered. The tag check below records
        // whether the sender actually used has source 98.
        if (null == mSenderEntryDTO.defaultSenderInfo) {
            MilavanStatistics.ctrlClick("MakeOrder_noRecommendedSender");
        }
        CustomInfo tag = (CustomInfo) mSenderDetailAddress.getTag();
        if (null != tag) {
            if (tag.source == 98) {
                MilavanStatistics.ctrlClick("MakeOrder_useRecommendedSender");
            } else {
                MilavanStatistics.ctrlClick("MakeOrder_notUsingRecommendedSender");
            }
        }

        // The place-order flag is stored before leaving, which hides the protocol row on later
        // visits. The new order is then opened and this activity finishes.
        saveUserPlaceOrderFlag();
        flowOrder(orderId);
        getActivity().finish();
    }

    @Override
    public void onOrderCreateFail(String errorCode, String caption) {
        // Each known error code opens a matching dialog. An unknown code shows its caption in a
        // plain dialog, or a toast when the caption is empty.
        if ("NOT_IN_WORKTIME".equals(errorCode)) {
            new Reject().showAppointmentDialog(StringUtil.trimNull2Blank(caption));
        } else if ("GRAB_BOOK_TIME_FAILED".equals(errorCode)) {
            new Reject().showChangeTimeDialog(StringUtil.trimNull2Blank(caption));
        } else if ("GRAB_SUPPORT_CITY_FAILED".equals(errorCode)) {
            new Reject().showCityNotSupportDialog(StringUtil.trimNull2Blank(caption));
        } else if ("SENDER_NOT_SUPPORT_FLASH".equals(errorCode)) {
            new Reject().showCreateOrderFailDialog(StringUtil.trimNull2Blank(caption));
        } else if (!TextUtils.isEmpty(caption)) {
            new Reject().showMessageOnlyDialog(caption);
        } else {
            Toast.makeText(getActivity(), R.string.postman_order_create_fail_tips, Toast.LENGTH_SHORT).show();
        }
        // After any failure the service times are re-queried for the sender's area. The success
        // callback then keeps or rebuilds the reservation row through isRefreshSelectedService.
        Object tag = mSenderDetailAddress.getTag();
        if (null != tag && tag instanceof CustomInfo) {
            mPresenter.queryServiceTimeList(Long.parseLong(((CustomInfo) tag).areaId));
        }
    }

    private void initAddressView(){
        // Listeners are attached first, then the default sender and receiver fill the rows.
        initAddressEvent();
        initAddressInfo();
    }

    private void initAddressEvent() {
        // The sender picker uses request code 400 and the receiver picker uses 500. Both are
        // started from this fragment, so onActivityResult below receives the choice.
        mSenderBookAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowPostman", true);
                bundle.putBoolean("canChoseSender", true);
                bundle.putString("type", "sender");
                Nav.from(PostmanOrderFragmentV2.this)
                        .forResult(400)
                        .withExtras(bundle)
                        .toUri("guoguo://go/addressBookAct");
            }
        });

        mReceiverBookAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowPostman", false);
                bundle.putBoolean("canChoseSender", true);
                bundle.putString("type", "receiver");
                Nav.from(PostmanOrderFragmentV2.this)
                        .forResult(500)
                        .withExtras(bundle)
                        .toUri("guoguo://go/addressBookAct");
            }
        });

        // Tapping anywhere in an address area behaves like tapping its address-book button.
        mSenderAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSenderBookAddress.performClick();
            }
        });

        mReceiverAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiverBookAddress.performClick();
            }
        });
    }

    private void initAddressInfo() {
        // Snapshot defaults fill a row only when isDataValid passes, and the snapshot object
        // itself becomes the tag. The text is province, city and area run together, a space, then
        // the street address.
        CustomInfo senderInfo = mSenderEntryDTO.defaultSenderInfo;
        if (senderInfo != null && senderInfo.isDataValid()) {
            String text = senderInfo.name + " " + senderInfo.phone;
            mSenderAddressName.setText(text);
            StringBuffer addressBuffer = new StringBuffer("")
                    .append(StringUtil.trimNull2Blank(senderInfo.provName))
                    .append(StringUtil.trimNull2Blank(senderInfo.cityName))
                    .append(StringUtil.trimNull2Blank(senderInfo.areaName))
                    .append(" ")
                    .append(StringUtil.trimNull2Blank(senderInfo.address));
            mSenderDetailAddress.setText(addressBuffer);
            mSenderDetailAddress.setTag(senderInfo);
        }

        CustomInfo receiverInfo = mSenderEntryDTO.defaultReceiverInfo;
        if (receiverInfo != null && receiverInfo.isDataValid()) {
            String text = receiverInfo.name + " " + receiverInfo.phone;
            mReceiveAddressName.setText(text);
            StringBuffer addressBuffer = new StringBuffer("")
                    .append(StringUtil.trimNull2Blank(receiverInfo.provName))
                    .append(StringUtil.trimNull2Blank(receiverInfo.cityName))
                    .append(StringUtil.trimNull2Blank(receiverInfo.areaName))
                    .append(" ")
                    .append(StringUtil.trimNull2Blank(receiverInfo.address));
            mReceiverDetailAddress.setText(addressBuffer);
            mReceiverDetailAddress.setTag(receiverInfo);
        }
    }

    private void initReservationView() {
        // Without times, the failure text appears only when there is no default sender. Otherwise
        // the row keeps its current text. In both cases no click listener is set.
        if (null == mServiceTimeDTO) {
            if (null == mSenderEntryDTO.defaultSenderInfo) {
                mReservationTextView.setText(R.string.postman_appointment_fail);
            }
            return ;
        }

        OrderServiceInfo orderServiceInfo = null;
        if (mServiceTimeDTO.graspServiceEnable) {
            // the tag is only replaced when the default service is found
            for (OrderServiceInfo serviceInfo : mServiceTimeDTO.serviceInfos) {
                if (serviceInfo.serviceId.equals(mServiceTimeDTO.defaultServiceId)) {
                   orderServiceInfo = serviceInfo;
                   mReservationTextView.setTag(orderServiceInfo);
                   break;
                }
            }
        } else {
            // With the service disabled the tag is cleared. checkServiceSelected then fails and
            // the carrier link stays hidden.
            mReservationTextView.setTag(null);
        }

        if (mServiceTimeDTO.graspServiceEnable) {
            if (orderServiceInfo != null) {
                mReservationTextView.setText(orderServiceInfo.serviceShowTitle);
            }
        } else {
            mReservationTextView.setText(mServiceTimeDTO.outOfServiceTip);
        }

        // The listener reads mServiceTimeDTO at click time, so a later query result is what the
        // picker receives.
        mReservationViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ServiceTimeDTO", mServiceTimeDTO);
                Nav.from(getActivity())
                        .forResult(100)
                        .withExtras(bundle)
                        .toUri("guoguo://go/postman_order_time_choice");
            }
        });

        // The flag is cleared before the click, so a later rebuild does not reopen the picker.
        if (this.isAutoJump) {
            this.isAutoJump = false;
            mReservationViewGroup.performClick();
        }
    }

    private void initReservationViewOnFail() {
        // A null tag makes validation report a missing service. The picker opens here without any
        // service-time data.
        mReservationTextView.setTag(null);
        mReservationTextView.setText(R.string.postman_get_service_time_list_fail);
        mReservationViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(getActivity()).forResult(100).
                        toUri("guoguo://go/postman_order_time_choice");
            }
        });
    }

    private void initAgingChoiceView() {
        mAgingChoiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(getActivity()).forResult(200).toUri("guoguo://go/postman_order_aging_choice");
            }
        });
        // The default speed is the standard package with type code "0". Submit turns this tag into
        // the order type with Integer.parseInt.
        mAgingChoiceTextView.setText(R.string.standard_package);
        mAgingChoiceTextView.setTag("0");
    }

    private void initGoodsView() {
        // A temporary GoodsCategoryFragment supplies the default category. Its name fills the row
        // and the entity becomes the tag read on submit.
        GoodsCategoryFragment temp = new GoodsCategoryFragment();
        GoodsCategoryEntity defaultCategoryEntity = temp.getDefaultGoodsCategory();
        mGoodsTextView.setTag(defaultCategoryEntity);
        mGoodsTextView.setText(defaultCategoryEntity.name);
        mGoodsViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(getActivity()).forResult(300).
                        toUri("guoguo://go/postman_order_goods_choice");
            }
        });
    }

    private void initChoosePostmanView() {
        mChoosePostmanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sender CustomInfo tag is required because it is passed to the carrier page.
                // Without one a toast is shown instead.
                Object sender = mSenderDetailAddress.getTag();
                if (sender == null || !(sender instanceof CustomInfo)) {
                    Toast.makeText(getActivity(), R.string.postman_order_submit_error_sender, Toast.LENGTH_SHORT).show();
                    return ;
                }
               Bundle bundle = new Bundle();
               bundle.putSerializable("CUSTOM_INFO", (CustomInfo) sender);
               bundle.putBoolean("isFromEntry", true);
               Nav.from(getActivity()).withExtras(bundle)
                  .toUri("guoguo://go/postman_choose_carrier");
            }
        });
        // Sets the initial visibility from the tags set earlier in onViewCreated.
        this.controlChoosePostmanShow();
    }

    private void initFreightAndCouponView() {
        mReckonFreightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing tags send empty area ids to the freight page rather than blocking it.
                String senderAreaId = "";
                String receiverAreaId = "";
                Object tagSender = mSenderDetailAddress.getTag();
                if (tagSender instanceof CustomInfo) {
                    senderAreaId = ((CustomInfo)tagSender).areaId;
                }
                Object tagReceiver = mReceiverDetailAddress.getTag();
                if (tagReceiver instanceof CustomInfo) {
                    receiverAreaId = ((CustomInfo)tagReceiver).areaId;
                }
                Bundle bundle = new Bundle();
                bundle.putString("senderAreaId",senderAreaId);
                bundle.putString("receiverAreaId", receiverAreaId);
                Nav.from(getActivity()).withExtras(bundle).toUri("guoguo://go/postman_entry_freight");
            }
        });
        // When both snapshot defaults are present, the first freight query starts here.
        if (controlFreightAndCouponShow()) {
            CustomInfo sender  = (CustomInfo) mSenderDetailAddress.getTag();
            CustomInfo receiver = (CustomInfo) mReceiverDetailAddress.getTag();
            mPresenter.queryEntryRolling(sender.areaId, receiver.areaId);
        }
    }

    private void initProtocolView() {
        mProtocolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(getActivity()).withExtras(null).toUri("guoguo://go/postman_order_protocol");
            }
        });
        // The protocol row and the divider both follow the stored flag: shown until this user's
        // first order, hidden afterwards.
        mProtocolViewGroup.setVisibility(hasPlaceOrder() ? View.GONE : View.VISIBLE);
        mLine.setVisibility(!hasPlaceOrder() ? View.VISIBLE : View.GONE);
    }

    private void initSendSubmitButton() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order service, addresses, protocol, and the first error
                // message is returned. An empty result lets the order proceed.
                Verification verification = new Verification();
                String firstValidationError = verification.firstValidationError();
                if (TextUtils.isEmpty(firstValidationError)) {
                    // An unfinished order blocks submission and shows its dialog instead.
                    if (showUndoneOrderIfNeed()) {
                        return;
                    }

                    // The casts rely on checkAddressSelected having confirmed that both tags are
                    // CustomInfo.
                    UserAddressInfoData sender = convert2UserAddressInfo((CustomInfo) mSenderDetailAddress.getTag());
                    UserAddressInfoData receiver = convert2UserAddressInfo((CustomInfo) mReceiverDetailAddress.getTag());

                    String serviceId = "";
                    ServiceTimeInfo appointmentTimeInfo = null;
                    Object reservationTagObject = mReservationTextView.getTag();
                    // The reservation tag decides whether serviceId or appointmentTimeInfo is
                    // filled. The other keeps its empty default.
                    if (reservationTagObject != null) {
                        if (reservationTagObject instanceof OrderServiceInfo) {
                            OrderServiceInfo orderServiceInfo = (OrderServiceInfo)reservationTagObject;
                            serviceId = orderServiceInfo.serviceId;
                        } else if (reservationTagObject instanceof ServiceTimeInfo) {
                            appointmentTimeInfo = (ServiceTimeInfo)reservationTagObject;
                        }
                    }

                    // The type stays 0 when there is no String tag. A non-numeric tag would throw
                    // NumberFormatException.
                    int type = 0;
                    Object aging = mAgingChoiceTextView.getTag();
                    if (aging != null && (aging instanceof String)) {
                        type = Integer.parseInt((String)aging);
                    }

                    String goodsId = "";
                    String subCateId = "";
                    Object goodsObject = mGoodsTextView.getTag();
                    if (goodsObject != null && (goodsObject instanceof GoodsCategoryEntity)) {
                        GoodsCategoryEntity goodsCategoryEntity = (GoodsCategoryEntity) goodsObject;
                        goodsId = goodsCategoryEntity.bigIndexId;
                        subCateId = goodsCategoryEntity.secondIndexId;
                    }

                    // The remaining fields are fixed for this screen: no carrier code, courier or
                    // coordinates, no invoice, and business type "7".
                    String cpCode = "";
                    String courierId = "";
                    double txCourherLat = 0D;
                    double txCourherLon = 0D;
                    int invoiceRequire = 0;
                    int invoiceHeadType = 1;
                    long postId = 0L;
                    String invoiceHead = "";
                    String bizType = "7";
                    // Empty goods ids are sent as 0. The outcome returns through
                    // onOrderCreateSuccess or onOrderCreateFail.
                    mPresenter.order(serviceId, type + "", cpCode,
                            TextUtils.isEmpty(goodsId) ? 0L : Long.parseLong(goodsId),
                            TextUtils.isEmpty(subCateId) ? 0L : Long.parseLong(subCateId),
                            courierId, txCourherLat, txCourherLon,
                            sender, receiver, invoiceRequire, invoiceHeadType,
                            postId, invoiceHead, bizType,
                            appointmentTimeInfo);
                } else {
                    Toast.makeText(getActivity(), firstValidationError, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true and shows a non-cancelable dialog only when the snapshot flags an unfinished
     * order and its id is non-empty. The negative button just closes the dialog. The positive
     * button opens that order and finishes the activity.
     */
    private boolean showUndoneOrderIfNeed() {
        if (mSenderEntryDTO.orderUnFinished
                && !TextUtils.isEmpty(mSenderEntryDTO.unfinishedOrderId)) {
            // 存在未完成的订单时弹窗提示
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false).
                    setMessage(R.string.postman_order_unfinished)
                    .setNegativeButton(R.string.postman_another_time, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(R.string.postman_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flowOrder(mSenderEntryDTO.unfinishedOrderId);
                    getActivity().finish();
                }
            }).create().show();
            return true;
        }
        return false;
    }

    private void showRealNameAuthenticateDialog() {
        // The target URL is read once, before the dialog is built.
        final String urlHead = mPresenter.getRealNameAuthenticateConfig();
        new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false).
                setMessage(R.string.postman_order_real_name_authentication_title_text)
                .setNegativeButton(R.string.postman_order_real_name_authentication_cancel_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining verification closes the whole screen. Confirming opens the
                        // configured URL and leaves this screen open underneath.
                        getActivity().finish();
                    }
                }).setPositiveButton(R.string.postman_order_real_name_authentication_confirm_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(getActivity()).withExtras(null).toUri(urlHead);
            }
        }).create().show();
    }

    /**
     * Returns false only when the current tag still fits the new list. That means a
     * ServiceTimeInfo equal to an entry in any appointment time list, or an OrderServiceInfo equal
     * to an in-service entry while the service is enabled. A null tag, any other type, or any
     * exception returns true. Example: the tag is service X and the new list has X with inService
     * false, so the result is true.
     */
    private boolean isRefreshSelectedService() {
        try {
            Object reservationTagObject = mReservationTextView.getTag();
            if (reservationTagObject == null) {
                return true;
            }
            if (reservationTagObject instanceof ServiceTimeInfo) {
                ServiceTimeInfo serviceTimeInfo = (ServiceTimeInfo) reservationTagObject;
                for (ReservationServiceInfo serviceTimeItem : mServiceTimeDTO.appointmentTimeInfos) {
                    for (ServiceTimeInfo temp : serviceTimeItem.timeList) {
                        if (serviceTimeInfo.equals(temp)) {
                            return false;
                        }
                    }
                }
                return true;
            } else if (reservationTagObject instanceof  OrderServiceInfo) {
                OrderServiceInfo orderServiceInfo = (OrderServiceInfo) reservationTagObject;
                if (mServiceTimeDTO.graspServiceEnable) {
                    OrderServiceInfo serviceInfo = null;
                    // The loop keeps the last equal entry rather than stopping at the first.
                    for (OrderServiceInfo localServiceInfo : mServiceTimeDTO.serviceInfos) {
                        if (orderServiceInfo.equals(localServiceInfo)) {
                            serviceInfo = localServiceInfo;
                        }
                    }
                    return (serviceInfo == null || !serviceInfo.inService) ? true : false;
                }
                return true;
            } else {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return true;
    }

    /**
     * Groups the non-cancelable dialogs shown when entry or order creation is refused. Each call
     * builds a new dialog on the current activity.
     */
    class Reject {

        public void showEntryFailDialog() {
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                    .setMessage(R.string.postman_order_entry_fail)
                    .setPositiveButton(R.string.postman_order_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Entry failure leaves no usable screen, so the only button finishes
                            // the activity.
                            getActivity().finish();
                        }
                    }).create().show();
        }

        private void showAppointmentDialog(String caption) {
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false).
                    setMessage(caption)
                    .setNegativeButton(R.string.postman_order_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(R.string.postman_order_goto_appointment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag makes the rebuilt reservation row open the time picker straight
                    // away.
                    isAutoJump = true;
                    initReservationView();
                }
            }).create().show();
        }

        private void showChangeTimeDialog(String caption) {
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                    .setMessage(caption)
                    .setNegativeButton(R.string.postman_order_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(R.string.postman_order_change_time, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the row from the current mServiceTimeDTO without opening the
                    // picker.
                    initReservationView();
                }
            }).create().show();
        }

        /**
         * Both buttons finish the activity, and the negative one opens the open-city list first.
         * Both button text sizes come from one dimension resource converted from pixels to sp.
         */
        private void showCityNotSupportDialog(String caption) {
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                    .setMessage(caption)
                    .setNegativeButton(R.string.postman_order_look_opened_city, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Nav.from(getActivity()).toUri("guoguo://go/postman_opencity");
                            getActivity().finish();
                        }
                    }).setPositiveButton(R.string.postman_order_cancel, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     getActivity().finish();
                 }
             }).setPositiveButtonTextSize(DensityUtil.px2sp(getContext(),
                    getResources().getDimension(R.dimen.postman_dialog_look_opened_city_button_text_small)))
                    .setNegativeButtonTextSize(DensityUtil.px2sp(getContext(),
                    getResources().getDimension(R.dimen.postman_dialog_look_opened_city_button_text_small))).create().show();
        }

        private void showCreateOrderFailDialog(String caption) {
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                    .setMessage(caption)
                    .setPositiveButton(R.string.postman_order_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).create().show();
        }

        private void showMessageOnlyDialog(String caption){
            new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false)
                    .setMessage(caption)
                    .setPositiveButton(R.string.postman_order_i_know, null).create().show();
        }

    }

    /**
     * The link is visible only when the sender tag is a CustomInfo, the reservation tag is an
     * OrderServiceInfo, and the aging tag is neither "3" nor "4". Example: a sender is set but the
     * tag is a ServiceTimeInfo, so the link is GONE.
     */
    final void controlChoosePostmanShow() {
        int visible = View.GONE;
        Object sender = mSenderDetailAddress.getTag();
        if (null != sender && sender instanceof CustomInfo) {
            visible = View.VISIBLE;
        }

        Object reservation = mReservationTextView.getTag();
        if (null == reservation || !(reservation instanceof OrderServiceInfo)) {
            visible = View.GONE;
        }

        Object agingObject = mAgingChoiceTextView.getTag();
        if (null != agingObject && (agingObject instanceof String)) {
            String type = (String)agingObject;
            if ("3".equals(type) || "4".equals(type)) {
                visible = View.GONE;
            }
        }

        mChoosePostmanTextView.setVisibility(visible);
    }

    /**
     * Shows the freight row only when both address tags are CustomInfo, and returns whether it is
     * shown. Callers cast both tags only after a true result.
     */
    final boolean controlFreightAndCouponShow() {
        boolean result = false;
        int visible = View.GONE;
        Object sender = mSenderDetailAddress.getTag();
        if (null != sender && sender instanceof CustomInfo) {
            visible = View.VISIBLE;
        }
        Object receiver = mReceiverDetailAddress.getTag();
        if (null == receiver || !(receiver instanceof CustomInfo)) {
            visible = View.GONE;
        }
        mFreightAndCouponViewGroup.setVisibility(visible);
        result = (visible == View.VISIBLE);
        return result;
    }

    /**
     * Shows at most one prompt. Certification comes first. Otherwise the unfinished-order dialog
     * shows if it applies. Otherwise, when the city does not support grabbing, either a
     * nearby-courier offer or the unsupported-city dialog appears.
     */
    private void doPromptOnPageSwitch() {
        if (mSenderEntryDTO.needCertification) {
            showRealNameAuthenticateDialog();
        } else {
            if (!showUndoneOrderIfNeed()) {
                if (!mSenderEntryDTO.grabCity) {
                    if (mSenderEntryDTO.nearHasCourier) {
                        new CustomDialog.Builder(getActivity()).setNoTitlebar(true).setCancelable(false).
                                setMessage(R.string.postman_find_nearby_courier)
                                .setNegativeButton(R.string.postman_another_time, null)
                                .setPositiveButton(R.string.postman_look_for_courier, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Object sender = mSenderDetailAddress.getTag();
                                        // instanceof is false for null, so this one check covers a
                                        // missing sender.
                                        if (!(sender instanceof CustomInfo)) {
                                            Toast.makeText(getActivity(), R.string.postman_order_submit_error_sender, Toast.LENGTH_SHORT).show();
                                            return ;
                                        }
                                        UserAddressInfoData addressInfoData = convert2UserAddressInfo((CustomInfo) sender);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("addressInfoData", addressInfoData);
                                        bundle.putBoolean("isFromEntry", true);
                                        Nav.from(getActivity()).withExtras(bundle)
                                                .toUri("guoguo://go/postman_nixie");
                                    }
                                }).create().show();
                    } else {
                        // A blank server tip falls back to the built-in unsupported-city text.
                        String caption = TextUtils.isEmpty(mSenderEntryDTO.
                                cityNotSupportGrabTipForSender) ?
                                getString(R.string.postman_city_not_support) :
                                mSenderEntryDTO.cityNotSupportGrabTipForSender;
                        new Reject().showCityNotSupportDialog(caption);
                    }
                }
            }
        }
    }

     /**
      * Wraps the order id in a TakeOrderExchange and opens the take-order route with it. Used
      * after a successful order and from the unfinished-order dialog.
      */
     final void flowOrder(String orderId) {
        PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange =
                new PostmanTakeOrderActivity.TakeOrderExchange();
        takeOrderExchange.orderId = orderId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("take_order", takeOrderExchange);
        Nav.from(getActivity()).withExtras(bundle).toUri("guoguo://go/postman_take_order");
    }

    /**
     * Copies the address fields into a new CustomInfo. Coordinates become decimal strings, or
     * empty when absent. Example: a latitude of 30.5 becomes "30.5".
     */
    private CustomInfo convert2CustomInfo(UserAddressInfoData userAddressInfoData) {
        CustomInfo customInfo = new CustomInfo();
        customInfo.phone = userAddressInfoData.mobilePhone;
        customInfo.areaId = userAddressInfoData.areaId;
        customInfo.latitude = userAddressInfoData.latitude != null ?
                String.valueOf(userAddressInfoData.latitude.doubleValue()) : "";
        customInfo.longitude = userAddressInfoData.longitude != null ?
                String.valueOf(userAddressInfoData.longitude.doubleValue()) : "";
        customInfo.name = userAddressInfoData.name;
        customInfo.address = userAddressInfoData.address;
        customInfo.addressId = userAddressInfoData.addressId;
        customInfo.provName = userAddressInfoData.provName;
        customInfo.cityName = userAddressInfoData.cityName;
        customInfo.areaName = userAddressInfoData.areaName;
        customInfo.poiName = userAddressInfoData.poiName;
        customInfo.poiAddress = userAddressInfoData.poiAddress;
        customInfo.source = userAddressInfoData.source;
        return customInfo;
    }

    /**
     * Builds the address object sent with the order. Coordinates are parsed back only when
     * non-empty, and parse failures are ignored, leaving them unset.
     */
    final UserAddressInfoData convert2UserAddressInfo(CustomInfo customInfo) {
        UserAddressInfoData orderAddressInfo = new UserAddressInfoData();
        try {
            if (!StringUtil.isEmpty(customInfo.latitude)) {
                orderAddressInfo.setLatitude(Double.parseDouble(customInfo.latitude));
            }
            if (!StringUtil.isEmpty(customInfo.longitude)) {
                orderAddressInfo.setLongitude(Double.parseDouble(customInfo.longitude));
            }
        } catch (Throwable throwable) {
            // NOOP
        }
        orderAddressInfo.name = customInfo.name;
        orderAddressInfo.address = customInfo.address;
        orderAddressInfo.provName = customInfo.provName;
        orderAddressInfo.mobilePhone = customInfo.phone;
        orderAddressInfo.areaId = customInfo.areaId;
        orderAddressInfo.addressId = customInfo.addressId;
        orderAddressInfo.areaName = customInfo.areaName;
        orderAddressInfo.source = customInfo.source;
        orderAddressInfo.cityName = customInfo.cityName;
        return orderAddressInfo;
    }

    /**
     * Uses the same format as initAddressInfo: province, city and area, a space, then the street
     * address.
     */
    private String contactAddress(UserAddressInfoData userAddressInfoData) {
        StringBuffer addressBuffer = new StringBuffer("")
                .append(StringUtil.trimNull2Blank(userAddressInfoData.provName))
                .append(StringUtil.trimNull2Blank(userAddressInfoData.cityName))
                .append(StringUtil.trimNull2Blank(userAddressInfoData.areaName))
                .append(" ")
                .append(StringUtil.trimNull2Blank(userAddressInfoData.address));
        return addressBuffer.toString();
    }

    /**
     * Stores both texts and starts the loop with "price", so the first swap, after ROLL_TIME,
     * replaces the coupon text the caller has just shown.
     */
    private void rollFreightAndCoupon(final CharSequence oddPrice, CharSequence
            oddCoupon) {
        rollData.clear();
        rollData.put("price", oddPrice);
        rollData.put("coupon", oddCoupon);
        Message message = rollHandler.obtainMessage(ROLL, "price");
        rollHandler.sendMessageDelayed(message, ROLL_TIME);
    }

    /**
     * The three amounts are truncated to int before formatting, then each digit is colored.
     * Example: 1.0, 12.0 and 2.5 give 1, 12 and 2, and the four digits 1, 1, 2, 2 are highlighted.
     */
    private CharSequence oddPrice(PostmanRollEntity rollEntity) {
        String priceString = String.format("上门运费：%s公斤%s元，续重%s元",
                (int) rollEntity.initialWeight,
                (int) rollEntity.initialWeightMoney,
                (int) rollEntity.continueIntervalWeightMoney);

        SpannableStringBuilder priceSSB = new SpannableStringBuilder(priceString);
        for (int index = 0; index < priceString.length(); index++) {
            char word = priceString.charAt(index);
            if (StringUtil.isDigit(word)) {
                // Each digit gets its own one-character span in the same fixed color.
                priceSSB.setSpan(new ForegroundColorSpan(0xFFFF7010), index, index + 1,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return priceSSB;
    }

    /**
     * Highlights every digit of the server's coupon message the same way as oddPrice.
     */
    private CharSequence oddCoupon(PostmanRollEntity rollEntity) {
        String couponMessage = rollEntity.couponMessage;
        SpannableStringBuilder couponSSB= new SpannableStringBuilder(couponMessage);
        for (int index = 0; index < couponMessage.length(); index++) {
            char word = couponMessage.charAt(index);
            if (StringUtil.isDigit(word)) {
                couponSSB.setSpan(new ForegroundColorSpan(0xFFFF7010), index, index + 1,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return couponSSB;
    }

    @Override
    public void showProgress(boolean isShow) {
        // Delegates to the base fragment's progress mask.
        showProgressMask(isShow);
    }

    /**
     * 用户完成过一次下单
     */
    private void saveUserPlaceOrderFlag() {
        // The key includes the current user id, so the flag is kept per account on this device.
        String hasPlaceOrderKey = "postman_has_place_order_"+ StringUtil.trimNull2Blank(RuntimeUtils.getInstance().getUserId());
        SharedPreUtils.getInstance(getActivity()).saveStorage(hasPlaceOrderKey, true);
    }

    private boolean hasPlaceOrder() {
        String hasPlaceOrderKey = "postman_has_place_order_"+ StringUtil.trimNull2Blank(RuntimeUtils.getInstance().getUserId());
        // Reads the same per-user key, defaulting to false until the first successful order.
        return SharedPreUtils.getInstance(getActivity()).getBooleanStorage(hasPlaceOrderKey, false);
    }

    class Verification {

        /**
         * Each check runs only if the previous one passed, so at most one message comes back.
         */
        public String firstValidationError() {
            String errorMessage = checkServiceSelected();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = checkAddressSelected();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = checkProtocolChecked();
                    if (!TextUtils.isEmpty(errorMessage)) {
                    }
                }
            }
            return errorMessage;
        }

        /**
         * Either a service or an appointment time satisfies the check. The tag is whichever the
         * reservation row or time picker last stored.
         */
        private String checkServiceSelected() {
            String errorMessage = "";
            Object reservationTagObject = mReservationTextView.getTag();
            if (null == reservationTagObject
                    || (!(reservationTagObject instanceof OrderServiceInfo)
                    && !(reservationTagObject instanceof ServiceTimeInfo))) {
                errorMessage = getString(R.string.postman_create_order_check_service);
            }
            return errorMessage;
        }

        private String checkAddressSelected() {
            String errorMessage = "";
            Object sender = mSenderDetailAddress.getTag();
            // The sender is checked before the receiver, so only the sender message is shown when
            // both are missing.
            if (null == sender || !(sender instanceof CustomInfo)) {
                errorMessage = getString(R.string.postman_order_submit_error_sender);
            } else {
                Object receiver = mReceiverDetailAddress.getTag();
                if (null == receiver || !(receiver instanceof CustomInfo)) {
                    errorMessage = getString(R.string.postman_order_submit_error_receiver);
                }
            }
            return errorMessage;
        }

        private String checkProtocolChecked() {
            String errorMessage = "";
            // The checkbox must be ticked before an order is sent.
            if (!mProtocolCheckBox.isChecked()) {
                errorMessage = getString(R.string.postman_create_order_check_protocol);
            }
            return errorMessage;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for request codes 400 and 500 are handled. Both expect the chosen
        // address in the "infoData" extra and route it to onSenderSelect or onReceiverSelect.
        if (resultCode == Activity.RESULT_OK) {
            UserAddressInfoData infoData = (UserAddressInfoData) data.getExtras().getSerializable("infoData");
            if (requestCode == 400) {
                onSenderSelect(infoData);
            } else if (requestCode == 500) {
                onReceiverSelect(infoData);
            }
        }
    }

}
