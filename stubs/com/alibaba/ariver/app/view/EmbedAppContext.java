/* Stand-in for the mini-app kernel's embedded app context: an app shown inside a host screen, whose
 * pages get the page context the subclass makes. */
package com.alibaba.ariver.app.view;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.api.App;

public abstract class EmbedAppContext extends BaseAppContext {

    private EmbedPageContext pageContext;

    public EmbedAppContext(App app, FragmentActivity activity) {
        super(app, activity);
    }

    protected abstract EmbedPageContext createPageContext();

    /** The page context the app's pages show in, made on first use. */
    public EmbedPageContext getPageContext() {
        if (pageContext == null) {
            pageContext = createPageContext();
        }
        return pageContext;
    }
}
