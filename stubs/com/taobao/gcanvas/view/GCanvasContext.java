/* Stand-in for the GCanvas renderer's drawing context of one native view: keeps the draw commands
 * sent to it (no native renderer draws them here) and whether the surface is ready. */
package com.taobao.gcanvas.view;

public class GCanvasContext {

    private long nativeView;
    private volatile boolean ready;
    private String lastCommand;
    private int swapCount;

    public GCanvasContext(long nativeView) {
        this.nativeView = nativeView;
    }

    public synchronized void setCommandAndSwap(String command) {
        if (nativeView == 0) return;
        lastCommand = command;
        swapCount++;
    }

    public synchronized void flushCommandAndSwap() {
        if (nativeView == 0) return;
        swapCount++;
    }

    public synchronized String getLastCommand() {
        return lastCommand;
    }

    public synchronized int getSwapCount() {
        return swapCount;
    }

    public void setReadyFlag(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized void detach() {
        nativeView = 0;
        ready = false;
    }
}
