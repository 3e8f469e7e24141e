/*
 * Plain data holder for a circle to draw on the map: center, radius, fill and stroke colors,
 * stroke width, auto-size settings and an id for later updates.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.amap.api.maps.model.LatLng;

// 用于绘制圆形
public class AmapCircle {
    /**
     * Builds a key from every field, so two circles with equal field values get the same key;
     * center's part comes from LatLng's own text form.
     */
    public String getDefaultKey() {
        return "AmapCircle{" +
                "center=" + center +
                ", radius=" + radius +
                ", fillColorString='" + fillColorString + '\'' +
                ", fillColorInt=" + fillColorInt +
                ", strokeColorString='" + strokeColorString + '\'' +
                ", strokeColorInt=" + strokeColorInt +
                ", strokeWidth=" + strokeWidth +
                ", autoSize=" + autoSize +
                ", tagertRadiusZoom=" + tagertRadiusZoom +
                ", circleId='" + circleId + '\'' +
                '}';
    }

    public LatLng center;// 圆心
    public double radius;//半径

    /**
     * Each color exists both as a string and as an int.
     */
    public String fillColorString;//填充颜色
    public int fillColorInt;// 填充颜色

    public String strokeColorString;// 边线颜色
    public int strokeColorInt;// 边线颜色

    public float strokeWidth;//边线宽度

    public boolean autoSize;//是否使用自适应策略来控制画圈大小

    public float tagertRadiusZoom;//制定自适应策略时的目标缩放值

    public String circleId;// 用来标记圈的id,方便后续更新。
}
