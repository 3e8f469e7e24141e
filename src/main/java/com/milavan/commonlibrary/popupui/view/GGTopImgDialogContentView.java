package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.wireless.R;

/**
 * Image dialog whose image heads it at the dialog's width: as the image dialog, with a rich
 * content text, its size and gravity, the title size, an image resource when there is no url, and
 * the image kept at its width-to-height ratio (given, or from its width and height).
 */
public class GGTopImgDialogContentView extends GGImgDialogContentView {

    public GGTopImgDialogContentView(Context context) {
        this(context, null);
    }

    public GGTopImgDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGTopImgDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoImgDialogDto)) {
            return;
        }
        GuoguoImgDialogDto imgDialog = (GuoguoImgDialogDto) dialogDto;
        TextView titleView = (TextView) findViewById(R.id.gg_img_dialog_title);
        TextView contentView = (TextView) findViewById(R.id.gg_img_dialog_content);
        ImageView imgView = (ImageView) findViewById(R.id.gg_img_dialog_img);
        if (titleView != null && imgDialog.titleSize > 0) {
            titleView.setTextSize(imgDialog.titleSize);
        }
        if (contentView != null) {
            if (!TextUtils.isEmpty(imgDialog.richContent)) {
                contentView.setText(imgDialog.richContent);
            }
            if (imgDialog.contentSize > 0) {
                contentView.setTextSize(imgDialog.contentSize);
            }
            if (imgDialog.gravity != -1) {
                contentView.setGravity(imgDialog.gravity);
            }
        }
        if (imgView == null) {
            return;
        }
        if (TextUtils.isEmpty(imgDialog.url) && imgDialog.resId != 0) {
            imgView.setVisibility(VISIBLE);
            imgView.setImageResource(imgDialog.resId);
        }
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgView.setLayoutParams(params);
        }
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (imgDialog.whRadio > 0) {
            keepRatio(imgView, imgDialog.whRadio);
        } else if (imgDialog.imageWidth > 0 && imgDialog.imageHeight > 0) {
            keepRatio(imgView, (float) imgDialog.imageWidth / imgDialog.imageHeight);
        }
    }

    /**
     * Sets the view's height from its laid-out width, each time the width changes.
     */
    static void keepRatio(final ImageView view, final float widthPerHeight) {
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final int height = Math.round((right - left) / widthPerHeight);
                final ViewGroup.LayoutParams params = v.getLayoutParams();
                if (right > left && params != null && params.height != height) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            params.height = height;
                            view.setLayoutParams(params);
                        }
                    });
                }
            }
        });
    }
}
