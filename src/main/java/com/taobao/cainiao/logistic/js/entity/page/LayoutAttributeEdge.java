package com.taobao.cainiao.logistic.js.entity.page;

import java.io.Serializable;

/**
 * A padding or margin of a card group, in dp, one value per side.
 */
public class LayoutAttributeEdge implements Serializable {

    public float left;
    public float top;
    public float right;
    public float bottom;
}
