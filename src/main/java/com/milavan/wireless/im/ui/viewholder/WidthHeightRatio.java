/*
 * Five width-to-height buckets for image messages, each storing its ratio as a float. nearest
 * sorts any ratio into one of them, and the bucket's name becomes part of the image view-type key.
 */
package com.milavan.wireless.im.ui.viewholder;

import com.android.alibaba.ip.runtime.IpChange;

public enum WidthHeightRatio {
    WIDTH_16_HEIGHT_9(1.78F),
    WIDTH_9_HEIGHT_16(0.56F),
    WIDTH_4_HEIGHT_3(1.33F),
    WIDTH_3_HEIGHT_4(0.75F),
    WIDTH_EQUALITY_HEIGHT(1.0F);

    public static transient volatile IpChange $ipChange;

    public float getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d1b766b2", new Object[]{this})).floatValue();
        }

        return value;
    }

    public float value;

    private WidthHeightRatio(float resultDefend) {
        this.value = resultDefend;
    }

    // picks the ratio bucket by comparing against the next smaller ratio plus a margin
    public static WidthHeightRatio nearest(float imageRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WidthHeightRatio) ipChange.ipc$dispatch("d7be89e6", new Object[]{new Float(imageRatio)});
        }

        // The float-plus-double sums give thresholds of about 1.53, 1.2, 0.95 and 0.66. For
        // example, 1.1 passes only the 0.95 test and becomes WIDTH_EQUALITY_HEIGHT, and 1.78
        // passes the first test.
        if (imageRatio > WIDTH_4_HEIGHT_3.getValue() + 0.2) {
            return WIDTH_16_HEIGHT_9;
        }
        if (imageRatio > WIDTH_EQUALITY_HEIGHT.getValue() + 0.2) {
            return WIDTH_4_HEIGHT_3;
        }
        if (imageRatio > WIDTH_3_HEIGHT_4.getValue() + 0.2) {
            return  WIDTH_EQUALITY_HEIGHT;
        }
        // Anything at or below about 0.66, NaN included, ends at WIDTH_9_HEIGHT_16, while 0.75
        // passes here and becomes WIDTH_3_HEIGHT_4.
        if (imageRatio > WIDTH_9_HEIGHT_16.getValue() + 0.1) {
            return WIDTH_3_HEIGHT_4;
        }
        return WIDTH_9_HEIGHT_16;
    }
}
