/*
 * Keeps one shared, thread-safe map from a string key to a long duration inside a lazily created
 * singleton. Callers record with put, read the live map through getDurations and empty it with
 * clear; a second put for the same key replaces the earlier value.
 */
package com.milavan.wireless.cnprefetch.monitor;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预请求性能
 */
public class PrefetchPerformance {
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile PrefetchPerformance INSTANCE = null;

    public static PrefetchPerformance getInstance(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (PrefetchPerformance) _ipc.ipc$dispatch("5987f5db", new Object[]{});
        }
        // Checked once without the lock and again inside it, so two racing threads create only one
        // instance.
        if(INSTANCE==null){
            synchronized (PrefetchPerformance.class){
                if(INSTANCE==null){
                    INSTANCE = new PrefetchPerformance();
                }
            }
        }
        return INSTANCE;
    }

    private PrefetchPerformance(){
    }

    /**
     * ConcurrentHashMap rejects null keys, so put with a null cnt throws NullPointerException.
     */
    public Map<String,Long> durations = new ConcurrentHashMap<String,Long>();
    public void put(String cnt, long duration){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("7129ec4e", new Object[]{this, cnt, new Long(duration)});
            return;
        }
        durations.put(cnt, duration);
    }

    public Map<String,Long> getDurations(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (Map) _ipc.ipc$dispatch("e260391f", new Object[]{this});
        }
        // Returns the live map itself, so callers see later puts and clears and can change it
        // directly.
        return durations;
    }

    public void clear(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("bcc83feb", new Object[]{this});
            return;
        }
        durations.clear();
    }

}
