package com.taobao.cainiao.dynamic_logistic.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.cainiao.logistic.ui.view.ListItemBase;

import java.util.Map;

/**
 * The row the logistic detail list shows while the page's data loads: a progress spinner.
 */
public class LoadingTabView extends ListItemBase {

    public LoadingTabView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(mContext);
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Map<String, Object> data) {
    }
}
