package com.milavan.wireless.dpl.widget.bottomsheet.builder;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView;

/**
 * The text sheet (TextBuilder2) with an icon above its text: a result sheet such as "sent" or
 * "authorised".
 */
public class ImageBuilder extends TextBuilder2 {

    private ImageView topIcon;

    public ImageBuilder(Context context) {
        super(context);
    }

    /**
     * Puts the drawable resId above the sheet's text, width by height pixels, centred.
     */
    public ImageBuilder setTopIconSize(int resId, int width, int height) {
        CNBottomSheetBaseView sheetView = getContentView();
        if (topIcon == null) {
            topIcon = new ImageView(sheetView.getContext());
            sheetView.addView(topIcon, sheetView.indexOfChild(sheetView.getContentContainer()));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        topIcon.setLayoutParams(params);
        topIcon.setImageResource(resId);
        return this;
    }

    public ImageBuilder setTitle3(String title) {
        setTitle(title);
        return this;
    }

    public ImageBuilder setSubTitle3(String subTitle) {
        setSubTitle(subTitle);
        return this;
    }
}
