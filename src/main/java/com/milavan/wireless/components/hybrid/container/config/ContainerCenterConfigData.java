package com.milavan.wireless.components.hybrid.container.config;

import java.io.Serializable;

/**
 * How a page shown in the centre container looks: corner radii (dp), background colour, the share of
 * the screen it may take (0 or less: its content's height, 70% of the width), the dim behind it (0 or
 * less: the theme's) and whether a tap outside closes it.
 */
public class ContainerCenterConfigData implements Serializable {
    public float topLeftRadiusNp;
    public float topRightRadiusNp;
    public float bottomLeftRadiusNp;
    public float bottomRightRadiusNp;
    public String bgColor;
    public float maxHeightPercent;
    public float maxWidthPercent;
    public float bgOpacity;
    public boolean canceledOnTouchOutside = true;
}
