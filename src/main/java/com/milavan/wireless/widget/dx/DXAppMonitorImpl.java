/*
 * Bridges the DinamicX engine's monitoring interface to AppMonitor. Each method forwards its
 * arguments unchanged to the Counter, Alarm or Stat call with the same arguments, and the class
 * keeps no state and checks nothing. Because stat_begin and stat_end pass straight through,
 * pairing a begin with its end is left to callers and AppMonitor.
 */
package com.milavan.wireless.widget.dx;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;

public class DXAppMonitorImpl implements IDXAppMonitor {
    public DXAppMonitorImpl() {
    }

    @Override
    public void counter_commit(String str, String str2, double d) {
        AppMonitor.Counter.commit(str, str2, d);
    }

    @Override
    public void counter_commit(String str, String str2, String str3, double d) {
        AppMonitor.Counter.commit(str, str2, str3, d);
    }

    @Override
    public void alarm_commitSuccess(String str, String str2) {
        AppMonitor.Alarm.commitSuccess(str, str2);
    }

    @Override
    public void alarm_commitSuccess(String str, String str2, String str3) {
        AppMonitor.Alarm.commitSuccess(str, str2, str3);
    }

    /**
     * The failure overloads differ only by one extra string passed through; nothing is defaulted
     * or validated here.
     */
    @Override
    public void alarm_commitFail(String str, String str2, String str3, String str4) {
        AppMonitor.Alarm.commitFail(str, str2, str3, str4);
    }

    @Override
    public void alarm_commitFail(String str, String str2, String str3, String str4, String str5) {
        AppMonitor.Alarm.commitFail(str, str2, str3, str4, str5);
    }

    @Override
    public void stat_begin(String str, String str2, String str3) {
        AppMonitor.Stat.begin(str, str2, str3);
    }

    @Override
    public void stat_end(String str, String str2, String str3) {
        AppMonitor.Stat.end(str, str2, str3);
    }

    @Override
    public void stat_commit(String str, String str2, double d) {
        AppMonitor.Stat.commit(str, str2, d);
    }

}
