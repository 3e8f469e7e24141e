// Stand-in for the split-install SDK (com.alibaba.android.split): the manager, holding the listener
// that is told of each session state.
package com.alibaba.android.split.core.splitinstall;

import com.alibaba.android.split.core.listener.StateUpdateListener;

public class SplitInstallManagerImpl implements SplitInstallManager {
    private final StateUpdateListener listener;

    public SplitInstallManagerImpl(StateUpdateListener listener) {
        this.listener = listener;
    }

    public StateUpdateListener getListener() {
        return listener;
    }
}
