/*
 * Holds one sampled thread's CPU usage as the jiffies it used against the total for the same span,
 * together with a name and detail text that toString formats into a one-line summary.
 */
package com.ali.telescope.internal.plugins.battery;

/**
 * 采样点采集的一个数据
 */
public class ThreadData {
    /**
     * 这段时间内, 该线程占cpu的片数
     */
    public int costJiffy;
    public int totalJiffy;
    public String threadName;
    public String detail;

    public ThreadData(String threadName, String detail, int costJiffy, int totalJiffy) {
        this.threadName = threadName;
        this.detail = detail;
        this.costJiffy = costJiffy;
        this.totalJiffy = totalJiffy;
    }

    @Override
    public String toString() {
        // Integer division truncates the result, so 37 of 120 jiffies gives 3700 / 120 = 30.
        int costPercent = 100 * costJiffy / totalJiffy;

        return "ThreadName:" + threadName + "; costJiffy:" + costJiffy + "; totalJiffy:" + totalJiffy + "; percent:" + costPercent + "%" + "\n" +
                detail;
    }
}
