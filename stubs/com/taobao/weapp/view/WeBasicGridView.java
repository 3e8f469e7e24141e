/* Stand-in for the WeApp engine's grid view: a GridView that may be set not to scroll (it then shows all its
 * rows) and whether it asks for a next page at its end. */
package com.taobao.weapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WeBasicGridView extends GridView {

    private boolean unScroll;
    private boolean needNextPage;

    public WeBasicGridView(Context context) {
        this(context, null);
    }

    public WeBasicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUnScroll() {
        return unScroll;
    }

    public void setUnScroll(boolean unScroll) {
        this.unScroll = unScroll;
    }

    public boolean isNeedNextPage() {
        return needNextPage;
    }

    public void setNeedNextPage(boolean needNextPage) {
        this.needNextPage = needNextPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (unScroll) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
