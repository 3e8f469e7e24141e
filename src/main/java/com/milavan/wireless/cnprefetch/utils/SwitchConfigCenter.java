package com.milavan.wireless.cnprefetch.utils;

/**
 * The prefetch switches: "prefetch_switch" for prefetching at all, "mtop_prefetch_open" for gateway
 * request prefetch; both on unless the config says "false".
 */
public class SwitchConfigCenter {

    private static final SwitchConfigCenter INSTANCE = new SwitchConfigCenter();

    public static SwitchConfigCenter getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn() {
        return !"false".equals(TScheduleSwitchCenter.getStringConfig("prefetch_switch", "true"));
    }

    public boolean isMtopPrefetchOpen() {
        return !"false".equals(TScheduleSwitchCenter.getStringConfig("mtop_prefetch_open", "true"));
    }
}
