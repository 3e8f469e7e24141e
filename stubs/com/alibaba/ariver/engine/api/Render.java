/* Stand-in for the mini-app kernel's render: what shows one page (a web view or an engine surface). */
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface Render {

    /** The page node this render shows. */
    Node getPage();
}
