/*
 * Supplies view sizes to the app UI, taking the title bar height from IPageLoadProxy for this
 * activity and tiny app, and the tab bar height from the default provider.
 */
package com.alibaba.triver.content;

import android.app.Activity;

import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class ViewSpecProviderImpl extends DefaultViewSpecProvider {

    private TinyApp tinyApp;
    private Integer titleBarHeight;
    public ViewSpecProviderImpl(Activity activity, TinyApp app) {
        super(activity);
        tinyApp = app;
    }

    @Override
    protected int getTitleBarHeight() {
        // Fetched on first use and cached; null means not loaded yet.
        if (titleBarHeight == null) {
            titleBarHeight = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getActivity(), tinyApp);
        }
        return titleBarHeight;
    }

    @Override
    protected int getTabBarHeight(){
        return super.getTabBarHeight();
    }
}
