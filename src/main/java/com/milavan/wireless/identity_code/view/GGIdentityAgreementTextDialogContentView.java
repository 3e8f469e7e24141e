package com.milavan.wireless.identity_code.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;

/**
 * The text dialog's content with the agreement's check box under it; each linked part of the
 * agreement carries its page's URL.
 */
public class GGIdentityAgreementTextDialogContentView extends GGTextDialogContentView {

    public GGIdentityAgreementTextDialogContentView(Context context) {
        super(context);
    }

    public GGIdentityAgreementTextDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof AgreementDialogDTO)) {
            return;
        }
        AgreementDialogDTO dto = (AgreementDialogDTO) dialogDto;
        if (TextUtils.isEmpty(dto.agreementText)) {
            return;
        }
        SpannableString text = new SpannableString(dto.agreementText);
        if (dto.spannableTexts != null && dto.spannableUrls != null) {
            for (int i = 0; i < dto.spannableTexts.length && i < dto.spannableUrls.length; i++) {
                String part = dto.spannableTexts[i];
                int start = TextUtils.isEmpty(part) ? -1 : dto.agreementText.indexOf(part);
                if (start >= 0 && !TextUtils.isEmpty(dto.spannableUrls[i])) {
                    text.setSpan(new URLSpan(dto.spannableUrls[i]), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setCheckbox(text, dto.checked);
    }
}
