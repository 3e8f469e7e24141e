package com.taobao.cainiao.logistic.ui.view.amap.interf;

import android.graphics.Canvas;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;

/**
 * Implemented by MapMarkerParticalView, MapMarkerLottieView, MapMarkerOpenGlParticalView, MapMarkerNormalView.
 */
public interface IMapMarkerInterface {
    void addMarker(AmapMarker marker);
    void bindMapView(GuoGuoAmapView amapView);
    Object getMarkerEntity();
    void onDraw(Canvas canvas);
    void destroy();
}
