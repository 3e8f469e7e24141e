/* Stand-in for vlayout's StaggeredGridLayoutHelper: keeps its lane count and gaps. */
package com.alibaba.android.vlayout.layout;

public class StaggeredGridLayoutHelper extends MarginLayoutHelper {
    private int lane;
    private int hGap;
    private int vGap;

    public void setLane(int lane) {
        this.lane = lane;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }
}
