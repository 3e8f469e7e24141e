/*
 * Public-field holder, marked Serializable, for one dialog's title, content texts, image, rich
 * text, buttons, bottom link and close and cancel flags; it has no logic.
 */
package com.milavan.commonlibrary.popupui;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class GuoguoDialogContentDto implements Serializable {
    public CharSequence title;
    public CharSequence content1;
    public CharSequence content2;
    public CharSequence content1Spannable;
    public CharSequence content2Spannable;
    public CharSequence bottomLinkTextSpannable;
    public Object imagePath;
    public CharSequence richTextContent;
    public List<GuoguoDialogButtonDto> buttons;
    public GuoguoDialogButtonDto bottomLinkText;
    public boolean showClose;
    public String bottomImageUrl;
    /**
     * Only field with a non-default start value, so a dialog is cancelable unless a caller sets
     * false.
     */
    public boolean cancelable = true;
}
