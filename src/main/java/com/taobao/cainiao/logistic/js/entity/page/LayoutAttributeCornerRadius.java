package com.taobao.cainiao.logistic.js.entity.page;

import java.io.Serializable;

/**
 * Corner radii of a card group, one per corner; zero is a square corner.
 */
public class LayoutAttributeCornerRadius implements Serializable {

    public float leftTop;
    public float rightTop;
    public float leftBottom;
    public float rightBottom;
}
