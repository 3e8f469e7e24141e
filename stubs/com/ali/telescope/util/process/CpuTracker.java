/*
 * Stand-in for the maker's performance monitor (telescope) CPU tracker: the last CPU sample its
 * sampler took. No sampler runs here, so there is none (null), and the report beans mark CPU
 * figures as unavailable.
 */
package com.ali.telescope.util.process;

import com.ali.telescope.internal.plugins.cpu.CpuRecord;

public class CpuTracker {
    private static volatile CpuRecord latest;

    public static CpuRecord getCpuRecord() {
        return latest;
    }

    public static CpuRecord getLatestCpuRecord() {
        return latest;
    }
}
