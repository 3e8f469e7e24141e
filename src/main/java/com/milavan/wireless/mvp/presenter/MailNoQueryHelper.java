/*
 * Drives a mail-number lookup through the QueryEvent view callbacks: searchMailNo debounces input
 * on a main-looper handler, queryPackageInfo fetches the package into searchResult, and the other
 * methods read that shared result to pick a carrier, attach a remark or add the package to the
 * user's list. The carrier picker answers through onEventMainThread, which rewrites the carrier
 * and searches again. A manual add imports the package, then polls the local store on a background
 * task against a five-second timeout. onDestroy stops pending searches, the timeout and the poll.
 */
package com.milavan.wireless.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.concurrent.NamedTask;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticsDetailUtil;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.model.PackageAddedEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.api.MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.ToastUtil;
import com.facebook.react.bridge.UiThreadUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ClickTracker;
import unnamed.CompanySelectEvent;

public class MailNoQueryHelper extends BasePresenter {

    /**
     * When non-null, every method of this class hands its call and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MailNoQueryHelper";
    /**
     * Delay in milliseconds between the last searchMailNo call and the actual query; each new call
     * restarts it.
     */
    private static final int SEARCH_DELAY_MS = 400;
    /**
     * What-code of the delayed search message; removeMessages(MSG_SEARCH) drops a queued search
     * before a new one is sent or when the search is cleared.
     */
    private static final int MSG_SEARCH = 100;

    private final Context mContext;
    private MailHandler handler;
    /**
     * Last accepted query answer, written by the query callbacks on the UI thread and read by the
     * carrier, remark and import methods.
     */
    private SearchPackageInfoData searchResult;
    private QueryEvent queryEvent;
    /**
     * Mail number currently being searched; replies whose mailNo differs are dropped, so a slow
     * earlier reply cannot overwrite a newer one.
     */
    private String mailNo;
    /**
     * Remark chosen in the editor; only kept while its mailNo matches searchResult, see
     * setRemarkInfo.
     */
    private RemarkInfo remarkInfo;
    /**
     * Passed unchanged to importPackage; stays null until setQuerySourceId is called.
     */
    private String querySourceId;

    /**
     * Polling task started by waitForPushAndAdd; replaced by each new wait after the previous one
     * is cancelled.
     */
    public NamedTask pendingTask;
    /**
     * Volatile because the polling task reads it on an executor thread while onDestroy sets it on
     * the main thread.
     */
    private volatile boolean isDestroy;

    public MailNoQueryHelper(Context context, QueryEvent event) {
        this.mContext = context;
        // The handler is bound to the main looper, so the debounced search and every runnable
        // posted to it run on the UI thread.
        this.handler = new MailHandler();
        this.queryEvent = event;
    }

    /**
     * 三方公司选择完成
     */
    public void onEventMainThread(CompanySelectEvent event){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lkz;)V", new Object[]{this, event});
            return;
        }

        // Only successful selections opened by openCompanySelect, which sets from to
        // "from_query_page", are handled; nothing happens before a first search result exists.
        if(event != null && event.isSuccess() && event.getFrom().equals("from_query_page")){
            SearchPackageInfoData data = getSearchResult();
            if(data != null){
                // A result without packageInfo gets an empty one so the chosen carrier has
                // somewhere to be stored.
                if(data.packageInfo == null){
                    data.packageInfo = new SearchPackageInfoData.PackageInfo();
                }

                data.packageInfo.partnerCode = event.getCompanyCode();
                data.packageInfo.partnerName = event.getCompanyName();
                data.packageInfo.partnerLogoUrl = event.getCompanyLogoUrl();

                queryEvent.updateCPInfo(data.packageInfo);

                //重置数据状态 + 发起物流查询
                setRemarkInfo(null);
                // queryWithPartnerCode reads partnerCode back from searchResult, so it picks up
                // the code written above.
                queryWithPartnerCode();
            }
        }
    }

    public SearchPackageInfoData getSearchResult(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPackageInfoData) ipChange.ipc$dispatch("a.()Lcom/milavan/wireless/ocr/manager/api/SearchPackageInfoData;", new Object[]{this});
        }

        return searchResult;
    }

    public boolean isInPackageList(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cc.()Z", new Object[]{this})).booleanValue();
        }

        // Returns false both when no result exists yet and when the result says the package is not
        // in the list.
        SearchPackageInfoData data = getSearchResult();
        if(data != null && data.packageInfo != null){
            return data.packageInfo.inPackageList;
        }
        return false;
    }

    /**
     * Debounces typing: each call records mailNo at once, drops any queued search and, for a valid
     * number, schedules one 400 ms later. For example, calls at 0 ms and 150 ms leave a single
     * query at 550 ms for the second number. An invalid number clears the result immediately.
     * anQuickMarkCpCode travels with the number in a Pair and becomes the query's partnerCode.
     */
    public void searchMailNo(String mailNo, String anQuickMarkCpCode) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("X.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, mailNo, anQuickMarkCpCode});
            return;
        }

        this.mailNo = mailNo;
        boolean valid = QueryCpByMailNoApi.isValidMailNo(mailNo);

        // Removed before both branches so an invalid number also cancels a search queued for an
        // earlier valid one.
        handler.removeMessages(MSG_SEARCH);

        if (!valid) {
            searchResult = null;
            queryEvent.updateSearchResult(null);
        } else {
            Message message = Message.obtain(handler, MSG_SEARCH, new Pair<>(mailNo,anQuickMarkCpCode));
            handler.sendMessageDelayed(message, SEARCH_DELAY_MS);
        }

    }

    /**
     * Resetting mailNo makes any non-null reply still in flight fail the mailNo match in
     * queryPackageInfo, so it is dropped.
     */
    public void clearSearch(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ij.()V", new Object[]{this});
            return;
        }

        mailNo = null;
        searchResult = null;
        handler.removeMessages(MSG_SEARCH);
        queryEvent.updateSearchResult(null);

    }

    public String getCurrentMailNo(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bp.()Ljava/lang/String;", new Object[]{this});
        }

        return mailNo;
    }

    /**
     * 物流商编码补充+ 物流查询
     */
    public void queryWithPartnerCode(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ik.()V", new Object[]{this});
            return;
        }

        String partnerCode = "";
        if(searchResult != null && searchResult.packageInfo != null){
            partnerCode = searchResult.packageInfo.partnerCode;
        }

        queryPackageInfo(mailNo, partnerCode);
    }

    /**
     * Sends the search request and applies the answer on the UI thread. A non-null answer is
     * stored and shown only when its mailNo equals the current mailNo; a null business answer or
     * an error clears the result; a response of any other type changes nothing.
     */
    public void queryPackageInfo(String mailNo, String partnerCode) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Y.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, mailNo, partnerCode});
            return;
        }

        if (TextUtils.isEmpty(mailNo)) {
            return;
        }

        QueryCpByMailNoApi.searchPackage(mailNo, partnerCode, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {

                UiThreadUtil.runOnUiThread(new Runnable() {

                    public void run() {

                        if (baseOutDo instanceof MtopMilavanNbopenMiniappPackageSearchResponse) {

                            SearchPackageInfoData data = ((MtopMilavanNbopenMiniappPackageSearchResponse) baseOutDo).getBusinessData();
                            if(data != null){
                                // only accept the result for the mail number currently being searched
                                if (MailNoQueryHelper.this.mailNo != null && MailNoQueryHelper.this.mailNo.equals(data.mailNo)) {
                                    searchResult = data;
                                    queryEvent.updateSearchResult(data);
                                }
                            } else {
                                searchResult = null;
                                queryEvent.updateSearchResult(null);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                UiThreadUtil.runOnUiThread(new Runnable() {

                    public void run() {

                        searchResult = null;
                        queryEvent.updateSearchResult(null);
                    }
                });
            }
        });
    }

    /**
     * Opens the carrier picker with at most one recommended carrier, the one from the current
     * result; the choice comes back as a CompanySelectEvent to onEventMainThread.
     */
    public void openCompanySelect(Context context,String defaultSelectCode){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("s.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, defaultSelectCode});
            return;
        }

        CompanySelectActivity.ExpressCompanyBundle companyBundle = new CompanySelectActivity.ExpressCompanyBundle(defaultSelectCode);

        ArrayList<LogisticCompanyInfoData> expressCompanies = new ArrayList<LogisticCompanyInfoData>();

        //查询推荐的物流商
        SearchPackageInfoData data = getSearchResult();
        if(data != null && data.packageInfo != null){
            LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
            logisticCompanyInfoData.companyCode = data.packageInfo.partnerCode;
            logisticCompanyInfoData.companyName = data.packageInfo.partnerName;
            expressCompanies.add(logisticCompanyInfoData);
        }

        companyBundle.recommendCompanies = expressCompanies;

        Bundle bundle = new Bundle();
        bundle.putString("last_select", "");
        // onEventMainThread only reacts to events whose from equals this value.
        bundle.putString("from", "from_query_page");
        bundle.putSerializable("express_company", companyBundle);
        Router.from(context).withExtras(bundle).toUri("guoguo://go/select_company");

    }

    @Override
    public void onDestroy() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        isDestroy = true;
        handler.removeCallbacksAndMessages(null);
        cancelPendingTask();
    }

    /**
     * Imports the current result into the user's package list. It needs a result with packageInfo
     * and a non-empty mailNo and partnerCode, otherwise it returns with no feedback. With autoAdd
     * the button is left alone and success is only a toast; without it the button shows loading
     * and a successful import goes on to waitForPushAndAdd. A reply of another type or with a
     * false result flag shows the network toast.
     */
    public void addToPackageList(final boolean autoAdd) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("V.(Z)V", new Object[]{this, new Boolean(autoAdd)});
            return;
        }

        SearchPackageInfoData data = getSearchResult();
        // Only a remark whose mailNo matches the current result is sent; otherwise null is passed.
        RemarkInfo remarkInfo = getMatchingRemarkInfo();
        if(data != null  && data.packageInfo != null ){
            // Taken from the result rather than the mailNo field, so the import uses the number of
            // the fetched package even if the user has typed since.
            final String mailNo = data.mailNo;
            final String cpCode = data.packageInfo.partnerCode;
            if( !TextUtils.isEmpty(mailNo) && !TextUtils.isEmpty(cpCode)){

                if(!autoAdd){
                    queryEvent.setImportActionBtnLoading(true, "正在添加中...");
                }

                QueryCpByMailNoApi.importPackage(mailNo, cpCode, remarkInfo, querySourceId, new IRemoteListener() {

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                        if(!autoAdd){
                            queryEvent.setImportActionBtnLoading(false, "");
                        }

                        boolean success = false;
                        if(baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse){
                            QueryAddPackResult result = ((MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo).getData();
                            if(result != null && result.result ){
                                success = true;
                                if(autoAdd){
                                    showToast("已添加到包裹列表");
                                } else {
                                    // waitForPushAndAdd sets the button back to loading right
                                    // after the reset above.
                                    waitForPushAndAdd(mailNo, cpCode);
                                }
                            }
                        }

                        if(!success){
                            showToast("网络异常，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                        if(!autoAdd){
                            queryEvent.setImportActionBtnLoading(false, "");
                        }

                        showToast(QueryCpByMailNoApi.getImportPackageErrorMsg(mtopResponse));

                    }
                });
            }
        }

    }

    /**
     * Any error from the executor's cancel is swallowed, so onDestroy and each new wait can call
     * this unguarded; pendingTask is not cleared afterwards.
     */
    private void cancelPendingTask() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("il.()V", new Object[]{this});
            return;
        }

        try{
            if (pendingTask != null) {
                TaskExecutor.getInstance().cancel(this.pendingTask);
            }
        }catch (Throwable e){
        }
    }

    /**
     * Waits for the imported package to show up locally. A background task checks the local store
     * up to 20 times with 300 ms sleeps, about 6 s, and reports success when found; running out of
     * rounds returns silently. A runnable posted with this as its token fires after 5 s, cancels
     * the task and reports a timeout.
     */
    private void waitForPushAndAdd(final String mailNo, final String cpCode) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Z.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, mailNo, cpCode});
            return;
        }

        queryEvent.setImportActionBtnLoading(true, "正在添加中...");
        // The previous task is cancelled before pendingTask is overwritten, otherwise its
        // reference would be lost.
        cancelPendingTask();
        pendingTask = new NamedTask("waitPushToPackageToList") {

            @Override
            public void run() {

                // poll the local package list until the pushed package shows up
                int dummy = 20;
                while (dummy > 0) {
                    // Checked every round so a destroyed screen ends the poll within one 300 ms
                    // sleep.
                    if (MailNoQueryHelper.this.isDestroy) {
                        return;
                    }
                    if (MailNoQueryHelper.this.existsInPackageList(mailNo, cpCode)) {
                        MailNoQueryHelper.this.onAddFinished(mailNo, cpCode, false);
                        return;
                    }
                    dummy--;
                    SystemClock.sleep(300);
                }
            }
        };
        TaskExecutor.getInstance().submit(this.pendingTask);

        // The token this lets onAddFinished remove just this timeout with
        // removeCallbacksAndMessages(this); search messages carry a Pair and are not matched.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {

                cancelPendingTask();
                onAddFinished(mailNo, cpCode, true);
            }
        }, this, SystemClock.uptimeMillis() + 5000);
    }

    /**
     * Reports the end of a wait on the main thread, since the success path is called from the
     * executor thread. Success removes the timeout, notifies the imported-package hook and posts a
     * PackageAddedEvent; a timeout tracks the event, tells the user to check later and reruns the
     * query.
     */
    private void onAddFinished(final String mailNo, final String cpCode, final boolean timesUp) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, mailNo, cpCode, new Boolean(timesUp)});
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {

                // A report arriving after onDestroy must not reach the view through queryEvent.
                if (isDestroy) {
                    return;
                }
                if (!timesUp) {
                    handler.removeCallbacksAndMessages(MailNoQueryHelper.this);
                }
                queryEvent.setImportActionBtnLoading(false, "");
                if (timesUp) {
                    ClickTracker.ctrlClick("Page_CNMailImport", "import_timeout");
                    showToast("添加成功，请稍后查看");
                    // The rerun's answer is only applied if the current mailNo still equals this
                    // mail number.
                    queryPackageInfo(mailNo, cpCode);
                } else {
                    LogisticsDetailUtil.onPackageImported(mailNo, cpCode);

                    //推送邮件更新
                    EventBus.getDefault().post(new PackageAddedEvent(mailNo, cpCode));
                    showToast("添加成功");
                    notifyPackageAdded();
                }
            }
        });
    }

    /**
     * Looks the package up in the local topic "package_list_v2" by mail number and carrier; it
     * counts as present only when the query returns a non-empty array whose first element is not
     * null. Called once per polling round on the executor thread.
     */
    private boolean existsInPackageList(final String mailNo, final String cpCode) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, mailNo, cpCode})).booleanValue();
        }

        HybridDoradoApi doradoApi = new HybridDoradoApi();
        DoradoQueryModel model = new DoradoQueryModel();
        model.topic = "package_list_v2";
        // Each value sits inside a quoted SQL literal, so it passes through escapeSqlValue first;
        // String.format renders a null value as the text null inside the quotes.
        model.where = String.format("where mail_no='%s' and partner_code='%s'", escapeSqlValue(mailNo), escapeSqlValue(cpCode));

        JSONArray array = doradoApi.query(model);
        return !(array == null || array.size() <= 0 || array.get(0) == null);
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSqlValue(String value) {
        // For example, 12'3 becomes 12''3, which the query reads back as 12'3.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * View callbacks the helper drives: updateSearchResult receives null whenever the result is
     * cleared, setImportActionBtnLoading toggles the import button with a label, updateRemarkInfo
     * follows a stored remark and updateCPInfo a picked carrier.
     */
    public interface QueryEvent {

        void updateSearchResult( SearchPackageInfoData packageInfoData);

        void setImportActionBtnLoading(boolean isLoading, String text);

        void updateRemarkInfo();

        void updateCPInfo(SearchPackageInfoData.PackageInfo packageInfo);
    }

    /**
     * Runs the debounced search: a MSG_SEARCH message carries a Pair of mail number and carrier
     * code that is passed to queryPackageInfo; other messages are ignored.
     */
    @SuppressLint({"HandlerLeak"})
    public class MailHandler extends Handler {

        public MailHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:

                    if (msg.obj instanceof Pair) {
                        Pair<String,String> mailNoMarkCpCode = (Pair<String,String>)msg.obj;
                        queryPackageInfo(mailNoMarkCpCode.first, mailNoMarkCpCode.second);
                    }

                    break;
            }
        }
    }

    /**
     * null always clears the stored remark. A non-null remark is stored and reported through
     * updateRemarkInfo only if its mailNo equals the current result's; otherwise it is ignored and
     * the previous remark is kept.
     */
    public void setRemarkInfo(RemarkInfo remarkInfo) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/packagelist/remark/RemarkInfo;)V", new Object[]{this, remarkInfo});
            return;
        }

        if(remarkInfo == null){
            this.remarkInfo = null;
            return;
        }

        SearchPackageInfoData data = getSearchResult();
        if(data != null && data.mailNo != null && data.mailNo.equals(remarkInfo.mailNo)){
            this.remarkInfo = remarkInfo;
            queryEvent.updateRemarkInfo();
        }

    }

    /**
     * Re-checks the mailNo match on each read because searchResult can change after the remark was
     * stored, so a remark for an older search is never returned.
     */
    public RemarkInfo getMatchingRemarkInfo() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RemarkInfo) ipChange.ipc$dispatch("a.()Lcom/milavan/wireless/packagelist/remark/RemarkInfo;", new Object[]{this});
        }

        SearchPackageInfoData data = getSearchResult();
        if(data != null && remarkInfo != null) {
            if (data.mailNo != null && data.mailNo.equals(remarkInfo.mailNo)) {
                return remarkInfo;
            }
        }
        return null;
    }

    /**
     * Opens the remark editor for the current result, reusing the stored matching remark or
     * building one from packageInfo; with no packageInfo the new remark stays empty. A successful
     * edit goes through setRemarkInfo, which keeps it only if it still matches the current result.
     */
    public void showRemarkEditor(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Q.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        if(context == null){
            return ;
        }

        SearchPackageInfoData.PackageInfo info = searchResult != null ? searchResult.packageInfo : null;
        RemarkInfo currentRemarkInfo = getMatchingRemarkInfo();
        if(currentRemarkInfo == null) {
            currentRemarkInfo = new RemarkInfo();

            if (info != null) {
                currentRemarkInfo.cpCode = info.partnerCode;
                currentRemarkInfo.mailNo = searchResult.mailNo;
                currentRemarkInfo.packageId = info.packageId;
                currentRemarkInfo.remarkText = info.userRemark;
                currentRemarkInfo.packageImageUrl = info.partnerLogoUrl;
                currentRemarkInfo.remarkImageUrl = info.remarkPictureURL;
                currentRemarkInfo.remarkImageText = info.remarkPictureText;
                currentRemarkInfo.remarkTempId = info.remarkTemplateId;
                currentRemarkInfo.remarkImageBgUrl = info.remarkBackgroundImageURL;
                currentRemarkInfo.remarkTag = info.remarkTag;
            }
        }

        // Edit mode is on unless the package is known to be in the list; when the stored remark is
        // reused, this flag is written onto that same object.
        currentRemarkInfo.isEditMode = (info == null || !info.inPackageList);

        PackageRemarkManager
                .getInstance(context)
                .setCallback(new PackageRemarkManager.RemarkCallback() {
                    @Override
                    public void onResult(PackageRemarkManager.RemarkResult result) {

                        if(result == null){
                            return ;
                        }

                        if (result.success) {
                            setRemarkInfo(result.remarkInfo);
                            ClickTracker.ctrlClick("Page_CNMailSearch", "remarks_success_display");
                        }

                    }
                })
                .show(currentRemarkInfo);

    }

    /**
     * Only affects later addToPackageList calls.
     */
    public void setQuerySourceId(String querySourceId) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setQuerySourceId.(Ljava/lang/String;)V", new Object[]{this, querySourceId});
            return;
        }

        this.querySourceId = querySourceId;
    }

    /**
     * Uses the constructor's context, not any context passed to the other methods.
     */
    private void showToast(String msg) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }

        ToastUtil.show(mContext, msg);
    }

    public void notifyPackageAdded() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("im.()V", new Object[]{this});
            return;
        }

    }
}
