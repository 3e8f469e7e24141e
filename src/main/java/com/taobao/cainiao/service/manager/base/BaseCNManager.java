/*
 * The service registry base. Registration stores only an implementation class name under an
 * interface name. Lookup loads that class by reflection, creates an instance and records it in
 * mServiceMap. Subclasses choose whether to reuse those recorded instances and what exit clears.
 */
package com.taobao.cainiao.service.manager.base;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.cainiao.service.base.CommonService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务管理器基类
 */

public abstract class BaseCNManager {
    /**
     * The runtime subclass's simple name, e.g. "CNServiceManager".
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 服务管理器
     */
    protected ConcurrentHashMap<String, Object> mServiceMap;
    private ConcurrentHashMap<String, String> mLazyServiceMap;

    public BaseCNManager() {
        mServiceMap = new ConcurrentHashMap<String, Object>();
        mLazyServiceMap = new ConcurrentHashMap<String, String>();
    }

    /**
     * 注册Service
     */
    public boolean registerService(String serviceInterfaceName, String serviceImplName) {
        // Returns true for a first registration; a duplicate replaces the old name and returns
        // false. ConcurrentHashMap throws NullPointerException for a null key or value.
        return mLazyServiceMap.put(serviceInterfaceName, serviceImplName) == null;
    }

    /**
     * 反注册Service
     */
    public <T> T unregisterService(String serviceInterfaceName) {
        mLazyServiceMap.remove(serviceInterfaceName);
        // Clears both maps and returns the cached instance, or null if none was ever created.
        return (T) mServiceMap.remove(serviceInterfaceName);
    }

    /**
     * 查找已注册的Service并创建其实例
     */
    public <T> T findServiceByInterface(String serviceInterfaceName) {
        if (!mLazyServiceMap.containsKey(serviceInterfaceName)) {
            Log.w(TAG, "serviceImpl not is register!");
            return null;
        }
        String serviceImplName = mLazyServiceMap.get(serviceInterfaceName);
        // A registered but empty class name yields null.
        if (TextUtils.isEmpty(serviceImplName)) {
            return null;
        }
        CommonService instance;
        try {
            // Needs an accessible no-argument constructor and a class that implements
            // CommonService; any failure is printed and turns into null.
            instance = (CommonService) getClass().getClassLoader().loadClass(serviceImplName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
        if (instance != null) {
            // Each successful call here creates a fresh instance and replaces the cached one;
            // reuse happens only in subclasses that check mServiceMap first.
            mServiceMap.put(serviceInterfaceName, instance);
        }
        return (T) instance;
    }

    public abstract void exit();
}
