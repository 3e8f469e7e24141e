package com.milavan.wireless.cubex.callback;

import com.alibaba.fastjson.JSONArray;

/**
 * Handed the cards a CubeX engine is about to render, and whether they came from the cache.
 */
public interface OnRenderDataCallBack {
    void onRenderData(JSONArray renderData, boolean isCache);
}
