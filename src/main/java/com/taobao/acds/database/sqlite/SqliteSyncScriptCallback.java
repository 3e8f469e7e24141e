/*
 * Turns a script callback's code and data into a SqliteResult and hands it to the SyncJob supplied
 * at construction. onResult parses through parseResult and then sets the job's result.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.IScriptCallback;
import com.taobao.acds.utils.SyncJob;

public class SqliteSyncScriptCallback implements IScriptCallback {


    private SyncJob<SqliteResult> syncJob;

    public SqliteSyncScriptCallback(SyncJob<SqliteResult> syncJob) {
        this.syncJob = syncJob;
    }

    @Override
    public void onResult(int code, String data) {
        Log.d("DB.executeScript", ">>>>>> on result delegate start ");
        SqliteResult sqliteResult = parseResult(code, data);
        Log.d("DB.executeScript", ">>>>>> on result delegate finish ");
        // With no job, the parsed result is dropped.
        if (null != syncJob) {
            syncJob.setResult(sqliteResult);
        }
    }

    /**
     * Non-empty data is read as a JSON SqliteResult whose code is then always replaced by the
     * callback's code. Empty data, or a parse that yields null, gives a result carrying only that
     * code.
     */
    protected SqliteResult parseResult(int code, String data) {
        SqliteResult sqliteResult = null;

        if (!TextUtils.isEmpty(data)) {
            sqliteResult = JSON.parseObject(data, SqliteResult.class);
        }

        if(sqliteResult == null){
            sqliteResult = new SqliteResult(code);
        }else{
            sqliteResult.code = code;
        }
        return sqliteResult;
    }


}
