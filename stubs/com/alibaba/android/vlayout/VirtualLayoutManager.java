/* Stand-in for vlayout's VirtualLayoutManager: no virtual layout engine here, so the items are laid
 * out as one vertical list by the support library's LinearLayoutManager. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }

    private List<LayoutHelper> layoutHelpers = new ArrayList<>();

    /** Keeps the helpers and gives each its range of positions; the items are still laid out as one list. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        layoutHelpers = helpers == null ? new ArrayList<LayoutHelper>() : new ArrayList<>(helpers);
        // Each helper takes the next itemCount positions.
        int start = 0;
        for (LayoutHelper helper : layoutHelpers) {
            helper.setRange(start, start + helper.getItemCount() - 1);
            start += helper.getItemCount();
        }
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return layoutHelpers;
    }
}
