/*
 * Feeds a RecyclerView with a flat list of filter conditions, where entries flagged as titles
 * render as bold headings and all others as selectable chips. setConditionItems replaces the list
 * and redraws it. getItemViewType picks the holder kind, onCreateViewHolder builds the views in
 * code, and onBindViewHolder copies text, width mode, selection and an optional arrow onto each
 * chip. A tap on a chip looks up the holder's current position and passes that item to the
 * registered listener. getSelectedItems gathers every item whose isSelected flag is set; the
 * adapter itself never changes that flag.
 */
package com.milavan.wireless.packagelist.conditionfilter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When non-null, each adapter method hands its call, tagged with a method signature string and
     * its arguments, to ipc$dispatch and returns that result instead of running its own body;
     * being static, it applies to all instances.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Receives the item behind a tapped chip; title rows never report taps because only item
     * holders get a click listener.
     */
    public static interface ConditionItemClickListener {
        public abstract void onClickItem(ConditionItem conditionItem);
    }

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;
    
    /**
     * Starts empty and may be replaced with any list, including null, which getItemCount and
     * getItemData treat as zero items.
     */
    private List<ConditionItem> conditionItems = new ArrayList<>();
    private ConditionAdapter.ConditionItemClickListener conditionItemClickListener;

    public void setConditionItemClickListener(ConditionAdapter.ConditionItemClickListener conditionItemClickListener) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("setConditionItemClickListener.(Lcom/milavan/wireless/packagelist/conditionfilter/ConditionAdapter$ConditionItemClickListener;)V", new Object[]{this, conditionItemClickListener});
            return;
        }
        this.conditionItemClickListener = conditionItemClickListener;
    }

    public void setConditionItems(List<ConditionItem> conditionItems) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("setConditionItems.(Ljava/util/List;)V", new Object[]{this, conditionItems});
            return;
        }
        // The caller's list is kept by reference, so later edits to it appear only after another
        // notify call.
        this.conditionItems = conditionItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) this.$ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // Titles get a bare TextView; any other type code gets the framed chip view.
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(createTitleView(parent.getContext()));
        }
        return new ItemViewHolder(createItemView(parent.getContext()));
    }

    /**
     * Builds a FrameLayout whose single child is the chip TextView; ItemViewHolder depends on that
     * child being at index 0.
     */
    private FrameLayout createItemView(Context context) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (FrameLayout) this.$ipChange.ipc$dispatch("createItemView.(Landroid/content/Context;)Landroid/widget/FrameLayout;", new Object[]{this, context});
        }
        FrameLayout frameLayout = new FrameLayout(context);
        // Despite the name, this value is used for both dimensions; onBindViewHolder may later
        // switch the width to MATCH_PARENT.
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutHeight, layoutHeight);
        TextView tvItem = new TextView(context);
        tvItem.setLayoutParams(layoutParams);
        // Minimum width is a quarter of the screen width left after subtracting 48dp, with integer
        // division; for example, a 1080px screen at density 3 gives (1080 - 144) / 4 = 234px.
        tvItem.setMinWidth((DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(context, 48f)) / 4);
        tvItem.setTextSize(14);
        tvItem.setGravity(Gravity.CENTER);
        // Pads 12dp left and right and 7dp top and bottom around the chip text.
        tvItem.setPadding(DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 7), DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 7));
        tvItem.setBackgroundResource(R.drawable.condition_dialog_item_bg);
        // A color state list, so the text color can change with view state, such as the selected
        // flag set during binding.
        tvItem.setTextColor(ContextCompat.getColorStateList(context, R.color.condition_dialog_item_text_color));
        frameLayout.addView(tvItem);
        return frameLayout;
    }

    private TextView createTitleView(Context context) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (TextView) this.$ipChange.ipc$dispatch("createTitleView.(Landroid/content/Context;)Landroid/widget/TextView;", new Object[]{this, context});
        }
        TextView tvTitle = new TextView(context);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setPadding(0, DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 3));
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(15);
        return tvTitle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // A position outside the list binds nothing and leaves whatever the recycled view last
        // showed.
        ConditionItem item = getItemData(position);
        if (item == null) {
            return;
        }
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvTitle.setText(item.text);
        } else if (holder instanceof ItemViewHolder) {
            TextView tvItem = ((ItemViewHolder) holder).tvItem;
            // The params object created in createItemView is edited in place. Its width is reset
            // on every bind because holders are recycled between items with different wrapWidth
            // values.
            ViewGroup.LayoutParams layoutParams = tvItem.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = item.wrapWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            tvItem.setText(item.text);
            tvItem.setSelected(item.isSelected);
            // Both branches set the end drawable, so a recycled chip never keeps a stale arrow
            // from an earlier item.
            if (item.hasArrow) {
                Drawable arrow = ContextCompat.getDrawable(tvItem.getContext(), R.drawable.conditon_dialog_arrow);
                // Selected chips get a mutated copy of the arrow tinted #006EFF. mutate keeps that
                // tint from reaching other users of the same drawable resource.
                if (item.isSelected) {
                    arrow = DrawableCompat.wrap(arrow).mutate();
                    DrawableCompat.setTint(arrow, Color.parseColor("#006EFF"));
                }
                tvItem.setCompoundDrawablePadding(DensityUtil.dp2px(tvItem.getContext(), 2));
                tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            } else {
                tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // A fresh listener is attached on every bind. It reads the holder's adapter position
            // at tap time rather than the bound position, so it reports the correct item after
            // rows shift. NO_POSITION (-1) makes getItemData return null, which skips the
            // callback.
            tvItem.setOnClickListener(new View.OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
                        this.$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    int position = holder.getAdapterPosition();
                    ConditionItem conditionItem = getItemData(position);
                    if (conditionItem != null && conditionItemClickListener != null) {
                        conditionItemClickListener.onClickItem(conditionItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return ((Number) this.$ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        // A position with no item falls back to the chip type.
        ConditionItem item = getItemData(position);
        return (item != null && item.isTitle) ? TYPE_TITLE : TYPE_ITEM;
    }

    /**
     * Bounds-checked lookup that returns null for a null list, a negative position, or a position
     * at or past the size; for example, position 5 of a 5-item list gives null.
     */
    public ConditionItem getItemData(int position) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (ConditionItem) this.$ipChange.ipc$dispatch("getItemData.(I)Lcom/milavan/wireless/packagelist/conditionfilter/ConditionAdapter$ConditionItem;", new Object[]{this, new Integer(position)});
        }
        if (conditionItems != null && position >= 0 && position < conditionItems.size()) {
            return conditionItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return ((Number) this.$ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // A null list counts as zero rows, so RecyclerView shows nothing instead of failing.
        return conditionItems != null ? conditionItems.size() : 0;
    }

    public List<ConditionItem> getSelectedItems() {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (List) this.$ipChange.ipc$dispatch("getSelectedItems.()Ljava/util/List;", new Object[]{this});
        }
        List<ConditionItem> selectedItems = new ArrayList<>();
        // Checking the count first also guards against a null list before iterating.
        if (getItemCount() > 0) {
            // Keeps list order, and includes title entries too if their isSelected flag is set.
            for (ConditionItem item : conditionItems) {
                if (item.isSelected) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        /**
         * The title row is the TextView itself, so the holder's root view and this field are the
         * same object.
         */
        private final TextView tvTitle;

        public TitleViewHolder(TextView tvTitle) {
            super(tvTitle);
            this.tvTitle = tvTitle;
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        private final TextView tvItem;

        public ItemViewHolder(FrameLayout view) {
            super(view);
            // Relies on createItemView adding the chip as the frame's first and only child; any
            // other layout would break this cast.
            tvItem = (TextView) view.getChildAt(0);
        }

    }

}
