package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.ariver.app.api.Page;

/**
 * The mini-app render's web view: a WindVane web view made for a page, or ahead of any page as a
 * preloaded view (then its page is null).
 */
public class WMLTRWebView extends WVUCWebView {

    private final Page page;

    public WMLTRWebView(Context context, Page page) {
        super(context);
        this.page = page;
    }

    public boolean isPreload() {
        return page == null;
    }
}
