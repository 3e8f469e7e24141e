/*
 * Plain data holder for a marker animation: its duration, the list of animation types to apply,
 * and from/to values for size, alpha, rotation and translation.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import java.util.List;

public class AmapMarkerAnim {
    // 转换的时间
    public int animateDuration;
    // 支持的动画类型
    public static final String ANIMATE_TYPE_SIZE = "size";
    public static final String ANIMATE_TYPE_ALPHA = "alpha";
    public static final String ANIMATE_TYPE_ROATE = "roate";
    public static final String ANIMATE_TYPE_TARNSLATION = "translation";
    // 动画类型列表，取值见上面的动画类型
    public List<String> animateTypeList;
    // Animate 初始缩放长宽
    public float fromXSize;
    public float fromYSize;
    public float toXSize;
    public float toYSize;
    //Marker 初始透明度 0，1  完全透明到完全不透明
    public float fromAlpha;
    public float toAlpha;
    //Marker initAngle 初始角度，目前忽略360的倍数
    public float fromDegrees;
    //Marker 结束角度，目前忽略360的倍数
    public float toDegrees;
    //原始中心位置x
    public float markerPivotX;
    //原始中心位置y
    public float markerPivotY;
    //Marker View 水平平移
    public float fromXTransfter;
    public float toXTransfter;
    //气泡View的中心位置
    public float bubblePivotX;
    public float bubblePivotY;
    //需要缩放直接在上面的FromXSize和ToXSize设置，此处为MarkerShownHeight动画的Y轴移动
    public float fromMarkerYTransfter;
    public float toMarkerYTransfter;
}
