package com.taobao.android.alivfsdb;

public class TransactionWrapper implements IAliDBTransaction {

    public IAliDBTransaction delegate;

    @Override
    public boolean onTransaction(TransactionContext transactionContext) {
        if(delegate!=null) {
            ExecScheduler scheduler = transactionContext.getScheduler();

            if(scheduler!=null) {
                scheduler.inTransaction = true;

                boolean ret = delegate.onTransaction(transactionContext);

                scheduler.inTransaction = false;

                return ret;
            }
        }

        return false;
    }
}
