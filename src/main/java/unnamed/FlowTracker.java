package unnamed;

import com.milavan.wireless.components.log.pegasus.FlowIdManager;

/**
 * The page flow id holder (FlowIdManager) under the name the base activity uses to set it.
 */
public class FlowTracker {

    public static FlowIdManager getInstance() {
        return FlowIdManager.getInstance();
    }
}
