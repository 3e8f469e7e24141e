package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.delegate.LogitsicDetalWeatherLottieDelete;
import com.taobao.cainiao.logistic.ui.view.entity.WeatherInfo2;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.logistic.util.WeatherFileUtil;
import com.taobao.milavan.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.LottieServiceProxy;
import unnamed.OrangeProxy;
import unnamed.SpmTracker;

/**
 * The full-screen weather effect over the logistic detail map: the weather where the package is
 * picks a Lottie bundle from the weather template config (weather code to bundle URL), which is
 * downloaded once (WeatherFileUtil) and played over the page.
 */
public class LogisticDetailWeatherView extends FrameLayout {

    private static final String IMAGES_DIR = "images";
    private static final String WEATHER_INFO_FILE = "weather_info.json";

    /**
     * Weather code to the URL of its effect bundle, read from the "logistic_detail" config.
     */
    public static JSONObject weatherTemplateConfig = loadWeatherTemplateConfig();

    private LottieAnimationView mLottieView;
    private String mWeatherCode;

    public LogisticDetailWeatherView(Context context) {
        this(context, null);
    }

    public LogisticDetailWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    private static JSONObject loadWeatherTemplateConfig() {
        String config = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_weather_template", "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return JSON.parseObject(config);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWeatherValid(BaseWeather weather) {
        return weather != null && !TextUtils.isEmpty(weather.weatherCode);
    }

    public static boolean canShowWeather(BaseWeather weather) {
        return isWeatherValid(weather) && !LogisticsPackageUtil2.isNoWeatherTemplateConfigured()
                && weatherTemplateConfig != null && !TextUtils.isEmpty(weatherTemplateConfig.getString(weather.weatherCode));
    }

    public static boolean isShowFullWeather(BaseWeather weather) {
        return canShowWeather(weather);
    }

    public static String getLottieJsonPath(String bundleDir, String bundleName) {
        return bundleDir + File.separator + bundleName + ".json";
    }

    public static String getResourcePath(String bundleDir) {
        return bundleDir + File.separator + IMAGES_DIR + File.separator;
    }

    public static String getTargetFileWeatherDir(String weatherDir) {
        return getResourcePath(weatherDir);
    }

    /**
     * The bundle's weather_info.json, or null when it has none or it does not parse.
     */
    public static WeatherInfo2 getWeatherInfo(String bundleDir) {
        InputStream inputStream = FileUtils2.getFileInputStream(bundleDir + File.separator + WEATHER_INFO_FILE);
        if (inputStream == null) {
            return null;
        }
        try {
            byte[] buffer = new byte[inputStream.available()];
            int read = inputStream.read(buffer);
            return JSON.parseObject(new String(buffer, 0, Math.max(read, 0), "UTF-8"), WeatherInfo2.class);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setData(LogisticsPackageDO packageDO) {
        final BaseWeather weather = LogisticDetailDataUtil.getFullScreenWeather(packageDO);
        if (!isShowFullWeather(weather)) {
            stopWeather();
            return;
        }
        if (TextUtils.equals(mWeatherCode, weather.weatherCode) && mLottieView != null) {
            return;
        }
        mWeatherCode = weather.weatherCode;
        final String bundleUrl = weatherTemplateConfig.getString(weather.weatherCode);
        final String bundleName = WeatherFileUtil.getBundleName(bundleUrl);
        WeatherFileUtil.loadLottie(bundleUrl, new WeatherFileUtil.LoadJsFileResultListener() {
            @Override
            public void loadResult(String bundleDir) {
                if (!TextUtils.isEmpty(bundleDir) && TextUtils.equals(mWeatherCode, weather.weatherCode)) {
                    playWeather(weather, bundleDir, bundleName);
                }
            }
        });
    }

    private void playWeather(BaseWeather weather, String bundleDir, String bundleName) {
        final InputStream inputStream = FileUtils2.getFileInputStream(getLottieJsonPath(bundleDir, bundleName));
        if (inputStream == null) {
            return;
        }
        HashMap<String, String> props = new HashMap<>();
        props.put("weatherCode", weather.weatherCode);
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_weatherdisplay", props);

        removeLottieView();
        mLottieView = new LottieAnimationView(getContext());
        mLottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLottieView.setImageAssetDelegate(new LogitsicDetalWeatherLottieDelete(getContext(), bundleDir));
        WeatherInfo2 weatherInfo = getWeatherInfo(bundleDir);
        mLottieView.loop(weatherInfo == null || !weatherInfo.playOnce);
        LottieServiceProxy.getInstance().useHardwareAcceleration(mLottieView);
        addView(mLottieView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        final LottieAnimationView lottieView = mLottieView;
        LottieServiceProxy.getInstance().fromInputStream(getContext(), inputStream, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                if (composition == null || lottieView != mLottieView) {
                    return;
                }
                lottieView.setComposition(composition);
                lottieView.playAnimation();
            }
        });
    }

    private void stopWeather() {
        removeLottieView();
        mWeatherCode = null;
        setVisibility(GONE);
    }

    private void removeLottieView() {
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
            removeView(mLottieView);
            mLottieView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }
    }
}
