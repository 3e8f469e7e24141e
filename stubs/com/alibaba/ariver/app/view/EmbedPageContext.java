/* Stand-in for the mini-app kernel's embedded page context: a page shown inside a host screen's own
 * view (the subclass says which view and where render views go). */
package com.alibaba.ariver.app.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;

public abstract class EmbedPageContext implements PageContext {

    private final FragmentActivity activity;

    public EmbedPageContext(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public abstract void addRenderView(View content);

    public abstract void attachPage(Page page);

    public abstract ViewGroup getContentView();
}
