package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;

/**
 * The image dialog's content with a view of the caller's under its text (a selector, say), and a
 * title that may carry styled parts.
 */
public class GGCustomContentView extends GGImgDialogContentView {

    private FrameLayout customContainer;

    public GGCustomContentView(Context context) {
        super(context);
    }

    @Override
    public View getSubContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.getSubContentView());
        customContainer = new FrameLayout(getContext());
        layout.addView(customContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoImgDialogDto)) {
            return;
        }
        GuoguoImgDialogDto imgDialog = (GuoguoImgDialogDto) dialogDto;
        if (imgDialog.spannableTitle != null) {
            setTitle(imgDialog.spannableTitle);
        }
        if (customContainer != null && imgDialog.contentView != null) {
            customContainer.removeAllViews();
            if (imgDialog.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imgDialog.contentView.getParent()).removeView(imgDialog.contentView);
            }
            if (imgDialog.layoutParams != null) {
                customContainer.addView(imgDialog.contentView, imgDialog.layoutParams);
            } else {
                customContainer.addView(imgDialog.contentView);
            }
        }
    }
}
