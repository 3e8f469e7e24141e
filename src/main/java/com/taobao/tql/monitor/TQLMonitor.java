/*
 * Static helpers that pass TQL outcome and timing data to AppMonitor under the module name "ACDS".
 * A static initializer hands AppMonitor a "cost" point built from the dimensions type and ds and
 * the measures tot, spl, mer, syn and net. monitorTQLStat reports under the same module and point
 * name, so its value sets use those names.
 */
package com.taobao.tql.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class TQLMonitor {

    static final String MODULE = "ACDS";

    static {
        DimensionSet dimensionSet = DimensionSet.a().a("type").a("ds");
        MeasureSet measureSet = MeasureSet.a().a("tot").a("spl").a("mer").a("syn").a("net");
        AppMonitor.a(MODULE, "cost", measureSet ,dimensionSet);
    }

    /**
     * 报告TQL执行成功
     * */
    public static void addSuccessTrack(final TQLAlarmType perfType)
    {
        AppMonitor.a at = null;
        at.a(MODULE, String.valueOf(perfType.eventType), "");
    }

    /**
     * 报告TQL执行失败
     * */
    public static void addFailTrack(final TQLAlarmType perfType,String ds_name,String faliedReason)
    {
        AppMonitor.a at = null;
        at.a(MODULE, String.valueOf(perfType.eventType), "", ds_name,faliedReason);
    }

    /**
     * 报告TQL执行性能指标，格式：各阶段固定，每个dsName为各自变量标记
     * @param sps
     *      dsName字段
     * @param mvs
     *      tot/spl/mer/syn/net字段值
     * */
    public static void monitorTQLStat(DimensionValueSet sps, MeasureValueSet mvs)
    {
        AppMonitor.d.a(MODULE, "cost",sps,mvs);
    }

    public static void monitorUndegree(String dsfield,String value)
    {
        AppMonitor.b.a(MODULE, dsfield, value, 1.0);
    }
}
