package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

/**
 * Loads an image URL into its host ImageView through the app's ImageLoaderHelper, showing the
 * place-holder while it loads and the error image when it fails or the URL is empty. A URL set
 * before the host is attached is loaded once the host arrives.
 */
public class ImageLoadFeature extends ViewHostHolder<ImageView> {

    private String mUrl;
    private int mPlaceHoldResId;
    private int mErrorResId;
    private Drawable mPlaceHoldForeground;

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        if (host != null && mUrl != null) {
            load();
        }
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResId = resId;
    }

    public void setPlaceHoldForground(Drawable drawable) {
        mPlaceHoldForeground = drawable;
    }

    public void setErrorImageResId(int resId) {
        mErrorResId = resId;
    }

    /**
     * The image shown while loading and when loading fails.
     */
    public void setDefaultImage(int resId) {
        mPlaceHoldResId = resId;
        mErrorResId = resId;
    }

    public void setImageUrl(String url) {
        mUrl = url;
        if (getHost() != null) {
            load();
        }
    }

    public void loadImage(String url) {
        setImageUrl(url);
    }

    private void load() {
        ImageView host = getHost();
        if (mPlaceHoldForeground != null) {
            host.setImageDrawable(mPlaceHoldForeground);
        } else if (mPlaceHoldResId != 0) {
            host.setImageResource(mPlaceHoldResId);
        }
        if (TextUtils.isEmpty(mUrl)) {
            if (mErrorResId != 0) {
                host.setImageResource(mErrorResId);
            }
            return;
        }
        ImageLoaderHelper.getInstance().displayRemoteImage(mUrl, host, mPlaceHoldResId, mErrorResId);
    }
}
