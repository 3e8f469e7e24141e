package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

/**
 * A pull-to-refresh header of a mini-app page, drawn in the page's style: the normal one on light
 * pages, the dark one on dark pages.
 */
public abstract class RefreshHeader extends com.taobao.windmill.bundle.container.widget.RefreshHeader {

    public enum RefreshHeaderStyle {
        NORMAL,
        DARK
    }

    private RefreshHeaderStyle style = RefreshHeaderStyle.NORMAL;

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeaderStyle getStyle() {
        return style;
    }

    public void setStyle(RefreshHeaderStyle style) {
        this.style = style == null ? RefreshHeaderStyle.NORMAL : style;
        onStyleChanged(this.style);
    }

    protected void onStyleChanged(RefreshHeaderStyle style) {
    }
}
