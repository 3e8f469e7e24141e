/* Stand-in for the mini-app kernel's call to the native side: the API name, its JSON parameters, the
 * call id, the render and node it came from, and where it was sent from. */
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

public class NativeCallContext {

    private final String name;
    private final JSONObject params;
    private final String id;
    private final Render render;
    private final Node node;
    private final String source;

    private NativeCallContext(Builder builder) {
        this.name = builder.name;
        this.params = builder.params;
        this.id = builder.id;
        this.render = builder.render;
        this.node = builder.node;
        this.source = builder.source;
    }

    public static Builder newBuilder(String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getId() {
        return id;
    }

    public Render getRender() {
        return render;
    }

    public Node getNode() {
        return node;
    }

    public String getSource() {
        return source;
    }

    public static class Builder {
        public String name;
        public JSONObject params;
        public String id;
        public Render render;
        public Node node;
        public String source = "fromRender";

        Builder(String name) {
            this.name = name;
        }

        public NativeCallContext build() {
            return new NativeCallContext(this);
        }
    }
}
