/*
 * Wraps the package lookup, import and follow-up steps behind callback-style methods. Single and
 * multi-number lookups run as remote requests and return their results on the UI thread.
 * importPackages copies a PackageImportRequest into a PackageBatchNewRequester and records which
 * numbers succeeded. checkPackageInList and checkPackageListInList poll the package list topic on
 * a background task until the numbers appear, and share scheduledCheckTask, so starting either one
 * cancels whatever check is running. The pre-import methods wait for the HOMEPAGE JS bridge, then
 * call the page's preImportPackage method once per number.
 */
package com.milavan.wireless.components.ocr.presenter;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.ValueHolder;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.ocr.ScanConfigManager;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.MultiPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.MultiPackageSearchResponseData;
import com.milavan.wireless.ocr.manager.api.PackageBatchNewRequester;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.ocr.manager.api.newimport.QueryPackResultDTO;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

/**
 * 单号导入工具类
 * 包括快递百科查询、dorado订阅等流程
 */
public class PackageImportHelper {

    /**
     * When this is set, each method below passes its arguments to ipc$dispatch and returns right
     * away without running its own body; every anonymous and nested class has its own field of
     * this name, checked the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * This holds the check started last, or null once cancelled. It is replaced on every new check,
     * after the old one has been cancelled; a running check stops when it is no longer this one.
     */
    private volatile TaggedRunnable scheduledCheckTask;
    /**
     * Number of polls a check task makes before it reports "not found"; with the 500 ms sleep
     * after each miss, a check lasts at least 15 × 500 ms = 7.5 s plus query time.
     */
    private final int maxRetryCount = 15;
    /**
     * Limit used by preImportPackages while it collects items; see the loop there for how many
     * items actually pass.
     */
    private final int maxImportBatchSize = 9;
    private static final String TAG = "PackageImportHelper";

    /**
     * 多包裹查询结果回调
     */
    public interface QueryMultiPackageInfoCallback {
        void onQueryResult(String trace, List<SearchPackageInfoData> list, String extendTip);
    }

    /**
     * 查询包查询结果回调
     */
    public interface QueryQueryPackageInfoCallback {
        void onQueryResult(SearchPackageInfoData searchPackageInfoData);
    }

    /**
     * 单号入库结果回调
     */
    public interface PackageImportCallback {
        void onImportResult(QueryAddPackResult queryAddPackResult);
    }

    /**
     * 单号预挂载回调
     */
    public interface PreImportCallback {
        void onResult(boolean success);
    }

    /**
     * 订阅回调
     */
    public interface CheckPackageInListCallback {
        /**
         * exists is true when the polled query returned a non-null first row, and false after
         * every retry missed; mailNo and cpCode are echoed back unchanged.
         */
        void onCheckResult(String mailNo, String cpCode, boolean exists);
    }

    /**
     * 多包裹订阅回调
     */
    public interface CheckPackageListInListCallback {
        /**
         * Receives the whole query result array on a hit, or null after every retry missed.
         */
        void onCheckResultList(JSONArray dataResults);
    }



    //预加载
    public static  void preImportPackageWithBridge(PackageImportHelper helper,JSBridge jsBridge, String mailNo, String cpCode, PreImportCallback callback) {

        // Static entry point that forwards to the private invokePreImportJs of the given helper,
        // so helper must not be null.
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("4c502150", new Object[]{helper, jsBridge, mailNo, cpCode, callback});
            return;
        }

        helper.invokePreImportJs(jsBridge, mailNo, cpCode, callback);
    }

    /**
     * 查询快递百科多包查询结果
     *
     * @param trace            链路id
     * @param mailNo           单号
     * @param queryMultiResultCallback 结果回调
     */
    public void queryMultiPackageInfo(final String trace, String mailNo, final QueryMultiPackageInfoCallback queryMultiResultCallback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a2b50611", new Object[]{this, trace, mailNo, queryMultiResultCallback});
            return;
        }

        // With no callback there is nowhere to report, so no request is sent.
        if (queryMultiResultCallback == null) {
            return;
        }
        // An empty number is answered at once on the calling thread, not posted to the UI thread,
        // with both list and tip null.
        if (TextUtils.isEmpty(mailNo)) {
            queryMultiResultCallback.onQueryResult(trace, null, null);
            return;
        }

        QueryCpByMailNoApi.searchMultiPackage(mailNo, new IRemoteListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("7aa9dc19", new Object[]{this, requestType, mtopResponse, baseOutDo, o});
                    return;
                }

                // The remote result is handed to the UI thread, so the callback always runs there
                // for requests that were actually sent.
                ServiceLocator.INSTANCE.getUIHandle().postTaskToUIThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        String extendTip = null;
                        List<SearchPackageInfoData> resultList = null;
                        // Any response of another type, or one without business data, leaves both
                        // list and tip null.
                        if (baseOutDo instanceof MultiPackageSearchResponse) {
                            MultiPackageSearchResponseData.DataInner businessData = ((MultiPackageSearchResponse) baseOutDo).getBusinessData();
                            if (businessData != null) {
                                resultList = businessData.searchPackageDTOList;
                                extendTip = businessData.extendTips;
                            }
                        }
                        // A fixed hint is supplied only when the server gave neither a tip nor any
                        // results; a server tip is kept even if the list is empty.
                        if (TextUtils.isEmpty(extendTip) && (resultList == null || resultList.isEmpty())) {
                            extendTip = "未识别有效运单号，请检查";
                        }
                        queryMultiResultCallback.onQueryResult(trace, resultList, extendTip);
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("d8806274", new Object[]{this, requestType, mtopResponse, o});
                    return;
                }

                ServiceLocator.INSTANCE.getUIHandle().postTaskToUIThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // On error the list is null and a fixed retry-later message is passed as
                        // the tip.
                        queryMultiResultCallback.onQueryResult(trace, null, "查询失败请稍后再试~");
                    }
                });
            }
        });
    }

    /**
     * 根据单号查询快递百科结果
     *
     * @param mailNo   单号
     * @param cpCode   物流商code
     * @param callback 回调
     */
    public void queryPackageInfo(String mailNo, String cpCode, final QueryQueryPackageInfoCallback callback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("95bda460", new Object[]{this, mailNo, cpCode, callback});
            return;
        }

        // Without a callback the lookup is skipped entirely.
        if (callback == null) {
            return;
        }
        // An empty number is answered synchronously with null on the calling thread.
        if (TextUtils.isEmpty(mailNo)) {
            callback.onQueryResult(null);
            return;
        }

        QueryCpByMailNoApi.searchPackageInMiniapp(mailNo, cpCode, new IRemoteListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("7aa9dc19", new Object[]{this, i, mtopResponse, baseOutDo, o});
                    return;
                }

                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // A wrong response type or missing business data both fall through to the
                        // null result below.
                        if (baseOutDo instanceof MtopMilavanNbopenMiniappPackageSearchResponse) {
                            SearchPackageInfoData businessData = ((MtopMilavanNbopenMiniappPackageSearchResponse) baseOutDo).getBusinessData();
                            if (businessData != null) {
                                // The queried number is written back into the result before it is
                                // returned, so callers can match it to their input.
                                businessData.customer_original_mailno_string = mailNo;
                                callback.onQueryResult(businessData);
                                return;
                            }
                        }
                        callback.onQueryResult(null);
                    }
                });

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("d8806274", new Object[]{this, i, mtopResponse, o});
                    return;
                }

                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // Network errors are reported the same way as an empty result, with null.
                        callback.onQueryResult(null);
                    }
                });
            }
        });
    }

    /**
     * 多包裹入库请求类，可一次性加入多个单号
     */
    public static class PackageImportRequest {

        public static transient volatile IpChange $ipChange;

        /**
         * Starts as an empty list; setPackageList can replace it, even with null, which
         * importPackages treats as an empty request.
         */
        public List<PackageItem2> packageList = new ArrayList<>();

        public String querySourceId;

        public PackageImportTracer tracer;

        /**
         * Factory that stores the tracer and source id and leaves the package list empty.
         */
        public static PackageImportRequest create(PackageImportTracer tracer, String querySourceId) {

            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (PackageImportRequest) change.ipc$dispatch("fba9d663", new Object[]{tracer, querySourceId});
            }

            PackageImportRequest request = new PackageImportRequest();
            request.tracer = tracer;
            request.querySourceId = querySourceId;
            return request;
        }

        /**
         * Replaces the list reference itself, so later addPackage and addItem calls modify the
         * list passed in here.
         */
        public void setPackageList(List<PackageItem2> packageList) {

            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("3d24eeba", new Object[]{this, packageList});
                return;
            }

            this.packageList = packageList;
        }

        /**
         * Appends without checking its arguments; returns this so calls can be chained.
         */
        public PackageImportRequest addPackage(String mailNo, String cpCode, RemarkInfo remarkInfo) {

            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (PackageImportRequest) change.ipc$dispatch("5766d2e5", new Object[]{this, mailNo, cpCode, remarkInfo});
            }

            packageList.add(new PackageItem2(mailNo, cpCode, remarkInfo));
            return this;
        }

        public PackageImportRequest addItem(PackageItem2 item) {

            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (PackageImportRequest) change.ipc$dispatch("40c31093", new Object[]{this, item});
            }

            // A null item is skipped, unlike addPackage, and the request is still returned for
            // chaining.
            if (item != null) {
                packageList.add(item);
            }
            return this;
        }

        /**
         * One entry of the import request: number, carrier code and optional remark, all stored as
         * given.
         */
        public static class PackageItem2 {
            public static transient volatile IpChange $ipChange;

            public String mailNo;
            public String cpCode;

            public RemarkInfo remarkInfo;

            public PackageItem2(String mailNo, String cpCode, RemarkInfo remarkInfo) {
                this.mailNo = mailNo;
                this.cpCode = cpCode;
                this.remarkInfo = remarkInfo;
            }
        }
    }

    /**
     * 真正的单号入库请求
     *
     * @param packageImportRequest 入库请求
     * @param packageImportCallback     入库回调
     */
    public void importPackages(PackageImportRequest packageImportRequest, final PackageImportCallback packageImportCallback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("78dba999", new Object[]{this, packageImportRequest, packageImportCallback});
            return;
        }

        // Without a callback nothing is imported and no event is tracked.
        if (packageImportCallback == null) {
            return;
        }
        // A null request, a null list or an empty list is answered synchronously with a null
        // result, before any tracking.
        if (packageImportRequest == null || packageImportRequest.packageList == null || packageImportRequest.packageList.isEmpty()) {
            packageImportCallback.onImportResult(null);
            return;
        }

        StatisticsTracker.trackEvent("Page_CNHome", "importPackageToList");
        // Items are copied into the batch requester in list order, together with the request's
        // source id and tracer.
        PackageBatchNewRequester requester = new PackageBatchNewRequester(packageImportRequest.querySourceId, packageImportRequest.tracer);
        for (PackageImportRequest.PackageItem2 item : packageImportRequest.packageList) {
            requester.addPackage(item.mailNo, item.cpCode, item.remarkInfo);
        }
        requester.startImport(new PackageBatchNewRequester.PackageImportCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onImportResult(@NonNull QueryAddPackResult queryAddPackResult) {

                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("b337d63a", new Object[]{this, queryAddPackResult});
                    return;
                }

                // The callback's result is marked non-null and its success list is used without a
                // null check.
                List<QueryPackResultDTO> successResult = queryAddPackResult.getSuccessResult();
                if (successResult.isEmpty()) {
                    StatisticsTracker.trackEvent("Page_CNHome", "importPackageToList_failed");
                } else {
                    // Each successfully imported number is recorded in ScanConfigManager before
                    // the caller hears of the result.
                    for (QueryPackResultDTO resultDTO : successResult) {
                        ScanConfigManager.INSTANCE.markPackageImportSuccess(resultDTO.mailNo);
                    }
                    StatisticsTracker.trackEvent("Page_CNHome", "importPackageToList_success");
                }
                // The caller receives the full result, successes and failures alike, after
                // tracking is done.
                packageImportCallback.onImportResult(queryAddPackResult);
            }
        });
    }

    /**
     * Dorado订阅查询
     */
    public void checkPackageInList(final String mailNo, final String cpCode, final CheckPackageInListCallback callback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("9e104271", new Object[]{this, mailNo, cpCode, callback});
            return;
        }

        // Cancels any earlier check of either kind before the new one is stored, so at most one
        // task counts as current.
        cancelScheduledCheck();
        scheduledCheckTask = new TaggedRunnable("waitPushToPackageToList") {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // i counts down from 15 to 1, so maxRetryCount - i passes the attempt index 0..14
                // to the query for reporting.
                for (int i = maxRetryCount; i > 0; i--) {
                    boolean exists = queryPackageExists(mailNo, cpCode, maxRetryCount - i);
                    // The query may take a while, so the task checks right after it whether it was
                    // replaced or cancelled, and then exits without any callback.
                    if (scheduledCheckTask != this) {
                        return;
                    }
                    // A hit posts true to the UI thread and ends the loop at once, so no further
                    // sleeps or queries follow.
                    if (exists) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if (change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                callback.onCheckResult(mailNo, cpCode, true);
                            }
                        });
                        return;
                    }
                    // Pause between polls; this sleep blocks the background task thread, not the
                    // UI thread.
                    SystemClock.sleep(500);
                    // Checked again after the sleep so a check cancelled while waiting never calls
                    // unsubscribeTopics or the callback.
                    if (scheduledCheckTask != this) {
                        return;
                    }
                    // 剩余次数为偶数时触发一次刷新
                    if ((i - 1) % 2 == 0 && RuntimeUtils.isLogin()) {
                        // (i - 1) is even for i = 15, 13, ..., 1, so this runs after attempts 0,
                        // 2, ..., 14, eight times in total when every poll misses, and only while
                        // the user is logged in.
                        DoradoTopicInitializer.unsubscribeTopics();
                    }
                }

                // Reached only after all 15 polls missed and the task is still the current one, so
                // false is reported exactly once.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        callback.onCheckResult(mailNo, cpCode, false);

                    }
                });
            }
        };
        // The same reference that was stored is executed, so the identity checks inside the task
        // compare against the value set here.
        TaskManager.getInstance().execute(scheduledCheckTask);
    }

    /**
     * Can also be called on its own to stop a pending check; a result that the task already posted
     * to the UI thread before this call is still delivered.
     */
    public void cancelScheduledCheck() {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("bffb4bfa", new Object[]{this});
            return;
        }

        // Any failure to cancel is ignored. A task that is no longer scheduledCheckTask returns at
        // its next check without a callback.
        try {
            if (scheduledCheckTask != null) {
                TaskManager.getInstance().cancel(scheduledCheckTask);
                scheduledCheckTask = null;
            }
        } catch (Throwable t) {

        }
    }

    /**
     * 多个包裹订阅
     */
    public void checkPackageListInList(final List<String> mailNos, final CheckPackageListInListCallback callback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("39e43d90", new Object[]{this, mailNos, callback});
            return;
        }

        // Shares scheduledCheckTask with checkPackageInList, so a list check and a single check
        // cancel each other.
        cancelScheduledCheck();
        scheduledCheckTask = new TaggedRunnable("waitPushToPackageToList") {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {

                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // Same retry schedule as the single check: attempt indexes 0..14, a 500 ms sleep
                // after each miss, and eight unsubscribeTopics calls in total when logged in.
                for (int i = maxRetryCount; i > 0; i--) {
                    // mailNos must not be null, since queryPackageListExists reads its size; the
                    // array is captured as final so the UI runnable can deliver it.
                    final JSONArray dataResults = queryPackageListExists(mailNos,maxRetryCount - i);
                    if (scheduledCheckTask != this) {
                        return;
                    }
                    // Counts as found when the first row is non-null; the whole array is
                    // delivered, so callers must work out for themselves which numbers are
                    // present.
                    if (dataResults != null && dataResults.size() > 0 && dataResults.get(0) != null) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if (change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                callback.onCheckResultList(dataResults);
                            }
                        });
                        return;
                    }
                    SystemClock.sleep(500);
                    if (scheduledCheckTask != this) {
                        return;
                    }
                    // 剩余次数为偶数时触发一次刷新
                    if ((i - 1) % 2 == 0 && RuntimeUtils.isLogin()) {
                        DoradoTopicInitializer.unsubscribeTopics();
                    }
                }

                UIThreadUtil.runOnUiThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // After 15 misses the callback gets null rather than an empty array.
                        callback.onCheckResultList(null);
                    }
                });
            }
        };
        TaskManager.getInstance().execute(scheduledCheckTask);
    }


    /**
     * Runs the query synchronously and returns only after it finishes, so the check tasks call it
     * from their background thread.
     */
    public static boolean queryPackageExists(String mailNo, String cpCode, int retryCount) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("72b49ea6", new Object[]{mailNo, cpCode, retryCount});
        }

        HybridDoradoApi doradoApi = new HybridDoradoApi();
        DoradoQueryModel doradoQueryModel = new DoradoQueryModel();
        doradoQueryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        // Both values are escaped before being put into the quoted SQL text; a null value is
        // formatted as the text null, giving mail_no='null'.
        doradoQueryModel.where = String.format("where mail_no='%s' and partner_code='%s'", escapeSqlString(mailNo), escapeSqlString(cpCode));
        JSONArray result = doradoApi.query(doradoQueryModel);
        // Only the first row is inspected; a result with rows but a null first entry counts as a
        // miss.
        boolean success = result != null && result.size() > 0 && result.get(0) != null;
        // Every poll is reported, hits and misses alike, with the where clause and the attempt
        // index.
        reportSaveResult(success, doradoQueryModel.where, retryCount);
        return success;
    }

    //多包结果
    public static JSONArray queryPackageListExists(List<String> mailNos, int retryCount){

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (JSONArray) change.ipc$dispatch("4fb8183c", new Object[]{mailNos, retryCount});
        }

        //将集合转成 (1,2)
        StringBuilder mailNosBuilder = new StringBuilder();
        // Builds a parenthesized, quoted list, e.g. ["A1","B'2"] becomes ('A1','B''2'); an empty
        // list gives () with no entries.
        mailNosBuilder.append("(");
        for (int i = 0; i < mailNos.size(); i++) {
            mailNosBuilder.append("'").append(escapeSqlString(mailNos.get(i))).append("'");
            if (i != (mailNos.size() - 1)) {
                mailNosBuilder.append(",");
            }
        }
        mailNosBuilder.append(")");
        String mailNo = mailNosBuilder.toString();

        HybridDoradoApi doradoApi = new HybridDoradoApi();
        DoradoQueryModel doradoQueryModel = new DoradoQueryModel();
        doradoQueryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        // Matches on mail_no only, with no partner_code condition, unlike the single-number query.
        doradoQueryModel.where = String.format("where mail_no in %s ", mailNo);
        JSONArray jsonArray = doradoApi.query(doradoQueryModel);

        // The same first-row test as the single query decides what is reported, but the raw array
        // is returned either way, including null.
        boolean success = jsonArray != null && jsonArray.size() > 0 && jsonArray.get(0) != null;
        reportSaveResult(success, doradoQueryModel.where, retryCount);
        return jsonArray;
    }

    /**
     * Doubles each single quote so it stays inside the quoted SQL string, e.g. O'Neil becomes
     * O''Neil; null passes through as null.
     */
    private static String escapeSqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void reportSaveListRate(boolean success, String query, String cpCode) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("ff1ecc1b", new Object[]{success, query, cpCode});
            return;
        }

        // An empty carrier code is replaced with OTHER before it is used in the dimension or as
        // the failure argument.
        if (TextUtils.isEmpty(cpCode)){
            cpCode = "OTHER";
        }
        // The code is appended only when query is non-empty, e.g. query "x" with cpCode "" gives
        // cpCode$OTHER, while an empty query gives just cpCode$.
        String dimension = "cpCode$";
        if (!TextUtils.isEmpty(query)) {
            dimension += cpCode;
        }
        if (success) {
            AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_save_list_success_rate", dimension);
        } else {
            // On failure the carrier code is passed as an extra argument next to the same
            // dimension string.
            AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_save_list_success_rate", cpCode, "None", dimension);
        }
    }

    /**
     * Records one polling attempt under the same monitor point with the query text and attempt
     * index as parameters; failures use an empty error code and UNKNOWN.
     */
    public static void reportSaveResult(boolean success, String query, int retryCount) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("ec163f8d", new Object[]{success, query, retryCount});
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("retryCount", String.valueOf(retryCount));
        if (success) {
            MonitorManager.getInstance().recordSuccess("CN_Package_Search", "Search_Package_Save", params);
        } else {
            MonitorManager.getInstance().recordFailure("CN_Package_Search", "Search_Package_Save", "", "UNKNOWN", params);
        }
    }

    /**
     * 入库完成后调用快递百科预挂载
     *
     * @param importDTO    入库结果，用于获取mailNo
     * @param preCallback  预挂载回调，没有可预挂载的单号时直接回调false
     */
    public void preImportPackages(final List<QueryPackResultDTO> importDTO, final PreImportCallback preCallback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("3296768f", new Object[]{this, importDTO, preCallback});
            return;
        }

        // Without a callback nothing is sent to the bridge.
        if (preCallback == null) {
            return;
        }
        // A null or empty import result means there is nothing to pre-import, so false is reported
        // synchronously.
        if (importDTO == null || importDTO.isEmpty()) {

            preCallback.onResult(false);
            return;
        }
        final List<QueryPackResultDTO> matched = new ArrayList<>();
        for (QueryPackResultDTO item : importDTO) {
            // The size check runs before an item is added, so sizes 0 through 9 pass and at most
            // ten items are collected.
            if (matched.size() > maxImportBatchSize) {
                break;
            }
            // Skips null items, failed imports, numbers already in the list, and items missing a
            // number or carrier code.
            if (item == null || !item.success || item.inPackageList
                    || TextUtils.isEmpty(item.mailNo) || TextUtils.isEmpty(item.cpCode)) {
                continue;
            }
            matched.add(item);
        }
        // Captured as final so the per-item callbacks can compare their count against it.
        final int matchedCount = matched.size();
        if (matchedCount == 0) {
            preCallback.onResult(false);
            return;
        }

        // The JS calls wait until the HOMEPAGE bridge is ready; until then, preCallback does not
        // fire.
        BFInstanceManager.getInstance().whenBridgeReady(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, new BFInstanceManager.GetJsBridgeCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void instanceStateChange(JSBridge jsBridge) {

                IpChange change1 = $ipChange;
                if (change1 instanceof IpChange) {
                    change1.ipc$dispatch("7144b5da", new Object[]{this, jsBridge});
                    return;
                }

                // Shared counter for the per-item callbacks; it counts replies, not successful
                // ones.
                final ValueHolder<Integer> counter = new ValueHolder<>(0);
                for (QueryPackResultDTO seed : matched) {
                    preImportPackageWithBridge(PackageImportHelper.this,jsBridge, seed.mailNo, seed.cpCode, new PreImportCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onResult(boolean success) {

                            IpChange change2 = $ipChange;
                            if (change2 instanceof IpChange) {
                                change2.ipc$dispatch("f9b609d1", new Object[]{this, success});
                                return;
                            }

                            // Each reply increments the counter, whatever its success value.
                            counter.update(counter.getValue() + 1);
                            // Once replies equal the number of matched items, true is reported
                            // even if some or all of them returned false; if any reply never
                            // arrives, preCallback is never called.
                            if (counter.getValue() >= matchedCount) {

                                preCallback.onResult(true);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 调用快递百科预挂载
     */
    public void preImportPackage(final String mailNo, final String cpCode, final PreImportCallback callback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("e6b6ae4c", new Object[]{this, mailNo, cpCode, callback});
            return;
        }

        // Single-number version without filtering; the callback is handed straight through and may
        // be null, which invokePreImportJs tolerates.
        BFInstanceManager.getInstance().whenBridgeReady(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, new BFInstanceManager.GetJsBridgeCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void instanceStateChange(JSBridge jsBridge) {
                IpChange change1 = $ipChange;
                if (change1 instanceof IpChange) {
                    change1.ipc$dispatch("7144b5da", new Object[]{this, jsBridge});
                    return;
                }
                preImportPackageWithBridge(PackageImportHelper.this,jsBridge, mailNo, cpCode, callback);
            }
        });
    }

    /**
     * Calls the page's packageList.preImportPackage method asynchronously and turns the reply into
     * a boolean for the callback.
     */
    private void invokePreImportJs(JSBridge jsBridge, String mailNo, String cpCode, final PreImportCallback callback) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("501a032f", new Object[]{this, jsBridge, mailNo, cpCode, callback});
            return;
        }

        // The JS side receives exactly these two keys, even when their values are null.
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("cpCode", cpCode);

        jsBridge.invokeJSAsyncMethod("packageList",
                "preImportPackage", params,
                new NaitveCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void invoke(String returnContent) {

                        IpChange change = $ipChange;
                        if (change instanceof IpChange) {
                            change.ipc$dispatch("2c25509", new Object[]{this, returnContent});
                            return;
                        }

                        MilavanLog.i(TAG, "preImportPackage result:" + returnContent);
                        boolean result = false;
                        // Any exception during parsing, including a null or non-JSON reply where
                        // jsonObject is null, is caught and leaves result false.
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(returnContent);
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // Succeeds only when data exists and data.result is true; a missing
                            // data object or a missing result field both give false.
                            result = dataObj != null && dataObj.getBooleanValue("result");
                        } catch (Throwable e) {
                            MilavanLog.i(TAG, "parseObject error");
                        }

                        // The callback is optional here, so preImportPackage can be called without
                        // one.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
    }
}
