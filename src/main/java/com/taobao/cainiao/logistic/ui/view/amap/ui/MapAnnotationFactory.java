/*
 * Builds map marker models and the animations and 3D model files their bubbles use. Each
 * creatAnnotation or creatDynamicAnnotation call makes a new AmapMarker with coordinates and
 * z-order, plus a new MapMarkerNormalView bound to a new MarkerEntity. updateMarkerResource then
 * decides between a flat icon and a 3D model whose path points into app-private storage.
 * unZip3DModel fills that storage from a bundled asset zip and must run before a model path is
 * loaded. The two animation builders are independent of the markers and return objects whose
 * settings are fixed in code.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleAnimationListener;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleTranslateAnimation;
import com.taobao.cainiao.logistic.ui.view.amap.anim.MarkerAnimation;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarkerAnim;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerNormalView;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static factory for map markers. Each marker carries a MapMarkerNormalView bound to a fresh
 * MarkerEntity, and bubble views are built from that entity.
 */
public class MapAnnotationFactory {

    /**
     * The private constructor stops instances, so callers use only the static methods.
     */
    private MapAnnotationFactory(){}

    /**
     * The callout image resource is 0 and the bottom text is null, so the NORMAL bubble shows at
     * most the top text.
     */
    public static AmapMarker creatAnnotation(Context context, double latitude, double longitude, @DrawableRes int imageResId, int zIndex, String topText) {
        // Plain marker: no callout image, logo or bottom text, NORMAL bubble and no click action.
        // A null annotationParam leaves showArrow false.
        return creatAnnotation(context, latitude, longitude, imageResId, 0, null, null, 0, topText, null, null, NormalMarkerStyle.NORMAL, zIndex, null, null);
    }

    /**
     * Same as the full overload, but with no callout image, bottom text, click type or click
     * parameter, and with NORMAL bubble style.
     */
    public static AmapMarker creatAnnotation(Context context, double latitude, double longitude, @DrawableRes int imageResId
            , NormalMarkerTextStyle topTextStyle, int zIndex, String logoText, NormalMarkerTextStyle logoTextStyle
            , @ColorRes int logoTextBackGroundColor, String topText) {
        return creatAnnotation(context, latitude, longitude, imageResId, 0
                , logoText, logoTextStyle, logoTextBackGroundColor, topText
                , topTextStyle, null, NormalMarkerStyle.NORMAL, zIndex, null, null);
    }

    /**
     * The full form: every other creatAnnotation overload delegates here, filling its missing
     * arguments with 0 or null.
     */
    public static AmapMarker creatAnnotation(Context context, double latitude, double longitude, @DrawableRes int imageResId, @DrawableRes int calloutImageSource
            , String logoText, NormalMarkerTextStyle logoTextStyle, @ColorRes int logoTextBackGroundColor, String topText
            , NormalMarkerTextStyle topTextStyle, String bottomText, NormalMarkerStyle calloutStyle
            , int zIndex, AmapMarker.CLICK_TYPE annotationActionType, String annotationParam) {
        AmapMarker annotation = new AmapMarker();

        annotation.latitude = latitude;
        annotation.longitude = longitude;

        // annotationActionType may be null, as the short overloads pass it, which leaves the
        // marker without a click type.
        annotation.clickType = annotationActionType;
        annotation.zIndex = zIndex;
        annotation.annotationParam = annotationParam;
        MapMarkerNormalView amapMarkerView = new MapMarkerNormalView(context);
        MarkerEntity entity = new MarkerEntity();
        amapMarkerView.setMarkerEntity(entity);
        
        // An empty model name always takes the flat-icon branch of updateMarkerResource, so
        // mainIcon always wraps imageResId here.
        updateMarkerResource(imageResId, "", 0, entity);

        // The callout image is wrapped even when it is 0, so iconEntity is never null after this
        // method.
        entity.iconEntity = new ImageSourceEntity(calloutImageSource);

        entity.topText = topText;
        entity.topTextStyle = topTextStyle;

        entity.bottomText = bottomText;

        entity.logoText = logoText;
        entity.logoTextStyle = logoTextStyle;
        entity.logoBackgroundColor = logoTextBackGroundColor;
        // A null style leaves the entity's own default markerStyle unchanged rather than clearing
        // it.
        if (calloutStyle != null) {
            entity.markerStyle = calloutStyle;
        }
        // The click arrow shows only for a non-empty parameter: null and "" both give false, and
        // "abc" gives true.
        entity.showArrow = !TextUtils.isEmpty(annotationParam);
        annotation.markerView = amapMarkerView;
        return annotation;
    }

    /**
     * Delegates with a null bubble style and a null marker id.
     */
    public static AmapMarker creatDynamicAnnotation(Context context, double latitude, double longitude, @DrawableRes int imageResId
            , String mobileResourceName, @DrawableRes int textureResId, int zIndex
            , @DrawableRes int calloutImageSource, String topText, String bottomText) {
        return creatDynamicAnnotation(context, latitude, longitude, imageResId, mobileResourceName
                , textureResId, zIndex
                , calloutImageSource, topText, bottomText, null, null);
    }

    /**
     * Unlike creatAnnotation, this sets no click type or click parameter, and it can attach a 3D
     * model instead of a flat icon.
     */
    public static AmapMarker creatDynamicAnnotation(Context context, double latitude, double longitude, @DrawableRes int imageResId
            , String mobileResourceName, @DrawableRes int textureResId, int zIndex
            , @DrawableRes int calloutImageSource, String topText, String bottomText
            , NormalMarkerStyle calloutStyle, String markerId) {
        AmapMarker annotation = new AmapMarker();

        annotation.latitude = latitude;
        annotation.longitude = longitude;

        annotation.zIndex = zIndex;
        annotation.markerId = markerId;

        MapMarkerNormalView amapMarkerView = new MapMarkerNormalView(context);
        MarkerEntity entity = new MarkerEntity();
        amapMarkerView.setMarkerEntity(entity);
        
        updateMarkerResource(imageResId, mobileResourceName, textureResId, entity);

        // The bubble fields (callout image, texts, style) go through the shared
        // MapAnnotationDataHandler singleton instead of being set on the entity directly.
        MapAnnotationDataHandler.getInstance().applyBubbleToMarker(calloutImageSource, topText, bottomText, calloutStyle, annotation, entity);

        annotation.markerView = amapMarkerView;
        return annotation;
    }

    /**
     * Builds a 2-second sideways shake whose amplitude comes from dp values converted to pixels
     * through the application context.
     */
    public static BubbleAnimationListener createShakeBuddleAnim() {
        Context applicationContext = CNServiceManager.getInstance().getApplicationContext();
        final float STEP_WIDTH = DensityUtil.dip2px(applicationContext, 2.5f);
        final float STEP_HEIGHT = DensityUtil.dip2px(applicationContext, 1.5f);
        // Keyframes alternate by sign at fractions 0.1 to 0.9, with the height step first, then
        // the width step, then the height step again, and return to 0 at both ends. At 2000 ms,
        // the width peaks fall at 840 ms and 1160 ms.
        Keyframe k1 = Keyframe.ofFloat(0f, 0f);
        Keyframe k2 = Keyframe.ofFloat(.1f, STEP_HEIGHT);
        Keyframe k3 = Keyframe.ofFloat(.26f,  -STEP_HEIGHT);
        Keyframe k4 = Keyframe.ofFloat(.42f,  STEP_WIDTH);
        Keyframe k5 = Keyframe.ofFloat(.58f, -STEP_WIDTH);
        Keyframe k6 = Keyframe.ofFloat(.74f,  STEP_HEIGHT);
        Keyframe k7 = Keyframe.ofFloat(.9f,  -STEP_HEIGHT);
        Keyframe k8 = Keyframe.ofFloat(1f, 0f);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, k1, k2, k3, k4, k5, k6, k7, k8);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(new Object(), pvhRotation).setDuration(2000);


        // The pixel step width is floored to an int before being passed on: for example, 5.7 px
        // becomes 5.
        return new BubbleTranslateAnimation(animator, (int) Math.floor(STEP_WIDTH), 0, (int) Math.floor(STEP_WIDTH), 0);
    }

    /**
     * Pop-in over 150 ms: alpha 0 to 1, size 0 to 1 on both axes, marker Y offset 0.5 to 0. The
     * three type names must match what MarkerAnimation reads.
     */
    public static MarkerAnimation createNormalBuddleAnim() {
        // The three strings are read by name, so a misspelled entry is not caught at compile time.
        List<String> animateType = new ArrayList<>();
        animateType.add("alpha");
        animateType.add("size");
        animateType.add("translation");

        AmapMarkerAnim markerAnim = new AmapMarkerAnim();
        markerAnim.animateTypeList = animateType;
        markerAnim.markerPivotX = 0;
        markerAnim.markerPivotY = 1;
        markerAnim.bubblePivotX = 0.5f;
        markerAnim.bubblePivotY = 0;
        markerAnim.fromXSize = 0;
        markerAnim.toXSize = 1;
        markerAnim.fromYSize = 0;
        markerAnim.toYSize = 1;
        markerAnim.fromAlpha = 0;
        markerAnim.toAlpha = 1;
        markerAnim.fromMarkerYTransfter = 0.5f;
        markerAnim.toMarkerYTransfter = 0;
        markerAnim.animateDuration = 150;
        return new MarkerAnimation(markerAnim);
    }
    /**
     * The version sits in the extraction path, so changing MODEL_ZIP_VERSION points to a directory
     * that does not exist yet, and unZip3DModel extracts again.
     */
    private static final String MODEL_DIR_NAME = "logistic_detail_3d_model";
    private static final String MODEL_ZIP_VERSION = "1.1";
    private static final String MODEL_ZIP_NAME = "logistic_detail_3d_model.zip";
    /**
     * The 3D branch needs both a non-empty model name and a non-zero texture id. If either is
     * missing, the plain imageResId icon is used.
     */
    private static void updateMarkerResource(int imageResId
        , String mobileResourceName, int textureResId, MarkerEntity entity) {
        if (!TextUtils.isEmpty(mobileResourceName) && textureResId != 0) {
            // textureResId is stored as the model type, and an empty placeholder drawable takes
            // the place of the flat icon so only the model is seen.
            entity.modelUrl = get3dModelFilePath(mobileResourceName);
            entity.modelType = textureResId;
            entity.mainIcon = new ImageSourceEntity(R.drawable.logistic_detail_map_empty_icon);
        } else {
            entity.mainIcon = new ImageSourceEntity(imageResId);
        }
    }

    /**
     * Gives filesDir + "/logistic_detail_3d_model/1.1", using the application context from
     * CNServiceManager rather than any caller's context.
     */
    private static String get3dModelDir() {
        return CNServiceManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + MODEL_DIR_NAME + File.separator + MODEL_ZIP_VERSION;
    }

    /**
     * The name is appended unchecked: "truck.obj" becomes
     * ".../logistic_detail_3d_model/1.1/truck.obj", and an empty name ends the path in a
     * separator.
     */
    public static String get3dModelFilePath(String fileName) {
        return get3dModelDir() + File.separator + fileName;
    }

    /**
     * Extraction happens only when the versioned directory is absent, so repeat calls after the
     * first success do nothing.
     */
    public static void unZip3DModel() {
        if (!FileUtils.isExists(get3dModelDir())) {
            FileUtils.unZipAsset(CNServiceManager.getInstance().getApplicationContext(), MODEL_ZIP_NAME, get3dModelDir());
        }
    }
}
