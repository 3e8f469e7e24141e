package com.milavan.wireless.cubex.mvvm.data;

import java.io.Serializable;

/**
 * How a CubeX page shown as a dialog is drawn: the corner radii of its panel, in dp.
 */
public class CubeXDialogConfigData implements Serializable {
    public float topLeftRadiusNp;
    public float topRightRadiusNp;
    public float bottomLeftRadiusNp;
    public float bottomRightRadiusNp;
}
