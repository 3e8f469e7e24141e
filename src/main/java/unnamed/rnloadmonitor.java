/*
 * Registers one AppMonitor performance metric, a single measure described by three dimensions,
 * under fixed module and monitor-point names. getInstance lazily creates the shared object.
 * registerMeasures then performs the registration once and sets registered, so later calls on that
 * instance return at once.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.android.alibaba.ip.runtime.IpChange;

public class rnloadmonitor {

    public static transient volatile IpChange $ipChange;

    private boolean registered = false;
    public static rnloadmonitor instance;

    //维度字段
    public static String PAGE_URL = "pageURL";
    public static String NET_ENV = "netEnv";
    public static String LOAD_TYPE = "loadType";

    //性能监控点字段
    public static String RN_LOAD_TIME_MEASURE = "rn_load_time_measure";

    public static rnloadmonitor getInstance() {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange passes this instanceof test, so the call goes to ipc$dispatch and
        // the code below is skipped.
        if (ipChange instanceof IpChange) {
            return (rnloadmonitor) ipChange.ipc$dispatch("a98a4802", new Object[0]);
        }
        if (null == instance) {
            instance = new rnloadmonitor();
        }
        return instance;
    }

    public void registerMeasures() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c177c695", new Object[]{this});
            return;
        }
        // This early return stops a second call from rebuilding the sets and calling
        // AppMonitor.register again.
        if (registered) {
            return;
        }
        //维度集合
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(PAGE_URL);
        dimensionSet.addDimension(NET_ENV);
        dimensionSet.addDimension(LOAD_TYPE);

        //性能指标集合
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure(RN_LOAD_TIME_MEASURE, (double) 0));

        //注册维度和指标
        AppMonitor.register("Page_guoguo_rn", "rn_load_time", measureSet, dimensionSet);
        registered = true;
    }
}
