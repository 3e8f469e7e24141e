/*
 * Feeds a RecyclerView of filter conditions and draws each ConditionItem either as a heading row
 * or as a selectable chip. The whole list is replaced through setConditionItems, which forces a
 * full rebind. getItemData is the bounds-checked lookup that getItemViewType, onBindViewHolder and
 * the chip click handler all go through, so a position out of range yields null instead of
 * throwing. Chip colours and backgrounds follow each item's enabled and selected flags, chip taps
 * go to the registered ConditionItemClickListener, and getSelectedItems gathers items that are
 * both selected and enabled. Most methods first hand their call to an installed IpChange, if one
 * is set, and then skip their own body.
 */
package com.milavan.wireless.homepage.view.widget.anchordialog.condition;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.view.util.ViewHelper;
import com.milavan.wireless.packagelist.conditionfilter.ConditionItem;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.logistic.util.FontStyleEnum;

import java.util.ArrayList;
import java.util.List;

public class PackageAnchorNewConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When non-null, each guarded method passes its arguments to this object and returns its
     * result in place of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder; any value other
     * than TYPE_TITLE inflates a chip.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;

    private ConditionItemClickListener conditionItemClickListener;
    private List<ConditionItem> conditionItems = new ArrayList<>();
    /**
     * Indexed by position: 0 is the normal enabled text colour, 1 the selected colour and 2 the
     * disabled colour. onBindViewHolder reads get(0..2) directly, so the three adds in the
     * constructor must stay in this order.
     */
    private List<Integer> textColorList = new ArrayList<>();
    private List<Integer> backgroundColorList = new ArrayList<>();

    private static final String CONDITION_TYPE_RECEIVE = "receiveStatus";
    private static final String CONDITION_TYPE_SEND = "sendStatus";

    public PackageAnchorNewConditionAdapter() {
        // Colours are resolved once from the application's resources, so the ServiceLocator
        // environment must already be set up when the adapter is built.
        Resources resources = ServiceLocator.INSTANCE.getEnv2().getApplication().getResources();

        textColorList.add(resources.getColor(R.color.cn_text_color_middle));
        textColorList.add(resources.getColor(R.color.cn_brand_color_blue));
        textColorList.add(resources.getColor(R.color.cn_button_divider_color));
    }

    public void setConditionItemClickListener(ConditionItemClickListener conditionItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a85a299", new Object[]{this, conditionItemClickListener});
            return;
        }

        this.conditionItemClickListener = conditionItemClickListener;
    }

    public void setConditionItems(List<ConditionItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1da25f", new Object[]{this, items});
            return;
        }

        // The caller's list is kept as given; null is allowed, since getItemCount then returns 0
        // and getItemData returns null.
        this.conditionItems = items;
        // A full rebind, because the new list may differ in size, order and item state.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }

        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pakcage_anchor_filter_item_full, parent, false);
            return new FullViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pakcage_anchor_filter_item_fixed, parent, false);
            return new FixedViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // Null when the list is null or the position is out of range; the holder is then left
        // showing whatever it last bound.
        ConditionItem conditionItem = getItemData(position);
        if (conditionItem == null) {
            return;
        }

        // Headings get medium weight text and no click listener, so only chips can be tapped.
        if (getItemViewType(position) == TYPE_TITLE) {
            FullViewHolder fullViewHolder = (FullViewHolder)holder;
            TextView textView = fullViewHolder.tvTitle;
            textView.setText(conditionItem.text);
            ViewHelper.INSTANCE.setFontWeight(textView, FontStyleEnum.MEDIUM);
        } else {
            FixedViewHolder fixedViewHolder = (FixedViewHolder)holder;
            TextView textView = fixedViewHolder.tvTitle;

            fixedViewHolder.tvTitle.setText(conditionItem.text);

            int screenWidth = DensityUtil.getScreenMetrics().widthPixels;
            ViewGroup.LayoutParams itemViewLayoutParams = fixedViewHolder.itemView.getLayoutParams();

            // Only receiveStatus and sendStatus chips get a fixed width, which fits five to a row
            // after 64 dp of margin. All other chips wrap their text.
            if (!TextUtils.equals(conditionItem.conditionType, CONDITION_TYPE_RECEIVE) &&
                    !TextUtils.equals(conditionItem.conditionType, CONDITION_TYPE_SEND)) {
                itemViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Integer division: on a 1080 px wide screen where 64 dp comes to 192 px, each
                // chip is (1080 - 192) / 5 = 177 px wide.
                itemViewLayoutParams.width = (screenWidth - DensityUtil.dip2px(textView.getContext(), 64.0F)) / 5;
            }

            // The params are written back because holders are recycled, and a chip may switch
            // between fixed and wrapped width from one bind to the next.
            holder.itemView.setLayoutParams(itemViewLayoutParams);

            // The disabled state takes precedence. A disabled item shows colour 2 on the normal
            // background even when isSelected is true.
            if (conditionItem.isEnabled) {
                if (conditionItem.isSelected) {
                    textView.setBackgroundResource(R.drawable.filter_dialog_item_bg_selected);
                    textView.setTextColor(textColorList.get(1));
                } else {
                    textView.setTextColor(textColorList.get(0));
                    textView.setBackgroundResource(R.drawable.filter_dialog_item_bg_normal);
                }
            } else {
                textView.setTextColor(textColorList.get(2));
                textView.setBackgroundResource(R.drawable.filter_dialog_item_bg_normal);
            }

            textView.setText(conditionItem.text);

            // A new listener is attached on every bind and replaces the one from the previous bind
            // of this recycled view.
            textView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }

                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after the list shifts. A holder with no position yields -1,
                    // getItemData returns null, and nothing is reported.
                    int pos = holder.getAdapterPosition();
                    ConditionItem item = getItemData(pos);
                    // The adapter does not change isSelected itself; it only reports the tapped
                    // item.
                    if (item != null && conditionItemClickListener != null) {
                        conditionItemClickListener.onClickItem(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
        }

        // A missing item, for example one out of range, is treated as a chip.
        ConditionItem conditionItem = getItemData(position);
        if (conditionItem != null && conditionItem.isTitle) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    public ConditionItem getItemData(int pos) {
        ConditionItem conditionItem = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ConditionItem) ipChange.ipc$dispatch("9f2d9109", new Object[]{this, new Integer(pos)});
        }

        // Both bounds are checked, so negative positions and positions past the end return null.
        if (conditionItems != null && pos >= 0 && pos < conditionItems.size()) {
            conditionItem = conditionItems.get(pos);
        }
        return conditionItem;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }

        int size = 0;
        if (conditionItems != null) {
            size = conditionItems.size();
        }
        return size;
    }

    public List<ConditionItem> getSelectedItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<ConditionItem>) ipChange.ipc$dispatch("8f2ac051", new Object[]{this});
        }

        // A new list is returned each call, but it holds the same ConditionItem objects as the
        // adapter.
        List<ConditionItem> selectedItems = new ArrayList<>();
        if (getItemCount() > 0) {
            for (ConditionItem item : conditionItems) {
                // Items that are selected but disabled are left out of the result.
                if (item.isSelected && item.isEnabled) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    // No super calls are routed for this class, so every lookup fails.
    public static Object ipc$super(PackageAnchorNewConditionAdapter adapter, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/homepage/view/widget/anchordialog/condition/PackageAnchorNewConditionAdapter"));
    }

    /**
     * Holder for heading rows; like FixedViewHolder, it expects a TextView with id textView in its
     * layout.
     */
    public static class FullViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final TextView tvTitle;

        public FullViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.textView);
        }

        public static Object ipc$super(FullViewHolder holder, String methodName, Object... args)
                throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/homepage/view/widget/anchordialog/condition/PackageAnchorNewConditionAdapter$FullViewHolder"));
        }
    }

    /**
     * Holder for chip rows, whose width and colours are set in onBindViewHolder.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private final TextView tvTitle;

        public FixedViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.textView);
        }

        public static Object ipc$super(FixedViewHolder holder, String methodName, Object... args)
                throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/homepage/view/widget/anchordialog/condition/PackageAnchorNewConditionAdapter$FixedViewHolder"));
        }
    }

    /**
     * Receives the chip item that was tapped; headings never reach it.
     */
    public interface ConditionItemClickListener {
        public void onClickItem(ConditionItem conditionItem);
    }
}
