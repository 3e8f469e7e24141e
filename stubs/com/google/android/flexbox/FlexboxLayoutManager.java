// Stand-in for Google's flexbox-layout (com.google.android:flexbox; its support-library build is not
// served, the served com.google.android.flexbox 3.x needs AndroidX RecyclerView): a RecyclerView
// layout manager that lays every item out at once in lines along the flex
// direction, starting a new line when an item no longer fits (unless NOWRAP), and shares each
// line's free space as justifyContent says. It does not scroll.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection;
    private int flexWrap;
    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        this.flexDirection = flexDirection;
        this.flexWrap = flexWrap;
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        boolean row = flexDirection == FlexDirection.ROW || flexDirection == FlexDirection.ROW_REVERSE;
        int mainSize = row ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        List<View> line = new ArrayList<View>();
        int lineMain = 0;
        int cross = 0;
        int lineCross = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childMain = row ? mainOf(child, true) : mainOf(child, false);
            if (!line.isEmpty() && flexWrap != FlexWrap.NOWRAP && lineMain + childMain > mainSize) {
                layoutLine(line, lineMain, mainSize, cross, row);
                cross += lineCross;
                line.clear();
                lineMain = 0;
                lineCross = 0;
            }
            line.add(child);
            lineMain += childMain;
            lineCross = Math.max(lineCross, row ? mainOf(child, false) : mainOf(child, true));
        }
        layoutLine(line, lineMain, mainSize, cross, row);
    }

    private int mainOf(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private void layoutLine(List<View> line, int used, int mainSize, int cross, boolean row) {
        int free = Math.max(0, mainSize - used);
        int start = 0;
        int gap = 0;
        if (justifyContent == JustifyContent.FLEX_END) {
            start = free;
        } else if (justifyContent == JustifyContent.CENTER) {
            start = free / 2;
        } else if (justifyContent == JustifyContent.SPACE_BETWEEN && line.size() > 1) {
            gap = free / (line.size() - 1);
        } else if (justifyContent == JustifyContent.SPACE_AROUND && !line.isEmpty()) {
            gap = free / line.size();
            start = gap / 2;
        }
        boolean reverse = flexDirection == FlexDirection.ROW_REVERSE || flexDirection == FlexDirection.COLUMN_REVERSE;
        int pos = start;
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (row) {
                int left = reverse ? getWidth() - getPaddingRight() - pos - lp.rightMargin - w : getPaddingLeft() + pos + lp.leftMargin;
                int top = getPaddingTop() + cross + lp.topMargin;
                layoutDecorated(child, left, top, left + w, top + h);
            } else {
                int top = reverse ? getHeight() - getPaddingBottom() - pos - lp.bottomMargin - h : getPaddingTop() + pos + lp.topMargin;
                int left = getPaddingLeft() + cross + lp.leftMargin;
                layoutDecorated(child, left, top, left + w, top + h);
            }
            pos += mainOf(child, row) + gap;
        }
    }
}
