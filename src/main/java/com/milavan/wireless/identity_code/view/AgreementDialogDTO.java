package com.milavan.wireless.identity_code.view;

import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;

/**
 * A text dialog with an agreement the user ticks: the agreement text, the parts of it that link to
 * a page, and those pages (same order).
 */
public class AgreementDialogDTO extends GuoguoTextDialogDto {
    public String agreementText;
    public String[] spannableTexts;
    public String[] spannableUrls;
}
