/*
 * Shows a bottom sheet dialog whose window is pinned to a fixed height at the bottom of the
 * screen, and snaps the sheet back to expanded whenever the user starts dragging it. onCreate lets
 * the base dialog build its window, then applies the height given to the constructor through
 * setMaxHeight. getBottomBehavior finds the sheet view, clears its background and attaches the
 * shared callback. setPeekHeight and the callback both reach the behavior through
 * getBottomBehavior, so the drag lock only works after that method has run at least once.
 */
package com.milavan.wireless.cubex.mvvm.view.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

/**
 * 固定最大高度的底部弹框，拖动时保持展开状态
 */
public class FixHeightBottomDialog extends BottomSheetDialog {

    /**
     * When this static hook is set, each method below hands its arguments to ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Window height in pixels, applied in onCreate; zero or a negative value leaves the window
     * layout as the base dialog set it.
     */
    private final int maxHeight;

    /**
     * Shared by every behavior that getBottomBehavior returns; onSlide does nothing beyond the
     * hook check.
     */
    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback
        = new BottomSheetBehavior.BottomSheetCallback() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, new Integer(newState)});
                return;
            }

            // Turning a drag straight back into STATE_EXPANDED stops the sheet from being pulled
            // down or swiped away; other state changes are ignored.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                getBottomBehavior()
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("af574147", new Object[]{this, bottomSheet, new Float(slideOffset)});
            }

        }
    };

    /**
     * maxHeight is only stored here, because the window is not laid out until onCreate.
     */
    public FixHeightBottomDialog(@NonNull Context context, int theme, int maxHeight) {
        super(context, theme);
        this.maxHeight = maxHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        // The base onCreate sets its own window layout, so the fixed height has to be applied
        // after it to take effect.
        super.onCreate(savedInstanceState);
        setMaxHeight(maxHeight);
    }

    public void setMaxHeight(int maxHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fff43f93", new Object[]{this, new Integer(maxHeight)});
            return;
        }

        // Only positive heights are applied; for example, 800 gives a full-width window 800 px
        // tall anchored to the bottom, while 0 keeps the default layout.
        if (maxHeight > 0) {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    maxHeight);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void setPeekHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbb55978", new Object[]{this, new Integer(height)});
            return;
        }

        // A height of zero or less, or a window without the sheet view, leaves the current peek
        // height unchanged.
        BottomSheetBehavior<View> bottomBehavior = getBottomBehavior();
        if (bottomBehavior != null && height > 0) {
            bottomBehavior.setPeekHeight(height);
        }
    }

    /**
     * Each call looks up the sheet view again, makes its background transparent and registers
     * mBottomSheetCallback again; it returns null when the window has no design_bottom_sheet view.
     */
    public BottomSheetBehavior<View> getBottomBehavior() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BottomSheetBehavior<View>) ipChange.ipc$dispatch("2ce9423f", new Object[]{this});
        }

        BottomSheetBehavior<View> behavior = null;
        View view = getWindow()
            .findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            behavior = BottomSheetBehavior.from(view);
            behavior.setBottomSheetCallback(mBottomSheetCallback);
        }
        return behavior;
    }
}
