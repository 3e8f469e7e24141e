/* Stand-in for the mini-app kit's app loading proxy type, served through RVProxy (the app registers
 * its own): the loading and error views shown over an app's container while it loads. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;
import com.alibaba.triver.kit.api.model.ErrorInfo;

public interface IAppLoadProxy extends Proxiable {
    void showAppLoading(View containerView, TinyApp app, EntryInfo entryInfo);

    void updateAppInfo(View containerView, EntryInfo entryInfo);

    void hideAppLoading(View containerView);

    void onRenderSuccess(View containerView);

    boolean isShowLoading(View containerView);

    void onAppLoadError(View containerView, TinyApp app, ErrorInfo errorInfo);

    boolean isShowError(View containerView);

    void removeAppLoadError(View containerView, TinyApp app);

    View getErrorView(Context context, Page page, ErrorInfo errorInfo);
}
