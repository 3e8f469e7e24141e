/* Stand-in for the mini-app kernel's map model: the weather forecast. */
package com.alipay.mobile.map.model.weather;

public class FutureWeatherResponse {
}
