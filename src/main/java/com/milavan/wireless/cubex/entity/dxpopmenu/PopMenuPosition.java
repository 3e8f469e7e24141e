package com.milavan.wireless.cubex.entity.dxpopmenu;

/**
 * Where a card's pop menu opens beside the view it belongs to, as the card names it.
 */
public enum PopMenuPosition {
    leftTop, leftBottom, rightTop, rightBottom, centerTop, centerBottom;

    /** The position of that name, or null for a name the menu does not know. */
    public static PopMenuPosition fromString(String name) {
        if (name == null) {
            return null;
        }
        for (PopMenuPosition position : values()) {
            if (position.name().equals(name)) {
                return position;
            }
        }
        return null;
    }
}
