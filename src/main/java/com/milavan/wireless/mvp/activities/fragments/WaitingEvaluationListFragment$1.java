/*
 * Pull-to-refresh handler for the waiting-evaluation list: a pull is allowed only when the check
 * accepts the fragment's list view, and each refresh that starts makes the presenter reset.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class WaitingEvaluationListFragment$1 implements PtrHandler {
    final WaitingEvaluationListFragment fragment;

    WaitingEvaluationListFragment$1(WaitingEvaluationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The fragment's list is passed instead of the content view, so the check is made against
        // the list rather than the view supplied by the frame.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.mWaitingEvaluationList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.mPresenter.reset();
    }
}
