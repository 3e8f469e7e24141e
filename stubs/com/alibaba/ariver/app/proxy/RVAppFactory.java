/* Stand-in for the mini-app kernel (a host program): makes the app node of a started mini app. */
package com.alibaba.ariver.app.proxy;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVAppFactory extends Proxiable {
    AppNode createApp();
}
