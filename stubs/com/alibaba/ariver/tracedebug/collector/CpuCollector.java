// Stand-in for the mini-app trace debugger's CPU collector (maker's SDK, not in the tree): the
// process's CPU use since the last reading, from /proc/self/stat and /proc/stat.
package com.alibaba.ariver.tracedebug.collector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuCollector {

    private long lastProcessTicks = -1;
    private long lastTotalTicks = -1;

    /** The percentage of CPU the process used since the previous call; null when unreadable or on the first call. */
    public String getCpuUsage() {
        long process = readProcessTicks();
        long total = readTotalTicks();
        if (process < 0 || total < 0) {
            return null;
        }
        String usage = null;
        if (lastTotalTicks >= 0 && total > lastTotalTicks) {
            float percent = 100f * (process - lastProcessTicks) / (total - lastTotalTicks);
            usage = String.format(java.util.Locale.US, "%.2f", percent);
        }
        lastProcessTicks = process;
        lastTotalTicks = total;
        return usage;
    }

    private static long readProcessTicks() {
        String line = readLine("/proc/self/stat");
        if (line == null) return -1;
        int end = line.lastIndexOf(')');
        String[] f = line.substring(end + 2).split("\\s+");
        try {
            // utime, stime, cutime, cstime are fields 14-17 of the line (11-14 after the name).
            return Long.parseLong(f[11]) + Long.parseLong(f[12]) + Long.parseLong(f[13]) + Long.parseLong(f[14]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long readTotalTicks() {
        String line = readLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) return -1;
        String[] f = line.trim().split("\\s+");
        long sum = 0;
        try {
            for (int i = 1; i < f.length; i++) sum += Long.parseLong(f[i]);
        } catch (NumberFormatException e) {
            return -1;
        }
        return sum;
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
