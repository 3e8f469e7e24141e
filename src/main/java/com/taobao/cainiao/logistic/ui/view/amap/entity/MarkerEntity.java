package com.taobao.cainiao.logistic.ui.view.amap.entity;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleAnimationListener;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleAnimator;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;

/**
 * A marker of the logistic map drawn by MapMarkerNormalView, with its info window
 * (MarkerInfoWindowFactory): the marker's icon and 3D model, the window's kind (markerStyle), its
 * texts and their styles, the logo label, the window's picture and the small icon beside it (as
 * sources, then as loaded bitmaps), the arrows it shows, and its animations.
 */
public class MarkerEntity {
    public NormalMarkerStyle markerStyle = NormalMarkerStyle.NORMAL;
    public String topText;
    public NormalMarkerTextStyle topTextStyle;
    public String bottomText;
    public String logoText;
    public NormalMarkerTextStyle logoTextStyle;
    /** A colour resource (0: the layout's own background). */
    public int logoBackgroundColor;
    public boolean showArrow;
    public boolean showPointer;
    /** False hides the info window and shows the icon alone. */
    public boolean bubbleVisible = true;

    /** The marker's icon, the window's picture and the icon beside it, and their loaded bitmaps. */
    public ImageSourceEntity mainIcon;
    public ImageSourceEntity imageEntity;
    public ImageSourceEntity iconEntity;
    public Bitmap imageBitmap;
    public Bitmap bubbleBitmap;
    public Bitmap extraBitmap;
    public String atmosphereImageUrl;

    /** The 3D model in place of the icon: its OBJ resource or file, and its texture (0: none). */
    public int modelResId;
    public String modelUrl;
    public int modelType;

    /** The Lottie bundle that animates the window, once loaded, and its player. */
    public String bubbleBundleUrl;
    public LottieComposition bubbleComposition;
    public BubbleAnimator bubbleAnimator;
    /** How the window appears or moves (a MarkerAnimation or a sway). */
    public BubbleAnimationListener animationConfig;
}
