/*
 * Abstract base that gives empty bodies to the counter, alarm and stat callbacks of
 * MonitorListener, so a subclass overrides only the callbacks it needs and the rest become no-ops.
 * Reports reaching a method the subclass leaves alone are discarded. The only thing each default
 * body does is hand the call to the static $ipChange hook when it is set, passing the receiver
 * first and boxing double values as Double.
 */
package com.milavan.wireless.cnprefetch.monitor;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 监控接口适配器
 */
public abstract class MonitorListenerAdapter implements MonitorListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Default drops the undimensioned counter report.
     */
    @Override
    public void counter_commit(String module, String point, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("4d21c1e9", new Object[]{this, module, point, new Double(value)});
            return;
        }
    }

    /**
     * Dimensioned counter variant; the default ignores it too.
     */
    @Override
    public void counter_commit(String module, String point, String dimensionSet, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("6c9adc9f", new Object[]{this, module, point, dimensionSet, new Double(value)});
            return;
        }
    }

    /**
     * Success alarms, with or without a dimension set, are ignored by default.
     */
    @Override
    public void alarm_commitSuccess(String module, String point){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("883ba979", new Object[]{this, module, point});
            return;
        }
    }

    @Override
    public void alarm_commitSuccess(String module, String point, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("4250c703", new Object[]{this, module, point, dimensionSet});
            return;
        }
    }

    /**
     * Both failure overloads discard their arguments unless overridden.
     */
    @Override
    public void alarm_commitFail(String module, String point, String dimensionSet, String errorCode, String errorMsg){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("db371a1c", new Object[]{this, module, point, dimensionSet, errorCode, errorMsg});
            return;
        }
    }

    @Override
    public void alarm_commitFail(String module, String point, String errorCode, String errorMsg){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("669dc0d2", new Object[]{this, module, point, errorCode, errorMsg});
            return;
        }
    }

    /**
     * stat_begin and stat_end receive the same three arguments; the defaults ignore both.
     */
    @Override
    public void stat_begin(String module, String commitPoint, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("d824b4a3", new Object[]{this, module, commitPoint, dimensionSet});
            return;
        }
    }

    @Override
    public void stat_end(String module, String commitPoint, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("1bd84395", new Object[]{this, module, commitPoint, dimensionSet});
            return;
        }
    }

    /**
     * A directly supplied stat value is likewise dropped by default.
     */
    @Override
    public void stat_commit(String module, String commitPoint, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("916d6241", new Object[]{this, module, commitPoint, new Double(value)});
            return;
        }
    }
}
