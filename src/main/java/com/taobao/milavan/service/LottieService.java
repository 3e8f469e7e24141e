package com.taobao.milavan.service;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.taobao.cainiao.service.base.CommonService;
import com.taobao.milavan.logistic.response.model.LogisticsLottieInfo;

import java.io.InputStream;

/**
 * The logistic detail's Lottie animations: implemented by LottieServiceImpl and found by its
 * interface name in the service registry (LottieServiceProxy reaches it).
 */
public interface LottieService extends CommonService {
    void useHardwareAcceleration(LottieAnimationView lottieAnimationView);

    void fromInputStream(Context context, InputStream inputStream, OnCompositionLoadedListener onCompositionLoadedListener);

    LottieAnimationView getLottieAnimationView();

    void loadLottieAnimationView(LottieAnimationView lottieAnimationView, LogisticsLottieInfo lottieInfo);

    void playLottieByFileName(LottieAnimationView animationView, String fileName);

    void resetLottieContextWhenRefresh();
}
