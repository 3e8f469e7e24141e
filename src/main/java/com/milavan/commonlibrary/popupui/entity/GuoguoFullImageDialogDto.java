package com.milavan.commonlibrary.popupui.entity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A dialog that is one image: a bitmap already at hand, a url (with its size) or a resource, a
 * click on the image, and a description link above it.
 */
public class GuoguoFullImageDialogDto extends GuoguoDialogBaseDto {

    public transient Bitmap localBitmap;
    public transient View.OnClickListener fullImgClickListener;
    public String url;
    public int imageWidth;
    public int imageHeight;
    public int resId;
    public String titleDesText;
    public String titleDesUrl;
}
