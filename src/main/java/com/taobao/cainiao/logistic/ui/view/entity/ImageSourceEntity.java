/*
 * Holds an image source given either as a drawable resource id or as a URL string. Each
 * constructor sets only one of them, leaving the other at 0 or null.
 */
package com.taobao.cainiao.logistic.ui.view.entity;

import android.support.annotation.DrawableRes;

public class ImageSourceEntity {

    @DrawableRes
    public int resId;

    public String urlString;


    public ImageSourceEntity(int resId) {
        this.resId = resId;
    }

    public ImageSourceEntity(String urlString) {
        this.urlString = urlString;
    }

}
