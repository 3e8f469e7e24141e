/*
 * Collects the services and switches the ad code reads: an MTOP service, a thread service, a
 * user-trace service, a logger, an extension hook, a ttid string and three boolean flags. Each
 * setter stores its value and returns the same instance, so a caller can build one up in a chain
 * such as new Configuration().setTtid(t).setLogger(l). Most accessors first read the static
 * $ipChange. When it is set, the call goes to its ipc$dispatch with the receiver and arguments in
 * an Object array, and the result is cast back without the field being touched. The
 * AdExtensionProvider methods at the end answer from the same fields.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.adapter.LoggerService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.MtopService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.ThreadService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.UserTraceService;

public class Configuration implements AdExtensionProvider {
    /**
     * Static and volatile, so one value covers every instance and each method sees the latest
     * write. isDebug is the one method here that never consults it; getRequestAdapter and
     * getUtTracker reach it through the getters they call.
     */
    public transient static volatile IpChange $ipChange;

    private MtopService mMtopService;
    private ThreadService mThreadService;
    private UserTraceService mUserTrace;
    private LoggerService logger;
    private IExtensionHook extensionHook;
    /**
     * Left null until setTtid is called, and getTtid returns whatever was stored, null included.
     */
    private String ttid;
    /**
     * Both of these flags start false, while isUseWua below starts true, so isUseWua reports true
     * on a fresh instance until setUseWua(false) is called.
     */
    private boolean logDebugEnabled = false;
    private boolean debug = false;

    private boolean isUseWua = true;

    public String getTtid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("99fd2f88", new Object[]{this});
        }
        return this.ttid;
    }

    /**
     * Returns this, as every setter here does; passing null simply clears the stored value.
     */
    public Configuration setTtid(String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("26f14f4e", new Object[]{this, ttid});
        }
        this.ttid = ttid;
        return this;
    }

    public boolean isUseWua() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException rather than read as false.
            return ((Boolean) ipChange.ipc$dispatch("84e1d191", new Object[]{this})).booleanValue();
        }
        return isUseWua;
    }

    public Configuration setUseWua(boolean useWua) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The primitive is boxed because ipc$dispatch takes its arguments as an Object array.
            return (Configuration) ipChange.ipc$dispatch("fb8449cf", new Object[]{this, new Boolean(useWua)});
        }
        isUseWua = useWua;
        return this;
    }

    public MtopService getMtopService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MtopService) ipChange.ipc$dispatch("b5a99f24", new Object[]{this});
        }
        return mMtopService;
    }

    public Configuration setMtopService(MtopService mtopService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("6811785e", new Object[]{this, mtopService});
        }
        this.mMtopService = mtopService;
        return this;
    }

    public LoggerService getLogger() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LoggerService) ipChange.ipc$dispatch("799f745d", new Object[]{this});
        }
        return logger;
    }

    public Configuration setLogger(LoggerService logger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("1ed9776d", new Object[]{this, logger});
        }
        this.logger = logger;
        return this;
    }

    public UserTraceService getUserTrace() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UserTraceService) ipChange.ipc$dispatch("987297", new Object[]{this});
        }
        return mUserTrace;
    }

    public Configuration setUserTrace(UserTraceService mUserTrace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("3f71995d", new Object[]{this, mUserTrace});
        }
        this.mUserTrace = mUserTrace;
        return this;
    }

    public Configuration setThreadService(ThreadService threadService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("c3d315de", new Object[]{this, threadService});
        }
        this.mThreadService = threadService;
        return this;
    }

    public IExtensionHook getExtensionHook() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IExtensionHook) ipChange.ipc$dispatch("3fc0d214", new Object[]{this});
        }
        return extensionHook;
    }

    public Configuration setExtensionHook(IExtensionHook extensionHook) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("e57be298", new Object[]{this, extensionHook});
        }
        this.extensionHook = extensionHook;
        return this;
    }

    public ThreadService getThreadService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThreadService) ipChange.ipc$dispatch("d4ebb6a8", new Object[]{this});
        }
        return mThreadService;
    }

    public boolean isLogDebugEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f4961cd3", new Object[]{this})).booleanValue();
        }
        return logDebugEnabled;
    }

    public Configuration setLogDebugEnabled(boolean logDebugEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Configuration) ipChange.ipc$dispatch("f7ed8bd", new Object[]{this, new Boolean(logDebugEnabled)});
        }
        this.logDebugEnabled = logDebugEnabled;
        return this;
    }

    /** The debug switch the app sets as setLogDebugEnabled. */
    @Override
    public boolean isDebug() {
        // Reads the field directly, so unlike isLogDebugEnabled it answers from the stored flag
        // even while $ipChange is set.
        return logDebugEnabled;
    }

    @Override
    public IExtensionHook getRequestAdapter() {
        // Goes through getExtensionHook rather than the field, so a set $ipChange still decides
        // the result.
        return getExtensionHook();
    }

    @Override
    public UserTraceService getUtTracker() {
        // Like getRequestAdapter, this uses the getter, so any $ipChange dispatch supplies the
        // tracker.
        return getUserTrace();
    }
}
