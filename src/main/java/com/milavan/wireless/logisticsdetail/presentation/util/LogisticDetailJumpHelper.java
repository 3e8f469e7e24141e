/*
 * Builds the extras for the logistics detail page and opens it through the Router, optionally
 * looking the package up or importing it into the package list first. A caller fills a Params
 * builder (createParams or parseParams from an Intent) and calls build to get a helper that holds
 * that same Params object. navigate and queryAndJump run a package search whose callback updates
 * the shared Params and then opens the page. jump(Context, String) opens the page first and may
 * then start an import. Every route ends in jumpWithUrl, which may save the query to the history
 * and then hands the Params to launchDetail to build the Bundle and route to the URL.
 */
package com.milavan.wireless.logisticsdetail.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailWeexParamData;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.ocr.manager.api.MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 物流详情跳转助手
 */
public class LogisticDetailJumpHelper {
    /**
     * When this field is non-null, each method that reads it passes its arguments to ipc$dispatch
     * with a descriptor string and returns that result instead of running its own body; when it is
     * null, the body below the check runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The very Params the builder filled, not a copy; queryAndJump's callback and jumpWithUrl
     * change its fields, so later jumps with this helper see those changes.
     */
    private final Params params;

    /**
     * Chained builder: each setter returns this. The constructor is private, so instances come
     * only from createParams, create or parseParams.
     */
    public static class Params {
        public static transient volatile IpChange $ipChange;
        public String clientQuerySource;
        public String cpCode;
        public String cpName;
        public String lpcCoreData;
        public String mailNo;
        /**
         * Sent to the detail page as the int extra ld_type and as the from field of the input
         * JSON.
         */
        public int from = 0;
        /**
         * The same value launchDetail falls back to when this is null or empty; it is also passed
         * to the import request.
         */
        public String querySourceId = "68719476738";
        /**
         * Cleared by queryAndJump once it has started the import itself, so the page then receives
         * is_add_to_package false.
         */
        public boolean isAddToPackage = false;
        /**
         * queryAndJump sets this to the opposite of the search result's inPackageList flag when
         * the result has package info.
         */
        public boolean showSaveToPackageListView = false;
        /**
         * Used once: jumpWithUrl saves the query when this is true and then resets it to false
         * before building the extras.
         */
        public boolean saveToHistory = false;
        public PackageImportTracer tracer;
        /** Set by the clipboard mail number dialog; the clipboard source id goes in querySourceId. */
        public boolean fromClipboard = false;
        public boolean direct = false;
        /** The remark written before the jump, imported with the package. */
        public RemarkInfo remarkInfo;
        public int importType = 0;
        /** The package is imported when the detail page opens, if it still needs importing. */
        public boolean autoImport = false;
        /**
         * jump(Context, String) imports only when this and autoImport are both true; navigate,
         * queryAndJump and launchDetail do not read it.
         */
        public boolean needImport = false;
        /** The import's outcome is toasted. */
        public boolean showImportResult = false;
        /**
         * Called once after the import in jump(Context, String): with the server's result on
         * success and with false on error. A null callback is skipped.
         */
        public ImportResultCallback importResultCallback;

        private Params(String mailNo, String cpCode) {
            this.mailNo = mailNo;
            this.cpCode = cpCode;
        }

        /**
         * Like the other setters that read $ipChange, this writes one field and returns the
         * builder so calls can be chained.
         */
        public Params setCpName(String cpName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("gM.(Ljava/lang/String;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, cpName});
            }
            this.cpName = cpName;
            return this;
        }

        public Params setQuerySourceId(String querySourceId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("gN.(Ljava/lang/String;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, querySourceId});
            }
            this.querySourceId = querySourceId;
            return this;
        }

        public Params setClientQuerySource(String clientQuerySource) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("gO.(Ljava/lang/String;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, clientQuerySource});
            }
            this.clientQuerySource = clientQuerySource;
            return this;
        }

        /**
         * When true, queryAndJump imports the package itself if the search says it is not yet in
         * the list.
         */
        public Params setAddToPackage(boolean addToPackage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("aR.(Z)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, new Boolean(addToPackage)});
            }
            this.isAddToPackage = addToPackage;
            return this;
        }

        public Params setSaveToHistory(boolean saveToHistory) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("aS.(Z)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, new Boolean(saveToHistory)});
            }
            this.saveToHistory = saveToHistory;
            return this;
        }

        public Params setShowSaveToPackageListView(boolean showSaveToPackageListView) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("aT.(Z)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, new Boolean(showSaveToPackageListView)});
            }
            this.showSaveToPackageListView = showSaveToPackageListView;
            return this;
        }

        public Params setFrom(int from) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("dh.(I)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, new Integer(from)});
            }
            this.from = from;
            return this;
        }

        /**
         * Sent as the lpcCoreData extra and inside the input JSON; parseParams fills it from the
         * orderCode value, and queryAndJump may replace it with the search result's value.
         */
        public Params setLpcCoreData(String lpcCoreData) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Params) ipChange.ipc$dispatch("gP.(Ljava/lang/String;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{this, lpcCoreData});
            }
            this.lpcCoreData = lpcCoreData;
            return this;
        }

        /** Another name for setQuerySourceId, used by the clipboard dialog. */
        public Params setSourceId(String sourceId) {
            // Writes querySourceId, so a later setQuerySourceId call overrides it, and the reverse
            // also holds.
            return setQuerySourceId(sourceId);
        }

        public Params setFromClipboard(boolean fromClipboard) {
            this.fromClipboard = fromClipboard;
            return this;
        }

        /** Jump straight to the detail page (navigate), without looking the package up first. */
        public Params setDirect(boolean direct) {
            this.direct = direct;
            return this;
        }

        public Params setRemarkInfo(RemarkInfo remarkInfo) {
            this.remarkInfo = remarkInfo;
            return this;
        }

        public Params setImportType(int importType) {
            this.importType = importType;
            return this;
        }

        public Params setAutoImport(boolean autoImport) {
            this.autoImport = autoImport;
            return this;
        }

        public Params setNeedImport(boolean needImport) {
            this.needImport = needImport;
            return this;
        }

        public Params setShowImportResult(boolean showImportResult) {
            this.showImportResult = showImportResult;
            return this;
        }

        public Params setImportResultCallback(ImportResultCallback importResultCallback) {
            this.importResultCallback = importResultCallback;
            return this;
        }

        /** The page kind the detail is opened from (ld_type): setFrom. */
        public Params setFromType(int fromType) {
            return setFrom(fromType);
        }

        /** A jump from the search history does not save the query to the history again. */
        public Params setFromHistory(boolean fromHistory) {
            // Inverts the flag: setFromHistory(true) gives saveToHistory false, so jumpWithUrl
            // does not save the query again.
            return setSaveToHistory(!fromHistory);
        }

        /** A jump that a typed query led to saves the query to the history. */
        public Params setJumpFlag(boolean byQuery) {
            // Unlike setFromHistory, this passes the flag through unchanged: setJumpFlag(true)
            // gives saveToHistory true.
            return setSaveToHistory(byQuery);
        }

        public LogisticDetailJumpHelper toHelper() {
            // Same as build; the helper wraps this Params object.
            return build();
        }

        /** The import path, handed to the detail page under PackageImportTracer.KEY_TRACER. */
        public Params setTracer(PackageImportTracer tracer) {
            this.tracer = tracer;
            return this;
        }

        public LogisticDetailJumpHelper build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (LogisticDetailJumpHelper) ipChange.ipc$dispatch("wR.()Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper;", new Object[]{this});
            }
            // The helper keeps a reference to this builder, so setter calls made after build still
            // change how the helper jumps.
            return new LogisticDetailJumpHelper(this);
        }
    }

    /** Told whether the package was imported, after a jump that imports it. */
    public interface ImportResultCallback {
        void onResult(boolean success);
    }

    public static Params create(String mailNo, String cpCode) {
        // Same as createParams.
        return createParams(mailNo, cpCode);
    }

    /** Opens the logistic page: jumpToLogisticHome. */
    public void jump(Context context) {
        jumpToLogisticHome(context);
    }

    /**
     * Opens the detail page (jumpWithUrl: jumpUrl, else the logistic page) and, when the params ask
     * for an automatic import of a package not yet in the list, imports it with its remark.
     */
    public void jump(final Context context, String jumpUrl) {
        // The page is opened before the import request starts, and the import does not wait for
        // the page or depend on how it opened.
        jumpWithUrl(context, jumpUrl);
        // The import needs a non-null context for its toast and both autoImport and needImport
        // set; otherwise the method ends after the jump.
        if (context == null || !params.autoImport || !params.needImport) {
            return;
        }
        // Sends the mail number, carrier code, remark, source id and tracer as one add request;
        // the listener runs when the request completes.
        QueryCpByMailNoApi.addPackageForQuery(params.mailNo, params.cpCode, params.remarkInfo, params.querySourceId, params.tracer, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                // Counted as success only when the response has the expected type, carries
                // non-null data and its result flag is true; any other response counts as failure.
                QueryAddPackResult addPackResult = baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse
                        ? ((MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo).getData() : null;
                boolean success = addPackResult != null && addPackResult.result;
                if (params.showImportResult) {
                    // The success text says the package was added to the list; the failure text
                    // asks the user to retry later.
                    ToastUtil.show(context, success ? "已添加到包裹列表" : "网络异常，请稍后重试");
                }
                if (params.importResultCallback != null) {
                    params.importResultCallback.onResult(success);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj) {
                if (params.showImportResult) {
                    // Shows the message QueryCpByMailNoApi derives from the error response, then
                    // reports false to the callback.
                    ToastUtil.show(context, QueryCpByMailNoApi.getErrorMessage(mtopResponse));
                }
                if (params.importResultCallback != null) {
                    params.importResultCallback.onResult(false);
                }
            }
        });
    }

    /**
     * Static accessor that the search callback in queryAndJump uses to reach the outer helper's
     * Params.
     */
    public static Params getParams(LogisticDetailJumpHelper logisticDetailJumpHelper) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Params) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{logisticDetailJumpHelper});
        }
        return logisticDetailJumpHelper.params;
    }

    /**
     * Static entry that queryAndJump's callback uses to start addToPackageList on the given
     * helper.
     */
    public static void addToPackage(LogisticDetailJumpHelper logisticDetailJumpHelper, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper;Landroid/content/Context;)V", new Object[]{logisticDetailJumpHelper, context});
        } else {
            logisticDetailJumpHelper.addToPackageList(context);
        }
    }

    public static Params createParams(String mailNo, String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Params) ipChange.ipc$dispatch("aO.(Ljava/lang/String;Ljava/lang/String;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{mailNo, cpCode});
        }
        // mailNo and cpCode are stored as given; no check for null or empty is made here, unlike
        // parseParams.
        return new Params(mailNo, cpCode);
    }

    private LogisticDetailJumpHelper(Params params) {
        this.params = params;
    }

    /**
     * Rebuilds Params from an Intent: extras first, then the data URI's query parameters.
     */
    public static Params parseParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Params) ipChange.ipc$dispatch("g.(Landroid/content/Intent;)Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;", new Object[]{intent});
        } else {
            String cp = getValueFromParam(intent, "cpCode");
            String ml = getValueFromParam(intent, "mailNo");
            // lpcCoreData is read from the orderCode value, not from a key named lpcCoreData.
            String coreData = getValueFromParam(intent, "orderCode");
            // Returns null when either key is missing or empty. Example: an Intent whose data URI
            // has mailNo=123 but no cpCode gives null; with both present, Params(123, cpCode) is
            // returned and lpcCoreData is "" when orderCode is absent.
            if (TextUtils.isEmpty(ml) || TextUtils.isEmpty(cp)) {
                return null;
            }
            Params params = new Params(ml, cp);
            params.setLpcCoreData(coreData);
            return params;
        }
    }

    public void queryAndJump(final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("E.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            // Looks the package up first; both the success and the error path end by opening a
            // detail page, so the user is always routed once the request completes.
            QueryCpByMailNoApi.searchPackageInMiniapp(this.params.mailNo, this.params.cpCode, new IRemoteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                        return;
                    }
                    SearchPackageInfoData businessData;
                    String jumpUrl;
                    boolean inPackageList;
                    // Only a response of the search type with non-null business data gives a jump
                    // URL; any other success payload is handled like an empty result.
                    if (baseOutDo instanceof MtopMilavanNbopenMiniappPackageSearchResponse
                            && (businessData = ((MtopMilavanNbopenMiniappPackageSearchResponse) baseOutDo).getBusinessData()) != null) {
                        jumpUrl = businessData.jumpUrl;
                        if (businessData.packageInfo != null) {
                            // Writes the search result's data into the shared Params so
                            // launchDetail sends it to the page.
                            getParams(LogisticDetailJumpHelper.this).lpcCoreData = businessData.getLpcCoreData();
                            inPackageList = businessData.packageInfo.inPackageList;
                            getParams(LogisticDetailJumpHelper.this).showSaveToPackageListView = !inPackageList;
                        } else {
                            // No package info counts as not in the list, so an import may still
                            // start below.
                            inPackageList = false;
                        }
                    } else {
                        // An empty URL makes launchDetail fall back to the logistic page.
                        jumpUrl = "";
                        inPackageList = false;
                    }
                    // Add the package automatically when requested and it is not in the list yet
                    if (!inPackageList && getParams(LogisticDetailJumpHelper.this).isAddToPackage) {
                        // Example: inPackageList false and isAddToPackage true start the import
                        // here; both flags are then cleared, so the page gets is_add_to_package
                        // false and show_add_to_package false and does not receive a second import
                        // request from these extras.
                        addToPackage(LogisticDetailJumpHelper.this, activity);
                        getParams(LogisticDetailJumpHelper.this).isAddToPackage = false;
                        getParams(LogisticDetailJumpHelper.this).showSaveToPackageListView = false;
                    }
                    // Runs after the Params changes above so the extras carry them; the import
                    // started above may still be running.
                    LogisticDetailJumpHelper.this.jumpWithUrl(activity, jumpUrl);
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
                        return;
                    }
                    // A failed search still opens the default logistic page with the Params as
                    // they are.
                    LogisticDetailJumpHelper.this.jumpToLogisticHome(activity);
                }
            });
        }
    }

    /**
     * A direct jump goes to the detail page at once; otherwise the package is looked up first, as
     * queryAndJump does.
     */
    public void navigate(Activity activity) {
        if (this.params.direct) {
            // Skips the search, so lpcCoreData and the save-to-list flag stay as the caller set
            // them.
            jumpToLogisticHome(activity);
        } else {
            queryAndJump(activity);
        }
    }

    public void jumpToLogisticHome(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bC.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            // Goes through jumpWithUrl, so the history save still happens when requested.
            jumpWithUrl(context, "guoguo://go/logistic");
        }
    }

    public void jumpWithUrl(Context context, String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("S.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, jumpUrl});
            return;
        }
        // The query is saved at most once per flag: after saving, the flag is reset, so a second
        // jump with this helper does not save again unless the flag is set again.
        if (this.params.saveToHistory) {
            RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).save(new RecentQueryDTO(this.params.mailNo, this.params.cpName, this.params.cpCode));
            this.params.saveToHistory = false;
        }
        // Because the flag was reset above, the extras built here always carry save_to_history
        // false when a save just happened.
        launchDetail(context, this.params, jumpUrl);
    }

    /**
     * Unlike the import in jump(Context, String), this always shows a toast and never calls
     * importResultCallback.
     */
    private void addToPackageList(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bD.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            QueryCpByMailNoApi.addPackageForQuery(this.params.mailNo, this.params.cpCode, this.params.remarkInfo, this.params.querySourceId, this.params.tracer, new IRemoteListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    // Success needs the expected response type, non-null data and a true result;
                    // every other success payload falls through to the retry toast.
                    if (baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) {
                        QueryAddPackResult addPackResult = ((MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo).getData();
                        if (addPackResult != null && addPackResult.result) {
                            ToastUtil.show(context, "已添加到包裹列表");
                            return;
                        }
                    }
                    ToastUtil.show(context, "网络异常，请稍后重试");
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    ToastUtil.show(context, QueryCpByMailNoApi.getErrorMessage(mtopResponse));
                }
            });
        }
    }

    /**
     * Puts each Params value into the Bundle twice: as a separate extra and inside the input JSON.
     * It does nothing when context or params is null.
     */
    public static void launchDetail(Context context, Params params, String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/milavan/wireless/logisticsdetail/presentation/util/LogisticDetailJumpHelper$Params;Ljava/lang/String;)V", new Object[]{context, params, jumpUrl});
        } else if (context == null || params == null) {
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("ld_type", params.from);
            // Empty or null mail number, carrier code or carrier name leave their keys out of the
            // Bundle rather than storing them empty.
            putIfNotEmpty(bundle, "mail_number", params.mailNo);
            putIfNotEmpty(bundle, "company_code", params.cpCode);
            putIfNotEmpty(bundle, "company_name", params.cpName);
            // Example: a null clientQuerySource is sent as GUOGUOSEARCH; a non-empty one is sent
            // unchanged.
            putWithDefault(bundle, "clientQuerySource", params.clientQuerySource, "GUOGUOSEARCH");
            putWithDefault(bundle, "querySourceId", params.querySourceId, "68719476738");
            bundle.putBoolean("is_add_to_package", params.isAddToPackage);
            bundle.putBoolean("show_add_to_package", params.showSaveToPackageListView);
            bundle.putBoolean("save_to_history", params.saveToHistory);
            // Always true on every route through this method.
            bundle.putBoolean("not_show_opt_btn", true);
            // Stored even when null, unlike the keys written through putIfNotEmpty.
            bundle.putString("lpcCoreData", params.lpcCoreData);
            bundle.putSerializable(PackageImportTracer.KEY_TRACER, params.tracer);
            // The model comes from LogisticDetailJumpUtil; from, the save-to-list flag,
            // lpcCoreData and saveToHistory are then written over it from Params, so the JSON
            // matches the separate extras.
            LogisticDetailWeexParamData detailModel = LogisticDetailJumpUtil.buildSearchWeexParam(params.mailNo, params.cpName, params.cpCode, params.isAddToPackage);
            detailModel.from = params.from;
            detailModel.showSaveToPackageListView = params.showSaveToPackageListView;
            detailModel.lpcCoreData = params.lpcCoreData;
            detailModel.saveToHistory = params.saveToHistory;
            // The whole model is serialised with fastjson under the input key.
            bundle.putString("input", JSON.toJSONString(detailModel));
            // A null or empty URL, as the search callback passes when it finds no result, falls
            // back to the logistic page.
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = "guoguo://go/logistic";
            }
            // The Router opens the URI with the Bundle as its extras.
            Router.from(context).withExtras(bundle).toUri(jumpUrl);
        }
    }

    private static void putIfNotEmpty(Bundle bundle, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{bundle, key, value});
        } else if (bundle != null && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    private static void putWithDefault(Bundle bundle, String key, String value, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{bundle, key, value, defaultValue});
        } else {
            // Only the default goes through putIfNotEmpty, so an empty default leaves the key out.
            putIfNotEmpty(bundle, key, TextUtils.isEmpty(value) ? defaultValue : value);
        }
    }

    private static String getValueFromParam(Intent intent, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getValueFromParam.(Landroid/content/Intent;Ljava/lang/String;)Ljava/lang/String;", new Object[]{intent, name});
        }
        // Reads one value from the Intent's string extras, falling back to the data URI's query
        // parameter.
        String value = "";
        // Any exception from reading the extra is swallowed and the value stays empty, so the URI
        // fallback still runs.
        try {
            value = intent.getStringExtra(name);
        } catch (Exception e) {
        }
        // Only used when the extra is missing or empty; an extra with text wins over the URI
        // parameter of the same name.
        if (TextUtils.isEmpty(value) && intent.getData() != null) {
            value = intent.getData().getQueryParameter(name);
        }
        // Never returns null: a value absent from both places comes back as an empty string, which
        // parseParams then treats as missing.
        return value == null ? "" : value;
    }
}
