package com.taobao.cainiao.logistic.ui.view.entity;

import java.io.Serializable;

/**
 * What a weather effect bundle says of itself (its weather_info.json): whether its animation plays
 * once instead of looping.
 */
public class WeatherInfo2 implements Serializable {
    public boolean playOnce;
}
