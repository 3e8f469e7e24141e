/*
 * Queries, imports and confirms packages for the package list. queryPackageInfo and importPackage
 * call remote services and deliver their answers on the UI thread. checkPackageInList and
 * checkPackageListInList poll the local Dorado package-list topic on a pool thread until the
 * package shows up or the retries run out. The two polling methods share the volatile
 * pendingCheck, so starting either one, or calling cancelPendingCheck, makes any earlier poll stop
 * at its next check and drop its result. The static helpers build the Dorado where clauses from
 * quoted literals and report each poll attempt and save outcome to monitoring.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.wireless.MonitorHelper;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.init.DataSyncInitializer;
import com.milavan.wireless.concurrent.ThreadPoolManager;
import com.milavan.wireless.ocr.manager.api.MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.RuntimeUtils;
import com.facebook.react.bridge.UiThreadUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TrackerUtil;

public class PackageImportHelper {

    /**
     * The poll that is currently allowed to report. It is volatile because callers write it while
     * the running poll reads it on a pool thread; a mismatch with the running task means that task
     * was cancelled or superseded.
     */
    private volatile com.milavan.wireless.concurrent.TaggedRunnable pendingCheck;

    /**
     * Maximum Dorado lookups per poll. With a 500 ms sleep after each miss, a poll that never
     * finds the package ends after about 15 × 0.5 s = 7.5 s plus query time.
     */
    private final int DEFAULT_RETRY_TIMES = 15;

    /**
     * 通过运单号及物流公司接口查询运单信息
     *
     * @param mailNo
     * @param cpCode
     * @param callback
     */
    public void queryPackageInfo(String mailNo, String cpCode, QueryQueryPackageInfoCallback callback) {
        if (callback == null) {
            return;
        }
        // An empty mail number returns null synchronously on the caller's thread, unlike the
        // remote paths, which post to the UI thread.
        if (TextUtils.isEmpty(mailNo)) {
            callback.onQueryResult(null);
            return;
        }
        QueryCpByMailNoApi.searchPackageInMiniapp(mailNo, cpCode, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null is delivered for an unexpected response type or missing business
                        // data; on a hit, the queried mailNo is stored in
                        // customer_original_mailno_string before delivery.
                        if (baseOutDo instanceof MtopMilavanNbopenMiniappPackageSearchResponse) {
                            MtopMilavanNbopenMiniappPackageSearchResponse result = (MtopMilavanNbopenMiniappPackageSearchResponse) baseOutDo;
                            SearchPackageInfoData searchPackageData = result.getBusinessData();
                            if (searchPackageData != null) {
                                searchPackageData.customer_original_mailno_string = mailNo;
                                callback.onQueryResult(searchPackageData);
                                return;
                            }
                        }
                        callback.onQueryResult(null);
                    }
                });
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(null);
                    }
                });
            }
        });
    }

    /**
     * 将Package加到包裹列表
     *
     * @param params
     * @param callback
     */
    public void importPackage(PackageQueryParams params, final PackageImportCallback callback) {
        if (callback == null) {
            return;
        }
        // The request is rejected only when both mailNo and cpCode are empty; either one is enough
        // to send it.
        if (params == null || (TextUtils.isEmpty(params.mailNo) && TextUtils.isEmpty(params.cpCode))) {
            callback.onImportResult(null);
            return;
        }
        final HashMap<String, String> utArgs = new HashMap<>();
        utArgs.put("mailNo", params.mailNo);
        utArgs.put("cpCode", params.cpCode);
        TrackerUtil.trackEvent("Page_CNHome", "importPackageToList", utArgs);
        //发送绑定Mtop请求
        QueryCpByMailNoApi.addPackageForQuery(params.mailNo, params.cpCode, params.remarkInfo, params.querySourceId, null, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解析mtop响应
                        if (baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) {
                            MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse result = (MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo;
                            QueryAddPackResult batchAddResult = result.getData();
                            // The response's data is passed through as is, without a null check.
                            callback.onImportResult(batchAddResult);
                        } else {
                            //解析失败会run这个
                            callback.onImportResult(null);
                        }
                    }
                });
                // This is tracked on the network callback thread right after posting, so it can be
                // logged before the UI callback runs.
                TrackerUtil.trackEvent("Page_CNHome", "importPackageToList_success", utArgs);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors still yield a non-null result carrying only the message, which
                        // lets callers tell a server error (errorMsg set) from a parse failure
                        // (null).
                        QueryAddPackResult batchAddResult = new QueryAddPackResult();
                        batchAddResult.errorMsg = QueryCpByMailNoApi.getErrorMessage(mtopResponse);
                        callback.onImportResult(batchAddResult);
                    }
                });
                TrackerUtil.trackEvent("Page_CNHome", "importPackageToList_failed", utArgs);
            }
        });
    }

    /**
     * 检查ExpressPackage是否存在于包裹列表
     *
     * @param mailNo
     * @param cpCode
     * @param callback
     */
    public void checkPackageInList(final String mailNo, final String cpCode, final CheckPackageInListCallback callback) {
        // Cancelling first ensures only this new poll can report: the old task is handed to the
        // pool's remove, and a running one sees pendingCheck changed at its next check.
        cancelPendingCheck();
        pendingCheck = new com.milavan.wireless.concurrent.TaggedRunnable("waitPushToPackageToList") {
            @Override
            public void run() {
                // count runs from 15 down to 1 and the attempt index passed on is 15 - count, so
                // attempts are logged as retry counts 0 through 14.
                int count = DEFAULT_RETRY_TIMES;
                while (count > 0) {
                    boolean exist = hasPackageInDorado(mailNo, cpCode, DEFAULT_RETRY_TIMES - count);
                    // Checked right after the blocking query, since the poll may have been
                    // cancelled or replaced while the query ran.
                    if (pendingCheck != this) {
                        return;
                    }
                    if (exist) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCheckResult(mailNo, cpCode, true);
                            }
                        });
                        return;
                    }
                    count--;
                    // Rechecked after the sleep so a cancelled poll neither triggers a sync nor
                    // runs another query.
                    SystemClock.sleep(500);
                    if (pendingCheck != this) {
                        return;
                    }
                    // For logged-in users a sync is triggered whenever count becomes even, after
                    // misses leaving count at 14, 12, … 2 and 0. That is eight syncs if all
                    // fifteen attempts miss.
                    if (count % 2 == 0 && RuntimeUtils.isLogin()) {
                        DataSyncInitializer.triggerSync();
                    }
                }
                // Reached only after all attempts missed without cancellation; the last miss still
                // sleeps 500 ms before false is reported.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckResult(mailNo, cpCode, false);
                    }
                });
            }
        };
        ThreadPoolManager.getInstance().execute(pendingCheck);
    }

    /**
     * 取消等待完成所有
     */
    public void cancelPendingCheck() {
        try {
            // Setting pendingCheck to null makes a running poll fail its identity checks and exit
            // without calling back.
            if (pendingCheck != null) {
                ThreadPoolManager.getInstance().remove(pendingCheck);
                pendingCheck = null;
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 检查ExpressPackage是否存在于包裹列表
     *
     * @param mailNos
     * @param callback
     */
    public void checkPackageListInList(final List<String> mailNos, final CheckPackageListInListCallback callback) {
        cancelPendingCheck();
        pendingCheck = new com.milavan.wireless.concurrent.TaggedRunnable("waitPushToPackageToList") {
            @Override
            public void run() {
                int count = DEFAULT_RETRY_TIMES;
                while (count > 0) {
                    // The whole result array is kept, not a yes/no, so the callback gets every
                    // matching row found on this attempt.
                    final JSONArray result = queryPackageList(mailNos, DEFAULT_RETRY_TIMES - count);
                    if (pendingCheck != this) {
                        return;
                    }
                    // Success needs only a non-null first row, so the poll stops as soon as any of
                    // the mail numbers is present, not when all of them are.
                    boolean exist = result != null && result.size() > 0 && result.get(0) != null;
                    if (exist) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCheckResultList(result);
                            }
                        });
                        return;
                    }
                    count--;
                    SystemClock.sleep(500);
                    if (pendingCheck != this) {
                        return;
                    }
                    if (count % 2 == 0 && RuntimeUtils.isLogin()) {
                        DataSyncInitializer.triggerSync();
                    }
                }
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null, rather than an empty array, signals that nothing appeared before
                        // the retries ran out.
                        callback.onCheckResultList(null);
                    }
                });
            }
        };
        ThreadPoolManager.getInstance().execute(pendingCheck);
    }

    public interface CheckPackageInListCallback {
        void onCheckResult(String mailNo, String cpCode, boolean isExistedPackage);
    }

    public interface CheckPackageListInListCallback {
        void onCheckResultList(JSONArray result);
    }


    public interface PackageImportCallback {
        void onImportResult(QueryAddPackResult result);
    }

    public interface QueryQueryPackageInfoCallback {
        void onQueryResult(SearchPackageInfoData result);
    }

    /**
     * Mutable parameter holder. of and the with methods return the same instance so calls chain,
     * and querySourceId and remarkInfo stay null unless set.
     */
    public static class PackageQueryParams {
        public String mailNo;
        public String cpCode;
        public String querySourceId;
        public RemarkInfo remarkInfo;

        public static PackageQueryParams of(String mailNo, String cpCode) {
            return new PackageQueryParams(mailNo, cpCode);
        }

        public PackageQueryParams(String mailNo, String cpCode) {
            this.mailNo = mailNo;
            this.cpCode = cpCode;
        }

        public PackageQueryParams withQuerySourceId(String querySourceId) {
            this.querySourceId = querySourceId;
            return this;
        }

        public PackageQueryParams withRemarkInfo(RemarkInfo remarkInfo) {
            this.remarkInfo = remarkInfo;
            return this;
        }
    }

    /**
     * Tracks whether the searched package already stands in the package list (the list check's
     * answer), with its mail number and company.
     */
    public static void reportSaveListResult(boolean inList, String mailNo, String cpCode) {
        HashMap<String, String> utArgs = new HashMap<>();
        utArgs.put("mailNo", mailNo);
        utArgs.put("cpCode", cpCode);
        utArgs.put("inList", String.valueOf(inList));
        TrackerUtil.trackEvent("Page_CNHome", "checkPackageInList", utArgs);
    }

    /**
     * Looks up one package in the local package-list topic by mail number and partner code, logs
     * the attempt under index time, and reports whether the first row is non-null. For example,
     * mailNo A1 and cpCode XY give the clause where mail_no='A1' and partner_code='XY'.
     */
    public static boolean hasPackageInDorado(String mailNo, String cpCode, int time) {
        HybridDoradoApi localCdssApi = new HybridDoradoApi();
        DoradoQueryModel queryModel = new DoradoQueryModel();
        queryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        // Values go through quoteLiteral, so a null argument is written as the unquoted word null
        // rather than 'null'.
        queryModel.where = String.format("where mail_no=%s and partner_code=%s", quoteLiteral(mailNo), quoteLiteral(cpCode));
        JSONArray result = localCdssApi.query(queryModel);
        boolean hasResult = result != null && result.size() > 0 && result.get(0) != null;
        logSaveResult(hasResult, queryModel.where, time);
        return hasResult;
    }

    /**
     * Builds an IN list of quoted mail numbers: [A1, B'2] gives where mail_no in ('A1','B''2'), an
     * empty list gives in (), and mailNos must not be null. The raw result is returned even when
     * empty, while only the presence flag is logged.
     */
    public static JSONArray queryPackageList(List<String> mailNos, int time) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (int i = 0; i < mailNos.size(); i++) {
            builder.append(quoteLiteral(mailNos.get(i)));
            if (i != mailNos.size() - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        String whereStr = builder.toString();
        HybridDoradoApi localCdssApi = new HybridDoradoApi();
        DoradoQueryModel queryModel = new DoradoQueryModel();
        queryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        queryModel.where = String.format("where mail_no in %s ", whereStr);
        JSONArray result = localCdssApi.query(queryModel);
        boolean hasResult = result != null && result.size() > 0 && result.get(0) != null;
        logSaveResult(hasResult, queryModel.where, time);
        return result;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so a'b becomes 'a''b' and
     * cannot end the literal early; null yields the unquoted word null.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Commits one sample to the single-search save-rate alarm. An empty partnerCode becomes OTHER.
     * cpCode only decides the dimension string, which is cpCode$ plus partnerCode when cpCode is
     * non-empty and just cpCode$ otherwise; for example, cpCode X with an empty partnerCode gives
     * cpCode$OTHER. On failure, partnerCode also serves as the error code.
     */
    public static void reportSaveRate(boolean success, String cpCode, String partnerCode) {
        if (TextUtils.isEmpty(partnerCode)) {
            partnerCode = "OTHER";
        }
        String args = "cpCode$";
        if (!TextUtils.isEmpty(cpCode)) {
            args = "cpCode$" + partnerCode;
        }
        if (success) {
            AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_save_list_success_rate", args);
        } else {
            AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_save_list_success_rate", partnerCode, "None", args);
        }
    }

    /**
     * Records one Dorado lookup with its where clause and its attempt index as retryCount; a
     * failure uses an empty error code and the message UNKNOWN.
     */
    public static void logSaveResult(boolean isSuccess, String query, int time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("retryCount", String.valueOf(time));
        if (isSuccess) {
            MonitorHelper.getInstance().commitSuccess("CN_Package_Search", "Search_Package_Save", params);
        } else {
            MonitorHelper.getInstance().commitFail("CN_Package_Search", "Search_Package_Save", "", "UNKNOWN", params);
        }
    }
}
