/* Stand-in for the virtual-thread runtime: no virtual threads run here, so each thread is its own. */
package com.taobao.android.virtual_thread;

public class VThread {

    public static Thread currentVirtualThread() {
        return Thread.currentThread();
    }
}
