/*
 * Pull-to-refresh callback for the home fragment: when a pull is about to start a refresh, it
 * records a pull_down click under Page_CNHome and calls the fragment's refreshSecondFloor with
 * false.
 */
package com.milavan.wireless.homepage.view.fragment;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public class HomePageFragment$14 extends SimplePtrUIHandler {
    public final /* synthetic */ HomePageFragment this$0;
    
    public HomePageFragment$14(final HomePageFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onUIRefreshPrepare(final PtrFrameLayout ptrFrameLayout) {
        // Runs the base handler first; with SimplePtrUIHandler as the base, that call does
        // nothing.
        super.onUIRefreshPrepare(ptrFrameLayout);
        MilavanStatistics.ctrlClick("Page_CNHome", "pull_down");
        this.this$0.refreshSecondFloor(false);
    }
}
