package com.milavan.commonlibrary.popupui.entity;

import android.view.View;

/**
 * An image dialog: a title, a content text limited to some lines, the image (by url or by the base
 * logo resource) and a link text that opens a url or calls a listener.
 */
public class GuoguoImgDialogDto extends GuoguoDialogBaseDto {

    public String title;
    public String content;
    public String url;
    public int lines;
    public String spannableText;
    public String spannableUrl;
    public View.OnClickListener mListener;
}
