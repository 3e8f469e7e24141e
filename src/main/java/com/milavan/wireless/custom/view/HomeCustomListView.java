/*
 * A ListView that measures tall enough to show all of its rows, for placing inside a scrolling
 * parent. Its height is measured against a very large AT_MOST bound, so it reports its full
 * content height.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HomeCustomListView extends ListView {

    public HomeCustomListView(Context context) {
        super(context);
    }

    public HomeCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeCustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits. The shifted value fits in the size bits without spilling into the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
