/*
 * Plain mutable holder for one init measurement: several timing doubles, a data-sync count and an
 * integer init type, with no behavior.
 */
package com.milavan.wireless.cdss.monitor.init;

import com.android.alibaba.ip.runtime.IpChange;

public class DoradoInitStatisticResult {
    public static transient volatile IpChange $ipChange;
    public double dataSyncTime;
    public double dataSyncTotalTime;
    public int dataSyncCount;
    public double sequenceSyncTime;
    public double totalTime;
    public double viewRenderTime;
    public int initType;
}
