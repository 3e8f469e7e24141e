// Stand-in for the maker's app monitor SDK under the short name that part of the app uses
// (com.alibaba.mtl.appmonitor.a_2): register, and the nested b (Counter), d (Stat) and a_3 (Alarm);
// each hands on to AppMonitor, which keeps what it is given.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class a_2 {

    public static void a(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        AppMonitor.register(module, point, measures, dimensions);
    }

    public static void a(String module, String point, MeasureSet measures, DimensionSet dimensions,
            boolean isCommitDetail) {
        AppMonitor.register(module, point, measures, dimensions, isCommitDetail);
    }

    public static void a(String module, String point, MeasureSet measures, boolean isCommitDetail) {
        AppMonitor.register(module, point, measures);
    }

    public static class b {

        public static void a(String module, String point, double value) {
            AppMonitor.Counter.commit(module, point, value);
        }

        public static void a(String module, String point, String arg, double value) {
            AppMonitor.Counter.commit(module, point, arg, value);
        }
    }

    public static class d {

        public static void a(String module, String point, DimensionValueSet dimensionValues,
                MeasureValueSet measureValues) {
            AppMonitor.Stat.commit(module, point, dimensionValues, measureValues);
        }

        public static void a(String module, String point, double value) {
            AppMonitor.Stat.commit(module, point, value);
        }

        /** Begins the timing of a measure. */
        public static void j(String module, String point, String measureName) {
            AppMonitor.Stat.begin(module, point, measureName);
        }

        /** Ends the timing of a measure. */
        public static void k(String module, String point, String measureName) {
            AppMonitor.Stat.end(module, point, measureName);
        }
    }

    public static class a_3 {

        public static void commitSuccess(String module, String point) {
            AppMonitor.Alarm.commitSuccess(module, point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            AppMonitor.Alarm.commitSuccess(module, point, arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            AppMonitor.Alarm.commitFail(module, point, arg, errorCode, errorMsg);
        }
    }
}
