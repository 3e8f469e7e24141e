/*
 * Runs a callback inside one database transaction and returns its result. The transaction is
 * marked successful only when the callback returns normally, and it is always ended. If the
 * callback throws, the error is logged, the transaction rolls back and null is returned.
 */
package unnamed;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

public class TransactionHelper {
    private static final String TAG = TransactionHelper.class.getName();

    public static <T> T runInTransaction(SQLiteDatabase db, Callback<T> transaction) {
        db.beginTransaction();
        PegasusLogger.debug(TAG, "----> BeginTransaction");
        T result = null;
        try {
            result = transaction.call(db);
            db.setTransactionSuccessful();
            PegasusLogger.debug(TAG, "----> Transaction Successful");
        } catch (Exception e) {
            PegasusLogger.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
        return result;
    }

    public interface Callback<T> {
        T call(SQLiteDatabase db) throws Exception;
    }
}
