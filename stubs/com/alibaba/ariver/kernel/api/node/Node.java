/* Stand-in for the mini-app kernel (a host program): a node of its page tree (app, page). */
package com.alibaba.ariver.kernel.api.node;

public interface Node {
}
