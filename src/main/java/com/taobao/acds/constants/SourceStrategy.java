/*
 * Fallback strategy codes as ints 1 to 5, plus NO_STRATEGY (10), which DataContext.getStrategy
 * returns when no config is set.
 */
package com.taobao.acds.constants;

/**
 * 降级策略类型.
 */
public interface SourceStrategy {

    public static final int ACDSConfigSourceCache = 0x01;

    public static final int ACDSConfigSourceSync = 0x02;

    public static final int ACDSConfigSourceRemote = 0x03;

    public static final int ACDSConfigSourceDiff = 0x04;

    public static final int ACDSConfigSourceOnly = 0x05;

    public static final int NO_STRATEGY = 0x0a;

}
