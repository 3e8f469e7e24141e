/*
 * Contract for a list of pluggable ViewHostHolder features attached to a view of type T, which are
 * looked up and removed by their class.
 */
package com.milavan.wireless.uikit.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.uikit.view.feature.ViewHostHolder;

public interface IFeatureList<T extends View> {

    void init(Context context, AttributeSet attrs, int defStyle); // 初始化

    ViewHostHolder<? super T> findFeature(Class<? extends ViewHostHolder<? super T>> clz); // 查找具体的功能定义

    boolean addFeature(ViewHostHolder<? super T> aScrollListener); // 添加具体的功能实现

    /**
     * Removal takes the holder's class, as findFeature does, rather than the holder instance.
     */
    boolean removeFeature(Class<? extends ViewHostHolder<? super T>> clz);

    void clearFeatures();
}
