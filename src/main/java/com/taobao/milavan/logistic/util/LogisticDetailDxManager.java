/*
 * Keeps one process-wide DX manager for the logistic detail module and registers it with
 * DxInstanceManager under the LOGISTIC_DETAIL type. getSharedInstance creates and registers it on
 * the first call, and isInit reports whether it exists without creating it. onDestroy drops it and
 * unregisters the type, so the next getSharedInstance call builds and registers a fresh instance.
 * When $ipChange is set, each method hands its arguments to ipc$dispatch instead of running its
 * own body.
 */
package com.taobao.milavan.logistic.util;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;

public class LogisticDetailDxManager extends CNDxManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first getSharedInstance call, and null again after onDestroy; isInit reads it
     * directly.
     */
    private static LogisticDetailDxManager sInstance;

    public static boolean isInit() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("e0a588e5", new Object[0]);
        }
        return sInstance != null;
    }

    /**
     * Synchronized so that two concurrent first callers cannot each build and register their own
     * instance.
     */
    public static synchronized LogisticDetailDxManager getSharedInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LogisticDetailDxManager) change.ipc$dispatch("ae060d33", new Object[0]);
        }
        if (sInstance == null) {
            sInstance = new LogisticDetailDxManager();
            DxInstanceManager.getInstance().register(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL, sInstance);
        }
        return sInstance;
    }

    @Override
    public String getModuleName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c8cdd20c", new Object[]{this});
        }
        return "logistic_detail";
    }

    public static void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a6532022", new Object[0]);
            return;
        }
        sInstance = null;
        DxInstanceManager.getInstance().unregister(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
    }

    /**
     * Always throws, because no method name is handled; the message carries the requested name and
     * its hash code.
     */
    public static Object ipc$super(LogisticDetailDxManager instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/milavan/logistic/util/g"));
    }
}
