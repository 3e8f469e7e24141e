package com.taobao.cainiao.logistic.ui.view.amap.listener;

import com.amap.api.maps.model.CameraPosition;

/**
 * Told while the map's camera moves and when it has stopped.
 */
public interface AmapCameraChangeListener {
    void onCameraChange(CameraPosition cameraPosition);

    void onCameraChangeFinish(CameraPosition cameraPosition);
}
