package com.milavan.wireless.homepage.view.widget;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

/**
 * A home header background view whose height follows its background picture.
 */
public interface IWrapHeightView {
    void setBackgroundRes(Bitmap res, int heightDp);

    void setBackgroundRes(Bitmap res, int heightDp, boolean scaleToWidth);

    void setBackgroundRes(@DrawableRes int res, int heightDp);

    void setBackgroundBitmapWarp(Bitmap res);

    void setCutHeight(int height);
}
