/*
 * Routes Lottie calls from the logistics module to the Lottie library, skipping null animation
 * views.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.taobao.cainiao.service.LottieService;

import java.io.InputStream;

import org.json.JSONObject;

public class LottieServiceImpl implements LottieService {
    @Override
    public void useHardwareAcceleration(LottieAnimationView animationView) {
        if (animationView != null) {
            // Passing true turns hardware rendering on for this view.
            animationView.useHardwareAcceleration(true);
        }
    }

    @Override
    public void fromInputStream(Context context, InputStream inputStream, OnCompositionLoadedListener listener) {
        // The context is not used; the library parses the stream and delivers the composition to
        // listener.
        LottieComposition.Factory.fromInputStream(inputStream, listener);
    }

    @Override
    public void setAnimation(LottieAnimationView animationView, JSONObject jsonObject) {
        if (animationView != null) {
            // The JSON object is turned back into text because the view takes animation JSON as a
            // string.
            animationView.setAnimationFromJson(jsonObject.toString());
        }
    }

    /**
     * Does nothing; the drawable and its bitmaps are left untouched.
     */
    @Override
    public void recycleBitmaps(LottieDrawable drawable) {
    }
}
