/*
 * A millisecond stopwatch with one shared start time. startTiming records a tag and the current
 * time, and logTimeCost logs the elapsed time only when given that same tag.
 */
package com.ali.telescope.util;

/**
 * 时间工具
 */
public class TimeUtils {

    static String sTag ="null";
    static long lastTime = getTime();

    /**
     * 获取当前时间，单位为ms
     */
    public static long getTime(){
        return System.currentTimeMillis();
    }

    /**
     * 设置开始时间
     */
    public static void startTiming(String tag){
        sTag = tag;
        lastTime = getTime();
    }

    /**
     * 打印时间消耗
     */
    public static void logTimeCost(String tag){
        if(sTag.equals(tag)){
            TelescopeLog.d(sTag,"time cost of "+tag+"is:"+(getTime()-lastTime));
        }
    }
}
