package com.taobao.cainiao.logistic.ui.view.amap.entity;

import com.taobao.cainiao.logistic.response.model.BaseWeather;

/**
 * The data of a weather particle marker of the logistic map (MapMarkerParticalView and its OpenGL
 * variant): the weather whose particles it draws.
 */
public class MapMarkerEntity {
    public BaseWeather weatherInfo;

    public MapMarkerEntity(BaseWeather weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
