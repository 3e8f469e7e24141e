package com.milavan.commonlibrary.popupui.entity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
    public CharSequence richContent;
    public int gravity = -1;
    public String privacy;
    public String privacySpannable;
    public String privacyUrl;
    public ImageView.ScaleType scaleType;
    public int imageWidth;
    public int imageHeight;
    public int resId;
    public int fitRedId;
    public int scrollHeight;
    public int contentSize;
    public float titleSize;
    public float whRadio;
    /** A title with styled parts; shown instead of title when set. */
    public CharSequence spannableTitle;
    /** A view of the caller's shown under the text, with its layout params. */
    public View contentView;
    public ViewGroup.LayoutParams layoutParams;
}
