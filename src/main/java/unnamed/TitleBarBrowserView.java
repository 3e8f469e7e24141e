/*
 * Browser page view with a title bar. It adds error view loading, a pull-down refresh toggle,
 * dialog show and hide, and login success and failure hooks.
 */
package unnamed;

import com.milavan.wireless.uikit.view.component.TitleBarView;

public interface TitleBarBrowserView extends BrowserPageView {
    void loadErrorView();

    TitleBarView getTitleBarView();

    @Override
    void setAliasName(String aliasName);

    @Override
    void hideLeftButton();

    void setPullDownRefresh(boolean enable);

    void showDialog();

    void hideDialog();

    void loginFailure();

    void loginSuccess();

}
