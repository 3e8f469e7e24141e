/*
 * Builds the logistics detail card for one package, picking which sub-panels to show from the
 * package's status and service-provider data. setData drives the whole flow: it hides old panels,
 * checks the input, sends the package to a handler for delivery, sign or agent sign, and then
 * collapses the whole layout when isShouldShowCPBigCard is still true. It also loads end-card ads,
 * and for some agent-signed packages it loads a package count through a remote business (this
 * class is its listener) plus an ad config for the all-package button. Results are kept in fields,
 * so later setData calls reuse them instead of querying again. Each sub-panel sits behind a
 * ViewStub and is inflated once, on first access, by its getter.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.business.LogisticDetailPackageNumberBusiness;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.cainiao.logistic.entity.LogisticDetailAllPackageEntity;
import com.taobao.cainiao.logistic.entity.LogisticDetailEndCardEntity;
import com.taobao.milavan.logistic.response.MtopMilavanCntsStationPackageNumGetResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailSendCardInfoView;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardBaseLayout;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardCabinetPanel;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardCountryPanel;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardNewFeedback;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardPostManPanel;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardRelayPanel;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardStationPanel;

/**
 * Implements IRemoteListener so the package-number business can report back through onSuccess and
 * onError, both keyed on request type 36.
 */
public class LogisticDetailCardItemLayout extends LogisticDetailCardBaseLayout implements IRemoteListener {
    private LogisticsPackageDO mBagsData;

    private LogisticDetailCardRelayPanel mRelayPanel;
    private LogisticDetailCardNewFeedback mNewFeedbackPanel;
    private LogisticDetailCardPostManPanel mPostmanPanel;
    private LogisticDetailCardStationPanel mStationPanel;
    private LogisticDetailCardCountryPanel mCountryPanel;
    private LogisticDetailCardCabinetPanel mCabinetPanel;
    private LogisticDetailSendCardInfoView mSendCardInfoView;
    private LogisticDetailEndCardAdsView mEndCardAdsViewPanel;

    private ViewStub mRelayPanelViewStub;
    private ViewStub mPostmanPanelViewStub;
    private ViewStub mNewFeedbackPanelViewStub;
    private ViewStub mStationPanelViewStub;
    private ViewStub mCountryPanelViewStub;
    private ViewStub mCabinetPanelViewStub;
    private ViewStub mSendCardInfoViewStub;
    private ViewStub mEndCardAdsViewStub;

    /**
     * True means no panel claimed this card, so showCpInfo hides the whole layout; setData sets it
     * back to true each time, and the handlers clear it when they fill a panel.
     */
    private boolean isShouldShowCPBigCard = true;

    /**
     * One-time guard, so the "third_card_display" statistic is sent at most once per instance,
     * whether the type-6 case comes from the sign path or the agent-sign path.
     */
    private boolean showThirdThird;

    /**
     * Null means end-card ads have not been requested yet; any non-null list, even an empty one,
     * makes setData redraw from this list instead of asking again.
     */
    private List<LogisticDetailEndCardEntity> mEndCardAdsList;

    /**
     * Created on the first package-number query and reused for later ones.
     */
    private LogisticDetailPackageNumberBusiness mGetPackageNumberBusiness;
    /**
     * Package count and button config for the all-package button; once it exists, setData uses it
     * instead of sending a new count request.
     */
    private LogisticDetailAllPackageEntity allPackageEntity;

    public LogisticDetailCardItemLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailCardItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_item_layout;
    }

    /**
     * Only the stubs are looked up here; each panel is inflated later by its getter, the first
     * time a case needs it.
     */
    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);

        mEndCardAdsViewStub = findViewById(R.id.end_card_ads_viewstub);

        mRelayPanelViewStub = findViewById(R.id.relay_panel_viewstub);
        mPostmanPanelViewStub = findViewById(R.id.postman_info_panel_viewstub);
        mNewFeedbackPanelViewStub = findViewById(R.id.new_feedback_panel_viewstub);
        mStationPanelViewStub = findViewById(R.id.station_panel_viewstub);
        mCountryPanelViewStub = findViewById(R.id.country_info_panel_viewstub);
        mCabinetPanelViewStub = findViewById(R.id.cabinet_info_panel_viewstub);
        mSendCardInfoViewStub = findViewById(R.id.send_card_info_view_viewstub);

    }

    /**
     * setData relies on status and extPackageAttr being non-null, because every handler
     * dereferences them without checking again.
     */
    private boolean isParamInValid(LogisticsPackageDO lpdo) {
        return null == lpdo || null == lpdo.status || null == lpdo.extPackageAttr;
    }

    /**
     * Order matters here: panels are hidden first, the status handlers then decide the big-card
     * flag, showCpInfo acts on that flag, and only at the end is the all-package button filled
     * from the cache or from a query.
     */
    public void setData(LogisticsPackageDO lpdo) {
        // Hides panels left over from a previous package before anything else, so an invalid
        // package returns with all panels hidden.
        resetView();
        if (isParamInValid(lpdo)) {
            return;
        }

        mBagsData = lpdo;
        setVisibility(View.VISIBLE);

        // A list that is already cached is shown again at once; a new ad query is made only for
        // agent-signed packages.
        if (mEndCardAdsList != null) {
            updateEndCardAdsView();
        } else if (LogisticDetailDataUtil.isAgentSignStatus(lpdo)) {
            queryEndCardAds(lpdo);
        }

        // The button needs agent-sign status from UsrLogisticStatus, a package that is not a
        // station 2.0 package, and the util's own check; showPackageNumberItemView is called in
        // both cases, so the relay panel is always inflated for a valid package.
        boolean isAgentSign = UsrLogisticStatus.get(lpdo.status.statusCode) == UsrLogisticStatus.AGENT_SIGN;
        boolean showAllPackageButton = false;
        if (isAgentSign && !LogisticDetailDataUtil.isStationTwo(lpdo) && LogisticDetailDataUtil.needQueryAllPackageButton(lpdo)) {
            showAllPackageButton = true;
        }
        showPackageNumberItemView(showAllPackageButton);

        // Reset for each package; a status whose statusSeq is below DELIVERING's order skips every
        // handler and so leaves the card collapsed.
        isShouldShowCPBigCard = true;
        // Within the range: DELIVERING goes to handleDeliveryStatus, agent-sign status goes to
        // handleDataAsAgentSign, SIGN goes to handleDataAsSign, and any other later status also
        // goes to the agent-sign handler.
        if (lpdo.status.statusSeq >= UsrLogisticStatus.DELIVERING.getOrder()) {
            if (UsrLogisticStatus.get(lpdo.status.statusCode) == UsrLogisticStatus.DELIVERING) {
                handleDeliveryStatus(lpdo);
            } else {
                if (LogisticDetailDataUtil.isAgentSignStatus(lpdo)) {
                    handleDataAsAgentSign(lpdo);
                } else if (UsrLogisticStatus.get(lpdo.status.statusCode) == UsrLogisticStatus.SIGN) {
                    // For SIGN, the flag starts as the inverse of the send-card check, so a
                    // package that only has send-card info keeps this layout visible even when
                    // handleDataAsSign changes nothing else.
                    isShouldShowCPBigCard = !LogisticDetailDataUtil.isShowSendCardInfo(lpdo);

                    handleDataAsSign(lpdo);
                } else {
                    handleDataAsAgentSign(lpdo);
                }
            }
        }

        // Must run after the handlers, because it reads the flag they set.
        showCpInfo(lpdo);

        // The button logic below runs only when the check near the top allowed the button.
        if (!showAllPackageButton) {
            return;
        }

        // Cached entity: for example allPackageNum 1 with no description and no link returns
        // without touching the button, while allPackageNum 2 updates it even with no text.
        if (allPackageEntity != null) {
            Log.d("AllPackageData", "logisticDetailCard notifyAdUpdate: " + "缓存数据" + JSON.toJSONString(allPackageEntity));
            if (TextUtils.isEmpty(allPackageEntity.allPackageDesc) && TextUtils.isEmpty(allPackageEntity.allPackageLinkUrl) && allPackageEntity.allPackageNum <= 1) {
                return;
            }
            getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);

        } else {
            // No cached entity yet, so a count request is sent; its result arrives later in
            // onSuccess or onError.
            queryPackageNumber(lpdo);
        }
    }

    /**
     * Collapses the card by setting the layout height to 0 as well as GONE; nothing in this class
     * sets the height back.
     */
    private void showCpInfo(LogisticsPackageDO lpdo) {
        if (isShouldShowCPBigCard) {
            setVisibility(View.GONE);
            getLayoutParams().height = 0;
        }
    }

    /**
     * Three cases in order: a station 2.0 package with card info shows feedback or the station
     * sign panel; otherwise a non-null service provider shows feedback or the provider panel from
     * handleDataAsEndSign; otherwise the send-card view is shown when the util allows it. If none
     * matches, the flag keeps the value that setData gave it.
     */
    private void handleDataAsSign(LogisticsPackageDO lpdo) {
        // showStationTwoSignBusiness needs both station 2.0 status and a non-null stationCardInfo,
        // so a station 2.0 package without card info falls through to the provider checks.
        if (showStationTwoSignBusiness(lpdo)) {
            //菜鸟驿站2.0 已签收
            isShouldShowCPBigCard = false;

            if (isShowNewFeedback(lpdo)) {
                //签收有品牌召回
                getNewFeedbackPanelInflatedView().setVisibility(View.VISIBLE);
                getNewFeedbackPanelInflatedView().setInfo(lpdo);
            } else {
                getStationPanelInflatedView().setVisibility(View.VISIBLE);
                getStationPanelInflatedView().setSignInfo(lpdo, false);
            }

        } else if (null != lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE) {
            //收件地址非驿站
            isShouldShowCPBigCard = false;
            //是否展示品牌召回
            if (isShowNewFeedback(lpdo)) {
                getNewFeedbackPanelInflatedView().setVisibility(View.VISIBLE);
                getNewFeedbackPanelInflatedView().setInfo(lpdo);
            } else {
                handleDataAsEndSign(lpdo);
            }

        } else if (LogisticDetailDataUtil.isShowSendCardInfo(lpdo)) {
            // Reached only when isShowSendCardInfo is true, which means setData already set the
            // flag to false, so the layout stays visible.
            getSendCardInfoView().setVisibility(View.VISIBLE);
            getSendCardInfoView().setData(lpdo, false);
        }
    }

    /**
     * Chooses the panel by SERVICE_PROVIDER_SERVICE.type; the caller has already checked the
     * service for null and cleared the flag.
     */
    private void handleDataAsEndSign(LogisticsPackageDO lpdo) {
        int key = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
        switch (key) {
            case 1: //人
                getPostmanPanelInflatedView().setVisibility(View.VISIBLE);
                getPostmanPanelInflatedView().setPostmanInfo(lpdo);
                break;
            case 2: //驿站
                getStationPanelInflatedView().setVisibility(View.VISIBLE);
                getStationPanelInflatedView().setSignInfo(lpdo, true);
                break;
            case 3: //智能柜
                getCabinetPanelInflatedView().setVisibility(View.VISIBLE);
                getCabinetPanelInflatedView().setCabinetInfo(lpdo);
                break;
            case 4:
                getCountryPanelInflatedView().setVisibility(View.VISIBLE);
                getCountryPanelInflatedView().setCtInfo(lpdo);
                break;
            // Type 6 uses two panels together: the relay panel with its flag set to true, and the
            // station panel with third-party sign info.
            case 6:
                getRelayPanelInflatedView().setVisibility(View.VISIBLE);
                getStationPanelInflatedView().setVisibility(View.VISIBLE);

                getRelayPanelInflatedView().setRelay1Info(lpdo, true);
                getStationPanelInflatedView().setThirdSignInfo(lpdo);
                if (!showThirdThird) {
                    showThirdThird = true;
                    MilavanStatistics.ctrlShow("Page_CNMailDetail", "third_card_display");
                }
                break;

            // Unknown types keep the flag false, so the card stays visible even though no panel in
            // this switch is shown.
            default:
                isShouldShowCPBigCard = false;
                break;
        }
    }

    /**
     * Reads STATION_DELIVERY_SERVICE without a null check, so it depends on isStationTwo being
     * true first, through && short-circuiting.
     */
    private boolean showStationTwoSignBusiness(LogisticsPackageDO lpdo) {
        return LogisticDetailDataUtil.isStationTwo(lpdo) && null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo;
    }

    /**
     * Only types 1 and 4 fill a panel and clear the flag; a null provider or any other type leaves
     * the flag true, so the card is collapsed.
     */
    private void handleDeliveryStatus(LogisticsPackageDO lpdo) {
        if (lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return;
        }

        int key = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
        switch (key) {
            case 1: //人
                getPostmanPanelInflatedView().setVisibility(View.VISIBLE);
                getPostmanPanelInflatedView().setPostmanInfo(lpdo);
                isShouldShowCPBigCard = false;
                break;
            case 4:
                getCountryPanelInflatedView().setVisibility(View.VISIBLE);
                getCountryPanelInflatedView().setCtInfo(lpdo);
                isShouldShowCPBigCard = false;
                break;
        }
    }

    /**
     * The station 2.0 path is tried first; if it does not apply and there is no service provider
     * either, the flag stays as it was, which is true from setData, and the card is collapsed.
     */
    private void handleDataAsAgentSign(LogisticsPackageDO lpdo) {
        if (isStationTwoAgentSignBusiness(lpdo)) {

            isShouldShowCPBigCard = false;
            //菜鸟驿站2.0代签收
            handleStationTwoAgentSignBusiness(lpdo);
        } else if (null != lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE) {
            isShouldShowCPBigCard = false;
            handleNormalEndAgentSign(lpdo);
        }
    }

    /**
     * Maps the provider type to panels for agent sign; the relay panel is shown together with the
     * station panel (types 2 and 6) or the cabinet panel (type 3).
     */
    private void handleNormalEndAgentSign(LogisticsPackageDO lpdo) {
        int key = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
        switch (key) {
            case 2:
                getRelayPanelInflatedView().setVisibility(View.VISIBLE);
                getStationPanelInflatedView().setVisibility(View.VISIBLE);
                getRelayPanelInflatedView().setRelay1Info(lpdo, false);
                getStationPanelInflatedView().setAgentSignInfo(lpdo, false);
                break;
            case 3:
                getRelayPanelInflatedView().setVisibility(View.VISIBLE);
                getCabinetPanelInflatedView().setVisibility(View.VISIBLE);
                getRelayPanelInflatedView().setCabinetInfo(lpdo);
                getCabinetPanelInflatedView().setCabinetInfo(lpdo);
                break;
            case 4:
                getCountryPanelInflatedView().setVisibility(View.VISIBLE);
                getCountryPanelInflatedView().setCtInfo(lpdo);

                break;
            case 6:
                getRelayPanelInflatedView().setVisibility(View.VISIBLE);
                getStationPanelInflatedView().setVisibility(View.VISIBLE);
                getRelayPanelInflatedView().setRelay1Info(lpdo, true);
                getStationPanelInflatedView().setAgentSignInfo(lpdo, true);
                if (!showThirdThird) {
                    showThirdThird = true;
                    MilavanStatistics.ctrlShow("Page_CNMailDetail", "third_card_display");
                }
                break;
            // An unknown type sets the flag back to true and undoes the false set by
            // handleDataAsAgentSign, so such packages collapse the card.
            default:
                isShouldShowCPBigCard = true;
                break;
        }
    }

    /**
     * Each of the three station 2.0 parts is checked on its own, so any mix of relay, courier and
     * station panels can be shown at the same time.
     */
    private void handleStationTwoAgentSignBusiness(LogisticsPackageDO lpdo) {
        if (null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo) {
            getRelayPanelInflatedView().setVisibility(View.VISIBLE);
            getRelayPanelInflatedView().setRelay2Info(lpdo);
        }
        if (null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCourierInfo) {
            getPostmanPanelInflatedView().setVisibility(View.VISIBLE);
            getPostmanPanelInflatedView().setStationManInfo(lpdo);
        }
        if (null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo) {
            getStationPanelInflatedView().setVisibility(View.VISIBLE);
            getStationPanelInflatedView().setAgentSignInfoRelay2(lpdo);
        }
    }

    /**
     * True when the package is station 2.0 and at least one of dispatch, courier or card info is
     * present; this is the same set of fields that handleStationTwoAgentSignBusiness checks.
     */
    private boolean isStationTwoAgentSignBusiness(LogisticsPackageDO lpdo) {
        return LogisticDetailDataUtil.isStationTwo(lpdo)
                && (null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo
                || null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCourierInfo
                || null != lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo);
    }


    /**
     * Shows cached ads at once and fresher data later through the listener; both paths end in
     * updateEndCardAdsView.
     */
    private void queryEndCardAds(LogisticsPackageDO lpdo) {
        AdvertisementService service = (AdvertisementService) CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        // A pit id of 0 or a missing service skips the query, and mEndCardAdsList stays null, so a
        // later setData may try again.
        if (service == null || LogisticPitConstants.END_CARD_ADS_PIT == 0) {
            return;
        }

        // The cached result is returned right away and stored; notifyAdUpdate may later replace
        // it, and onFail leaves the cached list unchanged.
        mEndCardAdsList = service.getAdInfoByPitIdWithCache(LogisticPitConstants.END_CARD_ADS_PIT, "ad", 0L, JSON.toJSONString(getEndCardAdsParams(lpdo)),
                new GetAdInfoListener<LogisticDetailEndCardEntity>() {
                    @Override
                    public void notifyAdUpdate(List<LogisticDetailEndCardEntity> data) {
                        mEndCardAdsList = data;
                        updateEndCardAdsView();
                    }

                    @Override
                    public void onFail(int i, int i1, String s) {}
                });

        updateEndCardAdsView();
    }

    /**
     * Builds {"option": {...}} for the end-card ad request. For example, stationId 123, bizType
     * "1" and an empty secondaryBizType give stationId "123", ifStation "true" and bizType
     * "bizType=1,secondaryBizType=null".
     */
    public static HashMap<String, Object> getEndCardAdsParams(LogisticsPackageDO lpdo) {
        HashMap option = new HashMap<String, Object>();

        final String bizTypeS = "bizType=";
        final String secondaryBizTypeS = "secondaryBizType=";

        String bizType = null;
        if (lpdo.extPackageAttr != null && lpdo.extPackageAttr.LAST_ONE_SERVICE != null) {
            StringBuilder sb = new StringBuilder();
            // A stationId of 0 counts as no station, so no stationId key is added and ifStation is
            // "false".
            if (lpdo.extPackageAttr.LAST_ONE_SERVICE.stationId != 0L) {
                option.put("stationId", String.valueOf(lpdo.extPackageAttr.LAST_ONE_SERVICE.stationId));
                option.put("ifStation", "true");
            } else {
                option.put("ifStation", "false");
            }

            // An empty or null value is written as the literal text "null", so the bizType string
            // always has both key=value pairs.
            if (!TextUtils.isEmpty(lpdo.extPackageAttr.LAST_ONE_SERVICE.bizType)) {
                sb.append(bizTypeS);
                sb.append(lpdo.extPackageAttr.LAST_ONE_SERVICE.bizType);
            } else {
                sb.append(bizTypeS);
                sb.append("null");
            }

            sb.append(",");

            if (!TextUtils.isEmpty(lpdo.extPackageAttr.LAST_ONE_SERVICE.secondaryBizType)) {
                sb.append(secondaryBizTypeS);
                sb.append(lpdo.extPackageAttr.LAST_ONE_SERVICE.secondaryBizType);
            } else {
                sb.append(secondaryBizTypeS);
                sb.append("null");
            }
            bizType = sb.toString();
        } else {
            // Without LAST_ONE_SERVICE the same default string is built, and no stationId is sent.
            option.put("ifStation", "false");
            bizType = bizTypeS + "null" + "," + secondaryBizTypeS + "null";
        }

        // A station 1.0 predict package replaces the bizType computed above and adds
        // stateBizType=2; for example serviceType 1 with "cn_station_school" gives
        // "bizType=1,secondaryBizType=2,stateBizType=2".
        if (LogisticDetailDataUtil.isStationOnePredict(lpdo)) {
            String bizType1 = null;
            String secondBizType = null;
            // With serviceType 1 and a type that matches neither string, secondBizType stays null,
            // and string concatenation writes it as "secondaryBizType=null".
            if (lpdo.extPackageAttr.STATION_PREDICT_SERVICE.serviceType == 1) {
                bizType1 = "1";
                if ("cn_station_school".equals(lpdo.extPackageAttr.STATION_PREDICT_SERVICE.type)) {
                    secondBizType = "2";
                } else if ("cn_station_social".equals(lpdo.extPackageAttr.STATION_PREDICT_SERVICE.type)) {
                    secondBizType = "1";
                }
            } else if (lpdo.extPackageAttr.STATION_PREDICT_SERVICE.serviceType == 2) {
                bizType1 = "3";
                secondBizType = "1";
            } else {
                bizType1 = "null";
                secondBizType = "null";
            }
            // Always three pairs here: bizType, secondaryBizType and stateBizType.
            bizType = bizTypeS + bizType1 + "," + secondaryBizTypeS + secondBizType + "," + "stateBizType=2";
        }
        option.put("bizType", bizType);

        // mailNo and cpCode are added only when present; cpCode comes from the first company in
        // the list.
        if (!TextUtils.isEmpty(lpdo.mailNo)) {
            option.put("mailNo", lpdo.mailNo);
        }

        if (lpdo.companyList != null && lpdo.companyList.size() > 0) {
            option.put("cpCode", lpdo.companyList.get(0).resCode);
        }

        // The request expects the parameters wrapped under a single "option" key.
        HashMap<String, Object> businessParams = new HashMap<String, Object>();
        businessParams.put("option", option);
        return businessParams;
    }

    /**
     * Builds {"option": {"bizType": ...}} for the all-package ad; oneStation is added only for
     * social stations, which means both util biz types equal "1".
     */
    public static HashMap<String, Object> getAllPackageAdsParams(LogisticsPackageDO lpdo, boolean isOnePredict) {

        HashMap option = new HashMap<String, Object>();

        String bizTypeValue = "";

        //社会站点
        boolean isSociety = false;
        // Both util values must be exactly "1"; a null from either call just counts as not social,
        // because equals is called on the literal.
        if ("1".equals(LogisticDetailDataUtil.getBizType(lpdo)) && "1".equals(LogisticDetailDataUtil.getSecondBizType(lpdo))) { //社会站点
            isSociety = true;
        }

        if (isSociety) {
            if (isOnePredict) {
                bizTypeValue = "societyStation=true,oneStation=true";
            } else {
                bizTypeValue = "societyStation=true,oneStation=false";
            }
        } else {
            bizTypeValue = "societyStation=false";
        }

        option.put("bizType", bizTypeValue);

        HashMap<String, Object> businessParams = new HashMap<String, Object>();
        businessParams.put("option", option);

        return businessParams;
    }

    /**
     * 包裹之家按钮item展示开关
     */
    private void showPackageNumberItemView(boolean show) {
        // Calling this inflates the relay panel as a side effect, even when show is false.
        getRelayPanelInflatedView().setShowPackageButtonData(show);
    }

    /**
     * 查询包裹数量
     */
    private void queryPackageNumber(LogisticsPackageDO lpdo) {
        // Without a stationId the count endpoint cannot be called, so the code goes straight to
        // the ad config; that call returns early while allPackageEntity is still null.
        String stationId = LogisticDetailDataUtil.getStationId(lpdo);
        Log.d("AllPackageData", "logisticDetailCard notifyAdUpdate: " + "无缓存");
        if (TextUtils.isEmpty(stationId)) {
            //缺少stationId 无法请求数量接口
            getRemoteAllPackageConfig(false);
            return;
        }
        // A single business instance is reused for every query; this layout receives the result.
        if (mGetPackageNumberBusiness == null) {
            mGetPackageNumberBusiness = new LogisticDetailPackageNumberBusiness(mContext);
        }
        mGetPackageNumberBusiness.getPackageNumber(stationId, LogisticDetailDataUtil.getStationName(lpdo), LogisticDetailDataUtil.getBizType(lpdo),
                LogisticDetailDataUtil.getChangeStationServiceSource(), this);
    }

    /**
     * Only request type 36 is handled; the entity is created on the first success and then cached,
     * which stops setData from sending new count requests.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Log.d("AllPackageData", "logisticDetailCard 获取包裹数据business success " + i);
        // 36: package number request
        if (i == 36) {
            MtopMilavanCntsStationPackageNumGetResponse response = (MtopMilavanCntsStationPackageNumGetResponse) baseOutDo;
            if (null == allPackageEntity) {
                allPackageEntity = new LogisticDetailAllPackageEntity();
            }
            // The total adds predicted and actual agent-signed counts; for example 2 + 3 = 5.
            allPackageEntity.allPackageNum = response.data.allPredictAgentSignNum + response.data.allAgentSignNum;
            // Passes true when the total equals this station's counts, meaning all packages are at
            // this station; for example a total of 5 against station counts of 1 + 4 = 5 gives
            // true.
            getRemoteAllPackageConfig(allPackageEntity.allPackageNum == response.data.predictAgentSignNum + response.data.agentSignNum);
        }

    }

    /**
     * Adds the ad-config text and link to the entity and pushes it to the relay panel; without the
     * ad service the entity is pushed as it is.
     */
    private void getRemoteAllPackageConfig(boolean isOnePredict) {
        // Called with no entity, it only logs; the button is not touched.
        if (allPackageEntity == null) {
            Log.d("AllPackageData", "logisticDetailCard business is null ");
            return;
        }
        AdvertisementService service = (AdvertisementService) CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (service == null) {
            getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);
            return;
        }
        Log.d("AllPackageData", "logisticDetailCard business is not null ");
        // The synchronous cached result is used first; later the callback overwrites desc, link
        // and tracking args with fresh data, and on failure pushes the entity unchanged, so the
        // button may be updated twice.
        List<LdAdsInfoBean> infoBeans = service.getAdByPitIdWithSceneAndCache(LogisticPitConstants.ALL_PACKAGE_PIT, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> data) {
                if (data != null && data.size() > 0 && data.get(0) != null) {
                    allPackageEntity.allPackageDesc = data.get(0).tagText;
                    allPackageEntity.allPackageLinkUrl = data.get(0).linkUrl;
                    allPackageEntity.utLdArgs = data.get(0).utLdArgs;
                }
                Log.d("AllPackageData", "logisticDetailCard notifyAdUpdate: " + JSON.toJSONString(data));

                getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);
            }

            @Override
            public void onFail(int i, int i1, String s) {
                Log.d("AllPackageData", "logisticDetailCard fail: " + s);
                getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);
            }
        });

        // Only the first ad entry is used; a null or empty cache leaves the entity's text fields
        // as they were.
        if (infoBeans != null && infoBeans.size() > 0 && infoBeans.get(0) != null) {
            allPackageEntity.allPackageDesc = infoBeans.get(0).tagText;
            allPackageEntity.allPackageLinkUrl = infoBeans.get(0).linkUrl;
            allPackageEntity.utLdArgs = infoBeans.get(0).utLdArgs;
        }

        Log.d("AllPackageData", "logisticDetailCard cache: " + JSON.toJSONString(infoBeans));

        // Updates the button from cache at once, without waiting for the callback.
        getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);

    }

    /**
     * A failed count request still refreshes the button with whatever entity is cached, which may
     * be null.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (i == 36) {
            getRelayPanelInflatedView().updateAllPackageButtonData(allPackageEntity);
        }
    }

    /**
     * A null list means no data yet; an empty list still inflates the stub so it can hide it;
     * otherwise only the first entry is shown.
     */
    private void updateEndCardAdsView() {
        if (mEndCardAdsList == null)
            return;
        if (mEndCardAdsList.size() <= 0) {
            getEndCardAdsView(null).setVisibility(View.GONE);
            return;
        }
        // Passing the entry lets the getter report an ad exposure if this call is the one that
        // inflates the view.
        LogisticDetailEndCardEntity endCardAds = mEndCardAdsList.get(0);
        getEndCardAdsView(endCardAds).setVisibility(View.VISIBLE);
        getEndCardAdsView(endCardAds).setData(endCardAds);
    }

    /**
     * Hides only panels that have already been inflated, so no stub is inflated just to be hidden.
     */
    public void resetView() {
        if (null != mRelayPanel) {
            mRelayPanel.setVisibility(View.GONE);
        }
        if (null != mPostmanPanel) {
            mPostmanPanel.setVisibility(View.GONE);
        }
        if (null != mNewFeedbackPanel) {
            mNewFeedbackPanel.setVisibility(View.GONE);
        }
        if (null != mStationPanel) {
            mStationPanel.setVisibility(View.GONE);
        }
        if (null != mCountryPanel) {
            mCountryPanel.setVisibility(View.GONE);
        }
        if (null != mCabinetPanel) {
            mCabinetPanel.setVisibility(View.GONE);
        }
        if (null != mEndCardAdsViewPanel) {
            mEndCardAdsViewPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The panel is shown only when the user can rate, has not rated yet, and there is at least one
     * model; the failure statistic is sent before modelList is checked.
     */
    private boolean isShowNewFeedback(LogisticsPackageDO logisticsPackageDO) {
        boolean isShowNewFeedback = true;
        // Every field is checked for null here, so the later read of PINGJIA_V2_SERVICE is reached
        // only through && when originSwitch is true.
        boolean originSwitch = logisticsPackageDO.extPackageAttr != null && logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE != null
                && logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.canPingjia && (!logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.hasPingjia);

        buryPingjiaExcetion(logisticsPackageDO, originSwitch);

        isShowNewFeedback = originSwitch && logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList != null && !logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList.isEmpty();

        return isShowNewFeedback;
    }

    /**
     * When rating is allowed but no model has modelType 1 (this includes a null or empty list),
     * the "starpopupfailed" statistic is sent; each call to isShowNewFeedback can send it again.
     */
    private void buryPingjiaExcetion(LogisticsPackageDO logisticsPackageDO, boolean originSwitch) {
        boolean buryTwo = true;
        if (originSwitch) {
            List<PingjiaModelDTO> modelList = logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList;
            if (modelList != null && !logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList.isEmpty()) {
                for (PingjiaModelDTO pingjiaModelDTO : logisticsPackageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList) {
                    if (pingjiaModelDTO.modelType == 1) {
                        buryTwo = false;
                        break;
                    }
                }
            }

            if (buryTwo) {
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_ratecard_starpopupfailed");
            }

        }
    }

    /**
     * ViewStub.inflate works only once, because the stub removes itself from its parent, so the
     * result is cached and later calls return the same panel.
     */
    public LogisticDetailCardRelayPanel getRelayPanelInflatedView() {
        if (null == mRelayPanel) {
            View transitionLayout = mRelayPanelViewStub.inflate();
            mRelayPanel = transitionLayout.findViewById(R.id.relay_panel);
        }
        return mRelayPanel;
    }

    public LogisticDetailCardPostManPanel getPostmanPanelInflatedView() {
        if (null == mPostmanPanel) {
            View transitionLayout = mPostmanPanelViewStub.inflate();
            mPostmanPanel = transitionLayout.findViewById(R.id.postman_info_panel);
            // The postman display statistic is sent once, when the panel is first inflated, not
            // each time it is shown.
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_mancard_display");
        }
        return mPostmanPanel;
    }

    public LogisticDetailCardNewFeedback getNewFeedbackPanelInflatedView() {
        if (null == mNewFeedbackPanel) {
            View transitionLayout = mNewFeedbackPanelViewStub.inflate();
            mNewFeedbackPanel = transitionLayout.findViewById(R.id.new_feedback_panel);
        }
        return mNewFeedbackPanel;
    }

    public LogisticDetailCardStationPanel getStationPanelInflatedView() {
        if (null == mStationPanel) {
            View transitionLayout = mStationPanelViewStub.inflate();
            mStationPanel = transitionLayout.findViewById(R.id.station_panel);
        }
        return mStationPanel;
    }

    public LogisticDetailCardCountryPanel getCountryPanelInflatedView() {
        if (null == mCountryPanel){
            View transitionLayout = mCountryPanelViewStub.inflate();
            mCountryPanel = transitionLayout.findViewById(R.id.country_info_panel);
        }
        return mCountryPanel;
    }

    public LogisticDetailCardCabinetPanel getCabinetPanelInflatedView() {
        if (null == mCabinetPanel) {
            View transitionLayout = mCabinetPanelViewStub.inflate();
            mCabinetPanel = transitionLayout.findViewById(R.id.cabinet_info_panel);
        }
        return mCabinetPanel;
    }

    public LogisticDetailSendCardInfoView getSendCardInfoView() {
        if (null == mSendCardInfoView) {
            View transitionLayout = mSendCardInfoViewStub.inflate();
            mSendCardInfoView = transitionLayout.findViewById(R.id.send_card_info_view);
        }
        return mSendCardInfoView;
    }


    /**
     * The exposure report depends on the entity given at first inflation; if the first call passes
     * null because the list was empty, no exposure is reported later for this instance.
     */
    public LogisticDetailEndCardAdsView getEndCardAdsView(LogisticDetailEndCardEntity entity) {
        if (null == mEndCardAdsViewPanel) {
            View transitionLayout = mEndCardAdsViewStub.inflate();
            mEndCardAdsViewPanel = transitionLayout.findViewById(R.id.end_card_ads_view);
            if (entity != null) {
                AdEngine.getInstance().reportAdsExpose(entity.adUtArgs);
            }
        }
        return mEndCardAdsViewPanel;
    }
}
