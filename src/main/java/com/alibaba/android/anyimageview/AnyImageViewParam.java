/*
 * Holds the options for displaying one image as a set of ParamObject slots. Each setter writes the
 * new value into its slot and marks the slot isActive, so a reader can tell a set option from an
 * untouched default. Each setter then returns this for chaining. Setters declared to return Object
 * need a cast before another AnyImageViewParam call can be chained. The processor is kept in a
 * plain field with no active flag.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.alibaba.android.anyimageview.core.ScaleType;
import com.alibaba.android.anyimageview.core.extra.ExtraFaliure;
import com.alibaba.android.anyimageview.core.extra.ExtraFit;
import com.alibaba.android.anyimageview.core.extra.ExtraOverlay;
import com.alibaba.android.anyimageview.core.extra.ExtraPlaceHolder;
import com.alibaba.android.anyimageview.core.extra.ExtraProcessor;
import com.alibaba.android.anyimageview.core.extra.ExtraRround;
import com.alibaba.android.anyimageview.core.param.BasicParam;
import com.alibaba.android.anyimageview.core.param.ParamObject;
import com.alibaba.android.anyimageview.extra.ExtraGif;

/**
 * Each instance gets its own fresh ParamObject per slot, and only slots a setter has touched are
 * marked active, so readers should check isActive before using value.
 */
public class AnyImageViewParam implements ExtraFaliure, ExtraFit, ExtraOverlay
        , ExtraPlaceHolder, ExtraProcessor, ExtraRround, BasicParam, ExtraGif {
    //参数数据类型
    public ParamObject borderColor = new ParamObject();
    /**
     * setBorder always writes color and width together, so both slots turn active at once.
     */
    public ParamObject borderWidth = new ParamObject();
    /**
     * radius holds the uniform corner radius from setRoundedCorners(float); the four per-corner
     * slots are filled only by the four-float overload, and neither overload clears the other.
     */
    public ParamObject radius = new ParamObject();
    public ParamObject topLeft = new ParamObject();
    public ParamObject topRight = new ParamObject();
    public ParamObject bottomLeft = new ParamObject();
    public ParamObject bottomRight = new ParamObject();
    public ParamObject roundAsCircle = new ParamObject();
    public ParamObject overlay = new ParamObject();
    public ParamObject overlayColor = new ParamObject();
    /**
     * The placeholder drawable and the placeholder resource id live in separate slots; setting one
     * does not deactivate the other, so both can be active together.
     */
    public ParamObject placeholderImage = new ParamObject();
    public ParamObject placeholderImageScaleType = new ParamObject();
    public ParamObject placeHolderImageByResourceId = new ParamObject();
    public ParamObject fit = new ParamObject();
    /**
     * The same holds for failureImage and failureImageByResourceId: each setter touches only its
     * own slot.
     */
    public ParamObject failureImage = new ParamObject();
    public ParamObject failureImageScaleType = new ParamObject();
    public ParamObject failureImageByResourceId = new ParamObject();
    /**
     * These four flags come only from the boolean setRoundedCorners overload and are independent
     * of the radius slots.
     */
    public ParamObject isRoundTopLeft = new ParamObject();
    public ParamObject isRoundTopRight = new ParamObject();
    public ParamObject isRoundBottomLeft = new ParamObject();
    public ParamObject isRoundBottomRight = new ParamObject();
    public ParamObject isAutoPlay = new ParamObject();
    public ParamObject imageURI = new ParamObject();
    public ParamObject scaleType = new ParamObject();
    /**
     * Stays null until setProcessor runs; any object is accepted without a type check.
     */
    public Object processor;
    //边框颜色和宽度
    @Override
    public AnyImageViewParam setBorder(int color, float width) {
        borderColor.value = color;
        borderColor.isActive = true;
        borderWidth.value = width;
        borderWidth.isActive = true;
        return this;
    }
    //设置背景图片
    @Override
    public AnyImageViewParam setBackgroundImage(Drawable drawable) {
        return this;
    }
    //设置缩放类型
    @Override
    public AnyImageViewParam setScaleType(int scaleType) {
        // The int is stored as given with no range check.
        this.scaleType.value = scaleType;
        this.scaleType.isActive = true;
        return this;
    }
    //图片渐变时间
    @Override
    public AnyImageViewParam setFadeDuration(int durationMs) {
        return this;
    }


    public Object setContext(Context context) {
        return this;
    }

    @Override
    public AnyImageViewParam setImageURI(Uri uri) {
        this.imageURI.value = uri;
        this.imageURI.isActive = true;
        return this;
    }

    public AnyImageViewParam fetch(String url) {
        return null;
    }

    /**
     * Sets only the drawable, so a scale type from an earlier two-argument call stays active.
     */
    @Override
    public AnyImageViewParam setFailureImage(Drawable drawable) {
        failureImage.value = drawable;
        failureImage.isActive = true;
        return this;
    }

    /**
     * The scale type here is a ScaleType object, whereas the placeholder overload takes an int.
     */
    @Override
    public AnyImageViewParam setFailureImage(Drawable drawable, ScaleType scaleType) {
        failureImage.value = drawable;
        failureImage.isActive = true;
        failureImageScaleType.value = scaleType;
        failureImageScaleType.isActive = true;
        return this;
    }

    @Override
    public AnyImageViewParam setFailureImage(int resId) {
        failureImageByResourceId.value = resId;
        failureImageByResourceId.isActive = true;
        return this;
    }
    /**
     * Stores one radius for all corners in the single radius slot.
     */
    @Override

    public AnyImageViewParam setRoundedCorners(float radius) {
        this.radius.value = radius;
        this.radius.isActive = true;
        return this;
    }

    /**
     * Arguments run clockwise from top-left (topLeft, topRight, bottomRight, bottomLeft). The
     * boolean overload orders them topLeft, topRight, bottomLeft, bottomRight instead, so mixing
     * the two up swaps the bottom corners.
     */
    @Override
    public AnyImageViewParam setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft.value = topLeft;
        this.topLeft.isActive = true;
        this.topRight.value = topRight;
        this.topRight.isActive = true;
        this.bottomRight.value = bottomRight;
        this.bottomRight.isActive = true;
        this.bottomLeft.value = bottomLeft;
        this.bottomLeft.isActive = true;
        return this;
    }

    @Override
    public AnyImageViewParam setRoundAsCircle(boolean asCircle) {
        roundAsCircle.value = asCircle;
        roundAsCircle.isActive = true;
        return this;
    }

    public Object setRoundedCorners(boolean isRoundTopLeft, boolean isRoundTopRight, boolean isRoundBottomLeft, boolean isRoundBottomRight){
        this.isRoundTopLeft.value = isRoundTopLeft;
        this.isRoundTopLeft.isActive = true;
        this.isRoundTopRight.value = isRoundTopRight;
        this.isRoundTopRight.isActive = true;
        this.isRoundBottomLeft.value = isRoundBottomLeft;
        this.isRoundBottomLeft.isActive = true;
        this.isRoundBottomRight.value = isRoundBottomRight;
        this.isRoundBottomRight.isActive = true;
        return this;
    }

    @Override
    public Object setAutoPlay(boolean isAutoPlay){
        this.isAutoPlay.value = isAutoPlay;
        this.isAutoPlay.isActive = true;
        return this;
    }


    @Override
    public Object setProcessor(Object processor) {
        this.processor = processor;
        return this;
    }

    @Override
    public Object setOverlay(Drawable overlay) {
        this.overlay.value = overlay;
        this.overlay.isActive = true;
        return this;
    }

    @Override
    public Object setOverlayColor(int color) {
        this.overlayColor.value = color;
        this.overlayColor.isActive = true;
        return this;
    }

    @Override
    public Object setPlaceholderImage(Drawable drawable) {
        this.placeholderImage.value = drawable;
        this.placeholderImage.isActive = true;
        return this;
    }

    /**
     * The int scale type is stored as given, alongside the drawable, with no range check.
     */
    @Override
    public Object setPlaceholderImage(Drawable drawable, int scaleType) {
        this.placeholderImage.value = drawable;
        this.placeholderImage.isActive = true;
        this.placeholderImageScaleType.value = scaleType;
        this.placeholderImageScaleType.isActive = true;
        return this;
    }

    @Override
    public AnyImageViewParam setPlaceholderImage(int resId) {
        this.placeHolderImageByResourceId.value = resId;
        this.placeHolderImageByResourceId.isActive = true;
        return this;
    }

    @Override
    public AnyImageViewParam setFit(boolean fit) {
        this.fit.value = fit;
        this.fit.isActive = true;
        return this;
    }
}
