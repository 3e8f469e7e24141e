package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * The refresh header of a tool mini app's page.
 */
public class ToolsRefreshHeader extends TriverRefreshHeader {

    public ToolsRefreshHeader(Context context) {
        super(context);
    }
}
