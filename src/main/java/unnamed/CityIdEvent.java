package unnamed;

import com.milavan.wireless.components.event.BaseEvent;
import com.milavan.wireless.homepage.rpc.entity.CityIdEntity;

/**
 * The cityId is a public field that the poster fills in after construction. isSticky is passed
 * straight to BaseEvent.
 */
public class CityIdEvent extends BaseEvent {

    public CityIdEntity cityId;

    public CityIdEvent(boolean isSticky) {
        super(isSticky);
    }
}
