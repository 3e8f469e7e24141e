/*
 * Shows a list of expected-arrival rows in a RecyclerView, each either a timeline entry (icon,
 * label, title, subtitle and a row of buttons) or, when a histogram is present, a horizontal
 * history list that takes the timeline entry's place. setDataList stores the items and triggers a
 * full rebind. onBindViewHolder marks whether the item is the last one and hands it to
 * ExpectVH.updateItem. ExpectVH records the inflated colors and label background once, then
 * restores them on every bind so a recycled row starts from the layout defaults. A button click
 * inside a row reaches the holder-level callback with the button's index, and the adapter passes
 * the row's adapter position on to the registered listener.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.taobao.cainiao.logistic.component.expect_arrival.ExpectArrivalVo;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.milavan.wireless.utils.DensityUtil;
import java.util.List;

@TryCatchMonitor
public class ExpectArrivalListAdapter extends RecyclerView.Adapter<ExpectArrivalListAdapter.ExpectVH> {

    private static final String TAG = "ExpectArrivalList";
    /**
     * Null is treated as an empty list by getItemCount and getItemVo.
     */
    private List<ItemVo> dataList;

    /**
     * Inside ExpectVH, pos is the button's index within the row. The adapter's forwarding callback
     * replaces it with the row's adapter position.
     */
    public interface OnItemButtonClick {
        void onItemButtonClick(int pos, ButtonItem item);
    }

    private OnItemButtonClick onItemButtonClick;

    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        this.onItemButtonClick = onItemButtonClick;
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<ItemVo> dataList) {
        // Only the reference is kept. Later changes the caller makes to the list are shown only
        // after another setDataList or notify call.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ExpectVH onCreateViewHolder(final ViewGroup parent, int viewType) {
        // 创建样式
        Context context = parent.getContext();
        return new ExpectVH(LayoutInflater.from(context).inflate(
                R.layout.logistic_dialog_expect_arrival_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ExpectVH holder, int position) {
        // 绑定位置的数据到 VH
        final ItemVo itemVo = getItemVo(position);
        // The flag is written into the item object itself and recomputed on every bind. For
        // example, with 5 items only position 4 gets true, which hides its timeline line.
        itemVo.isLast = (getItemCount() - 1 == position);
        holder.updateItem(itemVo, new OnItemButtonClick() {
            @Override
            public void onItemButtonClick(int pos, ButtonItem item) {
                if (onItemButtonClick != null) {
                    // The row position is read when the click happens, not captured at bind time,
                    // so it follows later moves. getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1) while the position is not known. The button
                    // index passed in as pos is not forwarded.
                    onItemButtonClick.onItemButtonClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    public ItemVo getItemVo(int pos) {
        // Returns null for a null list or an out-of-range position, including negative ones.
        if (dataList != null && pos >= 0 && pos < dataList.size()) {
            return dataList.get(pos);
        }
        return null;
    }

    /**
     * Text plus optional color strings, used both for the row's text fields and for its buttons.
     * The tag field is not read anywhere in this adapter.
     */
    public static class ButtonItem {
        public String text;
        public String textColor;
        public String backgroundColor;

        public Object tag;

        public ButtonItem(String text) {
            this(text, null);
        }

        public ButtonItem(String text, String textColor) {
            this(text, textColor, null);
        }

        public ButtonItem(String text, String textColor, String backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        public static void applyTo(ButtonItem item, TextView tv, GradientDrawable gradientDrawable) {
            item.bindTo(tv, gradientDrawable);
        }

        /**
         * Empty or null text hides the view and leaves its colors untouched. A color that
         * Color.parseColor rejects is only logged, and the view keeps whatever color it had
         * before, which updateItem has already reset to the layout default.
         */
        private void bindTo(TextView tv, GradientDrawable gradientDrawable) {
            if (tv == null) {
                return;
            }
            if (!TextUtils.isEmpty(text)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);

                // The background is changed only when the caller supplies a drawable; within this
                // class only the label does.
                if (!TextUtils.isEmpty(backgroundColor) && gradientDrawable != null) {
                    try {
                        gradientDrawable.setColor(Color.parseColor(backgroundColor));
                        tv.setBackground(gradientDrawable);
                    } catch (Throwable ignored) {
                        Log.w(TAG, "backgroundColor parseColor error:" + backgroundColor);
                    }
                }

                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        tv.setTextColor(Color.parseColor(textColor));
                    } catch (Throwable ignored) {
                        Log.w(TAG, "textColor parseColor error:" + textColor);
                    }
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A plain data holder filled by the caller, apart from isLast, which the adapter sets on each
     * bind.
     */
    public static class ItemVo {
        public String icon;
        public ButtonItem label;
        public ButtonItem title;
        public ButtonItem subtitle;
        public List<ButtonItem> buttonList;
        public ExpectArrivalVo.HistogramComponent histogramComponent;
        public boolean isLast;
    }

    public static class ExpectVH extends RecyclerView.ViewHolder {

        private final ImageView mIvIcon;
        private final TextView mTvLabel;
        private final TextView mTvTitle;
        private final TextView mTvSubtitle;
        private final LinearLayout mLlButtonList;
        private final View mLine;
        private final RelativeLayout mTimeLayout;

        private final HorizontalScrollView mScrollView;
        private final LinearLayout mHistoryLayout;
        private final LinearLayout mHistoryContentListLayout;
        private final TextView mTvHistory;

        /**
         * These are captured once from the freshly inflated layout and act as the defaults that
         * updateItem restores before applying per-item colors.
         */
        private final ColorStateList mLabelTextColors;
        private final ColorStateList mTitleTextColors;
        private final ColorStateList mSubtitleTextColors;
        private final Drawable.ConstantState mLabelBgState;

        public ExpectVH(View itemView) {
            super(itemView);
            mScrollView = itemView.findViewById(R.id.scroll_expect_item_history_list);
            mIvIcon = itemView.findViewById(R.id.expect_arrival_dialog_item_iv_icon);
            mTvLabel = itemView.findViewById(R.id.expect_arrival_dialog_item_tv_label);
            mTvTitle = itemView.findViewById(R.id.expect_arrival_dialog_item_tv_title);
            mTvSubtitle = itemView.findViewById(R.id.expect_arrival_dialog_item_tv_subtitle);
            mLlButtonList = itemView.findViewById(R.id.expect_arrival_dialog_item_ll_button_list);
            mLine = itemView.findViewById(R.id.expect_arrival_dialog_item_line_view);
            mTimeLayout = itemView.findViewById(R.id.layout_expect_arrival_dialog_item_content);
            mHistoryLayout = itemView.findViewById(R.id.layout_expect_item_history);
            mHistoryContentListLayout = itemView.findViewById(R.id.layout_expect_item_history_list);
            mTvHistory = itemView.findViewById(R.id.layout_expect_item_history_tv_title);
            mLabelTextColors = mTvLabel.getTextColors();
            mTitleTextColors = mTvTitle.getTextColors();
            mSubtitleTextColors = mTvSubtitle.getTextColors();
            Drawable labelBg = mTvLabel.getBackground();
            // Keeping the ConstantState lets each bind build a new drawable with the original
            // color, rather than reusing one that an earlier item's backgroundColor has recolored.
            mLabelBgState = labelBg != null ? labelBg.getConstantState() : null;
        }

        public void updateItem(ItemVo vo, OnItemButtonClick onItemButtonClick) {
            if (vo == null) {
                return;
            }
            mTimeLayout.setVisibility(View.VISIBLE);
            // The timeline line is hidden for the last row and for history rows.
            mLine.setVisibility((vo.isLast || vo.histogramComponent != null) ? View.GONE : View.VISIBLE);
            LogisticViewUtils.loadScaledImage(mIvIcon, vo.icon, false, 0);
            // Restore the inflated colors so a recycled row does not keep an earlier item's colors.
            mTvLabel.setTextColor(mLabelTextColors);
            mTvTitle.setTextColor(mTitleTextColors);
            mTvSubtitle.setTextColor(mSubtitleTextColors);
            if (mLabelBgState != null) {
                // A new drawable is needed here: copyBackground mutates the label's current
                // background and setColor then changes it, so reusing it would carry the previous
                // item's color over.
                mTvLabel.setBackground(mLabelBgState.newDrawable());
            }

            if (vo.label != null) {
                // copyBackground returns the label's own background mutated, or null if it is not
                // a GradientDrawable, in which case no background color is applied.
                ButtonItem.applyTo(vo.label, mTvLabel, copyBackground(mTvLabel));
            } else {
                mTvLabel.setVisibility(View.GONE);
            }

            if (vo.title != null) {
                ButtonItem.applyTo(vo.title, mTvTitle, null);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }

            if (vo.subtitle != null) {
                ButtonItem.applyTo(vo.subtitle, mTvSubtitle, null);
            } else {
                mTvSubtitle.setVisibility(View.GONE);
            }

            // updateHistory must run after the mTimeLayout.setVisibility(VISIBLE) above, because
            // it hides that block again when a histogram is present.
            updateButtonList(vo.buttonList, onItemButtonClick);
            updateHistory(vo.histogramComponent);

            // Stretch the timeline to the measured content height once laid out
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers this until after layout, so getHeight returns the measured
                    // content height instead of 0. When the content block is GONE, the line is
                    // hidden anyway.
                    mLine.getLayoutParams().height = mTimeLayout.getHeight();
                    mLine.requestLayout();
                }
            });

        }

        private void updateHistory(ExpectArrivalVo.HistogramComponent histogramComponent) {
            if (histogramComponent == null) {
                mScrollView.setVisibility(View.GONE);
                mHistoryLayout.setVisibility(View.GONE);
                return;
            }

            // The history view replaces the timeline content block for this row.
            mTimeLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.VISIBLE);

            if (histogramComponent.title != null && !TextUtils.isEmpty(histogramComponent.title.text)) {
                mTvHistory.setVisibility(View.VISIBLE);
                mTvHistory.setText(histogramComponent.title.text);
            } else {
                mTvHistory.setVisibility(View.GONE);
            }
            if (histogramComponent.coordinatesList != null && !histogramComponent.coordinatesList.isEmpty()) {
                mHistoryContentListLayout.setVisibility(View.VISIBLE);
                // The history views are cleared before rebuilding, so a recycled or rebound row
                // does not collect duplicate entries.
                mHistoryContentListLayout.removeAllViews();
                for (ExpectArrivalVo.CoordinateComponent coordinateComponent : histogramComponent.coordinatesList) {
                    ExpectHistoryItemView expectHistoryItemView = new ExpectHistoryItemView(itemView.getContext());
                    // Each point view is given the total number of points along with its own data.
                    expectHistoryItemView.setData(coordinateComponent, histogramComponent.coordinatesList.size());
                    mHistoryContentListLayout.addView(expectHistoryItemView);
                }
            } else {
                mHistoryContentListLayout.setVisibility(View.GONE);
            }
        }

        private void updateButtonList(List<ButtonItem> buttonList, final OnItemButtonClick onItemButtonClick) {
            Context context = mLlButtonList.getContext();
            // An empty or null list hides the button row.
            if (buttonList == null || buttonList.size() == 0 || context == null) {
                mLlButtonList.setVisibility(View.GONE);
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }

            mLlButtonList.setVisibility(View.VISIBLE);

            // Buttons from a previous bind are removed before new ones are added.
            mLlButtonList.removeAllViews();
            for (int i = 0; i < buttonList.size(); i++) {
                final ButtonItem item = buttonList.get(i);
                final TextView textView = new TextView(context);
                textView.setText(item.text);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(DensityUtil.dip2px(context, 13.f), 0, DensityUtil.dip2px(context, 13.f), 0);
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_small1));
                textView.setTextColor(resources.getColor(R.color.cn_text_color_middle));
                textView.setBackgroundResource(R.drawable.logistic_detail_expect_arrival_dialog_item_button_bg);
                textView.setMinWidth(DensityUtil.dip2px(context, 80.f));
                textView.setGravity(Gravity.CENTER);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(context, 29.f));
                params.rightMargin = DensityUtil.dip2px(context, 8.f);
                textView.setLayoutParams(params);
                mLlButtonList.addView(textView);
                // The loop index is copied into a final local so each listener reports its own
                // button's index.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClick != null) {
                            onItemButtonClick.onItemButtonClick(index, item);
                        }
                    }
                });
            }
        }

        /**
         * mutate() gives this view its own drawable state, so the setColor call in bindTo does not
         * recolor other views that share the same background resource.
         */
        private GradientDrawable copyBackground(View tv) {
            if (tv != null) {
                Drawable drawable = tv.getBackground();
                if (drawable instanceof GradientDrawable) {
                    return (GradientDrawable) ((GradientDrawable) drawable).mutate();
                }
            }
            return null;
        }

    }

}
