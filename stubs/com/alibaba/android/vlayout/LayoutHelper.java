/* Stand-in for vlayout's LayoutHelper: the description of how one range of a virtual list is laid
 * out. Here it keeps what the app sets on it; VirtualLayoutManager lays every item out as a plain
 * vertical list. */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
