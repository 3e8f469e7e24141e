package com.taobao.cainiao.logistic.ui.view.amap.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;

import java.io.File;

/**
 * Plays a marker's Lottie bubble over its info window: the animation, with its pictures read from
 * the bundle folder, is drawn on the window, and each frame the marker's icon is made again from
 * the whole marker layout.
 */
public class BubbleAnimator {
    private final LottieComposition composition;
    private final String assetPath;

    public BubbleAnimator(LottieComposition composition, String assetPath) {
        this.composition = composition;
        this.assetPath = assetPath;
    }

    public void startAnim(View infoView, final View layout, final Marker marker, View markerIcon) {
        if (composition == null || layout == null || marker == null) {
            return;
        }
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                return BitmapFactory.decodeFile(assetPath + "images" + File.separator + asset.getFileName());
            }
        });
        if (infoView != null) {
            infoView.setBackground(drawable);
        }
        drawable.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                marker.setIcon(BitmapDescriptorFactory.fromView(layout));
            }
        });
        drawable.playAnimation();
    }
}
