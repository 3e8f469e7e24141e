package com.milavan.wireless.mvp.activities.base;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

/**
 * What a Weex page's host offers the Weex modules beside the hybrid basics: its top bar.
 */
public interface IBaseWeexInterface extends IBaseHybridInterface {
    CNWXTopBar getTopBar();
}
