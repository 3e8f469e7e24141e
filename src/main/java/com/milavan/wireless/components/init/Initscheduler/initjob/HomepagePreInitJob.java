/*
 * Asks the component registered as "PackageListJsManagerComponent" to run its
 * "preLoadPackageListData" action. If the builder yields no action, it logs an error, which the
 * log message treats as the component not being registered.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;

public class HomepagePreInitJob implements IInitJob {

    @Override
    public void execute(String pkgName) {
        ComponentAction action = ComponentAction.Companion.obtainBuilder("PackageListJsManagerComponent")
                .setActionName("preLoadPackageListData").build();
        if (action != null) {
            action.doAction();
        }else{
            MilavanLog.e("INIT_SCHEDULER", "HomepagePreInitJob register Plugins error component not found!!");
        }
    }
}
