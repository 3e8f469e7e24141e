/* Stand-in for the maker's UI kit URL image view: an ImageView that takes features and an image URL.
 * No image network here: the URL is kept (getImageUrl) and the view shows what was set on it. */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

public class TUrlImageView extends ImageView {

    private final List<AbsFeature<? super ImageView>> features = new ArrayList<>();
    private String imageUrl;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        if (feature == null || features.contains(feature)) return false;
        features.add(feature);
        feature.setHost(this);
        return true;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
