/*
 * Records the end of a page load together with the memory and CPU readings that are available when
 * it is built, and turns them into a report payload. The constructor reads the latest tracker
 * records once. getBody rebuilds the byte array from those stored values on every call, so later
 * tracker changes never show up.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.plugins.cpu.CpuRecord;
import com.ali.telescope.internal.plugins.memory.MemoryRecord;
import com.ali.telescope.internal.plugins.memory.MemoryTracker;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtils;
import com.ali.telescope.util.process.CpuTracker;

/**
 * 页面加载时间bean
 */
public class PageLoadFinishBean implements IReportRawByteBean {

    private String page;

    private String pageHashCode;

    private long startTime;

    private long pageStartTime;

    private MemoryRecord memoryRecord;

    private CpuRecord cpuRecord;

    public PageLoadFinishBean(long startTime, String page, String pageHashCode, long pageStartTime) {
        this.startTime = startTime;
        this.pageStartTime = pageStartTime;
        // A null page or hash becomes an empty string, so getBody writes a zero length and no
        // bytes instead of failing.
        this.page = page == null ? "" : page;
        this.pageHashCode = pageHashCode == null ? "" : pageHashCode;
        MemoryRecord record= MemoryTracker.getMemoryRecord();
        if(record != null){
            memoryRecord = record;
        }else{
            memoryRecord = new MemoryRecord();
            memoryRecord.timeStamp = startTime;
            memoryRecord.dalvikPss = -1;
            memoryRecord.nativePss = -1;
            memoryRecord.totalPss = -1;
        }
        CpuRecord record2 = CpuTracker.getCpuRecord();
        if(record2 != null){
            cpuRecord = record2;
        }else{
            cpuRecord = new CpuRecord();
            cpuRecord.timeStamp = startTime;
            cpuRecord.userCpuTime =-1;
            cpuRecord.processCpuTime =-1;
        }
    }


    @Override
    public long getTime() {
        return startTime;
    }


    @Override
    public short getType() {
        return ProtocolConstants.TYPE_PAGE_LOAD_FINISH;
    }


    @Override
    public byte[] getBody() {

        //页面开始加载的时间(8) + page的bytes.length(4)+page的bytes+pageHashCode的bytes.length(4)+pageHashCode的bytes
        // +totalPss(4)+nativePss(4)+dalvikPss(4) + userCpuTime+processCpuTime

        return  ByteUtils.merge(ByteUtils.long2Bytes(pageStartTime),ByteUtils.int2Bytes(page.getBytes().length),page.getBytes(),
                ByteUtils.int2Bytes(pageHashCode.getBytes().length),pageHashCode.getBytes(),
                ByteUtils.int2Bytes(memoryRecord.totalPss), ByteUtils.int2Bytes(memoryRecord.nativePss), ByteUtils.int2Bytes(memoryRecord.dalvikPss),
                ByteUtils.toBytes(cpuRecord.userCpuTime), ByteUtils.toBytes(cpuRecord.processCpuTime));
    }
}
