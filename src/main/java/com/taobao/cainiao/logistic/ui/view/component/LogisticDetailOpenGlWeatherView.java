package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;

/**
 * The particle (OpenGL) variant of the full-screen weather effect. The GL particle renderer is a
 * device renderer, so this plain view keeps the weather it is given and shows while there is one
 * to show; it draws no particles.
 */
public class LogisticDetailOpenGlWeatherView extends FrameLayout {

    private BaseWeather mWeather;

    public LogisticDetailOpenGlWeatherView(Context context) {
        this(context, null);
    }

    public LogisticDetailOpenGlWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailOpenGlWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public void setData(LogisticsPackageDO packageDO) {
        BaseWeather weather = LogisticDetailDataUtil.getFullScreenWeather(packageDO);
        mWeather = LogisticDetailWeatherView.isShowFullWeather(weather) ? weather : null;
        setVisibility(mWeather != null ? VISIBLE : GONE);
    }
}
