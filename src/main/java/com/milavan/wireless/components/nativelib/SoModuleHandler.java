package com.milavan.wireless.components.nativelib;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.module.SoModuleBase;

/**
 * Prepares the native library modules before any of them registers: reads the app's list of
 * native libraries (SoModuleBase.nativeLibInfos) that the modules look their files up in.
 */
public class SoModuleHandler {

    private static final SoModuleHandler INSTANCE = new SoModuleHandler();

    public static SoModuleHandler getInstance() {
        return INSTANCE;
    }

    private SoModuleHandler() {
    }

    public void init() {
        SoModuleBase.init(MilavanApplication.getInstance());
    }
}
