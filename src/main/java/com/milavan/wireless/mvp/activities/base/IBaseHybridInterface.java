package com.milavan.wireless.mvp.activities.base;

import android.view.KeyEvent;
import android.view.View;

/**
 * What a hybrid page's host (web, Weex or React Native container) offers the hybrid modules: its
 * URL and input, tracking names, back-key handling and the content view.
 */
public interface IBaseHybridInterface {

    void hideLeftButton();

    void measureEndRender();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setNativeGoBackCatcher(boolean openCatcher, String context);

    void setNativeGoBackCatcherCallback(String callback);

    void setNativeGoBackCatcherId(String id);

    void setComeBackHandler(boolean comeBackHandler, String context);

    void setComeBackHandlerCallback(String callback);

    void setComeBackHandlerId(String id);

    View getBrowserContentView();

    String getCurrentUrl();

    String getPageInput();

    String getSpmCnt();

    void setSpmCnt(String pageName, String spmCnt);

    void setAliasName(String aliasName);
}
