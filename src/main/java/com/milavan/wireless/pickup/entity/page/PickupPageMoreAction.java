package com.milavan.wireless.pickup.entity.page;

import java.io.Serializable;

/**
 * One row of the pickup page's "more" menu: the text shown and the mark sent back to the JS on a
 * tap.
 */
public class PickupPageMoreAction implements Serializable {
    public String actionName;
    public String buttonMark;
}
