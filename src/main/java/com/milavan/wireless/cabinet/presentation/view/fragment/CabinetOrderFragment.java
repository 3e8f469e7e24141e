/*
 * Drives a parcel-locker send-order form: the user picks a cabinet, then a cell, a sender and a
 * receiver address, gets a quote, accepts a protocol and submits. On view creation it locates the
 * device, or reuses a fix under an hour old, and asks CabinetOrderPresenter for entry data that
 * fills banners, a notice, default addresses and the delivery time. Pickers open through Router
 * for result, and onActivityResult routes their answers to the select handlers, which request a
 * quote once receiver, cabinet and cell are all set. Submitting validates, requires a quoted price
 * and hands a CreateOrderRequest to the presenter, whose OrderView callbacks open the order page
 * or show dialogs.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetPriceAndCouponInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetSenderEntryInfo;
import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderDeliveryToCellEntity;
import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderPriceDetailEntity;
import com.milavan.wireless.cabinet.presentation.view.widget.CabinetOrderSelectItemView;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderAnnouncementView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderProtocolView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderReceiverAddressView;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderSenderAddressView;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.AppResources;
import unnamed.AlertDialogBuilder;
import unnamed.CreateOrderRequest;
import unnamed.CabinetOrderPresenter;
import unnamed.OrderView;
import unnamed.CustomDialogHelper;
import unnamed.FlowSession;
import unnamed.PageTracker;
import unnamed.SpmTracker;

/**
 * Receives presenter results through the OrderView callbacks. As its own OnClickListener it
 * handles taps on the help button and the price text, which are wired only after a quote arrives.
 */
public class CabinetOrderFragment extends BaseFragment implements View.OnClickListener, OrderView {
    /**
     * Request code for the order page opened after a successful create. When that page returns
     * anything but 301, onActivityResult closes this screen.
     */
    public static int REQUEST_CODE_TAKE_ORDER = 100;
    /**
     * Error code from a failed create meaning the quote is stale. onCreateOrderFailed compares
     * against it to offer a re-quote instead of a plain error.
     */
    public static final String ORDER_PRICE_HAS_CHANGED = "105";
    private CabinetOrderPresenter mPresenter;
    private TitleBarView mTitleBar;
    private Button mSubmitButton;
    private ImageLoadBanner mCabinetBanner;
    private PostmanOrderAnnouncementView mAnnouncementView;
    private CabinetOrderSelectItemView mChooseCabinetView;
    private CabinetOrderSelectItemView mChooseCellView;
    private PostmanOrderSenderAddressView mCabinetSenderAddressView;
    private PostmanOrderReceiverAddressView mCabinetReceiverAddressView;
    private RelativeLayout mCouponAndPriceViewGroup;
    private TextView mCouponTextView;
    private TextView mPriceTextView;
    private ImageView mHelpButton;
    private TextView mDeliverTip;
    private PostmanOrderProtocolView mProtocolView;

    /**
     * Null until the cabinet picker returns. Reset to null when an already-set sender address
     * changes.
     */
    private CabinetInfo mCurrentCabinet;
    /**
     * Quoted price as text. Null until a quote succeeds and set back to null when a quote fails;
     * verifyOrderPrice blocks submission while it is null.
     */
    private String mOrderActualPrice;
    /**
     * Cleared whenever a new cabinet is chosen, so a cell must be picked again for each cabinet.
     */
    private CabinetCellInfo mCurrentCell;
    private UserAddressInfoData mCurrentSenderAddressInfo;
    private UserAddressInfoData mCurrentReceiverAddressInfo;
    /**
     * Created once and updated in place by each successful quote and each cell choice, then passed
     * whole to the price-detail page.
     */
    private CabinetOrderPriceDetailEntity mExtraPriceDetail;
    private CNLocationManager mLocationManager;
    /**
     * Token of a locate request, kept so release can cancel it if it is still running when the
     * fragment is destroyed.
     */
    private CNLocateToken mCurrLocateToken;

    private CustomDialogHelper mCustomDialog;
    /**
     * Delivery time sent with the order. It stays 60 unless the entry data carries a non-empty tip
     * and a positive time.
     */
    private int mDeliverTime = 60;

    /**
     * Coupon id from the last successful quote, or null after a failed one. It is sent as is with
     * the order.
     */
    private Long mDefaultCouponId;

    /**
     * Presenter, dialog helper and price-detail holder are built once per instance. The presenter
     * is attached to the view later, in onCreateView.
     */
    public CabinetOrderFragment(){
        mPresenter = new CabinetOrderPresenter();
        mCustomDialog = new CustomDialogHelper();
        mExtraPriceDetail = new CabinetOrderPriceDetailEntity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View destView = inflater.inflate(AppResources.LayoutIds.cabinet_order, container, false);
        setSpmCntValue("a312p.8262540");
        findViewByIds(destView);
        // Attached only after findViewByIds, so any presenter callback finds the widget fields
        // already bound.
        mPresenter.attachView(this);
        // Needed by querySenderEntry, which onViewCreated calls, and by release.
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        return destView;
    }

    /**
     * Binds every widget field from the inflated layout. All later init and callback methods
     * assume these are set.
     */
    private void findViewByIds(View destView) {
        mTitleBar = (TitleBarView) destView.findViewById(AppResources.ViewIds.cabinet_order_title_bar);
        mSubmitButton = (Button) destView.findViewById(AppResources.ViewIds.cabinet_submit_button);
        mCabinetBanner = (ImageLoadBanner) destView.findViewById(AppResources.ViewIds.cabinet_send_banner);
        mAnnouncementView = (PostmanOrderAnnouncementView) destView.findViewById(AppResources.ViewIds.cabinet_order_announcement);
        mChooseCabinetView = (CabinetOrderSelectItemView) destView.findViewById(AppResources.ViewIds.cabinet_order_choose_cabinet);
        mChooseCellView = (CabinetOrderSelectItemView)destView.findViewById(AppResources.ViewIds.cabinet_order_choose_cell);
        mCabinetSenderAddressView = (PostmanOrderSenderAddressView) destView.findViewById(AppResources.ViewIds.cabinet_order_sender);
        mCabinetReceiverAddressView = (PostmanOrderReceiverAddressView) destView.findViewById(AppResources.ViewIds.cabinet_order_receiver);
        mCouponAndPriceViewGroup = (RelativeLayout) destView.findViewById(AppResources.ViewIds.coupon_and_price_view_group);
        mCouponTextView = (TextView) destView.findViewById(AppResources.ViewIds.coupon_text_view);
        mPriceTextView = (TextView) destView.findViewById(AppResources.ViewIds.price_text_view);
        mHelpButton = (ImageView) destView.findViewById(AppResources.ViewIds.help_button);
        mDeliverTip = (TextView) destView.findViewById(AppResources.ViewIds.cabinet_order_deliver_tip);
        mProtocolView = (PostmanOrderProtocolView) destView.findViewById(AppResources.ViewIds.protocol_view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog helper needs the host activity before any presenter callback can show an
        // error.
        mCustomDialog.setActivity(getActivity());
        initTitleBar();
        // Starts with one empty image URL and one empty link, which entry data replaces when it
        // has banners. A tap on that first page is ignored because its link is blank.
        initBanner(new String[]{""}, new String[]{""});
        initChooseCabinetView();
        initChooseCellView();
        initAddressView();
        initProtocolView();
        initSubmitButton();
        // Runs last, after every view is wired, because its result fills the address views and can
        // trigger a quote.
        querySenderEntry();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.cabinet_order_title);
    }

    /**
     * Can run twice: once with placeholders and again from onQuerySenderEntrySuccess. urls and
     * linkUrls are matched by page index.
     */
    private void initBanner(String[] urls, final String[] linkUrls) {
        mCabinetBanner.setImageUrls(urls, AppResources.DrawableIds.default_cabinet_send_description);
        mCabinetBanner.setAutoScroll(true);
        mCabinetBanner.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int index) {
                // A null array or an index outside linkUrls does nothing; for example, index 2
                // with two links returns here.
                if(index < 0 || linkUrls == null || index >= linkUrls.length){
                    return;
                }
                String linkUrl = linkUrls[index];
                // Blank or whitespace-only links are skipped, so the empty placeholder opens
                // nothing.
                if(linkUrl == null || linkUrl.trim().length() == 0){
                    return;
                }
                SpmTracker.updateSpmUrl("a312p.8262540.1.1");
                Router.from(getActivity()).toUri(linkUrl);
            }
        });
    }

    private void initChooseCabinetView(){
        mChooseCabinetView.setIcon(AppResources.DrawableIds.choose_cabinet);
        mChooseCabinetView.setContentHint(getString(AppResources.StringIds.choose_cabinet));
        mChooseCabinetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.8262540.2.1");
                // The picker gets the flow id, the current cabinet (null if none) and the sender
                // detail address, which is empty before a sender is set. Its answer returns under
                // request code 6000.
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
                bundle.putParcelable("selected_cabinet", mCurrentCabinet);
                bundle.putString("sender_address", getDetailAddress());
                Router.from(getActivity())
                        .withExtras(bundle)
                        .forResult(6000)
                        .toUri("guoguo://go/cabinet_send_makeorder_choose_cabinet");
            }
        });
    }

    private void initChooseCellView(){
        mChooseCellView.setIcon(AppResources.DrawableIds.choose_cell);
        mChooseCellView.setContentHint(getString(AppResources.StringIds.choose_cell));
        mChooseCellView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.8262540.2.2");
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());

                // The current cell and its cabinet travel in one entity under key_result, the same
                // key onActivityResult reads back for request code 7000.
                CabinetOrderDeliveryToCellEntity entity = new CabinetOrderDeliveryToCellEntity();
                entity.mCurrentCell = mCurrentCell;
                entity.mCurrentCabinet = mCurrentCabinet;
                bundle.putParcelable("key_result", entity);
                bundle.putString("sender_address", getDetailAddress());
                Router.from(getActivity())
                        .withExtras(bundle)
                        .forResult(7000)
                        .toUri("guoguo://go/cabinet_send_makeorder_choose_cell");
            }
        });
        // Hidden until onCabinetSelect shows it, so a cell can only be picked after a cabinet.
        mChooseCellView.setVisibility(View.GONE);
    }

    private void initAddressView() {
        initAddressEvent();
        initAddressInfo();
    }

    private void initAddressEvent() {
        // sender choose
        mCabinetSenderAddressView.setBookAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address-book picks for the sender return under 400, the same code that sender
                // edits use, so onActivityResult handles both alike.
                Bundle param = new Bundle();
                param.putBoolean("is_from_sender", true);
                param.putBoolean("use_cache", false);
                Router
                    .from(getContext())
                    .withExtras(param)
                    .forResult(400)
                    .toUri("guoguo://go/selec_user_address");
            }
        });
        // receiver choose
        mCabinetReceiverAddressView.setBookAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receiver picks return under 500, the code that receiver edits also use.
                Bundle param = new Bundle();
                param.putBoolean("is_from_sender", false);
                param.putBoolean("use_cache", false);
                Router
                        .from(getContext())
                        .withExtras(param)
                        .forResult(500)
                        .toUri("guoguo://go/selec_user_address");
            }
        });
        // sender edit
        mCabinetSenderAddressView.setAddressAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor in mode 300 and adds the current sender address only when one
                // is set. The result returns under 400.
                Bundle data = new Bundle();
                data.putString("address_type", "sender");
                data.putInt("address_mode", 300);
                if (mCurrentSenderAddressInfo != null) {
                    data.putSerializable("address_info", mCurrentSenderAddressInfo);
                }
                Router.from(getActivity())
                    .withExtras(data)
                    .forResult(400)
                    .toUri("guoguo://go/user_address_edit");
            }
        });
        // receiver edit
        mCabinetReceiverAddressView.setAddressAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the sender edit, but typed as receiver and returned under 500.
                Bundle data = new Bundle();
                data.putString("address_type", "receiver");
                data.putInt("address_mode", 300);
                if (mCurrentReceiverAddressInfo != null) {
                    data.putSerializable("address_info", mCurrentReceiverAddressInfo);
                }
                Router.from(getActivity())
                    .withExtras(data)
                    .forResult(500)
                    .toUri("guoguo://go/user_address_edit");
            }
        });
    }

    private void initAddressInfo() {
        mCabinetSenderAddressView.setIcon(AppResources.DrawableIds.postman_order_sender_icon);
        mCabinetSenderAddressView.setAddressHint(getResources().getString(AppResources.StringIds.postman_sender_address_hint));
        mCabinetReceiverAddressView.setIcon(AppResources.DrawableIds.postman_order_receiver_icon);
        mCabinetReceiverAddressView.setAddressHint(getResources().getString(AppResources.StringIds.postman_receiver_address_hint));
    }

    /**
     * The notice shows only when noticeText is non-empty, and its tap opens a link only when
     * noticeUrl is also non-empty. The close button hides it for the rest of this view.
     */
    private void initAnnouncementView(final CabinetSenderEntryInfo result) {
        if (!TextUtils.isEmpty(result.noticeText)) {
            mAnnouncementView.setVisibility(View.VISIBLE);
            mAnnouncementView.setAnnouncementContent(result.noticeText);
            if (!TextUtils.isEmpty(result.noticeUrl)) {
                mAnnouncementView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.from(getActivity()).toUri(result.noticeUrl);
                    }
                });
            }
            mAnnouncementView.setAnnouncementCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnnouncementView.setVisibility(View.GONE);
                }
            });
        } else {
            mAnnouncementView.setVisibility(View.GONE);
        }
    }

    private void initProtocolView(){
        mProtocolView.setOnProtocolClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page. Whether the box is ticked is read later by
                // OrderValidator.
                Router.from(getActivity()).toUri("https://h5.example/agreement.html");
            }
        });
    }

    private void initSubmitButton() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Runs on a button tap and again from retrySubmitOrder, and sends nothing unless validation
     * passes and a quote exists. Every field below is read from the current selections, which
     * performVerification has just checked are non-null.
     */
    private void submitOrder() {
        boolean legal = performVerification();
        if (legal) {
            SpmTracker.updateSpmUrl("a312p.8262540.3.2");
            CreateOrderRequest createOrderRequest = new CreateOrderRequest();
            // If the server rejects this price with ORDER_PRICE_HAS_CHANGED, onCreateOrderFailed
            // offers a re-quote.
            createOrderRequest.orderPrice = mOrderActualPrice;
            createOrderRequest.deliverTime = mDeliverTime;
            createOrderRequest.defaultCouponId = mDefaultCouponId;
            createOrderRequest.senderName = mCurrentSenderAddressInfo.name;
            createOrderRequest.senderMobile = mCurrentSenderAddressInfo.mobilePhone;
            createOrderRequest.senderAddress = mCurrentSenderAddressInfo.address;
            createOrderRequest.senderAreaId = mCurrentSenderAddressInfo.areaId;
            createOrderRequest.senderLatitude = String.valueOf(mCurrentSenderAddressInfo.latitude);
            createOrderRequest.senderLongitude = String.valueOf(mCurrentSenderAddressInfo.longitude);
            createOrderRequest.boxCpCode = mCurrentCabinet.boxCpCode;
            createOrderRequest.boxNo = mCurrentCabinet.boxNo;
            createOrderRequest.boxAddr = mCurrentCabinet.boxAddr;
            createOrderRequest.boxLat = mCurrentCabinet.boxLat;
            createOrderRequest.boxLng = mCurrentCabinet.boxLng;
            createOrderRequest.cellTypeName = mCurrentCell.cellTypeName;
            createOrderRequest.cellType = mCurrentCell.cellType;
            createOrderRequest.receiverName = mCurrentReceiverAddressInfo.name;
            createOrderRequest.receiverMobile = mCurrentReceiverAddressInfo.mobilePhone;
            createOrderRequest.receiverAddress = mCurrentReceiverAddressInfo.address;
            createOrderRequest.receiverAreaId = mCurrentReceiverAddressInfo.areaId;

            mPresenter.createOrder(createOrderRequest);
        }
    }

    /**
     * Returns false on the first failed check, after hiding the progress mask, showing a toast and
     * reporting the error with the same message. Only when every check passes does the quote check
     * decide.
     */
    private boolean performVerification(){
        String message = new OrderValidator().validate();
        if (!TextUtils.isEmpty(message)){
            showProgressMask(false);
            ToastUtil.show(getActivity(), message);
            PageTracker.reportError("cabinet", "", "makeorder_box_submit", "error_submit", message);
            return false;
        }else{
            return verifyOrderPrice();
        }
    }

    @Override
    public void retrySubmitOrder() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            public void run() {
                submitOrder();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Builds the sender detail string passed to the cabinet and cell pickers. It fills a string
     * resource with province, city, area, street, address, longitude and latitude, and returns an
     * empty string while no sender is set.
     */
    private String getDetailAddress() {
        StringBuilder detailAddress = new StringBuilder("");
        // detail address format :  geographical location, address, longitude, latitude.
        if (mCurrentSenderAddressInfo != null) {
            String provName = StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.provName);
            String cityName = StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.cityName);
            String areaName = StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.areaName);
            String streetName = StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.streetName);
            String address = StringUtil.trimNull2Blank(mCurrentSenderAddressInfo.address);

            String longitude = StringUtil.trimNull2Blank(String.valueOf(mCurrentSenderAddressInfo.longitude));
            String latitude = StringUtil.trimNull2Blank(String.valueOf(mCurrentSenderAddressInfo.latitude));

            detailAddress.append(getString(AppResources.StringIds.cabinet_order_detail_address,
                    provName, cityName, areaName, streetName, address, longitude, latitude)
            );
        }

        return detailAddress.toString();
    }

    /**
     * Returns true only once a quote has set mOrderActualPrice. Otherwise it hides the mask and,
     * if a cabinet is chosen, shows a dialog whose button re-queries the price through the
     * presenter; the user must then tap submit again.
     */
    private boolean verifyOrderPrice(){
        if (this.mOrderActualPrice == null) {
            showProgressMask(false);
            if (mCurrentCabinet != null) {
                new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setCancelable(true).setCanceledOnTouchOutside(false)
                        .setMessage(getString(AppResources.StringIds.create_order_failed_please_retry))
                        .setPositiveButton(AppResources.StringIds.i_know, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int button) {
                                mPresenter.queryPriceAndCoupon(mCurrentCabinet.boxCpCode, mCurrentCell.cellType, mCurrentCabinet.areaCode, mCurrentReceiverAddressInfo.areaId);
                            }
                        }).create().show();
            }
            return false;
        }
        return true;
    }

    /**
     * With no network it asks for entry data at 0,0 right away and never shows the progress mask.
     * Otherwise it reuses a fix younger than 3600000 ms (one hour), or starts a new locate with
     * 5000 as the timeout argument. Any locate failure or timeout falls back to 0,0.
     */
    private void querySenderEntry() {
        if(!DroidUtils.isNetworkAvailable(getActivity())){
            mPresenter.querySenderEntry(0, 0);
            return;
        }
        showProgressMask(true);
        //如果上次定位成功，且时间在1h以内，则使用上次定位
        if ((mLocationManager.getLatestLocation() != null) && (!mLocationManager.isLatestLocationTimeout(3600000L))) {
            CNGeoLocation2D location2leatest = mLocationManager.getLatestLocation();

            mPresenter.querySenderEntry(location2leatest.longitude, location2leatest.latitude);
        } else {
            // The token is kept so release can cancel this locate if the fragment is destroyed
            // first.
            mCurrLocateToken = mLocationManager.startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                    mPresenter.querySenderEntry(cnGeoLocation2D.longitude, cnGeoLocation2D.latitude);
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    mPresenter.querySenderEntry(0, 0);
                }

                @Override
                public void onLocateTimeout() {
                    mPresenter.querySenderEntry(0, 0);
                }
            }, 5000, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.help_button
                || id == AppResources.ViewIds.price_text_view) {
            SpmTracker.updateSpmUrl("a312p.8262540.3.1");
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_param", mExtraPriceDetail);
            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/cabinet_price_detail");
            return;
        }
    }

    @Override
    public void onQuerySenderEntrySuccess(final CabinetSenderEntryInfo result) {
        if (result == null) {
            return;
        }
        if (result.banners != null && result.banners.size() > 0) {
            initBanner(result.getBannerImageUrls(), result.getBannerLinkUrls());
        }
        initAnnouncementView(result);
        if (result.sendAddressDTO != null) {
            onSenderSelect(CustomInfo.convert2UserAddressInfo(result.sendAddressDTO));
        }
        if (result.receiveAddressDTO != null) {
            onReceiverSelect(CustomInfo.convert2UserAddressInfo(result.receiveAddressDTO));
        }
        // Both values must be usable together: an empty tip or a time of 0 keeps the current tip
        // text and the default 60.
        if (!TextUtils.isEmpty(result.deliverTip) && result.deliverTime > 0) {
            mDeliverTip.setText(result.deliverTip);
            this.mDeliverTime = result.deliverTime;
        }

        // An unfinished order that has an id offers to open it. That page opens without a result
        // code, so coming back from it leaves this form open.
        if (result.orderUnFinished && !TextUtils.isEmpty(result.unfinishedOrderId)) {
            new AlertDialogBuilder.ConfirmDialogBuilder(getActivity()).setCancelable(true).setCanceledOnTouchOutside(false)
                    .setMessage(AppResources.StringIds.postman_order_unfinished)
                    .setNegativeButton(AppResources.StringIds.postman_another_time, null)
                    .setPositiveButton(AppResources.StringIds.postman_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            flowOrder(result.unfinishedOrderId, false);
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void onQuerySenderEntryFailed(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            mCustomDialog.showQuerySenderEntryError(errorMessage);
        } else {
            mCustomDialog.showDefaultQuerySenderEntryError();
        }
    }

    @Override
    public void onCreateOrderSuccess(String orderId) {
        // Opens the order page for result REQUEST_CODE_TAKE_ORDER, whose return is handled in
        // onActivityResult.
        flowOrder(orderId, true);
    }

    @Override
    public void onCreateOrderFailed(String code, String message) {
        // Code 105 shows the server message with a button that re-quotes through
        // calculatePriceAndCoupon. Any other code shows the message, or a default error when it is
        // empty.
        if (ORDER_PRICE_HAS_CHANGED.equals(code)){
            mCustomDialog.showPriceChangedDialog(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    calculatePriceAndCoupon();
                }
            });
        }else{
            if (!TextUtils.isEmpty(message)) {
                mCustomDialog.showCreateOrderError(message);
            } else {
                mCustomDialog.showDefaultCreateOrderError();
            }
        }
    }

    @Override
    public void onGetPriceAndCouponSuccess(CabinetPriceAndCouponInfo result) {
        mCouponAndPriceViewGroup.setVisibility(View.VISIBLE);
        mDefaultCouponId = result.couponId;
        mOrderActualPrice = result.actualPrice;
        if (!TextUtils.isEmpty(result.couponUseDesc)){
            mCouponTextView.setText(couponText(result.couponUseDesc));
        }
        if (!TextUtils.isEmpty(result.actualPrice)){
            mPriceTextView.setText(priceText(result.actualPrice));
        }

        mExtraPriceDetail.addOnPrice = result.addOnPrice;
        mExtraPriceDetail.couponActualPrice = result.couponActualPrice;
        mExtraPriceDetail.price = result.actualPrice;
        mExtraPriceDetail.startPrice = result.startPrice;
        mExtraPriceDetail.senderAreaName = result.senderAreaName;
        mExtraPriceDetail.receiverAreaName = result.receiverAreaName;

        mHelpButton.setOnClickListener(this);
        mPriceTextView.setOnClickListener(this);
    }

    @Override
    public void onGetPriceAndCouponFailed() {
        // Hides the price row and clears both price fields, so verifyOrderPrice blocks submission
        // until a later quote succeeds.
        mCouponAndPriceViewGroup.setVisibility(View.GONE);

        mDefaultCouponId = null;
        mOrderActualPrice = null;
    }

    /**
     * Colours each character that StringUtil.isDigit accepts with opaque 0xFFFF5000, using one
     * single-character span per match. For example, in "A10B5", if those digits count, the spans
     * cover indexes 1, 2 and 4.
     */
    private CharSequence couponText(String couponUseDesc) {
        SpannableStringBuilder couponSpanStr = new SpannableStringBuilder(couponUseDesc);
        int length = couponUseDesc.length();

        for (int i = 0; i < length; ++i) {
            if (StringUtil.isDigit(couponUseDesc.charAt(i))) {
                couponSpanStr.setSpan(
                        new ForegroundColorSpan(0xFFFF5000),
                        i,
                        i + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }
        }
        return couponSpanStr;
    }

    /**
     * Wraps the price in the template and doubles the size of each character that
     * StringUtil.isDigit accepts. For price "12" the text is "约 12 元", and if both characters
     * count as digits, the spans cover indexes 2 and 3, after the prefix character and the space.
     */
    private CharSequence priceText(String price) {
        String priceStr = String.format("约 %s 元", price);
        SpannableStringBuilder priceSpan = new SpannableStringBuilder(priceStr);
        int length = priceStr.length();

        for (int i = 0; i < length; ++i) {
            if (StringUtil.isDigit(priceStr.charAt(i))) {
                priceSpan.setSpan(
                        new RelativeSizeSpan(2.0f),
                        i,
                        i + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }
        }

        return priceSpan;
    }

    /**
     * Shows name, phone and address for any non-null pick and ignores null. The cabinet and cell
     * are cleared only when an already-set sender changes while a cabinet is chosen, so the first
     * sender, such as the default from entry data, keeps any earlier choice.
     */
    private void onSenderSelect(UserAddressInfoData senderInfo) {
        if (senderInfo != null) {
            String senderNamePhone = senderInfo.getName() + " " + senderInfo.getMobilePhone();
            mCabinetSenderAddressView.setName(senderNamePhone);
            mCabinetSenderAddressView.setAddress(contactAddress(senderInfo));

            // 当用户修改了寄件人地址，并且选择过寄件柜，则
            // 清空已选的寄件柜和格口，需重新选择
            if (mCurrentSenderAddressInfo != null && mCurrentCabinet != null) {
                mCurrentCabinet = null;
                mChooseCabinetView.clearContent();

                mCurrentCell = null;
                mChooseCellView.clearContent();
                mChooseCellView.setVisibility(View.GONE);
                ToastUtil.show(getActivity(), getString(AppResources.StringIds.please_choose_cabinet_again));
            }
            // Stored after the check above, because the check uses the previous value to tell a
            // first pick from a change.
            mCurrentSenderAddressInfo = senderInfo;
        }
    }

    /**
     * A non-null receiver is shown, stored and then used to request a quote, which goes out only
     * if a cabinet and a cell are also chosen.
     */
    private void onReceiverSelect(UserAddressInfoData receiverInfo) {
        if (receiverInfo != null) {
            String receiverNamePhone = receiverInfo.getName() + " " + receiverInfo.getMobilePhone();
            mCabinetReceiverAddressView.setName(receiverNamePhone);
            mCabinetReceiverAddressView.setAddress(contactAddress(receiverInfo));
            mCurrentReceiverAddressInfo = receiverInfo;
            calculatePriceAndCoupon();
        }
    }

    /**
     * Shows the cabinet name through a string resource, followed by its address, each only when
     * non-empty. It then drops any cell and reveals the cell row, so no quote is asked here
     * because the cell is now null.
     */
    private void onCabinetSelect(CabinetInfo cabinetInfo){
        if (cabinetInfo != null){
            mCurrentCabinet = cabinetInfo;
            String content = "";
            if (!TextUtils.isEmpty(mCurrentCabinet.boxName)) {
                content += getString(AppResources.StringIds.cabinet_name, mCurrentCabinet.boxName);
            }
            if (!TextUtils.isEmpty(mCurrentCabinet.boxAddr)){
                content += mCurrentCabinet.boxAddr;
            }
            mChooseCabinetView.setContent(content);

            // 选择寄件柜则重置寄件柜格口
            mChooseCellView.clearContent();
            mCurrentCell = null;
            mChooseCellView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the cell from the picker's entity even if it is null, then shows its type name and
     * records it for the price detail when the name is non-empty. It always asks for a quote
     * afterwards; with a null cell, needCalculatePriceAndCoupon hides the price row instead.
     */
    private void onCabinetCellSelect(CabinetOrderDeliveryToCellEntity entity){
        if (entity != null){
            this.mCurrentCell = entity.mCurrentCell;
            if (this.mCurrentCell != null){
                if (!TextUtils.isEmpty(mCurrentCell.cellTypeName)){
                    mChooseCellView.setContent(mCurrentCell.cellTypeName);
                    this.mExtraPriceDetail.cellTypeName = mCurrentCell.cellTypeName;
                }
            }
            // 选择了格口,触发询价
            calculatePriceAndCoupon();
        }
    }

    /**
     * Queries the presenter only when receiver, cabinet and cell are all set. Otherwise the check
     * hides the price row.
     */
    private void calculatePriceAndCoupon() {
        if (needCalculatePriceAndCoupon()) {
            mPresenter.queryPriceAndCoupon(mCurrentCabinet.boxCpCode, mCurrentCell.cellType, mCurrentCabinet.areaCode, mCurrentReceiverAddressInfo.areaId);
        }
    }

    /**
     * Joins province, city and area with no separator, then adds one space and the street address.
     * For example, "P", "C", "A", "1 Road" gives "PCA 1 Road". Each part passes through
     * StringUtil.trimNull2Blank first.
     */
    private String contactAddress(UserAddressInfoData senderInfo) {
        StringBuffer addressBuilder = new StringBuffer("");
        addressBuilder.append(StringUtil.trimNull2Blank(senderInfo.provName));
        addressBuilder.append(StringUtil.trimNull2Blank(senderInfo.cityName));
        addressBuilder.append(StringUtil.trimNull2Blank(senderInfo.areaName));
        addressBuilder.append(" ");
        addressBuilder.append(StringUtil.trimNull2Blank(senderInfo.address));
        return addressBuilder.toString();
    }

    /**
     * Needs a receiver, a cabinet and a cell; the sender is not part of the quote. As a side
     * effect it hides the price row whenever it returns false.
     */
    private boolean needCalculatePriceAndCoupon() {
        boolean need = true;
        if (mCurrentReceiverAddressInfo == null
                || mCurrentCabinet == null || mCurrentCell == null) {
            need = false;
        }

        if (!need) {
            mCouponAndPriceViewGroup.setVisibility(View.GONE);
        }
        return need;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 400) {
                UserAddressInfoData senderInfo = (UserAddressInfoData)data.getExtras().getSerializable("infoData");
                onSenderSelect(senderInfo);
            } else if (requestCode == 500) {
                UserAddressInfoData receiverInfo = (UserAddressInfoData)data.getExtras().getSerializable("infoData");
                onReceiverSelect(receiverInfo);
            } else if(requestCode == 6000){
                CabinetInfo cabinetInfo = data.getExtras().getParcelable("selected_cabinet");
                onCabinetSelect(cabinetInfo);
            } else if(requestCode == 7000){
                CabinetOrderDeliveryToCellEntity entity = data.getExtras().getParcelable("key_result");
                onCabinetCellSelect(entity);
            }
        }
        if (requestCode == REQUEST_CODE_TAKE_ORDER && resultCode != 301) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Cancels only a locate that was started and has not finished. The cached-location and offline
     * paths leave the token null.
     */
    public void release() {
        if(mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

    /**
     * isCreatingOrder decides whether the order page opens for result, so onActivityResult can
     * close this form after a new order, or opens plainly, as when reopening an unfinished order.
     */
    private void flowOrder(String orderId, boolean isCreatingOrder){
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("flow_id", FlowSession.getInstance().getFlowId());

        if(isCreatingOrder) {
            Router.from(getActivity())
                    .withExtras(bundle)
                    .forResult(REQUEST_CODE_TAKE_ORDER)
                    .toUri("guoguo://go/cabinet_send_order");
        }else{
            Router.from(getActivity())
                    .withExtras(bundle)
                    .toUri("guoguo://go/cabinet_send_order");
        }
    }



    /**
     * Checks run in a fixed order: cabinet, cell, sender, receiver, protocol. validate returns the
     * first non-empty message, or an empty string when all pass, and each check reads the
     * enclosing fragment's fields directly.
     */
    class OrderValidator{
        public String validate(){
            String message = checkCabinetSelected();
            if (TextUtils.isEmpty(message)){
                message = checkCellSelected();
                if (TextUtils.isEmpty(message)){
                    message = checkAddressSelected();
                    if (TextUtils.isEmpty(message)){
                        message = checkProtocolAccepted();
                        if (TextUtils.isEmpty(message)){
                        }
                    }
                }
            }
            return message;
        }

        private String checkCabinetSelected(){
            if (mCurrentCabinet == null){
                return getString(AppResources.StringIds.please_choose_cabinet);
            }
            return "";
        }

        private String checkCellSelected(){
            if (mCurrentCell == null){
                return getString(AppResources.StringIds.please_choose_cell);
            }
            return "";
        }

        /**
         * Sender is checked before receiver, so with both missing only the sender message is
         * shown.
         */
        private String checkAddressSelected(){
            String message = "";
            if (mCurrentSenderAddressInfo == null){
                message = getString(AppResources.StringIds.postman_order_submit_error_sender);
            }else if (mCurrentReceiverAddressInfo == null){
                message = getString(AppResources.StringIds.postman_order_submit_error_receiver);
            }
            return message;
        }

        private String checkProtocolAccepted(){
            // 如果需要校验协议
            if (mProtocolView.getVisibility() == View.VISIBLE && !mProtocolView.isProtocolChecked()){
                return getString(AppResources.StringIds.postman_create_order_check_protocol);
            }
            return "";
        }
    }

    @Override
    public CabinetOrderPresenter getPresenter() {
        return this.mPresenter;
    }
}
