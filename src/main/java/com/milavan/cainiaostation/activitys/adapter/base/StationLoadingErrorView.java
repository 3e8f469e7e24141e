package com.milavan.cainiaostation.activitys.adapter.base;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.widget.view.LoadingErrorView;

/**
 * The station lists' "load failed" row (the root of st_adapter_error_item): a tap asks the list to
 * load again, as the app's LoadingErrorView does.
 */
public class StationLoadingErrorView extends LoadingErrorView {

    public StationLoadingErrorView(Context context) {
        super(context);
    }

    public StationLoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
