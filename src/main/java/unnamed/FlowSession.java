package unnamed;

import com.milavan.wireless.components.log.pegasus.FlowIdManager;

/**
 * The page flow id holder (FlowIdManager) under the name the send and cabinet screens use to pass
 * the flow on to the next page.
 */
public class FlowSession {

    public static FlowIdManager getInstance() {
        return FlowIdManager.getInstance();
    }
}
