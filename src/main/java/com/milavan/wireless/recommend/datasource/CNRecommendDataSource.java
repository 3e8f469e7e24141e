/*
 * Fetches a paged feed of recommendation items from the ad engine for one placement and keeps the
 * merged result in itemJsonList for a list view. refresh and loadMore call loadPageData, which may
 * first fetch a data-source config for scenes "600" and "800" and then calls sendAdRequest. The
 * shared adInfoListener parses the JSON response and passes it to handleResponseItems. That method
 * sorts the items, starts third-party SDK loads for "feeds_sdk_server_bidding_ad" entries, records
 * ids to filter from later pages and appends the page through appendItems. The owner learns of
 * each change through RecommendDataCallback type codes. isRequesting, pageNum and feedsSessionId
 * are shared across these calls, and pageNum must be 0 for the first page and grows by one per
 * delivered page.
 */
package com.milavan.wireless.recommend.datasource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager;
import com.milavan.wireless.ads.sdk.feeds.FeedsDataSourceConfigManager;
import com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager;
import com.milavan.wireless.ads.utils.AdsConfigUtils;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.RecommendTempInfoCache;
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.recommend.CNRecommendView.PageSource;
import com.milavan.wireless.recommend.entity.CNAdxRecommendFooterViewItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem;
import com.milavan.wireless.recommend.utils.NetworkUtils;
import com.milavan.wireless.recommend.utils.RecommendCacheHolder;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ForbidRecommendEvent;
import unnamed.RedPacketTokenRecorder;
import unnamed.TrackUtils;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class CNRecommendDataSource {
    /**
     * Each method first reads this static hook, and when it holds an IpChange it hands its
     * arguments to ipc$dispatch and returns that result instead of running its own body; with the
     * hook null every method runs as written.
     */
    public static transient volatile IpChange $ipChange;

    private static final int DEFAULT_FLAG = 1;

    private final String TAG = CNRecommendDataSource.class.getSimpleName();
    // 请求失败，错误信息
    private final String errorMessageKey = "errorMessage";
    private final String errorCodeKey = "errorCode";
    /**
     * These event names are the tracking keys used by the reporting methods below, each sent under
     * the page name that matches pageSource.
     */
    private final String failedEventName = "feeds_recommend_failed";
    private final String responseEventName = "feeds_recommend_response";
    private final String parseErrorEventName = "feeds_recommend_parse_error";
    private final String emptyResponseEventName = "feeds_recommend_response_empty";

    /**
     * The methods below pass these codes as plain int literals to onDataChange and
     * onUpdateItemDataChange, so a changed value here does not change what they send.
     */
    public static final int TYPE_REFRESH_DATA = 1;   //首页数据返回，刷新列表
    public static final int TYPE_LOAD_MORE_DATA = 2;   //加载更多数据返回
    public static final int TYPE_EMPTY_DATA = 3;   //暂无相关数据
    public static final int TYPE_REMOVE_ITEM = 4;   //删除列表中的某项 curPosition
    public static final int TYPE_START_REFRESH = 5;   //开始刷新列表数据
    public static final int TYPE_CLEAR_DATA = 6;   //清空列表数据
    public static final int TYPE_OUTER_PIT = 7;
    public static final int TYPE_HIDE_HEADER_LOADING = 8;
    public static final int TYPE_REMOVE_FOOTER = 9;   //删除底部的 loading
    public static final int TYPE_CSJ_LOAD_SUCCESS = 10;   //CSJ 广告加载完毕回调
    public static final int TYPE_CSJ_LOAD_FAIL = 11;  //CSJ 广告加载失败回调
    public static final int TYPE_UPDATE_LIST = 12;
    /**
     * Set by the constructor and by setCurrentRecommendTab; sent as the request pit and checked
     * against tabPidList to pick the config-first request path.
     */
    public long tabPid;
    /**
     * Stamped by sendAdRequest and reset to 0 by sendDisplayReport, so 0 means there is no request
     * still waiting for its timing report.
     */
    private long requestStartTime = 0;
    public CNRecommendTab currentRecommendTab;

    // 请求结束事件，参数为 requestTime
    private final String displayEventName = "feeds_recommend_display";

    /**
     * The anonymous listener classes reach this object's private state through these static
     * helpers, and each helper forwards straight to the instance field or method named in its
     * body.
     */
    public static RecommendHandler getHandler(CNRecommendDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecommendHandler) ipChange.ipc$dispatch("a6719347", new Object[]{dataSource});
        }
        return dataSource.uiHandler;
    }

    /**
     * Stores the session id and returns the stored value; the prefetch path uses it so the
     * prefetched page carries the prefetch manager's session id.
     */
    public static String setSessionId(CNRecommendDataSource dataSource, String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8b0f4a50", new Object[]{dataSource, sessionId});
        }
        dataSource.feedsSessionId = sessionId;
        return dataSource.feedsSessionId;
    }

    /**
     * Called from the config callback in loadPageData, so the config map it got is merged into the
     * outgoing request options.
     */
    public static void requestWithParams(CNRecommendDataSource dataSource, int pageNum, GetAdInfoJsonListener listener, Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c334c33", new Object[]{dataSource, new Integer(pageNum), listener, map});
        } else {
            dataSource.sendAdRequest(pageNum, listener, map);
        }
    }

    public static void reportResponse(CNRecommendDataSource dataSource, List list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b42220f7", new Object[]{dataSource, list});
        } else {
            dataSource.reportResponseCount(list);
        }
    }

    public static void processResponseList(CNRecommendDataSource dataSource, List list, int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d02270ec", new Object[]{dataSource, list, new Integer(pageNum)});
        } else {
            dataSource.handleResponseItems(list, pageNum);
        }
    }

    /**
     * isEmpty true with a null map marks an empty or unparseable response; false with an errorCode
     * and errorMessage map marks a transport failure.
     */
    public static void reportRequestFailure(CNRecommendDataSource dataSource, boolean isEmpty, HashMap hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70da4765", new Object[]{dataSource, new Boolean(isEmpty), hashMap});
        } else {
            dataSource.reportRequestFailureState(isEmpty, hashMap);
        }
    }

    public static String getTag(CNRecommendDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("423a5d1b", new Object[]{dataSource});
        }
        return dataSource.TAG;
    }

    public static void sendDisplayReportFor(CNRecommendDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("454bac44", new Object[]{dataSource});
        } else {
            dataSource.sendDisplayReport();
        }
    }

    public static void deleteLastLoadMoreDataOf(CNRecommendDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36f55263", new Object[]{dataSource});
        } else {
            dataSource.deleteLastLoadMoreData();
        }
    }

    public static GetAdInfoJsonListener getAdInfoListener(CNRecommendDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GetAdInfoJsonListener) ipChange.ipc$dispatch("c9f2a4a1", new Object[]{dataSource});
        }
        return dataSource.adInfoListener;
    }

    /**
     * 刷新的时候，需要记录刷新请求的次数，那么在请求的时候，同时携带一个pageNum的参数
     */
    public int pageNum = 0;

    /**
     * Guards against overlapping requests: refresh and loadMore set it, and it is cleared by
     * onFail, by the listener after handling a response, or by RecommendHandler message 1.
     */
    public boolean isRequesting = false;

    /**
     * appendItems swaps in a new ArrayList when it stores a first page, so a reference taken
     * earlier from getItemJsonList stops seeing later changes.
     */
    @NonNull
    public ArrayList<JSONObject> itemJsonList = new ArrayList<>();
    /**
     * Must be set before refresh, which calls it without a null check; the other methods skip
     * their notifications when it is null.
     */
    public RecommendDataCallback dataCallback;
    /**
     * Copied from the current tab and sent under "filterExt" when it is non-empty.
     */
    public JSONObject requestParams;
    /**
     * Item ids of unexposed goods already shown, kept to at most 50 with the oldest dropped; they
     * are sent as filterItemIds only for pages after the first.
     */
    public List<String> filterItemIdList = new ArrayList<>(50);
    public PageSource pageSource = PageSource.LD;
    /**
     * Written only while pageSource is SIMILAR and sent as "itemId" when non-empty.
     */
    public String mSimilarItemId = "";
    /**
     * Pids for which loadPageData asks FeedsDataSourceConfigManager for extra request options
     * before sending.
     */
    public List<Long> tabPidList;
    /**
     * Filled lazily from RecommendTempInfoCache by getTempInfo and then updated with any entries
     * found in the ads config.
     */
    public Map<String, CNRecommendTempInfo> tempInfoMap;
    private RecommendHandler uiHandler;
    /**
     * Starts from the "feeds_load_more_index" config value, default 4, and is replaced by the
     * value AdsInfoUtils takes from the first goods item of each response.
     */
    private int loadMorePreloadIndex;
    /**
     * Holds up to 15 red-packet tokens in arrival order; getRecommendSecretQueueStr serializes it
     * as a JSON array.
     */
    public List<String> recommendSecretQueue;
    private GetAdInfoJsonListener adInfoListener;
    /**
     * Passed on to the YLH loader when bidding items from that source arrive.
     */
    private Context mContext;

    /**
     * 上一次响应返回的条目数，随发送请求埋点一起上报
     */
    private int responseCount;
    /**
     * Sent unchanged as the "source" request option; empty until setSource is called.
     */
    private String source;
    /**
     * Generated in fillRequestParams for each first page and reused for load-more pages, so every
     * page of one refresh shares an id.
     */
    private String feedsSessionId;

    /**
     * Builds the fixed pid list, the preload index and the shared response listener, then binds
     * uiHandler to the main looper so its delayed reset message runs on the UI thread.
     */
    public CNRecommendDataSource(long tabPid, Context context) {
        // Arrays.asList gives a fixed-size list, so adding or removing pids here throws; contains
        // boxes tabPid to Long and compares by value.
        tabPidList = Arrays.asList(Long.parseLong("800"), Long.parseLong("600"));
        loadMorePreloadIndex = ServiceLocator.Companion.getConfigService().getInt("advertise",
                "feeds_load_more_index", 4);
        recommendSecretQueue = new ArrayList<>(15);
        source = "";
        feedsSessionId = "";
        // Single listener shared by refresh, loadMore and the prefetch path; every network page
        // ends in one of its two methods.
        adInfoListener = new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            // Turns a JSON array string into response items: it reports the response, ends the
            // display timing, removes the previous footer and then hands non-empty lists to
            // handleResponseItems.
            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void notifyAdUpdate(String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("74852206", new Object[]{this, str});
                    return;
                }
                List<JSONObject> list = null;
                // When the config flag is true, isRequesting is cleared later by a what=1 message
                // after 500 ms unless the handler queue is emptied first; when false it is cleared
                // at once before parsing.
                boolean resetRequesting = ServiceLocator.Companion.getConfigService().isTrue("advertise",
                        "feeds_requesting_reset", true);
                if (resetRequesting) {
                    CNRecommendDataSource.getHandler(CNRecommendDataSource.this).sendEmptyMessageDelayed(1, 500L);
                } else {
                    CNRecommendDataSource.this.isRequesting = false;
                }
                try {
                    // On a parse error list stays null, so the steps after the catch treat the
                    // response as empty.
                    list = JSONObject.parseArray(str, JSONObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("error_message", e.getMessage());
                    // Parse errors are tracked only for LD_NEW, Home and SIMILAR; an LD page only
                    // gets the stack trace.
                    if (CNRecommendDataSource.this.getPageSource() == PageSource.LD_NEW) {
                        TrackUtils.ctrlClick("Page_CNMailDetail", CNRecommendDataSource.this.parseErrorEventName, hashMap);
                        MilavanLog.e(CNRecommendDataSource.getTag(CNRecommendDataSource.this), "LD page, parse recommend data error", e);
                    } else if (CNRecommendDataSource.this.getPageSource() == PageSource.Home) {
                        TrackUtils.ctrlClick("Page_CNHome", CNRecommendDataSource.this.parseErrorEventName, hashMap);
                        MilavanLog.e(CNRecommendDataSource.getTag(CNRecommendDataSource.this), "HomePage, parse recommend data error", e);
                    } else if (CNRecommendDataSource.this.getPageSource() == PageSource.SIMILAR) {
                        TrackUtils.ctrlClick("Page_CNFindSimilar", CNRecommendDataSource.this.parseErrorEventName, hashMap);
                        MilavanLog.e(CNRecommendDataSource.getTag(CNRecommendDataSource.this), "similar page, parse recommend data error", e);
                    }
                }
                // These three run before the emptiness check, so even an empty or unparseable
                // response records its count, its request time and removes the old load-more
                // footer.
                CNRecommendDataSource.reportResponse(CNRecommendDataSource.this, list);
                CNRecommendDataSource.sendDisplayReportFor(CNRecommendDataSource.this);
                CNRecommendDataSource.deleteLastLoadMoreDataOf(CNRecommendDataSource.this);
                // Empty result: cancel the pending reset message, release the guard and report an
                // empty response, which also shows the empty state when the list holds nothing.
                if (list == null || list.isEmpty()) {
                    if (resetRequesting) {
                        CNRecommendDataSource.getHandler(CNRecommendDataSource.this).removeCallbacksAndMessages(null);
                        CNRecommendDataSource.this.isRequesting = false;
                    }
                    CNRecommendDataSource.reportRequestFailure(CNRecommendDataSource.this, true, null);
                    return;
                }
                // A first page drops the SDK ads cached for its scene and the item cache before
                // the new items arrive, so nothing from the earlier refresh is reused.
                if (CNRecommendDataSource.this.pageNum == 0) {
                    if (CNRecommendDataSource.this.pageSource == PageSource.LD_NEW) {
                        CSJFeedsDataManager.Companion.clearScene("800");
                        YLHFeedsDataManager.Companion.clearScene("800");
                    } else if (CNRecommendDataSource.this.pageSource == PageSource.Home) {
                        CSJFeedsDataManager.Companion.clearScene("600");
                        YLHFeedsDataManager.Companion.clearScene("600");
                    }
                    RecommendCacheHolder.Companion.getItemCache().clear();
                }
                // pageNum is read here, before appendItems increments it, so handleResponseItems
                // computes positions from the page being added.
                CNRecommendDataSource.processResponseList(CNRecommendDataSource.this, list, CNRecommendDataSource.this.pageNum);
                MilavanLog.i(CNRecommendDataSource.getTag(CNRecommendDataSource.this), "request list has result");
                // Clears the delayed reset and releases the guard now that the page has been
                // applied.
                if (resetRequesting) {
                    CNRecommendDataSource.getHandler(CNRecommendDataSource.this).removeCallbacksAndMessages(null);
                    CNRecommendDataSource.this.isRequesting = false;
                }
            }

            // Transport failure: the guard is released at once, the request time is reported and
            // the error code and message go to the failure report.
            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void onFail(int i, int errorCode, String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(errorCode), str});
                    return;
                }
                CNRecommendDataSource.this.isRequesting = false;
                CNRecommendDataSource.sendDisplayReportFor(CNRecommendDataSource.this);
                HashMap hashMap = new HashMap();
                hashMap.put("errorCode", String.valueOf(errorCode));
                hashMap.put("errorMessage", str);
                CNRecommendDataSource.reportRequestFailure(CNRecommendDataSource.this, false, hashMap);
            }
        };
        this.responseCount = 0;
        this.tabPid = tabPid;
        this.mContext = context;
        // The main looper is required so the delayed what=1 message and its cancellation touch
        // isRequesting on the UI thread.
        this.uiHandler = new RecommendHandler(Looper.getMainLooper());
    }

    /**
     * Its only job is to clear isRequesting when message 1 arrives, which serves as a 500 ms
     * fallback release of the request guard.
     */
    public class RecommendHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        public RecommendHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(@NonNull Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            if (message.what == 1) {
                CNRecommendDataSource.this.isRequesting = false;
            }
        }

        /**
         * Routes a call by method name to the superclass handleMessage; a name whose hash does not
         * match the single known case throws InstantReloadException.
         */
        public static Object ipc$super(RecommendHandler handler, String str, Object... args) throws InstantReloadException {
            if (str.hashCode() != 673877017) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/recommend/datasource/b$a"));
            }
            handler.super$handleMessage((Message) args[0]);
            return null;
        }

        private void super$handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    public String getFeedsSessionId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("49ac2e07", new Object[]{this});
        }
        return this.feedsSessionId;
    }

    public long getTabPid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d25f4727", new Object[]{this})).longValue();
        }
        return this.tabPid;
    }

    public CNRecommendTab getCurrentRecommendTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTab) ipChange.ipc$dispatch("d221596d", new Object[]{this});
        }
        return this.currentRecommendTab;
    }

    /**
     * A null tab is ignored; a tab with a different pid clears the stored items first, so pages of
     * two placements are never mixed; the tab's pid and request params then replace the current
     * ones.
     */
    public void setCurrentRecommendTab(CNRecommendTab recommendTab) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6b5b342", new Object[]{this, recommendTab});
            return;
        }
        if (recommendTab == null) {
            return;
        }
        if (recommendTab.getPitIdLong() != this.tabPid) {
            this.itemJsonList.clear();
        }
        this.currentRecommendTab = recommendTab;
        this.tabPid = this.currentRecommendTab.getPitIdLong();
        this.requestParams = this.currentRecommendTab.getRequestParams();
    }

    @NonNull
    public ArrayList<JSONObject> getItemJsonList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("236601c2", new Object[]{this});
        }
        return this.itemJsonList;
    }

    /**
     * Writes one key into the stored item at position; an empty list or a position at or past the
     * end is ignored.
     */
    public void updateItemJsonDataByPosition(int position, String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("390b9eb4", new Object[]{this, new Integer(position), key, value});
        } else if (!this.itemJsonList.isEmpty() && position < this.itemJsonList.size()) {
            JSONObject itemJson = this.itemJsonList.get(position);
            if (itemJson != null) {
                itemJson.put(key, value);
            }
        }
    }

    /**
     * Marks the stored item as exposed so a later pass over the same JSON will not add its id to
     * the filter list again.
     */
    public void updateItemData(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d8d79d6", new Object[]{this, new Integer(position)});
        } else if (!this.itemJsonList.isEmpty() && position < this.itemJsonList.size()) {
            JSONObject itemJson = this.itemJsonList.get(position);
            if (itemJson != null) {
                itemJson.put("exposed", (Object) true);
            }
        }
    }

    /**
     * Writes into the nested adItemDetail object only when the item has that key; other items are
     * left as they are.
     */
    public void updateAdItemDetailData(int position, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7726b6", new Object[]{this, new Integer(position), key, value});
        } else if (!this.itemJsonList.isEmpty() && position < this.itemJsonList.size()) {
            JSONObject itemJson = this.itemJsonList.get(position);
            if (itemJson != null && itemJson.containsKey("adItemDetail")) {
                itemJson.getJSONObject("adItemDetail").put(key, (Object) value);
            }
        }
    }

    public void updateThirdPartyCanReportExpose(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32aa15dc", new Object[]{this, new Integer(position)});
        } else if (!this.itemJsonList.isEmpty() && position < this.itemJsonList.size()) {
            JSONObject itemJson = this.itemJsonList.get(position);
            if (itemJson == null) {
                return;
            }
            itemJson.put("canReportExpose", (Object) true);
        }
    }

    public void clearItemData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8423c666", new Object[]{this});
        } else {
            this.itemJsonList.clear();
        }
    }

    /**
     * A non-positive time resets the item to -1; a positive time is stored only when none is set
     * or the stored one is not positive, so the first show time survives. Example: stored 1000,
     * call with 2000 keeps 1000; call with 0 stores -1; a later 3000 is stored.
     */
    public void updateItemStartShowTime(int position, long startShowTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5bc66b8", new Object[]{this, new Integer(position), new Long(startShowTime)});
        } else if (!this.itemJsonList.isEmpty() && position < this.itemJsonList.size()) {
            JSONObject itemJson = this.itemJsonList.get(position);
            if (startShowTime <= 0) {
                if (itemJson != null) {
                    itemJson.put("startShowTime", (Object) (-1));
                }
            } else if (itemJson != null && (!itemJson.containsKey("startShowTime") || (itemJson.containsKey("startShowTime") && itemJson.getLong("startShowTime").longValue() <= 0))) {
                itemJson.put("startShowTime", (Object) Long.valueOf(startShowTime));
            }
        }
    }

    public void setDataCallback(RecommendDataCallback recommendDataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26a98dcd", new Object[]{this, recommendDataCallback});
        } else {
            this.dataCallback = recommendDataCallback;
        }
    }

    public void setPageSource(PageSource pageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("614a89db", new Object[]{this, pageSource});
        } else {
            this.pageSource = pageSource;
        }
    }

    public void setSource(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95ad15ee", new Object[]{this, str});
        } else {
            this.source = str;
        }
    }

    /**
     * Ignored unless pageSource is already SIMILAR, so setPageSource has to be called before this.
     */
    public void updateSimilarItemId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("367245a1", new Object[]{this, str});
        } else if (this.pageSource == PageSource.SIMILAR) {
            this.mSimilarItemId = str;
        }
    }

    public PageSource getPageSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageSource) ipChange.ipc$dispatch("f2cf7885", new Object[]{this});
        }
        return this.pageSource;
    }

    /**
     * Looks up the template info for a key: an empty key gives null; an entry in AdsConfigUtils
     * wins and is copied into the local map; otherwise the cached map answers, or null when it has
     * none.
     */
    public CNRecommendTempInfo getTempInfo(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTempInfo) ipChange.ipc$dispatch("e1984c98", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            // The cache map is reloaded whenever it is null or empty, so an empty cache is fetched
            // again on each lookup.
            if (this.tempInfoMap == null || this.tempInfoMap.isEmpty()) {
                this.tempInfoMap = loadTempInfoMap();
            }
            CNRecommendTempInfo tempInfo = AdsConfigUtils.getRecommendTempInfos().get(str);
            if (tempInfo != null) {
                this.tempInfoMap.put(str, tempInfo);
                return tempInfo;
            }
            CNRecommendTempInfo cachedTempInfo = this.tempInfoMap.get(str);
            if (cachedTempInfo != null) {
                return cachedTempInfo;
            }
            return null;
        }
    }

    private Map<String, CNRecommendTempInfo> loadTempInfoMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("835e1fde", new Object[]{this});
        }
        return RecommendTempInfoCache.companion.getTempInfoMap();
    }

    /**
     * A null list sends the event with no count and leaves responseCount at its last value, which
     * reportSendRequest later sends as rspCount.
     */
    private void reportResponseCount(List<JSONObject> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53420f75", new Object[]{this, list});
            return;
        }
        HashMap hashMap = new HashMap();
        if (list != null) {
            hashMap.put("count", String.valueOf(list.size()));
            this.responseCount = list.size();
        }
        if (getPageSource() == PageSource.LD_NEW) {
            TrackUtils.ctrlClick("Page_CNMailDetail", this.responseEventName, hashMap);
        } else if (getPageSource() == PageSource.Home) {
            TrackUtils.ctrlClick("Page_CNHome", this.responseEventName, hashMap);
        } else if (getPageSource() == PageSource.SIMILAR) {
            TrackUtils.ctrlClick("Page_CNFindSimilar", this.responseEventName, hashMap);
        }
    }

    /**
     * Shows the empty state (type 3) only when nothing is already listed, then logs and tracks the
     * outcome per page: empty response, failure without details, or failure with its error code
     * and message.
     */
    private void reportRequestFailureState(boolean isEmpty, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d05e4ec7", new Object[]{this, new Boolean(isEmpty), hashMap});
            return;
        }
        if (this.itemJsonList.isEmpty() && this.dataCallback != null) {
            this.dataCallback.onDataChange(3, null, -1, -1, -1);
        }
        switch (getPageSource()) {
            case Home:
                if (isEmpty) {
                    TrackUtils.sendControlHit("Page_CNHome", this.emptyResponseEventName);
                    MilavanLog.w(this.TAG, "HomePage recommend list is empty, pageNum: " + this.pageNum);
                    break;
                }
                if (hashMap == null) {
                    TrackUtils.sendControlHit("Page_CNHome", this.failedEventName);
                    MilavanLog.e(this.TAG, "HomePage load recommend data onFail");
                    break;
                }
                TrackUtils.ctrlClick("Page_CNHome", this.failedEventName, hashMap);
                MilavanLog.e(this.TAG, "HomePage load recommend data onFail, errorCode = " + hashMap.get("errorCode")
                        + ", error message = " + hashMap.get("errorMessage"));
                break;
            // Both LD variants share the mail-detail page name for these events.
            case LD_NEW:
            case LD:
                if (isEmpty) {
                    TrackUtils.sendControlHit("Page_CNMailDetail", this.emptyResponseEventName);
                    MilavanLog.w(this.TAG, "LD page recommend list is empty, pageNum: " + this.pageNum);
                    break;
                }
                if (hashMap == null) {
                    TrackUtils.sendControlHit("Page_CNMailDetail", this.failedEventName);
                    MilavanLog.e(this.TAG, "LD page load recommend data onFail");
                    break;
                }
                TrackUtils.ctrlClick("Page_CNMailDetail", this.failedEventName, hashMap);
                MilavanLog.e(this.TAG, "LD page load recommend data onFail, errorCode = " + hashMap.get("errorCode")
                        + ", error message = " + hashMap.get("errorMessage"));
                break;
            case SIMILAR:
                if (isEmpty) {
                    TrackUtils.sendControlHit("Page_CNFindSimilar", this.emptyResponseEventName);
                    MilavanLog.w(this.TAG, "Similar recommend list is empty, pageNum: " + this.pageNum);
                    break;
                }
                if (hashMap == null) {
                    TrackUtils.sendControlHit("Page_CNFindSimilar", this.failedEventName);
                    MilavanLog.e(this.TAG, "Similar load recommend data onFail");
                    break;
                }
                TrackUtils.ctrlClick("Page_CNFindSimilar", this.failedEventName, hashMap);
                MilavanLog.e(this.TAG, "Similar load recommend data onFail, errorCode = " + hashMap.get("errorCode")
                        + ", error message = " + hashMap.get("errorMessage"));
                break;
            default:
                break;
        }
    }

    /**
     * Appends a load-more footer to both the raw and the filtered list when the last item has
     * adItemDetail and a callback is set, each with a 1-based position counted after earlier
     * pages. Example: page 2 with 20 stored items, 10 raw and 8 filtered items gives positions
     * "31" and "29".
     */
    private void addFooterView(CNAdxRecommendGoodItem lastItem, List<JSONObject> list, List<JSONObject> filteredList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b61be686", new Object[]{this, lastItem, list, filteredList});
        } else if (lastItem != null && lastItem.adItemDetail != null && this.dataCallback != null) {
            // Earlier pages count only from the second page on, because a first page replaces the
            // stored list.
            int size = this.pageNum != 0 ? this.itemJsonList.size() : 0;
            CNAdxRecommendFooterViewItem footerViewItem = new CNAdxRecommendFooterViewItem();
            footerViewItem.templateCode = "fly_ad_load_more_footer_view";
            footerViewItem.exposed = true;
            try {
                JSONObject footerJson = JSONObject.parseObject(JSON.toJSONString(footerViewItem));
                if (footerJson == null) {
                    return;
                }
                if (list != null) {
                    footerJson.put("position", (Object) String.valueOf(list.size() + size + 1));
                    // The raw list gets a clone so the two lists hold separate footer objects and
                    // the later position write does not change the first one.
                    list.add((JSONObject) footerJson.clone());
                }
                if (filteredList != null) {
                    footerJson.put("position", (Object) String.valueOf(size + filteredList.size() + 1));
                    filteredList.add(footerJson);
                }
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/recommend/datasource/CNRecommendDataSource", "",
                        "addFooterView", 0);
                e.printStackTrace();
                MilavanLog.e(this.TAG, "addRecommendFooterView parse error, error msg = " + e.getMessage());
            }
        }
    }

    /**
     * If the last stored item is a load-more footer, asks the owner to remove it with type 9;
     * itemJsonList itself is not changed here.
     */
    private void deleteLastLoadMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("329a1aad", new Object[]{this});
        } else if (!this.itemJsonList.isEmpty()) {
            int lastIndex = this.itemJsonList.size() - 1;
            JSONObject itemJson = this.itemJsonList.get(lastIndex);
            if (itemJson == null) {
                return;
            }
            if (itemJson.containsKey("templateCode") && TextUtils.equals("fly_ad_load_more_footer_view", itemJson.getString("templateCode"))) {
                if (this.dataCallback == null) {
                    return;
                }
                removeFooterItem(lastIndex);
            }
        }
    }

    /**
     * Starts the first-page request: optionally clears the list (type 6), skips while a request is
     * running unless forced, resets pageNum to 0, signals start (type 5) and then loads prefetched
     * data or sends a network request.
     */
    public void refresh(boolean clearData, boolean forceRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2fb239ec", new Object[]{this, new Boolean(clearData), new Boolean(forceRequest)});
            return;
        }
        if (clearData) {
            this.itemJsonList.clear();
            this.dataCallback.onDataChange(6, null, -1, -1, -1);
        }
        if (forceRequest && this.isRequesting) {
            this.isRequesting = false;
        }
        if (this.isRequesting) {
            return;
        }
        this.pageNum = 0;
        this.isRequesting = true;
        this.dataCallback.onDataChange(5, null, -1, -1, -1);
        // Prefetched data enters the shared listener with the prefetch session id; if the prefetch
        // fails, the normal network load for the same page runs instead.
        if (this.pageSource != null && AdFeedsPrefetchManager.isPrefetchEnable(this.pageSource.name(), this.tabPid)) {
            AdFeedsPrefetchManager.getInstance().loadPrefetchedData(this.pageSource.name(), this.tabPid, new GetAdInfoJsonListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
                public void notifyAdUpdate(String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("74852206", new Object[]{this, str});
                        return;
                    }
                    CNRecommendDataSource.setSessionId(CNRecommendDataSource.this,
                            AdFeedsPrefetchManager.getInstance().feedsSessionId);
                    CNRecommendDataSource.getAdInfoListener(CNRecommendDataSource.this).notifyAdUpdate(str);
                }

                @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
                public void onFail(int i, int errorCode, String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(errorCode), str});
                    } else {
                        CNRecommendDataSource.this.loadPageData(CNRecommendDataSource.this.pageNum, CNRecommendDataSource.getAdInfoListener(CNRecommendDataSource.this));
                    }
                }
            });
        } else {
            loadPageData(this.pageNum, this.adInfoListener);
        }
    }

    /**
     * Requests the next page at the current pageNum; a call while a request is running is only
     * logged, and Home and LD_NEW also query the expand-dialog progress for their scene.
     */
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f65f062", new Object[]{this});
        } else if (this.isRequesting) {
            MilavanLog.i(this.TAG, "try to load more\uff0c but is requesting");
        } else {
            this.isRequesting = true;
            if (this.pageSource == PageSource.Home) {
                CNRpExpandDialogApi.INSTANCE.queryExpandProgressByScene("600", 423);
            } else if (this.pageSource == PageSource.LD_NEW) {
                CNRpExpandDialogApi.INSTANCE.queryExpandProgressByScene("800", 423);
            }
            loadPageData(this.pageNum, this.adInfoListener);
        }
    }

    /**
     * Only asks the owner to remove the row with type 4; the stored list is not changed here.
     */
    public void removeItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb677405", new Object[]{this, new Integer(position)});
        } else if (position >= 0 && position < this.itemJsonList.size()) {
            if (this.dataCallback == null) {
                return;
            }
            this.dataCallback.onDataChange(4, null, -1, -1, position);
        }
    }

    public void removeFooterItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7afbf511", new Object[]{this, new Integer(position)});
        } else if (position >= 0 && position < this.itemJsonList.size()) {
            if (this.dataCallback == null) {
                return;
            }
            this.dataCallback.onDataChange(9, null, -1, -1, position);
        }
    }

    /**
     * Adds the item's id when it was not yet exposed, then drops the oldest entry once the list
     * goes past 50, so it ends at 50.
     */
    public void recordAdxExposure(CNAdxRecommendGoodItem goodItem, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("245be8df", new Object[]{this, goodItem, new Integer(position)});
            return;
        }
        if (this.filterItemIdList == null) {
            this.filterItemIdList = new ArrayList(50);
        }
        if (goodItem != null) {
            if (!goodItem.exposed) {
                this.filterItemIdList.add(goodItem.adItemDetail.itemId);
            }
            if (this.filterItemIdList.size() > 50) {
                this.filterItemIdList.remove(0);
            }
            MilavanLog.i(this.TAG, "adx itemList size: " + this.filterItemIdList.size());
            MilavanLog.i(this.TAG, "adx position: " + position);
        }
    }

    /**
     * Tracks each outgoing request with its page number, page source ("unKnown" when null) and the
     * item count of the previous response.
     */
    private void reportSendRequest(int requestPageNum, PageSource pageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ef4c555", new Object[]{this, new Integer(requestPageNum), pageSource});
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("pageNum", String.valueOf(requestPageNum));
        if (pageSource != null) {
            hashMap.put("pageSource", pageSource.name());
        } else {
            hashMap.put("pageSource", "unKnown");
        }
        hashMap.put("rspCount", String.valueOf(this.responseCount));
        TrackUtils.ctrlClick("Page_CNRecommend", "sendRequest", hashMap);
    }

    /**
     * Home maps to scene "600" and LD_NEW to "800"; other sources send directly. With a listed pid
     * the config manager runs first and its callback sends with the returned options; otherwise
     * the request goes out without them.
     */
    public void loadPageData(int requestPageNum, GetAdInfoJsonListener getAdInfoJsonListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d77c0174", new Object[]{this, new Integer(requestPageNum), getAdInfoJsonListener});
            return;
        }
        String str;
        if (this.pageSource == PageSource.Home) {
            str = "600";
        } else if (this.pageSource == PageSource.LD_NEW) {
            str = "800";
        } else {
            sendAdRequest(requestPageNum, getAdInfoJsonListener, null);
            return;
        }
        if (tabPidList.contains(this.tabPid)) {
            FeedsDataSourceConfigManager.getInstance().requestConfig(str, requestPageNum,
                    new FeedsDataSourceConfigManager.IFeedsDataSourceConfigCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.wireless.ads.sdk.feeds.FeedsDataSourceConfigManager.IFeedsDataSourceConfigCallback
                        public void updateConfig(Map<String, Object> map, int configPageNum) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("1600e890", new Object[]{this, map, new Integer(configPageNum)});
                                return;
                            }
                            // The page number from the config callback is used only for logging
                            // and the sendRequest report; the "pageNum" option still comes from
                            // the pageNum field.
                            CNRecommendDataSource.requestWithParams(CNRecommendDataSource.this, configPageNum, getAdInfoJsonListener,
                                    map);
                        }
                    });
            return;
        }
        sendAdRequest(requestPageNum, getAdInfoJsonListener, null);
        MilavanLog.i(this.TAG,
                "feeds \u9636\u6bb5\u521d\u59cb\u5316\u6210\u529f\uff0ctabPid \u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u4e0d\u53ef\u4ee5\u8fdb\u884c feeds \u7684 token \u83b7\u53d6\uff0cpid =");
    }

    /**
     * Builds the AdRequest for the current pid, starts its timing, merges the config options with
     * the fields from fillRequestParams and sends it, then records send-side reports.
     */
    private void sendAdRequest(int requestPageNum, GetAdInfoJsonListener getAdInfoJsonListener, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c14c4391", new Object[]{this, new Integer(requestPageNum), getAdInfoJsonListener, map});
            return;
        }
        this.requestStartTime = System.currentTimeMillis();
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = this.tabPid;
        HashMap<String, Object> hashMap = new HashMap<>();
        if (map != null && !map.isEmpty()) {
            // Config options go in first, so keys written by fillRequestParams overwrite any with
            // the same name.
            hashMap.putAll(map);
        }
        fillRequestParams(hashMap);
        // The options are wrapped as a JSON object under "option", e.g.
        // {"option":{"pageNum":0,...}}.
        adRequest.condition = "{\"option\":" + JSON.toJSONString(hashMap) + "}";
        MilavanLog.w(this.TAG, "start request recommend list. pageNum: " + requestPageNum);
        AdEngine.getInstance().getAdsIndexInfoJsonByPitId(adRequest, getAdInfoJsonListener);
        reportSendRequest(requestPageNum, this.pageSource);
        String str = null;
        if (this.pageSource == PageSource.LD_NEW) {
            str = "800";
        } else if (this.pageSource == PageSource.Home) {
            str = "600";
        }
        // The init-request report is sent only for LD_NEW and Home; the send report after it goes
        // out for every page source.
        if (str != null) {
            AdsHttpReportUtils.reportTracker.sendReport(AdsHttpReportUtils.ActionName.APP_INIT_REQUEST_ID, str,
                    AdsHttpReportUtils.reportTracker.getMainPitType(), "22");
        }
        AdsHttpReportUtils.reportTracker.sendReport(AdsHttpReportUtils.ActionName.APP_SEND_REQUEST, String.valueOf(this.tabPid),
                AdsHttpReportUtils.reportTracker.getMainPitType(), false, AdsHttpReportUtils.reportTracker.getDefaultDspId());
    }

    /**
     * Fills the request options from the current state, including page number, channel, filters,
     * client request id, session id, installed apps, network type, app bundle, user agent and
     * source.
     */
    private void fillRequestParams(HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c147e642", new Object[]{this, hashMap});
            return;
        }
        hashMap.put("pageNum", Integer.valueOf(this.pageNum));
        hashMap.put("channel", getEditionChannel());
        if (this.pageSource == PageSource.SIMILAR && !TextUtils.isEmpty(this.mSimilarItemId)) {
            hashMap.put("itemId", this.mSimilarItemId);
        }
        if (this.requestParams != null && !this.requestParams.isEmpty()) {
            hashMap.put("filterExt", this.requestParams);
        }
        HashMap<String, String> clientRequestIds = AdsHttpReportUtils.reportTracker.getRequestIdMap();
        // The scene key picks which client request id and installed-app list to send: SIMILAR uses
        // "1430", LD_NEW "800", and Home, LD and anything else "600".
        String str = "600";
        if (this.pageSource == PageSource.SIMILAR) {
            str = "1430";
        } else if (this.pageSource == PageSource.LD_NEW) {
            str = "800";
        }
        if (clientRequestIds.containsKey(str) && !TextUtils.isEmpty(clientRequestIds.get(str))) {
            hashMap.put("clientRequestId", clientRequestIds.get(str));
        } else {
            hashMap.put("clientRequestId", "");
        }
        // A first page always starts a new session id; a later page reuses it and creates one only
        // if it is empty, recording a monitor event when that happens.
        if (this.pageNum == 0) {
            this.feedsSessionId = UUID.randomUUID().toString();
        } else if (TextUtils.isEmpty(this.feedsSessionId)) {
            this.feedsSessionId = UUID.randomUUID().toString();
            MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "LoadMoreSessionIdEmpty", null);
        }
        hashMap.put("feedsSessionId", this.feedsSessionId);
        // The same id is pushed to RecommendCacheHolder so code reading that cache sees the
        // session of the request just built.
        RecommendCacheHolder.Companion.setFeedsSessionId(this.feedsSessionId);
        if (TextUtils.equals(str, "600")) {
            hashMap.put("installedAppList", AdsInfoUtils.INSTANCE.getInstalledNeedCheckPkgs("600"));
        } else if (TextUtils.equals(str, "800")) {
            hashMap.put("installedAppList", AdsInfoUtils.INSTANCE.getInstalledNeedCheckPkgs("800"));
        }
        hashMap.put("connectiontype", NetworkUtils.obtainNetworkState(
                ServiceLocator.Companion.getEnvService().getApplication().getApplicationContext()));
        HashMap appInfo = new HashMap();
        appInfo.put("bundle", "com.milavan.wireless");
        hashMap.put("app", appInfo);
        hashMap.put("CNUserAgent", UserAgentUtils.getUserAgent());
        hashMap.put("source", this.source);
        appendFilterItemIds(hashMap);
    }

    /**
     * Adds the comma-joined filterItemIds option for pages after the first and clears the id list
     * on the first page. With the home-tab filter on, Home pages also add the home-tab ad ids,
     * e.g. ids [a, b] and home [c] give "a,b,c".
     */
    public void appendFilterItemIds(HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d818c7d", new Object[]{this, hashMap});
            return;
        }
        if (hashMap == null) {
            return;
        }
        if (DeviceUtils.Companion.isHomeTabFilterEnabled()) {
            ArrayList arrayList = new ArrayList();
            // A non-positive page number empties the list in both modes, so filtering starts over
            // with each refresh.
            if (this.pageNum <= 0) {
                this.filterItemIdList.clear();
            } else {
                ArrayList<String> homeTabCpcAdItemList = AdsInfoUtils.INSTANCE.getHomeTabCpcAdItemList();
                if (!this.filterItemIdList.isEmpty()) {
                    arrayList.addAll(this.filterItemIdList);
                }
                if (this.pageSource == PageSource.Home && !homeTabCpcAdItemList.isEmpty()) {
                    arrayList.addAll(homeTabCpcAdItemList);
                }
                if (!arrayList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < arrayList.size(); i++) {
                        sb.append((String) arrayList.get(i));
                        if (i < arrayList.size() - 1) {
                            sb.append(",");
                        }
                    }
                    hashMap.put("filterItemIds", sb.toString());
                }
            }
        } else if (this.pageNum > 0) {
            if (this.filterItemIdList.size() > 0) {
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < this.filterItemIdList.size(); i++) {
                    sb2.append(this.filterItemIdList.get(i));
                    if (i < this.filterItemIdList.size() - 1) {
                        sb2.append(",");
                    }
                }
                hashMap.put("filterItemIds", sb2.toString());
            }
        } else {
            this.filterItemIdList.clear();
        }
    }

    /**
     * Falls back to "ORIGINAL" when no edition version is stored.
     */
    private String getEditionChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("beb26a7a", new Object[]{this});
        }
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        return TextUtils.isEmpty(currentEditionVersion) ? "ORIGINAL" : currentEditionVersion;
    }

    /**
     * Sorts one response page: SDK bidding items are kept and sent to their loaders, other items
     * are kept as they are, and goods with an itemId are recorded for filtering, checked against
     * the home-tab list and used for first-item settings. The footer is then added and either the
     * raw or the filtered list is appended.
     */
    private void handleResponseItems(List<JSONObject> list, int requestPageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67e5343e", new Object[]{this, list, new Integer(requestPageNum)});
        } else if (list == null || list.isEmpty()) {
            appendItems(list, new HashMap<>());
        } else {
            // Positions continue from the stored list on later pages and start at 0 on the first
            // page, whose items replace the stored ones.
            int size = requestPageNum != 0 ? this.itemJsonList.size() : 0;
            ArrayList<String> homeTabCpcAdItemList = AdsInfoUtils.INSTANCE.getHomeTabCpcAdItemList();
            CNAdxRecommendGoodItem firstGoodItem = null;
            CNAdxRecommendGoodItem lastGoodItem;
            // The last item is converted early because addFooterView reads its adItemDetail; a
            // conversion error only logs and skips the footer.
            if (list.get(list.size() - 1) != null) {
                try {
                    lastGoodItem = list.get(list.size() - 1).toJavaObject(CNAdxRecommendGoodItem.class);
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/recommend/datasource/CNRecommendDataSource", "",
                            "setConfigUseAnyItem", 0);
                    MilavanLog.e(this.TAG, "addFilterItemIdList last item error, error msg = " + e.getMessage());
                    lastGoodItem = null;
                }
            } else {
                lastGoodItem = null;
            }
            ArrayList<JSONObject> filteredList = new ArrayList<>();
            HashMap<Integer, JSONObject> ylhItemMap = new HashMap<>();
            int index = 0;
            while (index < list.size()) {
                JSONObject itemJson = list.get(index);
                // Tokens are collected from every item before its type is checked, so goods and
                // other templates both feed the queue.
                collectRedPacketToken(itemJson);
                if (itemJson.containsKey("templateCode") && TextUtils.equals(itemJson.getString("templateCode"),
                        "feeds_sdk_server_bidding_ad")) {
                    filteredList.add(itemJson);
                    String str = "600";
                    if (this.pageSource == PageSource.LD_NEW) {
                        str = "800";
                    }
                    String adSource = itemJson.getString("adSource");
                    // adSource "21" items are collected and loaded together after appendItems,
                    // while "22" items start their CSJ load right away.
                    if (TextUtils.equals(adSource, "21")) {
                        // The position is the item's index in the whole feed, e.g. 20 stored items
                        // and index 3 give 23; it is written into the JSON so the SDK result can
                        // be matched back to its row.
                        int position = size + index;
                        itemJson.put("position", (Object) Integer.valueOf(position));
                        ylhItemMap.put(position, itemJson);
                    } else if (TextUtils.equals(adSource, "22")) {
                        int position = size + index;
                        itemJson.put("position", (Object) Integer.valueOf(position));
                        loadCsjFeed(itemJson, position, str);
                    }
                } else if (!itemJson.containsKey("templateCode") || !TextUtils.equals(itemJson.getString("templateCode"), "fly_ad_goods") || !itemJson.containsKey("adItemDetail") || !itemJson.getJSONObject("adItemDetail").containsKey("itemId")) {
                    filteredList.add(itemJson);
                } else {
                    recordAdxItemId(itemJson, index);
                    filterHomeItem(homeTabCpcAdItemList, filteredList, itemJson);
                    // Only the first goods item that converts sends the GET_AD_SUCCESS feedback
                    // and provides the settings applied below.
                    if (firstGoodItem == null) {
                        try {
                            firstGoodItem = itemJson.toJavaObject(CNAdxRecommendGoodItem.class);
                            AdsFeedsReportUtils.companion.reportFeedbackUrls("GET_AD_SUCCESS", firstGoodItem.feedbackUrls,
                                    true, this.pageSource, Boolean.valueOf(true), new HashMap<String, String>());
                        } catch (Exception e) {
                            TryCatchExceptionHandler.process(e, "com/milavan/wireless/recommend/datasource/CNRecommendDataSource", "",
                                    "setConfigUseAnyItem", 0);
                            MilavanLog.e(this.TAG, "addFilterItemIdList first item error, error msg = " + e.getMessage());
                        }
                    }
                }
                index++;
            }
            // The first goods item carries the page-wide settings: the forbid-recommend flag is
            // posted on the EventBus, the request extensions are applied and the load-more preload
            // index is replaced.
            if (firstGoodItem != null) {
                if (firstGoodItem.userPreferenceSetting != null) {
                    EventBus.getDefault().post(new ForbidRecommendEvent(firstGoodItem.userPreferenceSetting.openForbidRecommend));
                }
                AdsInfoUtils.INSTANCE.applyRequestExtensions(firstGoodItem);
                this.loadMorePreloadIndex = AdsInfoUtils.INSTANCE.getLoadMorePreloadIndex(firstGoodItem);
            }
            if (lastGoodItem != null) {
                addFooterView(lastGoodItem, list, filteredList);
            }
            // The filtered list is used only when the home-tab filter is on, the page is Home, the
            // "filter_home_tab_item_id_list" config is true and the home-tab id list is non-empty;
            // every other case appends the raw list.
            if (!DeviceUtils.Companion.isHomeTabFilterEnabled()) {
                appendItems(list, ylhItemMap);
            } else if (this.pageSource != PageSource.Home) {
                appendItems(list, ylhItemMap);
            } else if (!ServiceLocator.Companion.getConfigService().isTrue("advertise", "filter_home_tab_item_id_list", true)) {
                appendItems(list, ylhItemMap);
            } else if (homeTabCpcAdItemList.isEmpty()) {
                appendItems(list, ylhItemMap);
            } else {
                appendItems(filteredList, ylhItemMap);
            }
        }
    }

    /**
     * A first page replaces the stored list and signals type 1 with range 0..size; a later page is
     * appended and signals type 2 with its start index and count, e.g. 20 stored plus 10 new gives
     * (20, 10). YLH loading starts after the items are stored, and pageNum advances after the
     * callback is told.
     */
    private void appendItems(List<JSONObject> list, HashMap<Integer, JSONObject> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("359c4fba", new Object[]{this, list, hashMap});
        } else if (list != null && !list.isEmpty()) {
            int i = 0;
            if (this.pageNum == 0) {
                this.itemJsonList = new ArrayList<>();
                this.itemJsonList.addAll(list);
                loadYLHFeedsData(hashMap);
                if (this.dataCallback != null) {
                    this.dataCallback.onDataChange(1, list, 0, this.itemJsonList.size(), -1);
                    this.pageNum++;
                }
            } else {
                int size = this.itemJsonList.size();
                while (true) {
                    int index = i;
                    if (index >= list.size()) {
                        loadYLHFeedsData(hashMap);
                        if (this.dataCallback != null) {
                            this.dataCallback.onDataChange(2, list, size, list.size(), -1);
                            this.pageNum++;
                            return;
                        }
                        return;
                    }
                    this.itemJsonList.add(list.get(index));
                    i = index + 1;
                }
            }
        }
    }

    /**
     * LD_NEW uses scene "800"; every other source uses "600".
     */
    private void loadYLHFeedsData(HashMap<Integer, JSONObject> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("706c781c", new Object[]{this, hashMap});
        } else if (hashMap != null && !hashMap.isEmpty()) {
            String str = "600";
            if (this.pageSource == PageSource.LD_NEW) {
                str = "800";
            }
            loadYlhFeeds(hashMap, str, this.mContext);
        }
    }

    /**
     * Loads one CSJ ad for a bidding item at a feed position. A null result asks the owner to
     * remove that row; a loaded ad reports FINISH_LOAD and replaces the row with type 10; a
     * failure reports REQUEST_SDK_FAIL, signals type 11 and destroys the ad for that position.
     */
    private void loadCsjFeed(final JSONObject itemJson, final int position, final String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58b10985",
                    new Object[]{this, itemJson, new Integer(position), scene});
        } else if (itemJson != null && !itemJson.isEmpty()) {
            CSJFeedsDataManager.Companion.loadFeedsAd(itemJson, position, scene,
                    new CSJFeedsDataManager.Companion.LoadCSJFeedsCallBack() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager.Companion.LoadCSJFeedsCallBack
                        public void loadSuccess(CNAdxRecommendSDKRenderItem renderItem, int itemPosition,
                                                String itemScene) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("fe2c143b",
                                        new Object[]{this, renderItem, new Integer(itemPosition), itemScene});
                            } else if (renderItem == null) {
                                if (CNRecommendDataSource.this.dataCallback != null) {
                                    CNRecommendDataSource.this.dataCallback.onDataChange(4, null, -1, -1, itemPosition);
                                }
                            } else {
                                boolean allowRepeatReport = false;
                                if (renderItem.adItemDetail != null) {
                                    allowRepeatReport = renderItem.adItemDetail.allowRepeatReport;
                                }
                                // The scene string is mapped back to a page source for the
                                // feedback report: "800" is LD_NEW, anything else Home.
                                PageSource pageSource = PageSource.Home;
                                if (TextUtils.equals(itemScene, "800")) {
                                    pageSource = PageSource.LD_NEW;
                                }
                                HashMap<String, String> hashMap = new HashMap<>();
                                // These keys are placeholders that the feedback report fills with
                                // the rendered ad's template, interaction, product and image types
                                // and its encoded advertiser source.
                                hashMap.put("__TEMPLATE_NAME__", renderItem.type);
                                hashMap.put("__INTERACTION_TYPE__",
                                        renderItem.sdkViewModel.interactionType);
                                hashMap.put("__PRO_TYPE__", renderItem.sdkViewModel.proType);
                                hashMap.put("__IMAGE_MODE__", renderItem.sdkViewModel.imageMode);
                                hashMap.put("__ADVERTISER_SOURCE__",
                                        StringUtil.getEncodeStr(renderItem.sdkViewModel.advertiserSource));
                                AdsFeedsReportUtils.companion.reportFeedbackUrls("FINISH_LOAD", renderItem.feedbackUrls,
                                        false, pageSource, Boolean.valueOf(allowRepeatReport), hashMap);
                                JSONObject renderJson = JSONObject.parseObject(JSON.toJSONString(renderItem));
                                if (CNRecommendDataSource.this.dataCallback != null) {
                                    CNRecommendDataSource.this.dataCallback.onUpdateItemDataChange(10, itemPosition, renderJson);
                                }
                            }
                        }

                        @Override // com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager.Companion.LoadCSJFeedsCallBack
                        public void loadFail(JSONObject failedJson, int i, @Nullable String errorMessage, int failedPosition,
                                             String failedScene) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("9f939bc5",
                                        new Object[]{this, failedJson, new Integer(i), errorMessage, new Integer(failedPosition), failedScene});
                                return;
                            }
                            MilavanLog.e(CNRecommendDataSource.this.TAG,
                                    "\u7a7f\u5c71\u7532\u4fe1\u606f\u6d41\u52a0\u8f7d\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\u4e3a\uff1a" + errorMessage);
                            // The failed JSON is only converted for its feedback URLs; a
                            // conversion error skips the report but the type 11 update and the ad
                            // teardown still run.
                            if (failedJson != null && !failedJson.isEmpty()) {
                                CNAdxRecommendSDKRenderItem renderItem = null;
                                try {
                                    renderItem = failedJson.toJavaObject(CNAdxRecommendSDKRenderItem.class);
                                } catch (Exception e) {
                                    MilavanLog.e(CNRecommendDataSource.this.TAG, "buildFeedsItemWithAdm loadFail parse error");
                                }
                                if (renderItem != null) {
                                    boolean allowRepeatReport = false;
                                    if (renderItem.adItemDetail != null) {
                                        allowRepeatReport = renderItem.adItemDetail.allowRepeatReport;
                                    }
                                    PageSource pageSource = PageSource.Home;
                                    if (TextUtils.equals(failedScene, "800")) {
                                        pageSource = PageSource.LD_NEW;
                                    }
                                    AdsFeedsReportUtils.companion.reportFeedbackUrls("REQUEST_SDK_FAIL", renderItem.feedbackUrls,
                                            false, pageSource, Boolean.valueOf(allowRepeatReport), new HashMap<String, String>());
                                }
                            }
                            if (CNRecommendDataSource.this.dataCallback != null) {
                                CNRecommendDataSource.this.dataCallback.onUpdateItemDataChange(11, failedPosition, failedJson);
                            }
                            CSJFeedsDataManager.Companion.destroyFeedAd(failedScene, failedPosition);
                        }
                    });
        }
    }

    /**
     * Starts one YLH load per externalPid group. A failure deletes that group's rows and destroys
     * the ad at each of its positions; a success passes the loaded items to the owner by scene.
     */
    private void loadYlhFeeds(HashMap<Integer, JSONObject> hashMap, String scene, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9aebc13", new Object[]{this, hashMap, scene, context});
        } else if (hashMap != null && !hashMap.isEmpty()) {
            HashMap<String, HashMap<Integer, JSONObject>> groupByExternalPid = groupByExternalPid(hashMap);
            if (!groupByExternalPid.isEmpty()) {
                for (String externalPid : groupByExternalPid.keySet()) {
                    YLHFeedsDataManager.Companion.loadFeedsAd(groupByExternalPid.get(externalPid), scene, context,
                            new YLHFeedsDataManager.Companion.LoadYLHFeedsCallBack() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager.Companion.LoadYLHFeedsCallBack
                                public void loadFail(HashMap<Integer, JSONObject> failedItems, int i,
                                                     @Nullable String errorMessage, @NotNull String failedScene) {
                                    IpChange ipChange2 = $ipChange;
                                    if (ipChange2 instanceof IpChange) {
                                        ipChange2.ipc$dispatch("d9b5b76f",
                                                new Object[]{this, failedItems, new Integer(i), errorMessage, failedScene});
                                    } else if (failedItems == null) {
                                    } else {
                                        MilavanLog.e(CNRecommendDataSource.this.TAG,
                                                "YLH load ad failed as " + errorMessage + " scene = " + failedScene);
                                        if (CNRecommendDataSource.this.dataCallback != null) {
                                            CNRecommendDataSource.this.dataCallback.onDeleteItemData(failedItems.values());
                                        }
                                        for (Integer num : failedItems.keySet()) {
                                            YLHFeedsDataManager.Companion.destroyAd(failedScene, num.intValue());
                                        }
                                    }
                                }

                                @Override // com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager.Companion.LoadYLHFeedsCallBack
                                public void loadSuccess(@NotNull HashMap<Integer, JSONObject> loadedItems,
                                                        @NotNull String loadedScene) {
                                    IpChange ipChange2 = $ipChange;
                                    if (ipChange2 instanceof IpChange) {
                                        ipChange2.ipc$dispatch("4394acf9", new Object[]{this, loadedItems, loadedScene});
                                    } else if (CNRecommendDataSource.this.dataCallback != null) {
                                        CNRecommendDataSource.this.dataCallback.onUpdateItemData(loadedScene, loadedItems);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Buckets position-to-item entries by their externalPid, dropping entries that are null, empty
     * or lack a non-empty externalPid. Example: {3:{externalPid:p}, 5:{externalPid:p}, 7:{}}
     * becomes {p:{3,5}}.
     */
    private HashMap<String, HashMap<Integer, JSONObject>> groupByExternalPid(HashMap<Integer, JSONObject> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("f1e4781", new Object[]{this, hashMap});
        }
        HashMap<String, HashMap<Integer, JSONObject>> groups = new HashMap<>();
        for (Map.Entry<Integer, JSONObject> entry : hashMap.entrySet()) {
            JSONObject value = entry.getValue();
            if (value != null && !value.isEmpty() && value.containsKey("externalPid")) {
                String externalPid = value.getString("externalPid");
                if (!TextUtils.isEmpty(externalPid)) {
                    HashMap<Integer, JSONObject> group = groups.get(externalPid);
                    if (group == null) {
                        HashMap<Integer, JSONObject> newGroup = new HashMap<>();
                        newGroup.put(entry.getKey(), entry.getValue());
                        groups.put(externalPid, newGroup);
                    } else {
                        group.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Records the itemId of a goods item that is not marked exposed. Removing the oldest id before
     * adding whenever there are already 50 keeps the list at no more than 50 entries.
     */
    private void recordAdxItemId(JSONObject itemJson, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1379dfbc",
                    new Object[]{this, itemJson, new Integer(position)});
        } else if (itemJson == null) {
        } else {
            if (!itemJson.containsKey("exposed") || !itemJson.getBoolean("exposed")) {
                if (itemJson.containsKey("adItemDetail") && itemJson.getJSONObject("adItemDetail").containsKey("itemId")) {
                    String itemId = itemJson.getJSONObject("adItemDetail").getString("itemId");
                    if (!TextUtils.isEmpty(itemId)) {
                        if (this.filterItemIdList == null) {
                            this.filterItemIdList = new ArrayList(50);
                        }
                        if (this.filterItemIdList.size() > 49) {
                            this.filterItemIdList.remove(0);
                        }
                        this.filterItemIdList.add(itemId);
                        MilavanLog.i(this.TAG, "adx itemList size: " + this.filterItemIdList.size() + ", position = " + position);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the first 15 non-empty tokens in the queue and ignores later ones, but every
     * token is still recorded for LD_NEW or Home.
     */
    private void collectRedPacketToken(JSONObject itemJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da35feb6", new Object[]{this, itemJson});
        } else if (itemJson != null && !itemJson.isEmpty() && itemJson.containsKey("adItemDetail") && itemJson.getJSONObject("adItemDetail").containsKey("itemRedPacketToken")) {
            String token = itemJson.getJSONObject("adItemDetail").getString("itemRedPacketToken");
            if (!TextUtils.isEmpty(token)) {
                if (this.recommendSecretQueue == null) {
                    this.recommendSecretQueue = new ArrayList(15);
                }
                if (this.recommendSecretQueue.size() < 15) {
                    this.recommendSecretQueue.add(token);
                }
                if (this.pageSource == PageSource.LD_NEW) {
                    RedPacketTokenRecorder.Companion.recordToken(true, token);
                } else if (this.pageSource == PageSource.Home) {
                    RedPacketTokenRecorder.Companion.recordToken(false, token);
                }
            }
        }
    }

    public String getRecommendSecretQueueStr() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2aa5bae3", new Object[]{this});
        }
        return JSONObject.toJSONString(this.recommendSecretQueue);
    }

    /**
     * Adds the item to the filtered list unless its itemId appears in the home-tab ids. Example:
     * home ids [a, b], item c is added on reaching the last index; item a stops the loop without
     * being added. Items with no id or an empty id are always kept.
     */
    private void filterHomeItem(ArrayList<String> homeItemIds, ArrayList<JSONObject> filteredList, JSONObject itemJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b13f748", new Object[]{this, homeItemIds, filteredList, itemJson});
        } else if (homeItemIds == null || homeItemIds.isEmpty()) {
            filteredList.add(itemJson);
        } else if (!itemJson.containsKey("adItemDetail") || !itemJson.getJSONObject("adItemDetail").containsKey("itemId")) {
            filteredList.add(itemJson);
        } else {
            String itemId = itemJson.getJSONObject("adItemDetail").getString("itemId");
            if (TextUtils.isEmpty(itemId)) {
                filteredList.add(itemJson);
                return;
            }
            int size = homeItemIds.size();
            int i = 0;
            while (true) {
                if (i < size) {
                    if (TextUtils.equals(homeItemIds.get(i), itemId)) {
                        MilavanLog.w(this.TAG, "current item show in home tab, need to filter");
                        break;
                    } else if (i == size - 1) {
                        filteredList.add(itemJson);
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Reports the time since sendAdRequest once per request; a zero start time means nothing is
     * pending, and resetting it afterwards stops a second report for the same request.
     */
    private void sendDisplayReport() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94d350ea", new Object[]{this});
        } else if (this.requestStartTime == 0) {
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("requestTime", String.valueOf(System.currentTimeMillis() - this.requestStartTime));
            if (getPageSource() == PageSource.LD_NEW) {
                TrackUtils.ctrlClick("Page_CNMailDetail", this.displayEventName, hashMap);
            } else if (getPageSource() == PageSource.SIMILAR) {
                TrackUtils.ctrlClick("Page_CNFindSimilar", this.displayEventName, hashMap);
            } else {
                // Every source other than LD_NEW and SIMILAR, including LD, reports under the home
                // page name.
                TrackUtils.ctrlClick("Page_CNHome", this.displayEventName, hashMap);
            }
            this.requestStartTime = 0L;
        }
    }

    /**
     * Replaces the stored items in place and resets pageNum to 0 without notifying the callback,
     * so the next loadMore requests the first page again.
     */
    public void resetItems(List<JSONObject> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9df2d101", new Object[]{this, list});
            return;
        }
        this.pageNum = 0;
        this.itemJsonList.clear();
        this.itemJsonList.addAll(list);
    }

    public int getLoadMorePagePreloadIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d7cd7963", new Object[]{this})).intValue();
        }
        return this.loadMorePreloadIndex;
    }
}
