package com.milavan.wireless.cdss.orm.util;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.orm.model.DBMappingProtocol;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.Property;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Copies the current row of a query into a JSON object (by a topic's column/property mapping) or
 * into an entity (by its table's columns).
 */
public class DataUtil {

    /** Columns the mapping names go in under their property names; other columns are skipped. */
    public static void injectDataToObject(DataSet cursor, JSONObject json, DBMappingProtocol mapping) {
        Map<String, String> columnProperty = mapping.getColumnPropertyMap();
        if (columnProperty == null) {
            return;
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String property = columnProperty.get(cursor.getColumnName(i));
            if (property != null) {
                json.put(property, readValue(cursor, i));
            }
        }
    }

    /** Sets the key and every plain column of the entity from the row, converted to the field's type. */
    public static void injectDataToObject(DataSet cursor, Object entity, EntityTable table) throws IllegalAccessException {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            Property property = null;
            if (table.key != null && column.equalsIgnoreCase(table.key.column)) {
                property = table.key;
            } else if (table.pmap != null) {
                property = table.pmap.get(column);
            }
            if (property != null && cursor.getType(i) != Cursor.FIELD_TYPE_NULL) {
                FieldUtil.setFieldValue(property.field, entity, convert(cursor, i, property.field));
            }
        }
    }

    private static Object readValue(DataSet cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBytes(index);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return cursor.getString(index);
        }
    }

    private static Object convert(DataSet cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == short.class || type == Short.class) {
            return (short) cursor.getInt(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return (float) cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            String value = cursor.getString(index);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } else if (type == byte[].class) {
            return cursor.getBytes(index);
        }
        return cursor.getString(index);
    }
}
