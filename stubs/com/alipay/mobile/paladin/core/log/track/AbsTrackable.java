/* Stand-in for the Paladin game engine's tracked item: its name, when it started, whether it is still
 * kept for tracking and why. */
package com.alipay.mobile.paladin.core.log.track;

public abstract class AbsTrackable {

    public String name;

    public String reason;

    public boolean keep;

    public long timestamp = System.currentTimeMillis();

    public abstract String toStringInfo();
}
