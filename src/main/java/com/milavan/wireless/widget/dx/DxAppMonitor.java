/*
 * Implements the DinamicX app-monitor interface by passing each counter, alarm and stat call, with
 * its arguments unchanged, to a matching static method in the appmonitor library. Every method
 * first reads the volatile $ipChange field once into a local. When that local holds an IpChange,
 * the call and its arguments go to ipc$dispatch and the library is not called. The class keeps no
 * other state, and it adds no required order between calls.
 */
package com.milavan.wireless.widget.dx;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;

public class DxAppMonitor implements IDXAppMonitor {
    /**
     * Null unless something outside this class assigns it. Each method copies it into a local
     * first, so the instanceof check and the dispatch both use the same value even if another
     * thread replaces the field in between.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void counter_commit(String str, String s, double v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch array always puts this first and then the parameters in declaration
            // order, so the double has to be boxed with Double.valueOf.
            ipChange.ipc$dispatch("4d21c1e9", new Object[]{this, str, s, Double.valueOf(v)});
        } else {
            // This is the normal path when no IpChange is set; the three values go straight to the
            // library with v still a primitive double.
            com.alibaba.mtl.appmonitor.a_2.b.a(str, s, v);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void counter_commit(String str, String s, String s1, double v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c9adc9f", new Object[]{this, str, s, s1, Double.valueOf(v)});
        } else {
            com.alibaba.mtl.appmonitor.a_2.b.a(str, s, s1, v);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void alarm_commitSuccess(String str, String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("883ba979", new Object[]{this, str, s});
        } else {
            com.alibaba.mtl.appmonitor.a_2.a_3.commitSuccess(str, s);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void alarm_commitSuccess(String str, String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4250c703", new Object[]{this, str, s, s1});
        } else {
            com.alibaba.mtl.appmonitor.a_2.a_3.commitSuccess(str, s, s1);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void alarm_commitFail(String str, String s, String s1, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("669dc0d2", new Object[]{this, str, s, s1, errorMsg});
        } else {
            // errorMsg travels in the fourth slot exactly as received, with no null or empty check
            // here.
            com.alibaba.mtl.appmonitor.a_2.a_3.commitFail(str, s, s1, errorMsg);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void alarm_commitFail(String str, String s, String s1, String errorMsg, String s2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db371a1c", new Object[]{this, str, s, s1, errorMsg, s2});
        } else {
            // This overload differs from the previous one only by the trailing s2, which is
            // appended to both the dispatch array and the library call.
            com.alibaba.mtl.appmonitor.a_2.a_3.commitFail(str, s, s1, errorMsg, s2);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void stat_begin(String str, String s, String measureValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d824b4a3", new Object[]{this, str, s, measureValue});
        } else {
            // stat_begin and stat_end forward the same three arguments to two different static
            // methods; this class does not pair or check them.
            com.alibaba.mtl.appmonitor.a_2.d.j(str, s, measureValue);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void stat_end(String str, String s, String measureValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1bd84395", new Object[]{this, str, s, measureValue});
        } else {
            com.alibaba.mtl.appmonitor.a_2.d.k(str, s, measureValue);
        }
    }

    @Override // com.taobao.android.dinamicx.monitor.IDXAppMonitor
    public void stat_commit(String str, String s, double v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("916d6241", new Object[]{this, str, s, Double.valueOf(v)});
        } else {
            com.alibaba.mtl.appmonitor.a_2.d.a(str, s, v);
        }
    }
}
