package com.taobao.cainiao.logistic.js.entity.page;

import java.io.Serializable;

/**
 * Layout of a card group given by the page protocol: padding, margin, corners, and whether the
 * card background or its shadow is hidden.
 */
public class LayoutAttribute implements Serializable {

    public LayoutAttributeEdge padding;
    public LayoutAttributeEdge margin;
    public LayoutAttributeCornerRadius cornerRadius;
    public boolean backgroundHidden;
    public boolean shadowHidden;
}
