package com.milavan.wireless.mvp.activities.base;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

/**
 * What a React Native page's host offers the RN modules beside the hybrid basics: its top bar, the
 * status bar mode and the will-disappear event.
 */
public interface IBaseRNInterface extends IBaseHybridInterface {

    int setActionBarMode(boolean isBlackMode);

    CNWXTopBar getTopBar();

    void registerWillDisappearCatcher(boolean isCatcher);
}
