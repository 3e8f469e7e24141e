package com.milavan.wireless.im.ui.widget.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge laid over one child of a view group (a tab of a tab strip): hidden until shown,
 * in the top corner its position names, moved by its margins.
 */
public class BadgeView extends TextView {

    private final View target;

    private int badgePosition = Gravity.RIGHT;

    private int horizontalMargin;

    private int verticalMargin;

    private boolean attached;

    public BadgeView(Context context, ViewGroup targetGroup, int index) {
        super(context);
        this.target = targetGroup.getChildAt(index);
        setVisibility(View.GONE);
    }

    /** Gravity.LEFT or Gravity.RIGHT: the top corner of the target the badge sits in. */
    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    public void setBadgeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** How far the badge is moved in from its corner, sideways and down, in pixels. */
    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
    }

    public void show(boolean animate) {
        if (!attached && target != null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(View.GONE);
    }

    /** Puts the target in a frame of its own, in its place, with the badge over it. */
    private void attach() {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP | badgePosition);
        if (badgePosition == Gravity.LEFT) {
            badgeParams.leftMargin = horizontalMargin;
        } else {
            badgeParams.rightMargin = horizontalMargin;
        }
        badgeParams.topMargin = verticalMargin;
        container.addView(this, badgeParams);
        attached = true;
    }
}
