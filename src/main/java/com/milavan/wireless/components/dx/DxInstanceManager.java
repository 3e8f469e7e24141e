/*
 * Keeps a process-wide registry with at most one CNDxManager for each of the three
 * DX_INSTANCE_TYPE values, reached through a lazily created singleton. The map is static, so every
 * caller shares it. register creates the map on first use, while get and unregister treat a null
 * type or a missing or empty map as nothing registered.
 */
package com.milavan.wireless.components.dx;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

import java.util.HashMap;
import java.util.Map;

/**
 * dx management class, provides obtain/add/remove methods for dxManager
 */
public class DxInstanceManager {

    public static transient volatile IpChange $ipChange;

    public static enum DX_INSTANCE_TYPE {
        HOMEPAGE,
        LOGISTIC_DETAIL,
        PICKUP_ACTIVITY;

        public static transient volatile IpChange $ipChange;

        /**
         * Every call throws InstantReloadException naming s and its hash code; a null s throws
         * NullPointerException at the hashCode call instead.
         */
        public static Object ipc$super(DX_INSTANCE_TYPE type, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/components/dx/DxInstanceManager$DX_INSTANCE_TYPE"));
        }
    }

    /**
     * map used to store the registered dxManagers
     */
    private static Map<DX_INSTANCE_TYPE, CNDxManager> managers;

    private static volatile DxInstanceManager instance;

    /**
     * The static synchronized method already holds the class monitor, so the inner block on the
     * same class re-enters it and both null checks run under one lock.
     */
    public synchronized static DxInstanceManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DxInstanceManager)ipChange.ipc$dispatch("31f0e31d", new Object[0]);
        }
        if (instance == null) {
            synchronized (DxInstanceManager.class) {
                if (instance == null) {
                    instance = new DxInstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * register dxManager to map
     */
    public void register(DX_INSTANCE_TYPE type, CNDxManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("924b3bae", new Object[]{this, type, manager});
            return;
        }

        if (type == null) {
            return;
        }
        // Created on first register. Registering the same type again replaces its manager, and a
        // null manager is stored as a mapping to null, which get then returns.
        if (managers == null) {
            managers = new HashMap<>();
        }

        managers.put(type, manager);
    }

    /**
     * get dxManager from map by type
     */
    public CNDxManager get(DX_INSTANCE_TYPE type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNDxManager)ipChange.ipc$dispatch("89d1fca", new Object[]{this, type});
        }

        // Returns null both for an unregistered type and when no map exists yet, so callers cannot
        // tell these cases apart.
        if (type == null || managers == null || managers.size() == 0) {
            return null;
        }
        return managers.get(type);
    }

    /**
     * unregister dxManager from map
     */
    public void unregister(DX_INSTANCE_TYPE type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de88b7b5", new Object[]{this, type});
            return;
        }

        // Removing an absent type leaves the map unchanged; once created, the map itself is kept
        // even when emptied.
        if (type != null && managers != null && managers.size() != 0) {
            managers.remove(type);
        }
    }
}
