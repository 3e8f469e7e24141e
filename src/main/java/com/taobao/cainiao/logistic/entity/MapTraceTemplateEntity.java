package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;

import java.io.Serializable;

/**
 * The data of a map trace template of the logistic detail page: the point on the route and the
 * bubble shown over it (its tap event and close image).
 */
public class MapTraceTemplateEntity implements Serializable {
    public TraceLatLngTemplateEntity pointComponent;
    public BubbleComponent bubbleComponent;

    public static class BubbleComponent implements Serializable {
        public Object tapEvent;
        public ImageComponent closeImage;
    }
}
