/* Stand-in for the mini-app kernel's back-press outcome: whether the back was handled. */
package com.alibaba.ariver.engine.api.bridge.model;

public interface GoBackCallback {
    void afterProcess(boolean handled);
}
