package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The monitor values a mini-app page adds to its own performance record: dimension values and
 * measure values, by name.
 */
public class MonitorExtra {

    public final Map<String, String> dimensionValues = new HashMap<String, String>();

    public final Map<String, String> measureValues = new HashMap<String, String>();
}
