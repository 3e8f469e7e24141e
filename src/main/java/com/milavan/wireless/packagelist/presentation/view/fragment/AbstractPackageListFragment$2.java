/*
 * Pull-to-refresh handler for the package list frame that decides when a pull may start and asks
 * the presenter to reload.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class AbstractPackageListFragment$2 implements PtrHandler {
    final AbstractPackageListFragment fragment;

    AbstractPackageListFragment$2(AbstractPackageListFragment fragment)
    {
        this.fragment = fragment;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Checks the fragment's list view rather than the content view passed in, so the decision
        // depends on that list's own scroll state.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mPackageListview, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame)
    {
        // This is the same reset(false) that updateList uses; the logout path passes true instead.
        fragment.mPresenter.reset(false);
    }
}
