package com.milavan.wireless.cubex.mvvm.data;

/**
 * How a CubeX JS page shown as a bottom sheet is drawn: its corner radii, its largest height as a
 * fraction of the screen height, and whether a touch outside closes it.
 */
public class CubeXJSBottomConfigData extends CubeXDialogConfigData {
    public float maxHeightPercent;
    public boolean canceledOnTouchOutside = true;
}
