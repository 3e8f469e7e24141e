/*
 * Builds a text dialog with an agreement section. setAgreementText fills an AgreementDialogDTO
 * with the text, the linked phrases and their URLs, and clears its checked flag. setMainButton
 * installs a main button that runs the caller's listener and can also dismiss the dialog.
 * getCheckBoxStatus reads the checkbox back from the agreement content view, and the two factory
 * overrides supply the DTO and view types that the other methods cast to.
 */
package com.milavan.wireless.identity_code.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;

import unnamed.BaseDialogBuilder;
import unnamed.TextDialogBuilder;

public class IdentityAgreementTextDialog extends TextDialogBuilder {
    public IdentityAgreementTextDialog(Context context) {
        super(context);
    }


    /**
     * The listener is null-checked on every click, so a null listener still gives a working
     * button. Each call replaces any earlier defaultMainButton and returns this for chaining.
     */
    public BaseDialogBuilder setMainButton(String buttonText, final boolean isDismiss, final DialogButtonClickListener clickListener) {
        GuoguoDialogButtonDto btn = new GuoguoDialogButtonDto();
        btn.buttonText = buttonText;
        btn.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogButtonClickListener onClickListener = clickListener;
                if (null != onClickListener) {
                    onClickListener.click();
                }

                // Dismissal happens only after the listener has run, and only when isDismiss is
                // true and a dialog exists.
                if (null != dialog && isDismiss) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMainButton = btn;
        return this;
    }

    public TextDialogBuilder setAgreementText(String agreementText, String[] spannableTexts, String[] spannableUrls) {
        if (textDto != null) {
            // Throws ClassCastException if textDto holds another DTO type; a null textDto skips
            // all updates.
            AgreementDialogDTO dto = (AgreementDialogDTO) textDto;
            dto.agreementText = agreementText;
            dto.spannableTexts = spannableTexts;
            dto.spannableUrls = spannableUrls;
            // Every call resets the agreement to unchecked.
            dto.checked = false;
        }
        return this;
    }

    @Override
    public boolean getCheckBoxStatus() {
        // A missing or different content view yields false, the same as unchecked.
        if (contentView instanceof GGIdentityAgreementTextDialogContentView) {
            GGIdentityAgreementTextDialogContentView agreementTextDialogContentView = (GGIdentityAgreementTextDialogContentView) contentView;
            return agreementTextDialogContentView.getCheckBoxStatus();
        }
        return false;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new AgreementDialogDTO();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGIdentityAgreementTextDialogContentView(mContext);
    }
}
