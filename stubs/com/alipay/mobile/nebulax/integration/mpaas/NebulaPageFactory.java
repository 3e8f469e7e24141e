/* Stand-in for the mini-app container's page factory: makes the page node of a mini app's page (the
 * app may give its own factory that adds to it). */
package com.alipay.mobile.nebulax.integration.mpaas;

import android.os.Bundle;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;

public class NebulaPageFactory implements com.alibaba.ariver.app.proxy.RVPageFactory {

    public PageNode createPage(App app, String pagePath, Bundle startParams, Bundle fullParam) {
        return new PageNode(app, pagePath, startParams, fullParam);
    }
}
