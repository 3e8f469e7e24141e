package com.milavan.wireless.homepage.entity;

/**
 * The tab the home page's king-kong area switches to.
 */
public class KingKongSwitchV9Model {
    public String selectedIndex;
}
