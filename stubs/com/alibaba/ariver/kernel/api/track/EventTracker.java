/* Stand-in for the mini-app kernel's event tracker, served through RVProxy: no tracking server here,
 * so the default one logs each event. */
package com.alibaba.ariver.kernel.api.track;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.kernel.api.track.LogEventTracker")
public interface EventTracker extends Proxiable {

    void event(Node node, Event event);
}
