package com.milavan.wireless;

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService;

/**
 * The app's environment service under the name the debug service reads it by: ServiceLocator's.
 */
public final class EnvironmentManager {
    public static final EnvironmentManager INSTANCE = new EnvironmentManager();

    private EnvironmentManager() {
    }

    public ICNBEnvironmentService getEnv2() {
        return ServiceLocator.getEnv2();
    }
}
