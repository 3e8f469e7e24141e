package com.milavan.wireless.soloader;

/**
 * Told the name of a native library before it is loaded.
 */
public interface HookBeforeAction {
    void before(String libname);
}
