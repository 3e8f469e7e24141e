/* Stand-in for vlayout's LayoutHelper: the description of how one range of a virtual list is laid
 * out. Here it keeps what the app sets on it; VirtualLayoutManager lays every item out as a plain
 * vertical list. */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int itemCount;
    private Range<Integer> range = Range.create(-1, -1);

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The positions this helper lays out, set by the layout manager; -1 to -1 until then. */
    public void setRange(int start, int end) {
        range = Range.create(start, end);
    }

    public Range<Integer> ph() {
        return range;
    }
}
