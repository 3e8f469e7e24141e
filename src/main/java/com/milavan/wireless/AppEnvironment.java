package com.milavan.wireless;

/**
 * The app's service locator under the name some callers give it.
 */
public final class AppEnvironment {

    public static final ServiceLocator instance = ServiceLocator.instance;

    private AppEnvironment() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }
}
