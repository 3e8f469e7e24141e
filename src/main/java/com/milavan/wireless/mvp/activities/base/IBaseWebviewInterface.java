package com.milavan.wireless.mvp.activities.base;

import com.milavan.wireless.uikit.view.component.TitleBarView;

/**
 * What a web page's host offers the WindVane plug-ins beside the hybrid basics: its title bar,
 * pull-down refresh, loading dialog, error view and login results.
 */
public interface IBaseWebviewInterface extends IBaseHybridInterface {

    void setPullDownRefresh(boolean canPullDown);

    void addShoppingCartSuccess();

    TitleBarView getTitleBarView();

    void loginSuccess();

    void loginFailure();

    void showDialog();

    void hideDialog();

    void loadErrorView();
}
