/*
 * Wraps a map from string keys to lists of longs in one object.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class LongListMapHolder {
    public Map<String,List<Long>> longListMap;
}
