/*
 * Reports the outcome of an Mtop response to CNMonitor as a success or a failure, always under
 * module CN_Mtop and point Mtop_Response. The single instance is built when InstanceHolder is
 * first loaded, which happens on the first getInstance call.
 */
package com.milavan.wireless.monitor.mtop;

import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.monitor.global.CNMonitor;

import java.util.HashMap;

public class DiagnoseMonitorEngine {

    private static final String MODULE_NAME = "CN_Mtop";

    private static final String POINT_NAME = "Mtop_Response";

    private DiagnoseMonitorEngine() {
    }

    public static DiagnoseMonitorEngine getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final DiagnoseMonitorEngine INSTANCE = new DiagnoseMonitorEngine();

        private InstanceHolder() {
        }

        public static DiagnoseMonitorEngine getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * 统计响应信息
     */
    public void reportResponse(HashMap<String, Object> params,
                               boolean isSuccess, String retCode, String retMsg) {
        if (isSuccess) {
            CNMonitor.getInstance().recordSuccess(MODULE_NAME, POINT_NAME, params);
        } else {
            // retCode and retMsg are passed through unchanged, so null values reach CNMonitor as
            // given.
            CNMonitor.getInstance().recordFailure(MODULE_NAME, POINT_NAME, retCode, retMsg, params);
        }
    }

    /**
     * 使用UT统计响应信息
     */
    public void reportResponseWithUT(HashMap<String, String> params, boolean isSuccess) {
        // The params go to UT before the success or failure record, and failures here carry an
        // empty code and message.
        MilavanUT.ctrlShowWithProperties(MODULE_NAME, POINT_NAME, params);
        if (isSuccess) {
            CNMonitor.getInstance().recordSuccess(MODULE_NAME, POINT_NAME, params);
        } else {
            CNMonitor.getInstance().recordFailure(MODULE_NAME, POINT_NAME, "", "", params);
        }
    }
}
