/*
 * Serves a recommendation feed whose items pass through the shared ResortEngine before they are
 * shown. Each page from fetchData is parsed in adListener, aggregated and tagged with
 * origin_index, then appended to dataList and buffered in the engine under pit. The list the UI
 * sees is resortDataList, which grows when appendResortItems asks the engine for 8 items. refresh,
 * loadMore and pullAppendBuffer decide whether to serve from the engine buffer or request another
 * page, and isRequesting keeps adListener from running overlapping requests. Each method first
 * checks $ipChange and, when it is set, forwards the call through ipc$dispatch instead of running
 * its own body.
 */
package com.milavan.wireless.recommend.datasource;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.recommend.rerank.ResortEngine;

import java.util.ArrayList;
import java.util.List;

public class CNRecommendDataSourceResort extends CNRecommendDataSource {
    /**
     * When non-null, every method here and in the anonymous listeners hands its call and arguments
     * to this object and skips its local body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Matches the count that appendResortItems asks the engine for on each append.
     */
    public static final int RESORT_PAGE_SIZE = 8;
    /**
     * Handles page requests from refresh and loadMore; pullAppendBuffer passes its own listener
     * instead.
     */
    private GetAdInfoJsonListener adListener;
    private final String TAG;
    /**
     * Stays at -1 until the first non-empty page arrives, then holds that page's parsed size,
     * counted before aggregate runs; refresh(true) does not reset it.
     */
    private int initialCount;
    /**
     * Holds items in the order the engine hands them back. getDataList returns it, and the
     * positions in updateItemData and removeItem refer to it, while dataList keeps aggregated
     * items in fetch order.
     */
    private List<JSONObject> resortDataList;

    /**
     * These static helpers let the anonymous listener read and write private members; the setter
     * returns the value it stored.
     */
    public static int accessSetInitialCount(CNRecommendDataSourceResort x0, int x1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            x0.initialCount = x1;
            return x1;
        }
        return ((Number) ipChange.ipc$dispatch("6e90fe95", new Object[]{x0, new Integer(x1)})).intValue();
    }

    public static String accessTag(CNRecommendDataSourceResort x0) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return x0.TAG;
        }
        return (String) ipChange.ipc$dispatch("ecd5623f", new Object[]{x0});
    }

    public static int accessInitialCount(CNRecommendDataSourceResort x0) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return x0.initialCount;
        }
        return ((Number) ipChange.ipc$dispatch("c18731d3", new Object[]{x0})).intValue();
    }

    public static void accessAppendResortItems(CNRecommendDataSourceResort x0) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            x0.appendResortItems();
        } else {
            ipChange.ipc$dispatch("39e5f3f", new Object[]{x0});
        }
    }

    /**
     * pit goes to the base class and is the key for every ResortEngine call made here.
     */
    public CNRecommendDataSourceResort(long pit) {
        super(pit);
        // The log tag is the base class's simple name, so these logs share the base class's tag.
        this.TAG = CNRecommendDataSource.class.getSimpleName();
        this.resortDataList = new ArrayList();
        this.initialCount = -1;
        this.adListener = new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void notifyAdUpdate(String adInfoListStr) {
                IpChange ipChange = $ipChange;
                int i = 0;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Cleared before parsing, so a bad or empty page still lets a later refresh or
                    // loadMore send a new request.
                    CNRecommendDataSourceResort.this.isRequesting = false;
                    List<JSONObject> dataList = null;
                    try {
                        // A parse exception leaves dataList null, and the response is then handled
                        // like an empty page.
                        dataList = JSONObject.parseArray(adInfoListStr, JSONObject.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MilavanLog.e(CNRecommendDataSourceResort.accessTag(CNRecommendDataSourceResort.this), "parse recommend data error", e);
                    }
                    if (dataList == null || dataList.isEmpty()) {
                        // An empty page reports failure only while nothing is held yet; on later
                        // pages it returns quietly and leaves the shown list as it is.
                        if (CNRecommendDataSourceResort.this.dataList.isEmpty() && CNRecommendDataSourceResort.this.dataCallback != null) {
                            CNRecommendDataSourceResort.this.dataCallback.onFailure();
                            return;
                        }
                        return;
                    }
                    // Set only once: if the first non-empty page parses to 12 items,
                    // getInitialCount returns 12 even if aggregate keeps fewer.
                    if (CNRecommendDataSourceResort.accessInitialCount(CNRecommendDataSourceResort.this) == -1) {
                        CNRecommendDataSourceResort.accessSetInitialCount(CNRecommendDataSourceResort.this, dataList.size());
                    }
                    List<JSONObject> aggregateData = CNRecommendDataSourceResort.this.aggregate(dataList);
                    while (i < aggregateData.size()) {
                        // Each item records, as a string, the dataList position it will take; with
                        // 20 items held and 5 aggregated, they get "20" to "24".
                        aggregateData.get(i).put("origin_index", String.valueOf(CNRecommendDataSourceResort.this.dataList.size() + i));
                        i++;
                    }
                    if (CNRecommendDataSourceResort.this.pageIndex == 0) {
                        // The first page starts a new raw list instead of adding to the old one.
                        CNRecommendDataSourceResort.this.dataList = new ArrayList();
                    }
                    CNRecommendDataSourceResort.this.dataList.addAll(aggregateData);
                    // The engine keeps its own copy of the page per pit, and appendResortItems
                    // draws from that buffer, not from dataList.
                    ResortEngine.Companion.getInstance().bufferData(CNRecommendDataSourceResort.this.pit, aggregateData);
                    // With no callback the page is only buffered and pageIndex does not advance,
                    // so the next request asks for the same page again.
                    if (CNRecommendDataSourceResort.this.dataCallback != null) {
                        CNRecommendDataSourceResort.accessAppendResortItems(CNRecommendDataSourceResort.this);
                        if (CNRecommendDataSourceResort.this.pageIndex == 0) {
                            // A DATA_INIT resort is triggered only for the first page, after its
                            // first batch has been appended.
                            ResortEngine.Companion.getInstance().triggerResort(CNRecommendDataSourceResort.this.pit, ResortEngine.ResortSource.DATA_INIT);
                        }
                        CNRecommendDataSourceResort.this.pageIndex++;
                        return;
                    }
                    return;
                }
                ipChange.ipc$dispatch("74852206", new Object[]{this, adInfoListStr});
            }

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
            public void onFail(int errorCode, int failCode, String msg) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Same as a failed parse: the request flag is cleared, and failure is reported
                    // only when nothing is held.
                    CNRecommendDataSourceResort.this.isRequesting = false;
                    if (CNRecommendDataSourceResort.this.dataList.isEmpty() && CNRecommendDataSourceResort.this.dataCallback != null) {
                        CNRecommendDataSourceResort.this.dataCallback.onFailure();
                        return;
                    }
                    return;
                }
                ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(errorCode), new Integer(failCode), msg});
            }
        };
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    @NonNull
    public List<JSONObject> getDataList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns resortDataList, not dataList, so caller positions match removeItem and
            // updateItemData.
            return this.resortDataList;
        }
        return (List) ipChange.ipc$dispatch("64497593", new Object[]{this});
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public void updateItemData(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<JSONObject> list = this.resortDataList;
            // A position past the end is ignored; otherwise the shown item is marked exposed in
            // place.
            if (list != null && pos < list.size()) {
                JSONObject jSONObject = this.resortDataList.get(pos);
                if (jSONObject != null) {
                    jSONObject.put("exposed", true);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("6d8d79d6", new Object[]{this, new Integer(pos)});
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public int getInitialCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns -1 until the first non-empty page has been received.
            return this.initialCount;
        }
        return ((Number) ipChange.ipc$dispatch("7375f4aa", new Object[]{this})).intValue();
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public void refresh(boolean del) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (del) {
                // A deleting refresh empties both lists and the engine's data for this pit, so the
                // branch below always fetches page 0.
                this.dataList.clear();
                this.resortDataList.clear();
                ResortEngine.Companion.getInstance().clearPit(this.pit);
            }
            // If raw data remains, another batch comes from the engine and no request is sent.
            if (this.dataList.size() > 0) {
                appendResortItems();
            } else if (!this.isRequesting) {
                // Fetching restarts at page 0, which makes the listener start a new dataList and
                // trigger DATA_INIT.
                this.pageIndex = 0;
                this.isRequesting = true;
                fetchData(this.pageIndex, this.adListener, false);
            }
        } else {
            ipChange.ipc$dispatch("f954f884", new Object[]{this, new Boolean(del)});
        }
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public void pullAppendBuffer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs only when the engine reports that the buffer for this pit can be resorted.
            if (ResortEngine.Companion.getInstance().canResortBuffer(getPit())) {
                // The counter moves ahead before the request, so the current page is fetched
                // (pageIndex 3 fetches page 3 and leaves 4 for loadMore).
                this.pageIndex++;
                fetchData(this.pageIndex - 1, new GetAdInfoJsonListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
                    public void notifyAdUpdate(String adInfoListStr) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            MilavanLog.e("DAI-java-pull", "执行下拉找回的new page load");
                            List<JSONObject> dataList = null;
                            try {
                                dataList = JSONObject.parseArray(adInfoListStr, JSONObject.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MilavanLog.e(CNRecommendDataSourceResort.accessTag(CNRecommendDataSourceResort.this), "parse recommend data error", e);
                            }
                            if (dataList != null && !dataList.isEmpty()) {
                                // Pulled pages go to bufferPullData as parsed, with no aggregate
                                // step, no origin_index and no change to dataList, and a
                                // PULL_APPEND_BUFFER resort follows.
                                ResortEngine.Companion.getInstance().bufferPullData(CNRecommendDataSourceResort.this.getPit(), dataList);
                                ResortEngine.Companion.getInstance().triggerResort(CNRecommendDataSourceResort.this.getPit(), ResortEngine.ResortSource.PULL_APPEND_BUFFER);
                                return;
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("74852206", new Object[]{this, adInfoListStr});
                    }

                    @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
                    public void onFail(int errorCode, int failCode, String msg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Failures on this path are dropped without touching any state or the
                            // callback.
                            return;
                        }
                        ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(errorCode), new Integer(failCode), msg});
                    }
                }, false);
            }
        } else {
            ipChange.ipc$dispatch("73840c38", new Object[]{this});
        }
    }

    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.isRequesting) {
                // With more than 10 items waiting in the engine, the next batch is served from the
                // buffer; 11 waiting appends a batch, 10 waiting fetches page pageIndex.
                if (ResortEngine.Companion.getInstance().getWaitForResortSize(getPit()) > 10) {
                    appendResortItems();
                } else {
                    this.isRequesting = true;
                    fetchData(this.pageIndex, this.adListener, false);
                }
            }
        } else {
            ipChange.ipc$dispatch("3f65f062", new Object[]{this});
        }
    }

    private void appendResortItems() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The size is taken before adding, so onRefresh gets an inclusive range: with 16 shown
            // and 8 added it reports 16 to 23.
            int firstIndex = this.resortDataList.size();
            this.resortDataList.addAll(ResortEngine.Companion.getInstance().loadNewData(this.pit, 8));
            if (this.dataCallback != null) {
                // If the engine returns no items, the range is empty, for example 16 to 15.
                this.dataCallback.onRefresh(firstIndex, this.resortDataList.size() - 1);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("73a03b3a", new Object[]{this});
    }

    /**
     * The position is checked against resortDataList, and the shown item is removed from both
     * lists. The engine is told to drop that item.
     */
    @Override // com.milavan.wireless.recommend.datasource.CNRecommendDataSource
    public void removeItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Negative or too-large positions are ignored without calling the callback.
            if (position >= 0 && position < this.resortDataList.size()) {
                JSONObject jSONObject = this.resortDataList.remove(position);
                // Removes from dataList by equality, not by position, since the two lists are in
                // different orders.
                this.dataList.remove(jSONObject);
                ResortEngine.Companion.getInstance().removeWaitData(this.pit, jSONObject);
                if (this.dataCallback != null) {
                    // Reports the range from 0 to the new size instead of only the removed
                    // position.
                    this.dataCallback.onRefresh(0, this.resortDataList.size());
                }
            }
        } else {
            ipChange.ipc$dispatch("fb677405", new Object[]{this, new Integer(position)});
        }
    }

    public static Object ipc$super(CNRecommendDataSourceResort resort, String name, Object... args) throws InstantReloadException {
        // Every call ends in an InstantReloadException that names the requested method, its hash
        // code and this class.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/recommend/datasource/CNRecommendDataSourceResort"));
    }
}
