package com.milavan.wireless.cubex.entity.bean;

/**
 * Posted when a script bottom sheet closes, with the scene it was opened for.
 */
public class BottomSheetDismissEventWithArg {
    public String mSceneName;

    public BottomSheetDismissEventWithArg(String sceneName) {
        this.mSceneName = sceneName;
    }
}
