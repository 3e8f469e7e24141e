/*
 * Runs the delegate transaction with its scheduler's inTransaction flag set, and clears the flag
 * in finally even if the delegate throws. It returns false without running anything when the
 * delegate or the scheduler is null.
 */
package com.taobao.android.alivfsdb;

public class TransactionWrapper implements IAliDBTransaction {

    public IAliDBTransaction delegate;

    @Override
    public boolean onTransaction(TransactionContext transactionContext) {
        if(delegate!=null) {
            ExecScheduler scheduler = transactionContext.getScheduler();

            if(scheduler!=null) {
                scheduler.inTransaction = true;

                try {
                    return delegate.onTransaction(transactionContext);
                } finally {
                    scheduler.inTransaction = false;
                }
            }
        }

        return false;
    }
}
