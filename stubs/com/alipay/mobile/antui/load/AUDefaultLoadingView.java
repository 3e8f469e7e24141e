/* Stand-in for the maker's UI kit loading view: an indeterminate spinner that runs between
 * startLoading and finishLoading. */
package com.alipay.mobile.antui.load;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AUDefaultLoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private boolean loading;

    public AUDefaultLoadingView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    public void finishLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
