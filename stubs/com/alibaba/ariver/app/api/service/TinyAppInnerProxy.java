/* Stand-in for the mini-app kernel's proxy (a host program's hook the app supplies): whether a mini
 * app is one of the app's own (inner) apps, and whether a page's embedded web view is barred from
 * inner-app rights. */
package com.alibaba.ariver.app.api.service;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

public interface TinyAppInnerProxy {
    boolean isInner(App app);

    boolean isEmbedWebViewInnerAppBlack(Page page);
}
