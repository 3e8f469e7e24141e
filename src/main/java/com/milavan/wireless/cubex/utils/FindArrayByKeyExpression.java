/*
 * DinamicX expression that filters a JSON array of objects by one string field, keeping either the
 * matches or, when the optional fourth argument is "true", the non-matches. It returns null rather
 * than an empty array when nothing is kept or the input is unusable.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class FindArrayByKeyExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_FIND_ARRAY_BY_KEY = -4742164610482641349L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length < 3) {
            return null;
        }

        JSONArray array;
        String key;
        String value;
        // Wrong argument types are caught here and give null instead of failing template
        // evaluation.
        try {
            array = (JSONArray)objects[0];
            key = (String)objects[1];
            value = (String)objects[2];
        } catch (Exception e) {
            MilavanLog.e("DXDataParserGgFindArrayByArrayFixedKey", "DXDataParserGgFindArrayByArrayFixedKey evalWithArgs error", e);
            return null;
        }
        if (array == null || array.isEmpty() || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }

        boolean notInclude = false;
        if (objects.length > 3) {
            try {
                // The flag must be the string "true", case-insensitive; any other string gives
                // false. A non-string argument throws, and the catch below sets the flag to false.
                notInclude = Boolean.parseBoolean((String)objects[3]);
            } catch (Exception e) {
                MilavanLog.e("DXDataParserGgFindArrayByArrayFixedKey", "DXDataParserGgFindArrayByArrayFixedKey boolean evalWithArgs error", e);
                notInclude = false;
            }
        }

        JSONArray resultArray = new JSONArray();
        // Example with key "type" and value "a" on [{type:a},{type:b},{name:c}]: without the flag
        // the result is [{type:a}], and with the flag it is [{type:b}]. Items lacking the key, or
        // that are not objects, are skipped in both modes.
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item == null || !item.containsKey(key)) {
                continue;
            }
            if (!notInclude && TextUtils.equals(value, item.getString(key))) {
                resultArray.add(item);
            } else if (notInclude && !TextUtils.equals(value, item.getString(key))) {
                resultArray.add(item);
            }
        }
        if (resultArray.isEmpty()) {
            return null;
        }
        return resultArray;
    }
}
