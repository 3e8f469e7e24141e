/*
 * A placeholder list item backed by a bare wrap_content View with no content.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class LogisticDetailEmptyViewItem extends AbsLogisticListViewItem{
    private Context mContext;
    public LogisticDetailEmptyViewItem(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        // The View has no children and no drawable, so wrap_content measures it at zero size.
        View view = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setData(Map<String, Object> data) {
    }

    @Override
    public Object getData() {
        return null;
    }
}
