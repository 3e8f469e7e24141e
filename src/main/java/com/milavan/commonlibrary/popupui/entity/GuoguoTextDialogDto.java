/*
 * Holds the values GGTextDialogContentView.setData reads for a text dialog's title, content, link
 * text, colors, size, gravity, padding and checkbox, on top of the shared dialog fields.
 */
package com.milavan.commonlibrary.popupui.entity;

public class GuoguoTextDialogDto extends GuoguoDialogBaseDto {

    public String title;
    public String content;
    public String titleColor;
    public String contentColor;

    public String spannableText;
    public String spannableTextColor;
    public String spannableUrl;

    public int contentSize;
    /**
     * -1 leaves the content gravity unchanged; setData applies any other value.
     */
    public int gravity = -1;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public CharSequence richContent;
    public boolean noRouter;
    public String contentTextColor;
    public float titleSize;
    public String checkboxText;
    public boolean checked;
    public int scrollHeight;
}
