/* Stand-in for the mini-app kernel's extension entry: an extension's bundle, class, the extension
 * point names it serves and the node type (App, Page) it is scoped to. */
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.node.Node;

import java.util.List;

public class ExtensionMetaInfo {
    public final String bundleName;
    public final String extensionClass;
    public final List<String> filter;
    public final Class<? extends Node> scope;

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> filter) {
        this(bundleName, extensionClass, filter, null);
    }

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> filter, Class<? extends Node> scope) {
        this.bundleName = bundleName;
        this.extensionClass = extensionClass;
        this.filter = filter;
        this.scope = scope;
    }
}
