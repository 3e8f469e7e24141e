package com.milavan.wireless.cubex.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Handed the server's answer for a CubeX page, and whether it came from the cache.
 */
public interface OnServerDataCallBack {
    void onServerData(JSONObject responseJsonObject, boolean isCache);
}
