/* Stand-in for the mini-app kernel's default event tracker: each event goes to the log. */
package com.alibaba.ariver.kernel.api.track;

import android.util.Log;

import com.alibaba.ariver.kernel.api.node.Node;

public class LogEventTracker implements EventTracker {

    @Override
    public void event(Node node, Event event) {
        Log.d("EventTracker", String.valueOf(event));
    }
}
