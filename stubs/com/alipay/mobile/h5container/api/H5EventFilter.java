/* Stand-in for the H5 container's event filter: the actions a plug-in asks to receive. */
package com.alipay.mobile.h5container.api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class H5EventFilter {

    private final Set<String> actions = new CopyOnWriteArraySet<>();

    public void addAction(String action) {
        if (action != null) actions.add(action);
    }

    public boolean hasAction(String action) {
        return action != null && actions.contains(action);
    }
}
