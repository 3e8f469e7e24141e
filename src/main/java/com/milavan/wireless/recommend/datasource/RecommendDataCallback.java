package com.milavan.wireless.recommend.datasource;

public interface RecommendDataCallback {

    /**
     * endIndex is sometimes the last changed position and sometimes the list size.
     */
    void onRefresh(int startIndex, int endIndex);

    void onFailure();
}
