package com.milavan.wireless.pickup.entity.stationitem;

import java.io.Serializable;

/**
 * A line of text on a pickup package row, with the colours the server gives it (hex strings).
 */
public class PickUpLabelInfo implements Serializable {
    public String text;
    public String textColor;
    public String backgroundColor;
}
