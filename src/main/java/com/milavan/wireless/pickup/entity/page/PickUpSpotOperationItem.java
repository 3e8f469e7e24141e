package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;

import java.io.Serializable;

/**
 * The guide bar over a pickup spot: its message, the button that acts on it and the one that
 * closes it.
 */
public class PickUpSpotOperationItem implements Serializable {
    public String message;
    /** The text shown after the message (the notice bar's title). */
    public String trailingMessage;
    public PickUpBaseButtonInfo actionButton;
    public PickUpBaseButtonInfo closeButton;
}
