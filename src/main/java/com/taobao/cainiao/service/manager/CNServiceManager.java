package com.taobao.cainiao.service.manager;

import android.content.Context;

import com.taobao.cainiao.service.manager.base.BaseCNManager;

/**
 * 基础服务管理器
 */

public class CNServiceManager extends BaseCNManager {

    private static CNServiceManager mServiceManager;
    private Context mApplicationContext;

    /**
     * Holds the context for services that need it. It stays null until this is called.
     */
    public void attachApplicationContext(Context context) {
        mApplicationContext = context;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    private CNServiceManager() {
    }

    public static CNServiceManager getInstance() {
        if (mServiceManager == null) {
            mServiceManager = new CNServiceManager();
        }

        return mServiceManager;
    }

    @Override
    public <T> T findServiceByInterface(String serviceInterfaceName) {
        // Returns a cached instance first, so each interface is instantiated once and then reused
        // until unregistered.
        if (mServiceMap.containsKey(serviceInterfaceName)) {
            return (T) mServiceMap.get(serviceInterfaceName);
        }
        return super.findServiceByInterface(serviceInterfaceName);
    }

    @Override
    public void exit() {

    }
}
