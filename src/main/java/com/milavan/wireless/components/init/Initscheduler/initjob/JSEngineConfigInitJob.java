/*
 * Calls JSBridgeBifrostUtils' application-init reset; the process name passed in is ignored, so
 * every process runs the same reset.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

public class JSEngineConfigInitJob implements IInitJob{
    @Override
    public void execute(String processName) {
        JSBridgeBifrostUtils.resetWhenAppApplicationInit();
    }
}
