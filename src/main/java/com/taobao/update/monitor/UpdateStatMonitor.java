/*
 * Reports one UpdateAlarmData per call to AppMonitor, with its descriptive fields as dimensions
 * and its elapsed time as the only measure. The static block passes that same dimension and
 * measure list for both "apefficiency" and "ddefficiency" under "update".
 */
package com.taobao.update.monitor;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.update.utils.UpdateUtils;

public class UpdateStatMonitor {

    static {
        DimensionSet dimens =  DimensionSet.a()
                .a("fromVersion")
                .a("toVersion")
                .a("stage")
                .a("success")
                .a("error_code")
                .a("error_msg")
                .a("url")
                .a("disk_size");

        MeasureSet measures = MeasureSet.a()
                .a("elapsed_time");

        AppMonitor.a("update", "apefficiency", measures, dimens);
        AppMonitor.a("update", "ddefficiency", measures, dimens);

    }

    /**
     * moduleName goes in the position where the static block uses apefficiency or ddefficiency. A
     * null record sends nothing.
     */
    public static void reportStat(String moduleName,UpdateAlarmData data){
        if(data != null){
            DimensionValueSet dimens = DimensionValueSet.a()
                    .a("fromVersion", TextUtils.isEmpty(data.fromVersion)?UpdateUtils.getVersionName():data.fromVersion)
                    .a("toVersion", data.toVersion)
                    .a("stage", data.stage)
                    .a("success", data.success?"true":"false")
                    .a("error_code", data.errorCode)
                    .a("error_msg", data.errorMsg)
                    .a("url", data.url)
                    .a("disk_size", data.diskSize);
            MeasureValueSet measures = MeasureValueSet.a()
                    .a("elapsed_time", data.elapsedTime);

            AppMonitor.Stat.a("update", moduleName, dimens, measures);
        }
    }
}
