/* Stand-in for the mini-app kernel's executor kinds, on which an action may ask to run. */
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    SYNC, UI, URGENT_DISPLAY, URGENT, NORMAL, IO, NETWORK, IDLE
}
