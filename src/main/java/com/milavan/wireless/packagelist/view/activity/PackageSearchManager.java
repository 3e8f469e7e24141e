/*
 * Debounces keyword searches, runs them through a JS bridge and turns the bridge's
 * searchListDataChange events back into listener callbacks on the UI thread. create builds an
 * instance and fetches the bridge. scheduleSearch posts a delayed message to SearchHandler, which
 * calls searchPackageList; that method registers the event listener on the bridge and then invokes
 * the JS query. Results come from the event listener, not from the invoke callback, and the
 * listener compares each payload's keywords with the keywords field so that answers for older
 * queries are dropped. A static owner and a static instance count are shared by all instances, so
 * release should be called once for each created instance.
 */
package com.milavan.wireless.packagelist.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.packagelist.entity.search.PackageSearchEmptyVo;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the bridge callback so that instanceStateChange can swap in a new bridge; release
 * removes this instance from BFInstanceManager's callbacks.
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageSearchManager implements BFInstanceManager.GetJsBridgeCallback {
    /**
     * When this static field is non-null, each method below passes its arguments to it and returns
     * at once, skipping its own body; the same check repeats in every method and anonymous class.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * onSearchResult receives a null list when the keywords were empty; onSearchResultEmpty
     * receives a model describing the empty state.
     */
    public interface PackageSearchListener {
        void onSearchResultEmpty(String keywords, PackageSearchEmptyVo emptyModel);
        void onSearchResult(String keywords, List<SearchPackageModel> packageModels);
    }

    private static final String TAG = "PackageSearchManager";

    /**
     * The same event name is used to register the search listener and, on release, the
     * logging-only listener.
     */
    private static final String SEARCH_LIST_CHANGED_EVENT = "searchListDataChange";
    /**
     * The what code of the single debounce message; removeMessages with this code cancels a search
     * that has not fired yet.
     */
    private static final int SEARCH_MESSAGE = 1;
    // 搜索的延迟时间
    private static final int SEARCH_DELAY_MS = 400;
    /**
     * An item with this type marks an empty result, but only when it is the only item in the list.
     */
    private static final String EMPTY_RESULT_TYPE = "100";

    // 当前存活的PackageSearchManager实例数
    private static int instanceCount = 0;

    private final Context mContext;
    private PackageSearchListener listener;

    // 搜索Handler
    private final Handler handler = new SearchHandler();
    /**
     * Holds the keywords last searched, or the empty keywords set by scheduleSearch; every
     * incoming event is matched against it, and it is null after clear.
     */
    private String keywords = null;

    /**
     * Comes from BFInstanceManager and is replaced by instanceStateChange; while it is null,
     * searches and button clicks return without doing anything.
     */
    private JSBridge jsBridge;
    /**
     * The bridge on which this instance last registered its event listener; setting it to null
     * forces registration again on the next search.
     */
    private JSBridge registeredBridge = null;
    // 最后一次在Bridge上注册搜索监听的实例
    private static PackageSearchManager registeredOwner = null;
    /**
     * Static, so it can be registered after the last instance is released without holding a
     * reference to any instance.
     */
    private static JSBridge.JsEventListener releaseEventListener = new JSBridge.JsEventListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void handleJsEvent(String param) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9e09c55a", new Object[]{this, param});
                return;
            }

            MilavanLog.d(TAG, "RELEASE_EVENT_LISTENER");
        }
    };

    /**
     * Private so instances come only from create, which always binds the bridge; release
     * decrements the count incremented here.
     */
    private PackageSearchManager(Context context) {
        this.mContext = context;
        instanceCount++;
    }

    public static PackageSearchManager create(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PackageSearchManager) ipChange.ipc$dispatch("d64c30c5", new Object[]{context});
        }

        PackageSearchManager packageSearchManager = new PackageSearchManager(context);
        packageSearchManager.bindBridge();
        return packageSearchManager;
    }

    public PackageSearchManager setListener(PackageSearchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PackageSearchManager) ipChange.ipc$dispatch("fb4af39c", new Object[]{this, listener});
        }

        this.listener = listener;
        return this;
    }

    /**
     * Passes this instance as the callback so BFInstanceManager can later call
     * instanceStateChange; if no bridge is returned now, searches return early until one arrives
     * that way.
     */
    private void bindBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86918967", new Object[]{this});
            return;
        }

        jsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, PackageSearchManager.this);
    }

    // 重置已注册监听的Bridge，下次搜索时重新注册
    public void resetBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a1769a7", new Object[]{this});
            return;
        }

        this.registeredBridge = null;
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca5510e", new Object[]{this});
            return;
        }

        instanceCount--;
        // 最后一个的时候，jsBridge的事件监听器要还原过来
        if (jsBridge != null && instanceCount <= 0) {
            jsBridge.registerEventListener(SEARCH_LIST_CHANGED_EVENT, releaseEventListener);
            MilavanLog.d(TAG, "release event listener");
        }
        // The check keeps ownership with a newer instance if one has registered since.
        if (registeredOwner == this) {
            registeredOwner = null;
        }
        // Drops any pending debounced search so it cannot fire after release.
        handler.removeCallbacksAndMessages(null);
        BFInstanceManager.getInstance().removeCallback(this);
    }


    private void attachEventListener(JSBridge bridge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d93f04e3", new Object[]{this, bridge});
            return;
        }

        // 说明前后已经有一样的，就不再重新设置一次了
        if (registeredBridge == bridge && registeredOwner == this) {
            return;
        }

        // 覆盖设置jsBridge的监听器
        if (bridge != null) {
            // Registers under a fixed event name; the anonymous listener reads the keywords field
            // when each event arrives, not when it is registered.
            bridge.registerEventListener(SEARCH_LIST_CHANGED_EVENT, new JSBridge.JsEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleJsEvent(String param) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("9e09c55a", new Object[]{this, param});
                        return;
                    }

                    MilavanLog.d(TAG, "searchListDataChange:" + param);
                    // A null result from parsing skips to the fallback at the end and is reported
                    // as empty.
                    RefreshPackageListModel refreshPackageListModel = BifrostJsonUtil.parseObject(param, RefreshPackageListModel.class);
                    if (refreshPackageListModel != null) {
                        List<PackageNativeDataItem> data = refreshPackageListModel.packageDataItemArray;
                        PackageSearchEmptyVo emptyModel = checkResultIsEmpty(data);
                        if (emptyModel != null) {
                            // An empty-result model is forwarded only if it belongs to the current
                            // query; for example, an empty model for "ab" that arrives after the
                            // keywords became "abc" is dropped.
                            if (emptyModel.keywords != null && emptyModel.keywords.equals(keywords)) {
                                onSearchResultEmpty(keywords, emptyModel);
                            }
                            return;
                        }

                        List<SearchPackageModel> packageModels = transferToPackageList(data);
                        if (!packageModels.isEmpty()) {
                            // The first item's keywords stand for the whole list; the keywords of
                            // the other items are not checked.
                            String searchKeyword = packageModels.get(0).keywords;
                            if (searchKeyword != null && searchKeyword.equals(keywords)) {
                                onSearchResult(keywords, packageModels);
                                return;
                            }
                            // Non-null keywords that don't match the current ones mean the results
                            // belong to an older query, so they are dropped without any callback.
                            if (searchKeyword != null) {
                                return;
                            }
                        }
                    }
                    // Reached when the payload parses to null, when no item survives parsing, or
                    // when the first item has no keywords. All of these are reported as empty for
                    // the current keywords.
                    onSearchResultEmpty(keywords, buildEmptyModel());
                }
            });
            // Recorded only when a bridge was given, so a null bridge leaves the previous
            // registration state as it was.
            registeredBridge = bridge;
            registeredOwner = this;
        }

    }

    /**
     * Uses the keywords field rather than a parameter, so the text always names the latest query;
     * for keywords "abc" the message reads 没有找到与“abc”相关的结果.
     */
    private PackageSearchEmptyVo buildEmptyModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PackageSearchEmptyVo) ipChange.ipc$dispatch("ed3aaa01", new Object[]{this});
        }

        PackageSearchEmptyVo searchEmptyModel = new PackageSearchEmptyVo();
        searchEmptyModel.keywords = keywords;
        searchEmptyModel.emptyImageUrl = "https://cdn.example/tfs/TB1.n8VkvzO3e4jSZFxXXaP_FXa-258-210.png";
        searchEmptyModel.emptyText = String.format("没有找到与“%s”相关的结果", searchEmptyModel.keywords);

        return searchEmptyModel;
    }

    /**
     * The keywords parameter shadows the field. Nothing is posted when no listener is set.
     */
    private void onSearchResultEmpty(final String keywords, final PackageSearchEmptyVo searchEmptyModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b6076d", new Object[]{this, keywords, searchEmptyModel});
            return;
        }

        if (listener != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    listener.onSearchResultEmpty(keywords, searchEmptyModel);
                }
            });
        }
    }


    /**
     * Returns a model only for a list with exactly one item whose type is EMPTY_RESULT_TYPE; a
     * null list, an empty list or a list of two or more items gives null even if the first item is
     * of that type. If that one item fails to parse, a generated empty model is returned instead.
     */
    private PackageSearchEmptyVo checkResultIsEmpty(List<PackageNativeDataItem> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PackageSearchEmptyVo) ipChange.ipc$dispatch("97e2c286", new Object[]{this, data});
        }

        if (data == null || data.size() != 1) {
            return null;
        }
        PackageNativeDataItem nativeDataItem = data.get(0);
        if (EMPTY_RESULT_TYPE.equals(nativeDataItem.type)) {
            try {
                return JSON.parseObject(nativeDataItem.packageData, PackageSearchEmptyVo.class);
            } catch (Throwable e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/view/activity/PackageSearchManager", "", "checkResultIsEmpty", 0);
                MilavanLog.e(TAG, "parseObject error");
                return buildEmptyModel();
            }
        }
        return null;
    }

    /**
     * Parses each item on its own, so an item with bad JSON or a non-numeric type is logged and
     * skipped while the others are kept; a null input gives an empty list, never null.
     */
    private List<SearchPackageModel> transferToPackageList(List<PackageNativeDataItem> dataItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<SearchPackageModel>) ipChange.ipc$dispatch("24948003", new Object[]{this, dataItems});
        }

        List<SearchPackageModel> models = new ArrayList<>();
        if (dataItems != null) {
            for (PackageNativeDataItem item : dataItems) {
                // 解析JSON
                try {
                    SearchPackageModel packageModel = JSON.parseObject(item.packageData, SearchPackageModel.class);
                    // Integer.parseInt throws NumberFormatException for a type such as "abc"; the
                    // catch below skips that item.
                    packageModel.itemType = Integer.parseInt(item.type);
                    models.add(packageModel);
                } catch (Throwable e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/view/activity/PackageSearchManager", "", "transferToPackageList", 0);
                    MilavanLog.e(TAG, "parse error");
                }
            }
        }
        return models;
    }

    /**
     * Cancels any pending search first, so when calls arrive within SEARCH_DELAY_MS only the last
     * one runs; for example, typing "a", "ab" and "abc" 100 ms apart searches only "abc". Empty
     * keywords skip the delay and are reported at once with a null list.
     */
    public void scheduleSearch(String keywords) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("504ebe67", new Object[]{this, keywords});
            return;
        }

        handler.removeMessages(SEARCH_MESSAGE);
        if (TextUtils.isEmpty(keywords)) {
            // Storing the empty keywords makes later events from a non-empty query fail the
            // keyword match.
            this.keywords = keywords;
            // 关键词为空，直接回调空列表
            onSearchResult(keywords, null);

        } else {
            // 延迟发送搜索消息
            Message message = handler.obtainMessage(SEARCH_MESSAGE, keywords);
            // The keywords travel in msg.obj and are read back by SearchHandler.
            handler.sendMessageDelayed(message, SEARCH_DELAY_MS);
        }
    }

    public String getKeywords() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6df7a317", new Object[]{this});
        }

        return keywords;
    }

    /**
     * Clears the registered bridge so the listener is registered again, then runs the stored
     * keywords at once with no debounce delay.
     */
    public void retrySearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a41b02a", new Object[]{this});
            return;
        }

        resetBridge();
        handler.removeMessages(SEARCH_MESSAGE);
        if (TextUtils.isEmpty(keywords)) {
            // 关键词为空，直接回调空列表
            onSearchResult(keywords, null);
        } else {
            searchPackageList(keywords);
        }

    }

    /**
     * Posts to the UI thread because events may arrive on another thread; the keywords parameter
     * shadows the field.
     */
    private void onSearchResult(final String keywords, final List<SearchPackageModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba46a1e6", new Object[]{this, keywords, models});
            return;
        }

        if (listener != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    listener.onSearchResult(keywords, models);
                }
            });
        }
    }

    /**
     * Registers the event listener before invoking the query so that the result event has a
     * handler; it returns silently when there is no bridge.
     */
    public void searchPackageList(String keywords) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("651a54cd", new Object[]{this, keywords});
            return;
        }

        if (null == jsBridge) {
            return;
        }
        attachEventListener(jsBridge);
        Map<String, Object> param = new HashMap<>();
        param.put("keywords", keywords);
        param.put("sizeLimit", keywords);
        // Set before the invoke call so that the result event for this query matches the keywords
        // field.
        this.keywords = keywords;

        // The response in this callback is not used; results come through the searchListDataChange
        // event handled in attachEventListener.
        jsBridge.invokeJSAsyncMethod("SearchPageDataSource", "queryDataSource", param, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2c25509", new Object[]{this, response});
                    return;
                }

            }
        });
    }


    /**
     * The model must be non-null, because its fields are read without a check; the two marks are
     * passed to the JS side unchanged.
     */
    public void onButtonClick(final SearchPackageModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cec56140", new Object[]{this, model});
            return;
        }

        if (null == jsBridge) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("packageMark", model.packageMark);
        param.put("buttonMark", model.buttonMark);

        jsBridge.invokeJSAsyncMethod("SearchPageDataSource", "buttonClick", param, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2c25509", new Object[]{this, response});
                    return;
                }

            }
        });
    }


    /**
     * Cancels any pending search and forgets the keywords; later events that carry keywords no
     * longer match and are dropped.
     */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83eb6862", new Object[]{this});
            return;
        }

        handler.removeCallbacksAndMessages(null);
        keywords = null;
    }


    /**
     * An inner class so it can call searchPackageList; the no-argument Handler constructor binds
     * it to the Looper of the thread that creates the manager.
     */
    @SuppressLint("HandlerLeak")
    public class SearchHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                return;
            }

            super.handleMessage(msg);
            // Only the debounce message is handled; its obj is the keywords string passed to
            // scheduleSearch.
            if (msg.what == SEARCH_MESSAGE) {
                String keywords = (String) msg.obj;
                searchPackageList(keywords);
            }
        }
    }

    /**
     * Adopts the new bridge and clears registeredBridge, so the next search registers the event
     * listener on the new bridge rather than on the old one.
     */
    @Override
    public void instanceStateChange(JSBridge br) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7144b5da", new Object[]{this, br});
            return;
        }

        this.jsBridge = br;
        resetBridge();
    }
}
