/*
 * Builds a value lazily with create() on the first get() and returns that same value afterwards.
 * newCacheSupplier applies the same caching to any existing Supplier. Each method first checks the
 * static $ipChange hook; when the hook is set, the method returns whatever its dispatch gives and
 * skips its own body.
 */
package com.milavan.wireless.im.support;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class CacheSupplier<T> implements Supplier<T> {
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so that a thread that reads this outside the lock sees a fully published value.
     */
    private volatile T instance;

    @NonNull
    @Override
    public final T get() {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (T)ipChange.ipc$dispatch("6352d3f5",new Object[]{this});}
        // If create() returns null, nothing is kept, and the next get() calls create() again.
        if (instance == null) {
            // The lock is the class object, so first creations in all instances wait on one
            // another. The second null check stops a thread that was waiting from calling create()
            // twice.
            synchronized (CacheSupplier.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    public static <K> Supplier<K> newCacheSupplier(final Supplier<K> supplier) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (Supplier<K>)ipChange.ipc$dispatch("af363601",new Object[]{supplier});}
        return new CacheSupplier<K>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public K create() {
                final IpChange ipChange= $ipChange;
                if(ipChange!=null&&ipChange instanceof IpChange){return (K)ipChange.ipc$dispatch("168a660f",new Object[]{this});}
                // The wrapped supplier's get() runs only while no non-null value is cached.
                return supplier.get();
            }

            public static Object ipc$super(CacheSupplier<?> creator, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/im/support/CacheSupplier$1"));
            }
        };
    }

    public abstract T create();
}
