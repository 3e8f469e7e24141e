package unnamed;

import java.sql.SQLException;

/**
 * Unit of work for TransactionRunner; throwing SQLException makes it roll back and return false.
 */
public interface TransactionAction<T extends DbHandle> {
    /**
     * 事务过程执行
     *
     * @param dbHandle 输入的数据库连接句柄
     * @throws SQLException 过程中抛出的异常
     */
    void perform(T dbHandle) throws SQLException;
}
