package com.milavan.wireless.packagelist.remarkdialog.entitys;

import java.io.Serializable;

/**
 * One picture style offered in the package remark dialog, as the remark configuration gives it:
 * "custom" is the user's own picture. isSelected is kept by the dialog's style list.
 */
public class ImageRemarkItem implements Serializable {
    public String id;
    public String text;
    public String tips;
    public String labelText;
    public String imageUrl;
    public String backgroundImageUrl;
    public String backgroundColor;
    /**
     * The colour of the front image (when tint is true) and of the remark text on the picture.
     */
    public String color;
    public Boolean tint;
    public Boolean isSelected;
}
