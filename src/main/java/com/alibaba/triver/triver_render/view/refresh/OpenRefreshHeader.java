package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The refresh header of an open (third-party) mini app's page.
 */
public class OpenRefreshHeader extends TriverRefreshHeader {

    public OpenRefreshHeader(Context context) {
        super(context);
    }
}
