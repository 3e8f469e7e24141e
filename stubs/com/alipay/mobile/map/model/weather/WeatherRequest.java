/* Stand-in for the mini-app kernel's map model: a weather request. */
package com.alipay.mobile.map.model.weather;

public class WeatherRequest {
}
