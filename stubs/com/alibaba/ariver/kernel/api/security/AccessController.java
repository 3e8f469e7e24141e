/* Stand-in for the mini-app kernel's access controller type: whether a node may use a permission. */
package com.alibaba.ariver.kernel.api.security;

import com.alibaba.ariver.kernel.api.node.Node;

public interface AccessController {
    boolean hasPermission(Node node, Permission permission);
}
