package unnamed;

import android.database.Cursor;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.pegasus.persistence.db.orm.api.SqlStatement;

/**
 * Runs a query and hands each row of the answer to a callback; the cursor is closed after.
 * Returns false when the query or a row fails, so the rows handed over may be incomplete.
 */
public class QueryHelper {

    public interface RowCallback<T> {
        void onRow(Cursor cursor) throws Exception;
    }

    public static <T> boolean query(SQLiteDatabase db, SqlStatement statement, RowCallback<T> callback) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(statement.sql, statement.args);
            while (cursor != null && cursor.moveToNext()) {
                callback.onRow(cursor);
            }
            return true;
        } catch (Exception e) {
            PegasusLogger.warn(QueryHelper.class.getName(), "query failed: " + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
