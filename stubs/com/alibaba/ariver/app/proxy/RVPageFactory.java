/* Stand-in for the mini-app kernel (a host program): makes the page node of a mini app's page. */
package com.alibaba.ariver.app.proxy;

import android.os.Bundle;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVPageFactory extends Proxiable {
    PageNode createPage(App app, String pagePath, Bundle startParams, Bundle fullParam);
}
