/*
 * Builds per-item dividers for a staggered grid of recommended items, all drawn in one background
 * color from resources. setData supplies the item list and the number of adapter positions ahead
 * of it. getDivider then decides from the position and the item's column which sides get padding
 * lines. Until setData is called, no item gets a divider.
 */
package com.taobao.milavan.logistic.ui.view.component.decoration;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;
import com.taobao.milavan.R;

import java.util.List;

public class NewViewItemDecoration extends CustomerItemDecoration {
    private int mDividerColor;
    private Context mContext;
    private int mOffset;
    private List<RecommendContent> mRecommendData;
    public static final float LEFT_MARGIN = 12f;
    public static final float RIGHT_MARGIN = 12f;
    public static final float VERTICAL_HALF = 5f;
    private static final float TOP_MARGIN = 10f;

    public NewViewItemDecoration(Context context) {
        super(context);
        mContext = context;
        // Resolves the divider color once, when the object is built.
        mDividerColor = this.mContext.getResources().getColor(R.color.logistic_detail_recommend_background_color);
    }

    public void setData(List<RecommendContent> data, int offset) {
        this.mRecommendData = data;
        this.mOffset = offset;
    }

    // 每一个分割线，各种设定什么情况下，添加什么样的边界，边界的颜色等，主要的核心方法
    @Override
    public CustomerItemDivider getDivider(int itemPosition, View view) {
        if (mRecommendData == null) {
            return null;
        }

        // Only positions from offset + 1 up to offset + data size get a divider; with offset 2 and
        // four items, that is positions 3 to 6.
        if (itemPosition >= 0 && itemPosition >= mOffset + 1 && itemPosition < mRecommendData.size() + mOffset + 1) {
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Full-span items return no divider.
                if (!layoutParams.isFullSpan()) {
                    // The span-0 column gets a left margin of 12 and a right gap of 5. The other
                    // column gets a left gap of 5 and a right margin of 12. Both get a top line of
                    // 10, so the two 5s form the gap between the columns.
                    return layoutParams.getSpanIndex() == 0 ? new CustomerDividerBuilder().setRightSideLine(true, mDividerColor, VERTICAL_HALF, 0, 0)
                            .setTopSideLine(true, mDividerColor, TOP_MARGIN, 0, 0).setLeftSideLine(true, mDividerColor, LEFT_MARGIN, 0, 0).create() :
                            new CustomerDividerBuilder().setLeftSideLine(true, mDividerColor, VERTICAL_HALF, 0, 0)
                                    .setRightSideLine(true, mDividerColor, RIGHT_MARGIN, 0, 0)
                                    .setTopSideLine(true, mDividerColor, TOP_MARGIN, 0, 0).create();
                }
            }
        }
        // Reached for positions outside the range, for items whose layout params are not
        // staggered-grid ones, and for full-span items.
        return null;
    }
}
