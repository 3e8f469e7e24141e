package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;

/**
 * The room a trace point of the map takes on screen: its point picture and the bubble drawn
 * above it (pixels), with the template whose point it is.
 */
public class MapBubbleRectEntity {
    public int pointWidth;
    public int pointHeight;
    public int bubbleWidth;
    public int bubbleHeight;
    public MapTraceTemplateEntity templateEntity;
}
