package com.milavan.wireless;

/**
 * ServiceLocator under the name some screens use: instance is the ServiceLocator itself.
 */
public class AppServices {
    public static final ServiceLocator instance = ServiceLocator.instance;
}
