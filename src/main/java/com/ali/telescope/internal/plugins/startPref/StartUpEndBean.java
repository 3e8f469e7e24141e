/*
 * Builds the report entry sent when startup ends. The constructor snapshots the latest memory and
 * CPU records, or -1 placeholders when none exist yet. getBody later packs those snapshots and the
 * static startup timing fields into one byte array. getBody reads the static fields only when it
 * is called, so they must be set before serialization, not before construction.
 */
package com.ali.telescope.internal.plugins.startPref;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.plugins.cpu.CpuRecord;
import com.ali.telescope.internal.plugins.memory.MemoryRecord;
import com.ali.telescope.internal.plugins.memory.MemoryTracker;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtils;
import com.ali.telescope.util.process.CpuTracker;

public class StartUpEndBean implements IReportRawByteBean{

    public static long elapsedTime;
    public static long sysStartTime;
    public static long javaStartTime;
    public static long nativeStartTime;
    public static byte startType;

    static long processStartFlag;
    public static boolean isColdStart = false;
    private long starttime;

    public MemoryRecord memoryRecord;
    public CpuRecord cpuRecord;

    public StartUpEndBean(long time){
        starttime = time;

        // A missing memory record becomes a placeholder stamped with the given time, with all
        // three PSS values set to -1, so getBody can still serialize it.
        MemoryRecord tmpMemoryRecord = MemoryTracker.getLatestMemoryRecord();
        if (tmpMemoryRecord != null){
            memoryRecord = tmpMemoryRecord;
        }else {
            memoryRecord = new MemoryRecord();
            memoryRecord.timeStamp = time;
            memoryRecord.dalvikPss = -1;
            memoryRecord.nativePss = -1;
            memoryRecord.totalPss = -1;
        }

        CpuRecord cpuTmpCpuRecord = CpuTracker.getLatestCpuRecord();
        if (cpuTmpCpuRecord != null){
            cpuRecord = cpuTmpCpuRecord;
        }else {
            cpuRecord = new CpuRecord();
            cpuRecord.timeStamp = time;
            cpuRecord.procStat = -1;
            cpuRecord.threadStat = -1;
        }
    }

    @Override
    public long getTime(){
        return starttime;
    }

    /**
     * 类型
     */
    @Override
    public short getType(){
        return ProtocolConstants.STARTUP_END_TYPE;
    }

    /**
     * 生成协议上报的字节数据
     */
    @Override
    public byte[] getBody(){
        // The reported startup duration is the sum of the Java and native parts; for example, 300
        // plus 200 gives 500.
        byte[] startUpElapsedTime = ByteUtils.long2Bytes(javaStartTime + nativeStartTime);
        byte[] startElapsedTime = ByteUtils.long2Bytes(elapsedTime);
        byte[] javaStartTimeByte = ByteUtils.long2Bytes(javaStartTime);
        byte[] totalPss = ByteUtils.int2Bytes(memoryRecord.totalPss);
        byte[] nativePss = ByteUtils.int2Bytes(memoryRecord.nativePss);
        byte[] dalvikPss = ByteUtils.int2Bytes(memoryRecord.dalvikPss);
        byte[] procStat = ByteUtils.toBytes(cpuRecord.procStat);
        byte[] threadStat = ByteUtils.toBytes(cpuRecord.threadStat);

        // The argument order is the wire layout: total duration, one startType byte, elapsedTime,
        // javaStartTime, then total, native and Dalvik PSS, then process and thread CPU stats.
        return ByteUtils.merge(startUpElapsedTime,new byte[]{startType},startElapsedTime, javaStartTimeByte,
                        totalPss, nativePss, dalvikPss,
                        procStat, threadStat);
    }
}
