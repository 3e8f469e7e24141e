/*
 * Draws a horizontal route of nodes in the detail page header, inflating one item per non-null
 * AnchorItem with a circular icon background, a type-based icon, a description and a connector
 * line. setData computes a connector width so the row fits the screen width taken once in
 * initView. It then clears earlier items and cancels the progress animator before rebuilding. Lit
 * items and lines use highlight colors, and the unlit connector of the last non-null item is
 * hidden.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.AnchorItem;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;

import java.util.List;

/**
 * 详情页Header顶部流向
 */

public class LogisticDetailTimelineView extends LinearLayout {
    /**
     * Width in pixels given to every connector line, recomputed on each setData.
     */
    private int lineWidth;
    private int mItemSize;

    //展示内容可视宽度（屏幕-左右padding）
    private int contentWidth;

    private Handler mHandler = new Handler();

    private ObjectAnimator progressAnimator;

    public LogisticDetailTimelineView(Context context) {
        this(context, null);
    }

    public LogisticDetailTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 10));
        setBackgroundResource(R.drawable.logistic_detail_timeline_background);
        // Computed once at construction as the full display width minus 6dp. setData relies on it
        // for every later layout.
        contentWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DensityUtil.dip2px(getContext(), 6);

    }

    public void setData(List<AnchorItem> data) {
        // A null or single-element list returns early without clearing, so any previously built
        // row stays as it was.
        if (data == null || data.size() <= 1) {
            //至少两个流向的时候才展示
            return;
        }
        mItemSize = data.size();

        //计算每个流向节点的连接线的宽度
        int lineOcupySize = DensityUtil.dip2px(getContext(), mItemSize * 10);
        int iconWidth = DensityUtil.dip2px(getContext(), mItemSize * 40);
        int startContentMargin = DensityUtil.dip2px(getContext(), 28);
        // Worked example, assuming dip2px scales by density 3 on a 1080px screen with 4 items:
        // contentWidth = 1080 - 18 = 1062, icons 160dp = 480, start margin 28dp = 84, line
        // allowance 40dp = 120. lineWidth = (1062 - 480 - 84 - 120) / 3 = 126px. Null items still
        // count in mItemSize. The divisor is at least 1 because size > 1 here.
        lineWidth = (contentWidth - iconWidth - startContentMargin - lineOcupySize) / (mItemSize - 1);

        this.removeAllViews();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        setGravity(Gravity.CENTER_HORIZONTAL);
        addTimelineItems(data);
    }

    private void addTimelineItems(List<AnchorItem> data) {
        int size = data.size();
        int lastIndex = size - 1;
        // Walks back past trailing nulls so the last-item rule below applies to the last item
        // actually drawn.
        while (lastIndex >= 0 && data.get(lastIndex) == null) {
            lastIndex--;
        }
        for (int i = 0; i < size; i++) {
            AnchorItem item = data.get(i);
            // Skipped null items take no slot; the last-item check below uses the last non-null
            // item.
            if (item == null) {
                continue;
            }
            View singleItemView = LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_timeline_itemview_layout, null);
            //1 Icon背景色设置
            View iconBackground = singleItemView.findViewById(R.id.timeline_icon_background);
            ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
            Paint paintBackground = circleDrawable.getPaint();
            // The circle's fill color reflects whether this node is lit.
            if (item.light) {
                paintBackground.setColor(getResources().getColor(R.color.logistic_detail_timeline_icon_background_highlight_color));
            } else {
                paintBackground.setColor(getResources().getColor(R.color.logistic_detail_timeline_icon_background_normal));
            }
            iconBackground.setBackgroundDrawable(circleDrawable);

            //2 图标设置
            ImageView icon = (ImageView) singleItemView.findViewById(R.id.timeline_icon);
            icon.setImageResource(getAnchorIconRes(item.anchorType));
            if (item.light) {
                icon.setColorFilter(getResources().getColor(R.color.logistic_detail_common_storke_color));
            } else {
                icon.setColorFilter(getResources().getColor(R.color.logistic_detail_list_header_textcolor));
            }

            //3 流向描述
            TextView text = (TextView) singleItemView.findViewById(R.id.timeline_text);
            // An empty description falls back to a fixed destination string resource.
            if (TextUtils.isEmpty(item.desc)) {
                text.setText(R.string.logistic_detail_timeline_destination);
            } else {
                text.setText(item.desc);
            }
            if (item.light) {
                text.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
            } else {
                text.setTextColor(getResources().getColor(R.color.logistic_detail_list_header_textcolor));
            }

            //4 节点连线设置
            ImageView timelineLine = (ImageView) singleItemView.findViewById(R.id.timeline_line);
            // Every item shares the width computed in setData, which keeps the row's total within
            // contentWidth.
            timelineLine.getLayoutParams().width = lineWidth;

            //连线高亮
            if (item.lineLight) {
                timelineLine.setColorFilter(getResources().getColor(R.color.logistic_detail_common_storke_color));
                timelineLine.setAlpha(0.2f);
                timelineLine.setVisibility(VISIBLE);
                timelineLine.setImageResource(R.drawable.logistic_timeline_highlight);
            } else {
                if (i != lastIndex) {
                    timelineLine.setVisibility(VISIBLE);
                    timelineLine.setImageResource(R.drawable.logistic_timeline_normal);
                } else {
                    timelineLine.setVisibility(GONE);
                }
            }
            this.addView(singleItemView);
        }
    }

    /**
     * Returns true only when a next element exists and is not lit. It returns false at the end of
     * the list or for null data, and a null next element would throw.
     */
    private boolean isNextItemUnlit(int index, List<AnchorItem> data) {
        if (data != null && index + 1 < data.size()) {
            return !data.get(index + 1).light;
        }
        return false;
    }

    /**
     * Maps anchorType codes to icon drawables. Any unlisted code, e.g. 0 or 9, falls back to the
     * same express drawable as code 6.
     */
    private int getAnchorIconRes(int anchorType) {
        switch (anchorType) {
            case 5:
                return R.drawable.logistic_detail_country;
            case 7:
                return R.drawable.logistic_detail_customs;
            case 3:
                return R.drawable.logistic_detail_destination;
            case 6:
                return R.drawable.logistic_detail_express;
            case 1:
                return R.drawable.logistic_detail_merchant;
            case 8:
                return R.drawable.logistic_detail_overseas;
            case 2:
                return R.drawable.logistic_detail_transfer;
            case 4:
                return R.drawable.logistic_detail_warehouse;
        }
        return R.drawable.logistic_detail_express;
    }
}
