/*
 * Pairs each device performance tier with a string level and a numeric score, from 90 for flagship
 * down to 0 for unknown.
 */
package com.milavan.wireless.data.po;

public enum DevicePerformance {
    DEVICE_FLAGSHIP("flagship", 90),
    DEVICE_HIGH_END("high_end", 85),
    DEVICE_HIGH_MIDDLE_END("high_middle_end", 75),
    DEVICE_MIDDLE_END("middle_end", 60),
    DEVICE_MIDDLE_LOW_END("middle_low_end", 50),
    DEVICE_LOW_END("low_end", 40),
    /**
     * Scores 40, same as DEVICE_LOW_END.
     */
    DEVICE_SUPER_LOW_END("super_low_end", 40),
    DEVICE_UNKOWN("unknow", 0),;

    public String level;
    public int levelScore;

    private DevicePerformance(String level, int levelScore) {
        this.level = level;
        this.levelScore = levelScore;
    }
}
