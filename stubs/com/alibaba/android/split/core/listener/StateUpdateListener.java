// Stand-in for the split-install SDK (com.alibaba.android.split): told of each new state of an
// install session.
package com.alibaba.android.split.core.listener;

public interface StateUpdateListener<StateT> {
    void onStateUpdate(StateT state);
}
