/* Stand-in for the mini-app kit's title bar action: one element of a title bar (back, close, name,
 * menu...), with the page it belongs to and the bar's style ("dark" text or light). A subclass makes
 * its view in getView or inflateView. */
package com.alibaba.triver.kit.api.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.api.Page;

public abstract class Action {

    protected Page mPage;
    protected String mStyle;

    public View getView(Context context) {
        return inflateView(context);
    }

    public View inflateView(Context context) {
        return null;
    }

    public void attachPage(Page page) {
        this.mPage = page;
    }

    public void setPage(Page page) {
        this.mPage = page;
    }

    public Page getPage() {
        return mPage;
    }

    public void setStyle(String style) {
        this.mStyle = style;
    }

    public boolean isDarkStyle(String style) {
        return "dark".equals(style);
    }
}
