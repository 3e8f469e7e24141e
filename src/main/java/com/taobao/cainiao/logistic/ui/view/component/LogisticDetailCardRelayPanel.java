/*
 * Shows a pickup card for one package: a content area with a code or title over a second line, and
 * a row of up to five equal-width action buttons. Each public set method (cabinet, relay one,
 * relay two) clears the shared mButtonInfoList, fills the content area, adds its own buttons, and
 * then calls showActionArea. showActionArea appends the optional all-package, receive-type and
 * driverless buttons and rebuilds the row from the list. A listener looked up at construction
 * supplies config, share data and the scan-open button, and is null-checked at each use. Asking
 * for a delivery code starts a remote request whose result comes back to this panel's own
 * onSuccess and onError.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LogisticAuthCodeBusiness;
import com.taobao.cainiao.logistic.constant.TextDrawableStyle;
import com.taobao.cainiao.logistic.entity.LogisticDetailAllPackageEntity;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse;
import com.taobao.cainiao.logistic.response.model.ButtonInfo;
import com.taobao.milavan.logistic.response.model.LastOneService;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.Relay2Data;
import com.taobao.cainiao.logistic.response.model.StationDispatchCardInfo;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailCardRelayPanelViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.cainiao.service.support.ShareSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.cainiao.util.UriUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements IRemoteListener because sendAuthCodeRequest registers this panel as the callback of
 * the auth-code business, so both outcomes of that request arrive here.
 */
public class LogisticDetailCardRelayPanel extends LogisticDetailCardBaseLayout implements IRemoteListener {

    public static final String SEND_TO_DOOR = "2";
    public static final String RECEIVE_TYPE_BUTTON_REFRESH = "receive_type_button_refresh";
    public static final String GOT_PICK_UP_URL = "https://gw.alicdn.com/tfs/TB1WUmKfEY1gK0jSZFMXXaWcVXa-48-48.png";
    public static final String OTHER_PACKAGE_ICON_URL = "https://gw.alicdn.com/tfs/TB1ZoWOfrj1gK0jSZFuXXcrHpXa-48-48.png";
    private static final String SHARE_ICON_URL = "https://gw.alicdn.com/tfs/TB1fNCMfAL0gK0jSZFAXXcA9pXa-48-48.png";

    /**
     * Compared with ButtonInfo.from in setStationTwoActionButton; a from of 0, or any value other
     * than these two, produces no button.
     */
    private final int INFO_ACTION = 2;
    private final int EXTRA_ACTION = 1;

    /**
     * Button id that setStationTwoActionButton always skips, so server buttons carrying it never
     * reach the row.
     */
    private final String FIND_PICKUP = "1";
    private final String PAY_NOW = "3";
    private final String MODIFY_RESERVATION = "4";
    private final String CANCAEL_RESERVATION = "5";
    private final String COMPLAIN = "6";
    private final String RESERVATION = "7";
    private final String PICK_SELF = "8";

    private ViewStub mContentViewStub;
    private View mContentView;
    private TextView mContentViewTitle;
    private TextView mContentViewSecondLine;

    private ViewGroup mActionViewContainer;
    private LinearLayout mActionViewLayout;
    /**
     * Shared list of the buttons for the next render; the set methods clear it first and then
     * append, and showActionArea draws only its first five entries.
     */
    private List<ActionButtonInfo> mButtonInfoList = new ArrayList<>();

    private LogisticAuthCodeBusiness mLogisticAuthCodeBusiness;
    /**
     * Found by interface name in CNBusinessManager and may be null; every use below checks it
     * before calling.
     */
    private LogisticDetailCardRelayPanelViewListener mViewListener;
    /**
     * Set through setShowPackageButtonData; it must be set before a set method runs, because
     * showActionArea reads it while building the row.
     */
    private boolean mShowAllPackageButton;
    private String mSendToDoorUrl;

    /**
     * Makes the auth-code exposure event fire at most once per panel instance, even when several
     * set calls show a code.
     */
    private boolean mShowAuthCode;
    /**
     * Limits the ad exposure report in updateAllPackageButtonData to the first time a link URL is
     * applied; clicks are reported every time.
     */
    private boolean mFirstShowAllPackageAds = true;
    /**
     * Makes the all-package display event fire once per panel, even though showAllPackageButton
     * builds a new button on every render.
     */
    private boolean hasCtrlShowAllPackageButton = false;

    public LogisticDetailCardRelayPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardRelayPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardRelayPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast holds only if the service registered under this name implements the listener; a
        // lookup that finds nothing leaves the field null.
        mViewListener = (LogisticDetailCardRelayPanelViewListener)
                CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardRelayPanelViewListener.class.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_relay_panel_layout;
    }

    @Override
    protected void initView() {
        mContentViewStub = (ViewStub) findViewById(R.id.content_view_stub);
        mActionViewContainer = (ViewGroup) findViewById(R.id.action_view_container);
        mActionViewLayout = (LinearLayout) findViewById(R.id.action_view_layout);

    }

    /**
     * Fills the content area. An empty or null title or second line hides its TextView instead of
     * showing blank text.
     */
    private void inflateContentLayout(String title, String secondLine) {
        // A ViewStub can be inflated only once, so the inflated view and its two TextViews are
        // cached and reused on later calls.
        if (mContentView == null) {
            mContentView = mContentViewStub.inflate();
            mContentViewTitle = (TextView) mContentView.findViewById(R.id.title_text_view);
            mContentViewSecondLine = (TextView) mContentView.findViewById(R.id.second_text_view);
        }
        if (!TextUtils.isEmpty(title)) {
            mContentViewTitle.setVisibility(View.VISIBLE);
            mContentViewTitle.setText(title);
        } else {
            mContentViewTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(secondLine)) {
            mContentViewSecondLine.setVisibility(View.VISIBLE);
            mContentViewSecondLine.setText(secondLine);
        } else {
            mContentViewSecondLine.setVisibility(View.GONE);
        }
    }

    /**
     * Cabinet variant. A delivery code is shown with a help-take button; with no code, a get-code
     * button appears only if showCupboardButton is set. A scan-open button is then offered.
     */
    public void setCabinetInfo(LogisticsPackageDO lpdo) {
        if (LogisticDetailDataUtil.isServiceProviderOk(lpdo)) {
            setVisibility(VISIBLE);
            mButtonInfoList.clear();
            String deliveryCode = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode;
            if (!TextUtils.isEmpty(deliveryCode)) {
                authCodeExposure(lpdo);
                inflateContentLayout(deliveryCode, getResources().getString(R.string.logistic_detail_delivery_code));
                constructHelpTakeData(lpdo, deliveryCode);
            } else if (lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.showCupboardButton) {
                showGotCodeButton(lpdo);
            }
            showScanOpen(lpdo);
        } else {
            setVisibility(GONE);
        }
        // Runs on both branches, so it also runs when the panel was just hidden; lpdo must be
        // non-null here, because showActionArea reads its extPackageAttr.
        showActionArea(lpdo,null);
    }

    /**
     * Relay-one variant. With relayFlag false and a code present, it adds help-take plus the
     * configured pick-way button. With relayFlag true, help-take appears only when a share URL
     * exists. With no code, a help-take button may come from handleGuoguoHelpTake.
     */
    public void setRelay1Info(final LogisticsPackageDO bagDatas, boolean relayFlag) {
        // Hiding first means a failed service-provider check leaves the panel gone, and
        // showActionArea is then not called at all.
        setVisibility(GONE);
        if (LogisticDetailDataUtil.isServiceProviderOk(bagDatas)) {
            setVisibility(VISIBLE);
            mButtonInfoList.clear();
            String deliveryCode = bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.deliveryCode;
            boolean highlightStyle = true;
            if (!TextUtils.isEmpty(deliveryCode)) {
                authCodeExposure(bagDatas);
                inflateContentLayout(deliveryCode, getResources().getString(R.string.logistic_detail_delivery_code));
                if (!relayFlag){
                    constructHelpTakeData(bagDatas, deliveryCode);
                    ActionButtonInfo buttonInfo = assemblePickWayData(bagDatas);
                    if (buttonInfo != null) {
                        mButtonInfoList.add(buttonInfo);
                        // When the pick-way button is present it takes the highlighted style, so
                        // the driverless entry added later is drawn with style 0 instead of 1.
                        highlightStyle = false;
                    }
                } else if(!TextUtils.isEmpty(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.socialPostPackageShareUrl)) {
                    constructHelpTakeData(bagDatas, deliveryCode);
                }
            } else {
                handleGuoguoHelpTake(bagDatas);
            }
            // Copied into a final local so the anonymous listener below can capture it.
            final boolean highLightStyle = highlightStyle;
            // The listener runs inside showActionArea after the all-package and receive-type
            // buttons, so the driverless entry is appended after them.
            showActionArea(bagDatas, new DriverLessEntryListener() {
                @Override
                public void addEntry() {
                    setDriverlessCarEntry(bagDatas, highLightStyle);
                }
            });
        }
    }

    /**
     * Adds the driverless-car entry only when its URL, text and icon URL are all non-empty; a null
     * package, attributes or service returns without adding anything.
     */
    private void setDriverlessCarEntry(LogisticsPackageDO bagDatas, final boolean highlightStyle) {
        if(bagDatas == null || bagDatas.extPackageAttr == null || bagDatas.extPackageAttr.LAST_ONE_SERVICE == null){
            return;
        }
        final LastOneService lastOneService = bagDatas.extPackageAttr.LAST_ONE_SERVICE;
        if(TextUtils.isEmpty(lastOneService.stationAgvUrl) || TextUtils.isEmpty(lastOneService.stationAgvText) || TextUtils.isEmpty(lastOneService.stationAgvIconUrl)){
            return;
        }
        final ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.name = lastOneService.stationAgvText;
        buttonInfo.style = highlightStyle ? 1 : 0;
        buttonInfo.iconUrl = lastOneService.stationAgvIconUrl;
        buttonInfo.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterSupport.getInstance().navigation(mContext, lastOneService.stationAgvUrl);
                // Once the tip has been seen and the button clicked, the key is stored, so the tip
                // text is not set on later renders.
                if(!TextUtils.isEmpty(buttonInfo.desc)){
                    String  shareKey = "end_card_driverless_entry_tip"+buttonInfo.name;
                    SharedPreUtils.getInstance().saveStorage(shareKey,true);
                }
            }
        };
        // Key is the prefix plus the button name, so each distinct button text has its own
        // seen-tip flag.
        String  shareKey = "end_card_driverless_entry_tip"+buttonInfo.name;
        if(!SharedPreUtils.getInstance().containsKey(shareKey)){
            buttonInfo.desc = getContext().getString(R.string.logistic_detail_driver_less_tip);
        }
        mButtonInfoList.add(buttonInfo);

    }

    /**
     * Returns whether a help-take button with an empty code was added; the result is not used by
     * setRelay1Info.
     */
    private boolean handleGuoguoHelpTake(LogisticsPackageDO bagDatas) {
        boolean createHelpButton = showHelpTakeButtonInGuoguo(bagDatas);
        if (createHelpButton) {
            constructHelpTakeData(bagDatas, "");
            return true;
        }
        return false;
    }

    /**
     * True only when the environment reports the container type compared below, both biz params
     * are present, and the receiver has a non-empty phone number.
     */
    private boolean showHelpTakeButtonInGuoguo(LogisticsPackageDO bagDatas) {

        EnvironmentService.CONTAINER_TYPE containerType = EnvironmentSupport.getInstance().getContainerType();
        if (containerType != EnvironmentService.CONTAINER_TYPE.GUOGUO) {
            return false;
        }

        if (bagDatas.extPackageAttr.BIZ_PARAM == null || bagDatas.receiver == null) {
            return false;
        }

        String bizType = bagDatas.extPackageAttr.BIZ_PARAM.bizType;
        String secondaryBizType = bagDatas.extPackageAttr.BIZ_PARAM.secondaryBizType;

        // Needs bizType "3", secondaryBizType "1" and a phone; for example bizType "3" with
        // secondaryBizType "2" gives false.
        if ("3".equals(bizType) && "1".equals(secondaryBizType) && !TextUtils.isEmpty(bagDatas.receiver.telphone)) {
            return true;
        }

        return false;
    }

    /**
     * Relay-two variant. Expects STATION_DELIVERY_SERVICE and its stationDispatchCardInfo to be
     * non-null, since both are dereferenced without checks.
     */
    public void setRelay2Info(LogisticsPackageDO bagDatas) {
        setVisibility(VISIBLE);
        mButtonInfoList.clear();
        Relay2Data relay2Data = bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE;
        StationDispatchCardInfo cardInfo = relay2Data.stationDispatchCardInfo;
        // A got code takes priority; it is shown with the delivery-code label and gets a help-take
        // button.
        if (!TextUtils.isEmpty(cardInfo.gotCode)) {
            authCodeExposure(bagDatas);
            inflateContentLayout(cardInfo.gotCode, getResources().getString(R.string.logistic_detail_delivery_code));
            constructHelpTakeData(bagDatas, cardInfo.gotCode);
        } else {
            // Without a code, the server title and second title fill the content area, and a
            // display event carries the title as its type.
            inflateContentLayout(cardInfo.title, cardInfo.secondTitle);
            if (!TextUtils.isEmpty(cardInfo.title)) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("type", cardInfo.title);
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard2.0_yzdisplay", properties);
            }
        }

        long ggOrderId = relay2Data.ggOrderId;// GG单号
        long stationId = relay2Data.stationId;// 站点ID
        List<ButtonInfo> infoList = cardInfo.buttonInfos;
        List<ActionButtonInfo> buttonInfoList = new ArrayList<>();
        List<ActionButtonInfo> kpButtonInfoList = new ArrayList<>();
        // Appends server-driven buttons to mButtonInfoList; the two local lists passed in stay
        // empty here.
        setStationTwoActionButton(bagDatas, ggOrderId, stationId, infoList, buttonInfoList, kpButtonInfoList);

        // Adds the multi-package button only when the card reports a positive total and a
        // non-empty list.
        addMultiPackageButton(cardInfo, buttonInfoList);

        showActionArea(bagDatas,null);
    }

    /**
     * Must be called before a set method for the all-package button to be included in that render.
     */
    public void setShowPackageButtonData(boolean showAllPackageButton) {
        mShowAllPackageButton = showAllPackageButton;
    }

    /**
     * Patches the already-rendered all-package button with the count, text, link and ad reporting
     * that arrive later; it does nothing if the row is empty.
     */
    public void updateAllPackageButtonData(final LogisticDetailAllPackageEntity entity) {
        if (entity == null) {
            return;
        }

        if (mActionViewLayout == null || mActionViewLayout.getChildCount() <= 0) {
            return;
        }
        // Walks the children backwards and stops after the first match, so only the last button
        // whose text equals the all-package label is updated.
        for (int i = mActionViewLayout.getChildCount() - 1; i >= 0; i--) {
            View view = mActionViewLayout.getChildAt(i);
            LogisticDetailCardActionView actionView = (LogisticDetailCardActionView) view;
            // The cast relies on showActionArea adding only LogisticDetailCardActionView children
            // to this layout.
            if (!getResources().getString(R.string.logistic_detail_all_package).equals(actionView.getButtonText())) {
                continue;
            }

            // Tip priority is description text, then count: allPackageNum 3 shows "3", while 1 or
            // 0 clears the tip with an empty string.
            if (!TextUtils.isEmpty(entity.allPackageDesc)) {
                actionView.updateTipsTextView(entity.allPackageDesc);
            } else if (entity.allPackageNum > 1) {
                actionView.updateTipsTextView(String.valueOf(entity.allPackageNum));
            } else {
                actionView.updateTipsTextView("");
            }

            // Without a link URL, the button keeps the click listener it was built with, and no ad
            // exposure is reported.
            if (!TextUtils.isEmpty(entity.allPackageLinkUrl)) {
                actionView.updateActionViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterSupport.getInstance().navigation(mContext, entity.allPackageLinkUrl);
                        AdEngine.getInstance().reportAdsClick(entity.utLdArgs);
                    }
                });
                if (mFirstShowAllPackageAds) {
                    mFirstShowAllPackageAds = false;
                    AdEngine.getInstance().reportAdsExpose(entity.utLdArgs);
                }
            }
            break;
        }
    }

    /**
     * Records the auth-code exposure only the first time any set method shows a code on this
     * panel.
     */
    private void authCodeExposure(LogisticsPackageDO bagDatas) {
        if (!mShowAuthCode) {
            BuryPointUtil.doAuthCodeExposure(bagDatas);
            mShowAuthCode = true;
        }
    }

    /**
     * Appends the shared trailing buttons, optionally the caller's driverless entry, then rebuilds
     * the row. bagDatas must be non-null.
     */
    private void showActionArea(final LogisticsPackageDO bagDatas, DriverLessEntryListener listener) {
        if (mShowAllPackageButton) {
            mButtonInfoList.add(showAllPackageButton(bagDatas));
        }
        // The receive-type button needs the whole chain non-null and a non-empty URL; a button
        // without a URL is dropped.
        if(bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.LAST_ONE_SERVICE != null
                && bagDatas.extPackageAttr.LAST_ONE_SERVICE.receiveTypeButton != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.LAST_ONE_SERVICE.receiveTypeButton.url)){
            mButtonInfoList.add(addExtendReceiveButton(bagDatas));
        }
        if(listener != null){
            listener.addEntry();
        }
        // An empty list hides the whole action container instead of leaving an empty row.
        if (mButtonInfoList == null || mButtonInfoList.size() == 0) {
            mActionViewContainer.setVisibility(GONE);
            return;
        }
        mActionViewContainer.setVisibility(VISIBLE);
        // Old children are removed first, so repeated set calls do not stack buttons.
        mActionViewLayout.removeAllViews();
        mActionViewLayout.setGravity(Gravity.CENTER);
        int size = mButtonInfoList.size();
        // Caps the row at five: with seven entries, only indexes 0 to 4 are drawn and the last two
        // are ignored.
        if (size > 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            LogisticDetailCardActionView actionView = new LogisticDetailCardActionView(mContext);
            actionView.setData(mButtonInfoList.get(i), i);
            // Zero width with weight 1 makes every drawn button share the row width equally, for
            // example a quarter each when four are shown.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mActionViewLayout.addView(actionView, params);
        }
    }

    /**
     * Maps the server receive-type button onto an action button; its click navigates to the button
     * URL and records a click event.
     */
    private ActionButtonInfo addExtendReceiveButton(LogisticsPackageDO bagDatas) {
        final ButtonInfo receiveTypeButton = bagDatas.extPackageAttr.LAST_ONE_SERVICE.receiveTypeButton;
        ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.url = receiveTypeButton.url;
        buttonInfo.name = receiveTypeButton.name;
        buttonInfo.iconUrl = receiveTypeButton.iconUrl;
        buttonInfo.type = receiveTypeButton.type;
        buttonInfo.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the server asks for a reload, the container is flagged to refresh on
                // resume, so the page updates after returning from the target page.
                if(receiveTypeButton.needReload){
                    ContainerServiceManager.getInstance().needRefreshWhenResume();
                }
                RouterSupport.getInstance().navigation(mContext, receiveTypeButton.url);
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_receivedtype");
            }
        };
        return buttonInfo;
    }

    /**
     * Builds the all-package button. It is clickable only when a station package URL exists;
     * otherwise it is drawn with no click listener.
     */
    private ActionButtonInfo showAllPackageButton(final LogisticsPackageDO bagDatas) {
        ActionButtonInfo button = new ActionButtonInfo();
        button.name = getContext().getString(R.string.logistic_detail_all_package);
        button.iconUrl = OTHER_PACKAGE_ICON_URL;
        if (bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.stationPackageUrl)) {
            button.clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.stationPackageUrl);
                    // Click and display events use a pickup-card event name for station-one or
                    // cabinet packages, and a generic name for all others.
                    if (LogisticDetailDataUtil.isStationOne(bagDatas) || LogisticDetailDataUtil.isMilavanCabinet(bagDatas)) {
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_allpackage");
                    } else {
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "allpackages_click");
                    }


                }
            };
        }

        // The display event is guarded by a flag so it is counted once per panel, not once per
        // render.
        if (!hasCtrlShowAllPackageButton) {
            if (LogisticDetailDataUtil.isStationOne(bagDatas) || LogisticDetailDataUtil.isMilavanCabinet(bagDatas)) {
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_allpackagedisplay");
            } else {
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "allpackages_display");
            }

            hasCtrlShowAllPackageButton = true;
        }

        return button;
    }

    /**
     * The button opens a popup window listing cardInfo.multiPackageInfoList; the check above
     * ensures the list is non-null and non-empty before capture.
     */
    private void addMultiPackageButton(final StationDispatchCardInfo cardInfo, List<ActionButtonInfo> buttonInfoList) {
        if (cardInfo.multiPackageInfosTotalNum <= 0 || cardInfo.multiPackageInfoList == null
                || cardInfo.multiPackageInfoList.size() <= 0) {
            return;
        }

        ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.name = getContext().getString(R.string.logistic_detail_card_multipackage);
        buttonInfo.iconUrl = OTHER_PACKAGE_ICON_URL;
        buttonInfo.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticDetailCardMultiPackageWindow window = new LogisticDetailCardMultiPackageWindow(getContext(), cardInfo.multiPackageInfoList);
                window.show();
            }
        };
        mButtonInfoList.add(buttonInfo);
    }

    /**
     * Converts server buttons to action buttons. Entries from extra actions keep style and
     * description; entries from info actions carry only name and icon.
     */
    private void setStationTwoActionButton(LogisticsPackageDO bagDatas, final long ggOrderId, final long stationId, List<ButtonInfo> infoList,
                                           List<ActionButtonInfo> buttonInfoList, List<ActionButtonInfo> kpButtonInfoList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        for (ButtonInfo info : infoList) {
            // Skips null entries, entries with from 0, and the find-pickup id before looking at
            // the source type.
            if (info == null || info.from == 0 || FIND_PICKUP.equals(info.buttonId)) {
                continue;
            }
            if (info.from == EXTRA_ACTION) {
                ActionButtonInfo buttonInfo = new ActionButtonInfo();
                buttonInfo.name = info.name;
                buttonInfo.iconUrl = info.iconUrl;
                buttonInfo.style = info.style;
                buttonInfo.desc = info.desc;
                buttonInfo.clickListener = getButtonClickListener(bagDatas, ggOrderId, stationId, info);
                mButtonInfoList.add(buttonInfo);
            } else if (info.from == INFO_ACTION) {
                ActionButtonInfo buttonInfo = new ActionButtonInfo();
                buttonInfo.name = info.name;
                buttonInfo.iconUrl = info.iconUrl;
                buttonInfo.clickListener = getButtonClickListener(bagDatas, ggOrderId, stationId, info);
                mButtonInfoList.add(buttonInfo);
            }
        }
    }

    private View.OnClickListener getButtonClickListener(final LogisticsPackageDO bagDatas, final long ggOrderId, final long stationId, final ButtonInfo info) {
        if (TextUtils.isEmpty(info.buttonId)) {
            return null;
        }
        return null;
    }

    /**
     * Builds the pick-way button from remote config keyed by the package fetch type. It returns
     * null when the service or the config entry is missing, and then the caller keeps its
     * highlight style.
     */
    private ActionButtonInfo assemblePickWayData(final LogisticsPackageDO bagDatas) {
        if (null == bagDatas || null == bagDatas.extPackageAttr || null == bagDatas.extPackageAttr.LAST_ONE_SERVICE) {
            return null;
        }
        // fetchType is turned into its string form, so a fetch type of 4 looks up the config key
        // "4".
        final String stationFeatype = String.valueOf(bagDatas.extPackageAttr.LAST_ONE_SERVICE.fetchType);
        final JSONObject entity = getPickwayConfig(stationFeatype);
        if(entity == null){
            return null;
        }

        // The display event is recorded as soon as a config entry exists, before any check on its
        // URL.
        buryPickwayPoint(stationFeatype);

        final ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.name = entity.getString("title");
        buttonInfo.iconUrl = entity.getString("iconUrl");
        buttonInfo.style = 1;
        // Seen-tip key combines fetch type and title; the tag text shows until a click stores this
        // key.
        String shareKey = "end_card_station_one_function_tip"+stationFeatype+buttonInfo.name;
        String tagText = entity.getString("tagText");
        if(!SharedPreUtils.getInstance().containsKey(shareKey) && !TextUtils.isEmpty(tagText)){
            buttonInfo.desc = tagText;
        }

        String url = entity.getString("url");
        // With no URL, the button is still returned and drawn, but it has no click listener.
        if(TextUtils.isEmpty(url)){
            return buttonInfo;
        }
        // Only in the container type compared here, the placeholder token in the URL is replaced
        // with the station id; elsewhere the URL is used as configured.
        if(EnvironmentSupport.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.TAOBAO){
            url = url.replace("{{驿站ID}}",String.valueOf(bagDatas.extPackageAttr.LAST_ONE_SERVICE.stationId));
        }
        final String lastJumpUrl = url;


        buttonInfo.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("type", stationFeatype);
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_way", properties);
                // Query parameters are appended at click time, so the station and package ids are
                // read from bagDatas when the user taps, not when the button is built.
                String url = UriUtil.appendUri(lastJumpUrl,assemblePickJumpParams());
                RouterSupport.getInstance().navigation(mContext, url);
                if(!TextUtils.isEmpty(buttonInfo.desc)){
                    String shareKey = "end_card_station_one_function_tip"+stationFeatype+buttonInfo.name;
                    SharedPreUtils.getInstance().saveStorage(shareKey,true);
                }
            }

            // Fixed parameters for the pickup page: station id, package id, needStartTake set to
            // true, and the entrance name.
            private Map<String,String> assemblePickJumpParams(){
                Map<String,String> params = new HashMap<>();
                params.put("stationId",String.valueOf(bagDatas.extPackageAttr.LAST_ONE_SERVICE.stationId));
                params.put("packageId",String.valueOf(bagDatas.extPackageAttr.lpcPackageId));
                params.put("needStartTake","true");
                params.put("entrance","logisticDetail");
                return params;
            }
        };
        return buttonInfo;
    }

    /**
     * Records that the pick-way button was shown, tagged with the fetch type.
     */
    private void buryPickwayPoint(String stationFeatype) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("type", stationFeatype);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_waydisplay", properties);
    }

    /**
     * Reads the pick-way config through OrangeConfigSupport. The default comes from the listener
     * when one exists, else from the built-in JSON. The entry for the fetch type is returned, or
     * null.
     */
    private JSONObject getPickwayConfig(String stationFeatype) {
        OrangeConfigSupport orangeConfigSupport = OrangeConfigSupport.getInstance();

        String defaultConfig = mViewListener != null ? mViewListener.getDefaultPickUpWayConfig()
                :"{\"4\":{\"url\":\"https://page.cainiao.com/ch/take_package_pic_take_taobao/index.html\",\"title\":\"拍照取件\"," +
                "\"iconUrl\":\"https://gw.alicdn.com/tfs/TB1oSmSQbvpK1RjSZPiXXbmwXXa-114-105.png\"},\"5\":{\"url\":\"https://page.milavan.com/ch/taobao_line_up_take_package_h5/index.html\"," +
                "\"title\":\"排号取件\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB1oSmSQbvpK1RjSZPiXXbmwXXa-114-105.png\"}}";
        String config = orangeConfigSupport.getConfig("logistic_detail","station_pick_up_fetch_config_201909",defaultConfig);
        // An empty config or fetch type gives null before any parsing.
        if(TextUtils.isEmpty(config) || TextUtils.isEmpty(stationFeatype)){
            return null;
        }
        JSONObject result = null;
        try {
            JSONObject jsonObject = JSON.parseObject(config);
            // A missing key or unparsable JSON both give null; parse errors are caught and only
            // printed.
            if(jsonObject!= null && jsonObject.containsKey(stationFeatype)){
                result = jsonObject.getJSONObject(stationFeatype);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds the help-take button unless the listener asks to hide it. The code may be empty, as in
     * the call from handleGuoguoHelpTake.
     */
    private void constructHelpTakeData(final LogisticsPackageDO bagDatas, final String code) {
        if(mViewListener != null && mViewListener.isHideFindHelpTake()){
            return;
        }
        final ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.name = getContext().getString(R.string.logistic_detail_card_look_for_help);
        buttonInfo.iconUrl = SHARE_ICON_URL;
        // The display event is recorded when the button is built, even if the five-button cap
        // later leaves it undrawn.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_helpdisplay");
        buttonInfo.clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_help");
                share(bagDatas, code);
            }
        };
        mButtonInfoList.add(buttonInfo);
    }

    /**
     * Sharing needs both a listener and a non-null share entity from it; otherwise the click does
     * nothing.
     */
    private void share(LogisticsPackageDO bagDatas, String code) {
        if(mViewListener != null){
            ShareEntity shareEntity = mViewListener.getHelpTakeShareEntity(mContext,bagDatas,code);
            if (shareEntity != null) {
                ShareSupport.getInstance().share(mContext, shareEntity);
            }
        }
    }

    /**
     * Adds the scan-open button the listener builds from the cabinet and station id, and forces it
     * to style 1.
     */
    private void showScanOpen(LogisticsPackageDO bagDatas) {
        if (bagDatas.extPackageAttr.LAST_ONE_SERVICE == null || mViewListener == null) {
            return;
        }
        // The selfCabinet value is passed as the mail number argument of getScanOpenButtonInfo.
        String mailNo = bagDatas.extPackageAttr.LAST_ONE_SERVICE.selfCabinet;
        String stationId = String.valueOf(bagDatas.extPackageAttr.LAST_ONE_SERVICE.stationId);
        ActionButtonInfo scanOpenButtonInfo = mViewListener.getScanOpenButtonInfo(mailNo,stationId);
        if(scanOpenButtonInfo != null){
            scanOpenButtonInfo.style = 1;
            mButtonInfoList.add(scanOpenButtonInfo);
        }
    }

    /**
     * Shows a button's name and click listener on a TextView. The icon is loaded asynchronously
     * and placed on the side named by style. A null button or style hides the view.
     */
    private void setFunctionTextView(final Context context, final TextView textView, final ActionButtonInfo buttonInfo, final TextDrawableStyle style) {
        if (buttonInfo == null || style == null) {
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);
        textView.setText(buttonInfo.name);
        textView.setOnClickListener(buttonInfo.clickListener);
        if (!TextUtils.isEmpty(buttonInfo.iconUrl)) {
            ImageLoaderSupport.getInstance().loadImage(buttonInfo.iconUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String s, Bitmap bitmap) {
                    // The bitmap callback updates the view only through runOnUiThread, since
                    // Android views must be changed on the main thread.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), BitmapUtil.getDensityBitmap(mContext, bitmap));
                            switch (style) {
                                case DRAWABLE_LEFT:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    break;
                                case DRAWABLE_TOP:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    break;
                                case DRAWABLE_RIGHT:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                    break;
                                case DRAWABLE_BOTTOM:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } else {
            // With no icon URL, any compound drawables already on the view are cleared.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Builds the get-code button, which sends a delivery-code request and then disables itself
     * while a countdown runs.
     */
    private void showGotCodeButton(final LogisticsPackageDO bagDatas) {
        final ActionButtonInfo buttonInfo = new ActionButtonInfo();
        buttonInfo.name = getContext().getString(R.string.logistic_detail_obtain_delivery_code);
        buttonInfo.iconUrl = GOT_PICK_UP_URL;
        // Marks this button as one that takes a viewUpdateListener; nothing in this class assigns
        // that listener, so each use of it is null-checked.
        buttonInfo.mSetViewUpdateListener = true;
        buttonInfo.clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_getcode");
                sendAuthCodeRequest(bagDatas.orderCode, bagDatas.mailNo);
                // Runs about 60.5 seconds with one-second ticks. The first tick shows about 60
                // because 60500 / 1000 is 60 in integer division. onFinish re-enables the button.
                new CountDownTimer(60500, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (buttonInfo.viewUpdateListener != null) {
                            buttonInfo.viewUpdateListener.notifyTextUpdate(getResources().getString(R.string.logistic_detail_waiting, millisUntilFinished / 1000));
                        }
                    }

                    public void onFinish() {
                        if (buttonInfo.viewUpdateListener != null) {
                            buttonInfo.viewUpdateListener.setButtonEnabled(true);
                        }
                    }
                }.start();
                // The button is disabled after the request is sent and the timer started; it is
                // re-enabled only by onFinish.
                if (buttonInfo.viewUpdateListener != null) {
                    buttonInfo.viewUpdateListener.setButtonEnabled(false);
                }
            }
        };
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_getcodedisplay");
        if (buttonInfo.viewUpdateListener != null) {
            buttonInfo.viewUpdateListener.setButtonEnabled(true);
        }
        mButtonInfoList.add(buttonInfo);
    }

    /**
     * Creates the business lazily with this panel as listener, so all later requests reuse one
     * instance and report back to onSuccess and onError.
     */
    private void sendAuthCodeRequest(String orderCode, String mailNo) {
        if (mLogisticAuthCodeBusiness == null) {
            mLogisticAuthCodeBusiness = new LogisticAuthCodeBusiness(mContext,this);
        }
        mLogisticAuthCodeBusiness.queryLogisticsAuthCode(orderCode, mailNo);
    }

    /**
     * The first argument tells the requests apart; 8 is the same value onSuccess treats as the
     * auth-code reply, and codes other than 21 and 8 get a generic busy message.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (i == 21) {
            ToastUtil.show(mContext, "关注失败，请重试");
        } else if(i == 8){
            ToastUtil.show(mContext,R.string.logistic_detail_delivery_code_send_fail);
        }else {
            ToastUtil.show(mContext, "系统繁忙，请稍后重试");
        }
    }

    /**
     * Handles only the reply with request value 8; every other success is ignored.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (i == 8) {
            // A null response or null data returns without any toast.
            MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse mtopResponse1 =
                    (MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse) baseOutDo;
            if(mtopResponse1 == null || mtopResponse1.getData() == null){
                return;
            }
            LogisticDetailGuoguoBusiness service = getGuoguoBusinessService();
            // If the hosting activity supplies a business service, it shows the result dialog and
            // the toasts are skipped. Otherwise the toast is chosen by success, then by the
            // DUP_RETRY status, then failure.
            if(service != null ){
                service.authCodeDialog(mContext,mtopResponse1.getData());
            }else if(mtopResponse1.getData().success){
                ToastUtil.show(mContext,R.string.logistic_detail_delivery_code_send_success);
            }else if("DUP_RETRY".equals(mtopResponse1.getData().statusCode)){
                ToastUtil.show(mContext,R.string.logistic_detail_delivery_code_send_retry);
            }else{
                ToastUtil.show(mContext,R.string.logistic_detail_delivery_code_send_fail);
            }
        }
    }

    /**
     * Returns null unless the context is a LogisticDetailActivity, so panels hosted elsewhere fall
     * back to toasts.
     */
    public LogisticDetailGuoguoBusiness getGuoguoBusinessService(){
        if(mContext instanceof LogisticDetailActivity){
            return ((LogisticDetailActivity)mContext).getGuoguoBusinessService();
        }
        return null;
    }

    /**
     * Adds a click handler and optional text and enable callbacks to the server button model, so
     * local and server buttons render the same way.
     */
    public static class ActionButtonInfo extends ButtonInfo {
        public View.OnClickListener clickListener;
        public ViewUpdateListener viewUpdateListener;
        public boolean mSetViewUpdateListener;
    }

    /**
     * Lets a rendered action view accept countdown text and enabled-state changes from the
     * get-code button's timer.
     */
    public interface ViewUpdateListener {
        void notifyTextUpdate(String str);

        void setButtonEnabled(boolean state);
    }
    /**
     * Callback that showActionArea runs after the shared trailing buttons are added and before the
     * row is drawn.
     */
    interface DriverLessEntryListener{
        void addEntry();
    }
}
