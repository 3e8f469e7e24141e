/*
 * Implements vlayout's sticky listener for CubeX containers; onSticky and onUnSticky receive the
 * adapter position and the view as a header sticks or unsticks.
 */
package com.milavan.wireless.cubex.callback;

import android.view.View;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.android.alibaba.ip.runtime.IpChange;

public class CubeXStickListener implements StickyLayoutHelper.StickyListener {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.vlayout.layout.StickyLayoutHelper.StickyListener
    public void onSticky(int pos, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("24a6749e", new Object[]{this, new Integer(pos), view});
        }
    }

    @Override // com.alibaba.android.vlayout.layout.StickyLayoutHelper.StickyListener
    public void onUnSticky(int pos, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e338c9d7", new Object[]{this, new Integer(pos), view});
        }
    }
}
