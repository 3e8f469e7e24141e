package com.milavan.wireless.homepage.entity;

/**
 * One main function entry of the home header: icon, name, the red-dot tag (read once clicked) and
 * the action a click hands back.
 */
public class HomeMainFuncDataItem {
    public String functionIcon;
    public String functionName;
    public String redDot;
    public ClickActionBean actionButton;
}
