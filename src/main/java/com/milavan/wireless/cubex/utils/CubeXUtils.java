package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONArray;

/**
 * Keeps a scene's render data as the render cache that the scene's next start draws from.
 */
public class CubeXUtils {

    public static void saveSceneData(String sceneName, JSONArray items) {
        if (sceneName == null || items == null) {
            return;
        }
        CubeXCacheHelper.putCacheAsync("render_" + sceneName, items.toString());
    }
}
