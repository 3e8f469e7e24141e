/*
 * Reports download progress as two final long values, the done size and the increment size, and
 * always marks itself successful.
 */
package com.milavan.wireless.eventbus.event;

import com.pnf.dex2jar0;

public class DownSizeEvent extends BaseEvent {
    private final long doneSize;
    private final long incrementSize;

    public DownSizeEvent(long doneSize, long incrementSize) {
        // The success flag is fixed to true, so this event has no failure form.
        super(true);
        this.doneSize = doneSize;
        this.incrementSize = incrementSize;
    }

    public long getDoneSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return doneSize;
    }

    public long getIncrementSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return incrementSize;
    }
}
