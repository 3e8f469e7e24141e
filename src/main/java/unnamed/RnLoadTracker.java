/*
 * Registers a load-time measure with AppMonitor, with page URL, network and load-type dimensions,
 * through a lazily created shared instance. The reported flag limits registration to once per
 * instance, however often registerMeasures is called.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public class RnLoadTracker {
    static public String DIMENSION_PAGE_URL = "pageURL";
    static public String DIMENSION_NET_ENV = "netEnv";
    static public String DIMENSION_LOAD_TYPE = "loadType";
    static public String MEASURE_LOAD_TIME = "rn_load_time_measure";

    public static RnLoadTracker instance = null;

    public static RnLoadTracker getInstance(){
        if(instance == null) {
            instance = new RnLoadTracker();
        }
        return instance;
    }

    /**
     * Set only after register returns, so if register throws the flag stays false and the next
     * call tries again.
     */
    private boolean reported = false;
    public void registerMeasures(){
        if(!reported) {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DIMENSION_PAGE_URL);
            dimensionSet.addDimension(DIMENSION_NET_ENV);
            dimensionSet.addDimension(DIMENSION_LOAD_TYPE);
            MeasureSet multiMeasureSet = MeasureSet.create();
            multiMeasureSet.addMeasure(new Measure(MEASURE_LOAD_TIME, 0.0));
            AppMonitor.register("Page_guoguo_rn", "rn_load_time", multiMeasureSet, dimensionSet);
            reported = true;
        }
    }
}
