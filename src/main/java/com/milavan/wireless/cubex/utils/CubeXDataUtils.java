package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONArray;

/**
 * Saves a scene's render data under the name some callers use; CubeXUtils keeps it.
 */
public class CubeXDataUtils {

    public static void saveData(String sceneName, JSONArray modules) {
        CubeXUtils.saveSceneData(sceneName, modules);
    }
}
