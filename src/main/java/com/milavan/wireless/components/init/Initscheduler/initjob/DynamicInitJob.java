/*
 * Asks the component named DXComponent to run its init action during startup, logging an error
 * when it cannot be built.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;

/**
 * 动态模板引擎化初始化任务
 */
public class DynamicInitJob implements IInitJob {
    @Override
    public void execute(String group) {
        //动态模板引擎化，初始化
        ComponentAction componentAction = ComponentAction.Companion_2.obtainBuilder("DXComponent")
                .setActionName("init").build();
        // build returns null when the component is not found; the job then only logs and returns.
        if (componentAction != null) {
            componentAction.doAction();
        } else {
            MilavanLog.e("INIT_SCHEDULER", "DynamicInitJob init error component not found!!");
        }
    }
}
