/*
 * Abstract base for the SQLite-backed storage, holding the shared SyncDataSQLiteOpenHelper and a
 * process-wide instance built lazily by CascadeSQLiteImpl.create(). Every method first checks the
 * static $ipChange hook and, when it is set, hands the call to it with a signature string and
 * arguments instead of running its own body. When the last reference is released, closeHelper
 * closes the helper and clears sInstance so the next getInstance builds a new one.
 */
package com.milavan.wireless.cdss.orm;

import android.database.sqlite.SQLiteClosable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.orm.impl.CascadeSQLiteImpl;

/**
 * 用来描述dorado存储的抽象
 *
 */

abstract public class CDSSOrm extends SQLiteClosable implements DataBase, DoradoOrmClient {
    public static transient volatile IpChange $ipChange;

    public SyncDataSQLiteOpenHelper sqliteHelper;

    public static CDSSOrm sInstance;

    // 初始化SQLite帮助类
    public CDSSOrm() {
        initHelper();
    }

    private void initHelper() {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("lx.()V", new Object[]{this});
        } else {
            sqliteHelper = SyncDataSQLiteOpenHelper.getInstance();
        }
    }

    /**
     * 获取CDSSOrm单例
     */
    public synchronized static CDSSOrm getInstance(){
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            return (CDSSOrm) change.ipc$dispatch("ly.()Lcom/milavan/wireless/cdss/orm/CDSSOrm;", new Object[0]);
        }

        if(sInstance == null){
            sInstance = CascadeSQLiteImpl.create();
        }
        return sInstance;
    }

    @Override
    public void onAllReferencesReleased() {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onAllReferencesReleased.()V", new Object[]{this});
        } else {
            closeHelper();
        }
    }

    public void closeHelper() {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("lz.()V", new Object[]{this});
            return;
        }
        // The null check lets closeHelper run more than once without closing twice.
        if (sqliteHelper != null) {
            sqliteHelper.close();
            sqliteHelper = null;
        }
        // Clearing the singleton forces getInstance to create a fresh object with a new helper.
        sInstance = null;
    }

    /**
     * Always throws InstantReloadException naming the signature and its hash code, whatever
     * signature is passed.
     */
    public static Object ipc$super(CDSSOrm orm, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/milavan/wireless/cdss/orm/CDSSOrm"));
    }
}
