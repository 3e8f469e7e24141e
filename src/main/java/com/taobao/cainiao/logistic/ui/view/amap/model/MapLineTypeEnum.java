package com.taobao.cainiao.logistic.ui.view.amap.model;

/**
 * How the map template draws the line from a trace point to the next (the point's lineType): solid,
 * solid with a gradient, dotted, fading out, or an arc. Any other value draws nothing.
 */
public enum MapLineTypeEnum {
    MAP_LINE_TYPE_SOLID("solid"),
    MAP_LINE_TYPE_SOLID_GRADUAL("solid_gradual"),
    MAP_LINE_TYPE_DOTTED("dotted"),
    MAP_LINE_TYPE_GRADUAL_ALPHA("gradual_alpha"),
    MAP_LINE_TYPE_ARC("arc"),
    MAP_LINE_TYPE_UNKNOWN("");

    private final String type;

    MapLineTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Never null: an unknown or missing type gives MAP_LINE_TYPE_UNKNOWN. */
    public static MapLineTypeEnum create(String type) {
        for (MapLineTypeEnum value : values()) {
            if (value != MAP_LINE_TYPE_UNKNOWN && value.type.equalsIgnoreCase(type)) {
                return value;
            }
        }
        return MAP_LINE_TYPE_UNKNOWN;
    }
}
