package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The mini-app container's refresh header: a spinner at its bottom edge that fades in as the page
 * is pulled and spins while the page refreshes. It has no second floor.
 */
public class WMLRefreshHeader extends RefreshHeader {

    private final ProgressBar progressBar;

    public WMLRefreshHeader(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = size / 3;
        addView(progressBar, params);
    }

    @Override
    protected void onStateChanged(RefreshState oldState, RefreshState newState) {
        progressBar.setVisibility(newState == RefreshState.NONE ? View.INVISIBLE : View.VISIBLE);
        if (newState == RefreshState.REFRESHING) {
            progressBar.setAlpha(1f);
        }
    }

    @Override
    public void setProgress(float progress) {
        progressBar.setAlpha(Math.max(0f, Math.min(1f, progress)));
    }

    @Override
    public View getSecondFloorView() {
        return null;
    }
}
