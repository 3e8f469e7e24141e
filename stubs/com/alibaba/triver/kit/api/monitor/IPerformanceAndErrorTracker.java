/* Stand-in for the mini-app kit's performance tracker type, served through RVProxy: a stage of a
 * launch (render, worker, prefetch) and what happened in it; the default keeps it in the log (no
 * monitor server here). */
package com.alibaba.triver.kit.api.monitor;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker$LogTracker")
public interface IPerformanceAndErrorTracker extends Proxiable {

    void sendPerfStageLog(String stage, String message);

    class LogTracker implements IPerformanceAndErrorTracker {
        @Override
        public void sendPerfStageLog(String stage, String message) {
            android.util.Log.d("TriverPerf", stage + ": " + message);
        }
    }
}
