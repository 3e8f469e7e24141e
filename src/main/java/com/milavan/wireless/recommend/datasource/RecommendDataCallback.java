package com.milavan.wireless.recommend.datasource;

import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public interface RecommendDataCallback {

    /**
     * endIndex is sometimes the last changed position and sometimes the list size.
     */
    default void onRefresh(int startIndex, int endIndex) {
    }

    default void onFailure() {
    }

    /** The feeds list changed: type says how (insert, replace, notify), over the given range. */
    void onDataChange(int type, List<JSONObject> data, int start, int insertCount, int notifyCount);

    void onDeleteItemData(Collection<JSONObject> data);

    void onUpdateItemData(String key, HashMap<Integer, JSONObject> data);

    void onUpdateItemDataChange(int notifyType, int index, JSONObject data);
}
