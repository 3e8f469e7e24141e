/*
 * Sends per-update timing to AppMonitor and forwards log lines to UpdateRuntime. At class load,
 * the static block passes the dimension name "version" and five measure names to AppMonitor under
 * "update" and "bundleupdate". reportTimeLine fills those same names from an UpdateTimeLine, whose
 * fields are stage timestamps.
 */
package com.taobao.update.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.update.framework.TaskContext;
import com.taobao.update.framework.UpdateRuntime;

import java.io.Serializable;

public class UpdateMonitor {
    static {
        DimensionSet dimens = DimensionSet.a()
                .a("version");
        MeasureSet measures = MeasureSet.a()
                .a("revupdate")
                .a("download")
                .a("install")
                .a("killapp")
                .a("reboot");

        AppMonitor.a("update", "bundleupdate", measures, dimens);
    }


    public static void logUpdateMessage(String msg,TaskContext taskContext){
        // The task context is appended in its string form after a pipe separator, so a null
        // context is logged as "null".
        UpdateRuntime.log(msg + "|" + taskContext);
    }

    public static void reportTimeLine(UpdateTimeLine timeline){
        // A null timeline sends nothing.
        if(timeline != null){
            DimensionValueSet dimens = DimensionValueSet.a()
                    .a("version", timeline.lastVersion);
            // Each measure except revupdate is the gap between consecutive stage timestamps;
            // revupdate carries the start timestamp itself. Example: a start of 1000, download end
            // of 1600 and install end of 1900 give download 600 and install 300.
            MeasureValueSet measures = MeasureValueSet.a()
                    .a("revupdate", timeline.revupdateStartTime)
                    .a("download", timeline.downloadEndTime-timeline.revupdateStartTime)
                    .a("install", timeline.installEndTime - timeline.downloadEndTime)
                    .a("killapp", timeline.killAppEndTime - timeline.installEndTime)
                    .a("reboot", timeline.rebootEndTime - timeline.killAppEndTime);

            AppMonitor.Stat.a("update", "bundleupdate", dimens, measures);
        }
    }

    static public class UpdateTimeLine implements Serializable {
        public String lastVersion;
        public long revupdateStartTime;
        public long downloadEndTime;
        public long installEndTime;
        public long killAppEndTime;
        public long rebootEndTime;

        @Override
        public String toString() {
            // Prints the same derived durations as reportTimeLine, so log lines and reported
            // values match.
            StringBuilder builder = new StringBuilder();
            builder.append("lastversion=").append(lastVersion);
            builder.append(", revuptime=").append(this.revupdateStartTime);
            builder.append(", findowntime=").append(this.downloadEndTime-this.revupdateStartTime);
            builder.append(", fininstalltime=").append(this.installEndTime-downloadEndTime);
            builder.append(", killapptime=").append(this.killAppEndTime-this.installEndTime);
            builder.append(", reboottime=").append(rebootEndTime-killAppEndTime);
            return builder.toString();
        }
    }
}
