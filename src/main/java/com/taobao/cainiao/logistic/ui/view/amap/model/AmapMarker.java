/*
 * Plain data holder for a map marker: its view, id, anchor, size, coordinates, click handling and
 * links to related bubble and close markers.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;

import java.util.List;

public class AmapMarker {

    public IMapMarkerInterface markerView;// 展示Marker效果的View

    // marker唯一Id
    public String markerId;
    /**
     * 0.5 on both axes anchors the marker at the center of its view.
     */
    public static final float DEFAULT_OFFSETX = 0.5f;
    public static final float DEFAULT_OFFSETY = 0.5f;
    public float anchorX = DEFAULT_OFFSETX;
    public float anchorY = DEFAULT_OFFSETY;
    public int zIndex;

    // Marker 所对应的坐标。
    public double latitude;
    public double longitude;

    public int width;// Marker所占像素
    public int height;// Marker所占像素

    // 设置Marker的点击事件
    public CLICK_TYPE clickType;
    public String annotationParam;
    public String annotationUTParam;
    public String annotationID;

    //主要用于标记气泡marker，存放该气泡母点marker的信息列表
    public List<AmapMarker> mParentMarker;
    //如果该marker为母点添加的气泡，则需将该气泡的信息添加到母点中
    public AmapMarker mChildMarker;
    // 关闭按钮marker，点击时移除母点及其气泡（记在它的mParentMarker中）
    public AmapMarker closeMarker;

    public enum CLICK_TYPE {
        /**
         * 广告点导航
         */
        ADS_JUMP_PAGE,
        /**
         * 商圈广告点导航
         */
        STORE_ADS_JUMP,
        /**
         * 催促
         */
        HURRY,
        /**
         * 自定义气泡点击
         */
        CUSTOM_BUBBLE,
        /**
         * 气氛点导航
         */
        ATMOSPHERE_JUMP_PAGE,
        /**
         * 关闭
         */
        CLOSE_MARKER,
        /**
         * 普通跳转
         */
        NORMAL_JUMP;
    }

    public float direction;    //marker方向
    /**
     * Numeric sum, not a concatenation: the view's hash code plus latitude plus longitude, so hash
     * 100 at (30.0, 120.0) gives "250.0", and different markers can share an id. markerView must
     * be set.
     */
    public String getDefaultMarkerId() {
        String defaultMarkerId = String.valueOf(markerView.hashCode() + latitude + longitude);
        return defaultMarkerId;
    }


}
