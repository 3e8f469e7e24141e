/*
 * Registers one instance of each database manager with BeanFactory: six unqlite managers built
 * from the given Android context, then the sqlite data manager, which takes no context.
 */
package com.taobao.acds.database.service;

import android.content.Context;

import com.taobao.acds.database.sqlite.SqliteDataManagerImpl;
import com.taobao.acds.database.unqlite.UnqliteConfigDbManager;
import com.taobao.acds.database.unqlite.UnqliteDataDbManager;
import com.taobao.acds.database.unqlite.UnqliteDiffDbManager;
import com.taobao.acds.database.unqlite.UnqliteStatusDbManager;
import com.taobao.acds.database.unqlite.UnqliteUserDbManager;
import com.taobao.acds.database.unqlite.UnqliteWriteLogDbManager;
import com.taobao.acds.utils.BeanFactory;

public class ServiceProxyFactory {


    /**
     * Each call constructs fresh manager objects, and they are in BeanFactory only after this
     * returns, so lookups must come after it.
     */
    public static void initServiceProxyFactory(Context context) {
        BeanFactory.registerInstance(new UnqliteUserDbManager(context));
        BeanFactory.registerInstance(new UnqliteConfigDbManager(context));
        BeanFactory.registerInstance(new UnqliteStatusDbManager(context));
        BeanFactory.registerInstance(new UnqliteDataDbManager(context));
        BeanFactory.registerInstance(new UnqliteDiffDbManager(context));
        BeanFactory.registerInstance(new UnqliteWriteLogDbManager(context));
        BeanFactory.registerInstance(new SqliteDataManagerImpl());
    }
}
