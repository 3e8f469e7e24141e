/*
 * Backs a screen where the user types or pastes a mail number, sees the matching packages,
 * corrects each package's company and remark, and imports them. Input goes through queryByMailNo.
 * It either queries at once or waits on DelayedQueryHandler, and startQuery tags each query with a
 * fresh requestId so only the latest response reaches updateSearchResult. searchResults holds the
 * current list. packageInfoCache, keyed by mail number, and remarkInfoMap, keyed by mail number
 * and company code, hold user edits that updateSearchResult lays over every new list.
 * importPackages builds request items from this merged state; on success it pre-imports, posts an
 * ImportFinishedEvent and closes the view.
 */
package com.milavan.wireless.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import unnamed.CompanySelectEvent;
import com.milavan.wireless.components.ocr.presenter.PackageImportHelper;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.model.PackageMailNoEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryImportPackageView;
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.ocr.manager.api.newimport.QueryPackResultDTO;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ImportFinishedEvent;
import unnamed.StatisticsTracker;

/**
 * Implements GetJsBridgeCallback so the bridge manager can hand over a new bridge through
 * instanceStateChange. onDestroy removes that registration again.
 */
public class QueryImportPresenter extends BasePresenter implements BFInstanceManager.GetJsBridgeCallback {
    /**
     * When this holds an IpChange, each method that reads it passes its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "QueryImportPackagePrese";
    /**
     * Holds at most one pending QUERY_MESSAGE_WHAT message, because queryByMailNo removes earlier
     * messages before it schedules a new one.
     */
    private final DelayedQueryHandler delayedQueryHandler;
    private JSBridge jsBridge;
    /**
     * Volatile because it is set in onDestroy and read inside the import callback, which drops any
     * result that arrives after destruction.
     */
    private volatile boolean isDestroy;
    private final PackageImportHelper importHelper;
    /**
     * UUID of the latest startQuery call. queryByMailNo sets it to null on short input, so a
     * response tagged with an earlier id no longer matches.
     */
    private String requestId;
    /**
     * Latest deduplicated query result, as last handed to the view. It is null before the first
     * query and after input drops below seven characters.
     */
    private List<SearchPackageInfoData> searchResults;
    private String pageName;
    /**
     * Passed to PackageImportRequest.create in importPackages; it stays null unless
     * setQuerySourceId was called first.
     */
    private String querySourceId;
    /**
     * Mail number of the row whose company is being chosen. openCompanySelector sets it after
     * navigating, and the CompanySelectEvent handler consumes it and clears it.
     */
    private String pendingMailNo;
    private final IQueryImportPackageView view;
    /**
     * Keyed by mail number and company code joined with "|". For example, mail "123456789" with
     * code "ABC" uses key "123456789|ABC", so a remark saved under one company does not apply once
     * the company changes.
     */
    private final Map<String, RemarkInfo> remarkInfoMap = new HashMap();
    /**
     * Latest detailed data per mail number, taken from queryPackageInfo or a company choice. It
     * overrides raw rows in getPackageAt, getMergedPackages and buildImportItems, and
     * fillFromCache copies it into each new result list.
     */
    private final Map<String, SearchPackageInfoData> packageInfoCache = new HashMap();
    /**
     * Matches the 400L literal that queryByMailNo passes to sendMessageDelayed.
     */
    private static final int QUERY_DELAY_MS = 400;
    /**
     * The only message code DelayedQueryHandler acts on; queryByMailNo both sends and removes
     * messages with this code.
     */
    private static final int QUERY_MESSAGE_WHAT = 100;

    /** Debounces typed mail numbers before querying them. */
    @SuppressLint({"HandlerLeak"})
    public class DelayedQueryHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        // Bound to the main looper, so a debounced query, and the view call after it, run on the
        // UI thread whichever thread created the presenter.
        public DelayedQueryHandler() {
            super(Looper.getMainLooper());
        }

        // Runs once the 400 ms wait ends with no newer input. message.obj carries the typed
        // string, which startQuery sends, and the view then records a manual-input click. Messages
        // with any other code stop after the base handling.
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            if (message.what != QueryImportPresenter.QUERY_MESSAGE_WHAT) {
                return;
            }
            QueryImportPresenter.this.startQuery((String) message.obj);
            QueryImportPresenter.accessView(QueryImportPresenter.this).ctrlClick("inputbox_inputbyhand_click");
        }

        // Gives dispatched code a way to reach Handler.handleMessage. Only a key whose hashCode
        // matches is accepted; any other key throws InstantReloadException carrying the key, its
        // hash and the class path.
        public static Object ipc$super(DelayedQueryHandler handler, String str, Object... objArr) throws InstantReloadException {
            if (str.hashCode() != 673877017) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/mvp/presenter/i$a"));
            }
            handler.super$handleMessage((Message) objArr[0]);
            return null;
        }

        // Exposes the base handleMessage to ipc$super, which cannot call super on another instance
        // directly.
        private void super$handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    /**
     * Static accessors such as this one let the anonymous callbacks below reach private fields and
     * methods of the presenter, and each forwards through $ipChange when that is set.
     */
    public static String accessRequestId(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("be9623db", new Object[]{queryImportPresenter}) : queryImportPresenter.requestId;
    }

    public static List accessRemoveDuplicates(QueryImportPresenter queryImportPresenter, List list) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("9def1131", new Object[]{queryImportPresenter, list}) : queryImportPresenter.removeDuplicates(list);
    }

    public static void accessApplyRemark(QueryImportPresenter queryImportPresenter, SearchPackageInfoData searchPackageInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1445b8e", new Object[]{queryImportPresenter, searchPackageInfoData});
        } else {
            queryImportPresenter.applyRemark(searchPackageInfoData);
        }
    }

    public static IQueryImportPackageView accessView(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IQueryImportPackageView) ipChange.ipc$dispatch("67d2efea", new Object[]{queryImportPresenter}) : queryImportPresenter.view;
    }

    public static void accessUpdateSearchResult(QueryImportPresenter queryImportPresenter, List list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8b7d717", new Object[]{queryImportPresenter, list});
        } else {
            queryImportPresenter.updateSearchResult(list);
        }
    }

    public static void accessRefreshSearchResults(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d53fc4e7", new Object[]{queryImportPresenter});
        } else {
            queryImportPresenter.refreshSearchResults();
        }
    }

    /**
     * Called from the pre-import callback once the helper finishes with the successful items.
     */
    public static void accessNotifyImportDone(QueryImportPresenter queryImportPresenter, List list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f96da3d8", new Object[]{queryImportPresenter, list});
        } else {
            queryImportPresenter.notifyImportDone(list);
        }
    }

    /**
     * Lets the import callback check whether onDestroy already ran before it touches the view.
     */
    public static boolean accessIsDestroy(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("ba8133ac", new Object[]{queryImportPresenter})).booleanValue() : queryImportPresenter.isDestroy;
    }

    public static PackageImportHelper accessImportHelper(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PackageImportHelper) ipChange.ipc$dispatch("376df54a", new Object[]{queryImportPresenter}) : queryImportPresenter.importHelper;
    }

    public static String accessPageName(QueryImportPresenter queryImportPresenter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("dca91cb6", new Object[]{queryImportPresenter}) : queryImportPresenter.pageName;
    }

    /**
     * Creates the handler and the helper before initJsBridge, which may register this presenter
     * with the bridge manager. The view is used without null checks throughout, so it must be
     * non-null.
     */
    public QueryImportPresenter(IQueryImportPackageView iQueryImportPackageView) {
        this.view = iQueryImportPackageView;
        this.delayedQueryHandler = new DelayedQueryHandler();
        this.importHelper = new PackageImportHelper();
        initJsBridge();
    }

    /**
     * Asks the manager for the HOMEPAGE bridge and registers this presenter as its callback.
     * getSearchTapText does nothing while the field is null, and instanceStateChange replaces it
     * when the manager reports a new bridge.
     */
    private void initJsBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86918967", new Object[]{this});
        } else {
            this.jsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, this);
        }
    }

    /**
     * Used as the page name for the statistic sent after a remark is saved successfully.
     */
    public void setPageName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a5935cd", new Object[]{this, str});
        } else {
            this.pageName = str;
        }
    }

    /**
     * Acts only on a successful event whose from value is "from_query_page" while pendingMailNo is
     * set; getFrom() must not return null, or equals throws. The chosen company is written into
     * the row's packageInfo (created if missing), and the row is cached so later lists keep the
     * choice. The list is then redrawn, and refreshPackage fetches details under the new code.
     */
    public void onEventMainThread(CompanySelectEvent companySelectEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99395c3", new Object[]{this, companySelectEvent});
        } else if (companySelectEvent == null || !companySelectEvent.isSuccess() || !companySelectEvent.getFrom().equals("from_query_page") || TextUtils.isEmpty(this.pendingMailNo)) {
        } else {
            SearchPackageInfoData findPackageByMailNo = findPackageByMailNo(this.pendingMailNo);
            // Cleared before the lookup, so a repeated event for the same selection does nothing.
            this.pendingMailNo = null;
            if (findPackageByMailNo == null) {
                return;
            }
            String str = findPackageByMailNo.mailNo;
            if (findPackageByMailNo.packageInfo == null) {
                findPackageByMailNo.packageInfo = new SearchPackageInfoData.PackageInfo();
            }
            findPackageByMailNo.packageInfo.partnerCode = companySelectEvent.getCompanyCode();
            findPackageByMailNo.packageInfo.partnerName = companySelectEvent.getCompanyName();
            findPackageByMailNo.packageInfo.partnerLogoUrl = companySelectEvent.getLogoUrl();
            cachePackageInfo(str, findPackageByMailNo);
            // Drops any remark stored for this mail number under the newly chosen company; other
            // companies' entries stay.
            putRemarkInfo(str, companySelectEvent.getCompanyCode(), null);
            refreshSearchResults();
            this.view.ctrlClick("selectedCpCode");
            refreshPackage(findPackageByMailNo);
        }
    }

    /**
     * Linear search over the raw searchResults, not the cache. It returns the first row with an
     * equal mailNo, or null when there is no list or str is empty. removeDuplicates keeps mail
     * numbers unique, so the first match is the only one.
     */
    public SearchPackageInfoData findPackageByMailNo(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPackageInfoData) ipChange.ipc$dispatch("685a4f65", new Object[]{this, str});
        }
        List<SearchPackageInfoData> list = this.searchResults;
        if (list == null || TextUtils.isEmpty(str)) {
            return null;
        }
        for (SearchPackageInfoData searchPackageInfoData : list) {
            if (TextUtils.equals(searchPackageInfoData.mailNo, str)) {
                return searchPackageInfoData;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no list or i is outside 0..size-1; for example, i = 2 with two
     * rows gives null. When the cache holds an entry for that row's mail number, that entry is
     * returned instead of the list element.
     */
    public SearchPackageInfoData getPackageAt(int i) {
        SearchPackageInfoData findCachedPackage;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPackageInfoData) ipChange.ipc$dispatch("391f10eb", new Object[]{this, Integer.valueOf(i)});
        }
        List<SearchPackageInfoData> list = this.searchResults;
        if (list == null || i < 0 || i >= list.size()) {
            return null;
        }
        SearchPackageInfoData searchPackageInfoData = this.searchResults.get(i);
        return (searchPackageInfoData == null || (findCachedPackage = findCachedPackage(searchPackageInfoData.mailNo)) == null) ? searchPackageInfoData : findCachedPackage;
    }

    /**
     * Builds a new list in result order, skipping null rows and replacing each row with its cached
     * entry when one exists; with no results it returns an empty list.
     */
    public List<SearchPackageInfoData> getMergedPackages() {
        SearchPackageInfoData findCachedPackage;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("2e26f11d", new Object[]{this});
        }
        ArrayList arrayList = new ArrayList();
        List<SearchPackageInfoData> list = this.searchResults;
        if (list != null) {
            for (SearchPackageInfoData searchPackageInfoData : list) {
                if (searchPackageInfoData != null && (findCachedPackage = findCachedPackage(searchPackageInfoData.mailNo)) != null) {
                    arrayList.add(findCachedPackage);
                } else if (searchPackageInfoData != null) {
                    arrayList.add(searchPackageInfoData);
                }
            }
        }
        return arrayList;
    }

    /**
     * Zero when no query result is stored.
     */
    public int getResultCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("86c9e75e", new Object[]{this})).intValue();
        }
        List<SearchPackageInfoData> list = this.searchResults;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Null or fewer than seven characters cancels the pending query, clears requestId and empties
     * the list. Otherwise z = true queries at once and z = false schedules the query 400 ms later;
     * both paths remove the pending message first, so only the newest input runs. Example: typing
     * "ABCDEFGH" quickly schedules "ABCDEFG", which "ABCDEFGH" then replaces, so only the second
     * is queried.
     */
    public void queryByMailNo(String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d901a5b8", new Object[]{this, str, Boolean.valueOf(z)});
        } else if (str == null || str.length() < 7) {
            this.delayedQueryHandler.removeMessages(QUERY_MESSAGE_WHAT);
            this.requestId = null;
            updateSearchResult(null);
        } else if (z) {
            this.delayedQueryHandler.removeMessages(QUERY_MESSAGE_WHAT);
            startQuery(str);
        } else {
            this.delayedQueryHandler.removeMessages(QUERY_MESSAGE_WHAT);
            this.delayedQueryHandler.sendMessageDelayed(Message.obtain(this.delayedQueryHandler, (int) QUERY_MESSAGE_WHAT, (Object) str), 400L);
        }
    }

    /**
     * Fetches details for one row again under its current company code. Without packageInfo the
     * code is empty, and queryPackageInfo returns without sending anything.
     */
    public void refreshPackage(SearchPackageInfoData searchPackageInfoData) {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf374211", new Object[]{this, searchPackageInfoData});
        } else if (searchPackageInfoData == null) {
        } else {
            String str2 = searchPackageInfoData.mailNo;
            SearchPackageInfoData.PackageInfo packageInfo = searchPackageInfoData.packageInfo;
            if (packageInfo != null) {
                str = packageInfo.partnerCode;
            } else {
                str = "";
            }
            queryPackageInfo(str2, str);
        }
    }

    /**
     * Each call stores a new UUID before sending, so callbacks of earlier calls fail the id check.
     * A matching response is deduplicated, given its remarks and cached data, then stored and
     * shown. A non-empty message from the helper is shown as a toast after the list updates.
     */
    public void startQuery(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4c6061b", new Object[]{this, str});
            return;
        }
        this.requestId = UUID.randomUUID().toString();
        this.importHelper.queryMultiPackageInfo(this.requestId, str, new PackageImportHelper.QueryMultiPackageInfoCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.ocr.presenter.PackageImportHelper.QueryMultiPackageInfoCallback
            public void onQueryResult(String str2, List<SearchPackageInfoData> list, String str3) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("efd18872", new Object[]{this, str2, list, str3});
                } else if (!TextUtils.equals(str2, QueryImportPresenter.accessRequestId(QueryImportPresenter.this))) {
                } else {
                    // ignore responses of superseded queries
                    QueryImportPresenter queryImportPresenter = QueryImportPresenter.this;
                    QueryImportPresenter.accessUpdateSearchResult(queryImportPresenter, QueryImportPresenter.accessRemoveDuplicates(queryImportPresenter, list));
                    if (TextUtils.isEmpty(str3)) {
                        return;
                    }
                    QueryImportPresenter.accessView(QueryImportPresenter.this).showQueryToast(str3);
                }
            }
        });
    }

    /**
     * Keeps the first row for each mail number, in order, and drops rows with an empty mailNo;
     * null input returns null. For example, mail numbers [A, "", A, B] give [A, B]. Elements must
     * be non-null, since each one is dereferenced.
     */
    private List<SearchPackageInfoData> removeDuplicates(List<SearchPackageInfoData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c2b4873a", new Object[]{this, list});
        }
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        for (SearchPackageInfoData searchPackageInfoData : list) {
            String str = searchPackageInfoData.mailNo;
            if (!TextUtils.isEmpty(str) && !hashSet.contains(str)) {
                arrayList.add(searchPackageInfoData);
                hashSet.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Needs both a mail number and a company code; otherwise nothing is sent. A reply is cached
     * only while that mail number is still in the current results and the reply's mailNo matches
     * it, so replies for rows that have gone are not stored. The list is redrawn either way.
     */
    public void queryPackageInfo(final String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6fc9b82", new Object[]{this, str, str2});
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
        } else {
            this.importHelper.queryPackageInfo(str, str2, new PackageImportHelper.QueryQueryPackageInfoCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.components.ocr.presenter.PackageImportHelper.QueryQueryPackageInfoCallback
                public void onQueryResult(SearchPackageInfoData searchPackageInfoData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8e373956", new Object[]{this, searchPackageInfoData});
                        return;
                    }
                    SearchPackageInfoData findPackageByMailNo = QueryImportPresenter.this.findPackageByMailNo(str);
                    if (searchPackageInfoData != null && findPackageByMailNo != null && TextUtils.equals(searchPackageInfoData.mailNo, findPackageByMailNo.mailNo)) {
                        QueryImportPresenter.this.cachePackageInfo(str, searchPackageInfoData);
                    }
                    QueryImportPresenter.accessRefreshSearchResults(QueryImportPresenter.this);
                }
            });
        }
    }

    /**
     * Changes each incoming row in place, first with its stored remark and then with the cached
     * entry, before storing the list and showing it. Null or empty lists skip that step but are
     * still stored and passed to the view, which is how the display gets cleared.
     */
    private void updateSearchResult(List<SearchPackageInfoData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("989753c6", new Object[]{this, list});
            return;
        }
        if (list != null && !list.isEmpty()) {
            for (SearchPackageInfoData searchPackageInfoData : list) {
                applyRemark(searchPackageInfoData);
                fillFromCache(searchPackageInfoData);
            }
        }
        this.searchResults = list;
        this.view.updateSearchResult(list);
    }

    /**
     * Passes the cached entry for the row's mail number to the row's copy method. Rows without a
     * mail number, or with no cached entry, are left as they are.
     */
    private void fillFromCache(SearchPackageInfoData searchPackageInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf6ba12", new Object[]{this, searchPackageInfoData});
        } else if (searchPackageInfoData == null) {
        } else {
            String str = searchPackageInfoData.mailNo;
            if (TextUtils.isEmpty(str)) {
                return;
            }
            SearchPackageInfoData searchPackageInfoData2 = this.packageInfoCache.get(str);
            if (searchPackageInfoData2 != null) {
                searchPackageInfoData.copy(searchPackageInfoData2);
            }
        }
    }

    /**
     * Looks up the remark by the row's mail number and its current company code. Only non-empty
     * remark text and a non-empty image URL overwrite the row's fields, so an empty remark never
     * clears existing ones; rows without packageInfo or a stored remark are untouched.
     */
    private void applyRemark(SearchPackageInfoData searchPackageInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ab63213", new Object[]{this, searchPackageInfoData});
        } else if (searchPackageInfoData == null || searchPackageInfoData.packageInfo == null) {
        } else {
            String str = searchPackageInfoData.mailNo;
            SearchPackageInfoData.PackageInfo packageInfo = searchPackageInfoData.packageInfo;
            RemarkInfo findRemark = findRemark(str, packageInfo.partnerCode);
            if (findRemark == null) {
                return;
            }
            String str2 = findRemark.remarkText;
            if (!TextUtils.isEmpty(str2)) {
                packageInfo.userRemark = str2;
            }
            String str3 = findRemark.remarkImageUrl;
            if (TextUtils.isEmpty(str3)) {
                return;
            }
            packageInfo.remarkPictureURL = str3;
        }
    }

    /**
     * Asks the current bridge, if there is one, for paste text to show in the paste layout.
     */
    public void setupPastePopLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a866416c", new Object[]{this});
        } else {
            getSearchTapText(this.jsBridge);
        }
    }

    /**
     * Calls the JS method PackageSearchManager.getSearchTapText with no arguments. The reply must
     * parse as JSON with success true and with non-empty text and mailNo; any other reply returns
     * quietly after the debug log.
     */
    private void getSearchTapText(final JSBridge jSBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("667d30f4", new Object[]{this, jSBridge});
        } else if (jSBridge == null) {
        } else {
            jSBridge.invokeJSAsyncMethod("PackageSearchManager", "getSearchTapText", null, new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
                public void invoke(String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("2c25509", new Object[]{this, str});
                        return;
                    }
                    MilavanLog.d(QueryImportPresenter.TAG, "getSearchTapText:" + str);
                    JSONObject json = BifrostJsonUtil.parseJson(str);
                    if (json == null) {
                        return;
                    }
                    // Boolean.TRUE.equals treats a missing or null success field as failure
                    // instead of throwing on unboxing.
                    if (!Boolean.TRUE.equals(json.getBoolean("success"))) {
                        return;
                    }
                    final String string = json.getString("text");
                    final String string2 = json.getString("mailNo");
                    if (TextUtils.isEmpty(string)) {
                        return;
                    }
                    if (TextUtils.isEmpty(string2)) {
                        return;
                    }
                    // Hands the view update and the event post to the UI thread, since the bridge
                    // callback may run on another thread.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override // java.lang.Runnable
                        public void run() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            QueryImportPresenter.accessView(QueryImportPresenter.this).setParseContent(jSBridge, string, string2);
                            // Broadcasts the pasted mail number so other subscribers can react to
                            // it.
                            EventBus.getDefault().post(new PackageMailNoEvent(string2));
                        }
                    });
                }
            });
        }
    }

    /**
     * Clears pendingMailNo first, so an attempt that returns early leaves nothing pending. For a
     * row with a mail number it opens company selection over all company types. The row's current
     * company is the only recommendation (none without packageInfo), with an empty last selection
     * and from set to "from_query_page", which onEventMainThread checks.
     */
    public void openCompanySelector(int i, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fe674ce", new Object[]{this, Integer.valueOf(i), context});
            return;
        }
        this.pendingMailNo = null;
        SearchPackageInfoData packageAt = getPackageAt(i);
        if (packageAt == null || context == null || TextUtils.isEmpty(packageAt.mailNo)) {
            return;
        }
        CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle("cp_type_all");
        ArrayList<LogisticCompanyInfoData> arrayList = new ArrayList<>();
        if (packageAt.packageInfo != null) {
            LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
            logisticCompanyInfoData.companyCode = packageAt.packageInfo.partnerCode;
            logisticCompanyInfoData.companyName = packageAt.packageInfo.partnerName;
            arrayList.add(logisticCompanyInfoData);
        }
        expressCompanyBundle.recommendCompanies = arrayList;
        Bundle bundle = new Bundle();
        bundle.putString("last_select", "");
        bundle.putString("from", "from_query_page");
        bundle.putSerializable("express_company", expressCompanyBundle);
        Router.from(context).withExtras(bundle).toUri("guoguo://go/select_company");
        // Recorded after routing, so the result event can find the row by mail number.
        this.pendingMailNo = packageAt.mailNo;
    }

    /**
     * After the base cleanup it marks the presenter destroyed, so the import callback stops. It
     * then removes every queued query message, cancels the helper's scheduled check and
     * unregisters from the bridge manager.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        this.isDestroy = true;
        this.delayedQueryHandler.removeCallbacksAndMessages(null);
        this.importHelper.cancelScheduledCheck();
        BFInstanceManager.getInstance().removeCallback(this);
    }

    /**
     * Produces one item per row that has a mail number and a resolvable company code; rows with
     * neither a row code nor a cached code are skipped. Each item carries the remark stored under
     * the final mail and code key, or null. Example: a row with code "X" and a cache entry with
     * code "Y" yields an item (mail, "Y", remark for "mail|Y").
     */
    public List<PackageImportHelper.PackageImportRequest.PackageItem2> buildImportItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("fd6a9ddb", new Object[]{this});
        }
        List<SearchPackageInfoData> list = this.searchResults;
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (SearchPackageInfoData searchPackageInfoData : list) {
                String str = searchPackageInfoData.mailNo;
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                String str2 = null;
                if (searchPackageInfoData.packageInfo != null) {
                    str2 = searchPackageInfoData.packageInfo.partnerCode;
                }
                // a cached company selection overrides the queried one
                SearchPackageInfoData findCachedPackage = findCachedPackage(str);
                if (findCachedPackage != null && findCachedPackage.packageInfo != null && !TextUtils.isEmpty(findCachedPackage.packageInfo.partnerCode)) {
                    str2 = findCachedPackage.packageInfo.partnerCode;
                }
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    arrayList.add(new PackageImportHelper.PackageImportRequest.PackageItem2(str, str2, findRemark(str, str2)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns without sending when there are no results or no importable items. Otherwise it puts
     * the import button into its loading state and sends a request built from the tracer and
     * querySourceId. On success the successful items are pre-imported and notifyImportDone
     * follows. On failure or a null result the button is reset and the server message, or a
     * default network-error text, is shown.
     */
    public void importPackages(PackageImportTracer packageImportTracer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6eb68c57", new Object[]{this, packageImportTracer});
            return;
        }
        List<SearchPackageInfoData> list = this.searchResults;
        if (list == null || list.isEmpty()) {
            return;
        }
        PackageImportHelper.PackageImportRequest create = PackageImportHelper.PackageImportRequest.create(packageImportTracer, this.querySourceId);
        List<PackageImportHelper.PackageImportRequest.PackageItem2> buildImportItems = buildImportItems();
        if (buildImportItems == null || buildImportItems.isEmpty()) {
            return;
        }
        create.setPackageList(buildImportItems);
        this.view.setImportActionBtnLoading(true, "正在添加中...");
        this.importHelper.importPackages(create, new PackageImportHelper.PackageImportCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.ocr.presenter.PackageImportHelper.PackageImportCallback
            public void onImportResult(QueryAddPackResult queryAddPackResult) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("b337d63a", new Object[]{this, queryAddPackResult});
                } else if (QueryImportPresenter.accessIsDestroy(QueryImportPresenter.this)) {
                } else {
                    if (queryAddPackResult != null && queryAddPackResult.result) {
                        final List<QueryPackResultDTO> successResult = queryAddPackResult.getSuccessResult();
                        QueryImportPresenter.accessImportHelper(QueryImportPresenter.this).preImportPackages(successResult, new PackageImportHelper.PreImportCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override // com.milavan.wireless.components.ocr.presenter.PackageImportHelper.PreImportCallback
                            public void onResult(boolean z) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 instanceof IpChange) {
                                    ipChange3.ipc$dispatch("f9b609d1", new Object[]{this, Boolean.valueOf(z)});
                                } else {
                                    QueryImportPresenter.accessNotifyImportDone(QueryImportPresenter.this, successResult);
                                }
                            }
                        });
                        return;
                    }
                    // A null result has no message, so it falls through to the default text just
                    // like an empty message does.
                    String str = queryAddPackResult != null ? queryAddPackResult.errorMsg : "";
                    if (TextUtils.isEmpty(str)) {
                        str = "网络异常，请稍后重试";
                    }
                    QueryImportPresenter.accessView(QueryImportPresenter.this).setImportActionBtnLoading(false, "");
                    QueryImportPresenter.accessView(QueryImportPresenter.this).showToast(str);
                }
            }
        });
    }

    /**
     * Stores the new bridge and asks it for paste text right away, so a bridge that becomes ready
     * later still fills the paste layout.
     */
    @Override // com.milavan.wireless.components.bifrost.manager.BFInstanceManager.GetJsBridgeCallback
    public void instanceStateChange(JSBridge jSBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7144b5da", new Object[]{this, jSBridge});
            return;
        }
        this.jsBridge = jSBridge;
        getSearchTapText(this.jsBridge);
    }

    /**
     * Posts one ImportFinishedEvent of type 5 listing each successful mail number with its company
     * code; it is skipped when the list is null or empty. The success toast and finish() run in
     * every case.
     */
    private void notifyImportDone(List<QueryPackResultDTO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb1358ee", new Object[]{this, list});
            return;
        }
        if (list != null && !list.isEmpty()) {
            ImportFinishedEvent event = new ImportFinishedEvent().setType(5);
            for (QueryPackResultDTO queryPackResultDTO : list) {
                event.add(queryPackResultDTO.mailNo, queryPackResultDTO.cpCode);
            }
            EventBus.getDefault().post(event);
        }
        this.view.showToast("添加成功");
        this.view.finish();
    }

    /**
     * Ignores an empty mail number, removes the entry when the data is null, and otherwise
     * replaces any earlier entry for that mail number.
     */
    public void cachePackageInfo(String str, SearchPackageInfoData searchPackageInfoData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19146db", new Object[]{this, str, searchPackageInfoData});
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (searchPackageInfoData == null) {
            this.packageInfoCache.remove(str);
        } else {
            this.packageInfoCache.put(str, searchPackageInfoData);
        }
    }

    /**
     * Stores the remark under the row's mail number and current company code. With no packageInfo
     * the code is null, and putRemarkInfo does nothing.
     */
    public void saveRemark(SearchPackageInfoData searchPackageInfoData, RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b246b4f6", new Object[]{this, searchPackageInfoData, remarkInfo});
        } else if (searchPackageInfoData == null) {
        } else {
            putRemarkInfo(searchPackageInfoData.mailNo, searchPackageInfoData.packageInfo != null ? searchPackageInfoData.packageInfo.partnerCode : null, remarkInfo);
        }
    }

    /**
     * Does nothing when the mail number or code is empty. A null remark deletes the "mail|code"
     * entry; a remark whose mailNo differs from str is ignored, so the map only holds remarks
     * matching their key.
     */
    public void putRemarkInfo(String str, String str2, RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb7b0d62", new Object[]{this, str, str2, remarkInfo});
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
        } else {
            String str3 = str + "|" + str2;
            if (remarkInfo == null) {
                this.remarkInfoMap.remove(str3);
            } else if (!TextUtils.equals(str, remarkInfo.mailNo)) {
            } else {
                this.remarkInfoMap.put(str3, remarkInfo);
            }
        }
    }

    /**
     * Uses the same "mail|code" key as putRemarkInfo and returns null when either part is empty.
     */
    public RemarkInfo findRemark(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RemarkInfo) ipChange.ipc$dispatch("63073d96", new Object[]{this, str, str2});
        }
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        String str3 = str + "|" + str2;
        return this.remarkInfoMap.get(str3);
    }

    /**
     * Returns null for an empty mail number, without touching the cache.
     */
    public SearchPackageInfoData findCachedPackage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SearchPackageInfoData) ipChange.ipc$dispatch("c5bd23a3", new Object[]{this, str});
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.packageInfoCache.get(str);
    }

    /**
     * Opens the remark editor for row i only when the row has packageInfo, a mail number and a
     * company code. It starts from the stored remark or, if none exists, a new one filled from the
     * row's package fields. Edit mode is on only for packages not yet in the package list, and tag
     * remarks are always disabled.
     */
    public void editRemark(int i, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4cf3d0f", new Object[]{this, Integer.valueOf(i), context});
        } else if (context == null) {
        } else {
            final SearchPackageInfoData packageAt = getPackageAt(i);
            if (packageAt == null) {
                return;
            }
            final SearchPackageInfoData.PackageInfo packageInfo = packageAt.packageInfo;
            if (packageInfo == null) {
                return;
            }
            final String str = packageAt.mailNo;
            final String str2 = packageInfo.partnerCode;
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                return;
            }
            RemarkInfo findRemark = findRemark(str, str2);
            if (findRemark == null) {
                findRemark = new RemarkInfo();
                findRemark.cpCode = packageInfo.partnerCode;
                findRemark.mailNo = packageAt.mailNo;
                findRemark.packageId = packageInfo.packageId;
                findRemark.remarkText = packageInfo.userRemark;
                findRemark.packageImageUrl = packageInfo.partnerLogoUrl;
                findRemark.remarkImageUrl = packageInfo.remarkPictureURL;
                findRemark.remarkImageText = packageInfo.remarkPictureText;
                findRemark.remarkTempId = packageInfo.remarkTemplateId;
                findRemark.remarkImageBgUrl = packageInfo.remarkBackgroundImageURL;
                findRemark.remarkTag = packageInfo.remarkTag;
            }
            // Set on the stored remark object itself, so a remark taken from the map keeps this
            // flag afterwards.
            findRemark.isEditMode = !packageInfo.inPackageList;
            findRemark.disableTagRemark = true;
            PackageRemarkManager.getInstance(context).setRemarkCallback(new PackageRemarkManager.RemarkCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.packagelist.remark.PackageRemarkManager.RemarkCallback
                public void onResult(PackageRemarkManager.RemarkResult remarkResult) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("98dc9d40", new Object[]{this, remarkResult});
                        return;
                    }
                    if (remarkResult == null) {
                        return;
                    }
                    if (remarkResult.success) {
                        // Uses the mail number and code captured when the editor opened, even if
                        // the row's company changed while it was open.
                        QueryImportPresenter.this.putRemarkInfo(str, str2, remarkResult.remarkInfo);
                        QueryImportPresenter.accessApplyRemark(QueryImportPresenter.this, packageAt);
                        QueryImportPresenter.accessRefreshSearchResults(QueryImportPresenter.this);
                        StatisticsTracker.ctrlClickOn(QueryImportPresenter.accessPageName(QueryImportPresenter.this), "remarks_success_display");
                    }
                }
            }).showRemark(findRemark);
        }
    }

    /**
     * Runs the remark and cache step again over the current list and redraws it. When no list is
     * stored it does nothing, so a cleared display is not touched.
     */
    private void refreshSearchResults() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86e6166d", new Object[]{this});
            return;
        }
        List<SearchPackageInfoData> list = this.searchResults;
        if (list == null) {
            return;
        }
        updateSearchResult(list);
    }

    /**
     * Takes effect only for imports started after this call, since importPackages reads the field
     * when it builds the request.
     */
    public void setQuerySourceId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11b9d3cd", new Object[]{this, str});
        } else {
            this.querySourceId = str;
        }
    }

    /**
     * Gives dispatched code a way to reach the base onDestroy; any other key throws
     * InstantReloadException with the key, its hash and the class path.
     */
    public static Object ipc$super(QueryImportPresenter queryImportPresenter, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() != -1504501726) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/mvp/presenter/i"));
        }
        queryImportPresenter.super$onDestroy();
        return null;
    }

    /**
     * Exposes the base onDestroy to ipc$super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
