/*
 * Draws a thin divider between rows of a RecyclerView. getItemOffsets pushes each item after the
 * first down by one pixel. onDraw paints a gray, partly transparent rectangle into that one-pixel
 * gap above each child, inset from the parent's left and right padding by dp2px(16).
 */
package com.milavan.wireless.identity_code.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

public class IdentityMarketDecoration extends RecyclerView.ItemDecoration{
    private final Paint mPaint;
    public IdentityMarketDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#888888"));
        // Paint.setColor also sets alpha, so alpha must be set afterwards. 153 of 255 is 60%
        // opacity.
        mPaint.setAlpha(153);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 and NO_POSITION (-1) get no top offset.
        if(parent.getChildAdapterPosition(view)>0){
            outRect.top=1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(parent.getChildAdapterPosition(child)!=0){
                // The rectangle spans from one pixel above the child's top edge to that edge,
                // which is the gap reserved by outRect.top.
                float top = ((float)(child.getTop()) - 1);
                float left=parent.getPaddingLeft()+ DensityUtil.dp2px(parent.getContext(),16);
                float buttom = child.getTop();
                c.drawRect(left,top,parent.getWidth()-parent.getPaddingRight()-DensityUtil.dp2px(parent.getContext(),16),buttom,mPaint);
            }
        }
    }
}
