/*
 * Holds five fixed width-to-height ratios as float values and picks the one a measured ratio
 * should snap to. Every method first hands the call to the instant-reload hook when one is set,
 * and otherwise runs its own body.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum WidthHeightRatio {
    /**
     * 16:9宽高比
     */
    WIDTH_16_HEIGHT_9(1.78f),
    /**
     * 9:16宽高比
     */
    WIDTH_9_HEIGHT_16(0.56f),
    /**
     * 4:3宽高比
     */
    WIDTH_4_HEIGHT_3(1.33f),
    /**
     * 3:4宽高比
     */
    WIDTH_3_HEIGHT_4(0.75f),
    /**
     * 1:1宽高比
     */
    WIDTH_EQUALITY_HEIGHT(1.0f);

    /** Instant-reload hook; when set, calls are dispatched to it. */
    public static transient volatile IpChange $ipChange;
    public float value;

    WidthHeightRatio(float value) {
        this.value = value;
    }

    /**
     * 获取宽高比值
     */
    public float getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d1b766b2", new Object[]{this})).floatValue();
        }
        return value;
    }

    /**
     * 计算出离传入的宽高比边贴近的宽高比
     */
    public static WidthHeightRatio nearest(float wh) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WidthHeightRatio) ipChange.ipc$dispatch("eaf2bfb3", new Object[]{Float.valueOf(wh)});
        }
        double d = wh;
        // Thresholds are tested from widest down, each being the next-lower ratio plus 0.2 (plus
        // 0.1 for the last step). So 1.5 fails 1.33+0.2=1.53 but passes 1.0+0.2=1.2 and yields
        // WIDTH_4_HEIGHT_3, while anything at or below 0.56+0.1=0.66 falls through to
        // WIDTH_9_HEIGHT_16.
        return d > ((double) WIDTH_4_HEIGHT_3.getValue()) + 0.2d ? WIDTH_16_HEIGHT_9
                : d > ((double) WIDTH_EQUALITY_HEIGHT.getValue()) + 0.2d ? WIDTH_4_HEIGHT_3
                        : d > ((double) WIDTH_3_HEIGHT_4.getValue()) + 0.2d ? WIDTH_EQUALITY_HEIGHT
                                : d > ((double) WIDTH_9_HEIGHT_16.getValue()) + 0.1d ? WIDTH_3_HEIGHT_4 : WIDTH_9_HEIGHT_16;
    }

    /**
     * Has no super methods to route to, so every name throws InstantReloadException carrying the
     * name and its hash code.
     */
    public static Object ipc$super(WidthHeightRatio ratio, String methodName, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/wangxin/message/viewholder/WidthHeightRatio"));
    }
}
