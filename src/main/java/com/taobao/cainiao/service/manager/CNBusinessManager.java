package com.taobao.cainiao.service.manager;

import com.taobao.cainiao.service.manager.base.BaseCNManager;

import unnamed.ServiceManager;

/**
 * 业务服务管理器
 */

public class CNBusinessManager extends BaseCNManager {


    private volatile static CNBusinessManager mServiceManager;

    private CNBusinessManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized CNBusinessManager getInstance() {
        if (mServiceManager == null) {
            mServiceManager = new CNBusinessManager();
        }
        return mServiceManager;
    }

    /**
     * The app looks the same business implementations up in its own registry (ServiceManager,
     * whose first lookup runs LogisticManager.init), so each registration is made there too.
     */
    @Override
    public boolean registerService(String serviceInterfaceName, String serviceImplName) {
        ServiceManager.getInstance().registerService(serviceInterfaceName, serviceImplName);
        return super.registerService(serviceInterfaceName, serviceImplName);
    }

    @Override
    public <T> T findServiceByInterface(String serviceInterfaceName) {
        // Always resolves through the lazy registry, so each call creates a new instance.
        return super.findServiceByInterface(serviceInterfaceName);
    }

    @Override
    public void exit() {
        // Drops created instances but keeps the registrations.
        mServiceMap.clear();
    }
}
