package com.taobao.cainiao.service.manager.leak;

/**
 * The per-page objects of the logistic detail page under the name the page state uses; kept by
 * LeakMonitor.
 */
public class ContextLeakRefManager {

    public static <T extends ISingleContextLeakRef> T getInstanceOf(Class<T> clazz) {
        return LeakMonitor.getOrCreate(clazz);
    }
}
