/*
 * Holds one process-wide logger delegate behind a weak reference and forwards error, info, debug
 * and warning calls to it. LogCenter asks getProxy() whether a delegate is still reachable and, if
 * so, sends its messages here instead of to TLog. Because the reference is weak, the delegate
 * disappears once nothing else holds it; getProxy() then returns null and each forwarding method
 * does nothing. Like LogCenter, each method yields to the static $ipChange hook when it is set.
 */
package com.milavan.wireless.cnprefetch.debug;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

/**
 * Log代理管理器
 */
public class LoggerProxy implements ILoggerProxy {
    public static transient volatile IpChange $ipChange;
    /**
     * Built eagerly at class load, so getInstance needs no locking.
     */
    private static LoggerProxy INSTANCE = new LoggerProxy();
    /**
     * Weak, so this singleton does not keep the caller's logger alive; the caller must hold its
     * own strong reference for messages to keep flowing here.
     */
    private WeakReference<ILoggerProxy> proxyRef;

    private LoggerProxy() {
    }

    public static LoggerProxy getInstance() {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (LoggerProxy) _ipc.ipc$dispatch("59b6109b", new Object[]{});
        }
        return INSTANCE;
    }

    public void setProxy(ILoggerProxy proxy) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("fd477081", new Object[]{this, proxy});
            return;
        }
        // Replaces any earlier delegate; passing null stores an empty reference that getProxy
        // reports as no proxy.
        proxyRef = new WeakReference<ILoggerProxy>(proxy);
    }

    public ILoggerProxy getProxy() {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (ILoggerProxy) _ipc.ipc$dispatch("5b641f87", new Object[]{this});
        }
        // Null both before any setProxy call and after the delegate has been collected.
        return proxyRef == null?null:proxyRef.get();
    }

    @Override
    public void error(String tag, String content, Throwable throwable) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("2c88bb2", new Object[]{this, tag, content, throwable});
            return;
        }
        // Calls are dropped silently when no delegate is reachable.
        if(proxyRef!=null && proxyRef.get()!=null){
            proxyRef.get().error(tag, content, throwable);
        }
    }

    @Override
    public void info(String tag, String content) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("f161e0c9", new Object[]{this, tag, content});
            return;
        }
        if(proxyRef!=null && proxyRef.get()!=null){
            proxyRef.get().info(tag, content);
        }
    }

    @Override
    public void debug(String tag, String content) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("9757c96e", new Object[]{this, tag, content});
            return;
        }
        if(proxyRef!=null && proxyRef.get()!=null){
            proxyRef.get().debug(tag, content);
        }
    }

    @Override
    public void warning(String tag, String content) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("d98c25b7", new Object[]{this, tag, content});
            return;
        }
        if(proxyRef!=null && proxyRef.get()!=null){
            proxyRef.get().warning(tag, content);
        }
    }

}
