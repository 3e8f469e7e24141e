/* Stand-in for the mini-app kernel's resource request: the URL asked for, the URL it came from and
 * the node asking. */
package com.alibaba.ariver.engine.api.extensions.resources.model;

import android.net.Uri;

import com.alibaba.ariver.kernel.api.node.Node;

public class ResourceLoadContext {

    public Uri uri;
    public String originUrl;
    public Node sourceNode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ResourceLoadContext context = new ResourceLoadContext();

        public Builder uri(Uri uri) {
            context.uri = uri;
            return this;
        }

        public Builder originUrl(String originUrl) {
            context.originUrl = originUrl;
            return this;
        }

        public Builder sourceNode(Node sourceNode) {
            context.sourceNode = sourceNode;
            return this;
        }

        public ResourceLoadContext build() {
            return context;
        }
    }
}
