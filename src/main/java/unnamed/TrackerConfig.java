package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * The React Native page's load-time stat (module Page_guoguo_rn, point rn_load_time): its
 * dimensions (page URL, network, load type) and its measure (cost in ms), registered once.
 */
public class TrackerConfig {
    public static final String MONITOR_MODULE = "Page_guoguo_rn";
    public static final String MONITOR_POINT = "rn_load_time";
    public static final String via_RN_URL = "rnUrl";
    public static final String via_NET_TYPE = "netType";
    public static final String via_LOAD_TYPE = "loadType";
    public static final String via_COST = "cost";

    private static final TrackerConfig INSTANCE = new TrackerConfig();
    private boolean registered;

    public static TrackerConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (registered) {
            return;
        }
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(via_RN_URL);
        dimensionSet.addDimension(via_NET_TYPE);
        dimensionSet.addDimension(via_LOAD_TYPE);
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure(via_COST, 0.0));
        AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        registered = true;
    }
}
