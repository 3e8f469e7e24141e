package com.taobao.cainiao.logistic.ui.view.amap.entity;

import com.taobao.cainiao.logistic.response.model.BaseWeather;

/**
 * The data of a weather marker of the logistic map (MapMarkerLottieView): the weather it shows.
 */
public class AmapMarkerEntity {
    public BaseWeather weather;

    public AmapMarkerEntity(BaseWeather weather) {
        this.weather = weather;
    }
}
