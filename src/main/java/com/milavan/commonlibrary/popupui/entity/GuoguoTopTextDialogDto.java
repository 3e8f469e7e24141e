package com.milavan.commonlibrary.popupui.entity;

/**
 * A text dialog headed by a small line above its title: a text beside an icon (e.g. the station's
 * name beside the station icon).
 */
public class GuoguoTopTextDialogDto extends GuoguoTextDialogDto {

    public String topTitle;
    /**
     * 0 means no icon.
     */
    public int topIconResId;
}
