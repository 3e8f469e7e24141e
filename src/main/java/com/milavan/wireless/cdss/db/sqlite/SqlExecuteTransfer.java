/*
 * Turns one JSON record into the rows to insert for a table schema, one flat JSONObject per row
 * keyed by each column's col_map_rule. render checks its inputs and hands off to buildRows, which
 * looks for a first array rule. When that rule exists and its array is non-empty, buildRow runs
 * once per array item; otherwise it runs once with no item. parseMatchRule classifies each rule
 * string as a plain key, an object property or an array-item property, and buildRow copies the
 * matching value out of the record.
 */
package com.milavan.wireless.cdss.db.sqlite;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.data.MatchRuleMode;
import com.milavan.wireless.cdss.db.data.SqlExecuteData;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlExecuteTransfer {

    private static List<JSONObject> cache;

    private static final String FIELD_PATTERN_TEXT = "^(\\w+)\\.(\\w+)" ;
    private static final String ARRAY_FIELD_PATTERN_TEXT = "^(\\w+)\\[\\]\\.(\\w+)";

    static Pattern fieldPattern = Pattern.compile(FIELD_PATTERN_TEXT);
    static Pattern arrayFieldPattern = Pattern.compile(ARRAY_FIELD_PATTERN_TEXT);

    /**
     * Returns null, not an empty result, when either argument is null; otherwise the result always
     * holds at least one row.
     */
    public static SqlExecuteData render(DBInfoDO schema ,JSONObject data) {
        SqlExecuteData datas = new SqlExecuteData();
        if(schema == null || data == null) {
            CDSSLogger.w("DB", "render data input param is null");
            return null;
        }
        datas.jsonObject = buildRows(schema, data);
        datas.schema = schema;
        return datas;
    }

    private static List<JSONObject> buildRows(DBInfoDO schema , JSONObject datas) {
        List<JSONObject> list = new ArrayList<>();

        List<DataFieldDO> data_column_list = schema.col_list;
        // Only the first array rule decides which array drives the rows; other array rules also
        // read their property from the items of that same array.
        MatchRuleMode mode = findArrayFieldMode(data_column_list);
        if (mode != null) {
            // 数组模式：提取key
            JSONArray arrayValue = datas.getJSONArray(mode.arrayFieldKey);
            if (arrayValue != null && arrayValue.size() > 0) {
                for(int i = 0 ; i < arrayValue.size(); i ++) {
                    list.add(buildRow(data_column_list, datas, arrayValue.getJSONObject(i)));
                }
            } else {
                // A missing or empty array still yields one row, built from the non-array rules
                // alone.
                list.add(buildRow(data_column_list, datas, null));
            }
        } else {
           list.add(buildRow(data_column_list, datas, null));
        }
        return list;
    }

    /**
     * arrayItemObject is the current element of the driving array, or null. The row's keys are the
     * rule strings themselves: rule "shop.id" on {"shop":{"id":7}} stores "shop.id" -> "7", which
     * is the key toContentValues later looks up.
     */
    private static JSONObject buildRow(List<DataFieldDO> data_column_list , JSONObject datas,JSONObject arrayItemObject) {
        JSONObject values = new JSONObject();
        for (DataFieldDO data_field : data_column_list) {
            MatchRuleMode fieldMode = parseMatchRule(data_field.col_map_rule);
            // parseMatchRule returns null only for a null rule, so this skips columns that have no
            // rule.
            if (fieldMode == null ) {
                CDSSLogger.w("DB", "getFieldMode error {}", data_field.col_map_rule);
                continue;
            }
            if (fieldMode.mode == MatchRuleMode.PROPERTIES_MODE.mode) {
                //简单属性解析
                Object value = datas.get(fieldMode.propertiesKey);
                if (value != null) {
                    // Plain-key values keep their JSON type, while the two other modes store the
                    // value's string form.
                    values.put(data_field.col_map_rule, value);
                }
            }
            if (fieldMode.mode == MatchRuleMode.FIELD_MODE.mode) {
                //类型解析
                JSONObject fieldObj = datas.getJSONObject(fieldMode.fieldKey);
                if (fieldObj != null && fieldObj.get(fieldMode.propertiesKey) != null) {
                    String valueStr = fieldObj.get(fieldMode.propertiesKey) + "";
                    values.put(data_field.col_map_rule, valueStr);
                }
            }

            if (fieldMode.mode == MatchRuleMode.ARRAY_FIELD_MODE.mode) {
                //数组类型解析
                if(arrayItemObject == null) {
                    // Without an array item, array rules add nothing, so that column is simply
                    // absent from the row.
                    continue;
                }
                Object value = arrayItemObject.get(fieldMode.propertiesKey);
                if (value != null) {
                    String valueStr = value + "";
                    values.put(data_field.col_map_rule, valueStr);
                }
            }
        }
        return values;
    }

    /**
     * Scans in column order and returns the parsed mode of the first rule in array form, or null
     * if there is none.
     */
    private static MatchRuleMode findArrayFieldMode(List<DataFieldDO> data_column_list) {
        for (DataFieldDO data_field : data_column_list) {
            MatchRuleMode mode = parseMatchRule(data_field.col_map_rule);
            if (mode != null && MatchRuleMode.ARRAY_FIELD_MODE.mode == mode.mode) {
                return mode;
            }
        }
        return null;
    }

    /**
     * 规则 "a.b" 为 2，"a[].b" 为 3，其余为 1
     */
    public static MatchRuleMode parseMatchRule(String col_map_rule) {
        if(col_map_rule == null) {
            return null;
        }
        MatchRuleMode mode = new MatchRuleMode();
        // Both patterns are anchored at the start, so each find succeeds at most once; "a[].b"
        // fails the first pattern because \w+ stops at '[' before a '.' can follow.
        Matcher fieldMatch = fieldPattern.matcher(col_map_rule);
        Matcher arrayFieldMatch = arrayFieldPattern.matcher(col_map_rule);
        // Trailing text is ignored, so "a.b.c" gives fieldKey "a" and propertiesKey "b".
        while (fieldMatch.find()) {
            mode.mode = 2;
            mode.fieldKey = fieldMatch.group(1);
            mode.propertiesKey = fieldMatch.group(2);
        }

        if (!mode.isMatch()) {
            while (arrayFieldMatch.find()) {
                mode.mode = 3;
                mode.arrayFieldKey = arrayFieldMatch.group(1);
                mode.propertiesKey = arrayFieldMatch.group(2);
            }
        }

        // A rule matching neither pattern, such as "name", is used whole as a plain key.
        if (!mode.isMatch()) {
            mode.mode = 1;
            mode.propertiesKey = col_map_rule;
        }
        return mode;
    }
}
