/*
 * RecyclerView decoration that pads items vertically, using sizes converted from dp through the
 * device service. getItemOffsets asks the layout manager for the item count and this child's
 * position, then sets a top and a bottom inset. The first item of a list with more than one item
 * gets a larger bottom gap; every other item gets equal gaps above and below. No horizontal offset
 * is ever set.
 */
package com.milavan.wireless.stationmaster.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;

/**
 * 站长看看 item离屏幕边缘的距离
 */
public class StationMasterRVItemDecoration extends RecyclerView.ItemDecoration {
    public transient static volatile IpChange $ipChange;

    /**
     * item之间的距离
     */
    private final int DEFAULT_MARGIN = ServiceLocator.instance.getDevice2().dp2px(6.0F);
    /**
     * 第一个item底部的距离
     */
    private final int FIRST_MARGIN = ServiceLocator.instance.getDevice2().dp2px(18.0F);
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b4b6efc6",
                    new Object[]{this, outRect, view,parent, state});
            return;
        }
        // The parent call resets outRect to zero; every branch below then overwrites all four
        // sides.
        super.getItemOffsets(outRect,view,parent,state);
        // Example with count 3: position 0 gets 6 dp on top and 18 dp below, and positions 1 and 2
        // get 6 dp on both sides, which leaves 24 dp after the first item and 12 dp between the
        // others.
        int count = parent.getLayoutManager().getItemCount();
        int position = parent.getLayoutManager().getPosition(view);
        // The last-item check runs first, so a single-item list gets the equal 6 dp gaps rather
        // than the first-item layout.
        if (position == count - 1) { //最后一条
            outRect.set(0,DEFAULT_MARGIN,0,DEFAULT_MARGIN);
        } else if (position == 0) { //第一条
            outRect.set(0,DEFAULT_MARGIN,0,FIRST_MARGIN);
        } else {
            outRect.set(0,DEFAULT_MARGIN,0,DEFAULT_MARGIN);
        }
    }

    public static Object ipc$super(StationMasterRVItemDecoration decoration, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is handled; the matching case passes args[0] to args[3] to the
        // parent getItemOffsets and returns null.
        if (methodName.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/stationmaster/view/StationMasterRVItemDecoration"));
        }
        decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
        return null;
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
