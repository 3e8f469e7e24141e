package com.milavan.commonlibrary.js.pickup;

/**
 * The pick-up page's version switch, one instance for the whole app (read under the names INSTANCE,
 * config and instance): the V3 page is on until a V3 answer comes back downgraded.
 */
public class PickUpConfig {

    public static final PickUpConfig INSTANCE = new PickUpConfig();
    public static final PickUpConfig config = INSTANCE;
    public static final PickUpConfig instance = INSTANCE;

    private volatile boolean downgrade;

    private PickUpConfig() {
    }

    public void setDowngrade(boolean downgrade) {
        this.downgrade = downgrade;
    }

    public boolean getPickUpV3Switch() {
        return !downgrade;
    }
}
