/* Stand-in for the mini-app kernel's embedded-view callback type: the page's answer to an event the view sent. */
package com.alibaba.ariver.engine.api.embedview;

import com.alibaba.fastjson.JSONObject;

public interface IEmbedCallback {
    void onResponse(JSONObject data);
}
