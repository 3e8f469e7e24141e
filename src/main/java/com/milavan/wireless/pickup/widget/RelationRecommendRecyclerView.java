/*
 * Shows a vertical list sized to at most two items, with a one-dp gray divider between items.
 * onMeasure takes its height from the first attached child instead of from all rows. The nested
 * decoration reserves a one-dp gap below every item except the last and paints that gap in onDraw.
 * Measurement depends on a child already being attached at index 0; until the first layout there
 * is none, so the normal RecyclerView measurement runs instead.
 */
package com.milavan.wireless.pickup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

public class RelationRecommendRecyclerView extends RecyclerView {

    public RelationRecommendRecyclerView(Context context) {
        this(context, null);
    }

    public RelationRecommendRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationRecommendRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.addItemDecoration(new RecommendDecoration(getContext()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On the first pass the layout manager has no attached children yet, so getChildAt(0) is
        // null and control falls to super.onMeasure; later passes take the custom branch.
        if (getLayoutManager() != null && getLayoutManager().getItemCount() > 0) {
            View itemView = getLayoutManager().getChildAt(0);
            if (itemView != null) {
                LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
                // An UNSPECIFIED height spec lets the item report its natural height, however much
                // room the parent offers.
                itemView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int itemCount = getAdapter().getItemCount();

                // Example: measured height 60px with top and bottom margins of 4px gives 68px per
                // row.
                int height = itemView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                MilavanLog.d("itemHeight:", height + "");
                // Show at most two items, separated by a one-dp divider
                if(itemCount > 1){
                    // Continuing the example at density 3, two or more items give 68*2 + 3 =
                    // 139px, so any item after the second has to be scrolled to.
                    setMeasuredDimension(widthMeasureSpec,height*2 + DensityUtil.dp2px(getContext(),1.0F));
                }else{
                    // The guard above keeps the count above zero here, so this branch is the
                    // single-item case: one row of 68px with no divider.
                    setMeasuredDimension(widthMeasureSpec, height * itemCount);
                }
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds a gap under each item in getItemOffsets and fills that gap with the gray drawable in
     * onDraw.
     */
    public static class RecommendDecoration extends RecyclerView.ItemDecoration {

        private final ColorDrawable mColorDrawable;
        /**
         * Reused for every child in onDraw so drawing allocates no new Rect.
         */
        private final Rect mBounds = new Rect();
        private Context mContext;

        public RecommendDecoration(Context context) {
            mContext = context;
            mColorDrawable = new ColorDrawable(context.getResources().getColor(R.color.gray118));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int dividerHeight = DensityUtil.dp2px(mContext,1.0F);
            int itemCount = parent.getLayoutManager().getItemCount();
            // With three items, positions 0 and 1 get a one-dp bottom offset and position 2 gets
            // none, so no divider hangs under the last row.
            outRect.set(0, 0, 0, parent.getLayoutManager().getPosition(view) == itemCount - 1
                    ? 0 : dividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            super.onDraw(c, parent, state);

            // Saving here and restoring at the end keeps the padding clip from affecting anything
            // drawn on this canvas later.
            c.save();
            final int left;
            final int right;
            // When the list clips to its padding, dividers span only the padded width and are
            // clipped to the padded area, matching where the children are visible.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Stopping one short of the child count skips the last attached child, which agrees
            // with the zero offset given to the last item.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The decorated bottom already includes the reserved one-dp offset, so stepping up
                // one dp puts the divider inside that gap, and adding translationY keeps it
                // aligned with a child that is moving during an animation.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - DensityUtil.dp2px(mContext, 1.0F);
                mColorDrawable.setBounds(left, top, right, bottom);
                mColorDrawable.draw(c);
            }
            c.restore();
        }

    }
}
