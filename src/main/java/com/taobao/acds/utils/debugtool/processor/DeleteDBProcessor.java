/*
 * Handles the deleteDB action by rebuilding the six ACDS tables in the Unqlite database at its
 * standard path, then reporting the outcome as a Boolean.
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.utils.debugtool.DebugToolCallBack;
import com.taobao.acds.utils.debugtool.DebugToolCallBackImpl;

public class DeleteDBProcessor implements IProcessor {

    @Override
    public void doProcessor(WVCallBackContext context) {
        deleteDB(new DebugToolCallBackImpl<Boolean>(context));
    }

    /**
     * 重建数据库中所有的表
     * 
     * @param callback
     */
    public static void deleteDB(DebugToolCallBack<Boolean> callback) {
        IDatabase db = UnqliteDatabase.getInstance(ACDSContext.context);
        String dbPath = UnqliteDbUtil.getDatabasePath(ACDSContext.context);
        // The && chain short-circuits. For example, if rebuilding acdsConfigT fails, the four
        // later tables are not touched and isSuc is false.
        boolean isSuc = db.rebuildTable(dbPath, "acdsDataT")
                && db.rebuildTable(dbPath, "acdsConfigT")
                && db.rebuildTable(dbPath, "acdsWriteT")
                && db.rebuildTable(dbPath, "acdsUserT")
                && db.rebuildTable(dbPath, "acdsStatusT")
                && db.rebuildTable(dbPath, "acdsDiffT");
        // Failure also goes through onSuccess, with false, so the page receives a value of "false"
        // rather than an error.
        if (isSuc) {
            callback.onSuccess(true);
        } else {
            callback.onSuccess(false);
        }
    }
    

}
