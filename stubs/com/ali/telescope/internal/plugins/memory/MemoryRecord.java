/*
 * Stand-in for the maker's performance monitor (telescope) memory sample: when it was taken and
 * the process's Dalvik, native and total PSS in kilobytes.
 */
package com.ali.telescope.internal.plugins.memory;

public class MemoryRecord {
    public long timeStamp;
    public int dalvikPss;
    public int nativePss;
    public int totalPss;
}
