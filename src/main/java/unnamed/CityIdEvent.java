package unnamed;

import com.milavan.wireless.homepage.rpc.entity.CityIdEntity;

/**
 * The cityId is a public field that the poster fills in after construction. isSticky is passed
 * straight to BaseEvent.
 */
public class CityIdEvent extends BaseEvent {

    public CityIdEntity cityId;

    /** The city as the division service answers it (its id in result). */
    public com.milavan.wireless.homepage.data.api.entity.CityIdEntity cityIdEntity;

    public CityIdEvent(boolean isSticky) {
        super(isSticky);
    }
}
