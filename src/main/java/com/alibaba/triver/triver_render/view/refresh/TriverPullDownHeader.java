package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The header of a page that may be pulled down without refreshing it (the page only hears the pull).
 */
public class TriverPullDownHeader extends TriverRefreshHeader {

    public TriverPullDownHeader(Context context) {
        super(context);
    }
}
