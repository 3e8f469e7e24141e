/*
 * Turns JSON template descriptions into DXTemplateItem objects and decides which need downloading.
 * Each entry's "template" object must hold version, url and name keys. getTemplatesToUpdate parses
 * each entry, drops those failing isValidTemplateJson, asks the engine through fetchTemplate for
 * the stored copy, and collects entries with no stored copy or a lower stored version. toStringMap
 * is a separate helper that reparses any object's string form as a string map.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TypeConverter;

public class TemplateItemUtils {

    public static final String TEMPLATE_KEY = "template";
    public static final String NAME_KEY = "name";
    public static final String URL_KEY = "url";
    public static final String VERSION_KEY = "version";

    public static void fillTemplateItem(JSONObject template, DXTemplateItem item) {
        // The version string goes through TypeConverter.parseLong; url and name are copied as
        // strings and are null when absent.
        item.version = TypeConverter.parseLong(template.getString(VERSION_KEY));
        item.templateUrl = template.getString(URL_KEY);
        item.name = template.getString(NAME_KEY);
    }

    public static boolean isValidTemplateItem(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return false;
        }
        // Only a null item or an empty name fails; version and url are not checked here.
        if (TextUtils.isEmpty(templateItem.name)) {
            return false;
        }
        return true;
    }

    public static boolean isValidTemplateJson(JSONObject templateJsonObj) {
        if (templateJsonObj == null) {
            return false;
        }
        JSONObject template = (JSONObject) templateJsonObj.get(TEMPLATE_KEY);
        if (template == null) {
            return false;
        }
        // Only key presence is checked, so a key mapped to null still passes.
        if (!template.containsKey(VERSION_KEY)) {
            return false;
        }
        if (!template.containsKey(URL_KEY)) {
            return false;
        }
        if (!template.containsKey(NAME_KEY)) {
            return false;
        }
        return true;
    }

    public static DXTemplateItem parseTemplateItem(JSONObject templateJsonObj) {
        DXTemplateItem templateItem = new DXTemplateItem();
        // A null input or a missing template object yields an empty item rather than null.
        if (templateJsonObj != null) {
            JSONObject template = (JSONObject) templateJsonObj.get(TEMPLATE_KEY);
            if (template != null) {
                fillTemplateItem(template, templateItem);
            }
        }
        return templateItem;
    }

    public static List<DXTemplateItem> getTemplatesToUpdate(ae engine, JSONArray templates) {
        List<DXTemplateItem> updateList = new ArrayList<>();
        if (templates == null) {
            return updateList;
        }
        for (int i = 0; i < templates.size(); ++i) {
            JSONObject templateJson = templates.getJSONObject(i);
            // Parsing before validation is harmless because parseTemplateItem tolerates null and
            // missing data; invalid entries are discarded right after.
            DXTemplateItem dxItem = parseTemplateItem(templateJson);
            if (!isValidTemplateJson(templateJson)) {
                continue;
            }

            DXTemplateItem templateItem = engine.fetchTemplate(dxItem);
            if (templateItem == null) {
                updateList.add(dxItem);
            } else {
                // Only a strictly newer version is queued: stored 3 with incoming 4 is added,
                // equal versions are not.
                if (templateItem.version < dxItem.version) {
                    updateList.add(dxItem);
                }
            }

        }
        return updateList;
    }

    public static Map<String, String> toStringMap(Object map) {
        if (map == null) {
            return null;
        }
        try {
            // Works on toString output: null input returns null, while text fastjson cannot parse
            // into a string map returns an empty map.
            return JSONObject.parseObject(map.toString(), new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            return new HashMap<String, String>();
        }
    }
}
