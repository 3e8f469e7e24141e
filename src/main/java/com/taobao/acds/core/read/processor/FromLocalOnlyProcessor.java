/*
 * Serves a read only from the local database and fails with error 6 when the sync status shows no
 * initialized local data.
 */
package com.taobao.acds.core.read.processor;

import android.os.RemoteException;

import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.core.read.processor.manager.DBManager;
import com.taobao.acds.provider.aidl.ACDSError;

public class FromLocalOnlyProcessor implements ReadProcessor {

    private DBManager dbManager;
    public FromLocalOnlyProcessor(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void process(DataReadContext context) {
        //此处不对用户的脏数据过多处理
        if(!context.isLocalDataValid()) {
            try {
                context.acdsReaderCallback.onError(new ACDSError(6, "数据读取异常"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else {
            dbManager.read(context);
        }
    }


}
