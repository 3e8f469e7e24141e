/*
 * Mutable map from routing id type to id string; setting a type again overwrites its id, and an
 * unset type returns null.
 */
package unnamed;

import com.milavan.wireless.abtest.experiment.entity.RoutingIdTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class RoutingIdHolder {

    private Map<RoutingIdTypeEnum, String> routingIds = new HashMap<>();

    public void setRoutingId(RoutingIdTypeEnum type, String id) {
        routingIds.put(type, id);
    }
    public String getRoutingId(RoutingIdTypeEnum type) {
        return routingIds.get(type);
    }


}
