/*
 * Singleton that forwards each monitoring call to one replaceable MonitorListener, dropping calls
 * while none is set, and also decides from a configured memory threshold whether a task may run.
 * Each forwarding method reads the listener at call time, so reports made before setListener are
 * lost rather than queued. canPerformTask reads the string switch tsMemoryThreshold through
 * TScheduleSwitchCenter, compares it with getAvailableMemory, and logs its verdict with
 * LogCenter.loge. The instance comes from a holder class whose static field is created on first
 * use. Each method defers to the static $ipChange hook when it is set.
 */
package com.milavan.wireless.cnprefetch.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cnprefetch.debug.LogCenter;
import com.milavan.wireless.cnprefetch.utils.TScheduleSwitchCenter;

/**
 * 监控
 */
public class TScheduleMonitor implements MonitorListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Read on every call without locking; null means reports are discarded.
     */
    private MonitorListener listener;
    /**
     * Tag for the decision logs written by canPerformTask.
     */
    private static final String TAG = "CNTS.TScheduleMonitor";

    public static TScheduleMonitor getInstance(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (TScheduleMonitor) _ipc.ipc$dispatch("5a5837b0", new Object[]{});
        }
        return TScheduleMonitor.SingletonHolder.getInstance();
    }

    @Override
    public void counter_commit(String module, String point, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("4d21c1e9", new Object[]{this, module, point, new Double(value)});
            return;
        }
        // Each forwarding method passes its arguments through unchanged and in the same order.
        if(listener!=null){
            listener.counter_commit(module, point, value);
        }
    }

    @Override
    public void counter_commit(String module, String point, String dimensionSet, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("6c9adc9f", new Object[]{this, module, point, dimensionSet, new Double(value)});
            return;
        }
        if(listener!=null){
            listener.counter_commit(module, point, dimensionSet, value);
        }
    }

    @Override
    public void alarm_commitSuccess(String module, String point){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("883ba979", new Object[]{this, module, point});
            return;
        }
        if(listener!=null){
            listener.alarm_commitSuccess(module, point);
        }
    }

    @Override
    public void alarm_commitSuccess(String module, String point, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("4250c703", new Object[]{this, module, point, dimensionSet});
            return;
        }
        if(listener!=null){
            listener.alarm_commitSuccess(module, point, dimensionSet);
        }
    }

    @Override
    public void alarm_commitFail(String module, String point, String errorCode, String errorMsg){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("669dc0d2", new Object[]{this, module, point, errorCode, errorMsg});
            return;
        }
        if(listener!=null){
            listener.alarm_commitFail(module, point, errorCode, errorMsg);
        }
    }

    /**
     * Five-argument failure variant, forwarded like the others.
     */
    @Override
    public void alarm_commitFail(String module, String point, String errorCode, String errorMsg, String extData){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("db371a1c", new Object[]{this, module, point, errorCode, errorMsg, extData});
            return;
        }
        if(listener!=null){
            listener.alarm_commitFail(module, point, errorCode, errorMsg, extData);
        }
    }

    @Override
    public void stat_begin(String module, String commitPoint, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("d824b4a3", new Object[]{this, module, commitPoint, dimensionSet});
            return;
        }
        if(listener!=null){
            listener.stat_begin(module, commitPoint, dimensionSet);
        }
    }

    @Override
    public void stat_end(String module, String commitPoint, String dimensionSet){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("1bd84395", new Object[]{this, module, commitPoint, dimensionSet});
            return;
        }
        if(listener!=null){
            listener.stat_end(module, commitPoint, dimensionSet);
        }
    }

    @Override
    public void stat_commit(String module, String commitPoint, double value){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("916d6241", new Object[]{this, module, commitPoint, new Double(value)});
            return;
        }
        if(listener!=null){
            listener.stat_commit(module, commitPoint, value);
        }
    }

    /**
     * Module and metric name strings exposed to callers.
     */
    public static final String MODULE_NAME = "cn_prefetch";
    public static final String SUCCESS_RATE_METRIC = "mtop_prefetch_success_rate";
    public static final String REQUEST_STATE_METRIC = "mtop_prefetch_request_state";
    public static final String EXCEPTION_METRIC = "mtop_prefetch_exception";

    private TScheduleMonitor(){
    }

    /**
     * 是否可执行任务
     */
    public boolean canPerformTask(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Boolean) _ipc.ipc$dispatch("bce46ef1", new Object[]{this})).booleanValue();
        }
        // An empty default means a missing switch lets every task run.
        String memoryThreshold = TScheduleSwitchCenter.getStringConfig("tsMemoryThreshold","");
        if(TextUtils.isEmpty(memoryThreshold)){
            // Every outcome is logged at error level, so each decision reaches TLog or the proxy's
            // error channel and, while a receiver is registered, the debug broadcast.
            LogCenter.loge(TAG, "isTaskCanPerform[true] >> tsMemoryThreshold is empty");
            return true;
        }

        long available = getAvailableMemory();
        // Long.parseLong throws NumberFormatException for a non-numeric threshold, and it
        // propagates to the caller. The test is strict: with available 0 and threshold "0", 0 > 0
        // fails and the task is refused; threshold "-1" lets it run.
        if(available > Long.parseLong(memoryThreshold)){
            LogCenter.loge(TAG, "isTaskCanPerform[true] >> available memory is " + available + ", tsMemoryThreshold is " + memoryThreshold);
            return true;
        }else{
            LogCenter.loge(TAG, "isTaskCanPerform[false] >> available memory is " + available + ", tsMemoryThreshold is " + memoryThreshold);
            return false;
        }
    }

    private long getAvailableMemory() {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Number) _ipc.ipc$dispatch("bcf28662", new Object[]{this})).longValue();
        }
        // Without the hook this reports 0, so canPerformTask allows a task only when the threshold
        // is empty or negative.
        return 0;
    }

    public void setListener(MonitorListener listener){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("bc83c4c5", new Object[]{this, listener});
            return;
        }
        // Replaces any previous listener; passing null turns forwarding off.
        this.listener = listener;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, and class
     * initialization makes that thread-safe without explicit locks.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final TScheduleMonitor INSTANCE = new TScheduleMonitor();

        private SingletonHolder(){}

        public static TScheduleMonitor getInstance(){
            IpChange _ipc = $ipChange;
            if (_ipc != null && _ipc instanceof IpChange) {
                return (TScheduleMonitor) _ipc.ipc$dispatch("1713868d", new Object[]{});
            }
            return INSTANCE;
        }
    }

}
