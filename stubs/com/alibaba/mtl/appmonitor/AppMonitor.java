// Stand-in for the maker's app monitor SDK (com.alibaba.mtl.appmonitor): alarms, counters and stats
// are accepted and kept in memory (the latest 1000 entries, one text line each); nothing is sent.
// Part of the app calls the same API under other names: AppMonitor.a (register), the nested classes
// a (Alarm), b (Counter) and d (Stat), and a/b inside Alarm, Counter and Stat; they do the same.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.LinkedList;

public class AppMonitor {

    private static final int KEPT = 1000;
    private static final LinkedList<String> RECORDS = new LinkedList<String>();

    static void keep(String kind, Object... parts) {
        StringBuilder line = new StringBuilder(kind);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        synchronized (RECORDS) {
            RECORDS.add(line.toString());
            if (RECORDS.size() > KEPT) {
                RECORDS.removeFirst();
            }
        }
    }

    public static void register(String module, String point, MeasureSet measures) {
        keep("register", module, point, measures == null ? null : measures.getMeasures().size());
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        keep("register", module, point, measures == null ? null : measures.getMeasures().size(),
                dimensions == null ? null : dimensions.getDimensions());
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions,
            boolean isCommitDetail) {
        register(module, point, measures, dimensions);
    }

    public static void a(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions);
    }

    public static class Alarm {

        public static void commitSuccess(String module, String point) {
            keep("alarm.success", module, point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            keep("alarm.success", module, point, arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            keep("alarm.fail", module, point, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            keep("alarm.fail", module, point, arg, errorCode, errorMsg);
        }

        public static void a(String module, String point) {
            commitSuccess(module, point);
        }

        public static void a(String module, String point, String errorCode, String errorMsg) {
            commitFail(module, point, errorCode, errorMsg);
        }
    }

    public static class Counter {

        public static void commit(String module, String point, double value) {
            keep("counter", module, point, value);
        }

        public static void commit(String module, String point, String arg, double value) {
            keep("counter", module, point, arg, value);
        }

        public static void a(String module, String point, double value) {
            commit(module, point, value);
        }
    }

    public static class Stat {

        public static void commit(String module, String point, double value) {
            keep("stat", module, point, value);
        }

        public static void commit(String module, String point, DimensionValueSet dimensionValues,
                MeasureValueSet measureValues) {
            keep("stat", module, point, dimensionValues, measureValues);
        }

        public static void begin(String module, String point, String measureName) {
            keep("stat.begin", module, point, measureName);
        }

        public static void end(String module, String point, String measureName) {
            keep("stat.end", module, point, measureName);
        }

        public static void a(String module, String point, DimensionValueSet dimensionValues,
                MeasureValueSet measureValues) {
            commit(module, point, dimensionValues, measureValues);
        }

        public static void a(String module, String point, String measureName) {
            b(module, point, measureName);
        }

        /** Marks the measure at this point of the operation (begin or end: the caller's names do not say). */
        public static void b(String module, String point, String measureName) {
            keep("stat.mark", module, point, measureName);
        }
    }

    public static class UtTracker {

        public static void commitSuccess(String module, String point) {
            keep("ut.success", module, point);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            keep("ut.fail", module, point, errorCode, errorMsg);
        }
    }

    /** Alarm under the name that part of the app uses. */
    public static class a {

        public static void a(String module, String point) {
            Alarm.commitSuccess(module, point);
        }

        public static void a(String module, String point, String arg) {
            Alarm.commitSuccess(module, point, arg);
        }

        public static void a(String module, String point, String errorCode, String errorMsg) {
            Alarm.commitFail(module, point, errorCode, errorMsg);
        }

        public static void a(String module, String point, String arg, String errorCode, String errorMsg) {
            Alarm.commitFail(module, point, arg, errorCode, errorMsg);
        }
    }

    /** Counter under the name that part of the app uses. */
    public static class b {

        public static void a(String module, String point, String arg, double value) {
            Counter.commit(module, point, arg, value);
        }
    }

    /** Stat under the name that part of the app uses. */
    public static class d {

        public static void a(String module, String point, DimensionValueSet dimensionValues,
                MeasureValueSet measureValues) {
            Stat.commit(module, point, dimensionValues, measureValues);
        }

        public static void b(String module, String point, String measureName) {
            Stat.b(module, point, measureName);
        }
    }
}
