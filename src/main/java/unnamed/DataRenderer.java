/*
 * Turns one JSON record into the row maps that insert statements are built from, guided by each
 * column's col_map_rule. render checks its input and wraps the result. renderRows decides how many
 * rows to emit by looking for an array rule, and renderRow fills one row. parseMatchRule sorts a
 * rule string into a property, nested-field or array-element lookup. Every row is keyed by
 * col_map_rule rather than col_name, which is the key SqlBuilder.toContentValues later reads back.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.data.MatchRuleMode;
import com.milavan.wireless.cdss.db.data.SqlExecuteData;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据表结构的字段映射规则，将JSON数据渲染为数据行。
 * 如果存在数组字段规则，数组中的每个元素生成一行。
 */
public class DataRenderer {
    /**
     * 将schema和jsonobject 渲染为SqlExecuteData
     *
     * @param schema schema
     * @param jsonObject jsonObject
     * @return SqlExecuteData
     */
    public static SqlExecuteData render(DBInfoDO schema, JSONObject jsonObject) {

        SqlExecuteData executeData = new SqlExecuteData();

        // Either input missing yields null instead of an empty result, so callers must validate
        // first.
        if ((schema == null) || (jsonObject == null)) {
            CdssLogger.warn("DB", "render data input param is null");
            executeData = null;
        } else {
            executeData.jsonObject = renderRows(schema, jsonObject);
            executeData.schema = schema;

        }

        return executeData;
    }

    /**
     * 渲染数据行
     *
     * @param schema schema
     * @param jsonObject jsonObject
     * @return 渲染后的JSONObject列表
     */
    private static List<JSONObject> renderRows(DBInfoDO schema, JSONObject jsonObject) {
        List<JSONObject> rows = new ArrayList<>();
        List<DataFieldDO> fieldList = schema.col_list;
        MatchRuleMode arrayFieldMode = findArrayRule(fieldList);

        // 生成数组所有数据
        if (arrayFieldMode != null) {

            // Only the first array rule found picks the array. Example: rule "items[].name" with
            // three elements in "items" gives three rows that share the non-array fields.
            JSONArray array = jsonObject.getJSONArray(arrayFieldMode.arrayFieldKey);
            // A missing or empty array still produces one row, with the array columns left out.
            if ((array == null) || (array.size() <= 0)) {
                rows.add(renderRow(fieldList, jsonObject, null));
            } else {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject2 = array.getJSONObject(i);
                    rows.add(renderRow(fieldList, jsonObject, jsonObject2));
                }
            }
        } else {
            rows.add(renderRow(fieldList, jsonObject, null));
        }

        return rows;
    }

    /**
     * 渲染数据列
     *
     * @param fieldList 字段列表
     * @param jsonObject jsonObject
     * @param arrayObject 数组类型字段
     * @return 渲染后的JSONObject
     */
    private static JSONObject renderRow(List<DataFieldDO> fieldList, JSONObject jsonObject, JSONObject arrayObject) {

        JSONObject jsonObject2 = new JSONObject();

        for (DataFieldDO dataField : fieldList) {
            MatchRuleMode fieldMode = parseMatchRule(dataField.col_map_rule);
            if (fieldMode == null) {
                CdssLogger.warn("DB", "getFieldMode error {}", dataField.col_map_rule);
                continue;
            }

            // Property mode copies the top-level value as is, keeping its JSON type; an absent key
            // leaves the column out of the row.
            if (fieldMode.mode == MatchRuleMode.PROPERTIES_MODE.mode) {
                Object value = jsonObject.get(fieldMode.propertiesKey);
                if (value == null) {
                    continue;
                }
                jsonObject2.put(dataField.col_map_rule, value);
            }

            if (fieldMode.mode == MatchRuleMode.FIELD_MODE.mode) {
                JSONObject object = jsonObject.getJSONObject(fieldMode.fieldKey);
                if ((object == null) || (object.get(fieldMode.propertiesKey) == null)) {
                    continue;
                }
                // Nested-field and array values become strings by concatenation, so a number 5 is
                // stored as "5".
                String value = "" + object.get(fieldMode.propertiesKey);
                jsonObject2.put(dataField.col_map_rule, value);
            }

            // Array rules read from the current element whatever their own array key is, and are
            // skipped entirely when the row has no element.
            if ((fieldMode.mode == MatchRuleMode.ARRAY_FIELD_MODE.mode) && (arrayObject != null)) {
                Object value = arrayObject.get(fieldMode.propertiesKey);
                if (value == null) {
                    continue;
                }
                String fieldValue = "" + value;
                jsonObject2.put(dataField.col_map_rule, fieldValue);
            }

        }
        return jsonObject2;
    }

    private static MatchRuleMode findArrayRule(List<DataFieldDO> fieldList) {
        for (DataFieldDO fieldConfig : fieldList) {
            MatchRuleMode mode = parseMatchRule(fieldConfig.col_map_rule);
            if ((mode != null) && (MatchRuleMode.ARRAY_FIELD_MODE.mode == mode.mode)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * FIELD_PATTERN needs word characters, a dot and more word characters at the start. So
     * "order.id" matches with groups "order" and "id", while "items[].name" fails at the bracket
     * and is left to ARRAY_FIELD_PATTERN.
     */
    static Pattern FIELD_PATTERN = Pattern.compile("^(\\w+)\\.(\\w+)");
    static Pattern ARRAY_FIELD_PATTERN = Pattern.compile("^(\\w+)\\[\\]\\.(\\w+)");

    /**
     * Tries the nested-field pattern first, then the array pattern, and falls back to property
     * mode with the whole rule as the key, so "title" becomes property mode with key "title". A
     * null rule returns null, which renderRow logs and skips.
     */
    public static MatchRuleMode parseMatchRule(String col_map_rule) {
        MatchRuleMode mode = null;
        if (col_map_rule == null) {
            mode = null;
        } else {
            mode = new MatchRuleMode();

            Matcher fieldMatcher = FIELD_PATTERN.matcher(col_map_rule);
            Matcher arrayFieldMatcher = ARRAY_FIELD_PATTERN.matcher(col_map_rule);
            while (fieldMatcher.find()) {
                mode = MatchRuleMode.FIELD_MODE;
                mode.fieldKey = fieldMatcher.group(1);
                mode.propertiesKey = fieldMatcher.group(2);
            }

            if (!mode.isMatch()) {
                while (arrayFieldMatcher.find()) {
                    mode = MatchRuleMode.ARRAY_FIELD_MODE;
                    mode.arrayFieldKey = arrayFieldMatcher.group(1);
                    mode.propertiesKey = arrayFieldMatcher.group(2);
                }
            }

            if (!mode.isMatch()) {
                mode = MatchRuleMode.PROPERTIES_MODE;
                mode.propertiesKey = col_map_rule;
            }
        }
        return mode;
    }

}
