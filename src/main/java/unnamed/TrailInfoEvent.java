package unnamed;

import java.util.List;

/**
 * EventBus event of the courier map: the latest trail points, each naming the order it belongs to.
 */
public class TrailInfoEvent {

    public List<CourierTrailInfo> trailInfos;

    public TrailInfoEvent(List<CourierTrailInfo> trailInfos) {
        this.trailInfos = trailInfos;
    }
}
