/* Stand-in for the mPaaS mini-app kernel (a host program): a page render backed by a web view; nothing renders here. */
package com.mpaas.mriver.engine;

import com.alibaba.ariver.engine.api.Render;

public interface MRRender extends Render {
    MRWebView getWebView();
}
