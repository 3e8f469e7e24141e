/*
 * Pages through an exclusive feeds list and publishes each page, or the failure, to observers
 * through LiveData. processFeeds reads a city code and comma-joined mall item ids from a
 * separately obtained result. loadMore sends those, with the page index, page size and latest
 * tppIndex, then regroups the returned items two per row and posts a SchoolFeeds. The isLoading
 * and isEnd flags stop overlapping requests and requests past the last page, and resetPaging
 * reopens paging from page 1.
 */
package com.milavan.wireless.school.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mtop.api.SchoolFeedsApi;
import com.milavan.wireless.mtop.response.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse;
import com.milavan.wireless.mtop.response.data.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SchoolTabViewModel extends ViewModel {
    private final String TAG = SchoolTabViewModel.class.getSimpleName();
    private MutableLiveData<SchoolFeeds> feedsLiveData = new MutableLiveData<>();
    private String cityCode;
    /**
     * Overwritten during grouping with the tppIndex of the last item of each response, so the next
     * request carries it.
     */
    private String tppIndex;
    private String tMallItemIds;

    public void loadMore() {
        // Calls during a request or after the last page do nothing; every callback clears
        // isLoading, but only a short successful page sets isEnd, so after an error the same page
        // can be requested again.
        if (!isLoading && !isEnd) {
            isLoading = true;
            SchoolFeedsApi.queryExclusiveFeeds(pageIndex, pageSize, cityCode, tppIndex, tMallItemIds,
                    new IRemoteBaseListener() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            isLoading = false;
                            if (baseOutDo instanceof MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse) {
                                MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData data =
                                        ((MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse) baseOutDo).getData();
                                MilavanLog.d("SchoolFeedsApi", "data=" + data.result);
                                JSONArray items = groupItems(JSON.parseArray(data.result));
                                // Rows, not raw items, are compared with half the page size: with
                                // pageSize 14, fourteen or thirteen items make seven rows and
                                // paging continues, while twelve make six rows and end it; integer
                                // division means pageSize 15 also needs seven rows.
                                boolean hasMore = items.size() == pageSize / 2;
                                if (hasMore) {
                                    dispatchFeeds(new SchoolFeeds(items, true));
                                    pageIndex++;
                                } else {
                                    dispatchFeeds(new SchoolFeeds(items, false));
                                    isEnd = true;
                                }
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            isLoading = false;
                            dispatchFeeds(new SchoolFeeds(mtopResponse));
                        }

                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            isLoading = false;
                            dispatchFeeds(new SchoolFeeds(mtopResponse));
                        }
                    });
        }
    }

    private int pageIndex = 1;
    private int pageSize = 14;

    private boolean isLoading = false;
    private boolean isEnd;

    public void resetPaging() {
        pageIndex = 1;
        isEnd = false;
    }

    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * True only when the first element has a bizData object whose studentStatus is the string "1";
     * a null or empty array, or a missing first element or bizData, gives false.
     */
    public boolean isStudent(JSONArray data) {
        if (data == null || data.isEmpty() || data.getJSONObject(0) == null
                || data.getJSONObject(0).getJSONObject("bizData") == null) {
            return false;
        }
        return "1".equals(data.getJSONObject(0).getJSONObject("bizData").getString("studentStatus"));
    }

    // Pairs consecutive items into left/right rows
    private JSONArray groupItems(JSONArray jsonArray) {
        JSONArray result = new JSONArray();
        // One row buffer is reused for the whole array; addFeedItem copies it before clearing it,
        // so a finished row keeps its items and the next row starts empty.
        JSONObject item = new JSONObject();
        if (jsonArray == null || jsonArray.isEmpty()) {
            return result;
        }
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject bean = jsonArray.getJSONObject(i);
            tppIndex = bean.getString("tppIndex");

            if (i % 2 == 0) {
                item.put("left", bean);
            } else {
                item.put("right", bean);
            }

            // Even indexes fill left and odd fill right; a row is emitted once both are set, or at
            // the last index when it holds only left, so five items give rows (0,1), (2,3) and
            // (4).
            if (i == size - 1 && item.size() == 1) {
                addFeedItem(result, item, i);
            } else if (item.size() == 2) {
                addFeedItem(result, item, i);
            }
        }
        return result;
    }

    /**
     * Wraps one row as a "feeds_item" entry whose bizData holds the row in items, adding position
     * only on page 1; position is i - 1, so a pair closed at i = 3 gets "2" and a lone last item
     * at i = 4 gets "3".
     */
    private void addFeedItem(JSONArray result, JSONObject item, int i) {
        JSONObject tItem = new JSONObject();
        tItem.putAll(item);
        JSONArray bItems = new JSONArray();
        bItems.add(tItem);
        JSONObject items = new JSONObject();
        items.put("items", bItems);
        if (pageIndex == 1) {
            items.put("position", String.valueOf(i - 1));
        }
        JSONObject bizData = new JSONObject();
        bizData.put("bizData", items);
        bizData.put("type", "feeds_item");
        result.add(bizData);
        item.clear();
    }

    /**
     * Must run before loadMore for requests to carry cityCode and tMallItemIds; a later header or
     * mall entry overwrites an earlier one, and an exception is logged and ends the scan, keeping
     * what was already read.
     */
    public void processFeeds(JSONArray result) {
        try {
            for (int i = 0; i < result.size(); i++) {
                if ("header".equals(result.getJSONObject(i).getString("type"))) {
                    JSONObject header = result.getJSONObject(i).getJSONObject("bizData");
                    cityCode = header.getString("cityCode");
                } else if ("mall".equals(result.getJSONObject(i).getString("type"))) {
                    collectItemIds(result.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "process error :" + e.getMessage());
        }
    }

    private void collectItemIds(JSONObject mall) {
        JSONArray mallItems = mall.getJSONObject("bizData").getJSONArray("items");
        StringBuilder sb = new StringBuilder();
        // Ids are joined with commas and no trailing separator, e.g. 11 and 22 give "11,22"; an
        // empty items array gives an empty string.
        for (int i = 0; i < mallItems.size(); i++) {
            if (i == mallItems.size() - 1) {
                sb.append(mallItems.getJSONObject(i).getString("itemId"));
            } else {
                sb.append(mallItems.getJSONObject(i).getString("itemId"));
                sb.append(",");
            }
        }
        tMallItemIds = sb.toString();
    }

    private void dispatchFeeds(SchoolFeeds feeds) {
        if (feeds != null) {
            feedsLiveData.postValue(feeds);
        } else {
            feedsLiveData.postValue(null);
        }
    }

    public MutableLiveData<SchoolFeeds> getFeedsLiveData() {
        return feedsLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Holds either a page, with items and hasMore set and error null, or a failure, with only
     * error set and hasMore false.
     */
    public class SchoolFeeds {
        public JSONArray items;
        public boolean hasMore;
        public MtopResponse error;

        public SchoolFeeds(JSONArray items, boolean hasMore) {
            this.items = items;
            this.hasMore = hasMore;
        }

        public SchoolFeeds(MtopResponse error) {
            this.error = error;
        }
    }
}
