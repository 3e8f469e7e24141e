/*
 * Stand-in for the maker's performance monitor (telescope) CPU sample: when it was taken, the
 * process and thread CPU load, and the user and process CPU times.
 */
package com.ali.telescope.internal.plugins.cpu;

public class CpuRecord {
    public long timeStamp;
    public float procStat;
    public float threadStat;
    public float userCpuTime;
    public float processCpuTime;
}
