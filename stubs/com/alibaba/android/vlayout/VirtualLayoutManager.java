/* Stand-in for vlayout's VirtualLayoutManager: no virtual layout engine here, so the items are laid
 * out as one vertical list by the support library's LinearLayoutManager. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
