/* Stand-in for the mini-app kit's page type, as the kit's title bars and actions use it and the app's
 * page wrapper implements it: its app, its window settings, and where it stands in the app (home,
 * tab, launch or sub page). */
package com.alibaba.triver.kit.api;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.WindowInfoModel;

public interface Page {
    /** The page's app (a page implements this or getApp). */
    default TinyApp getTinyApp() {
        return getApp();
    }

    default TinyApp getApp() {
        return getTinyApp();
    }

    default TinyApp a_5() {
        return getTinyApp();
    }

    /** The app as the kit's runtime checks take it. */
    default TinyApp getRuntimeApp() {
        return getTinyApp();
    }

    default String getPageUri() {
        return getPageUrl();
    }

    default String getPageUrl() {
        return null;
    }

    /** The page's window settings; null when the page has none. */
    default WindowInfoModel getWindowInfo() {
        return null;
    }

    default WindowInfoModel getNavigationBarConfig() {
        return getWindowInfo();
    }

    default Bundle getStartParams() {
        return getTinyApp() != null ? getTinyApp().getStartParams() : null;
    }

    default String getAppType() {
        return getTinyApp() != null ? getTinyApp().getAppType() : null;
    }

    boolean isHomePage();

    default boolean isTabItemPage() {
        return isHomePage();
    }

    default boolean isTabPage() {
        return isTabItemPage();
    }

    default boolean isSubPage() {
        return false;
    }

    /** Whether the page is the first one the app opened. */
    default boolean isLaunchPage() {
        return isHomePage() && !isSubPage();
    }

    /** Whether the page may go back within the app. */
    default boolean canGoBack() {
        return isSubPage();
    }

    /** Whether the page's title is locked to the app's own (private area pages). */
    default boolean isTitleLocked() {
        return getTinyApp() != null && com.alibaba.triver.kit.api.model.FrameType.isPriType(getTinyApp().getFrameType());
    }

    default void reload() {
    }
}
