// Stand-in for Dinamic (template renderer, first version): one template manager a business type; keeps
// the cache strategy it is given.
package com.taobao.android.dinamic.tempate;

import java.util.HashMap;
import java.util.Map;

public class DTemplateManager {
    private static final Map<String, DTemplateManager> MANAGERS = new HashMap<>();

    public enum CacheStrategy {
        STRATEGY_DEFAULT
    }

    private final String module;
    private CacheStrategy cacheStrategy = CacheStrategy.STRATEGY_DEFAULT;

    private DTemplateManager(String module) {
        this.module = module;
    }

    public static synchronized DTemplateManager Ke(String module) {
        DTemplateManager manager = MANAGERS.get(module);
        if (manager == null) {
            manager = new DTemplateManager(module);
            MANAGERS.put(module, manager);
        }
        return manager;
    }

    public void a(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }
}
