/*
 * Loads a paged school feed and a tab dialog ad, and hands both to observers through LiveData. The
 * view first calls parseFeedArray on an already loaded feed, which stores a city code and a
 * comma-joined list of mall item ids. Each loadMore sends these, the page state and the last seen
 * tppIndex to ExclusiveFeedsLoader. On success, toFeedArray merges the banner and commodity list,
 * and buildFeedItems pairs them into two-column rows before a FeedsResult is posted. isLoading
 * blocks overlapping requests, isEnd stops paging after a short page, and resetPaging allows
 * paging from page one again.
 */
package com.milavan.wireless.school.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.presentation.view.model.SchoolTabDialogAdBean;
import com.milavan.wireless.mtop.response.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse;
import com.milavan.wireless.mtop.response.data.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ExclusiveFeedsLoader;

public class FeedsViewModel extends ViewModel {
    private final String TAG = FeedsViewModel.class.getSimpleName();
    private MutableLiveData<FeedsResult> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<SchoolTabDialogAdBean> dialogAdLiveData = new MutableLiveData<>();

    /**
     * Starts at 1 and advances only after a full page. While it is 1, addRow also writes a
     * position into each row.
     */
    private int pageIndex = 1;
    /**
     * With setPaging(1, 10), a page counts as full only when it yields exactly 5 rows.
     */
    private int pageSize = 14;
    private boolean isLoading = false;
    /**
     * Set by the first short page and cleared only by resetPaging, so every later loadMore returns
     * at once.
     */
    private boolean isEnd;

    /**
     * cityCode and tMallItemIds come from parseFeedArray, and tppIndex from buildFeedItems. Until
     * then they are null and are passed to the loader as they are.
     */
    private String cityCode;
    private String tppIndex;
    private String tMallItemIds;

    public void loadMore() {
        if(isLoading || isEnd){
            return;
        }
        isLoading = true;
        ExclusiveFeedsLoader.loadExclusiveFeeds(pageIndex, pageSize, cityCode, tppIndex, tMallItemIds, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                isLoading = false;
                // A response of any other type clears isLoading but posts nothing and leaves the
                // page unchanged.
                if (baseOutDo instanceof MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse) {
                    MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData data = ((MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse) baseOutDo).getData();
                    try {
                        JSONArray array = buildFeedItems(toFeedArray(data));
                        // a full page yields pageSize / 2 rows of two items each
                        if (array.size() == pageSize / 2) {
                            pushResult(new FeedsResult(array, true));
                            // This runs after buildFeedItems, so every row of this page was built
                            // with the old pageIndex.
                            pageIndex++;
                        } else {
                            pushResult(new FeedsResult(array, false));
                            isEnd = true;
                        }
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "SchoolFeedsApi json error" + e.getMessage());
                    }

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The posted result carries only the response, with feeds null and hasMore false.
                // Paging state is unchanged, so a retry asks for the same page.
                isLoading = false;
                pushResult(new FeedsResult(mtopResponse));
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                isLoading = false;
                pushResult(new FeedsResult(mtopResponse));
            }
        });
    }

    public void loadTabDialogAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1146L;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<SchoolTabDialogAdBean>() {
            @Override
            public void notifyAdUpdate(List<SchoolTabDialogAdBean> list) {
                // Only the first ad is posted. An empty list or a failure posts nothing.
                if (list != null && !list.isEmpty()) {
                    pushDialogAd(list.get(0));
                }
            }

            @Override
            public void onFail(int errorCode, int errorCodeIndex, String errorMsg) {

            }
        });
    }

    /**
     * Leaves pageSize, isLoading and the stored filters untouched.
     */
    public void resetPaging() {
        pageIndex = 1;
        isEnd = false;
    }

    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    public boolean isStudent(JSONArray feeds) {
        // A missing array, first element or bizData gives false instead of throwing.
        if (feeds == null || feeds.isEmpty() || feeds.getJSONObject(0) == null || feeds.getJSONObject(0).getJSONObject("bizData") == null) {
            return false;
        }
        return "1".equals(feeds.getJSONObject(0).getJSONObject("bizData").getString("studentStatus"));
    }

    private void pushDialogAd(SchoolTabDialogAdBean adBean) {
        dialogAdLiveData.postValue(adBean);
    }

    public MutableLiveData<SchoolTabDialogAdBean> getDialogAdLiveData() {
        return dialogAdLiveData;
    }

    /**
     * Holds either feeds with hasMore, or, from the error constructor, only the response. The
     * fields the chosen constructor does not set keep their defaults.
     */
    public class FeedsResult {
        public JSONArray feeds;
        public MtopResponse response;
        public boolean hasMore;

        public FeedsResult(JSONArray feeds, boolean hasMore) {
            this.feeds = feeds;
            this.hasMore = hasMore;
        }

        public FeedsResult(MtopResponse mtopResponse) {
            this.response = mtopResponse;
        }
    }

    /**
     * The banner object is added whole, as one element, and only when its items array is
     * non-empty. The commodities follow it. For example, a banner with 2 items and 5 commodities
     * gives 6 elements.
     */
    public JSONArray toFeedArray(MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData data) {
        if (data == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject items = JSON.parseObject(data.banner);
        if (items != null) {
            JSONArray bannerItems = items.getJSONArray("items");
            if (bannerItems != null && !bannerItems.isEmpty()) {
                array.add(items);
            }
        }
        JSONArray cellItems = JSON.parseArray(data.commodityList);
        if (cellItems != null && !cellItems.isEmpty()) {
            array.addAll(cellItems);
        }
        return array;
    }

    // Pairs the items into left/right rows of type "feeds_item".
    private JSONArray buildFeedItems(JSONArray items) {
        // Each two items make one row, and an odd last item makes a row of its own. With 5 items,
        // rows are built at i=1 and i=3 from full pairs, and at i=4 with only "left", so 3 rows. A
        // banner element is paired like any other item.
        JSONArray rows = new JSONArray();
        JSONObject orderedItems = new JSONObject();
        if (items != null && !items.isEmpty()) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                JSONObject item = items.getJSONObject(i);
                // This is overwritten for every item, so the last item's value is sent with the
                // next request.
                tppIndex = item.getString("tppIndex");
                if (i % 2 == 0) {
                    orderedItems.put("left", item);
                } else {
                    orderedItems.put("right", item);
                }
                if (i == count - 1 && orderedItems.size() == 1) {
                    addRow(rows, orderedItems, i);
                } else if (orderedItems.size() == 2) {
                    addRow(rows, orderedItems, i);
                }
            }
        }
        return rows;
    }

    /**
     * The pair is copied into a new object before orderedItems is cleared. Without the copy,
     * clearing would empty the stored row. The result looks like {type:"feeds_item",
     * bizData:{items:[{left,right}], position}}. Position is index minus one: a pair ending at 3
     * gives "2", and a single item at 4 gives "3".
     */
    private void addRow(JSONArray rows, JSONObject orderedItems, int index) {
        JSONObject rowItems = new JSONObject();
        rowItems.putAll(orderedItems);
        JSONArray itemHolder = new JSONArray();
        itemHolder.add(rowItems);
        JSONObject rowObject = new JSONObject();
        rowObject.put("items", itemHolder);
        if (pageIndex == 1) {
            rowObject.put("position", String.valueOf(index - 1));
        }
        JSONObject bizData = new JSONObject();
        bizData.put("bizData", rowObject);
        bizData.put("type", "feeds_item");
        rows.add(bizData);
        orderedItems.clear();
    }

    /**
     * A later header or mall entry overwrites the earlier value. Any exception, including a null
     * array, is logged, and fields set before the failure are kept.
     */
    public void parseFeedArray(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                if ("header".equals(jsonArray.getJSONObject(i).getString("type"))) {
                    cityCode = jsonArray.getJSONObject(i).getJSONObject("bizData").getString("cityCode");
                } else if ("mall".equals(jsonArray.getJSONObject(i).getString("type"))) {
                    collectMallItemIds(jsonArray.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "process error :" + e.getMessage());
        }
    }

    /**
     * For items with ids a, b and c this stores "a,b,c", with no trailing comma.
     */
    private void collectMallItemIds(JSONObject mallJson) {
        JSONObject bizData = mallJson.getJSONObject("bizData");
        JSONArray items = bizData.getJSONArray("items");

        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() - 1) {
                idBuilder.append(items.getJSONObject(i).getString("itemId"));
            } else {
                idBuilder.append(items.getJSONObject(i).getString("itemId")).append(",");
            }
        }
        tMallItemIds = idBuilder.toString();
    }


    /**
     * Both branches post the argument as it is. postValue delivers it to observers on the main
     * thread.
     */
    private void pushResult(FeedsResult result) {
        if (result != null) {
            resultLiveData.postValue(result);
        } else {
            resultLiveData.postValue(null);
        }
    }

    public MutableLiveData<FeedsResult> getResultLiveData() {
        return resultLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
