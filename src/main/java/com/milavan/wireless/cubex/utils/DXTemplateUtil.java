/*
 * Converts JSON entries that hold a nested "template" object with name, url and version into
 * DXTemplateItem objects, and picks out those that need downloading by comparing them with the
 * engine's local copy. A separate helper turns an arbitrary object's text into a string map.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXTemplateUtil {

    public static final String TEMPLATE_KEY = "template";
    public static final String NAME_KEY = "name";
    public static final String URL_KEY = "url";
    public static final String VERSION_KEY = "version";

    public static void fillTemplateItem(JSONObject jsonObject, DXTemplateItem dxTemplateItem){
        //无论什么都可以赋值，毕竟template item 不是模板的真正对象
        dxTemplateItem.version = DXNumberUtil.parseLong(jsonObject.getString(VERSION_KEY));
        dxTemplateItem.templateUrl = jsonObject.getString(URL_KEY);
        dxTemplateItem.name = jsonObject.getString(NAME_KEY);
    }
    /**
     * An item counts as valid when it is non-null and has a non-empty name; url and version are
     * not checked.
     */
    public static boolean isValidItem(DXTemplateItem dxTemplateItem){
        if( dxTemplateItem == null ){
            return false;
        }
        if( TextUtils.isEmpty(dxTemplateItem.name) ){
            return false;
        }
        return true;
    }
    //判断一个json对象是否包含了DXTemplateItem需要的字段
    public static boolean hasTemplateFields(JSONObject jsonObject){
        if( jsonObject == null ){
            return false;
        }
        // The "template" value is expected to be a JSON object, and any other type fails this
        // cast. Only the presence of each key is checked below, so a key mapped to null still
        // passes.
        JSONObject template =  (JSONObject) jsonObject.get(TEMPLATE_KEY);
        if( template == null ){
            return false;
        }
        if( !template.containsKey(VERSION_KEY) ){
            return false;
        }
        if( !template.containsKey(URL_KEY) ){
            return false;
        }
        if( !template.containsKey(NAME_KEY) ){
            return false;
        }
        return true;
    }

    /**
     *解析DXTemplateItem
     * @param jsonObject
     * @return
     */
    public static DXTemplateItem parseTemplateItem(JSONObject jsonObject){
        // Always returns a non-null item, which stays empty when there is no template object.
        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        if( jsonObject != null ){
            JSONObject temp =  (JSONObject) jsonObject.get(TEMPLATE_KEY);
            if( temp != null ){
                fillTemplateItem(temp,dxTemplateItem);
            }
        }
        return dxTemplateItem;
    }

    /**
     * 找出需要下载的模板：本地没有该模板，或本地版本低于下发的版本
     *
     * @param engine
     * @param jsonArray
     * @return
     */
    public static List<DXTemplateItem> getUpdatableTemplates(DinamicXEngine engine, JSONArray jsonArray) {
        List<DXTemplateItem> updatableTemplates = new ArrayList<>();
        if (jsonArray == null) {
            return updatableTemplates;
        }
        for(int index = 0; index < jsonArray.size(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            DXTemplateItem latestTemplateItem = parseTemplateItem(jsonObject);
            // Entries missing any of the three fields are skipped. For the rest, an item is
            // returned when the engine returns no local copy or when the local version is lower;
            // for example, local 3 and remote 5 adds the item, while equal versions skip it.
            if (hasTemplateFields(jsonObject)) {
                DXTemplateItem existTemplate = engine.fetchTemplate(latestTemplateItem);
                if (existTemplate == null) {
                    updatableTemplates.add(latestTemplateItem);
                } else {
                    if (existTemplate.version < latestTemplateItem.version) {
                        updatableTemplates.add(latestTemplateItem);
                    }

                }
            }
        }
        return updatableTemplates;
    }

    /**
     * Returns null for null input and an empty map when parsing fails, so callers can tell a
     * missing value from a malformed one; the text {"a":"1"} yields a map with a=1.
     */
    public static Map<String, String> parseStringMap(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSONObject.parseObject(object.toString(), new TypeReference<Map<String, String>>(){});
        } catch (Exception ex) {
            return new HashMap<>();
        }
    }
}
