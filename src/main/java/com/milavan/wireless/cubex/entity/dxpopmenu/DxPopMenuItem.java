package com.milavan.wireless.cubex.entity.dxpopmenu;

import java.io.Serializable;

/**
 * One line of a card's pop menu: the text shown and the value handed back to the card when it is
 * chosen.
 */
public class DxPopMenuItem implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
