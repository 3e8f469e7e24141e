// Stand-in for the image loader's (Phenix) ticket: the handle of one load, which can cancel it.
package com.taobao.phenix.intf;

public class PhenixTicket {
    private final String url;
    private volatile boolean cancelled;
    private volatile boolean done;

    public PhenixTicket(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Stops the load: no listener is called after this. */
    public boolean cancel() {
        boolean wasRunning = !done && !cancelled;
        cancelled = true;
        return wasRunning;
    }

    /** cancel under the short name part of the app calls. */
    public boolean b() {
        return cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    void setDone() {
        done = true;
    }
}
