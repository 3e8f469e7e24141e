package com.taobao.cainiao.logistic.ui.view.amap.interf;

import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;

/**
 * Implemented by MapMarkerParticalView, MapMarkerLottieView, MapMarkerOpenGlParticalView, MapMarkerNormalView.
 */
public interface IMapMarkerInterface {
    void addMarker(AmapMarker marker);
    void bindMapView(GuoGuoAmapView amapView);
    Object getMarkerEntity();
    void destroy();
}
