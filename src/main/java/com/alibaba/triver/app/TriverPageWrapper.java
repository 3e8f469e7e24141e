/*
 * Adapts an ariver Page to the kit Page interface, pairing it with a TriverAppWrapper that is
 * either passed in or created around the page's app. It classifies the page as home, tab item or
 * sub page from its position among the app's children, the tab bar and the app config. Window info
 * is parsed from start params on first request and cached in the page's data.
 */
package com.alibaba.triver.app;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;

public class TriverPageWrapper implements Page {

    private com.alibaba.ariver.app.api.Page mPage;
    private TriverAppWrapper appWrapper;

    public TriverPageWrapper(com.alibaba.ariver.app.api.Page page, TriverAppWrapper appWrapper) {
        this.mPage = page;
        this.appWrapper = appWrapper;
    }

    /**
     * Creates a new wrapper each time, so its close-window helper is not shared with other
     * wrappers of the same app.
     */
    public TriverPageWrapper(com.alibaba.ariver.app.api.Page page, App app) {
        mPage = page;
        appWrapper = new TriverAppWrapper(app);
    }

    @Override
    public TinyApp getTinyApp() {
        return appWrapper;
    }

    @Override
    public String getPageUri() {
        return mPage.getPageURI();
    }

    @Override
    public WindowInfoModel getWindowInfo() {
        // The first call parses the model and stores it on the page, and later calls return the
        // stored model.
        WindowInfoModel windowInfoModel = mPage.getData(WindowInfoModel.class);
        if (windowInfoModel == null) {
            windowInfoModel = CommonUtils.parseWindowInfo(mPage.getStartParams());
            mPage.setData(WindowInfoModel.class, windowInfoModel);
        }
        return windowInfoModel;
    }

    @Override
    public boolean isHomePage() {
        // A missing page or app counts as home.
        if (mPage == null || mPage.getApp() == null) {
            return true;
        }
        // Any tab page counts as home, whatever its index.
        if (mPage.getApp().getAppContext() != null && mPage.getApp().getAppContext().getTabBar() != null
                && mPage.getApp().getAppContext().getTabBar().isTabPage(mPage)) {
            return true;
        }
        AppConfigModel appConfigModel = mPage.getApp().getData(AppConfigModel.class);
        // Otherwise the URI must match the app config's home page and the page must not sit above
        // index 0.
        return PageUtils.isHomePage(appConfigModel, mPage.getPageURI()) && !isSubPage();
    }

    @Override
    public boolean isTabItemPage() {
        if (mPage == null || mPage.getApp() == null) {
            return false;
        }
        // With a tab bar the tab bar model decides; without one, the page is a tab item only if it
        // is the home page.
        if (mPage.getApp().getAppContext() != null && mPage.getApp().getAppContext().getTabBar() != null) {
            return PageUtils.isTabPage(mPage.getApp().getAppContext().getTabBar().getTabbarModel(), mPage.getPageURI());
        } else {
            return isHomePage();
        }
    }

    public boolean hasTabBar() {
        return mPage != null && mPage.getApp() != null && mPage.getApp().getAppContext() != null &&
                mPage.getApp().getAppContext().getTabBar() != null;
    }

    @Override
    public boolean isSubPage() {
        // Index 0 and any negative index are not counted as sub pages.
        return mPage != null && mPage.getApp() != null && mPage.getApp().getIndexOfChild(mPage) > 0;
    }

    /**
     * Whether this page is the one named by the "page" query parameter of the start url.
     */
    public boolean matchesStartPage() {
        try {
            // Both paths are normalized before comparison, and the page side uses only its URI's
            // hash fragment; any exception while parsing, such as a missing start URL, yields
            // false.
            Uri uri = Uri.parse(appWrapper.getStartUrl());
            String startPage = uri.getQueryParameter("page");
            if (!TextUtils.isEmpty(startPage) && TextUtils.equals(PageUtils.normalizePagePath(startPage), PageUtils.normalizePagePath(UrlUtils.getHash(mPage.getPageURI())))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void reload() {
        mPage.getRender().reload();
    }

    @Override
    public Bundle getStartParams() {
        return mPage.getStartParams();
    }
}
