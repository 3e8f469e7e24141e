/*
 * Runs a courier order form: it reads an EntryStatus from the fragment arguments and fills in
 * sender and receiver addresses, door time, goods and weight, courier message, insurance and
 * courier choice. It then turns those choices into an OrderCreateEntity. Network work goes through
 * PostmanOrderPresenter, which reports back through the PostmanOrderView callbacks with service
 * times, freight prices, street checks and order results. Each selection lives in a fragment field
 * shared by the row click handlers, by the price calculation in showFreightArea and by
 * createOrder, and picking a new sender resets the door time. Sub-screens return their data either
 * through onActivityResult request codes or through listeners on the fragments this class opens.
 * Submitting validates the form and starts a street check. After an order is created, the fragment
 * opens the take-order screen and finishes its activity.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.helper.EntryStatus;
import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierEntity;
import com.milavan.wireless.postman.data.api.entity.ServiceTimeAndMessage;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.NoticeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceNoticeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.postman.data.api.entity.entry.SupportCityMessageDTO;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.model.GoodsAndWeightEntity;
import com.milavan.wireless.postman.presentation.view.model.InsureEntity;
import com.milavan.wireless.postman.presentation.view.model.Label;
import com.milavan.wireless.postman.presentation.view.model.PostmanOrderFreightDetailPopupWindowEntity;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderAnnouncementView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderProtocolView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderReceiverAddressView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderSelectItemView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderSenderAddressView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.FlowSession;
import unnamed.FragmentNavigator;
import unnamed.Logger;
import unnamed.OrderDialogListener;
import unnamed.PageTracker;
import unnamed.PostmanCustomDialog;
import unnamed.PostmanFreightDetailPopupWindow;
import unnamed.PostmanOrderPresenter;
import unnamed.PostmanOrderView;
import unnamed.SpmTracker;

public class PostmanOrderFragment extends BaseFragment implements PostmanOrderView {

    private final String TAG = PostmanOrderFragment.class.getSimpleName();

    private TitleBarView mTitleBar;
    private PostmanOrderAnnouncementView mAnnouncementView;

    private PostmanOrderSelectItemView mSelectDoorTimeView;
    private PostmanOrderSelectItemView mSelectGoodsView;
    private PostmanOrderSelectItemView mSelectInsureView;
    private PostmanOrderSelectItemView mCourierMessageView;

    private PostmanOrderSenderAddressView mPostmanOrderSenderAddressView;
    private PostmanOrderReceiverAddressView mPostmanOrderReceiverAddressView;

    private PostmanOrderProtocolView mProtocolView;

    /**
     * Besides showing the courier row, this view's tag holds the chosen RecommendCourierEntity, or
     * null when none is chosen; createOrder reads the courier id back from this tag.
     */
    private TextView mChoosePostmanTextView;
    /**
     * Dim overlay shown while the freight detail popup is open; the popup's dismiss listener and
     * the overlay's own click handler hide it again.
     */
    private View mWindowMask;
    /**
     * The freight area and mTopPadding are always toggled as a pair, so exactly one of them is
     * visible: the area when prices are loaded, the padding otherwise.
     */
    private ViewGroup mFreightAndCouponArea;
    private View mTopPadding;
    private ViewGroup mBottomArea;
    TextView mOriginalFreightTextView;
    TextView mFinalFreightTextView;
    ImageView mFreightShowDetailButton;
    /**
     * Created at the end of onViewCreated; showFreightArea pushes price details into it, so
     * freight must not be shown before the popup exists.
     */
    private PostmanFreightDetailPopupWindow mPostmanOrderFreightDetailPopupWindow;
    Button mSubmitButton;

    //==========Data begin===========
    private EntryStatus mEntryStatus;
    /**
     * Entry data taken from mEntryStatus.senderEntry; it supplies default addresses, notices,
     * goods categories, message labels and coupon info, and most init methods dereference it
     * without a null check.
     */
    private SenderEntryDTO mSenderEntryDTO;
    /**
     * Available door-time services; replaced on each successful service-time query and cleared to
     * null when that query fails.
     */
    private ServiceTimeDTO mServiceTimeDTO;

    private String mSelectAging;
    private String mSelectGoodsType;
    /**
     * At most one of mSelectOrderService and mSelectReservationService is non-null; every
     * assignment to one clears the other, and createOrder picks its branch by which one is set.
     */
    private OrderServiceInfo mSelectOrderService;
    private ReservationServiceInfo mSelectReservationService;

    /**
     * The current sender; null until a default or picked address exists. Setting it makes the
     * courier-choice row visible and lets freight be requested.
     */
    private CustomInfo mCurrentSenderAddressInfo;
    private CustomInfo mCurrentReceiverAddressInfo;
    /**
     * Holds the goods labels, chosen weight, and the first-weight and extra-weight prices filled
     * in by onQueryEntryRollingSuccess; showFreightArea reads all of these.
     */
    private GoodsAndWeightEntity mGoodsAndWeight;
    private String mCourierMessage;
    /**
     * Quick-message labels offered to the courier message screen, built once from the entry's
     * messageLabels with none selected.
     */
    private List<Label> mCourierLabels;
    /**
     * Null whenever insurance is hidden; otherwise holds the rate and the user's insured choice,
     * which feed both the freight total and the order request.
     */
    private InsureEntity mInsureEntity;
    //==========Data end===========

    private PostmanCustomDialog mCustomDialog = new PostmanCustomDialog();

    /**
     * Makes onResume send the recommended-sender tracking event only once per fragment instance.
     */
    private boolean mIsRecommendedPointSet;

    private PostmanOrderPresenter mPresenter = new PostmanOrderPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897765");
        needUnregisteOnPause = false;
        mPresenter.attachView(this);
        // getArguments() must be non-null here; a missing or null "entry_status" leaves
        // mEntryStatus null, which onViewCreated then treats as an unavailable entry.
        mEntryStatus = (EntryStatus) getArguments().getSerializable("entry_status");
        if (mEntryStatus != null) {
            mSenderEntryDTO = mEntryStatus.senderEntry;
        }
        if (mSenderEntryDTO != null) {
            mServiceTimeDTO = mSenderEntryDTO.serviceTimeDTO;
        }
        // The dialog helper needs the host activity before any dialog in servicePrompt or the
        // query callbacks can be shown.
        mCustomDialog.setActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.postman_order_layout, null);
        findViewByIds(rootView);
        return rootView;
    }

    private void findViewByIds(View rootView) {
        mFinalFreightTextView = (TextView) rootView.findViewById(AppResources.id.final_freight_text_view);
        mOriginalFreightTextView = (TextView) rootView.findViewById(AppResources.id.original_freight_text_view);
        mFreightShowDetailButton = (ImageView) rootView.findViewById(AppResources.id.freight_show_detail_button);
        mSubmitButton = (Button) rootView.findViewById(AppResources.id.submit_button);
        mTitleBar = (TitleBarView) rootView.findViewById(AppResources.id.title_bar);
        mSelectDoorTimeView = (PostmanOrderSelectItemView)rootView.findViewById(AppResources.id.reservation_view);
        mSelectGoodsView = (PostmanOrderSelectItemView)rootView.findViewById(AppResources.id.goods_view);
        mSelectInsureView = (PostmanOrderSelectItemView)rootView.findViewById(AppResources.id.insure_view);
        mCourierMessageView = (PostmanOrderSelectItemView)rootView.findViewById(AppResources.id.courier_message);
        mPostmanOrderSenderAddressView = (PostmanOrderSenderAddressView)rootView.findViewById(AppResources.id.postman_order_sender);
        mPostmanOrderReceiverAddressView = (PostmanOrderReceiverAddressView)rootView.findViewById(AppResources.id.postman_order_receiver);
        mAnnouncementView = (PostmanOrderAnnouncementView) rootView.findViewById(AppResources.id.postman_order_announcement);
        mProtocolView = (PostmanOrderProtocolView) rootView.findViewById(AppResources.id.protocol_view);
        mChoosePostmanTextView = (TextView) rootView.findViewById(AppResources.id.choose_postman_text_view);
        mWindowMask = rootView.findViewById(AppResources.id.window_mask);
        mFreightAndCouponArea = (ViewGroup) rootView.findViewById(AppResources.id.freight_and_coupon_area);
        mBottomArea = (ViewGroup) rootView.findViewById(AppResources.id.bottom_area);
        mTopPadding = rootView.findViewById(AppResources.id.bottom_area_top_padding);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the entry is missing or unavailable, only the unavailable dialog is shown; no row
        // is initialised and no listener is attached.
        if (mEntryStatus == null || !mEntryStatus.available || mSenderEntryDTO == null) {
            mCustomDialog.showEntryUnavailable();
            return;
        }
        // Order matters: addresses are set before the door-time row, which checks
        // mCurrentSenderAddressInfo; the goods entity is created before any freight callback can
        // read it; and the courier row runs after both because its visibility depends on the
        // sender and door-time selection.
        initTitleBar();
        initAnnouncementAreaView();
        initAddressView();
        initDoorTimeView();
        initAgingChoiceView();
        initGoodsAndWeightView();
        initCourierMessageView();
        initInsureView();
        initChoosePostmanView();
        initFreightAndCouponView();
        initProtocolView();
        initSendSubmitButton();
        initWindowMask();

        servicePrompt();

        // Built after the init calls, so nothing above may call showFreightArea;
        // initFreightAndCouponView only hides the area.
        mPostmanOrderFreightDetailPopupWindow = new PostmanFreightDetailPopupWindow(getContext());
        mPostmanOrderFreightDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the arrow button and the mask in step with the popup however it is closed.
                mFreightShowDetailButton.setSelected(false);
                mWindowMask.setVisibility(View.GONE);
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.updateTitle(AppResources.string.send_order_title);
    }

    private void initAnnouncementAreaView() {
        // Hides the notice when DateUtils.inSameDay accepts the close time stored under
        // "announcement_area_view"; otherwise the notice appears only when the entry has non-empty
        // notice text.
        if (DateUtils.inSameDay(SharedPreUtils.getInstance().getLongStorage("announcement_area_view"))) {
            mAnnouncementView.setVisibility(View.GONE);
        } else {
            NoticeDTO noticeDTO = mSenderEntryDTO.noticeDTO;
            if (noticeDTO != null && !TextUtils.isEmpty(noticeDTO.noticeText)) {
                mAnnouncementView.setAnnouncementContent(noticeDTO.noticeText);
                mAnnouncementView.setVisibility(View.VISIBLE);
                mAnnouncementView.setAnnouncementCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the close time so the day check above hides the notice on later
                        // visits.
                        SharedPreUtils.getInstance().saveStorage("announcement_area_view", System.currentTimeMillis());
                        mAnnouncementView.setVisibility(View.GONE);
                    }
                });

                // The whole notice becomes clickable only when a URL is present; without one, only
                // the close control does anything.
                final String noticeUrl = noticeDTO.getNoticeURL();
                if (!TextUtils.isEmpty(noticeUrl)) {
                    mAnnouncementView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.from(getActivity()).toUri(noticeUrl);
                        }
                    });
                }
            } else {
                mAnnouncementView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before tracking, so later resumes skip this block.
        if (!mIsRecommendedPointSet) {
            mIsRecommendedPointSet = true;
            // Reports one of two tracking events, depending on whether the default sender's source
            // equals 98.
            if (mSenderEntryDTO != null && mSenderEntryDTO.defaultSenderInfo != null && mSenderEntryDTO.defaultSenderInfo.source == 98) {
                SpmTracker.ctrlClick("MakeOrder_recommendedSenderFromAlgorithmTeam");
            } else {
                SpmTracker.ctrlClick("MakeOrder_recommendedSenderNotFromAlgorithmTeam");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    //==========================
    //网络接口回调
    //=========================

    @Override
    public void onQueryServiceTimeListFail() {
        // Clearing the DTO makes the door-time click handler set in initDoorTimeView return early;
        // initReservationViewOnFail then swaps in a retry handler.
        mServiceTimeDTO = null;
        initReservationViewOnFail();
    }

    /**
     * Set by the dialog listener's auto-jump retry; the next run of initDoorTimeView resets it and
     * opens the door-time picker once.
     */
    private boolean isAutoJump=false;

    @Override
    public void onQueryServiceTimeListSuccess(ServiceTimeAndMessage serviceTime) {
        // Replaces the service data, then rebuilds the insurance row and the door-time row from
        // the fresh values.
        mServiceTimeDTO = serviceTime.serviceTimeDTO;
        SupportCityMessageDTO supportCityMessageDTO = serviceTime.supportCityMessageDTO;

        // Creates a sender entry if there is none, so the insurance fields below have a place to
        // go; initInsureView reads them from mEntryStatus.senderEntry.
        if (mEntryStatus.senderEntry == null) {
            mEntryStatus.senderEntry = new SenderEntryDTO();
        }
        mEntryStatus.senderEntry.canInsured = serviceTime.canInsured;
        mEntryStatus.senderEntry.insuredRate = serviceTime.insuredRate;
        // initInsureView builds a new InsureEntity, so an insurance choice made earlier is
        // replaced by an empty one after each successful service-time query.
        initInsureView();

        initDoorTimeView();

        // Shows at most one dialog: city not supported first, then service closed, then dispatch
        // closed, then a plain notice, each only when its text is non-empty.
        if (supportCityMessageDTO != null) {
            if (!supportCityMessageDTO.grabCity) {
                mCustomDialog.showCityNotSupport(getString(AppResources.string.postman_city_not_support));
            } else {
                ServiceNoticeDTO serviceNoticeDTO = supportCityMessageDTO.serviceNoticeDTO;
                if (serviceNoticeDTO != null) {
                    if (!TextUtils.isEmpty(serviceNoticeDTO.serviceCloseText)) {
                        mCustomDialog.showServiceClose(serviceNoticeDTO.serviceCloseText);
                    } else if (!TextUtils.isEmpty(serviceNoticeDTO.dispatchOrderCloseText)) {
                        mCustomDialog.showDispatchOrderClose(serviceNoticeDTO.dispatchOrderCloseText);
                    }else if (!TextUtils.isEmpty(serviceNoticeDTO.serviceNoticeText)) {
                        mCustomDialog.showServiceNotice(serviceNoticeDTO.serviceNoticeText);
                    }
                }
            }
        }
    }

    @Override
    public void onQueryEntryRollingFail() {
        // Without price data the freight area stays hidden and the padding takes its place.
        mFreightAndCouponArea.setVisibility(View.GONE);
        mTopPadding.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQueryEntryRollingSuccess(PostmanRollEntity postmanRollEntity) {
        //接口成功后赋值初重, 续重价格
        mGoodsAndWeight.initialWeightMoney = postmanRollEntity.initialWeightMoney;
        mGoodsAndWeight.continueIntervalWeightMoney = postmanRollEntity.continueIntervalWeightMoney;

        // The prices were just stored on mGoodsAndWeight, so showFreightArea can compute the total
        // right after the area becomes visible.
        mFreightAndCouponArea.setVisibility(View.VISIBLE);
        mTopPadding.setVisibility(View.GONE);
        showFreightArea();
    }

    @Override
    public void onOrderCreateSuccess(String orderId) {
        // Sends tracking events about the sender source before leaving; the source value 98
        // selects which event is sent.
        if (mSenderEntryDTO.defaultSenderInfo == null) {
            SpmTracker.ctrlClick("MakeOrder_noRecommendedSender");
        }
        if (mCurrentSenderAddressInfo != null) {
            if (mCurrentSenderAddressInfo.source == 98) {
                SpmTracker.ctrlClick("MakeOrder_useRecommendedSender");
            } else {
                SpmTracker.ctrlClick("MakeOrder_notUsingRecommendedSender");
            }
        }
        // Opens the take-order screen for the new order first, then closes this form's activity.
        flowOrder(orderId);
        getActivity().finish();
    }

    @Override
    public void onOrderCreateFail(String errorCode, String errorMessage) {
        // Known error codes map to specific dialogs, and only some of them get mDialogListener for
        // follow-up actions; a null message becomes blank through trimNull2Blank. Unknown codes
        // show their message, or a toast when the message is empty.
        if ("NOT_IN_WORKTIME".equals(errorCode)) {
            mCustomDialog.showNotInWorkTime(StringUtil.trimNull2Blank(errorMessage), mDialogListener);
        } else if ("GRAB_BOOK_TIME_FAILED".equals(errorCode)) {
            mCustomDialog.showGrabBookTimeFailed(StringUtil.trimNull2Blank(errorMessage), mDialogListener);
        } else if ("GRAB_SUPPORT_CITY_FAILED".equals(errorCode)) {
            mCustomDialog.showCityNotSupport(StringUtil.trimNull2Blank(errorMessage));
        } else if ("SENDER_NOT_SUPPORT_FLASH".equals(errorCode)) {
            mCustomDialog.showSenderNotSupportFlash(StringUtil.trimNull2Blank(errorMessage));
        } else if ("AREA_BILL_IS_FULL".equals(errorCode)) {
            mCustomDialog.showAreaBillFull(StringUtil.trimNull2Blank(errorMessage), mDialogListener);
        } else if (!TextUtils.isEmpty(errorMessage)) {
            mCustomDialog.showErrorMessage(errorMessage);
        } else {
            // The toast text comes from remote config, with the literal given here as the default.
            String defaultHint = ConfigManager.getInstance().getConfig("postman", "postman_reach_to_order_capacity", "下单失败，请稍后再试");
            Toast.makeText(getActivity(), defaultHint, Toast.LENGTH_SHORT).show();
        }
    }

    //=========================
    //订单创建
    //=========================

    @Override
    public void createOrder() {
        // Builds the request from the current selections; nothing here validates them, so
        // SubmitValidator's checks on service and addresses must have passed first.
        OrderCreateEntity orderCreateEntity = new OrderCreateEntity();
        orderCreateEntity.packageType = mSelectGoodsType;
        // Immediate service and reservation are exclusive: an immediate service sends its id, an
        // optional tip and a designated courier, while a reservation sends ServiceAppointTime and
        // an appointment date.
        if (mSelectOrderService != null) {
            // Long.parseLong throws if serviceId is null or not numeric; no guard exists here.
            orderCreateEntity.deliveryServiceId = Long.parseLong(mSelectOrderService.serviceId);
            if (mSelectOrderService.canGiveTips) {
                // The service price goes out as addedPrice only for services that allow tips.
                orderCreateEntity.addedPrice = String.valueOf(mSelectOrderService.servicePrice);
            }
            orderCreateEntity.appointDate = null;

            // The courier chosen in PostmanChooseFragment is read from the view tag; if its id
            // does not parse, the catch leaves designatedDeliveryUserId unset.
            Object object = mChoosePostmanTextView.getTag();
            if (object != null && object instanceof RecommendCourierEntity) {
                try {
                    orderCreateEntity.designatedDeliveryUserId = Long.parseLong(((RecommendCourierEntity) object).courierId);
                } catch (Throwable e) {
                }
            }
        } else if (mSelectReservationService != null) {
            // Uses the index the reservation reports as selected; the door-time picker only stores
            // a reservation whose selected index is not -1.
            ServiceTimeInfo serviceTimeInfo = mSelectReservationService.timeList.get(mSelectReservationService.getSelectedItem());
            orderCreateEntity.deliveryServiceId = ServiceAppointTime;
            orderCreateEntity.addedPrice = null;
            // The appointment string is the slot's date and start time joined by one space.
            orderCreateEntity.appointDate = serviceTimeInfo.date + " " + serviceTimeInfo.startTime;
            orderCreateEntity.designatedDeliveryUserId = 0;
        }

        // Both address objects are read without null checks, so both must be set before this
        // point.
        orderCreateEntity.s_name = mCurrentSenderAddressInfo.name;
        orderCreateEntity.s_telePhone = mCurrentSenderAddressInfo.phone;
        orderCreateEntity.s_address = mCurrentSenderAddressInfo.address;
        // The street id, when present, is sent as the area id because it is finer than the
        // district area id; otherwise areaId is used.
        if(!TextUtils.isEmpty(mCurrentSenderAddressInfo.streetId)) {
            orderCreateEntity.s_areaId = mCurrentSenderAddressInfo.streetId;
        } else {
            orderCreateEntity.s_areaId = mCurrentSenderAddressInfo.areaId;
        }
        orderCreateEntity.s_poiName = mCurrentSenderAddressInfo.poiName;
        orderCreateEntity.s_poiAddress = mCurrentSenderAddressInfo.poiAddress;
        orderCreateEntity.s_latitude = mCurrentSenderAddressInfo.latitude;
        orderCreateEntity.s_longitude = mCurrentSenderAddressInfo.longitude;

        orderCreateEntity.r_name = mCurrentReceiverAddressInfo.name;
        orderCreateEntity.r_telePhone = mCurrentReceiverAddressInfo.phone;
        orderCreateEntity.r_address = mCurrentReceiverAddressInfo.address;
        if(!TextUtils.isEmpty(mCurrentReceiverAddressInfo.streetId)) {
            orderCreateEntity.r_areaId = mCurrentReceiverAddressInfo.streetId;
        } else {
            orderCreateEntity.r_areaId = mCurrentReceiverAddressInfo.areaId;
        }

        orderCreateEntity.orderFrom = 0;
        orderCreateEntity.toDoorType = Integer.parseInt(mSelectAging);
        if (mGoodsAndWeight != null) {
            orderCreateEntity.userInputWeight = String.valueOf(mGoodsAndWeight.chooseWeight);
        }

        // GPS coordinates are sent only when the entry carried a current location.
        if (mEntryStatus.currentLocation != null) {
            orderCreateEntity.gpsLongitude = String.valueOf(mEntryStatus.currentLocation.longitude);
            orderCreateEntity.gpsLatitude = String.valueOf(mEntryStatus.currentLocation.latitude);
        }
        orderCreateEntity.messageInput = mCourierMessage;

        // Insurance fields are sent only when insurance is shown. A goodsValue that is not a
        // number leaves insuredValue unset and only logs a warning.
        if (mInsureEntity != null) {
            orderCreateEntity.hasInsured = mInsureEntity.want;
            orderCreateEntity.insuredPrice = mInsureEntity.insuredValue;
            try {
                if (!TextUtils.isEmpty(mInsureEntity.goodsValue)) {
                    orderCreateEntity.insuredValue = Double.parseDouble(mInsureEntity.goodsValue);
                }
            } catch (Exception e) {
                Logger.w(TAG, "parse ");
            }
        }


        // Hands the finished request to the presenter, which answers through onOrderCreateSuccess
        // or onOrderCreateFail.
        mPresenter.submitOrder(orderCreateEntity);
    }

    //=========================
    //地址视图
    //=========================

    private void initAddressView() {
        // Listeners go on first, then the default addresses are filled in.
        initAddressEvent();
        initAddressInfo();
    }

    private void initAddressEvent() {
        // The address-book buttons open the address picker with no cache for sender and receiver;
        // results come back in onActivityResult under REQUEST_SENDER or REQUEST_RECEIVER.
        mPostmanOrderSenderAddressView.setBookAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.3.1");

                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_sender", true);
                bundle.putBoolean("use_cache", false);
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());

                Router.from(getContext())
                        .withExtras(bundle)
                        .forResult(REQUEST_SENDER)
                        .toUri("guoguo://go/selec_user_address");
            }
        });
        mPostmanOrderReceiverAddressView.setBookAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.4.1");

                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_sender", false);
                bundle.putBoolean("use_cache", false);
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());

                Router.from(getContext())
                        .withExtras(bundle)
                        .forResult(REQUEST_RECEIVER)
                        .toUri("guoguo://go/selec_user_address");
            }
        });
        // The edit screen gets the current sender. If none is set, it gets the default sender only
        // when that sender's source equals 97, so an editor can be opened prefilled before any
        // sender is chosen.
        mPostmanOrderSenderAddressView.setAddressAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.3.2");

                Bundle bundle = new Bundle();
                bundle.putString("address_type", "sender");
                bundle.putInt("address_mode", 300);
                if (mCurrentSenderAddressInfo != null) {
                    bundle.putSerializable("address_info", CustomInfo.convert2UserAddressInfo(mCurrentSenderAddressInfo));
                } else if (mSenderEntryDTO != null && mSenderEntryDTO.defaultSenderInfo != null && mSenderEntryDTO.defaultSenderInfo.source == 97) {
                    bundle.putSerializable("address_info", CustomInfo.convert2UserAddressInfo(mSenderEntryDTO.defaultSenderInfo));
                }
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
                Router.from(getActivity()).withExtras(bundle)
                        .forResult(REQUEST_SENDER)
                        .toUri("guoguo://go/user_address_edit");
            }
        });
        // The receiver editor is prefilled only from the current receiver; there is no default
        // fallback as on the sender side.
        mPostmanOrderReceiverAddressView.setAddressAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.4.2");

                Bundle bundle = new Bundle();
                bundle.putString("address_type", "receiver");
                bundle.putInt("address_mode", 300);
                if (mCurrentReceiverAddressInfo != null) {
                    bundle.putSerializable("address_info", CustomInfo.convert2UserAddressInfo(mCurrentReceiverAddressInfo));
                }
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
                Router.from(getActivity()).withExtras(bundle)
                        .forResult(REQUEST_RECEIVER)
                        .toUri("guoguo://go/user_address_edit");
            }
        });
    }

    /**
     * A default sender or receiver is shown and stored only when CustomInfo.isDataValid accepts
     * it; otherwise the row keeps its hint and the field stays null.
     */
    private void initAddressInfo() {
        CustomInfo senderInfo = mSenderEntryDTO.defaultSenderInfo;
        mPostmanOrderSenderAddressView.setIcon(AppResources.drawable.postman_order_sender_icon);
        mPostmanOrderSenderAddressView.setAddressHint(getResources().getString(AppResources.string.postman_sender_address_hint));
        if (senderInfo != null && senderInfo.isDataValid()) {
            String senderDes = senderInfo.name + " " + senderInfo.phone;
            mPostmanOrderSenderAddressView.setName(senderDes);
            String senderAddress = appendUserAddressInfo(senderInfo);
            mPostmanOrderSenderAddressView.setAddress(senderAddress);
            mCurrentSenderAddressInfo = senderInfo;
        }

        CustomInfo receiverInfo = mSenderEntryDTO.defaultReceiverInfo;
        mPostmanOrderReceiverAddressView.setIcon(AppResources.drawable.postman_order_receiver_icon);
        mPostmanOrderReceiverAddressView.setAddressHint(getResources().getString(AppResources.string.postman_receiver_address_hint));
        if (receiverInfo != null && receiverInfo.isDataValid()) {
            String receiverDes = receiverInfo.name + " " + receiverInfo.phone;
            mPostmanOrderReceiverAddressView.setName(receiverDes);
            String receiverAddress = appendUserAddressInfo(receiverInfo);
            mPostmanOrderReceiverAddressView.setAddress(receiverAddress);
            mCurrentReceiverAddressInfo = receiverInfo;
        }
    }

    /**
     * Request codes route results in onActivityResult; ServiceAppointTime is the service id
     * createOrder sends for a reservation.
     */
    private static final int ServiceAppointTime = 1002;
    private static final int REQUEST_SENDER = 400;
    private static final int REQUEST_RECEIVER = 500;
    private static final int REQUEST_GOODS_TYPE = 600;
    private static final int REQUEST_INSURE_GOODS = 700;

    /**
     * Called with the picked sender; a null result leaves every field untouched but still
     * refreshes the courier row's visibility.
     */
    public void onSenderSelect(UserAddressInfoData data) {
        if (data != null) {
            String senderDes = data.getName() + " " + data.getMobilePhone();
            mPostmanOrderSenderAddressView.setName(senderDes);
            mPostmanOrderSenderAddressView.setAddress(contactAddress(data));

            // Asks the presenter for area info on the new sender when an areaId exists; parseLong
            // throws on a non-numeric id.
            if (!TextUtils.isEmpty(data.areaId)) {
                mPresenter.queryAreaInfo(Long.parseLong(data.areaId), data);
            }

            mCurrentSenderAddressInfo = convert2CustomInfo(data);

            // canRequestFreight hides the freight area when the receiver is missing, so the query
            // runs only when both ends are known.
            if (canRequestFreight()) {
                mPresenter.queryFreight(mCurrentSenderAddressInfo.areaId, mCurrentReceiverAddressInfo.areaId);
            }

            // 修改发件人信息后，要重置送货时间
            mSelectDoorTimeView.setContent(getString(AppResources.string.postman_select_ondoor_time));
            // A new sender invalidates the chosen door time, so both service selections are
            // cleared and the row shows the select prompt; SubmitValidator then blocks submission
            // until a time is picked again.
            mSelectOrderService = null;
            mSelectReservationService = null;
        }
        // Runs after the reset above; with no reservation selected, the courier row shows whenever
        // a sender exists.
        controlChoosePostmanShow();
    }

    /**
     * Copies the picked address into the form's CustomInfo model field by field.
     */
    private CustomInfo convert2CustomInfo(UserAddressInfoData userAddressInfoData) {
        CustomInfo customInfo = new CustomInfo();
        customInfo.phone = userAddressInfoData.mobilePhone;
        customInfo.areaId = userAddressInfoData.areaId;
        // Null coordinates become an empty string instead of "null"; the courier chooser then
        // fails to parse "" and falls back to no location.
        customInfo.latitude = userAddressInfoData.latitude != null ? String.valueOf(userAddressInfoData.latitude.doubleValue()) : "";
        customInfo.longitude = userAddressInfoData.longitude != null ? String.valueOf(userAddressInfoData.longitude.doubleValue()) : "";
        customInfo.name = userAddressInfoData.name;
        customInfo.address = userAddressInfoData.address;
        customInfo.addressId = userAddressInfoData.addressId;
        customInfo.provName = userAddressInfoData.provName;
        customInfo.cityName = userAddressInfoData.cityName;
        customInfo.areaName = userAddressInfoData.areaName;
        customInfo.poiName = userAddressInfoData.poiName;
        customInfo.poiAddress = userAddressInfoData.poiAddress;
        customInfo.source = userAddressInfoData.source;
        customInfo.streetId = userAddressInfoData.streetId;
        customInfo.streetName = userAddressInfoData.streetName;
        return customInfo;
    }

    /**
     * Gives the display address: province, city and district with no separator, then one space,
     * then the detail address, with null parts passed through trimNull2Blank.
     */
    private String contactAddress(UserAddressInfoData data) {
        StringBuffer sb = new StringBuffer("");

        sb.append(StringUtil.trimNull2Blank(data.provName));
        sb.append(StringUtil.trimNull2Blank(data.cityName));
        sb.append(StringUtil.trimNull2Blank(data.areaName));
        sb.append(" ");
        sb.append(StringUtil.trimNull2Blank(data.address));
        return sb.toString();
    }

    /**
     * Same flow as the sender, but a new receiver does not reset the door time or touch the
     * courier row.
     */
    public void onReceiverSelect(UserAddressInfoData data) {
        if (data != null) {
            String receiverDes = data.getName() + " " + data.getMobilePhone();
            mPostmanOrderReceiverAddressView.setName(receiverDes);
            mPostmanOrderReceiverAddressView.setAddress(contactAddress(data));

            mCurrentReceiverAddressInfo = convert2CustomInfo(data);
            if (canRequestFreight()) {
                mPresenter.queryFreight(mCurrentSenderAddressInfo.areaId, mCurrentReceiverAddressInfo.areaId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens are ignored. For any OK result, data and its extras must be non-null,
        // because "infoData" is read before the request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            // For the goods and insurance codes this value is unused; it is read for every code
            // because of where the cast sits.
            UserAddressInfoData userAddressData = (UserAddressInfoData) data.getExtras().getSerializable("infoData");
            if (requestCode == REQUEST_SENDER) {
                onSenderSelect(userAddressData);
            } else if (requestCode == REQUEST_RECEIVER) {

                onReceiverSelect(userAddressData);
            } else if (requestCode == REQUEST_GOODS_TYPE) {
                GoodsAndWeightEntity goodsAndWeightEntity = (GoodsAndWeightEntity) data.getParcelableExtra("goods_type_and_weight");
                onGoodAndWeightSelect(goodsAndWeightEntity);
            } else if (requestCode == REQUEST_INSURE_GOODS) {
                String resultData = data.getStringExtra("resultData");
                onInsureDataResult(resultData);
            }
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        showProgressMask(isShow);
    }

    /**
     * Builds the same display format as contactAddress from a CustomInfo; changeCurrentStreet also
     * uses it to redraw the sender after a street change.
     */
    private static String appendUserAddressInfo(CustomInfo senderInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtil.trimNull2Blank(senderInfo.provName));
        sb.append(StringUtil.trimNull2Blank(senderInfo.cityName));
        sb.append(StringUtil.trimNull2Blank(senderInfo.areaName));
        sb.append(" ");
        sb.append(StringUtil.trimNull2Blank(senderInfo.address));
        return sb.toString();
    }

    private void initDoorTimeView() {
            mSelectDoorTimeView.setTitle(getString(AppResources.string.postman_select_time));
            OrderServiceInfo defaultService = null;
            // A default service is pre-selected only when grasp service is enabled and a service
            // matches defaultServiceId and is currently in service; the loop stops at the first
            // such match.
            if (mServiceTimeDTO != null && mServiceTimeDTO.graspServiceEnable) {
                List<OrderServiceInfo> serviceInfos = mServiceTimeDTO.serviceInfos;
                if (serviceInfos != null) {
                    for (OrderServiceInfo serviceInfo : serviceInfos) {
                        if (serviceInfo.serviceId != null){
                            if (serviceInfo.serviceId.equals(mServiceTimeDTO.defaultServiceId)) {
                                if (serviceInfo.inService) {
                                    mSelectOrderService = serviceInfo;
                                    mSelectReservationService = null;
                                    defaultService = serviceInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                mSelectOrderService = null;
                mSelectReservationService = null;
            }

            // The row text is chosen in order: no services at all, then missing sender, then grasp
            // disabled or no data, then the default service's title. If none applies, the current
            // text is kept.
            if (!canGetOnDoorTimeService()) {
                mSelectDoorTimeView.setContent(getString(AppResources.string.postman_service_not_support));
            } else if (mSenderEntryDTO.defaultSenderInfo == null && mCurrentSenderAddressInfo == null) {
                mSelectDoorTimeView.setContent(getString(AppResources.string.postman_fill_up_sender_address));
            } else if (mServiceTimeDTO == null || !mServiceTimeDTO.graspServiceEnable) {
                mSelectDoorTimeView.setContent(getString(AppResources.string.postman_select_ondoor_time));
            } else if (defaultService != null) {
                mSelectDoorTimeView.setContent(defaultService.serviceShowTitle);
            }

            mSelectDoorTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.updateSpmUrl("a312p.7897765.2.1");

                    SendServiceFragment.ExtraParam extraParam = new SendServiceFragment.ExtraParam();
                    // Without service data the picker is not opened, so the click does nothing.
                    if (mServiceTimeDTO == null) {
                        return;
                    }
                    extraParam.serviceTime = mServiceTimeDTO;
                    // The picker is seeded with whichever selection is active, so it can open on
                    // the current choice.
                    if (mSelectOrderService != null) {
                        extraParam.orderServiceInfo = mSelectOrderService;
                    } else if (mSelectReservationService != null) {
                        extraParam.serviceTimeInfo = mSelectReservationService;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_param", extraParam);
                    SendServiceFragment sendServiceFragment = new SendServiceFragment();
                    sendServiceFragment.setArguments(bundle);
                    // The picker reports either an immediate service or a reservation list. An
                    // immediate service with tips shows its price appended to the title, after two
                    // spaces.
                    sendServiceFragment.setOnSelectListener(new SendServiceFragment.OnSelectListener() {
                        @Override
                        public void onServiceSelected(OrderServiceInfo orderServiceInfo, ReservationServiceInfo timelist) {
                            if (orderServiceInfo != null) {
                                mSelectOrderService = orderServiceInfo;
                                mSelectReservationService = null;
                                String title = orderServiceInfo.serviceShowTitle;
                                String itemTitle = title;

                                if (orderServiceInfo.canGiveTips) {
                                    itemTitle = title + "  " + String.format(getString(AppResources.string.postman_service_price_add), String.valueOf(orderServiceInfo.servicePrice));
                                }
                                mSelectDoorTimeView.setContent(itemTitle);
                            } else if (timelist != null) {
                                // A reservation with selected index -1 is ignored, leaving the
                                // previous selection and text in place.
                                if (timelist.getSelectedItem() != -1) {
                                    mSelectReservationService = timelist;
                                    mSelectOrderService = null;
                                    ServiceTimeInfo selectTime = timelist.timeList.get(timelist.getSelectedItem());
                                    mSelectDoorTimeView.setContent(selectTime.selectedHint);
                                }
                            }
                            // Refreshes prices, since tip services change extraServicePrice, and
                            // the courier row, which hides while a reservation is active.
                            showFreightArea();
                            controlChoosePostmanShow();
                        }
                    });
                    FragmentNavigator.addFragment(getFragmentManager(), sendServiceFragment, android.R.id.content, SendServiceFragment.class.getName());
                }
            });


        // Consumes the auto-jump flag so the picker opens once after the retry, and not on later
        // rebuilds.
        if(isAutoJump){
            isAutoJump=false;
            mSelectDoorTimeView.performClick();
        }
    }

    private boolean canGetOnDoorTimeService(){
        // True only when data exists and at least one immediate service or reservation slot is
        // offered; for example, empty serviceInfos with two appointment slots gives true.
        return mServiceTimeDTO != null && ((mServiceTimeDTO.serviceInfos != null && mServiceTimeDTO.serviceInfos.size() > 0) || (mServiceTimeDTO.appointmentTimeInfos != null && mServiceTimeDTO.appointmentTimeInfos.size() > 0));
    }

    /**
     * On failure the row offers a retry: clicking re-queries area info for the current sender
     * instead of opening the picker, and prices are hidden because there is no service data.
     */
    private void initReservationViewOnFail() {
        mSelectDoorTimeView.setContent(getString(AppResources.string.postman_get_service_time_list_fail));
        mSelectReservationService = null;
        mSelectOrderService = null;
        // This replaces the picker listener; the next initDoorTimeView call puts the picker
        // listener back.
        mSelectDoorTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentSenderAddressInfo != null) {
                    UserAddressInfoData senderData = CustomInfo.convert2UserAddressInfo(mCurrentSenderAddressInfo);
                    mPresenter.queryAreaInfo(Long.parseLong(mCurrentSenderAddressInfo.areaId), senderData);
                }
            }
        });
        mFreightAndCouponArea.setVisibility(View.GONE);
        mTopPadding.setVisibility(View.VISIBLE);
    }

    //=========================
    //选择方式
    //=========================

    private void initAgingChoiceView() {
        mSelectAging = "0";
    }

    private void initGoodsAndWeightView() {
        mGoodsAndWeight = new GoodsAndWeightEntity();
        mGoodsAndWeight.goods = new ArrayList<Label>();
        List<String> goods = null;
        // Goods categories come from the entry when present, otherwise from the bundled JSON file;
        // the for loop below needs one of the two to be non-null.
        if (mSenderEntryDTO != null
                && mSenderEntryDTO.senderMainPageDTO != null
                && mSenderEntryDTO.senderMainPageDTO.contentList != null) {
            goods = mSenderEntryDTO.senderMainPageDTO.contentList;
        } else {
            goods = JSONArray.parseArray(JsonSaveUtil.getJsonFromFile("postman_grab_goods_category.json"), String.class);
        }

        // The first category starts selected and becomes mSelectGoodsType; with an empty list no
        // label is selected and mSelectGoodsType keeps its previous value.
        for (int i = 0; i < goods.size(); i++) {
            if (i == 0) {
                mSelectGoodsType = goods.get(i);
                mGoodsAndWeight.goods.add(new Label(goods.get(i), true));
            } else {
                mGoodsAndWeight.goods.add(new Label(goods.get(i), false));
            }
        }
        // The weight starts at 1, which makes the extra-weight charge in showFreightArea zero.
        mGoodsAndWeight.chooseWeight = 1;
        mSelectGoodsView.setTitle(getString(AppResources.string.postman_order_goods_and_weight));
        mSelectGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.milavan.wireless.extra.detail", mGoodsAndWeight);
                Router.from(getActivity())
                        .withExtras(bundle)
                        .forResult(REQUEST_GOODS_TYPE)
                        .toUri("guoguo://go/goods_type_and_weight");
                SpmTracker.ctrlClick("type&weight");
            }
        });
        setGoodsTypeAndWeight();
    }

    private void initInsureView() {
        // Insurance shows only when the entry allows it and the remote switch equals "true"; any
        // other config value hides the row and sends no insurance fields with the order.
        String config = ConfigManager.getInstance().getConfig("postman", "postman_take_order_insure_entry", "false");

        if (mEntryStatus == null || mEntryStatus.senderEntry == null || !mEntryStatus.senderEntry.canInsured || !"true".equals(config)) {
            this.mInsureEntity = null;
            mSelectInsureView.setVisibility(View.GONE);
            return;
        }


        mSelectInsureView.setVisibility(View.VISIBLE);

        // Copies the rate and permission into a new entity; this object is serialised to JSON for
        // the insurance screen.
        this.mInsureEntity = new InsureEntity();
        this.mInsureEntity.canInsured = mEntryStatus.senderEntry.canInsured;
        this.mInsureEntity.insuredRate = mEntryStatus.senderEntry.insuredRate;

        mSelectInsureView.setTitle(getString(AppResources.string.postman_order_insure));
        setInsureHintText();
        mSelectInsureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("input", JSON.toJSONString(mInsureEntity));
                Router.from(getActivity())
                        .withExtras(bundle)
                        .forResult(REQUEST_INSURE_GOODS)
                        .toUri("guoguo://go/insure_goods");
            }
        });
    }

    private void setInsureHintText() {
        // An insured value of exactly 0 counts as no insurance and shows the default hint;
        // otherwise the value is formatted into the row text.
        if (mInsureEntity == null || mInsureEntity.insuredValue == 0) {
            mSelectInsureView.setContent(getString(AppResources.string.postman_order_insure_default_hint));
        } else {
            mSelectInsureView.setContent(getString(AppResources.string.postman_order_insure_value, mInsureEntity.insuredValue));
        }
    }

    private void setGoodsTypeAndWeight() {
        String goodsTypeAndWeight = "";
        if (mGoodsAndWeight != null && mGoodsAndWeight.goods != null) {

            // If several labels are selected, the last one wins, both for the row text and for
            // mSelectGoodsType, which createOrder sends as packageType.
            for (int i = 0; i < mGoodsAndWeight.goods.size(); i++) {
                if (mGoodsAndWeight.goods.get(i).selected) {
                    goodsTypeAndWeight = mGoodsAndWeight.goods.get(i).content;
                    mSelectGoodsType = goodsTypeAndWeight;
                }
            }
        }
        // The weight is appended through the goods_weight format string, except when it is 0.
        if (mGoodsAndWeight != null && mGoodsAndWeight.chooseWeight != 0) {
            goodsTypeAndWeight = goodsTypeAndWeight + getString(AppResources.string.goods_weight, mGoodsAndWeight.chooseWeight);
        }
        mSelectGoodsView.setContent(goodsTypeAndWeight);
    }

    public void onGoodAndWeightSelect(GoodsAndWeightEntity goodsAndWeightEntity) {
        // Replaces the entity wholesale, including the price fields that showFreightArea reads
        // from it.
        mGoodsAndWeight = goodsAndWeightEntity;
        setGoodsTypeAndWeight();
        // Prices are recomputed only while the area is visible, meaning freight data was already
        // loaded.
        if (mFreightAndCouponArea.getVisibility() == View.VISIBLE) {
            showFreightArea();
        }
    }

    private void initCourierMessageView() {
        // The message row is hidden when the entry offers no labels, so a courier message can only
        // be entered when labels exist.
        if (mSenderEntryDTO.messageLabels == null || mSenderEntryDTO.messageLabels.size() == 0) {
            mCourierMessageView.setVisibility(View.GONE);
        } else {
            mCourierLabels = new ArrayList<>();
            for (String label : mSenderEntryDTO.messageLabels) {
                mCourierLabels.add(new Label(label, false));
            }
            mCourierMessageView.setContentColor(getActivity().getResources().getColor(AppResources.color.vas_order_item_good_name));
            mCourierMessageView.setContentHintColor(getActivity().getResources().getColor(AppResources.color.light_gray));
            mCourierMessageView.setContentHint(getString(AppResources.string.postman_leave_message_to_courier_hint));
            if (!TextUtils.isEmpty(mCourierMessage)) {
                mCourierMessageView.setContent(mCourierMessage);
            }

            mCourierMessageView.setTitle(getString(AppResources.string.leave_message_to_courier));
            mCourierMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message screen gets the labels and current text; its callback stores the
                    // new message, which createOrder sends as messageInput.
                    LeaveMessage2CourierFragment leaveMessage2CourierFragment = new LeaveMessage2CourierFragment(mCourierLabels, mCourierMessage);
                    leaveMessage2CourierFragment.setOnSelectListener(new LeaveMessage2CourierFragment.OnSelectListener() {
                        @Override
                        public void onMessageSelected(String message) {
                            mCourierMessage = message;
                            mCourierMessageView.setContent(message);
                        }
                    });
                    leaveMessage2CourierFragment.setCourierMessage(mCourierMessage);
                    FragmentNavigator.showFragment(getFragmentManager(), leaveMessage2CourierFragment, android.R.id.content, LeaveMessage2CourierFragment.class.getName());
                    SpmTracker.ctrlClick("remark");
                }
            });

        }
    }

    //=========================
    //选择配送员
    //=========================

    private void initChoosePostmanView() {
        // The courier chooser opens with the user id and, when the sender has coordinates, that
        // position.
        mChoosePostmanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.assigncourier.1");
                PostmanChooseFragment postmanChooseFragment = new PostmanChooseFragment();
                PostmanChooseFragment.ExtraParam extraParam = new PostmanChooseFragment.ExtraParam();
                extraParam.userId = RuntimeUtils.getInstance().getUserId();
                // The CNGeoLocation2D constructor takes longitude first. Unparsable or empty
                // coordinates clear the location and turn openLocation off.
                if (mCurrentSenderAddressInfo != null) {
                    try {
                        extraParam.location2D = new CNGeoLocation2D(
                                Double.parseDouble(mCurrentSenderAddressInfo.longitude),
                                Double.parseDouble(mCurrentSenderAddressInfo.latitude)
                        );
                        extraParam.openLocation = true;
                    } catch (Throwable e) {
                        extraParam.location2D = null;
                        extraParam.openLocation = false;
                    }
                }

                // Passes the current choice, so the chooser can show it as selected.
                if (mChoosePostmanTextView.getTag() != null) {
                    extraParam.chosenCourier = (RecommendCourierEntity) mChoosePostmanTextView.getTag();
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_param", extraParam);

                postmanChooseFragment.setArguments(bundle);
                postmanChooseFragment.setOnChooseListener(new PostmanChooseFragment.CourierChooseListener() {
                    @Override
                    public void onCourierChosen(RecommendCourierEntity courierEntity) {
                        // A null result clears the choice and restores the default label;
                        // otherwise the entity is kept in the tag and its name is shown.
                        if (courierEntity == null) {
                            mChoosePostmanTextView.setTag(null);
                            mChoosePostmanTextView.setText(AppResources.string.postman_choose);
                        } else {
                            mChoosePostmanTextView.setTag(courierEntity);
                            String text = String.format(getString(AppResources.string.postman_choose_appoint), courierEntity.name);
                            mChoosePostmanTextView.setText(text);
                        }
                    }
                });

                FragmentNavigator.showFragmentNoContainer(getActivity().getSupportFragmentManager(), postmanChooseFragment, PostmanChooseFragment.class.getName());
            }
        });
        controlChoosePostmanShow();
    }

    private void controlChoosePostmanShow() {
        // The row is visible only with a sender and no reservation selected: sender plus immediate
        // service shows it, sender plus reservation hides it, and no sender hides it.
        boolean isSenderValid = mCurrentSenderAddressInfo != null;

        boolean isTimeEffection = mSelectReservationService == null ? false : true;

        int visibility = View.GONE;
        if (isSenderValid && !isTimeEffection) {
            visibility = View.VISIBLE;
        }

        mChoosePostmanTextView.setVisibility(visibility);
    }

    //=========================
    //费用和优惠券
    //=========================

    private void initFreightAndCouponView() {
        // Prices are unknown until onQueryEntryRollingSuccess runs, so the area starts hidden.
        mFreightAndCouponArea.setVisibility(View.GONE);
        mTopPadding.setVisibility(View.VISIBLE);
    }

    private void showFreightArea() {

        // Coupon value: FIRST_WEIGHT_FREE covers the first-weight price, any other type uses its
        // parsed couponPrice, and an unparsable price counts as 0.
        double couponPrice = 0;
        if (mSenderEntryDTO.recommendCouponInfo != null) {
            if ("FIRST_WEIGHT_FREE".equals(mSenderEntryDTO.recommendCouponInfo.couponType)) {
                couponPrice = mGoodsAndWeight.initialWeightMoney;
            } else {
                try {
                    couponPrice = Double.parseDouble(mSenderEntryDTO.recommendCouponInfo.couponPrice);
                } catch (Exception e) {
                    couponPrice = 0;
                }
            }
        }

        PostmanOrderFreightDetailPopupWindowEntity postmanOrderFreightDetailPopupWindowEntity = new PostmanOrderFreightDetailPopupWindowEntity();
        // Only a tip-capable immediate service with a positive price adds an extra charge;
        // reservations add nothing.
        if (mSelectOrderService != null && mSelectOrderService.canGiveTips && mSelectOrderService.servicePrice > 0) {
            postmanOrderFreightDetailPopupWindowEntity.extraServicePrice = mSelectOrderService.servicePrice;
        } else {
            postmanOrderFreightDetailPopupWindowEntity.extraServicePrice = 0;
        }

        postmanOrderFreightDetailPopupWindowEntity.couponPrice = couponPrice;

        postmanOrderFreightDetailPopupWindowEntity.initialPrice = mGoodsAndWeight.initialWeightMoney;
        // Weight beyond the first unit costs the extra-weight rate per unit; for example, weight 3
        // at rate 2 gives addOnWeight 2 and addOnPrice 4.
        postmanOrderFreightDetailPopupWindowEntity.addOnPrice = (mGoodsAndWeight.chooseWeight - 1) * mGoodsAndWeight.continueIntervalWeightMoney;
        postmanOrderFreightDetailPopupWindowEntity.addOnWeight = (mGoodsAndWeight.chooseWeight - 1);

        if (mCurrentSenderAddressInfo != null) {
            postmanOrderFreightDetailPopupWindowEntity.senderCityName = mCurrentSenderAddressInfo.cityName;
        }
        if (mCurrentReceiverAddressInfo != null) {
            postmanOrderFreightDetailPopupWindowEntity.receiverCityName = mCurrentReceiverAddressInfo.cityName;
        }

        // The insured fee and goods value are copied for the popup; with insurance hidden,
        // insuredValue keeps whatever default the popup entity holds.
        if (mInsureEntity != null) {
            try {
                postmanOrderFreightDetailPopupWindowEntity.insuredValue = mInsureEntity.insuredValue;
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
            postmanOrderFreightDetailPopupWindowEntity.goodsValue = mInsureEntity.goodsValue;
        }

        // Example: first weight 10, insured 3, add-on 4 and tip 5 give an original total of 22;
        // the coupon is then taken from everything but the insurance fee.
        postmanOrderFreightDetailPopupWindowEntity.originalTotalPrice = postmanOrderFreightDetailPopupWindowEntity.initialPrice
                + postmanOrderFreightDetailPopupWindowEntity.insuredValue
                + postmanOrderFreightDetailPopupWindowEntity.addOnPrice
                + postmanOrderFreightDetailPopupWindowEntity.extraServicePrice;
        postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice = postmanOrderFreightDetailPopupWindowEntity.originalTotalPrice
                - postmanOrderFreightDetailPopupWindowEntity.couponPrice
                - postmanOrderFreightDetailPopupWindowEntity.insuredValue;

        // Continuing with a coupon of 12: 22 - 12 - 3 = 7. A coupon of 30 would give -11, which is
        // clamped to 0 so a coupon never produces a negative freight.
        if(postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice < 0){
            postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice = 0;
        }

        // The insurance fee is added back after clamping, so the coupon can never reduce it: 7 + 3
        // = 10 in the first case, 0 + 3 = 3 in the second.
        postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice += postmanOrderFreightDetailPopupWindowEntity.insuredValue;

        // The shown price is rounded to a whole number through Math.round.
        mFinalFreightTextView.setText(String.valueOf(Math.round(postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice)));

        //判断原价和实际价格是否一样
        if (Math.abs(postmanOrderFreightDetailPopupWindowEntity.originalTotalPrice - postmanOrderFreightDetailPopupWindowEntity.actualTotalPrice) <= 0.0001) {
            mOriginalFreightTextView.setVisibility(View.GONE);
        } else {
            // When the prices differ, the original total is shown rounded with a strike-through,
            // such as 22 next to a final 10.
            mOriginalFreightTextView.setVisibility(View.VISIBLE);
            mOriginalFreightTextView.setText(getString(AppResources.string.postman_origin_freight,  Math.round(postmanOrderFreightDetailPopupWindowEntity.originalTotalPrice)));
            mOriginalFreightTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        mPostmanOrderFreightDetailPopupWindow.updateFreight(postmanOrderFreightDetailPopupWindowEntity);

        mFreightAndCouponArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int h;
                // measure(0, 0) uses unspecified size limits, which gives the content's natural
                // height; that height is passed as a negative y offset against the bottom area.
                if (mPostmanOrderFreightDetailPopupWindow.getContentView() != null) {
                    mPostmanOrderFreightDetailPopupWindow.getContentView().measure(0, 0);
                    h = mPostmanOrderFreightDetailPopupWindow.getContentView().getMeasuredHeight();
                } else {
                    h = 0;
                }
                // Opening the popup also selects the arrow and shows the mask; the dismiss
                // listener from onViewCreated undoes both.
                mPostmanOrderFreightDetailPopupWindow.show(mBottomArea, 0, -h);
                mFreightShowDetailButton.setSelected(true);
                mWindowMask.setVisibility(View.VISIBLE);
                SpmTracker.ctrlClick("cost");
            }
        });
    }

    private void initProtocolView() {
        mProtocolView.setOnProtocolClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.3.3");
                // Opens the service terms page through the router.
                Router.from(getActivity()).toUri("https://h5.service.example/act/service-provision.html");
            }
        });
    }

    private void initSendSubmitButton() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7897765.5.2");
                // A non-empty error message blocks submission, is shown as a toast and is tracked;
                // an empty result means every check passed.
                SubmitValidator submitValidator = new SubmitValidator();
                String error = submitValidator.validateSubmit();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.show(getActivity(), error);
                    PageTracker.trackErrorEvent("postman", "", "makeorder_sender_submit", "error_submit", error);
                } else {
                    // Valid input does not call createOrder here; it starts the street check with
                    // the full sender address and current street name.
                    mPresenter.verifyStreet(getFullDetailAddress(), mCurrentSenderAddressInfo.streetName);
                }
            }
        });
    }

    private void initWindowMask() {
        mWindowMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mask hides only the mask itself.
                mWindowMask.setVisibility(View.GONE);
            }
        });
        mWindowMask.setVisibility(View.GONE);
    }

    /**
     * Inner class so it can read the fragment's selection fields and views directly.
     */
    class SubmitValidator {
        /**
         * 下单前条件验证，有错误返回错误提示，没有错误返回空字符串
         */
        public String validateSubmit() {
            // Checks run in a fixed order and the first failure is returned: door time, then
            // addresses, then the protocol box.
            String serviceTime = checkServiceSelected();
            if (TextUtils.isEmpty(serviceTime)) {
                // 验证发/收件人是否选择
                String sender = checkAddressSelected();
                if (TextUtils.isEmpty(sender)) {
                    // 验证是否接受协议
                    String protocol = checkProtocolAccepted();
                    if (!TextUtils.isEmpty(protocol)) {
                        return protocol;
                    }
                } else {
                    return sender;
                }
            } else {
                return serviceTime;
            }

            return "";
        }

        /**
         * 选择送货时间
         *
         * @return 没有选择返回错误提示，选择了不返回错误提示
         */
        private String checkServiceSelected() {
            if (mSelectOrderService != null) {
                return "";
            } else if (mSelectReservationService != null) {
                return "";
            } else {
                return getString(AppResources.string.postman_create_order_check_service);
            }
        }

        /**
         * 验证发件人和收件人是否选择
         *
         * @return 没有选择返回错误提示，选择了不返回错误提示
         */
        private String checkAddressSelected() {
            String error = "";

            if (mCurrentSenderAddressInfo == null) {
                error = getString(AppResources.string.postman_order_submit_error_sender);
            } else if (mCurrentReceiverAddressInfo == null) {
                error = getString(AppResources.string.postman_order_submit_error_receiver);
            }

            return error;
        }

        private String checkProtocolAccepted() {
            // The protocol checkbox is enforced only while the protocol view is visible.
            boolean isShown = mProtocolView.getVisibility() == View.VISIBLE;
            if (isShown) {
                // 检查协议选择按钮
                if (!mProtocolView.isProtocolChecked()) {
                    return getString(AppResources.string.postman_create_order_check_protocol);
                }
            }
            return "";
        }
    }

    /**
     * 发件人和收件人都已选择时才请求运费
     */
    private boolean canRequestFreight() {
        // Also hides the freight area when either address is missing, so stale prices are not
        // shown after a failed check.
        boolean isRequest = mCurrentSenderAddressInfo != null
                && mCurrentReceiverAddressInfo != null;

        if (!isRequest) {
            mFreightAndCouponArea.setVisibility(View.GONE);
            mTopPadding.setVisibility(View.VISIBLE);
        }

        return isRequest;
    }

    private void servicePrompt() {
        // Shows at most one startup dialog, by priority: real-name certification, then an
        // unfinished order with an id, then city not supported, then the service notices in the
        // same order used after a service-time query.
        ServiceNoticeDTO serviceNoticeDTO = mSenderEntryDTO.serviceNoticeDTO;
        // 是否需要实名认证
        if (mSenderEntryDTO.needCertification) {
            String message = mPresenter.getRealNameMessage();
            mCustomDialog.showRealNameCertification(message);
            PageTracker.trackAlertEvent("postman", "", "makeorder_sender_alert", "error_real_name");
        } else if (mSenderEntryDTO.orderUnFinished && !TextUtils.isEmpty(mSenderEntryDTO.unfinishedOrderId)) {
            mCustomDialog.showUnfinishedOrder(mDialogListener);
            PageTracker.trackAlertEvent("postman", "", "makeorder_sender_alert", "error_finished_order");
        } else if (!mSenderEntryDTO.grabCity) {
            mCustomDialog.showCityNotSupport(getString(AppResources.string.postman_city_not_support));
            PageTracker.trackAlertEvent("postman", "", "makeorder_sender_alert", "error_service_city");
        } else if (serviceNoticeDTO != null) {
            if (!TextUtils.isEmpty(serviceNoticeDTO.serviceCloseText)) {
                mCustomDialog.showServiceClose(serviceNoticeDTO.serviceCloseText);
            } else if (!TextUtils.isEmpty(serviceNoticeDTO.dispatchOrderCloseText)) {
                mCustomDialog.showDispatchOrderClose(serviceNoticeDTO.dispatchOrderCloseText);
            } else if (!TextUtils.isEmpty(serviceNoticeDTO.serviceNoticeText)) {
                mCustomDialog.showServiceNotice(serviceNoticeDTO.serviceNoticeText);
            }
        }
    }

    /**
     * Actions the custom dialogs can trigger: continue an unfinished order, open the door-time
     * picker, or retry the area query with or without reopening the picker.
     */
    private OrderDialogListener mDialogListener = new OrderDialogListener() {
        @Override
        public void onContinueUnfinishedOrder() {
            flowOrder(mSenderEntryDTO.unfinishedOrderId);
        }

        @Override
        public void onRetryQueryFreightAutoJump() {
            // Sets the auto-jump flag before the query, so the rebuilt door-time row opens its
            // picker when initDoorTimeView next runs.
            if (mCurrentSenderAddressInfo != null) {
                isAutoJump = true;

                UserAddressInfoData senderData = CustomInfo.convert2UserAddressInfo(mCurrentSenderAddressInfo);
                mPresenter.queryAreaInfo(Long.parseLong(mCurrentSenderAddressInfo.areaId), senderData);
            }
        }

        @Override
        public void onSelectDoorTime() {
            mSelectDoorTimeView.performClick();
        }

        @Override
        public void onRetryQueryFreight() {
            if (mCurrentSenderAddressInfo != null) {
                UserAddressInfoData senderData = CustomInfo.convert2UserAddressInfo(mCurrentSenderAddressInfo);
                mPresenter.queryAreaInfo(Long.parseLong(mCurrentSenderAddressInfo.areaId), senderData);
            }
        }
    };

    /**
     * Starts the take-order screen with the order id and the current flow id; used both after
     * creation and for continuing an unfinished order.
     */
    private void flowOrder(String orderId) {
        PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
        takeOrderExchange.orderId = orderId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("take_order", takeOrderExchange);
        bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
        Router.from(getActivity()).withExtras(bundle)
                .toUri("guoguo://go/postman_take_order");
    }

    private void onInsureDataResult(String resultData) {
        try {
            // Parse errors are caught and logged. A null result, or insurance that is hidden and
            // so has a null mInsureEntity, changes nothing.
            InsureEntity insureEntity = JSONObject.parseObject(resultData, InsureEntity.class);
            if (insureEntity == null || mInsureEntity == null) {
                return;
            }

            // Declining insurance resets the value to 0 and the goods value to an empty string, so
            // the hint and the freight total drop the fee.
            if (insureEntity.want) {
                mInsureEntity.insuredValue = insureEntity.insuredValue;
                mInsureEntity.goodsValue = insureEntity.goodsValue;
            } else {
                mInsureEntity.insuredValue = 0;
                mInsureEntity.goodsValue = "";
            }
            mInsureEntity.want = insureEntity.want;
            setInsureHintText();
            // Prices are recomputed only if they are already shown.
            if (mFreightAndCouponArea.getVisibility() == View.VISIBLE) {
                showFreightArea();
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    @Override
    public void changeCurrentStreet(final String newStreetName, final String newStreetId) {
        // Asks whether to switch the sender to the suggested street; both answers go on to create
        // the order and report the result through submitUpdateStreet.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(AppResources.string.postman_verify_sender_street_hint, newStreetName))
                .setPositiveButton(AppResources.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The old full address is captured before the sender is changed, so the
                        // report can compare before and after.
                        final String oldAddress = getFullDetailAddress();
                        // The old street name is removed from the start of the detail address only
                        // when both exist and the address begins with it. For example, "Old St 5"
                        // with street "Old St" becomes " 5", and then "New St 5" after the new
                        // name is prepended.
                        if (!(TextUtils.isEmpty(mCurrentSenderAddressInfo.address)
                                || TextUtils.isEmpty(mCurrentSenderAddressInfo.streetName)
                                || !mCurrentSenderAddressInfo.address.startsWith(mCurrentSenderAddressInfo.streetName))) {
                            mCurrentSenderAddressInfo.address = mCurrentSenderAddressInfo.address.substring(mCurrentSenderAddressInfo.streetName.length());
                        }
                        mCurrentSenderAddressInfo.address = newStreetName + mCurrentSenderAddressInfo.address;
                        mCurrentSenderAddressInfo.streetId = newStreetId;
                        mCurrentSenderAddressInfo.streetName = newStreetName;
                        mPostmanOrderSenderAddressView.setAddress(appendUserAddressInfo(mCurrentSenderAddressInfo));
                        // The order is built after the update, so it carries the new street id as
                        // the area id; the new full address is read afterwards for the report.
                        createOrder();
                        final String newAddress = getFullDetailAddress();
                        submitUpdateStreet(oldAddress, newAddress, true);
                    }
                })
                .setNegativeButton(AppResources.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeping the street sends the same address as old and new, with isChanged
                        // false.
                        createOrder();
                        submitUpdateStreet(getFullDetailAddress(), getFullDetailAddress(), false);
                    }
                }).create().show();

    }

    private void submitUpdateStreet(final String oldAddressInfo, final String newAddressInfo, final boolean isChanged) {
        // One location attempt with 5000 passed as the timeout; success reports the real
        // coordinates.
        CNLocationManager manager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        manager.startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D location2D) {
                mPresenter.updateStreet(oldAddressInfo, newAddressInfo, location2D.latitude, location2D.longitude, isChanged);
            }

            @Override
            public void onLocateFail(CNLocateError error) {
                // On failure or timeout the update is still sent, with 0 for both coordinates.
                mPresenter.updateStreet(oldAddressInfo, newAddressInfo, 0, 0, isChanged);
            }

            @Override
            public void onLocateTimeout() {
                mPresenter.updateStreet(oldAddressInfo, newAddressInfo, 0, 0, isChanged);
            }
        }, 5000, false);
    }

    private String getFullDetailAddress() {
        // Unlike the display format, this joins province, city, district, street name and detail
        // address with no spaces, with nulls passed through trimNull2Blank; it dereferences the
        // sender without a null check.
        return StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.provName) +
                StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.cityName) +
                StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.areaName) +
                StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.streetName) +
                StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.address);
    }
}
