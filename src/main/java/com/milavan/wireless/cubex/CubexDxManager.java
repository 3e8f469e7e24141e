/*
 * Keeps one process-wide dx manager, built lazily under the class lock and handed to
 * CubexInitializer right after construction, plus its own map of the event listeners added through
 * it.
 */
package com.milavan.wireless.cubex;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * 加载过就不在重新加载了
 */
public class CubexDxManager  extends CNDxManager {
    public static transient volatile IpChange $ipChange;
    private static CubexDxManager instance = null;

    private static String mModuleName = "cubex";
    /**
     * Mirrors listeners added through addEventHandler, keyed by event id; a repeated id replaces
     * the earlier listener.
     */
    public ArrayMap<String, DXEventListener> eventListeners = new ArrayMap();

    private CubexDxManager() {

    }

    @Override
    public String getModuleName() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("c8cdd20c", new Object[]{this});
        }
        return mModuleName;
    }

    public static synchronized CubexDxManager getInstance(String moduleName) {
        if ($ipChange instanceof IpChange) {
            return (CubexDxManager) $ipChange.ipc$dispatch("29676de0", new Object[]{moduleName});
        }
        // Only the first call builds the instance and fixes the module name, and later arguments
        // are ignored. For example, getInstance("homepage") followed by getInstance("other")
        // returns one manager named "homepage". CubexInitializer gets the raw argument, so an
        // empty name keeps "cubex" and skips the homepage setup.
        if (instance == null) {
            if (!TextUtils.isEmpty(moduleName)) {
                mModuleName = moduleName;
            }
            instance = new CubexDxManager();
            CubexInitializer.registerEventHandlers(instance, moduleName);
        }
        return instance;
    }


    @Override
    public void addEventHandler(String eventId, DXEventListener eventListener) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d3124cc", new Object[]{this, eventId, eventListener});
            return;
        }
        // The base class receives the listener first, and then the local map records it.
        super.addEventHandler(eventId, eventListener);
        eventListeners.put(eventId, eventListener);
    }
}
