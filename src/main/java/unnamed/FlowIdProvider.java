package unnamed;

import com.milavan.wireless.components.log.pegasus.FlowIdManager;

/**
 * The page flow id holder (FlowIdManager) under the name the pegasus log uses to read it.
 */
public class FlowIdProvider {

    public static FlowIdManager getInstance() {
        return FlowIdManager.getInstance();
    }
}
