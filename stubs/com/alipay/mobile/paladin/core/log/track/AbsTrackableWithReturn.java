/* Stand-in for the Paladin game engine's tracked call that returns: it also keeps how long it took. */
package com.alipay.mobile.paladin.core.log.track;

public abstract class AbsTrackableWithReturn extends AbsTrackable {

    public long cost;

    /** Records the time from the start to the given end time, in milliseconds. */
    public void timeCost(long endTime) {
        cost = endTime - timestamp;
    }
}
