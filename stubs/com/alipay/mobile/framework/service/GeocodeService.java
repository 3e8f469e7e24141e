/* Stand-in for the mini-app kernel (a host program): the geocoding service the app registers for mini apps (the kernel has none of its own). */
package com.alipay.mobile.framework.service;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.GeocodeResult;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.multisearch.MultiSearchRequest;
import com.alipay.mobile.map.model.multisearch.MultiSearchResponse;
import com.alipay.mobile.map.model.weather.FutureWeatherResponse;
import com.alipay.mobile.map.model.weather.RealWeatherResponse;
import com.alipay.mobile.map.model.weather.WeatherRequest;

import java.util.List;

public abstract class GeocodeService {

    public abstract List<GeocodeResult> geocode(String address);

    public abstract List<ReGeocodeResult> reGeocode(LatLonPoint point, float radius);

    public abstract List<ReGeocodeResult> reGeocode(LatLonPoint point, float radius, String type);

    public abstract ReGeocodeResult reverse(LatLonPoint point, float radius, String type);

    public abstract ReGeocodeResult reverse(LatLonPoint point, float radius, String type, int level);

    public abstract void reverse(LatLonPoint point, float radius, String type, OnReGeocodeListener listener);

    public abstract void reverse(LatLonPoint point, float radius, String type, int level, OnReGeocodeListener listener);

    public abstract void searchpoi(Context context, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener);

    public abstract void searchpoi(Context context, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener, int radius);

    public abstract void searchpoi(Context context, OnPoiSearchListener listener, SearchPoiRequest request);

    public abstract void searchpoi(Context context, String cityCode, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener);

    public abstract void searchpoi(Context context, String cityCode, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener, int radius);

    public abstract void searchpoi(Context context, String cityCode, OnPoiSearchListener listener, SearchPoiRequest request);

    public abstract void cityKeywordSearchPoi(Context context, String cityCode, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener);

    public abstract MultiSearchResponse getMultiSearchResult(MultiSearchRequest request);

    public abstract RealWeatherResponse getRealWeatherResult(WeatherRequest request);

    public abstract FutureWeatherResponse getFutureWeatherResult(WeatherRequest request);

    public abstract void onCreate(Bundle params);

    public abstract void onDestroy(Bundle params);
}
