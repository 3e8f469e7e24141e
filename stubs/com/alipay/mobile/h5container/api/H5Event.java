/* Stand-in for the H5 container's event type (the H5 container is a host that is absent here): the
 * action a page called and its JSON parameters. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Event {
    String getAction();

    JSONObject getParam();
}
