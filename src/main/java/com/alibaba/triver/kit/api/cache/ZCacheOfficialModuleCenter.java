/*
 * Holds resources in a static two-level map, from group name to resource name, and reads them back
 * as UTF-8 text. getResourceText and getTemplateText both delegate to readResourceText, the latter
 * with the fixed group "template".
 */
package com.alibaba.triver.kit.api.cache;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZCacheOfficialModuleCenter {

    /**
     * The outer key is the group and the inner key the resource name. The outer ConcurrentHashMap
     * rejects null keys, so a null group throws NullPointerException instead of returning null.
     */
    private static Map<String, Map<String, Resource>> resourceCacheByGroup = new ConcurrentHashMap<>();
    private static JSONArray moduleArray = null;
    private static JSONObject moduleConfig = null;
    private static JSONArray moduleInfoArray = null;
    private static String templateVersion = null;
    private static Map<String, String> stringCacheMap = new ConcurrentHashMap<>();

    public static String getResourceText(String group, String resourceName) {
        return readResourceText(group, resourceName);
    }

    public static String getTemplateText(String resourceName) {
        return readResourceText("template", resourceName);
    }

    private static String readResourceText(String group, String resourceName) {
        Map<String, Resource> groupResourceMap = resourceCacheByGroup.get(group);
        if (groupResourceMap == null) { //group 为空
            return null;
        }
        Resource resource = groupResourceMap.get(resourceName);
        String resourceText = null;
        if (resource != null) {
            // A failure while reading or decoding is printed and leaves the result null, the same
            // null a caller gets for an unknown group or name or a resource with no bytes.
            try {
                byte[] bytes = resource.getBytes();
                if (bytes != null) {
                    resourceText = new String(bytes, Charset.forName("UTF-8"));
                } else {
                    resourceText = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resourceText;
    }

}
