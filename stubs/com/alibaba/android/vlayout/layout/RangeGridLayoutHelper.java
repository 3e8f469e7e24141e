/* Stand-in for vlayout's RangeGridLayoutHelper: keeps its span count and vertical gap. */
package com.alibaba.android.vlayout.layout;

public class RangeGridLayoutHelper extends MarginLayoutHelper {
    private final int spanCount;
    private int vGap;

    public RangeGridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }
}
