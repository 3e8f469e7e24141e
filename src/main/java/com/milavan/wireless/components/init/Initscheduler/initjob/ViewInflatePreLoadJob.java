/*
 * Starts view inflation preloading at startup by running the "preload" action of the
 * "ViewInflatePreLoadComponent" component, gated by a cached remote config value.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

public class ViewInflatePreLoadJob implements IInitJob {
    private static final String TAG = "ViewInflatePreLoadJob";

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Preloading runs only while the home/view_inflate_preload config is empty or absent
            // (the default is ""); any non-empty value, such as "false", skips it.
            if (TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "view_inflate_preload", ""))) {
                ComponentAction build = ComponentAction.Companion.obtainBuilder("ViewInflatePreLoadComponent").setActionName("preload").build();
                // A null action means the component was not found; this is logged and the job
                // returns normally.
                if (build != null) {
                    build.doAction();
                } else {
                    MilavanLog.e("INIT_SCHEDULER", "ViewInflatePreLoadJob register Plugins error component not found!!");
                }
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }
}
