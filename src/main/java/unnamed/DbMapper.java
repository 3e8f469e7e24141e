/*
 * Maps database rows onto entity objects by matching column names to the bindings that
 * EntityInfo.of gives for a class. It reads either straight from a Cursor or through a DataRecord
 * of string values. A column with no binding is skipped unless it matches the id column name, and
 * each value reaches ColumnBinding.setValue as a string or null.
 */
package unnamed;

import android.database.Cursor;

import com.velrinix.wrieless.advertisenment.api.service.db.AFinalDb;

import java.util.Map;

/**
 * 实现db数据映射
 *
 */
public class DbMapper {
    /**
     * 将cursor数据映射至实体类
     *
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> clazz, AFinalDb db) throws Exception {
        // Reads only the cursor's current row, so the caller must position the cursor first. The
        // class needs a no-argument constructor for newInstance.
        if (cursor == null) {
            return null;
        }
        EntityInfo entityInfo = EntityInfo.of(clazz);
        int cCount = cursor.getColumnCount();
        // A cursor with zero columns gives null rather than an empty instance.
        if (cCount > 0) {
            T res = clazz.newInstance();
            for (int i = 0; i < cCount; i++) {
                String cn = cursor.getColumnName(i);
                ColumnBinding column = entityInfo.columns.get(cn);
                // The id column is checked only when the name has no regular binding.
                if (column != null) {
                    column.setValue(res, cursor.getString(i));
                } else if (entityInfo.getIdColumn().getColumnName().equals(cn)) {
                    entityInfo.getIdColumn().setValue(res, cursor.getString(i));
                }
            }
            return res;
        } else {
            return null;
        }
    }

    /**
     * Copies each column of the current row into a new record as a string. A null cursor or one
     * with no columns gives null.
     */
    public static DataRecord toRecord(Cursor cursor) {
        if (cursor == null || cursor.getColumnCount() <= 0) {
            return null;
        } else {
            DataRecord record = new DataRecord();
            int count = cursor.getColumnCount();
            for (int i = 0; i < count; i++) {
                record.put(cursor.getColumnName(i), cursor.getString(i));
            }
            return record;
        }
    }

    public static <T> T fromRecord(DataRecord record, Class<?> clazz) throws Exception {
        if (record == null) {
            return null;
        } else {
            Map<String, Object> values = record.getValues();
            T res = (T) clazz.newInstance();
            for (Map.Entry<String, Object> value : values.entrySet()) {
                String key = value.getKey();
                EntityInfo entityInfo = EntityInfo.of(clazz);
                ColumnBinding column = entityInfo.columns.get(key);
                // 按列名查找对应字段，找不到时再匹配主键列
                if (column != null) {
                    // Non-null values go through toString, so an Integer 5 becomes "5"; null stays
                    // null.
                    column.setValue(res, value.getValue() == null ? null : value.getValue().toString());
                } else if (entityInfo.getIdColumn().getColumnName().equals(key)) {
                    entityInfo.getIdColumn().setValue(res, value.getValue() == null ? null : value.getValue().toString());
                }
            }
            return res;
        }
    }


}
