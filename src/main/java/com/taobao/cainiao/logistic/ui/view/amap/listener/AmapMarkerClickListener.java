package com.taobao.cainiao.logistic.ui.view.amap.listener;

import com.amap.api.maps.model.Marker;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;

/**
 * Told of a tap on a marker: the logistic marker with what its click does and carries, and the
 * map's own marker for a protocol (page-described) marker.
 */
public interface AmapMarkerClickListener {
    void onClick(AmapMarker amapMarker, AmapMarker.CLICK_TYPE clickType, String markerId, String url, String adsId);

    void onProtocolClick(Marker marker);
}
