/*
 * Shows a weather animation as the icon of a map marker. addMarker looks up a weather template for
 * the entity's weather code and has WeatherFileUtil load it. When loading finishes, the code
 * builds a LottieAnimationView that is not on screen. It then adds a marker with no icon, and on
 * every animation frame it turns the Lottie view into a rounded bitmap that replaces the marker's
 * icon. setMarkerEntity must be called before addMarker, and a map view must be bound by the time
 * the template files finish loading. destroy removes the marker and cancels the animation.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui.customer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.cainiao.logistic.ui.view.amap.entity.AmapMarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.cainiao.logistic.ui.view.entity.WeatherInfo2;
import com.taobao.cainiao.logistic.util.WeatherFileUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.taobao.milavan.util.FileUtils2;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.SpmTracker;
import unnamed.LottieImageLoader;
import unnamed.LottieServiceProxy;

public class MapMarkerLottieView extends LinearLayout implements IMapMarkerInterface {
    /**
     * Log tag holding the runtime class's simple name, used when building the weather view throws.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private AmapMarkerEntity markerEntity;
    private LottieAnimationView lottieView;
    private GuoGuoAmapView mapView;
    /**
     * Null until the animation JSON opens; the frame listener and destroy both check it before
     * use.
     */
    private Marker marker;
    private AmapMarker amapMarker;

    /**
     * Appended to the weather code so the map reads its own entry in the template config, e.g. a
     * code X is looked up as X_MAP.
     */
    private final String mapSuffix = "_MAP";

    public MapMarkerLottieView(Context context) {
        this(context, null);
    }

    public MapMarkerLottieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMarkerLottieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void addMarker(AmapMarker amapMarker) {
        // Stored before the entity check because loadLottieAnimation later hands it to the map
        // view when it creates the marker.
        this.amapMarker = amapMarker;
        // Without an entity or its weather, no marker is ever added.
        if (this.markerEntity == null || this.markerEntity.weather == null) {
            return;
        }

        // Changes the entity's weather in place, so the config lookup and the tracking event in
        // loadWeatherView both see the suffixed code.
        this.markerEntity.weather.weatherCode = this.markerEntity.weather.weatherCode + mapSuffix;
        if (shouldDisplayWeather(markerEntity.weather) && LogisticDetailWeatherView.weatherTemplateConfig != null) {
            //解析天气动效模板
            final String weatherModelPath = LogisticDetailWeatherView.weatherTemplateConfig.getString(markerEntity.weather.weatherCode);
            // A code with no configured template leaves the map without a weather marker.
            if (TextUtils.isEmpty(weatherModelPath)) {
                return;
            }
            final String bundleName = WeatherFileUtil.getBundleName(weatherModelPath);

            // The callback goes on only for a non-empty path to an existing file, and it logs any
            // exception from building the view instead of throwing.
            WeatherFileUtil.loadJsFile(weatherModelPath, new WeatherFileUtil.LoadJsFileResultListener() {
                @Override
                public void loadResult(String resultSavedPath) {
                    if (!TextUtils.isEmpty(resultSavedPath) && new File(resultSavedPath).exists()) {
                        try {
                            MapMarkerLottieView.this.loadWeatherView(MapMarkerLottieView.this.markerEntity.weather, resultSavedPath, bundleName);
                        } catch (Exception e) {
                            Log.e(MapMarkerLottieView.this.TAG, "handleWeather exception", e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindMapView(GuoGuoAmapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public Object getMarkerEntity() {
        return markerEntity;
    }

    public void setMarkerEntity(AmapMarkerEntity markerEntity) {
        this.markerEntity = markerEntity;

    }

    private void loadWeatherView(BaseWeather weather, String resultSavedPath, String bundleName) {
        if (TextUtils.isEmpty(resultSavedPath) || weather == null) {
            return;
        }
        // Sends a display event with the suffixed weather code each time a weather view is built.
        HashMap<String, String> map = new HashMap<>();
        map.put("weatherCode", weather.weatherCode);
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_weatherdisplaysmall", map);

        // The loader supplies the animation's images from the saved path; the new Lottie view is
        // not added to any layout here and is only drawn into bitmaps.
        LottieImageLoader loader = new LottieImageLoader(this.mContext, resultSavedPath, false);
        lottieView = new LottieAnimationView(this.mContext);
        lottieView.setImageAssetDelegate(loader);
        loadLottieAnimation(resultSavedPath, bundleName);
    }

    private void loadLottieAnimation(String resultSavedPath, String bundleName) {
        String lottieJsonSrc = LogisticDetailWeatherView.getLottieJsonPath(resultSavedPath, bundleName);
        final InputStream inputStream = FileUtils2.getFileInputStream(lottieJsonSrc);
        // If the JSON stream cannot be opened, no marker is added.
        if (lottieView != null && inputStream != null) {
            lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LottieServiceProxy.getInstance().useHardwareAcceleration(lottieView);

            WeatherInfo2 weatherInfo = LogisticDetailWeatherView.getWeatherInfo(resultSavedPath);
            // A template flagged playOnce plays a single pass; otherwise, including when no
            // weather info is read, the animation loops.
            if (weatherInfo != null && weatherInfo.playOnce) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }

            // The composition arrives in a callback; if it is null, nothing plays and the marker
            // keeps no icon.
            LottieServiceProxy.getInstance().fromInputStream(getContext(), inputStream, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition == null) {
                        return;
                    }
                    lottieView.setComposition(composition);
                    lottieView.playAnimation();
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // The marker is added with no icon at once, possibly before the composition loads; the
            // animation frames then supply its icon.
            marker = this.mapView.addMarkerWithIcon(amapMarker, null);

            // Render each animation frame into the marker icon
            lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // Frames that arrive after the marker is gone, e.g. after destroy, are
                        // skipped.
                        if (marker == null || marker.isRemoved()) {
                            return;
                        }

                        // Detaches the view from any parent before it is drawn into a bitmap.
                        ViewGroup viewGroup = (ViewGroup) lottieView.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(lottieView);
                        }
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(lottieView);
                        if (bitmapDescriptor == null) {
                            return;
                        }
                        Bitmap bitmap = bitmapDescriptor.getBitmap();
                        if (bitmap == null) {
                            return;
                        }
                        // A new descriptor is built on every frame from a rounded copy of the
                        // snapshot, with all corners rounded and the frame's height passed as the
                        // rounding size.
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(RoundBitmapTransformation.roundBitmap(bitmap, bitmap.getHeight(), RoundBitmapTransformation.CornerType.ALL)));
                    } catch (OutOfMemoryError e) {
                        MapMarkerLottieView.this.destroy();
                    }
                }
            });
        }

    }


    /**
     * Weather is shown only when the data passes the validity check and a weather template set is
     * configured.
     */
    private boolean shouldDisplayWeather(BaseWeather weather) {
        if (!LogisticDetailWeatherView.isWeatherValid(weather)) {
            return false;
        }
        return !LogisticsPackageUtil2.isNoWeatherTemplateConfigured();
    }

    @Override
    public void destroy() {
        // The isRemoved check lets a repeated call, e.g. from the out-of-memory handler and again
        // later, skip removing the marker twice.
        if (marker != null && !marker.isRemoved()) {
            marker.remove();
        }
        if (lottieView != null) {
            // Cancelling ends the frame updates, so the marker icon stops changing.
            lottieView.cancelAnimation();
        }
    }

}
