package com.milavan.wireless.theme.entity;

/**
 * One resource of an installed theme: its image file (relative to the theme folder) or colour.
 */
public class ThemeConfigEntity {
    public String imageInfo;
    public String color;
    /**
     * What the resource is: 2 a bitmap (imageInfo), 7 a Lottie animation (lotDicInfo); 0 unset.
     */
    public int sourcetype;
    /**
     * The folder of a Lottie resource, relative to the theme folder.
     */
    public String lotDicInfo;
}
