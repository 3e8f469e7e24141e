package com.milavan.wireless.homepage.view.widget.mailnodialog;

import android.view.View;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

/**
 * What the clipboard mail-number dialog shows: a title, the carrier's logo and latest logistics
 * line, the mail number and a tip.
 */
public class MailNoDialogDto extends GuoguoDialogBaseDto {
    public CharSequence title;
    public String cpLogoUrl;
    public CharSequence mailNo;
    public String cpInfo;
    public String tipsText;
    public transient View.OnClickListener tipsClickListener;
}
