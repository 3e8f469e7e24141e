/* Stand-in for the mini-app kernel's JS API call counter interface (the tree's RVJSApiCounterImpl implements it). */
package com.alibaba.ariver.app.api.monitor.jsapi;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVJSApiCounter extends Proxiable {

    void clear();

    void add();

    int getCount();
}
