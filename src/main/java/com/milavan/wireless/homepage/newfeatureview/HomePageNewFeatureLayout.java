/*
 * Binds the generic feature grid from NewFeatureLayout to the home page's tile type. Each
 * constructor only forwards to the superclass. getFeatureItemView creates a new
 * HomepageFeatureItemView from this layout's context on every call rather than returning a cached
 * tile.
 */
package com.milavan.wireless.homepage.newfeatureview;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.homepage.view.widget.newfeatureview.HomepageFeatureItemView;

/**
 * The home header's feature grid; each entry is a HomepageFeatureItemView.
 */
public class HomePageNewFeatureLayout extends NewFeatureLayout<HomepageFeatureItemView> {

    public HomePageNewFeatureLayout(Context context) {
        super(context);
    }

    public HomePageNewFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageNewFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public HomepageFeatureItemView getFeatureItemView() {
        return new HomepageFeatureItemView(getContext());
    }
}
