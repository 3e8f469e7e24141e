package com.milavan.wireless.hybrid.model;

/**
 * The right button a page puts in the title bar: shown or not, its title, and its image link.
 */
public class RightBarModel {
    public boolean show;
    public String title;
    public String lp;
}
