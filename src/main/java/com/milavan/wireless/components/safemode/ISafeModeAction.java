package com.milavan.wireless.components.safemode;

/**
 * A step that SafeModeManager runs when the launch crash count puts the app into safe mode.
 */
public interface ISafeModeAction {
    void onSafeModeStart();
}
