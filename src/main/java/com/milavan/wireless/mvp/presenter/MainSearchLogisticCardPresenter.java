/*
 * Drives a logistics search card: typed mail numbers go through a main-looper Handler with a short
 * delay before a package query runs, and each accepted result is kept as searchResult and pushed
 * to the QueryEvent listener. A reply is kept only when its customer_original_mailno_string equals
 * the current mailNo, so stale or null replies clear the result instead. A company picked in the
 * selector opened by openCompanySelect comes back as a SelectCompanyEvent tagged
 * "from_query_page". That event rewrites the partner fields and queries again with that partner.
 * importPackage adds the current result to the package list, then checks and reports the save, and
 * onDestroy drops any query still pending.
 */
package com.milavan.wireless.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;

public class MainSearchLogisticCardPresenter extends BasePresenter {

    private static final String TAG = "MailNoQueryHelper";

    /**
     * Bound to the main looper, so delayed queries run on the UI thread; at most one MSG_QUERY is
     * pending, because every path that schedules or starts a query removes the old one first.
     */
    private QueryHandler queryHandler;

    private QueryEvent listener;

    private static final int MSG_QUERY = 100;

    /**
     * Each new input within 400 ms of the last cancels the pending query, so only the final text
     * is queried.
     */
    private static final int QUERY_DELAY_MS = 400;

    /**
     * Last accepted reply; null after stopSearch-driven clear, a mismatched or null reply, or
     * before any query. Readers treat a null result and a null packageInfo alike as nothing to
     * show.
     */
    private SearchPackageInfoData searchResult;
    /**
     * Set by startSearch and queryPackage, cleared by stopSearch, and compared against every reply
     * in queryPackageInfo.
     */
    private String mailNo;


    /**
     * 包裹操作帮助类
     */
    private PackageImportHelper importHelper;

    /**
     * Passed with each import request; null until setQuerySourceId is called.
     */
    private String querySourceId;

    private boolean autoQuery = true;

    /** The remark the user wrote for the package on this card; sent with the import. */
    private String remarkText;

    private final Context mContext;

    public interface QueryEvent {
        void updateCPInfo(SearchPackageInfoData.PackageInfo packageInfo);

        void updateSearchResult(SearchPackageInfoData data);
    }


    /**
     * 选择物流公司回调
     */
    public void onEventMainThread(SelectCompanyEvent event) {
        // Only selections made from the selector that openCompanySelect tags with
        // "from_query_page" are handled; a selection arriving while no result exists is dropped.
        if (event != null && event.isSuccess() && event.getFrom().equals("from_query_page")) {
            SearchPackageInfoData searchPackageInfoData = getSearchResult();
            if (searchPackageInfoData != null) {
                if (searchPackageInfoData.packageInfo == null) {
                    // Creates packageInfo so the chosen partner can be stored even when the query
                    // found none.
                    searchPackageInfoData.packageInfo = new SearchPackageInfoData.PackageInfo();
                }
                searchPackageInfoData.packageInfo.partnerCode = event.getCompanyCode();
                searchPackageInfoData.packageInfo.partnerName = event.getCompanyName();
                searchPackageInfoData.packageInfo.partnerLogoUrl = event.getLogoUrl();

                listener.updateCPInfo(searchPackageInfoData.packageInfo);
                // Queries the same mail number again, now with the newly chosen partner code.
                queryWithPartner();
            }
        }
    }

    public SearchPackageInfoData getSearchResult() {
        return searchResult;
    }

    public boolean isInPackageList() {
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        // False when there is no result or no packageInfo.
        return searchPackageInfoData != null && searchPackageInfoData.packageInfo != null ? searchPackageInfoData.packageInfo.inPackageList : false;
    }


    @SuppressLint("HandlerLeak")
    private class QueryHandler extends Handler {
        public QueryHandler() {
            // The looper is given explicitly, so messages run on the UI thread whichever thread
            // builds the presenter.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // startSearch packs the mail number and partner id into this Pair.
            if (msg.what == MSG_QUERY && msg.obj instanceof Pair) {
                Pair<String, String> s = (Pair<String, String>) msg.obj;
                queryPackageInfo(s.first, s.second);
            }
        }
    }

    public MainSearchLogisticCardPresenter(Context context, QueryEvent event) {
        mContext = context;
        this.queryHandler = new QueryHandler();
        this.listener = event;
        importHelper = new PackageImportHelper();
    }

    /**
     * 改变输入框后状态变化
     *
     * @param mailNo    输入的运单
     * @param partnerId 输入的合作方
     */

    public void startSearch(String mailNo, String partnerId) {
        this.mailNo = mailNo;
        if (!autoQuery) {
            // The view starts each query itself through queryPackage.
            return;
        }
        boolean legalCode = QueryCpByMailNoApi.hasAlphanumeric(mailNo);
        // Cancelling before the validity check means even an invalid input discards a query queued
        // for earlier text.
        queryHandler.removeMessages(MSG_QUERY);
        if (!legalCode) {
            listener.updateSearchResult(null);
            return;
        }
        // Typing "A1" then "A12" 200 ms later: the second call removes the first message, so only
        // ("A12", partnerId) is queried, 400 ms after the last change.
        Message message = Message.obtain(queryHandler, MSG_QUERY, new Pair<String, String>(mailNo, partnerId));
        queryHandler.sendMessageDelayed(message, QUERY_DELAY_MS);
    }


    public void stopSearch() {
        // With mailNo null, any reply still in flight fails the match in queryPackageInfo and
        // cannot bring a result back.
        mailNo = null;
        queryHandler.removeMessages(MSG_QUERY);
        listener.updateSearchResult(null);
    }

    public String getMailNo() {
        return mailNo;
    }

    public void queryWithPartner() {
        // An empty partner code is sent when there is no result or packageInfo yet.
        String partner = "";
        SearchPackageInfoData searchPackageInfoData = this.searchResult;
        if (searchPackageInfoData != null && searchPackageInfoData.packageInfo != null) {
            partner = searchPackageInfoData.packageInfo.partnerCode;
        }
        queryPackageInfo(mailNo, partner);
    }

    public void queryPackageInfo(String mailNo, String partner) {
        importHelper.queryPackageInfo(mailNo, partner, new PackageImportHelper.QueryQueryPackageInfoCallback() {
            @Override
            public void onQueryResult(SearchPackageInfoData newQueryData) {
                // Guards against out-of-order replies: a reply for "123" that arrives after the
                // input became "1234" fails the match and clears the result.
                if (newQueryData != null
                        && MainSearchLogisticCardPresenter.this.mailNo != null
                        && MainSearchLogisticCardPresenter.this.mailNo.equals(newQueryData.customer_original_mailno_string)) {
                    MainSearchLogisticCardPresenter.this.searchResult = newQueryData;
                    MainSearchLogisticCardPresenter.this.listener.updateSearchResult(newQueryData);
                } else {
                    MainSearchLogisticCardPresenter.this.searchResult = null;
                    listener.updateSearchResult(null);
                }

            }
        });
    }

    public void openCompanySelect(Context context, String lastSelectCpCode) {
        CompanySelectActivity.ExpressCompanyBundle bundle = new CompanySelectActivity.ExpressCompanyBundle(lastSelectCpCode);

        ArrayList<LogisticCompanyInfoData> recommendCompanies = new ArrayList<LogisticCompanyInfoData>();
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        // The current result's partner, if any, is offered as the single recommended company;
        // otherwise the list is empty.
        if (searchPackageInfoData != null && searchPackageInfoData.packageInfo != null) {
            LogisticCompanyInfoData logistic = new LogisticCompanyInfoData();
            logistic.companyCode = searchPackageInfoData.packageInfo.partnerCode;
            logistic.companyName = searchPackageInfoData.packageInfo.partnerName;
            recommendCompanies.add(logistic);
        }
        bundle.recommendCompanies = recommendCompanies;

        Bundle b = new Bundle();
        b.putString("last_select", "");
        // onEventMainThread accepts a selection only when it carries this tag.
        b.putString("from", "from_query_page");
        b.putSerializable("express_company", bundle);
        Router.from(context).withExtras(b).toUri("guoguo://go/select_company");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no delayed query fires after destroy.
        this.queryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 导入用户的包裹
     */
    public void importPackage() {
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        if (searchPackageInfoData != null && searchPackageInfoData.packageInfo != null) {
            // Captured once, so the success path checks the package that was imported even if
            // searchResult changes before the callback.
            final String mailNo = searchPackageInfoData.mailNo;
            final String partnerCode = searchPackageInfoData.packageInfo.partnerCode;
            importHelper.importPackage(PackageImportHelper.PackageQueryParams.of(mailNo, partnerCode).withQuerySourceId(querySourceId),
                    new PackageImportHelper.PackageImportCallback() {

                        @Override
                        public void onImportResult(QueryAddPackResult result) {
                            if (result == null || !result.result) {
                                // A null result shows a network error text; a failed result shows
                                // the server's errorMsg.
                                String message = result == null ? "网络异常，请稍后重试" : result.errorMsg;
                                showToast(message);

                            } else {
                                showToast("已添加到包裹列表");
                                // Only after a successful import is the package checked and the
                                // save reported.
                                checkPackageInList(mailNo, partnerCode);
                            }

                        }
                    });
        }
    }


    /**
     * 主要用于保存包裹上报统计
     */
    private void checkPackageInList(String mailNo, String partnerCode) {
        importHelper.checkPackageInList(mailNo, partnerCode, new PackageImportHelper.CheckPackageInListCallback() {
            @Override
            public void onCheckResult(String mailNo, String partnerCode, boolean isExpress) {
                PackageImportHelper.reportSaveListResult(isExpress, mailNo, partnerCode);
            }
        });
    }

    /**
     * Whether typed input (startSearch) queries by itself; off, only queryPackage queries.
     */
    public void setAutoQuery(boolean autoQuery) {
        this.autoQuery = autoQuery;
    }

    /**
     * Queries the package now, with the partner when one is given.
     */
    public void queryPackage(String mailNo, String partnerCode) {
        this.mailNo = mailNo;
        // Drops any delayed query so it cannot overwrite this explicit one; this path ignores
        // autoQuery.
        queryHandler.removeMessages(MSG_QUERY);
        queryPackageInfo(mailNo, partnerCode);
    }

    /**
     * Forgets the input, the result and the remark.
     */
    public void clear() {
        remarkText = null;
        // stopSearch only sends null to the listener and leaves searchResult set, so it is cleared
        // here.
        searchResult = null;
        stopSearch();
    }

    /**
     * Queries the current mail number again, so the result shows the package as imported.
     */
    public void refreshAfterImport() {
        // Nothing to query once stopSearch or clear has removed mailNo.
        if (mailNo != null) {
            queryWithPartner();
        }
    }

    /**
     * The shown package was imported elsewhere (the detail page): the result now stands in the
     * package list, and the save is reported as importPackage does.
     */
    public void onPackageImported(String mailNo, String partnerCode) {
        SearchPackageInfoData searchPackageInfoData = getSearchResult();
        // The flag flips only when the shown result has the same mail number; the save is checked
        // and reported in every case, even when nothing is shown.
        if (searchPackageInfoData != null && searchPackageInfoData.packageInfo != null
                && mailNo != null && mailNo.equals(searchPackageInfoData.mailNo)) {
            searchPackageInfoData.packageInfo.inPackageList = true;
        }
        checkPackageInList(mailNo, partnerCode);
    }

    public void showCompanySelector(Context context, String cpType) {
        // cpType becomes the lastSelectCpCode of the selector bundle.
        openCompanySelect(context, cpType);
    }

    public SearchPackageInfoData getSearchData() {
        return getSearchResult();
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setQuerySourceId(String querySourceId) {
        this.querySourceId = querySourceId;
    }

    private void showToast(String message) {
        ToastUtil.show(mContext, message);
    }
}
