package com.taobao.cainiao.service.support;

import com.taobao.cainiao.service.OrangeService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Reads remote configuration through the OrangeService registered with CNServiceManager; gives
 * the default while none is registered.
 */
public class OrangeConfigSupport {
    private static final OrangeConfigSupport INSTANCE = new OrangeConfigSupport();

    public static OrangeConfigSupport getInstance() {
        return INSTANCE;
    }

    public String getConfig(String group, String key, String defaultValue) {
        OrangeService service = CNServiceManager.getInstance().findServiceByInterface(OrangeService.class.getName());
        return service == null ? defaultValue : service.getConfig(group, key, defaultValue);
    }
}
