/*
 * Pull-to-refresh handler for the order list. A pull is allowed only when the activity's list can
 * be pulled down under the default check, and starting a refresh asks the presenter to reset.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class SendNoPaymentActivity$1 implements PtrHandler {

    final SendNoPaymentActivity activity;

    SendNoPaymentActivity$1(SendNoPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses the activity's listView instead of the content view the frame passes in,
        // so it depends on the list's scroll position.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.mPresenter.reset();
    }
}
