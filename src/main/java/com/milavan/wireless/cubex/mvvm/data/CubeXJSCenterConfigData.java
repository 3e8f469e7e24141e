package com.milavan.wireless.cubex.mvvm.data;

/**
 * How a CubeX JS page shown as a centred dialog is drawn: its corner radii, its largest size as
 * fractions of the screen, the dim behind it, and whether a touch outside closes it.
 */
public class CubeXJSCenterConfigData extends CubeXDialogConfigData {
    public float maxHeightPercent;
    public float maxWidthPercent;
    public float bgOpacity;
    public boolean canceledOnTouchOutside = true;
}
