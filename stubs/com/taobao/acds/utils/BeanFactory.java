// Stand-in for the sync SDK's (ACDS) bean registry: keeps one instance per type it implements,
// and one executor that runs tasks now or after a delay in seconds.
package com.taobao.acds.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BeanFactory {

    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();
    private static final Executor executor = new Executor();

    /** Registers the object under its class, its superclasses and every interface they implement. */
    public static void registerInstance(Object instance) {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            instances.put(c, instance);
            registerInterfaces(c, instance);
        }
    }

    private static void registerInterfaces(Class<?> c, Object instance) {
        for (Class<?> i : c.getInterfaces()) {
            instances.put(i, instance);
            registerInterfaces(i, instance);
        }
    }

    public static <T> T getInstance(Class<T> type) {
        return type.cast(instances.get(type));
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static class Executor {
        private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(2);
        private final Map<Runnable, ScheduledFuture<?>> delayed = new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();

        public void execute(Runnable task) {
            pool.execute(task);
        }

        public void execute(final Runnable task, int delaySeconds) {
            delayed.put(task, pool.schedule(new Runnable() {
                @Override
                public void run() {
                    delayed.remove(task);
                    task.run();
                }
            }, delaySeconds, TimeUnit.SECONDS));
        }

        public void cancel(Runnable task) {
            ScheduledFuture<?> future = delayed.remove(task);
            if (future != null) {
                future.cancel(false);
            }
        }
    }
}
