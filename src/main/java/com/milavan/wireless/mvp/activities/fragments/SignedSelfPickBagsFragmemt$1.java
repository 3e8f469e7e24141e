/*
 * Handles pull-to-refresh for the signed self-pick bags list: it decides whether a pull may start
 * and, when refresh begins, either ends it at once or restarts loading. It reads and drives the
 * fragment's package-visible list, adapter and presenter fields directly.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class SignedSelfPickBagsFragmemt$1 implements PtrHandler {
    final SignedSelfPickBagsFragmemt fragment;

    SignedSelfPickBagsFragmemt$1(SignedSelfPickBagsFragmemt paramSignedSelfPickBagsFragmemt) {
        this.fragment = paramSignedSelfPickBagsFragmemt;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView1, View paramView2) {
        // The fragment's list is checked in place of the content view passed in, so the pull
        // decision follows that list.
        return PtrDefaultHandler.checkContentCanBePulledDown(paramPtrFrameLayout, this.fragment.listView, paramView2);
    }

    public void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout) {
        // A single item of view type 0 means there is nothing to refresh
        if ((this.fragment.adapter.getCount() == 1) && (this.fragment.adapter.getItemViewType(0) == 0)) {
            this.fragment.pullRefreshComplete();
        } else {
            // Resetting the presenter restarts loading; the buttons stay disabled until
            // pullRefreshComplete re-enables them.
            this.fragment.mSignedSelfPickBagsPresenter.reset();
            this.fragment.adapter.setButtonStat(false);
        }
    }
}
