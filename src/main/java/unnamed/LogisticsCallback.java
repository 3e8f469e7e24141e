/*
 * Receives the logistics detail entries as a list of maps, empty when the lookup fails.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface LogisticsCallback {
    void onResult(List<Map> list);
}
