package com.milavan.wireless.components.nativelib.module;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini-app engine's libraries loaded before they are on the device: none of them can load, so
 * the load answers false.
 */
@RunWith(RobolectricTestRunner.class)
public class SoModuleMiniAppTest {

    @Test
    public void librariesThatAreNotThereMakeTheLoadFail() {
        assertFalse(SoModuleMiniApp.loadNativeLibs());
    }

    @Test
    public void librariesThatAreNotThereMakeTheOtherModulesLoadFail() {
        assertFalse(MiniAppSoModule.loadNativeLibs());
    }
}
