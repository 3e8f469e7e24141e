package com.milavan.wireless.uikit.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.uikit.view.feature.ViewHostHolder;

import java.util.ArrayList;

/**
 * The features attached to one host view, in the order they were added. Each class of feature is
 * held at most once; an added feature gets the host, a removed one loses it.
 */
public class FeatureList<T extends View> extends ArrayList<ViewHostHolder<? super T>> implements IFeatureList<T> {

    private final T mHost;

    public FeatureList(T host) {
        this.mHost = host;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        for (ViewHostHolder<? super T> feature : this) {
            feature.initView(context, attrs, defStyle);
        }
    }

    @Override
    public ViewHostHolder<? super T> findFeature(Class<? extends ViewHostHolder<? super T>> clz) {
        for (ViewHostHolder<? super T> feature : this) {
            if (feature.getClass() == clz) {
                return feature;
            }
        }
        return null;
    }

    @Override
    public boolean addFeature(ViewHostHolder<? super T> feature) {
        if (feature == null || findFeature((Class<? extends ViewHostHolder<? super T>>) feature.getClass()) != null) {
            return false;
        }
        add(feature);
        feature.setHost(mHost);
        return true;
    }

    @Override
    public boolean removeFeature(Class<? extends ViewHostHolder<? super T>> clz) {
        ViewHostHolder<? super T> feature = findFeature(clz);
        if (feature == null) {
            return false;
        }
        remove(feature);
        feature.setHost(null);
        return true;
    }

    @Override
    public void clearFeatures() {
        for (ViewHostHolder<? super T> feature : this) {
            feature.setHost(null);
        }
        clear();
    }
}
