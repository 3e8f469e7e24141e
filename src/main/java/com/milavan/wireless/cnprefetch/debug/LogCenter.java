/*
 * Routes this module's log calls either to a registered ILoggerProxy or to TLog, and can mirror
 * error logs and trace records as an in-app broadcast for a debug receiver. The broadcast path
 * fires only while registerReceiver has been called more times than unregisterReceiver and
 * TScheduleInitialize.getContext() is non-null, so a receiver must be registered before errors or
 * traces can reach it. Trace calls turn their fields into a flat JSON string with buildTraceLog
 * and send it only by broadcast, never to TLog. Each static method first checks the $ipChange hook
 * and, when it is set, hands its arguments to that hook under a fixed key and returns its result
 * instead of running its own body.
 */
package com.milavan.wireless.cnprefetch.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.cnprefetch.utils.TScheduleUtils;
import com.taobao.tao.log.TLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一日志管理
 */
public class LogCenter {
    /**
     * Static dispatch hook read at the top of each method; while it is null, the methods run their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The receiver's filter and the intents broadcastLog sends both use this action, so the two
     * must stay identical for logs to arrive.
     */
    private final static String DEBUG_LOG_ACTION = "com.milavan.wireless.tschedule.debugLog";

    /**
     * Net count of registerReceiver calls minus unregisterReceiver calls, created lazily by
     * whichever of the two runs first and read by isDebugReceiverRegistered.
     */
    private static AtomicInteger debugReceiverCount;

    private LogCenter(){}

    public static boolean registerReceiver(Context context, BroadcastReceiver debugReceiver){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Boolean) _ipc.ipc$dispatch("3168ccec", new Object[]{context, debugReceiver})).booleanValue();
        }
        // Null arguments return false without touching the counter, so a rejected call never
        // counts as a registration.
        if(context==null || debugReceiver==null){
            return false;
        }
        context.registerReceiver(debugReceiver, new IntentFilter(DEBUG_LOG_ACTION));
        if(debugReceiverCount==null){
            debugReceiverCount = new AtomicInteger();
        }
        // The count rises only after the platform registration returns, so an exception there
        // leaves it unchanged.
        debugReceiverCount.incrementAndGet();
        return true;
    }

    public static boolean unregisterReceiver(Context context, BroadcastReceiver debugReceiver){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Boolean) _ipc.ipc$dispatch("7f2844ed", new Object[]{context, debugReceiver})).booleanValue();
        }
        if(context==null || debugReceiver==null){
            return false;
        }
        context.unregisterReceiver(debugReceiver);
        if(debugReceiverCount==null){
            debugReceiverCount = new AtomicInteger();
        }
        // With more unregister than register calls the count goes below zero, and
        // isDebugReceiverRegistered stays false until enough registrations lift it above zero
        // again.
        debugReceiverCount.decrementAndGet();
        return true;
    }

    public static boolean isDebugReceiverRegistered(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Boolean) _ipc.ipc$dispatch("bc73b2e9", new Object[]{})).booleanValue();
        }
        // True only for a positive count; two registers and one unregister leave 1 and give true.
        return debugReceiverCount!=null && debugReceiverCount.get()>0;
    }

    public static void loge(String tag, String content) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("a88c12bc", new Object[]{tag, content});
            return;
        }
        // Null or empty tags get a fixed default before any sink sees them.
        if (TextUtils.isEmpty(tag)) {
            tag = "TSchedule_no_tag";
        }
        // A reachable proxy takes the message alone: TLog and the debug broadcast are both
        // skipped.
        if (LoggerProxy.getInstance().getProxy() != null) {
            LoggerProxy.getInstance().error(tag, content, null);
            return;
        }
        // Without a proxy the error goes to TLog and is also offered to broadcastLog, which drops
        // it unless a receiver is counted.
        TLog.loge(tag, content);
        broadcastLog(tag, content, null);
    }

    public static void loge(String tag, String content, Throwable throwable) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("acc02eb9", new Object[]{tag, content, throwable});
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "TSchedule_no_tag";
        }
        if (LoggerProxy.getInstance().getProxy() != null) {
            LoggerProxy.getInstance().error(tag, content, throwable);
            return;
        }
        // Same routing as the two-argument loge; the throwable travels to TLog and into the
        // broadcast extras.
        TLog.loge(tag, content, throwable);
        broadcastLog(tag, content, throwable);
    }

    public static void logi(String tag, String content) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("db0cbec0", new Object[]{tag, content});
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "TSchedule_no_tag";
        }
        if (LoggerProxy.getInstance().getProxy() != null) {
            LoggerProxy.getInstance().info(tag, content);
            return;
        }
        // Info and debug messages fall back to TLog only and are never broadcast.
        TLog.logi(tag, content);
    }

    public static void logd(String tag, String content){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("1bebe7bb", new Object[]{tag, content});
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "TSchedule_no_tag";
        }
        if (LoggerProxy.getInstance().getProxy() != null) {
            LoggerProxy.getInstance().debug(tag, content);
            return;
        }
        TLog.logd(tag, content);
    }

    /**
     * Broadcast tag that lets a receiver tell event traces from operation traces.
     */
    public static final String TRACE_EVENT = "CNTS.TraceLog_event";

    public static void traceEvent(String tag, String eventName, String eventCode, String codeMsg, String ext) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("2a465adc", new Object[]{tag, eventName, eventCode, codeMsg, ext});
            return;
        }
        // Event traces carry null cntID and refID and the current wall-clock time; they go only to
        // broadcastLog, so nothing is recorded unless isBroadcastReady would return true.
        broadcastLog(TRACE_EVENT, buildTraceLog(null, null, "TSchedule-Android", tag, System.currentTimeMillis(), eventName, eventCode, codeMsg, ext), null);
    }

    public static final String TRACE_OPERATION = "CNTS.TraceLog_operation";

    public static void traceOperation(String cntID, String refID, String tag, String eventName, String eventCode, String codeMsg, String ext) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("54b86a6e", new Object[]{cntID, refID, tag, eventName, eventCode, codeMsg, ext});
            return;
        }
        // Same as traceEvent, but with the caller's cntID and refID filled in.
        broadcastLog(TRACE_OPERATION, buildTraceLog(cntID, refID, "TSchedule-Android", tag, System.currentTimeMillis(), eventName, eventCode, codeMsg, ext), null);
    }



    public static String buildTraceLog(String cntID, String refID, String module, String tag, long eventTime, String eventName, String eventCode, String codeMsg, String ext) {
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return (String) _ipc.ipc$dispatch("df2587c4", new Object[]{cntID, refID, module, tag, new Long(eventTime), eventName, eventCode, codeMsg, ext});
        }
        // Keys and values alternate in the call; eventTime becomes its decimal string, so 1500 is
        // stored as "1500".
        return TScheduleUtils.toJsonString("cntID", cntID, "refID", refID, "module", module, "tag", tag, "eventTime", eventTime + "", "eventName", eventName, "eventCode", eventCode, "codeMsg", codeMsg, "ext", ext);
    }

    public static void broadcastLog(String tag, String content, Throwable throwable){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            _ipc.ipc$dispatch("a9691a14", new Object[]{tag, content, throwable});
            return;
        }
        // Returns quietly when no receiver is counted or the module context is absent.
        if(!isDebugReceiverRegistered() || TScheduleInitialize.getContext()==null){
            return;
        }
        Intent logIntent = new Intent(DEBUG_LOG_ACTION);
        // Limiting the intent to this app's package keeps the log broadcast inside the app.
        logIntent.setPackage(TScheduleInitialize.getContext().getPackageName());
        logIntent.putExtra("tag", tag);
        logIntent.putExtra("content", content);
        if(throwable!=null){
            // Only the throwable's class and message are sent, with no stack trace.
            logIntent.putExtra("throwable", throwable.getClass() + ": \n" + throwable.getMessage());
        }
        TScheduleInitialize.getContext().sendBroadcast(logIntent);
    }

    public static boolean isBroadcastReady(){
        IpChange _ipc = $ipChange;
        if (_ipc != null && _ipc instanceof IpChange) {
            return ((Boolean) _ipc.ipc$dispatch("bc81ca6a", new Object[]{})).booleanValue();
        }
        // Uses the same two conditions as broadcastLog's guard, so true means a broadcast would be
        // sent at the moment of the check.
        return isDebugReceiverRegistered() && TScheduleInitialize.getContext()!=null;
    }

}
