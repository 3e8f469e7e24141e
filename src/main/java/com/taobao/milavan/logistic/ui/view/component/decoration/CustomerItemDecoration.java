package com.taobao.milavan.logistic.ui.view.component.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A list decoration whose lines come from getDivider for each item: the item is offset by the
 * width of each line drawn, and the lines are drawn in their colours around it.
 */
public abstract class CustomerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The lines around the item at the position, or null for none. */
    public abstract CustomerItemDivider getDivider(int itemPosition, View view);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        CustomerItemDivider divider = getDivider(parent.getChildAdapterPosition(view), view);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            CustomerItemDivider divider = getDivider(parent.getChildAdapterPosition(child), child);
            if (divider == null) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            CustomerItemDivider.SideLine line = divider.leftSideLine;
            if (line != null && line.isHave) {
                drawLine(c, line, left - width(line), top + px(line.startPaddingDp), left, bottom - px(line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line != null && line.isHave) {
                drawLine(c, line, left + px(line.startPaddingDp), top - width(line), right - px(line.endPaddingDp), top);
            }
            line = divider.rightSideLine;
            if (line != null && line.isHave) {
                drawLine(c, line, right, top + px(line.startPaddingDp), right + width(line), bottom - px(line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (line != null && line.isHave) {
                drawLine(c, line, left + px(line.startPaddingDp), bottom, right - px(line.endPaddingDp), bottom + width(line));
            }
        }
    }

    private void drawLine(Canvas c, CustomerItemDivider.SideLine line, int left, int top, int right, int bottom) {
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }

    private int width(CustomerItemDivider.SideLine line) {
        return line != null && line.isHave ? px(line.widthDp) : 0;
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
