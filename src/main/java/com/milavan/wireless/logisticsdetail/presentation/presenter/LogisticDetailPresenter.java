/*
 * Loads and shows the tracking detail of one package, either by mail number plus carrier code or,
 * when an order code is set, by order code, and handles the follow-up actions on that screen:
 * complaint and evaluation status, lottery popup, auth code, and messages to the courier. Each
 * request method calls an API object, and its answer comes back later through the matching onEvent
 * handler, chosen by event type as EventBus does. The handlers copy fields of the result into
 * presenter state and then tell the view to redraw. Later requests reuse that state, mainly
 * queryMailNumber and queryCpCode. setView must run before any request or event, since mView is
 * used without a null check.
 */
package com.milavan.wireless.logisticsdetail.presentation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.LotteryConfigEvent;
import com.milavan.wireless.eventbus.event.ObtainAuthCodeByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByMailNoEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticComplaintEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticPingjiaEvent;
import com.milavan.wireless.eventbus.event.QueryMessageTemplateEvent;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.eventbus.event.SendMessageToPostmanEvent;
import com.milavan.wireless.eventbus.event.TimeoutEvent;
import com.milavan.wireless.mtop.business.datamodel.LogisticsDeliveryProgress;
import com.milavan.wireless.mtop.business.response.data.Complaint;
import com.milavan.wireless.mtop.business.response.data.CpInfo;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.response.data.LotteryConfigData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticComplaintResponseData;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticPingjiaResponseData;
import com.milavan.wireless.mvp.model.ILotteryConfigAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticByMailNoAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticByOrderCodeAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticComplaintAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPingjiaAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IUserPostmanInterActionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticByOrderCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPingjiaAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserPostmanInterActionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LogisticDetailPresenter extends BasePresenter {
    /**
     * Origin of the screen, stored in queryType: TYPE_FROM_QUERY and TYPE_FROM_SCANNER pick the
     * manual mail-number request, and TYPE_FROM_BAG_LIST picks the statistics key used on a
     * successful query.
     */
    public static final int TYPE_FROM_BAG_LIST = 1;
    public static final int TYPE_FROM_LOGISTICS_MSG = 2;
    public static final int TYPE_FROM_QUERY = 0;
    public static final int TYPE_FROM_SCANNER = 3;

    private static final int PAGE_SIZE = 15;
    /**
     * When non-blank, queryLogisticPackageByMailNo queries by this order code instead of by mail
     * number; obtainAuthCodeByOrderCode also sends it.
     */
    private String evaluateOrderCode;
    private boolean hasBeenPingjia;
    private boolean isStationPackage;
    private String itemPicUrl;
    private String partnerLogoUrl;
    private ArrayList<PackageInfoDTO> packageList;
    private int packageListIndex;
    private String packageSource;
    private String pkgSourceLogoUrl;
    private boolean schoolStation;
    private String stationAuthCode;
    private long stationId;
    private long workOrderId;
    private String enterDesc;
    private String reasonDesc;
    /**
     * Singleton request objects; none of them returns data directly, and each answer arrives as an
     * event handled below.
     */
    private IQueryLogisticByMailNoAPI mQueryLogisticByMailNoAPI = QueryLogisticByMailNoAPI.getInstance();
    private IQueryLogisticByOrderCodeAPI mQueryLogisticByOrderCodeAPI = QueryLogisticByOrderCodeAPI.getInstance();
    private IQueryLogisticComplaintAPI mQueryLogisticComplaintAPI;
    private IQueryLogisticPingjiaAPI mQueryLogisticPingjiaAPI;
    private IUserPostmanInterActionAPI mUserPostmanInterActionAPI = UserPostmanInterActionAPI.getInstance();
    private ILogisticDetailView mView;
    private ILotteryConfigAPI mLotteryConfigAPI = InjectContainer.getILotteryConfigAPI();
    private IRecentQueryHistoryAPI mRecentQueryHistoryAPI;
    private boolean mIsPullToRefresh = false;
    /**
     * Defaults to 0, which is TYPE_FROM_QUERY.
     */
    private int queryType = 0;
    private String queryMailNumber = "";
    /**
     * Automatic retries left for the mail-number query; the handler reissues the query and
     * decrements it, so the default of 1 allows one retry until setRetryTimes resets it.
     */
    private int retryTimes = 1;

    private String queryCpCode = "";
    private String queryCpName = "";
    private String logisticStatusCode = "";
    private String logisticStatusDesc = "";

    private boolean tbPackage = false;
    private Complaint complainInfo;
    private LogisticsDeliveryProgress deliveryProgress;

    private String cpServiceTel = "";
    /**
     * Set to true when the user picks a carrier code that differs from the current one; it is
     * never cleared here, so later successful queries also count the extra statistic.
     */
    private boolean cpCodeFromSelected = false;
    private boolean showPingjiaEnter;
    private String pingjiaUrl = "";

    /**
     * Maps a carrier code and name to the name the app shows, for queries typed in and for server
     * results alike.
     */
    private CpcodeToCpInfoUtil cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());

    public LogisticDetailPresenter(IRecentQueryHistoryAPI mRecentQueryHistoryAPI) {
        this.mQueryLogisticComplaintAPI = QueryLogisticComplaintAPI.getInstance();
        this.mQueryLogisticPingjiaAPI = QueryLogisticPingjiaAPI.getInstance();
        this.mRecentQueryHistoryAPI = mRecentQueryHistoryAPI;
    }

    public void setView(ILogisticDetailView view) {
        mView = view;
    }

    public String getEvaluateOrderCode() {
        return evaluateOrderCode;
    }

    public String getEnterDesc() {
        return enterDesc;
    }

    public void setEvaluateOrderCode(String evaluateOrderCode) {
        this.evaluateOrderCode = evaluateOrderCode;
    }

    public boolean isCpCodeFromSelected() {
        return cpCodeFromSelected;
    }

    public void setCpCodeFromSelected(boolean cpCodeFromSelected) {
        this.cpCodeFromSelected = cpCodeFromSelected;
    }

    public String getCpServiceTel() {
        return cpServiceTel;
    }

    public void setCpServiceTel(String cpServiceTel) {
        this.cpServiceTel = cpServiceTel;
    }

    public boolean isTbPackage() {
        return tbPackage;
    }

    public void setTbPackage(boolean tbPackage) {
        this.tbPackage = tbPackage;
    }

    public String getLogisticStatusDesc() {
        // Never returns null, because the result handlers copy status text straight from the
        // server and it may be null.
        return logisticStatusDesc == null ? "" : logisticStatusDesc;
    }

    public void setLogisticStatusDesc(String logisticStatusDesc) {
        this.logisticStatusDesc = logisticStatusDesc;
    }

    public String getLogisticStatusCode() {
        return logisticStatusCode == null ? "" : logisticStatusCode;
    }

    public void setLogisticStatusCode(String logisticStatusCode) {
        this.logisticStatusCode = logisticStatusCode;
    }

    public String getQueryCpName() {
        return queryCpName;
    }

    public void setQueryCpName(String queryCpName) {
        this.queryCpName = queryCpName;
    }

    public String getQueryCpCode() {
        return queryCpCode;
    }

    public void setQueryCpCode(String queryCpCode) {
        this.queryCpCode = queryCpCode;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getQueryMailNumber() {
        // The order-code handler assigns result.mailNo without a check, so null is turned into ""
        // here for callers.
        return queryMailNumber == null ? "" : queryMailNumber;
    }

    public void setQueryMailNumber(String queryMailNumber) {
        this.queryMailNumber = queryMailNumber;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * Uses the current queryCpCode, so call it after the code is set; the name passed in serves as
     * the fallback input of the lookup.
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
        return pingjiaUrl;
    }

    public boolean isHasBeenPingjia() {
        return hasBeenPingjia;
    }

    public void setHasBeenPingjia(boolean hasBeenPingjia) {
        this.hasBeenPingjia = hasBeenPingjia;
    }

    public boolean isShowPingjiaEnter() {
        return showPingjiaEnter;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public Complaint getComplainInfo() {
        return complainInfo;
    }

    public String getStationAuthCode() {
        return stationAuthCode;
    }

    public boolean getSchoolStation() {
        return schoolStation;
    }

    public long getStationId() {
        return this.stationId;
    }

    public boolean getIsStationPackage() {
        return isStationPackage;
    }

    public String getItemPicUrl() {
        return itemPicUrl;
    }

    public void setItemPicUrl(String itemPicUrl) {
        this.itemPicUrl = itemPicUrl;
    }

    public String getPackageSource() {
        return packageSource;
    }

    public void setPackageSource(String packageSource) {
        this.packageSource = packageSource;
    }

    public String getPkgSourceLogoUrl() {
        return pkgSourceLogoUrl;
    }

    public void setPkgSourceLogoUrl(String pkgSourceLogoUrl) {
        this.pkgSourceLogoUrl = pkgSourceLogoUrl;
    }

    public String getPartnerLogoUrl() {
        return partnerLogoUrl;
    }

    public void setPartnerLogoUrl(String partnerLogoUrl) {
        this.partnerLogoUrl = partnerLogoUrl;
    }

    public void setPackageList(ArrayList<PackageInfoDTO> packageList) {
        this.packageList = packageList;
    }

    public void setPackageListIndex(int packageListIndex) {
        this.packageListIndex = packageListIndex;
    }

    /**
     * Handles the mail-number query result: on failure it may retry once, and on success it copies
     * station, status, complaint, evaluation and carrier data into state, saves the query to
     * history and redraws the view.
     */
    public void onEvent(QueryLogisticByMailNoEvent event) {
        // Every loading indicator is cleared first, whatever the outcome, so neither the
        // forceRemote dialog nor a pull-to-refresh spinner is left showing.
        mView.dismissDialog();
        mView.goneLoadView();
        mView.onPullRefreshComplete();

        // Built before the result overwrites queryCpCode, so the statistics carry the code that
        // was actually queried.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mailNo", queryMailNumber);
        paramMap.put("cpCode", queryCpCode);
        if (null == event || !event.isSuccess()) {
            MilavanStatistics.ctrlClick("searchdetail_not", paramMap);
            // The error layout is shown only when a carrier code was known; with a blank code the
            // view keeps its current layout.
            if (StringUtil.isNotBlank(queryCpCode)) {
                mView.setErrorEmptyLayout();
                mView.networkError();
            }
            // A null update only happens when nothing is listed yet, so a failed refresh keeps
            // content that is already shown.
            if (mView.isAdapterEmpty()) {
                mView.updateAllListsInformation(null);
            }
            // A retry needs both retries left and a failure marked as a system error. With
            // retryTimes 1, the first system error sends the query again and drops it to 0, and a
            // second failure stops here.
            if ((retryTimes <= 0) || !event.isSystemError()) {
                mView.refreshListView();
                return;
            }
            Log.w("milavan", "retry, queryMailNumber=" + queryMailNumber + ", queryCpCode=" + queryCpCode + ",retryTimes" + retryTimes);
            // The retry always uses the non-manual request, whatever queryType is.
            mQueryLogisticByMailNoAPI.getLogisticPackageInfo(queryMailNumber, queryCpCode);
            retryTimes--;
            mView.refreshListView();
            return;
        }

        LogisticsPackageItem result = event.getResult();
        if (result != null) {
            // Station fields change only when the result carries lastOneService; otherwise the
            // values from an earlier result stay.
            if (result.lastOneService != null) {
                stationId = result.lastOneService.stationId;
                schoolStation = result.lastOneService.isSchoolPackage;
                isStationPackage = result.lastOneService.isStationPackage;
                stationAuthCode = result.lastOneService.deliveryCode;
            }

            if (result.packageStatus != null) {
                logisticStatusCode = result.packageStatus.statusCode;
                logisticStatusDesc = result.packageStatus.status;
            }

            // Replaced without a check and may become null; the complaint-status handler creates a
            // new Complaint in that case.
            complainInfo = result.complaint;

            if (result.pingjia != null) {
                showPingjiaEnter = result.pingjia.showPingjiaEnter;
                hasBeenPingjia = result.pingjia.pingjiaStatus;
                pingjiaUrl = result.pingjia.jumpUrl;
                enterDesc = result.pingjia.enterDesc;
                reasonDesc = result.pingjia.reasonDesc;
            }

            if (result.cp != null) {
                CpInfo cp = result.cp;

                // The server's carrier code replaces the one that was queried or selected, so
                // later complaint, evaluation and courier-message requests use it.
                queryCpCode = cp.tpCode;

                queryCpName = cpInfoUti.refindCpName(cp.tpCode, cp.tpName);

                cpServiceTel = cp.tpContact;
                // History is written only when the result has both carrier data and a non-empty
                // mail number, and it stores the refined carrier name.
                if (!TextUtils.isEmpty(result.mailNo)) {
                    mRecentQueryHistoryAPI.save(new RecentQueryDTO(result.mailNo, queryCpName, cp.tpCode));
                    mRecentQueryHistoryAPI.saveToPackageList(new RecentQueryDTO(result.mailNo, queryCpName, cp.tpCode));
                }
            }

            // All state fields are set before these view calls, so anything the view reads from
            // the getters during them already reflects this result.
            mView.updateAllListsInformation(result);
            mView.updateHeaderInfo();
            mView.updateComplainButton();
            // The initial draw passes false; the evaluation-status handler redraws the same button
            // with true.
            mView.updateLogisticEvaluationButton(false);

            if (result.serviceProvider != null) {
                mView.updateServiceProvider(result);
            }

            // A result with transit records counts as found: under "package_have" when opened from
            // the bag list, otherwise under "searchdetail_have", plus a separate count when the
            // carrier was picked by hand.
            if (result.existTransits()) {
                if (queryType == TYPE_FROM_BAG_LIST) {
                    MilavanStatistics.ctrlClick("package_have", "mailNo", queryMailNumber);
                } else {
                    MilavanStatistics.ctrlClick("searchdetail_have", paramMap);
                }

                if (cpCodeFromSelected) {
                    MilavanStatistics.ctrlClick("searchdetail_changecompany_have", paramMap);
                }
            } else {
                MilavanStatistics.ctrlClick("searchdetail_not", paramMap);
            }

            if ((result.expressMan != null) && (result.expressMan.expressManMemo != null)) {
                mView.updateLeaveMessageLayout(result.expressMan.expressManMemo);
            }

            mView.updateTitle(true);
        } else {
            // A successful event without a result is treated as a failed load, but it does not
            // retry.
            mView.loadDataFailed();
            if (mView.isAdapterEmpty())
                mView.updateAllListsInformation(null);
            MilavanStatistics.ctrlClick("searchdetail_not", paramMap);
        }

        // Reached on every path except the failure branch above, which refreshes before each of
        // its own returns.
        mView.refreshListView();
    }

    /**
     * Handles the order-code query result like the mail-number handler, but with no retry, no
     * history save and no statistic on failure; it also takes the mail number from the result.
     */
    public void onEvent(QueryLogisticByOrderCodeEvent event) {
        mView.dismissDialog();
        mView.goneLoadView();
        mView.onPullRefreshComplete();
        // After this the mail-number requests use the carrier code and mail number that this
        // result supplies.
        if(event == null || !event.isSuccess()) {
            if (StringUtil.isNotBlank(queryCpCode)) {
                mView.networkError();
                mView.setErrorEmptyLayout();
            }
            if (mView.isAdapterEmpty()) {
                mView.updateAllListsInformation(null);
            }
            mView.refreshListView();
            // The response-time statistic is recorded on the failure path as well as at the end of
            // the success path.
            AppMonitor.Stat.b("responseTime", "queryLogisticDetail", "totalTime");
            return;
        }else{
            LogisticsPackageItem result = event.getResult();
            if (result != null) {
                if (result.lastOneService != null) {
                    stationId = result.lastOneService.stationId;
                    schoolStation = result.lastOneService.isSchoolPackage;
                    isStationPackage = result.lastOneService.isStationPackage;
                    stationAuthCode = result.lastOneService.deliveryCode;
                }

                if (result.packageStatus != null) {
                    logisticStatusCode = result.packageStatus.statusCode;
                    logisticStatusDesc = result.packageStatus.status;
                }

                complainInfo = result.complaint;

                if (result.pingjia != null) {
                    showPingjiaEnter = result.pingjia.showPingjiaEnter;
                    hasBeenPingjia = result.pingjia.pingjiaStatus;
                    pingjiaUrl = result.pingjia.jumpUrl;
                    enterDesc = result.pingjia.enterDesc;
                    reasonDesc = result.pingjia.reasonDesc;
                }

                if (result.cp != null) {
                    queryCpCode = result.cp.tpCode;
                    queryCpName = cpInfoUti.refindCpName(result.cp.tpCode, result.cp.tpName);
                    cpServiceTel = result.cp.tpContact;
                }
                // Taken from the result even when it is null, so complaint, evaluation and
                // auth-code requests afterwards use the server's mail number.
                queryMailNumber = result.mailNo;
                mView.updateAllListsInformation(result);
                mView.updateHeaderInfo();
                mView.updateComplainButton();
                mView.updateLogisticEvaluationButton(false);

                if (result.serviceProvider != null) {
                    mView.updateServiceProvider(result);
                }

                // Only found packages are counted here, always under "package_have" and whatever
                // queryType is.
                if (result.existTransits()) {
                    MilavanStatistics.ctrlClick("package_have", "mailNo", queryMailNumber);
                }

                if ((result.expressMan != null) && (result.expressMan.expressManMemo != null)) {
                    mView.updateLeaveMessageLayout(result.expressMan.expressManMemo);
                }

                mView.updateTitle(true);
            } else {
                mView.loadDataFailed();
                // An existing list stays visible; a null update only fills an empty one.
                if (mView.isAdapterEmpty())
                    mView.updateAllListsInformation(null);
            }
        }
        mView.refreshListView();
        AppMonitor.Stat.b("responseTime", "queryLogisticDetail", "totalTime");
    }

    /**
     * Applies a carrier picked by the user and queries again with it.
     */
    public void onEvent(SelectCompanyEvent event) {
        // Only selections made from this screen count; events with any other "from" value are
        // ignored.
        if ((event == null) || (!event.isSuccess()) || !event.getFrom().equals("from_logistic_page"))
            return;

        // The comparison ignores case: with queryCpCode "A", picking "a" leaves the flag
        // unchanged, while picking "B" sets it.
        if (!event.getCompanyCode().equalsIgnoreCase(queryCpCode)) {
            this.cpCodeFromSelected = true;
        }
        queryCpCode = event.getCompanyCode();
        queryCpName = event.getCompanyName();
        cpServiceTel = event.getCompanyTel();

        // The header is redrawn with the picked carrier before the new query starts, and the query
        // result may replace it again.
        mView.updateHeaderInfo();

        // Passing true only shows the loading dialog, which the result handler dismisses.
        queryLogisticPackageByMailNo(true);
    }

    /**
     * forceRemote only controls the loading dialog and is not passed to either request.
     */
    public void queryLogisticPackageByMailNo(boolean forceRemote) {
        if (forceRemote) {
            mView.showDialog();
        }
        // An order code takes priority, and then the mail number and carrier code are not sent.
        if (StringUtil.isNotBlank(evaluateOrderCode)) {
            MilavanLog.i("query_logistic_detail", "getLogisticPackageInfo orderCode:" + evaluateOrderCode);
            mQueryLogisticByOrderCodeAPI.getLogisticPackageInfo(evaluateOrderCode);
        } else {
            MilavanLog.i("query_logistic_detail", "getLogisticPackageInfo mailNo:" + queryMailNumber + " cpCode" + queryCpCode);
            // Screens opened from a query or the scanner use the manual request; the bag list and
            // logistics message screens use the plain one.
            if (getQueryType() == TYPE_FROM_QUERY || getQueryType() == TYPE_FROM_SCANNER) {
                mQueryLogisticByMailNoAPI.getLogisticPackageInfoManual(queryMailNumber, queryCpCode);
            } else {
                mQueryLogisticByMailNoAPI.getLogisticPackageInfo(queryMailNumber, queryCpCode);
            }
        }

    }


    public void onEvent(SelfPickBagesListUpdateEvent event) {
        mView.upDateViewWithType(event);
        // Removing the sticky event after use keeps EventBus from delivering it again to later
        // sticky subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void getLotteryConfig() {
        mLotteryConfigAPI.getLotteryConfig();
    }

    /**
     * Shows the lottery page once the config answer arrives, but only when every condition below
     * holds.
     */
    public void onEvent(LotteryConfigEvent event) {
        MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data = event.getData();
        if (data != null) {
            LotteryConfigData activityLD = data.activityLD;
            // Only an activity with status "on" and type "ontime" qualifies; any other config is
            // ignored.
            if (activityLD.status.equals("on") && activityLD.type.equals("ontime")) {
                try {
                    // Start and end times are read in this pattern in the device's default time
                    // zone.
                    DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = myDateFormat.parse(activityLD.starttime);
                    Date endDate = myDateFormat.parse(activityLD.endtime);
                    Date currentDate = new Date();

                    // The current time must lie strictly between start and end.
                    if ((startDate.compareTo(currentDate) < 0) && (currentDate.compareTo(endDate) < 0)) {
                        // Seconds elapsed in the current hour: at 10:05:30 this gives 5 * 60 + 30
                        // = 330, so the page is shown only if length is above 330, meaning within
                        // the first length seconds of each hour.
                        int recentSeconds = currentDate.getMinutes() * 60 + currentDate.getSeconds();
                        if (recentSeconds < Integer.parseInt(activityLD.length)) {
                            // Users who are not logged in never see the lottery page.
                            if (RuntimeUtils.isLogin()) {
                                mView.showLotteryPage(activityLD.url);
                            }
                        }
                    }
                } catch (ParseException e) {
                    // Malformed dates in the config: no lottery page is shown
                }

            }
        }
    }

    /**
     * Uses the mail number and carrier code from the latest state; the answer is handled by the
     * complaint-status handler.
     */
    public void checkComplainStatus() {
        mQueryLogisticComplaintAPI.queryLogisticComplaint(queryMailNumber, queryCpCode);
    }

    /**
     * Merges the complaint answer into complainInfo rather than replacing it.
     */
    public void onEvent(QueryLogisticComplaintEvent event) {
        if (event.isSuccess() && event.getData() != null) {
            QueryLogisticComplaintResponseData data = event.getData();

            if (complainInfo == null) {
                complainInfo = new Complaint();
            }

            // Status and enterStaticPage are always overwritten, while the entry flag and both
            // URLs change only when the answer supplies them.
            complainInfo.complaintStatus = data.getComplaintStatus();

            if (data.getShowComplaintEnter() != null) {
                complainInfo.isCanComplaint = data.getShowComplaintEnter();
            }

            if (data.getComplaintUrl() != null) {
                complainInfo.jumpUrl = data.getComplaintUrl();
            }

            complainInfo.enterStaticPage = data.isEnterStaticPage();

            if (data.getComplaintStaticUrl() != null) {
                complainInfo.complaintStaticUrl = data.getComplaintStaticUrl();
            }

            mView.updateComplainButton();
        }
    }

    public void checkLDEvaluationStatus() {
        mQueryLogisticPingjiaAPI.queryLogisticPingjia(queryMailNumber, queryCpCode);
    }

    /**
     * Merges the evaluation answer: only non-null values overwrite state, and enterDesc and
     * reasonDesc keep the values from the last detail result.
     */
    public void onEvent(QueryLogisticPingjiaEvent event) {
        if (event.isSuccess() && event.getData() != null) {
            QueryLogisticPingjiaResponseData data = event.getData();

            if (data.getHasBeenPingjia() != null) {
                hasBeenPingjia = data.getHasBeenPingjia();
            }

            if (data.getShowPingjiaEnter() != null) {
                showPingjiaEnter = data.getShowPingjiaEnter();
            }

            if (data.getPingjiaUrl() != null) {
                pingjiaUrl = data.getPingjiaUrl();
            }

            mView.updateLogisticEvaluationButton(true);
        }
    }

    /**
     * Sends evaluateOrderCode and the current mail number; the result comes back in the handler
     * below.
     */
    public void obtainAuthCodeByOrderCode() {
        mQueryLogisticByOrderCodeAPI.obtainAuthCodeByOrderCode(evaluateOrderCode, queryMailNumber);
    }

    public void onEvent(ObtainAuthCodeByOrderCodeEvent event) {
        // Only the success flag reaches the view.
        mView.onObtainAuthCodeByOrderCodeEvent(event.isSuccess());
    }

    public void onEvent(TimeoutEvent event) {
        // Every TimeoutEvent delivered here is shown as a send timeout.
        mView.onSendTimeout();
    }

    public void queryLeaveMessageTemplate() {
        // The dialog is dismissed in the template handler below.
        mView.showDialog();
        mUserPostmanInterActionAPI.queryMessageTemplate();
    }

    public void onEvent(QueryMessageTemplateEvent event) {
        // The dialog is dismissed first, so a null event or a success without a list simply closes
        // it.
        mView.dismissDialog();
        if (event != null) {
            if (event.isSuccess()) {
                if (event.messageTemplateList != null) {
                    mView.setLeaveMessageDialog(event.messageTemplateList);
                }
            } else {
                mView.showToast(R.string.logistics_detail_message_template_fail);
            }

        }
    }

    /**
     * The request carries the current carrier code, which the last detail result may have
     * replaced, but no mail number.
     */
    public void sendLeaveMessageToPostman(String message, String senderPhone, int messageType) {
        mView.showDialog();
        mUserPostmanInterActionAPI.sendMessageToPostman(message, getQueryCpCode(), senderPhone, messageType);
    }

    public void onEvent(SendMessageToPostmanEvent event) {
        // The dialog and the template dialog are both closed on every outcome, including a null
        // event.
        mView.dismissDialog();
        mView.setSendMessageTemplateDialogVisible(false);
        if (event != null) {
            if (event.isSuccess()) {
                // On success the sent text replaces the prompt and the button is hidden, so no
                // further message can be started from it.
                mView.setLeaveMessageText(R.string.logistics_detail_leave_message_success);
                mView.setLeaveMessageButtonVisiable(false);
            } else {
                mView.showToast(R.string.logistics_detail_leave_message_fail);
            }
        }
    }
}
