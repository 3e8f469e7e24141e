package com.taobao.cainiao.logistic.constant;

/**
 * Which side of a text view its icon goes on.
 */
public enum TextDrawableStyle {
    DRAWABLE_LEFT,
    DRAWABLE_TOP,
    DRAWABLE_RIGHT,
    DRAWABLE_BOTTOM
}
