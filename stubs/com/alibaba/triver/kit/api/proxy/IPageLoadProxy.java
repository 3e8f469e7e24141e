/* Stand-in for the mini-app kit's page loading proxy type, served through RVProxy (the app
 * registers its own): a page's title bar and its height, loading view and error view. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.widget.ILoadingView;

public interface IPageLoadProxy extends Proxiable {
    /** The title bar the app's pages show. */
    com.alibaba.triver.kit.api.widget.ITitleBar getTitleBar(Context context, TinyApp app);

    /** Binds the title bar to a page; answers the bar to show. */
    com.alibaba.triver.kit.api.widget.ITitleBar attachPage(com.alibaba.triver.kit.api.widget.ITitleBar titleBar, Page page);

    int getDefaultTitleBarHeight(Context context, TinyApp app);

    ILoadingView getLoadingView(Context context, Page page);

    View getErrorView(Context context, Page page, ErrorInfo errorInfo);
}
