package com.taobao.cainiao.logistic.ui.view.amap.entity;

import android.graphics.Bitmap;

import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;

/**
 * A marker of the logistic map with its bubble (info window): the marker's picture (or 3D model
 * and texture), the bubble's kind (calloutStyle), texts and their styles, the logo label, the
 * pictures in the bubble and on its right, the arrows it shows, and an atmosphere animation.
 */
public class MapMarkerNormalViewEntity {
    public NormalMarkerStyle calloutStyle = NormalMarkerStyle.NORMAL;
    public String topText;
    public NormalMarkerTextStyle topTextStyle;
    public String bottomText;
    public String logoText;
    public NormalMarkerTextStyle logoTextStyle;
    /** A colour resource (0: the layout's own background). */
    public int logoTextBackGroundColor;
    public boolean showPointerArrow;
    public boolean showClickArrow;
    public ImageSourceEntity imageSource;
    public ImageSourceEntity calloutImageSource;
    public Bitmap calloutImageBitmap;
    public ImageSourceEntity rightImageSource;
    public Bitmap rightImageBitmap;
    public String lottieAnimUrl;
    public String objFilePath;
    public int textureResource;
}
