package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The page's refresh header: a spinner at its bottom edge that fades in as the page is pulled and
 * spins while the page refreshes, on a light background, or a dark one in the dark style.
 */
public class TriverRefreshHeader extends RefreshHeader {

    private final ProgressBar progressBar;

    public TriverRefreshHeader(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = size / 3;
        addView(progressBar, params);
        onStyleChanged(getStyle());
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

    @Override
    protected void onStyleChanged(RefreshHeaderStyle style) {
        setBackgroundColor(style == RefreshHeaderStyle.DARK ? Color.parseColor("#FF333333") : Color.parseColor("#FFF5F5F5"));
    }
}
