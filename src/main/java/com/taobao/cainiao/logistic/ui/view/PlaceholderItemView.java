/*
 * Supplies a list item with no content: createView returns a bare wrap-content View and setData
 * ignores its input, so the item only takes up a position in the list.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 占位item
 *
 */

public class PlaceholderItemView extends ListItemBase {

    private Context mContext;

    public PlaceholderItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View createView() {
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Map<String, Object> data) {
    }
}
