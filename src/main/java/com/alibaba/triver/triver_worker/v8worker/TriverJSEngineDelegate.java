/*
 * Behaves like DefaultJSEngineDelegate. It feeds the JS engine the application context from the
 * environment service, config values from the config service and the V8 library path from WVCore,
 * and it hands out cross-process locks through ProcessLock. The architecture-based library name
 * goes only to a debug log, and the log and unzip hooks are empty.
 */
package com.alibaba.triver.triver_worker.v8worker;

import android.content.Context;
import android.taobao.windvane.extra.core.WVCore;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.jsengine.Delegate;
import com.alipay.mobile.jsengine.LogData;

/**
 * An delegate implementation used for initialize JSEngine.
 */
public class TriverJSEngineDelegate extends Delegate {

    private final String SO_NAME;
    private final String defaultSoName = "libwebviewuc.so";

    public TriverJSEngineDelegate() {
        // Only "aarch64" in os.arch selects the 64-bit file name; any other value, or no value at
        // all, falls back to defaultSoName.
        if ("aarch64".equalsIgnoreCase(System.getProperty("os.arch"))) {
            SO_NAME = "libwebviewuc_64.so";
        } else {
            SO_NAME = defaultSoName;
        }
        RVLogger.d("AriverEngine:TriverJSEngineDelegate", "got soname: " + SO_NAME);
    }

    @Override
    public Context getContext() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override
    public void log(LogData logData) {
    }

    @Override
    public String getConfig(String key, String defaultValue) {
        return RVProxy.get(RVConfigService.class).getConfig(key, defaultValue);
    }

    @Override
    public String getWebViewCoreSoPath() {
        return WVCore.getInstance().getV8SoPath();
    }

    @Override
    public void unzipWebViewCoreSo() {
    }

    @Override
    public Object takeProcessLock(String name) {
        // The value returned by tryLock is the token the engine later passes back to
        // releaseProcessLock.
        return new ProcessLock(name).tryLock();

    }

    @Override
    public void releaseProcessLock(Object lock) {
        // Tokens that are not ProcessLock instances, including null, are skipped without
        // unlocking.
        if (lock instanceof ProcessLock) {
            ((ProcessLock) lock).unlock();
        }
    }

}
