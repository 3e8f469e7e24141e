/*
 * Adapts the CrashReportProxy interface onto the tcrash crash-capture classes. initialize must run
 * first. It copies each configured option into the store returned by a_2.bBS(), fills mEnv with
 * startup values, calls b.a, and then gets mAdapter and, from it, mManager. Later calls work on
 * mEnv or mManager and do nothing while those are still null, so calls made before initialize are
 * lost rather than queued. Several interface methods, such as the send-listener and lifecycle
 * hooks, are empty here.
 */
package com.alibaba.motu.crashreporter3;

import android.app.Application;
import android.content.Context;

import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.CrashReportProxy;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.crashreporter.Propertys;
import com.alibaba.motu.tbrest.utils.AppUtils;
import com.taobao.android.tcrash.JvmUncaughtCrashListener;
import com.taobao.android.tcrash.UncaughtCrashManager;
import com.taobao.android.tcrash.UncaughtCrashType;
import com.taobao.android.tcrash.b;
import com.taobao.android.tcrash.c;
import com.taobao.android.tcrash.config.a_2;
import com.taobao.android.tcrash.config.d;
import com.taobao.android.tcrash.core.Catcher;
import com.ut.mini.crashhandler.UTCrashHandlerWapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppVersionHelper;

public class TCrashProxy implements CrashReportProxy {

    /**
     * Holds the key/value pairs that getProperty reads back. It is null until initialize, which is
     * why the property methods check it first.
     */
    private d mEnv;

    private UncaughtCrashManager mManager;

    private c mAdapter;

    /**
     * Set once in initialize from the running process info. ProcessName returns null until then.
     */
    private String mProcessName = null;

    @Override
    public void initialize(Context context, String appId, String appKey,
                           String appVersion, String apmVersion, Configuration config) {
        // Copy the configured options into the global tcrash config
        Map<String, Options.Option> datas = config.data();
        if (null != datas) {
            Set<Map.Entry<String, Options.Option>> entrys = datas.entrySet();
            for (Map.Entry<String, Options.Option> itEntry : entrys) {
                String key = itEntry.getKey();
                Options.Option option = itEntry.getValue();
                // Entries with a null key or a null option are skipped, and the store receives
                // option.value rather than the Option wrapper.
                if (null != option && null != key) {
                    a_2.bBS().add(key, option.value);
                }
            }
        }

        Map<String, Object> initProps = new HashMap<>();

        mProcessName = AppUtils.getMyProcessNameByAppProcessInfo(context);
        initProps.put("PROCESS_NAME", mProcessName);
        Application app;
        // The context must be an Application or return one from getApplicationContext; otherwise
        // the cast throws ClassCastException.
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            app = (Application) context.getApplicationContext();
        }

        mEnv = new d(app);
        // STARTUP_TIME is the wall-clock time in milliseconds when initialize runs, not when the
        // process started.
        mEnv.add("STARTUP_TIME", System.currentTimeMillis());
        mEnv.add("APP_ID", appId);
        mEnv.add("APP_KEY", appKey);
        mEnv.add("CHANNEL", apmVersion);
        mEnv.add("PROCESS_NAME", mProcessName);
        mEnv.add("APP_VERSION", appVersion);

        b.a(app, appId, appKey, appVersion, apmVersion, "", initProps);

        // mEnv is filled before this point, so c.a and mAdapter.c receive every value added above.
        this.mAdapter = c.a(mEnv, initProps);
        this.mAdapter.c(mEnv);
        this.mManager = this.mAdapter.bBC();
        // This header goes on the default header object, whereas addNativeHeaderInfo writes to the
        // NATIVE_ONLY one.
        this.mManager.getUncaughtCrashHeader().addHeaderInfo("core sdk", "tcrash");
    }

    /**
     * Before initialize, mManager is null and instanceof is false for null, so this does nothing.
     * The same holds when the manager is not a Catcher, and disable below uses the same checks.
     */
    @Override
    public void enable() {
        // 开启捕获
        if (mManager instanceof Catcher) {
            Catcher catcher = (Catcher) this.mManager;
            catcher.enable();
        }
    }

    @Override
    public void disable() {
        // 关闭捕获
        if (mManager instanceof Catcher) {
            Catcher catcher = (Catcher) this.mManager;
            catcher.disable();
        }
    }

    @Override
    public void setProperty(Propertys.Property property) {
        // Ignored before initialize. The property argument itself must be non-null, since its name
        // and value are read.
        if (null != mEnv) {
            this.mEnv.add(property.name, property.value);
        }
    }

    /**
     * Returns a new empty list on each call; no listeners are tracked here.
     */
    @Override
    public List<?> getAllUncaughtExceptionLinster() {
        return new ArrayList<Object>();
    }

    @Override
    public String getProperty(String key) {
        if (null != mEnv) {
            return mEnv.getString(key, null);
        } else {
            return null;
        }
    }

    /**
     * Behaves exactly like getProperty; it stores nothing.
     */
    @Override
    public String getPropertyAndSet(String key) {
        if (null != mEnv) {
            return mEnv.getString(key, null);
        } else {
            return null;
        }
    }

    @Override
    public void closeNativeSignalTerm() {
        // Do nothing
    }

    @Override
    public void refreshAppVersion(String newVersion) {
        AppVersionHelper.refreshAppVersion(newVersion);
    }

    @Override
    public void addNativeHeaderInfo(String key, String value) {
        if (null != this.mManager) {
            this.mManager.getUncaughtCrashHeaderByType(UncaughtCrashType.NATIVE_ONLY).addHeaderInfo(key, value);
        }
    }

    @Override
    public void addSendLinster(ICrashReportSendListener listener) {
        // Donothing
    }

    @Override
    public void removeSendLinster(ICrashReportSendListener listener) {
        // Donothing
    }

    @Override
    public void changeHost(String host) {
        // Writes under a fixed key into the same store that initialize copies the Configuration
        // options into.
        a_2.bBS().add("Configuration.adashxServerHost", host);
    }

    @Override
    public void registerLifeCallbacks(Context context) {
        // DoNothing
    }

    @Override
    public void setCrashCaughtListener(UTCrashHandlerWapper wapper) {
        // Do nothing
    }

    /**
     * The anonymous listener passes each JVM crash to iutListener and returns the map that
     * iutListener gives back. If this is called before initialize, the listener is dropped without
     * any error.
     */
    @Override
    public void setCrashCaughtListener(final IUTCrashCaughtListener iutListener) {
        if (null != mManager) {
            mManager.addJvmUncaughtCrashListener(new JvmUncaughtCrashListener() {
                @Override
                public Map<String, Object> onJvmUncaughtCrash(Thread t, Throwable e) {
                    return iutListener.onCrashCaught(t, e);
                }
            });
        }
    }

    @Override
    public String ProcessName() {
        return this.mProcessName;
    }
}
