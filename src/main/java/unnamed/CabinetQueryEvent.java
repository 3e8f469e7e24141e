package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetInfo;

import java.util.List;

/**
 * The answer of the cabinet query: the cabinets the sender used before and those nearby, with the
 * gateway's code and message.
 */
public class CabinetQueryEvent extends BaseEvent {
    public List<CabinetInfo> histories;
    public List<CabinetInfo> nearbies;

    public CabinetQueryEvent(boolean success) {
        super(success);
    }
}
