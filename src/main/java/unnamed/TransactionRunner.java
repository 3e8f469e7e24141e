/*
 * Runs a TransactionAction inside one transaction on a DbConnection's underlying database and
 * reports whether it completed.
 */
package unnamed;

import java.sql.SQLException;

/**
 * 数据库事务执行
 *
 */
public class TransactionRunner {


    /**
     * 在事务中执行操作。
     *
     * @param db          数据库句柄
     * @param transaction 事务方法实现类
     * @return 执行成功或失败，执行异常时不提交事务
     */
    public boolean runInTransaction(DbConnection db, TransactionAction<DbConnection> transaction) {
        db.mDb.beginTransaction();
        try {
            transaction.perform(db);
            // The transaction is marked successful only when perform returns normally.
            // endTransaction in finally closes it on every path, including a caught SQLException.
            db.mDb.setTransactionSuccessful();
        } catch (SQLException e) {
            CdssLogger.warn("DB", "Execute transaction error.", e);
            return false;
        } finally {
            db.mDb.endTransaction();
        }
        return true;
    }
}
