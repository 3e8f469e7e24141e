/*
 * Stand-in for the maker's performance monitor (telescope) memory tracker: a sample of this
 * process's memory, read from the runtime when asked.
 */
package com.ali.telescope.internal.plugins.memory;

import android.os.Debug;

public class MemoryTracker {

    public static MemoryRecord getMemoryRecord() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        MemoryRecord record = new MemoryRecord();
        record.timeStamp = System.currentTimeMillis();
        record.dalvikPss = info.dalvikPss;
        record.nativePss = info.nativePss;
        record.totalPss = info.getTotalPss();
        return record;
    }

    public static MemoryRecord getLatestMemoryRecord() {
        return getMemoryRecord();
    }
}
