/*
 * Data-access object that stores, reads and deletes rows in the downward_data table. Each call
 * fetches the database from the DoradoSQLiteOpenHelper singleton and returns false or null when it
 * is unavailable. Writes flatten a DownwardDataEntity and its nested DataRowDO into ContentValues
 * and hand DbOperation objects to DbResolver. Reads run a parameterised SELECT and rebuild
 * entities column by column.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.DownwardDataEntity;
import com.milavan.wireless.cdss.db.DbOperation;
import com.milavan.wireless.cdss.db.DbResolver;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownwardDataDaoImpl implements DownwardDataDao {
    private static final String TAG = "DownwardDataDaoImpl";

    @Override
    public boolean save(DownwardDataEntity data) {
        // Returns whatever DbResolver.executeOperation reports for the single insert; a null
        // entity is rejected before the database is touched.
        if (data == null) {
            CDSSLogger.w(TAG, "save data failed, because data is null");
            return false;
        }

        Database db = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getDatabase();
        if (db == null) {
            CDSSLogger.w(TAG, "save data failed, because db is null");
            return false;
        }

        return DbResolver.executeOperation(db, DbOperation.
                insert(DownwardDataDbModel.TABLE_NAME)
                .putValues(toContentValues(data))
                .build());
    }

    /**
     * Column keys come from DownwardDataDbModel, and the id column is left out so SQLite assigns
     * it. When dataRow is null, only topic, user_id, type and feature are put, and the remaining
     * columns are stored as NULL.
     */
    private ContentValues toContentValues(DownwardDataEntity data) {
        ContentValues values = new ContentValues();
        values.put(DownwardDataDbModel.COL_TOPIC, data.topic);
        values.put(DownwardDataDbModel.COL_USER_ID, data.userId);
        values.put(DownwardDataDbModel.COL_TYPE, data.type);
        values.put(DownwardDataDbModel.COL_FEATURE, data.feature);

        if (data.dataRow != null) {
            values.put(DownwardDataDbModel.COL_UUID, data.dataRow.uuid);
            values.put(DownwardDataDbModel.COL_DATA, data.dataRow.data);
            values.put(DownwardDataDbModel.COL_LOCAL_ID, data.dataRow.localId);
            values.put(DownwardDataDbModel.COL_SEQUENCE, data.dataRow.sequence);
            values.put(DownwardDataDbModel.COL_METHOD, data.dataRow.method);
            values.put(DownwardDataDbModel.COL_SYNC_ID, data.dataRow.syncId);
        }
        return values;
    }

    @Override
    public boolean save(List<DownwardDataEntity> dataList) {
        // A null or empty list counts as failure, not as a successful no-op.
        if (dataList == null || dataList.size() <= 0) {
            CDSSLogger.w(TAG, "save data list failed, because data list is empty");
            return false;
        }

        Database db = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getDatabase();
        if (db == null) {
            CDSSLogger.w(TAG, "save data list failed, because db is null");
            return false;
        }
        ArrayList<DbOperation> operations = new ArrayList<>();

        // Builds one insert per entity and passes them all together to applyBatchSafely, which
        // decides the overall result; for example, three entities give three insert operations.
        for (DownwardDataEntity data : dataList) {
            operations.add(DbOperation
                    .insert(DownwardDataDbModel.TABLE_NAME)
                    .putValues(toContentValues(data))
                    .build());
        }

        return DbResolver.applyBatchSafely(db, operations);
    }

    /**
     * Returns null on any failure (no database, empty userId, null result set, database error,
     * exception) but an empty list when no row matches, so callers can tell "nothing stored" from
     * "query failed".
     */
    @Override
    public List<DownwardDataEntity> query(String userId, String topic) {
        Database db = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getDatabase();
        if (db == null) {
            CDSSLogger.w(TAG, "query data list failed, because db is null");
            return null;
        }

        if (TextUtils.isEmpty(userId)) {
            CDSSLogger.w(TAG, "query data list failed, because userId is null");
            return null;
        }

        List<DownwardDataEntity> entities = new ArrayList<>();

        // Both values are bound to the two placeholders as arguments rather than concatenated into
        // the SQL.
        String selection = DownwardDataDbModel.COL_USER_ID + "=" + "?" + " AND " + DownwardDataDbModel.COL_TOPIC + "=" + "?";

        String sql = null;
        DataSet dataSet = null;
        try {
            String args[] = new String[]{userId, topic};
            // A null column list yields SELECT *, which toEntity relies on to find every column by
            // name.
            sql = SQLiteQueryBuilder.buildQueryString(
                    false, DownwardDataDbModel.TABLE_NAME, null, selection,
                    null, null, null, null);
            dataSet = db.queryWithArgs(sql, args);

            if (dataSet == null) {
                CDSSLogger.w(TAG, "Query downward data failed, result is null");
                return null;
            }

            // Besides being logged, database errors go to the optional exceptionReporter as an
            // SQLException that carries the SQL text.
            if (dataSet.databaseError != null) {
                String error = "Query downward data failed, errro code: " + dataSet.databaseError.errorCode
                        + ", error message: " + dataSet.databaseError.errorMessage + ". SQL: " + sql;
                CDSSLogger.w(TAG, error);

                if (CDSSContext.exceptionReporter != null) {
                    CDSSContext.exceptionReporter.report(new SQLException(error));
                }
                return null;
            }

            while (dataSet.next()) {
                entities.add(toEntity(dataSet));
            }
            return entities;
        } catch (Exception e) {
            CDSSLogger.e(TAG, e.getMessage(), e);
        } finally {
            // Runs on every exit path, including the early returns above, so a result set once
            // obtained is closed.
            if (dataSet != null) {
                dataSet.close();
            }
        }
        return null;
    }

    /**
     * Reads columns by name, so column order in the table does not matter. A DataRowDO is attached
     * to every entity, even for rows saved without one.
     */
    private DownwardDataEntity toEntity(DataSet dataSet) {
        DownwardDataEntity entity = new DownwardDataEntity();
        entity.topic = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_TOPIC));
        entity.userId = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_USER_ID));
        entity.type = dataSet.getInt(dataSet.getColumnIndex(DownwardDataDbModel.COL_TYPE));
        entity.feature = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_FEATURE));

        DataRowDO dataRow = new DataRowDO();
        dataRow.method = dataSet.getInt(dataSet.getColumnIndex(DownwardDataDbModel.COL_METHOD));
        dataRow.data = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_DATA));
        dataRow.localId = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_LOCAL_ID));
        dataRow.sequence = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_SEQUENCE));
        dataRow.syncId = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_SYNC_ID));
        dataRow.uuid = dataSet.getString(dataSet.getColumnIndex(DownwardDataDbModel.COL_UUID));

        entity.dataRow = dataRow;

        return entity;
    }

    /**
     * Deletes every row whose uuid matches, since the column has no uniqueness constraint; an
     * empty uuid is refused before the database is fetched.
     */
    @Override
    public boolean delete(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            CDSSLogger.w(TAG, "delete failed, because uuid is empty");
            return false;
        }
        Database db = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getDatabase();
        if (db == null) {
            CDSSLogger.w(TAG, "delete failed, because db is null");
            return false;
        }

        String whereClause = DownwardDataDbModel.COL_UUID + "=?";

        DbOperation operation = DbOperation
                .delete(DownwardDataDbModel.TABLE_NAME)
                .withSelection(whereClause, new String[]{uuid})
                .build();

        return DbResolver.executeOperation(db, operation);
    }
}
