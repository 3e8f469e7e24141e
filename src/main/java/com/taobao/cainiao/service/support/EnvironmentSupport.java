package com.taobao.cainiao.service.support;

import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Tells the environment and the hosting app through the EnvironmentService registered with
 * CNServiceManager; null while none is registered.
 */
public class EnvironmentSupport {
    private static final EnvironmentSupport INSTANCE = new EnvironmentSupport();

    public static EnvironmentSupport getInstance() {
        return INSTANCE;
    }

    private EnvironmentService service() {
        return CNServiceManager.getInstance().findServiceByInterface(EnvironmentService.class.getName());
    }

    public EnvironmentService.Stage getCurrentEnv() {
        EnvironmentService service = service();
        return service == null ? null : service.getCurrentEnv();
    }

    public EnvironmentService.CONTAINER_TYPE getContainerType() {
        EnvironmentService service = service();
        return service == null ? null : service.getContainerType();
    }
}
