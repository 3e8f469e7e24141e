package com.milavan.wireless.dpl.widget.bottomsheet.builder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto;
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
        topIcon(width, height).setImageResource(resId);
        return this;
    }

    /**
     * Puts the picture at url above the sheet's text, width by height pixels, centred.
     */
    public ImageBuilder setImage(String url, int width, int height) {
        ImageLoaderFacade.getInstance().loadImage(topIcon(width, height), url);
        return this;
    }

    /**
     * A tap on the picture set by setImage calls listener; the sheet stays open.
     */
    public ImageBuilder setImageClickListener(final DialogButtonClickListener listener) {
        if (topIcon != null) {
            topIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click();
                    }
                }
            });
        }
        return this;
    }

    /**
     * A tap anywhere on the sheet calls listener, for a sheet that shows no buttons.
     */
    public ImageBuilder setClickListener(final DialogButtonClickListener listener) {
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click();
                }
            }
        });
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

    /**
     * A rich subtitle; shown in place of the plain one set by setSubTitle3.
     */
    public ImageBuilder setSubTitleCharSequence(CharSequence subTitle) {
        if (sheetDto instanceof CNBottomSheetTextDto) {
            ((CNBottomSheetTextDto) sheetDto).setSubTitleCharSequence(subTitle);
        }
        return this;
    }

    private ImageView topIcon(int width, int height) {
        CNBottomSheetBaseView sheetView = getContentView();
        if (topIcon == null) {
            topIcon = new ImageView(sheetView.getContext());
            sheetView.addView(topIcon, sheetView.indexOfChild(sheetView.getContentContainer()));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        topIcon.setLayoutParams(params);
        return topIcon;
    }
}
