/*
 * Writes one downward data entity as a row of the downward_data table that CdssDatabase creates.
 * save returns false without writing when the entity is null or the database is null. Otherwise it
 * returns the insert result from DbOperationExecutor.
 */
package unnamed;

import android.content.ContentValues;

import com.milavan.wireless.cdss.data.DownwardDataEntity;
import com.milavan.wireless.cdss.module.db.Database;

public class DefaultDownwardDataSaver implements DownwardDataSaver {
    private static final String TAG = DefaultDownwardDataSaver.class.getSimpleName();

    @Override
    public boolean save(DownwardDataEntity data) {
        // 检查数据是否为空
        if (data == null) {
            DoradoLog.warn(TAG, "save data failed, because data is null");
            return false;
        }

        // 获取数据库实例
        Database db = CdssDatabase.getInstance(CdssConfig.appContext).getDatabase();
        if (db == null) {
            DoradoLog.warn(TAG, "save data failed, because db is null");
            return false;
        }

        // 将 DownwardDataEntity 转换为 ContentValues
        ContentValues values = toContentValues(data);

        // 执行插入操作
        return DbOperationExecutor.applyOperation(db, DbOperation.insert("downward_data").withValues(values).build());
    }

    private ContentValues toContentValues(DownwardDataEntity entity) {
        ContentValues values = new ContentValues();
        values.put("topic", entity.topic);
        values.put("user_id", entity.userId);
        values.put("type", entity.type);
        values.put("feature", entity.feature);

        // Without a data row, uuid, data, local_id, sequence, method and sync_id are left out of
        // the values. The id column is never set here and is left to AUTOINCREMENT.
        if (entity.dataRow != null) {
            values.put("uuid", entity.dataRow.uuid);
            values.put("data", entity.dataRow.data);
            values.put("local_id", entity.dataRow.localId);
            values.put("sequence", entity.dataRow.sequence);
            values.put("method", entity.dataRow.method);
            values.put("sync_id", entity.dataRow.syncId);
        }

        return values;
    }
}
