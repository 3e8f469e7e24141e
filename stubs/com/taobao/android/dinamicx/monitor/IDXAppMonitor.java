// Stand-in for DinamicX (template renderer): the monitor that the app hands the engine for its counters,
// alarms and timings.
package com.taobao.android.dinamicx.monitor;

public interface IDXAppMonitor {
    void counter_commit(String module, String point, double value);

    void counter_commit(String module, String point, String arg, double value);

    void alarm_commitSuccess(String module, String point);

    void alarm_commitSuccess(String module, String point, String arg);

    void alarm_commitFail(String module, String point, String errorCode, String errorMsg);

    void alarm_commitFail(String module, String point, String arg, String errorCode, String errorMsg);

    void stat_begin(String module, String point, String measure);

    void stat_end(String module, String point, String measure);

    void stat_commit(String module, String point, double value);
}
