/* Stand-in for the mini-app kernel's message to a render: the action and its JSON parameters. */
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public class RenderCallContext {

    private final String action;
    private final JSONObject param;

    public RenderCallContext(String action, JSONObject param) {
        this.action = action;
        this.param = param;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }
}
