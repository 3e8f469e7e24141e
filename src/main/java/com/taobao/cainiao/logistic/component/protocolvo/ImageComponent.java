package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * An image of the page protocol, the event sent when it is tapped, and its tracking.
 */
public class ImageComponent implements Serializable {
    public String imageUrl;
    public Object tapEvent;
    public UtArgsComponent utArgs;
}
