/*
 * Adds 8 dp of horizontal space on each side of every item in the remark style list, with no
 * vertical space.
 */
package com.milavan.wireless.packagelist.remarkdialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

public class PackageRemarkItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stored, but not used by the offset calculation.
     */
    public final PackageRemarkDialog dialog;

    public PackageRemarkItemDecoration(PackageRemarkDialog packageRemarkDialog) {
        this.dialog = packageRemarkDialog;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Two neighbouring items are thus 16 dp apart.
        int item = DensityUtil.dip2px(view.getContext(), 8);
        outRect.set(item, 0, item, 0);
    }
}
