package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The mini-app container's load-more footer: a spinner at its top edge, shown while the page is
 * pushed up and while more is loading.
 */
public class WMLLoadMoreFooter extends LoadMoreFooter {

    private final ProgressBar progressBar;

    public WMLLoadMoreFooter(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.INVISIBLE);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = size / 3;
        addView(progressBar, params);
    }

    @Override
    protected void onStateChanged(LoadMoreState oldState, LoadMoreState newState) {
        progressBar.setVisibility(newState == LoadMoreState.NONE ? View.INVISIBLE : View.VISIBLE);
    }
}
