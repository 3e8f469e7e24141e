package com.milavan.wireless.theme.entity;

/**
 * One resource of an installed theme: its image file (relative to the theme folder) or colour.
 */
public class ThemeConfigEntity {
    public String imageInfo;
    public String color;
}
