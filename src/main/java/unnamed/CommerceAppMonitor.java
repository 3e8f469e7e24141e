/*
 * Counts ad clicks and exposures as AppMonitor alarm events under one module. The first
 * commitAdsEvent call registers four event points. If a registration throws, isInit stays false,
 * so the next commit tries again. Each commit goes through Alarm.commitSuccess with the content id
 * as its argument.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.milavan.log.MilavanLog;

/**
 * 广告点击/曝光事件监控
 */
public class CommerceAppMonitor {

    private static final String MONITOR_MODULE = "milavan_commerce";

    private static final String GUESS_LIKE_ADS_CLICK = "guess_like_ads_click";

    private static final String GUESS_LIKE_ADS_EXPOSE = "guess_like_ads_expose";

    private static final String LAUNCHER_ADS_CLICK = "launcher_ads_click";

    private static final String LAUNCHER_ADS_EXPOSE = "launcher_ads_expose";

    /**
     * Set only after all four registrations return without throwing.
     */
    private static boolean isInit = false;

    private static void init() {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            // Both sets are created with no arguments and shared by every registration.
            MeasureSet measureSet = MeasureSet.create();
            AppMonitor.register(MONITOR_MODULE, GUESS_LIKE_ADS_CLICK, measureSet, dimensionSet);
            AppMonitor.register(MONITOR_MODULE, GUESS_LIKE_ADS_EXPOSE, measureSet, dimensionSet);

            AppMonitor.register(MONITOR_MODULE, LAUNCHER_ADS_CLICK, measureSet, dimensionSet);
            AppMonitor.register(MONITOR_MODULE, LAUNCHER_ADS_EXPOSE, measureSet, dimensionSet);
            isInit = true;
        } catch (Throwable e) {
            MilavanLog.e("CommerceAppMonitor", e.getMessage());
            isInit = false;
        }
    }


    /**
     * @param adsType 0 猜你喜欢点击；1 猜你喜欢曝光；2 启动页广告点击；3 启动页广告曝光
     */
    public static void commitAdsEvent(int adsType, String contentId) {
        // The commit below still runs after a failed init, and any exception it throws is caught
        // and logged.
        if (!isInit) {
            init();
        }
        try {
            // Maps adsType to an event point, e.g. 2 commits launcher_ads_click. Any value outside
            // 0 to 3 matches no case and commits nothing.
            switch (adsType) {
                case 0:
                    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, GUESS_LIKE_ADS_CLICK, contentId);
                    break;
                case 1:
                    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, GUESS_LIKE_ADS_EXPOSE, contentId);
                    break;

                case 2:
                    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, LAUNCHER_ADS_CLICK, contentId);
                    break;

                case 3:
                    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, LAUNCHER_ADS_EXPOSE, contentId);
                    break;
            }
        } catch (Throwable e) {
            MilavanLog.e("CommerceAppMonitor", e.getMessage());
        }
    }
}
