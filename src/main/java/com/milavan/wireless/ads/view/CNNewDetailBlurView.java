package com.milavan.wireless.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

import unnamed.DetailBlurWidgetNode;

/**
 * The new detail page's blurred backdrop: the picture given by url, blurred and cropped to fill
 * the view (as the video item's placeholder is).
 */
public class CNNewDetailBlurView extends FrameLayout {

    private SimpleDraweeView blurImageView;

    public CNNewDetailBlurView(Context context) {
        super(context);
    }

    public CNNewDetailBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        if (blurImageView != null) {
            return;
        }
        blurImageView = new SimpleDraweeView(getContext());
        blurImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        addView(blurImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty url keeps what the view shows.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        initView();
        ImageLoaderFacade.getInstance().loadBlurredImage(blurImageView, DetailBlurWidgetNode.adapterPictureUrl(url), 20, 20);
    }
}
