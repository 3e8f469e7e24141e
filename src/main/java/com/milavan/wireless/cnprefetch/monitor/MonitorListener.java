package com.milavan.wireless.cnprefetch.monitor;

/**
 * Receives the schedule's monitor points: counters, alarms (success or failure) and timed stats.
 */
public interface MonitorListener {
    void counter_commit(String module, String point, double value);

    void counter_commit(String module, String point, String dimensionSet, double value);

    void alarm_commitSuccess(String module, String point);

    void alarm_commitSuccess(String module, String point, String dimensionSet);

    void alarm_commitFail(String module, String point, String errorCode, String errorMsg);

    void alarm_commitFail(String module, String point, String errorCode, String errorMsg, String extData);

    void stat_begin(String module, String commitPoint, String dimensionSet);

    void stat_end(String module, String commitPoint, String dimensionSet);

    void stat_commit(String module, String commitPoint, double value);
}
