package unnamed;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;

/**
 * The extra hybrid managers that the pickup page's JS bridge takes in besides its own; none is
 * registered in this build, so both stay null.
 */
public class BifrostHybridHolder {
    public static final BifrostHybridHolder instance = new BifrostHybridHolder();

    private BifrostHybridManager manager;
    private BifrostHybridManager extraManager;

    public BifrostHybridManager getManager() {
        return manager;
    }

    public static BifrostHybridManager getHybridManager() {
        return instance.manager;
    }

    public static BifrostHybridManager getExtraHybridManager() {
        return instance.extraManager;
    }
}
