/*
 * Decoration for a pop menu RecyclerView that reserves a fixed-height gap below items and paints a
 * drawable divider into it. getItemOffsets inserts offset pixels under every item but the last
 * adapter item. onDrawOver then draws the drawable across the parent's padded width, starting at
 * each child's bottom plus its bottom margin. Because both methods use the same offset, the drawn
 * divider is as tall as the reserved gap.
 */
package com.milavan.wireless.cubex.utils.pop;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PopMenuDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * When null, onDrawOver paints nothing, but getItemOffsets still leaves the empty gaps.
     */
    private Drawable mDivider;
    /**
     * Divider height in pixels, used both as each item's bottom inset and as the drawn height.
     */
    private int offset;

    public PopMenuDividerDecoration(Drawable drawable, int offset) {
        mDivider = drawable;
        this.offset = offset;
    }


    /**
     * 除最后一个item外，每个item下方绘制分割线
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        //获取视图数量
        int size = parent.getChildCount();

        //循环遍历绘制分割线
        for (int i = 0; i < size; i++) {

            //不绘制最后一条分割线。
            if (i == parent.getChildCount() - 1) {
                continue;
            }

            View child = parent.getChildAt(i);

            //获取item的布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //左边 = 左边的padding线
            left = parent.getPaddingLeft();

            //顶部 = item底部 + 底部margin
            top = child.getBottom() + params.bottomMargin;

            //右边 = 右边的width - 右边和控件右边的padding线
            right = parent.getWidth() - parent.getPaddingRight();

            //底部 = top + 分割线高
            bottom = top + offset;


            // Example: a child with bottom 120, bottomMargin 0 and offset 2 gets a divider from y
            // 120 to 122, running from paddingLeft to width minus paddingRight.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

        }

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items and offset 2, positions 0 to 3 get 2 px below them and position 4
        // gets none.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, offset);
        }
    }


}
