package com.milavan.wireless.pickup.entity.page;

import java.io.Serializable;

/**
 * Page data that the pickup page's JS hands over; the page style decides which subclass it is
 * parsed as (PickUpPageData for style "1", NewPickUpPageData otherwise).
 */
public class BasePickUpPageData implements Serializable {
}
