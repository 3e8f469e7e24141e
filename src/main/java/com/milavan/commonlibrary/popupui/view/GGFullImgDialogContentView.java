package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoFullImageDialogDto;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

/**
 * Full-image dialog: a description link over one image that fills the dialog's width. The image is
 * a bitmap given as it is, else loaded from its url, else a resource; a given width and height keep
 * its proportions.
 */
public class GGFullImgDialogContentView extends GGBaseDialogContentView {

    private SpannableLinkTextView titleDesView;
    private ImageView imgView;

    public GGFullImgDialogContentView(Context context) {
        this(context, null);
    }

    public GGFullImgDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGFullImgDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getSubContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleDesView = new SpannableLinkTextView(getContext());
        titleDesView.setVisibility(GONE);
        layout.addView(titleDesView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgView = new ImageView(getContext());
        imgView.setAdjustViewBounds(true);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoFullImageDialogDto)) {
            return;
        }
        GuoguoFullImageDialogDto fullImage = (GuoguoFullImageDialogDto) dialogDto;
        if (!TextUtils.isEmpty(fullImage.titleDesText)) {
            titleDesView.setVisibility(VISIBLE);
            titleDesView.setText(fullImage.titleDesText);
            titleDesView.setSpannableLinkText(fullImage.titleDesText, fullImage.titleDesUrl);
        }
        imgView.setOnClickListener(fullImage.fullImgClickListener);
        if (fullImage.imageWidth > 0 && fullImage.imageHeight > 0) {
            GGTopImgDialogContentView.keepRatio(imgView, (float) fullImage.imageWidth / fullImage.imageHeight);
        }
        if (fullImage.localBitmap != null) {
            imgView.setImageBitmap(fullImage.localBitmap);
        } else if (!TextUtils.isEmpty(fullImage.url)) {
            ImageLoaderSupport.on().loadImage(fullImage.url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } else if (fullImage.resId != 0) {
            imgView.setImageResource(fullImage.resId);
        }
    }
}
