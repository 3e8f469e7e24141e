package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The "load failed" row of a list: a tap on it asks the list to load again.
 */
public class LoadingErrorView extends LinearLayout {

    /**
     * Told when the user taps the error row to retry.
     */
    public interface LoadRetry {
        void loadRetry(View v);
    }

    /** LoadRetry under the names other lists use. */
    public interface RetryListener extends LoadRetry {
    }

    public interface RetryCallback extends LoadRetry {
    }

    public interface RetryCallBack extends LoadRetry {
    }

    public interface Callback extends LoadRetry {
    }

    private LoadRetry callBack;

    public LoadingErrorView(Context context) {
        this(context, null);
    }

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.loadRetry(v);
                }
            }
        });
    }

    public void setCallBack(LoadRetry callBack) {
        this.callBack = callBack;
    }
}
