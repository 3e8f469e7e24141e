/*
 * Stores and reads mapped objects in the database opened by PegasusDbHelper. save writes an
 * object's public non-key fields inside a transaction, queryAll maps every PegasusLog row back
 * into objects, and deleteAll empties a table. Table and column names come from OrmSchema, so they
 * match the schema created there. Each call asks the helper for the database, and on null it logs
 * a warning and does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.PrimaryKey;
import com.milavan.wireless.pegasus.persistence.db.orm.api.SqlStatement;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PegasusDao {

    private static final String TAG = PegasusDao.class.getName();

    private static PegasusDao instance;
    private PegasusDbHelper dbHelper;

    /**
     * The helper is built only once, with whatever context PegasusSdk holds at that moment, so
     * PegasusSdk.init must run before the first getInstance.
     */
    private PegasusDao() {
        dbHelper = new PegasusDbHelper(PegasusSdk.getInstance().mAppContext);
    }

    public synchronized static PegasusDao getInstance() {
        if (instance == null) {
            instance = new PegasusDao();
        }
        return instance;
    }

    /**
     * Returns null when the database cannot be opened or read, and an empty list when the table is
     * empty.
     */
    public List<PegasusLog> queryAll() {
        List<PegasusLog> results = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            PegasusLogger.warn(TAG, "call queryAll(), but db is null");
        } else {
            final List<PegasusLog> logs = new ArrayList<>();
            String sql = "SELECT * FROM " + OrmSchema.getTableName(PegasusLog.class);
            boolean complete = QueryHelper.query(db, new SqlStatement(sql, null), new QueryHelper.RowCallback<PegasusLog>() {
                @Override
                public void onRow(Cursor cursor) throws Exception {
                    // Each cursor row becomes one PegasusLog through PegasusLog.createInstance, in
                    // the order the query returns the rows.
                    PegasusLog log = PegasusLog.createInstance(cursor);
                    logs.add(log);
                }
            });
            results = complete ? logs : null;
        }
        return results;
    }

    public void save(final Object object) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            PegasusLogger.warn(TAG, "call save(Object), but db is null");
        } else {
            // The transaction result is discarded; if the insert throws, TransactionHelper logs it
            // and rolls back, and save gives the caller no sign of the failure.
            TransactionHelper.runInTransaction(db, new TransactionHelper.Callback<Long>() {
                @Override
                public Long call(SQLiteDatabase db) throws Exception {
                    long pk = insertObject(db, object);
                    PegasusLogger.info(TAG,
                            String.format("%1$s save success and rowId is %2$d", object.getClass().getName(), pk));
                    return pk;
                }
            });
        }
    }

    private long insertObject(SQLiteDatabase db, Object object) throws IllegalAccessException, IOException {

        ContentValues cv = new ContentValues();

        for (Field field : object.getClass().getFields()) {

            // Primary-key fields are left out so the database assigns the key, which is
            // AUTOINCREMENT for integer keys as set up by OrmSchema.
            if (field.getAnnotation(PrimaryKey.class) == null) {
                putValue(cv, OrmSchema.getColumnName(field), field.get(object));
            }
        }
        // replace inserts the row, or replaces an existing row that clashes with it on a unique
        // constraint.
        return db.replace(OrmSchema.getTableName(object.getClass()), null, cv);
    }

    protected void putValue(ContentValues cv, String key, Object value) throws IOException {

        // A null field is left out of the ContentValues, so the column gets no value from this
        // object.
        if (value == null) {
            return;
        }

        // Booleans and characters are stored as strings to match OrmSchema's TEXT type; true
        // becomes "true".
        if ((value instanceof CharSequence)
                || (value instanceof Boolean)
                || (value instanceof Character)) {

            cv.put(key, String.valueOf(value));

        } else if (value instanceof Float || value instanceof Double) {

            cv.put(key, ((Number) value).doubleValue());

        } else if (value instanceof Number) {

            cv.put(key, ((Number) value).longValue());

        } else if (value instanceof Date) {

            cv.put(key, ((Date) value).getTime());

        } else if (value instanceof byte[]) {

            cv.put(key, (byte[]) value);

        }
    }

    public void deleteAll(final Class clazz) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            PegasusLogger.warn(TAG, "call deleteAll(), but db is null");
        } else {

            TransactionHelper.runInTransaction(db, new TransactionHelper.Callback<Integer>() {
                @Override
                public Integer call(SQLiteDatabase db) throws Exception {
                    // A null where clause deletes every row; the count is returned but
                    // runInTransaction's result is not used.
                    int rs = db.delete(OrmSchema.getTableName(clazz), null, null);
                    PegasusLogger.info(TAG, String.format("%1$s deleteAll success", clazz.getName()));
                    return rs;
                }
            });

        }
    }

}
