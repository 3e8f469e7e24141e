/* Stand-in for the mini-app kit's page monitor, served through RVProxy: no monitor server here, so
 * the default keeps which page is showing and the stage timings it is given, and logs them. */
package com.alibaba.triver.kit.api.proxy;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.HashMap;
import java.util.Map;

@DefaultImpl("com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy$Kept")
public interface ITriverMonitorProxy extends Proxiable {

    void pageAppear(Page page);

    void pageDisappear(Page page);

    void addStagePerformance(App app, String stage, long time);

    class Kept implements ITriverMonitorProxy {
        public Page showing;
        public final Map<String, Long> stages = new HashMap<String, Long>();

        @Override
        public void pageAppear(Page page) {
            showing = page;
            Log.d("TriverMonitor", "appear " + page);
        }

        @Override
        public void pageDisappear(Page page) {
            if (showing == page) {
                showing = null;
            }
            Log.d("TriverMonitor", "disappear " + page);
        }

        @Override
        public void addStagePerformance(App app, String stage, long time) {
            stages.put((app != null ? app.getAppId() : "") + ":" + stage, time);
        }
    }
}
