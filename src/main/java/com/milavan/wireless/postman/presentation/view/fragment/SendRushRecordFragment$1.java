/*
 * Pull-to-refresh handler for the record list. A pull may start only when the list can be pulled
 * down, and starting a refresh resets the presenter.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class SendRushRecordFragment$1 implements PtrHandler {
    final SendRushRecordFragment fragment;

     SendRushRecordFragment$1(SendRushRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The record list is checked instead of the content view passed in, so the list's scroll
        // position decides whether the gesture begins.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.mReservationRecordLV, header);
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.mPresenter.reset();
    }
}
