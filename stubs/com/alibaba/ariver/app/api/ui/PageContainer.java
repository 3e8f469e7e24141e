/* Stand-in for the mini-app kernel's page container type: the view a page's render view goes into. */
package com.alibaba.ariver.app.api.ui;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;

public interface PageContainer {
    void attachPage(Page page);

    void addRenderView(View renderView);

    ViewGroup getView();
}
