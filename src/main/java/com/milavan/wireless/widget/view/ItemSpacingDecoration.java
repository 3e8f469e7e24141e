/*
 * Gives each item in a horizontal share list equal left and right spacing. It reaches the share
 * view's context through a static accessor so it can convert the spacing to pixels.
 */
package com.milavan.wireless.widget.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    private final PackagePrivacyCardShareView shareView;

    public ItemSpacingDecoration(PackagePrivacyCardShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final IpChange $ipChange = ItemSpacingDecoration.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }

        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets 10 dp on the left and 10 dp on the right, so neighbouring items sit 20 dp
        // apart, and no top or bottom inset is added.
        outRect.set(DensityUtil.dip2px(PackagePrivacyCardShareView.getContextOf(shareView), 10), 0, DensityUtil.dip2px(PackagePrivacyCardShareView.getContextOf(shareView), 10), 0);
    }
}
