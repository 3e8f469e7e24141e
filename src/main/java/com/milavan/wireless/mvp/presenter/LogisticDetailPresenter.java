/*
 * Presenter for a package logistics detail screen: it starts package lookups by mail number or by
 * order code, then takes the replies as EventBus onEvent callbacks and copies the package fields
 * into its own state. It drives an ILogisticDetailView from that state. Callers set the query
 * inputs first through setters: mail number, company code, query type and the optional evaluate
 * order code. They must call setView before any reply arrives, since most handlers use mView
 * without a null check. Complaint and evaluation checks, an auth code request and a lottery config
 * lookup follow the same pattern: a call here, a reply event, then a view update.
 */
package com.milavan.wireless.mvp.presenter;

import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.LotteryConfigEvent;
import com.milavan.wireless.eventbus.event.ObtainAuthCodeByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByMailNoEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticComplaintEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticPingjiaEvent;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.eventbus.event.TimeoutEvent;
import com.milavan.wireless.mtop.business.datamodel.LogisticsComplaintInfo;
import com.milavan.wireless.mtop.business.datamodel.LogisticsDeliveryProgress;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.response.data.LotteryConfigData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticComplaintResponseData;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticPingjiaResponseData;
import com.milavan.wireless.mvp.model.ILotteryConfigAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticComplaintAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPingjiaAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IWapQueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPingjiaAPI;
import com.milavan.wireless.mvp.model.impl.mtop.WapQueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticDetailView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * All query state lives in the fields below and is overwritten by each successful package reply,
 * so later complaint and evaluation checks use the values the server returned rather than those
 * the user typed.
 */
public class LogisticDetailPresenter extends BasePresenter {
    private static final int PAGE_SIZE = 15;
    /**
     * Values for queryType; the mail number handler compares queryType with the literal 1, equal
     * to TYPE_FROM_BAG_LIST, to pick its statistics key.
     */
    public static final int TYPE_FROM_BAG_LIST = 1;
    public static final int TYPE_FROM_LOGISTICS_MSG = 2;
    public static final int TYPE_FROM_QUERY = 0;
    public static final int TYPE_FROM_SCANNER = 3;
    private LogisticsComplaintInfo complainInfo;
    private LogisticsDeliveryProgress deliveryProgress;
    /**
     * When non-blank, queryLogisticPackageByMailNo queries by this order code instead of by mail
     * number and company code.
     */
    private String evaluateOrderCode;
    private boolean hasBeenPingjia;
    private boolean isProxyOrder;
    private boolean isStationPackage;
    private String itemPicUrl;
    private ILogisticDetailView mView;
    private String packageSource;
    private String partnerLogoUrl;
    private String pkgSourceLogoUrl;
    private boolean schoolStation;
    private boolean showPingjiaEnter;
    private String stationAuthCode;
    private long stationId;
    private long workOrderId;
    private IWapQueryLogisticPackageByMailNoAPI mQueryLogisticPackageByMailNoAPI;
    private IQueryLogisticPackageByOrderCodeAPI queryLogisticPackageByOrderCodeAPI;
    private ILotteryConfigAPI mLotteryConfigAPI;
    private IQueryLogisticPingjiaAPI mQueryLogisticPingjiaAPI;
    private IQueryLogisticComplaintAPI mQueryLogisticComplaintAPI;
    private CpcodeToCpInfoUtil cpInfoUti;
    private int queryType;
    private boolean isShowMark;
    /**
     * When true, the complain and evaluation buttons are not refreshed after a package reply.
     */
    private boolean notShowOptBtn;
    private int packageCategory;
    private String queryMailNumber;
    /**
     * Number of automatic retries left after a system error on a mail number lookup; starts at 1
     * and is decremented per retry, never reset by this class except through setRetryTimes.
     */
    private int retryTimes;
    private String queryCpCode;
    private String queryCpName;
    private String logisticStatusCode;
    private String logisticStatusDesc;
    private boolean tbPackage;
    private String cpServiceTel;
    /**
     * Set when the user picks a company whose code differs from the current one; it is never
     * cleared here and adds a statistics event on later successful lookups.
     */
    private boolean cpCodeFromSelected;
    private String pingjiaUrl;
    private IRecentQueryHistoryAPI mRecentQueryHistoryAPI;

    /**
     * Only the history store is passed in; the other APIs come from singletons or InjectContainer.
     * The string fields start as empty so statistics maps and getters see "" rather than null
     * before the first reply.
     */
    public LogisticDetailPresenter(IRecentQueryHistoryAPI mRecentQueryHistoryAPI) {
        this.mQueryLogisticPackageByMailNoAPI = WapQueryLogisticPackageByMailNoAPI.getInstance();
        this.queryLogisticPackageByOrderCodeAPI = InjectContainer.getIQueryLogisticPackageByOrderCodeAPI();
        this.mLotteryConfigAPI = InjectContainer.getILotteryConfigAPI();
        this.mQueryLogisticPingjiaAPI = QueryLogisticPingjiaAPI.getInstance();
        this.mQueryLogisticComplaintAPI = QueryLogisticComplaintAPI.getInstance();
        this.cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
        this.queryType = 0;
        this.isShowMark = true;
        this.notShowOptBtn = false;
        this.packageCategory = 0;
        this.queryMailNumber = "";
        this.retryTimes = 1;
        this.queryCpCode = "";
        this.queryCpName = "";
        this.logisticStatusCode = "";
        this.logisticStatusDesc = "";
        this.tbPackage = false;
        this.cpServiceTel = "";
        this.cpCodeFromSelected = false;
        this.pingjiaUrl = "";
        this.mRecentQueryHistoryAPI = mRecentQueryHistoryAPI;
    }

    public void setView(ILogisticDetailView view) {
        this.mView = view;
    }

    public String getEvaluateOrderCode() {
        return this.evaluateOrderCode;
    }

    public void setEvaluateOrderCode(String orderCode) {
        this.evaluateOrderCode = orderCode;
    }

    public boolean getIsProxyOrder() {
        return this.isProxyOrder;
    }

    public boolean isCpCodeFromSelected() {
        return this.cpCodeFromSelected;
    }

    public void setCpCodeFromSelected(boolean setCpCodeFromSelected) {
        this.cpCodeFromSelected = setCpCodeFromSelected;
    }

    public String getCpServiceTel() {
        return this.cpServiceTel;
    }

    public void setCpServiceTel(String cpServiceTel) {
        this.cpServiceTel = cpServiceTel;
    }

    public boolean isTbPackage() {
        return this.tbPackage;
    }

    public void setTbPackage(boolean tbPackage) {
        this.tbPackage = tbPackage;
    }

    /**
     * A package reply may copy null into this field, so the getter maps null to "".
     */
    public String getLogisticStatusDesc() {
        return this.logisticStatusDesc == null ? "" : this.logisticStatusDesc;
    }

    public void setLogisticStatusDesc(String logisticStatusDesc) {
        this.logisticStatusDesc = logisticStatusDesc;
    }

    /**
     * Same null-to-empty mapping as getLogisticStatusDesc, since a reply may set this field to
     * null.
     */
    public String getLogisticStatusCode() {
        return this.logisticStatusCode == null ? "" : this.logisticStatusCode;
    }

    public void setLogisticStatusCode(String logisticStatusCode) {
        this.logisticStatusCode = logisticStatusCode;
    }

    public String getQueryCpName() {
        return this.queryCpName;
    }

    public void setQueryCpName(String queryCpName) {
        this.queryCpName = queryCpName;
    }

    public String getQueryCpCode() {
        return this.queryCpCode;
    }

    public void setQueryCpCode(String queryCpCode) {
        this.queryCpCode = queryCpCode;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * The order code handler replaces this field with the mail number from the reply, which may be
     * null; callers get "" instead.
     */
    public String getQueryMailNumber() {
        return this.queryMailNumber == null ? "" : this.queryMailNumber;
    }

    public void setQueryMailNumber(String queryMailNumber) {
        this.queryMailNumber = queryMailNumber;
    }

    public int getPackageCategory() {
        return this.packageCategory;
    }

    public void setPackageCategory(int packageCategory) {
        this.packageCategory = packageCategory;
    }

    public int getQueryType() {
        return this.queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setIsShowMark(boolean isShowMark) {
        this.isShowMark = isShowMark;
    }

    public boolean isShowMark() {
        return this.isShowMark;
    }

    public void setNotShowOptBtn(boolean notShowOptBtn) {
        this.notShowOptBtn = notShowOptBtn;
    }

    /**
     * Replaces the current name with what the company utility returns for the current code and
     * name pair.
     */
    public void refindCpName() {
        this.queryCpName = this.cpInfoUti.refindCpName(this.queryCpCode, this.queryCpName);
    }

    public long getWorkOrderId() {
        return this.workOrderId;
    }

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getPingjiaUrl() {
        return this.pingjiaUrl;
    }

    public boolean isHasBeenPingjia() {
        return this.hasBeenPingjia;
    }

    public void setHasBeenPingjia(boolean hasBeenPingjia) {
        this.hasBeenPingjia = hasBeenPingjia;
    }

    public boolean isShowPingjiaEnter() {
        return this.showPingjiaEnter;
    }

    public LogisticsComplaintInfo getComplainInfo() {
        return this.complainInfo;
    }

    public String getStationAuthCode() {
        return this.stationAuthCode;
    }

    public boolean getSchoolStation() {
        return this.schoolStation;
    }

    public long getStationId() {
        return this.stationId;
    }

    public boolean getIsStationPackage() {
        return this.isStationPackage;
    }

    public String getItemPicUrl() {
        return this.itemPicUrl;
    }

    public void setItemPicUrl(String itemPicUrl) {
        this.itemPicUrl = itemPicUrl;
    }

    public String getPackageSource() {
        return this.packageSource;
    }

    public void setPackageSource(String packageSource) {
        this.packageSource = packageSource;
    }

    public String getPkgSourceLogoUrl() {
        return this.pkgSourceLogoUrl;
    }

    public void setPkgSourceLogoUrl(String pkgSourceLogoUrl) {
        this.pkgSourceLogoUrl = pkgSourceLogoUrl;
    }

    public String getPartnerLogoUrl() {
        return this.partnerLogoUrl;
    }

    public void setPartnerLogoUrl(String partnerLogoUrl) {
        this.partnerLogoUrl = partnerLogoUrl;
    }

    /**
     * Handles a mail number lookup reply. Loading indicators are cleared first on every path, and
     * refreshListView runs last on every path.
     */
    public void onEvent(QueryLogisticByMailNoEvent event) {
        this.mView.dismissDialog();
        this.mView.goneLoadView();
        this.mView.onPullRefreshComplete();
        // The map captures the mail number and company code as they were when the query was sent,
        // before the success branch overwrites queryCpCode with the reply's partner code.
        HashMap<String, String> argMap = new HashMap<>();
        argMap.put("mailNo", this.queryMailNumber);
        argMap.put("cpCode", this.queryCpCode);
        if (event == null || !event.isSuccess()) {
            MilavanStatistics.ctrlClick("searchdetail_not", argMap);
            // The error layout and network message are shown only when a company code is known;
            // without one the failure only updates the list.
            if (StringUtil.isNotBlank(this.queryCpCode)) {
                this.mView.setErrorEmptyLayout();
                this.mView.networkError();
            }
            // An empty adapter is given a null item so the list can show its empty state instead
            // of staying blank.
            if (this.mView.isAdapterEmpty()) {
                this.mView.updateAllListsInformation(null);
            }
            // Retries only on a system error with retries left. With the default of 1: the first
            // system error sends one more query and drops retryTimes to 0, and that query's reply
            // re-enters this method but cannot retry again.
            if (this.retryTimes > 0 && event != null && event.isSystemError()) {
                Log.w("milavan", "retry, queryMailNumber=" + this.queryMailNumber + ", queryCpCode=" + this.queryCpCode + ",retryTimes" + this.retryTimes);
                this.mQueryLogisticPackageByMailNoAPI.getLogisticPackageInfo(this.queryMailNumber, this.queryCpCode);
                this.retryTimes--;
            }
        } else {
            this.mView.setNormalEmptyLayout();
            // A success reply may still carry no item; that case falls to loadDataFailed below.
            TBLogisticPackageItem logisticPackageItem = event.getResult();
            if (logisticPackageItem != null) {
                this.stationId = logisticPackageItem.stationId;
                this.schoolStation = logisticPackageItem.schoolStation;
                this.isStationPackage = logisticPackageItem.stationPackage;
                this.stationAuthCode = logisticPackageItem.stationAuthCode;
                this.isProxyOrder = logisticPackageItem.isProxyOrder;
                this.logisticStatusCode = logisticPackageItem.logisticStatus;
                this.logisticStatusDesc = logisticPackageItem.logisticStatusDesc;
                this.complainInfo = logisticPackageItem.complaintInfo;
                this.showPingjiaEnter = logisticPackageItem.showPingjiaEnter;
                this.hasBeenPingjia = logisticPackageItem.hasBeenPingjia;
                this.pingjiaUrl = logisticPackageItem.pingjiaUrl;
                // Company code and name are taken from the reply, so a later complaint or
                // evaluation check uses the server's partner code, and the name is passed through
                // refindCpName first.
                this.queryCpCode = logisticPackageItem.partnerCode;
                this.queryCpName = this.cpInfoUti.refindCpName(logisticPackageItem.partnerCode, logisticPackageItem.partnerName);
                this.cpServiceTel = logisticPackageItem.partnerContactPhone;
                // Each successful lookup is written both to the recent query history and to the
                // package list, keyed by the reply's mail number and partner code.
                this.mRecentQueryHistoryAPI.save(new RecentQueryDTO(logisticPackageItem.mailNo, this.queryCpName, logisticPackageItem.partnerCode));
                this.mRecentQueryHistoryAPI.saveToPackageList(new RecentQueryDTO(logisticPackageItem.mailNo, this.queryCpName, logisticPackageItem.partnerCode));
                this.mView.updateAllListsInformation(logisticPackageItem);
                this.mView.updateHeaderInfo();
                // The button updates read the complaint and evaluation fields set above, so they
                // must run after the copy.
                if (!this.notShowOptBtn) {
                    this.mView.updateComplainButton();
                    this.mView.updateLogisticEvaluationButton();
                }
                this.mView.updateServiceProvider(logisticPackageItem.serviceProvider);
                // A package with transits logs "package_have" when queryType is 1 and
                // "searchdetail_have" otherwise; with no transits it logs "searchdetail_not", as
                // failures do.
                if (logisticPackageItem.existTransits()) {
                    if (this.queryType == 1) {
                        MilavanStatistics.ctrlClick("package_have", "mailNo", this.queryMailNumber);
                    } else {
                        MilavanStatistics.ctrlClick("searchdetail_have", argMap);
                    }
                    if (this.cpCodeFromSelected) {
                        MilavanStatistics.ctrlClick("searchdetail_changecompany_have", argMap);
                    }
                } else {
                    MilavanStatistics.ctrlClick("searchdetail_not", argMap);
                }
            } else {
                this.mView.loadDataFailed();
                if (this.mView.isAdapterEmpty()) {
                    this.mView.updateAllListsInformation(null);
                }
                MilavanStatistics.ctrlClick("searchdetail_not", argMap);
            }
        }
        this.mView.refreshListView();
    }

    /**
     * Handles an order code lookup reply. It differs from the mail number handler in three ways:
     * it does not retry, it saves no history and it logs no failure statistics.
     */
    public void onEvent(QueryLogisticByOrderCodeEvent event) {
        this.mView.dismissDialog();
        this.mView.goneLoadView();
        this.mView.onPullRefreshComplete();
        if (event == null || !event.isSuccess()) {
            if (StringUtil.isNotBlank(this.queryCpCode)) {
                this.mView.networkError();
                this.mView.setErrorEmptyLayout();
            }
            if (this.mView.isAdapterEmpty()) {
                this.mView.updateAllListsInformation(null);
            }
        } else {
            this.mView.setNormalEmptyLayout();
            TBLogisticPackageItem logisticPackageItem = event.getResult();
            if (logisticPackageItem != null) {
                this.stationId = logisticPackageItem.stationId;
                this.schoolStation = logisticPackageItem.schoolStation;
                this.isStationPackage = logisticPackageItem.stationPackage;
                this.stationAuthCode = logisticPackageItem.stationAuthCode;
                this.isProxyOrder = logisticPackageItem.isProxyOrder;
                this.logisticStatusCode = logisticPackageItem.logisticStatus;
                this.logisticStatusDesc = logisticPackageItem.logisticStatusDesc;
                this.complainInfo = logisticPackageItem.complaintInfo;
                this.showPingjiaEnter = logisticPackageItem.showPingjiaEnter;
                this.hasBeenPingjia = logisticPackageItem.hasBeenPingjia;
                this.pingjiaUrl = logisticPackageItem.pingjiaUrl;
                this.queryCpCode = logisticPackageItem.partnerCode;
                this.queryCpName = this.cpInfoUti.refindCpName(logisticPackageItem.partnerCode, logisticPackageItem.partnerName);
                this.cpServiceTel = logisticPackageItem.partnerContactPhone;
                // Takes the mail number from the reply, so later complaint, evaluation and auth
                // code calls use it even though the query used only the order code.
                this.queryMailNumber = logisticPackageItem.mailNo;
                this.mView.updateAllListsInformation(logisticPackageItem);
                this.mView.updateHeaderInfo();
                if (!this.notShowOptBtn) {
                    this.mView.updateComplainButton();
                    this.mView.updateLogisticEvaluationButton();
                }
                this.mView.updateServiceProvider(logisticPackageItem.serviceProvider);
                // Only the transit case is logged here, always under "package_have" regardless of
                // queryType.
                if (logisticPackageItem.existTransits()) {
                    MilavanStatistics.ctrlClick("package_have", "mailNo", this.queryMailNumber);
                }
            } else {
                this.mView.loadDataFailed();
                if (this.mView.isAdapterEmpty()) {
                    this.mView.updateAllListsInformation(null);
                }
            }
        }
        this.mView.refreshListView();
        AppMonitor.d.b("responseTime", "queryLogisticDetail", "totalTime");
    }

    /**
     * Acts only on successful selections sent from the logistic page. The new company replaces the
     * current one and the package is queried again with a dialog shown.
     */
    public void onEvent(SelectCompanyEvent event) {
        if (event != null && event.isSuccess() && event.getFrom().equals("from_logistic_page")) {
            // Compared case-insensitively, so reselecting the same code in another letter case
            // does not mark the company as user-selected.
            if (!event.getCompanyCode().equalsIgnoreCase(this.queryCpCode)) {
                this.cpCodeFromSelected = true;
            }
            this.queryCpCode = event.getCompanyCode();
            this.queryCpName = event.getCompanyName();
            this.cpServiceTel = event.getCompanyTel();
            this.mView.updateHeaderInfo();
            // If an evaluate order code is set, this re-query goes by order code and the selected
            // company does not affect which package is fetched.
            queryLogisticPackageByMailNo(true);
        }
    }

    /**
     * Despite the name, the API is chosen by evaluateOrderCode: a non-blank order code goes to the
     * order code API, otherwise mail number and company code are used. Results arrive later as
     * QueryLogisticByOrderCodeEvent or QueryLogisticByMailNoEvent.
     */
    public void queryLogisticPackageByMailNo(boolean showDialog) {
        if (showDialog) {
            this.mView.showDialog();
        }
        if (StringUtil.isNotBlank(this.evaluateOrderCode)) {
            this.queryLogisticPackageByOrderCodeAPI.getLogisticPackageInfo(this.evaluateOrderCode);
        } else {
            this.mQueryLogisticPackageByMailNoAPI.getLogisticPackageInfo(this.queryMailNumber, this.queryCpCode);
        }
    }

    /**
     * True only when packageCategory is exactly 3.
     */
    public boolean isPackageException() {
        return this.packageCategory == 3;
    }

    /**
     * The event is removed from EventBus's sticky cache after handling, so a subscriber registered
     * later does not receive it again.
     */
    public void onEvent(SelfPickBagesListUpdateEvent event) {
        this.mView.upDateViewWithType(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void getLotteryConfig() {
        this.mLotteryConfigAPI.getLotteryConfig();
    }

    /**
     * Shows the lottery page only for an "on", "ontime" config when the current time is strictly
     * after the start, strictly before the end, within the first `length` seconds of the current
     * hour, and the user is logged in.
     */
    public void onEvent(LotteryConfigEvent configEvent) {
        MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data = configEvent.getData();
        if (data != null) {
            LotteryConfigData lotteryConfigData = data.activityLD;
            if (lotteryConfigData.status.equals("on") && lotteryConfigData.type.equals("ontime")) {
                try {
                    // Start and end times must match this pattern; any parse failure is caught
                    // below and silently skips the lottery.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date start = df.parse(lotteryConfigData.starttime);
                    Date end = df.parse(lotteryConfigData.endtime);
                    Date now = new Date();
                    if (start.compareTo(now) >= 0) {
                        return;
                    }
                    if (now.compareTo(end) >= 0) {
                        return;
                    }
                    // The seconds elapsed in the current hour are compared with the configured
                    // length. At 10:02:30 the value is 2*60+30=150, so a length of "180" shows the
                    // page and "120" does not.
                    if (now.getMinutes() * 60 + now.getSeconds() < Integer.parseInt(lotteryConfigData.length) && RuntimeUtils.isLogin()) {
                        this.mView.showLotteryPage(lotteryConfigData.url);
                    }
                } catch (ParseException e) {
                }
            }
        }
    }

    /**
     * Uses the mail number and company code as last updated by a package reply; the answer arrives
     * as QueryLogisticComplaintEvent.
     */
    public void checkComplainStatus() {
        this.mQueryLogisticComplaintAPI.queryLogisticComplaint(this.queryMailNumber, this.queryCpCode);
    }

    /**
     * Merges a complaint check reply into complainInfo, creating it when the package reply carried
     * none, then refreshes the complain button.
     */
    public void onEvent(QueryLogisticComplaintEvent event) {
        if (event.isSuccess() && event.getData() != null) {
            QueryLogisticComplaintResponseData data = event.getData();
            if (this.complainInfo == null) {
                this.complainInfo = new LogisticsComplaintInfo();
            }
            // The status is always overwritten, even with null, while the entry flag and URL are
            // kept from the package reply unless the check returns non-null values.
            this.complainInfo.complaintStatus = data.getComplaintStatus();
            if (data.getShowComplaintEnter() != null) {
                this.complainInfo.showComplaintEnter = data.getShowComplaintEnter();
            }
            if (data.getComplaintUrl() != null) {
                this.complainInfo.complaintUrl = data.getComplaintUrl();
            }
            this.mView.updateComplainButton();
        }
    }

    /**
     * Uses the same mail number and company code as checkComplainStatus; the answer arrives as
     * QueryLogisticPingjiaEvent.
     */
    public void checkLDEvaluationStatus() {
        this.mQueryLogisticPingjiaAPI.queryLogisticPingjia(this.queryMailNumber, this.queryCpCode);
    }

    /**
     * Each evaluation field is overwritten only when the reply carries a non-null value, so values
     * from the package reply survive a partial answer.
     */
    public void onEvent(QueryLogisticPingjiaEvent event) {
        if (event.isSuccess() && event.getData() != null) {
            QueryLogisticPingjiaResponseData data = event.getData();
            if (data.getHasBeenPingjia() != null) {
                this.hasBeenPingjia = data.getHasBeenPingjia();
            }
            if (data.getShowPingjiaEnter() != null) {
                this.showPingjiaEnter = data.getShowPingjiaEnter();
            }
            if (data.getPingjiaUrl() != null) {
                this.pingjiaUrl = data.getPingjiaUrl();
            }
            this.mView.updateLogisticEvaluationButton();
        }
    }

    /**
     * Sends both the evaluate order code and the current mail number; only the success flag of the
     * reply is passed on to the view.
     */
    public void obtainAuthCodeByOrderCode() {
        this.queryLogisticPackageByOrderCodeAPI.obtainAuthCodeByOrderCode(this.evaluateOrderCode, this.queryMailNumber);
    }

    public void onEvent(ObtainAuthCodeByOrderCodeEvent event) {
        this.mView.onObtainAuthCodeByOrderCodeEvent(event.isSuccess());
    }

    public void onEvent(TimeoutEvent event) {
        this.mView.onSendTimeout();
    }
}
