// Stand-in for DinamicX (template renderer): the list view that a scroller node shows.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DXNativeRecyclerView extends RecyclerView {
    public DXNativeRecyclerView(Context context) {
        super(context);
    }

    public DXNativeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
