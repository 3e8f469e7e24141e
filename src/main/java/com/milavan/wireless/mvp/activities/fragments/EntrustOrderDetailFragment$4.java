/*
 * Pull-to-refresh handler for mPtrFrame. A pull reloads the order detail and forces
 * refreshComplete after 3000 ms, even if onPullRefreshComplete never runs. A pull is allowed only
 * when the scroll view can be pulled down.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;

class EntrustOrderDetailFragment$4 implements PtrHandler {
    final EntrustOrderDetailFragment fragment;

    EntrustOrderDetailFragment$4(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.refreshData();
        frame.postDelayed(new EntrustOrderDetailFragment$4$1(this), 3000);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The fragment's own scroll view is checked in place of the content argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.mContentScroolView, header);
    }
}
