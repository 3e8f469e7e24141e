package com.taobao.cainiao.service;

import android.content.Context;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import java.io.InputStream;
import org.json.JSONObject;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LottieServiceImpl; registered by name with the service managers.
 */
public interface LottieService extends CommonService {
    void useHardwareAcceleration(LottieAnimationView animationView);
    void fromInputStream(Context context, InputStream inputStream, OnCompositionLoadedListener listener);
    void setAnimation(LottieAnimationView animationView, JSONObject jsonObject);
    void recycleBitmaps(LottieDrawable drawable);
}
