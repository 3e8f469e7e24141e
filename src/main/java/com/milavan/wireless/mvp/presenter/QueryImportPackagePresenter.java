/*
 * Drives a page where the user enters a waybill number, looks up its package and can add it to
 * their package list. Typed numbers are debounced through a main-looper handler before
 * queryPackageInfo runs. A result can first be checked over the JS bridge for whether it is
 * already in the list, then it is stored in searchResult and pushed to the view. Company picks,
 * remark edits and the import flow all read and rewrite that stored result, and currentMailNo
 * filters out late replies. onDestroy sets isDestroy, and the import callbacks stop touching the
 * view once it is set.
 */
package com.milavan.wireless.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.V840HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import unnamed.CompanySelectEvent;
import com.milavan.wireless.mvp.presenter.PackageImportHelper;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.MailNoParsedEvent;
import com.milavan.wireless.mvp.model.PackageAddedEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryImportPackageView;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.react.bridge.UiThreadUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MailNoChangedEvent;
import unnamed.PageTracker;
import unnamed.RecentQueryHistoryFactory;

/**
 * 查询页Presenter
 */
public class QueryImportPackagePresenter extends BasePresenter {

    /**
     * 运单查询与入库能力
     */
    private PackageImportHelper packageImportHelper;


    /**
     * Exactly 23 characters, the log tag length limit on older Android versions.
     */
    private static final String TAG = "QueryImportPackagePrese";

    /**
     * The what code for the debounced query message; onDestroy removes all of the handler's
     * messages.
     */
    private static final int MSG_QUERY_MAIL_NO = 100;
    /**
     * Each new number restarts this wait, so a query is sent only after 400 ms without further
     * input.
     */
    private static final int QUERY_DELAY_MS = 400;
    private IQueryImportPackageView view;

    private SearchPackageInfoData searchResult;
    /**
     * Created once per presenter from the shared-preferences instance; it backs the recent-query
     * list and clearHistory.
     */
    public IRecentQueryHistoryAPI recentQueryHistoryApi = RecentQueryHistoryFactory.create(SharedPreUtils.getInstance());

    /**
     * The number most recently passed to queryByMailNo; a query reply whose original number
     * differs from it is treated as stale.
     */
    private String currentMailNo;
    private MessageHandler messageHandler;
    private JSBridge jsBridge;
    private String querySourceId;
    /**
     * volatile so the write in onDestroy is seen by whichever thread runs the import and check
     * callbacks, which return early once it is set.
     */
    private volatile boolean isDestroy;
    private String pageName;
    /**
     * A remark that arrived with a MailNoChangedEvent before any result existed for that number;
     * updateSearchResult applies it later.
     */
    private RemarkInfo pendingRemarkInfo;
    /**
     * Read through getRemarkInfo, which returns it only while its mail number matches the stored
     * result.
     */
    private RemarkInfo currentRemarkInfo;

    public QueryImportPackagePresenter(IQueryImportPackageView view) {
        this.view = view;
        // The handler is bound to the main looper, so debounced queries start on the UI thread.
        this.messageHandler = new MessageHandler();
        this.packageImportHelper = new PackageImportHelper();
        initJsBridge();
    }

    private void initJsBridge() {
        // The bridge returned now may be null; the callback replaces the field whenever the
        // homepage instance changes, and checkInPackageListViaJs skips the JS check while the
        // field is null.
        jsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, new BFInstanceManager.GetJsBridgeCallback() {
            @Override
            public void instanceStateChange(JSBridge bridge) {
                jsBridge = bridge;
            }
        });
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    private List<RecentQueryDTO> getRecentQueryList() {
        return recentQueryHistoryApi.getAll();
    }

    public void clearHistory() {
        // Clears the stored history, then redraws the list so the view shows it empty.
        recentQueryHistoryApi.removeAll();
        refreshQueryHistory();
    }

    public void onEventMainThread(MailNoChangedEvent event) {
        if (event!= null) {
            // Empty numbers are ignored. The remark is only stashed as pending because no result
            // for this number exists yet.
            if (!TextUtils.isEmpty(event.mailNo)) {
                view.updateMailNo(event.mailNo);
                pendingRemarkInfo = event.remarkInfo;
            }
        }
    }

    public void onEventMainThread(CompanySelectEvent selectEvent) {
        // Only reacts to picks made from this page, matching the "from" extra that
        // openCompanySelect sets.
        if (selectEvent != null && selectEvent.isSuccess() && selectEvent.getFrom().equals("from_query_page")) {
            SearchPackageInfoData searchPackageInfoData = getSearchResult();
            // Without a stored result there is no number to re-query, so the pick is dropped.
            if (searchPackageInfoData == null) {
                return;
            }
            if (searchPackageInfoData.packageInfo == null) {
                searchPackageInfoData.packageInfo = new SearchPackageInfoData.PackageInfo();
            }
            // The chosen company overwrites the stored result's partner fields, and
            // queryWithCurrentCp then re-queries with that code.
            searchPackageInfoData.packageInfo.partnerCode = selectEvent.getCompanyCode();
            searchPackageInfoData.packageInfo.partnerName = selectEvent.getCompanyName();
            searchPackageInfoData.packageInfo.partnerLogoUrl = selectEvent.getLogoUrl();
            view.updateCPInfo(searchPackageInfoData.packageInfo);
            queryWithCurrentCp();
        }
    }

    public SearchPackageInfoData getSearchResult() {
        return searchResult;
    }

    public boolean isInPackageList() {
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        return searchPackageInfoData != null && searchPackageInfoData.packageInfo != null
                && searchPackageInfoData.packageInfo.inPackageList;
    }

    public void queryByMailNo(String mailNo) {
        currentMailNo = mailNo;
        boolean valid = QueryCpByMailNoApi.isValidMailNo(mailNo);
        // Cancels any query still waiting. For example, typing A, AB, ABC within 400 ms sends only
        // ABC.
        messageHandler.removeMessages(MSG_QUERY_MAIL_NO);
        if (!valid) {
            // Pushes an empty result to the view; the stored searchResult field itself is not
            // cleared here.
            updateSearchResult(null);
        } else {
            Message msg = Message.obtain(messageHandler, MSG_QUERY_MAIL_NO, mailNo);
            messageHandler.sendMessageDelayed(msg, QUERY_DELAY_MS);
        }
    }

    public String getCurrentMailNo() {
        return currentMailNo;
    }

    public void queryWithCurrentCp() {
        // Falls back to an empty code when there is no result or package info, which queries
        // without a company.
        String cpCode = "";
        if (searchResult != null && searchResult.packageInfo != null) {
            cpCode = searchResult.packageInfo.partnerCode;
        }
        queryPackageInfo(currentMailNo, cpCode);
    }

    public void queryPackageInfo(String mailNo, String cpCode) {
        packageImportHelper.queryPackageInfo(mailNo, cpCode, new PackageImportHelper.QueryQueryPackageInfoCallback() {
            @Override
            public void onQueryResult(SearchPackageInfoData result) {
                // Late replies are dropped. If the user typed 123 and then 456, a reply for 123
                // arriving afterwards fails this check and clears the result.
                if (result != null && currentMailNo != null && currentMailNo.equals(result.customer_original_mailno_string)) {
                    // 查询时未指定cp而结果带有cp时，使用结果中的cp做入库校验
                    String checkAndImportCpCode = "";
                    // The JS check runs only when the caller gave no company (the debounced
                    // handler passes null) and the reply names one. A query made with an explicit
                    // code stores the reply directly.
                    if (TextUtils.isEmpty(cpCode) && result.packageInfo != null && !TextUtils.isEmpty(result.packageInfo.partnerCode)) {
                        checkAndImportCpCode = result.packageInfo.partnerCode;
                    }
                    if (TextUtils.isEmpty(checkAndImportCpCode)) {
                        setSearchResult(result);
                        applySearchResult(result);
                    } else {
                        // 借助js bridge异步执行一次入库校验
                        String finalCheckAndImportCpCode = checkAndImportCpCode;
                        // mailNo here is the queried number, which the branch above proved equals
                        // currentMailNo.
                        checkInPackageListViaJs(mailNo, finalCheckAndImportCpCode, result, new DealQueryResultAfterJsCheck() {
                            @Override
                            public void onQueryResultAfterJsCheck(SearchPackageInfoData searchPackageInfoData) {
                                setSearchResult(searchPackageInfoData);
                                applySearchResult(searchPackageInfoData);
                            }
                        });
                    }
                } else {
                    // Both a null reply and a stale reply clear the stored result and the view.
                    setSearchResult(null);
                    applySearchResult(null);
                }
            }
        });
    }

    /**
     * 更新查询结果
     * @param result 查询结果
     */
    private void updateSearchResult(SearchPackageInfoData result) {
        // The view is updated first. A pending remark is applied only if no current remark
        // matches, a result exists, its number equals the remark's number and the package is not
        // yet in the list.
        view.updateSearchResult(result);
        RemarkInfo _saveRemarkInfo = getRemarkInfo();

        if (pendingRemarkInfo != null && _saveRemarkInfo == null) {

            SearchPackageInfoData searchPackageInfoData = getSearchResult();
            if (searchPackageInfoData == null) {
                return ;
            }

            boolean inPkgList = (searchPackageInfoData.packageInfo != null && searchPackageInfoData.packageInfo.inPackageList);

            if ((searchPackageInfoData.mailNo != null
                    && searchPackageInfoData.mailNo.equals(pendingRemarkInfo.mailNo)
                    && !inPkgList)) {
                // Clearing the pending remark after use keeps it from being applied to a later
                // result.
                updateRemarkInfo(pendingRemarkInfo);
                pendingRemarkInfo = null;
            }
        }
    }

    public void setupPastePopLayout() {
        // This local bridge shadows the field. The text is requested now and again on each
        // instance change, so it can be fetched more than once.
        JSBridge jsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, new BFInstanceManager.GetJsBridgeCallback() {
            @Override
            public void instanceStateChange(JSBridge jsBridge) {
                getSearchTapText(jsBridge);
            }
        });
        getSearchTapText(jsBridge);
    }

    private void getSearchTapText(final JSBridge jsBridge) {
        if (jsBridge != null) {
            // getSearchTapText takes no arguments; the reply is a JSON string.
            jsBridge.invokeJSAsyncMethod("PackageSearchManager", "getSearchTapText", null, new NaitveCallback() {
                @Override
                public void invoke(String data) {
                    MilavanLog.d(TAG, "getSearchTapText:" + data);
                    com.alibaba.fastjson.JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(data);
                    // Only a reply with success true and both text and mailNo non-empty reaches
                    // the view; anything else is dropped silently.
                    if (jsonObject != null && Boolean.TRUE.equals(jsonObject.getBoolean("success"))) {
                        String text = jsonObject.getString("text");
                        String mailNo = jsonObject.getString("mailNo");
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mailNo) ) {
                            // The view call and the MailNoParsedEvent post are moved onto the UI
                            // thread.
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setParseContent(jsBridge, text, mailNo);
                                    EventBus.getDefault().post(new MailNoParsedEvent(mailNo));
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void refreshQueryHistory() {
        // Reads the full recent-query list each time; no caching happens here.
        view.refreshQueryHistory(getRecentQueryList());
    }

    public void openCompanySelect(Context context, String companyCode) {
        CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle(companyCode);
        // When a result with package info exists, its company is offered as the only
        // recommendation; otherwise the list is empty.
        ArrayList<LogisticCompanyInfoData> recommendCompanies = new ArrayList<LogisticCompanyInfoData>();
        if(null != getSearchResult() && null != getSearchResult().packageInfo){
            LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
            logisticCompanyInfoData.companyCode = getSearchResult().packageInfo.partnerCode;
            logisticCompanyInfoData.companyName = getSearchResult().packageInfo.partnerName;
            recommendCompanies.add(logisticCompanyInfoData);
        }
        expressCompanyBundle.recommendCompanies = recommendCompanies;

        Bundle bundle = new Bundle();
        bundle.putString("last_select", "");
        // The CompanySelectEvent handler above matches this value to know the pick belongs to this
        // page.
        bundle.putString("from", "from_query_page");
        bundle.putSerializable("express_company", expressCompanyBundle);

        Router.from(context).withExtras(bundle).toUri("guoguo://go/select_company");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before cancelling, so callbacks that are already running see it and skip
        // the view.
        isDestroy = true;
        // Passing null removes every pending debounced query.
        messageHandler.removeCallbacksAndMessages(null);
        packageImportHelper.cancelPendingCheck();
    }

    /**
     * Suppresses lint's warning about a non-static inner Handler, which holds a reference to the
     * presenter; onDestroy removes its messages.
     */
    @SuppressLint("HandlerLeak")
    public class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_QUERY_MAIL_NO) {
                // A null company sends the query down the JS list-check path when the reply names
                // a company.
                queryPackageInfo((String)msg.obj, null);
                view.ctrlClick("inputbox_inputbyhand_click");
            }
        }
    }

    /**
     * 添加到管裹
     */
    public void addPackage() {
        SearchPackageInfoData result = getSearchResult();
        // Nothing to import without a stored result that carries package info.
        if (result == null || result.packageInfo == null) {
            return;
        }

        String mailNo = result.mailNo;
        String cpCode = result.packageInfo.partnerCode;

        // The stored number and company, the source id from setQuerySourceId and any matching
        // remark go into the import request.
        PackageImportHelper.PackageQueryParams request = PackageImportHelper.PackageQueryParams.of(mailNo, cpCode)
                .withQuerySourceId(querySourceId)
                .withRemarkInfo(getRemarkInfo());

        // The button stays loading until the import fails or checkPackageAndImport's callback
        // runs.
        view.setImportActionBtnLoading(true, "正在添加中...");
        packageImportHelper.importPackage(request, new PackageImportHelper.PackageImportCallback() {
            @Override
            public void onImportResult(QueryAddPackResult result) {
                if (isDestroy) {
                    return;
                }
                // A successful import is followed by a list check rather than finishing at once.
                if (result != null && result.result) {
                    checkPackageAndImport(mailNo, cpCode);
                }  else {
                    view.setImportActionBtnLoading(false, "");
                    // A null reply is shown as a network error; otherwise the server's errorMsg is
                    // shown.
                    String message = (result == null ? "网络异常，请稍后重试" : result.errorMsg);
                    view.showToast(message);
                }
            }
        });
    }

    /**
     * 查询是否在管理中
     */
    public void checkInPackageListViaJs(final String mailNo, final String cpCode, final SearchPackageInfoData searchPackageInfoData, final DealQueryResultAfterJsCheck dealQueryResultAfterJsCheck) {
        // On null data or a null callback it returns without calling back, so the caller's result
        // is never stored.
        if (searchPackageInfoData == null || dealQueryResultAfterJsCheck == null) {
            return ;
        }

        // Without a bridge the data passes through unchanged, inPackageList untouched, and the
        // miss is tracked.
        if (jsBridge == null) {
            MilavanLog.d(TAG, "jsCheckIsInPackageList:jsBridge is null:(mailNO)" + mailNo + "(cpCode)" + cpCode);
            PageTracker.trackEvent("Page_CNMailImport", "jsCheckIsInPackageList_null");
            dealQueryResultAfterJsCheck.onQueryResultAfterJsCheck(searchPackageInfoData);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mailNo", mailNo);
        map.put("cpCode", cpCode);

        // js回调与超时兜底只处理其中先到的一个
        final boolean[] handled = new boolean[] {false};
        jsBridge.invokeJSAsyncMethod("packageList", "checkInPackageList", map,
                new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        MilavanLog.d(TAG, "checkInPackageList:" + s);
                        if (handled[0]) {
                            return;
                        }
                        handled[0] = true;
                        // Any missing, non-boolean or unparseable reply counts as not in the list.
                        Boolean result = Boolean.FALSE;
                        com.alibaba.fastjson.JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(s);
                        if ( jsonObject != null) {
                            Boolean isInPackageList = jsonObject.getBoolean("isInPackageList");
                            if(isInPackageList != null) {
                                result = isInPackageList;
                            }
                        }
                        if (searchPackageInfoData.packageInfo == null) {
                            searchPackageInfoData.packageInfo = new SearchPackageInfoData.PackageInfo();
                        }
                        // The caller's object is modified in place before it is handed back.
                        searchPackageInfoData.packageInfo.inPackageList = result;
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealQueryResultAfterJsCheck.onQueryResultAfterJsCheck(searchPackageInfoData);
                            }
                        });
                    }
                });
        // After 2000 ms without a JS reply, the data is passed on as is, leaving inPackageList
        // unchanged.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!handled[0]) {
                    handled[0] = true;
                    dealQueryResultAfterJsCheck.onQueryResultAfterJsCheck(searchPackageInfoData);
                }
            }
        }, 2000);
    }

    /**
     * 查询入库结果并展示
     */
    private void checkPackageAndImport(final String mailNo, final String cpCode) {
        // check package exist or not
        packageImportHelper.checkPackageInList(mailNo, cpCode, new PackageImportHelper.CheckPackageInListCallback() {
            // The outcome is reported before the destroy check, so it is recorded even after the
            // page is gone. On success a PackageAddedEvent is posted and the page closes.
            // Otherwise the user is told the add succeeded but may show later, and the package is
            // re-queried with its known company, which skips the JS check.
            @Override
            public void onCheckResult(String mailNo, String cpCode, boolean isSuccess) {
                // 上报查询结果
                PackageImportHelper.reportSaveListResult(isSuccess, mailNo, cpCode);
                if (isDestroy) {
                    return;
                }
                view.setImportActionBtnLoading(false, "");
                if (isSuccess) {
                    EventBus.getDefault().post(new PackageAddedEvent(mailNo, cpCode));
                    view.showToast("添加成功");
                    view.finish();
                } else {
                    PageTracker.trackEvent("Page_CNMailImport", "import_timeout");
                    view.showToast("添加成功，请稍后查看");
                    queryPackageInfo(mailNo, cpCode);
                }
            }
        });
    }



    /**
     * 设置运单号查询的记录id，以此来区分不同来源
     * @param querySourceId 不同来源id
     */
    public void setQuerySourceId(String querySourceId) {
        // Kept until addPackage reads it into the import request.
        this.querySourceId = querySourceId;
    }

    /**
     * 设置理由
     */
    public void updateRemarkInfo(RemarkInfo remarkInfo) {
        // A null remark clears the current remark. A remark for a number other than the stored
        // result's is ignored without updating the view.
        if (remarkInfo == null) {
            currentRemarkInfo = null;
            return;
        }
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        if (searchPackageInfoData != null && searchPackageInfoData.mailNo != null
                && searchPackageInfoData.mailNo.equals(remarkInfo.mailNo)) {
            currentRemarkInfo = remarkInfo;
            view.updateRemarkInfo();
        }
    }

    public RemarkInfo getRemarkInfo() {
        RemarkInfo readRemarkInfo = null;
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        // Guards against carrying one package's remark over to a different number once the stored
        // result changes.
        if (searchPackageInfoData != null && currentRemarkInfo != null
                && searchPackageInfoData.mailNo != null
                && searchPackageInfoData.mailNo.equals(currentRemarkInfo.mailNo)) {
            readRemarkInfo = currentRemarkInfo;
        }
        return readRemarkInfo;
    }

    /**
     * 编辑理由
     */
    public void editRemark(Context context) {
        if(context == null) {
            return;
        }
        SearchPackageInfoData searchResult = getSearchResult();
        // Editing needs a stored result. Without package info the new remark is left with empty
        // fields.
        if(searchResult == null) {
            return;
        }
        SearchPackageInfoData.PackageInfo packageInfo = searchResult.packageInfo;
        RemarkInfo remarkInfo = getRemarkInfo();
        // With no matching current remark, a new one is seeded from the package's partner and
        // remark fields.
        if(remarkInfo == null) {
            remarkInfo = new RemarkInfo();
            if(packageInfo != null) {
                remarkInfo.cpCode = packageInfo.partnerCode;
                remarkInfo.mailNo = searchResult.mailNo;
                remarkInfo.packageId = packageInfo.packageId;
                remarkInfo.remarkText = packageInfo.userRemark;
                remarkInfo.packageImageUrl = packageInfo.partnerLogoUrl;
                remarkInfo.remarkImageUrl = packageInfo.remarkPictureURL;
                remarkInfo.remarkImageText = packageInfo.remarkPictureText;
                remarkInfo.remarkTempId = packageInfo.remarkTemplateId;
                remarkInfo.remarkImageBgUrl = packageInfo.remarkBackgroundImageURL;
                remarkInfo.remarkTag = packageInfo.remarkTag;
            }
        }
        // Edit mode is on unless the package is known to be in the list. For example,
        // inPackageList true gives isEditMode false, and missing package info gives true.
        remarkInfo.isEditMode = !(packageInfo != null && packageInfo.inPackageList);
        remarkInfo.disableTagRemark = V840HomePageABMgr.getInstance().isDisableTagRemark();

        PackageRemarkManager packageRemarkManager = PackageRemarkManager.getInstance(context)
                .setRemarkCallback(new PackageRemarkManager.RemarkCallback() {
                    @Override
                    public void onResult(PackageRemarkManager.RemarkResult result) {
                        if(result == null) {
                            return;
                        }
                        if(result.success) {
                            // A successful edit goes through updateRemarkInfo, so it is kept only
                            // if it still matches the stored result.
                            updateRemarkInfo(result.remarkInfo);
                            PageTracker.trackEvent(pageName, "remarks_success_display");
                        }
                    }
                });
        packageRemarkManager.editRemark(remarkInfo);
    }


    /**
     * 运单查询结果与入库校验的处理方式，回调给界面层Ui
     */
    public interface DealQueryResultAfterJsCheck {
        /**
         * js入库校验完成，结果回写searchPackageInfoData后，回传给调用方
         * @param searchPackageInfoData 待处理的查询结果+前端返回结果
         */
        void onQueryResultAfterJsCheck(SearchPackageInfoData searchPackageInfoData);
    }

    /**
     * 设置查询的结果
     */
    private void setSearchResult(SearchPackageInfoData searchResult) {
        // Only the query callbacks call this, and they call applySearchResult right after it so
        // the view follows the field.
        this.searchResult = searchResult;
    }

    /**
     * 将查询结果更新至UI层
     */
    private void applySearchResult(SearchPackageInfoData searchResult) {
        // Pushes the result to the view and applies any matching pending remark.
        updateSearchResult(searchResult);
    }

}
