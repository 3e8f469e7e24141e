package com.milavan.wireless;

/**
 * ServiceLocator under the name some helpers use: instance is the ServiceLocator itself.
 */
public class AppGlobal {
    public static final ServiceLocator instance = ServiceLocator.instance;
}
