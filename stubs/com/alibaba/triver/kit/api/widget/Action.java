/* Stand-in for the mini-app kit's title bar action: one element of a title bar (back, close, name,
 * menu...), with the page it belongs to, where the bar placed it (gravity: 0 left, 1 right, 2 centre,
 * 3 bottom) and the bar's style ("dark" text or light). A subclass makes its view in getView,
 * b or inflateView, and takes its page in bindPage, a, attachPage or setPage (the kit's versions
 * name these differently; each form hands on to the next). */
package com.alibaba.triver.kit.api.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.api.Page;

public abstract class Action {

    protected Page mPage;
    protected String mStyle;
    public int gravity;

    public View getView(Context context) {
        return b(context);
    }

    public View b(Context context) {
        return inflateView(context);
    }

    public View inflateView(Context context) {
        return null;
    }

    /** The same as getView. */
    public View createView(Context context) {
        return getView(context);
    }

    public void bindPage(Page page) {
        a(page);
    }

    public void a(Page page) {
        attachPage(page);
    }

    public void attachPage(Page page) {
        setPage(page);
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

    public boolean aI(String style) {
        return isDarkStyle(style);
    }

    /** The bar was shown, hidden or destroyed. */
    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }
}
