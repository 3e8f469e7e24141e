/*
 * A process-wide registry of base services that also holds the application context. Each
 * registration goes to both registries. Lookups here are cache-first, so a service class is
 * instantiated at most once and then shared.
 */
package com.taobao.cainiao.service.manager;

import android.content.Context;

import com.taobao.cainiao.service.manager.base.BaseCNManager;

import unnamed.ApplicationServiceManager;

/**
 * 基础服务管理器
 */

public class CNServiceManager extends BaseCNManager {

    private static CNServiceManager mServiceManager;
    private Context mApplicationContext;

    /**
     * getApplicationContext returns null until this has been called.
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

    /**
     * The app looks the same services up in its own registry (ApplicationServiceManager, whose
     * first lookup runs LogisticManager.init), so each registration is made there too.
     */
    @Override
    public boolean registerService(String serviceInterfaceName, String serviceImplName) {
        ApplicationServiceManager.getInstance().registerService(serviceInterfaceName, serviceImplName);
        return super.registerService(serviceInterfaceName, serviceImplName);
    }

    @Override
    public <T> T findServiceByInterface(String serviceInterfaceName) {
        // The first lookup goes to the base class, which instantiates the service and stores it in
        // mServiceMap; the second and later lookups return that same object. For example, two
        // lookups of one interface yield one instance.
        if (mServiceMap.containsKey(serviceInterfaceName)) {
            return (T) mServiceMap.get(serviceInterfaceName);
        }
        return super.findServiceByInterface(serviceInterfaceName);
    }

    /**
     * Leaves registrations and cached instances in place for the life of the process.
     */
    @Override
    public void exit() {

    }
}
