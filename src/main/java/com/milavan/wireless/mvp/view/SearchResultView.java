/*
 * Abstract type whose subclasses supply the Android View that shows search results.
 */
package com.milavan.wireless.mvp.view;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class SearchResultView {
    public static transient volatile IpChange $ipChange;

    public abstract View getResultView();

}
