/*
 * Shows ImageRemarkItem background styles as square cards in a RecyclerView, with the selected
 * card drawn larger and with a different background. Selection is stored in each item's isSelected
 * flag, but here updateSelected matches on backgroundImageUrl rather than id. Each card can show a
 * label icon, driven by tips, and a label text below it. Clicks resolve the item at its current
 * adapter position and pass it to the listener. getData hands out the backing list itself.
 */
package com.milavan.wireless.packagelist.remarkdialog.imagestyles;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.packagelist.remarkdialog.RemarkUtils;
import com.milavan.wireless.packagelist.remarkdialog.entitys.ImageRemarkItem;

import java.util.ArrayList;
import java.util.List;

public class ImageStylesFY25Adapter extends RecyclerView.Adapter<ImageStylesFY25Adapter.VH> {

    public static class VH extends RecyclerView.ViewHolder {

        private final View mCardView;
        private final ImageView mIvBg;
        private final ImageView mIvLabel;
        private final TextView mTextLabel;


        public VH(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.image_remark_item_view_bg);
            mIvBg = itemView.findViewById(R.id.image_remark_item_iv_bg);
            mIvLabel = itemView.findViewById(R.id.image_label_iv);
            mTextLabel = itemView.findViewById(R.id.tv_label_bottom);
        }

        public void setBgImage(String url, String color) {
            RemarkUtils.loadImage5(mIvBg, url, 0);
            mIvBg.setBackgroundColor(
                    TextUtils.isEmpty(color) ? Color.WHITE : RemarkUtils.parseColorOr(color, Color.WHITE)
            );
        }

        public void setLabelText(String labelText) {
            if (TextUtils.isEmpty(labelText)) {
                mTextLabel.setVisibility(View.GONE);
            } else {
                mTextLabel.setVisibility(View.VISIBLE);
                mTextLabel.setText(labelText);
            }
        }

        public void setSelected(boolean selected) {
            // Picks the drawable through the application context held by ServiceLocator.
            mCardView.setBackground(ServiceLocator.INSTANCE.getEnv2().getApplication().getDrawable(selected ? R.drawable.bg_image_remark_style_item_fy25 : R.drawable.bg_image_remark_style_item_unselected));
            // A selected card is 58dp square and an unselected one 54dp, converted to pixels by
            // the device service. The card must already have layout params, since they are
            // dereferenced directly.
            int size = ServiceLocator.INSTANCE.getDevice2().dp2px(selected ? 58.0f : 54.0f);
            mCardView.getLayoutParams().width = size;
            mCardView.getLayoutParams().height = size;
        }

        public void setLabel(boolean tips) {
            // Shows the label icon only when true.
            mIvLabel.setVisibility(tips ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the item objects passed to setItemData. isSelected flags are written on those shared
     * objects.
     */
    private final List<ImageRemarkItem> mItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The argument is compared with each item's backgroundImageUrl, so every item with that url
     * becomes selected. No match clears the selection, and null matches items whose url is null.
     */
    public void updateSelected(String imageId) {
        for (ImageRemarkItem item : mItems) {
            item.isSelected = TextUtils.equals(item.backgroundImageUrl, imageId);
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageStylesFY25Adapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_remark_image_style_fy25_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ImageRemarkItem item = getItem(position);
        if (item == null) {
            return;
        }
        holder.setSelected(item.isSelected != null && item.isSelected);
        holder.setBgImage(item.backgroundImageUrl, item.backgroundColor);
        // The icon depends on tips, while the text below depends on labelText, so either can show
        // without the other.
        holder.setLabel(!TextUtils.isEmpty(item.tips));
        holder.setLabelText(item.labelText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a moved holder still reports its current
                // item. A pending position of -1 yields null from getItem, and the click is
                // dropped.
                int adapterPosition = holder.getAdapterPosition();
                ImageRemarkItem item = getItem(adapterPosition);
                if (item != null && onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it are not announced to the
     * RecyclerView unless the caller notifies.
     */
    public List<ImageRemarkItem> getData() {
        return mItems;
    }

    public ImageRemarkItem getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public ImageRemarkItem getSelected() {
        return getItem(getSelectedIndex());
    }

    /**
     * Returns the first item flagged selected, or -1 if there is none. In that case getSelected
     * returns null.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < mItems.size(); i++) {
            ImageRemarkItem item = mItems.get(i);
            if (item != null && item.isSelected != null && item.isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the references from data. A null or empty list leaves the adapter empty.
     */
    public void setItemData(List<ImageRemarkItem> data) {
        mItems.clear();
        if (data != null && data.size() > 0) {
            mItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ImageRemarkItem item, int position);
    }
}
