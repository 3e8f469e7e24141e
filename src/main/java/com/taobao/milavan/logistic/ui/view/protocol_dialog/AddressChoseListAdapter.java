/*
 * Shows a list of selectable rows, each with a checkbox, a background picked by its checked state,
 * and a title whose optional prefix carries a highlight span. Callers pass rows to setDataList and
 * may set a listener at any time. onBindViewHolder gives each holder a wrapper that reads the
 * adapter's listener only when a click fires. Tapping a row ticks its checkbox at once and reports
 * the row's mainItem 100 ms later. The adapter never writes isChecked itself, so a row's
 * background changes only when it is bound again from updated data.
 */
package com.taobao.milavan.logistic.ui.view.protocol_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;

import java.util.ArrayList;
import java.util.List;

@TryCatchMonitor
public class AddressChoseListAdapter extends RecyclerView.Adapter<AddressChoseListAdapter.ExpectVH> {

    private static final String TAG = "ExpectArrivalList";
    /**
     * Kept by reference; null counts as an empty list, so getItemCount returns 0 and getItemVo
     * returns null.
     */
    private List<ChoseItemVo> dataList;
    /**
     * May be null; row taps are then still shown on the checkbox but reported to nobody.
     */
    private OnItemButtonClick onItemButtonClick;


    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        this.onItemButtonClick = onItemButtonClick;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<ChoseItemVo> dataList) {
        // Rebinds every row, because the new list may differ at any position.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ExpectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.logistic_dialog_address_chose_list_item, parent, false);
        return new ExpectVH(itemView);
    }

    @Override
    public void onBindViewHolder(ExpectVH holder, int position) {
        // A new wrapper is passed on each bind and reads the field at click time, so a listener
        // set after binding still gets clicks.
        holder.updateItem(getItemVo(position), new OnItemButtonClick() {
            @Override
            public void onItemButtonClick(ChoseItemText itemText) {
                if (onItemButtonClick != null) {
                    onItemButtonClick.onItemButtonClick(itemText);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public ChoseItemVo getItemVo(int position) {
        // Out-of-range or missing data gives null rather than an exception; updateItem returns
        // early on null.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    public static class ExpectVH extends RecyclerView.ViewHolder {

        private final LinearLayout mRootView;
        private final TextView mTvTitle;
        private final CheckBox mCheckBox;

        public ExpectVH(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            mTvTitle = (TextView) itemView.findViewById(R.id.address_chose_dialog_item_tv);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.address_chose_dialog_item_checkbox);
        }

        public void updateItem(ChoseItemVo vo, OnItemButtonClick listener) {
            // Returns before touching any view, so a recycled holder keeps the content and click
            // listener of its last bound row.
            if (vo == null || vo.mainItem == null) {
                return;
            }
            // The checkbox only displays state; with no listener and clickable off, a tap on it is
            // not consumed and reaches the root view's listener.
            mCheckBox.setOnClickListener(null);
            mCheckBox.setClickable(false);
            mCheckBox.setChecked(vo.isChecked);

            // Background follows vo.isChecked, not the checkbox; a tap ticks the box but the
            // background changes only after a rebind.
            mRootView.setBackground(mRootView.getContext().getDrawable(vo.isChecked ? R.drawable.address_chose_dialog_item_selected : R.drawable.address_chose_dialog_item_default));


            // Replaces the previous listener, so a recycled holder reports the row it shows now,
            // not an earlier one.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckBox.setChecked(true);
                    // The callback is posted on itemView's handler 100 ms later, so the ticked box
                    // is drawn before the listener runs.
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onItemButtonClick(vo.mainItem);
                            }
                        }
                    }, 100); //制造点击选中的视图效果
                }
            });

            // An absent or empty prefix leaves "", so highlightText sets plain text; e.g. prefix
            // "A" with main "B St" gives "AB St", with span 0 to 1.
            String prefix = "";
            if (vo.prefixItem != null && !TextUtils.isEmpty(vo.prefixItem.text)) {
                prefix = vo.prefixItem.text;
            }

            if (vo.mainItem != null) {
                // Only the prefix at the start of the combined text is highlighted, not an equal
                // text inside the main text.
                ChoseItemText.highlightText(mTvTitle, prefix + vo.mainItem.text, prefix);//组合处理
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
        }
    }


    public interface OnItemButtonClick {
        void onItemButtonClick(ChoseItemText itemText);
    }

    public static class ChoseItemVo {
        //前缀标签,会变色
        public ChoseItemText prefixItem;

        //主文案
        public ChoseItemText mainItem;

        public boolean isChecked;//是否选中，用于单选模式

    }


    /**
     * Holds one text with optional colour strings; the shorter constructors pass null for the
     * omitted colours.
     */
    public static class ChoseItemText {
        public String text;
        public String textColor;

        public String backgroundColor;
        public Object extra;

        public ChoseItemText(String text) {
            this(text, null);
        }

        public ChoseItemText(String text, String textColor) {
            this(text, textColor, null);
        }

        public ChoseItemText(String text, String textColor, String backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        private void applyTo(TextView tv, GradientDrawable drawableBg) {
            if (tv == null) {
                return;
            }

            String text = this.text;
            if (!TextUtils.isEmpty(text)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);

                //背景可改变区域
                if (!TextUtils.isEmpty(backgroundColor) && drawableBg != null) {
                    try {
                        drawableBg.setColor(Color.parseColor(backgroundColor));
                        tv.setBackground(drawableBg);
                    } catch (Throwable th) {
                        Log.w(TAG, "backgroundColor parseColor error:" + backgroundColor);
                    }
                }

                //颜色可改变区域
                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        tv.setTextColor(Color.parseColor(textColor));
                    } catch (Throwable th) {
                        Log.w(TAG, "textColor parseColor error:" + textColor);
                    }
                }

            } else {
                tv.setVisibility(View.GONE);
            }
        }


        /**
         * 高亮显示
         *
         * @param tv        文本
         * @param text      要显示的文案
         * @param highlight 要高亮的文案
         */
        public static void highlightText(TextView tv, String text, String highlight) {
            // No-op when either is null; an empty text is still set.
            if (text == null || tv == null) {
                return;
            }
            // Both sizes are converted from dp to pixels; at density 2, 14 dp gives 28 px text and
            // 4 dp gives 8 px extra line spacing.
            float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, tv.getResources().getDisplayMetrics());
            float lineSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, tv.getResources().getDisplayMetrics());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp16);
            tv.setLineSpacing(lineSp, 1.0f);
            // An empty highlight must return here. indexOf("") returns 0, which would give an
            // empty span.
            if (TextUtils.isEmpty(highlight)) {
                tv.setText(text);
                return;
            }

            // At most one index is ever added here.
            List<Integer> indexArr = new ArrayList<>();
            // Only the first occurrence is highlighted.
            int tempIndex = text.indexOf(highlight);
            if (tempIndex != -1) {
                indexArr.add(tempIndex);
            }

            SpannableString ss = new SpannableString(text);
            int length = highlight.length();
            // Without a match the text is set with no span.
            if (indexArr.size() > 0) {
                final Resources resources = tv.getContext().getResources();
                // Blue and white are passed to HighlightBackgroundSpan with a spacing of 11.
                int normalColor = resources.getColor(R.color.logistic_detail_cn_blue);
                int highColor = resources.getColor(R.color.white);

                for (Integer integer : indexArr) {
                    int spacing = 11;
                    HighlightBackgroundSpan bgSpan = new HighlightBackgroundSpan(resources, normalColor, highColor, spacing);
                    // Exclusive on both ends, so text later inserted at either edge is not
                    // covered; e.g. "A" in "AB St" spans index 0 to 1.
                    ss.setSpan(bgSpan, integer, integer + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tv.setText(ss);
        }

    }

}
