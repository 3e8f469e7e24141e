package com.milavan.wireless.components.hybrid.container.config;

import java.io.Serializable;

/**
 * How a page shown in the bottom sheet container looks: corner radii (dp), background colour, the
 * share of the screen's height it may take, and whether a tap outside closes it.
 */
public class ContainerBottomConfigData implements Serializable {
    public float topLeftRadiusNp;
    public float topRightRadiusNp;
    public float bottomLeftRadiusNp;
    public float bottomRightRadiusNp;
    public String bgColor;
    public float maxHeightPercent;
    public boolean canceledOnTouchOutside = true;
}
