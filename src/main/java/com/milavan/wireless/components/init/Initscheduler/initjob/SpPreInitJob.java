/*
 * Warms up shared-preference files at startup by opening seven of them and reading one key from
 * each, then calls OrangeConfigCacheHelper.getInstance().
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.Context;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

public class SpPreInitJob implements IInitJob {

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads once from each preference file so that it is loaded ahead of its first real use
            Context instance = MilavanApplication.getInstance();
            // Mode 0 is Context.MODE_PRIVATE; the value read for "test" is discarded, because only
            // the loading matters.
            instance.getSharedPreferences("milavan_cdss.pre", 0).getString("test", "");
            instance.getSharedPreferences("dorado.schema", 0).getString("test", "");
            instance.getSharedPreferences("taobao_speed", 0).getString("test", "");
            instance.getSharedPreferences("apm", 0).getString("test", "");
            // The file name is built from the package name, so for a package a.b the file is
            // a.b.config.
            instance.getSharedPreferences(instance.getPackageName() + ".config", 0).getString("test", "");
            instance.getSharedPreferences("ut_setting", 0).getString("test", "");
            instance.getSharedPreferences("u4app_core", 0).getString("test", "");
            // The returned instance is not kept; only the call matters here.
            OrangeConfigCacheHelper.getInstance();
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }
}
