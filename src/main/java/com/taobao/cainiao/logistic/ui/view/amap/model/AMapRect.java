/*
 * Plain holder for a map area to fit: the points to show, a margin on each side (default 5), the
 * target tilt and whether to animate.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapRect {
    // 调整范围的边距的位置。
    public int left = 5;//默认为5的边距
    public int top = 5;//默认为5的边距
    public int right = 5;//默认为5的边距
    public int bottom = 5;//默认为5的边距
    //地图需要调整到的倾斜角度。
    public float tilt;
    //指定需要显示的区域。
    public List<LatLng> coordinateList;
    //区域调整是否有动画效果。
    public boolean animated;
}
