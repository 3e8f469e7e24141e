/*
 * Debounces keyword searches for hot goods. scheduleSearch posts the term to a handler on the main
 * looper after a short delay, replacing any term still waiting. When the delay ends, the handler
 * logs a show event and asks the search API for goods, and the results or failure go to the
 * QueryGoodsEvent given at construction. cancelSearch drops the waiting term and reports a
 * failure, and onDestroy clears everything still queued on the handler.
 */
package com.milavan.wireless.ads.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.activity.SearchKeywordGoodsActivity;
import com.milavan.wireless.ads.api.SearchHotGoodsApi;
import com.milavan.wireless.ads.api.AdQuerySourceHolder;
import com.milavan.wireless.mvp.activities.QueryPackageProActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class MainSearchHotGoodsPresenter extends BasePresenter {

    /**
     * When this field holds an IpChange, each method below hands its arguments to ipc$dispatch and
     * skips the rest of its body.
     */
    public static transient volatile IpChange $ipChange;
    private static final int MSG_SEARCH = 101;
    private static final String TAG = "MailNoQueryHelper";
    /**
     * Delay in milliseconds before a scheduled term is searched; a newer scheduleSearch call
     * within this window replaces the older term.
     */
    private static final int SEARCH_DELAY = 401;
    private final Context mContext;
    private SearchHandler searchHandler;
    private QueryGoodsEvent queryEvent;

    public interface QueryGoodsEvent {
        void updateSearchGoods(List<String> list);
        void updateSearchFail();
    }

    public MainSearchHotGoodsPresenter(Context context, QueryGoodsEvent queryGoodsEvent) {
        this.mContext = context;
        this.searchHandler = new SearchHandler();
        this.queryEvent = queryGoodsEvent;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Removing every queued message keeps a scheduled search from firing after destroy; a
        // query already sent by handleMessage is not touched by this line.
        this.searchHandler.removeCallbacksAndMessages((Object) null);
    }

    @SuppressLint({"HandlerLeak"})
    public class SearchHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        public SearchHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            // 101 is the value of MSG_SEARCH; messages with another code or a non-String payload
            // are ignored.
            if (message.what == 101 && (message.obj instanceof String)) {
                String str = (String) message.obj;

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("term", str);
                hashMap.put("adsSource", AdQuerySourceHolder.getInstance().getQuerySourceLabel());
                // The page name for the show event is chosen by the context's activity type; for
                // any other context no event is logged, but the query still runs.
                if (MainSearchHotGoodsPresenter.this.mContext instanceof SearchKeywordGoodsActivity) {
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNSearchAds", "search_keyword_show", hashMap);
                } else if (MainSearchHotGoodsPresenter.this.mContext instanceof QueryPackageProActivity) {
                    StatisticsTracker.ctrlClickEventWithMap("Page_CNMailSearch", "search_keyword_show", hashMap);
                }
                SearchHotGoodsApi.getInstance().querySearchKeywordGoods(str, new SearchHotGoodsApi.ISearchKeywordGoodsDataListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void getSearchKeywordGoodsData(List<String> list) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("4739dfed", new Object[]{this, list});
                        } else {
                            queryEvent.updateSearchGoods(list);
                        }
                    }

                    @Override
                    public void getSearchKeywordGoodsFail() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b980d870", new Object[]{this});
                        } else {
                            queryEvent.updateSearchFail();
                        }
                    }
                });
            }
        }
    }

    public void cancelSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83eb6862", new Object[]{this});
            return;
        }
        // Only a waiting term is dropped, and the fail callback fires whether or not one was
        // pending.
        this.searchHandler.removeMessages(101);
        queryEvent.updateSearchFail();
    }

    public void scheduleSearch(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e802b87", new Object[]{this, str});
            return;
        }
        // Example: scheduleSearch("a") at 0 ms, then scheduleSearch("ab") at 200 ms; the second
        // call removes the first message, so only "ab" is searched, at about 601 ms.
        this.searchHandler.removeMessages(101);

        // The term travels as obj, so the String check in handleMessage passes.
        Message obtain = Message.obtain(this.searchHandler, 101, str);
        this.searchHandler.sendMessageDelayed(obtain, (long) SEARCH_DELAY);
    }
}
