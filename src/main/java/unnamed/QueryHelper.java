package unnamed;

import android.database.Cursor;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.pegasus.persistence.db.orm.api.SqlStatement;

/**
 * Runs a query and hands each row of the answer to a callback; the cursor is closed after.
 */
public class QueryHelper {

    public interface RowCallback<T> {
        void onRow(Cursor cursor) throws Exception;
    }

    public static <T> void query(SQLiteDatabase db, SqlStatement statement, RowCallback<T> callback) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(statement.sql, statement.args);
            while (cursor != null && cursor.moveToNext()) {
                callback.onRow(cursor);
            }
        } catch (Exception e) {
            PegasusLogger.warn(QueryHelper.class.getName(), "query failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
