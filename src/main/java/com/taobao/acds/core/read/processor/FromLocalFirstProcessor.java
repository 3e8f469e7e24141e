/*
 * Reads from the local database first and falls back to a server pull when local data is unusable
 * or does not fill the request. The local read is tried only when the sync status shows
 * initialized data and no pending local writes exist for this user, namespace, key and subKey. In
 * that case the context's callback is swapped for an interceptor, so the outcome of the DB read
 * decides whether to pass the response on or to restore the original callback and pull.
 */
package com.taobao.acds.core.read.processor;

import android.os.IBinder;
import android.os.RemoteException;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.core.read.processor.manager.DBManager;
import com.taobao.acds.core.read.processor.manager.PullManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;

public class FromLocalFirstProcessor implements ReadProcessor {

    PullManager pullManager;

    private DBManager dbManager;
    public FromLocalFirstProcessor(PullManager pullManager, DBManager dbManager) {
        this.pullManager = pullManager;
        this.dbManager = dbManager;
    }

    @Override
    public void process(final DataReadContext context) {
        ACDSReaderRequest request = context.request;
        final int pendingSyncDataCount = ACDSContext.getInstance().localWriteLogManager.getCount(ACDSBizConfiguration.getInstance().userId,request.namespace, request.key, request.subKey);
        if (context.isLocalDataValid() && pendingSyncDataCount <= 0) {
            final ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;
            context.acdsReaderCallback = new ACDSReaderCallback() {
                @Override
                public void onSuccess(ACDSReaderResponse response) throws RemoteException {
                    // Pulls when fewer rows than pageSize came back and data is not fully fetched,
                    // or when nothing came back; with pageSize 5000, 30 rows and isFull false, it
                    // pulls.
                    if(isResultNotComplete(context) || context.result.size() == 0) {
                        // The original callback is restored first, so the pull reports straight to
                        // the caller instead of back through this interceptor.
                        context.acdsReaderCallback = acdsReaderCallback;
                        pullManager.read(context);
                    }
                    else {
                        acdsReaderCallback.onSuccess(response);
                    }

                }

                @Override
                public void onError(ACDSError error) throws RemoteException {
                    context.acdsReaderCallback = acdsReaderCallback;
                    pullManager.read(context);
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            };
            dbManager.read(context);
        }
        else {
            pullManager.read(context);
        }
    }

    /**
     * Gives false when the request or its page size is missing or zero, so such a request never
     * counts as incomplete.
     */
    final boolean isResultNotComplete(DataReadContext context) {
        return  context.request!=null && context.request.pageSize!=null && context.request.pageSize !=0 &&context.request.pageSize>context.result.size() && !context.isAllFetched();
    }

}
