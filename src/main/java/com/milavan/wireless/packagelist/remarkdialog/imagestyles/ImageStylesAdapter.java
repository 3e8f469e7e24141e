/*
 * Shows a list of ImageRemarkItem style choices as tiles in a RecyclerView, each with a background
 * image and colour, an optional tinted front icon, a tips line and a title. Selection is kept on
 * the items themselves through their isSelected flag: updateSelected rewrites every flag, and
 * getSelectedIndex and getSelected read them back. The item whose id is "custom" is handled apart:
 * it gets a larger front icon, a mask while selected, and setCustomItemBg can swap its background.
 * Every change to the list or to selection calls notifyDataSetChanged, so all visible tiles are
 * rebound.
 */
package com.milavan.wireless.packagelist.remarkdialog.imagestyles;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.remarkdialog.RemarkUtils;
import com.milavan.wireless.packagelist.remarkdialog.entitys.ImageRemarkItem;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageStylesAdapter extends RecyclerView.Adapter<ImageStylesAdapter.VH> {

    public static class VH extends RecyclerView.ViewHolder {

        private final ImageView mIvBg;
        private final View mMaskView;
        private final ImageView mIvFront;
        private final TextView mTvTips;
        private final View mViewSelected;
        private final TextView mTvTitle;

        public VH(View itemView) {
            super(itemView);
            mIvBg = itemView.findViewById(R.id.image_remark_item_iv_bg);
            mMaskView = itemView.findViewById(R.id.image_remark_item_iv_bg_mask);
            mIvFront = itemView.findViewById(R.id.image_remark_item_iv_front);
            mTvTips = itemView.findViewById(R.id.image_remark_item_tv_tips);
            mViewSelected = itemView.findViewById(R.id.image_remark_item_view_selected);
            mTvTitle = itemView.findViewById(R.id.image_remark_item_tv_title);
        }

        /**
         * A blank url hides the icon, but the loader is still called with it. A colour such as
         * "0xFF3366" is turned into "#FF3366" before Color.parseColor; a string that still cannot
         * be parsed makes parseColor throw IllegalArgumentException. An empty colour clears any
         * tint left over from an earlier bind.
         */
        public void setFrontImage(String id, String url, String color) {
            mIvFront.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            RemarkUtils.loadImage5(mIvFront, url, 0);
            if (TextUtils.isEmpty(color)) {
                mIvFront.setImageTintList(null);
            } else {
                mIvFront.setImageTintList(ColorStateList.valueOf(Color.parseColor(color.replace("0x", "#"))));
            }
            ViewGroup.LayoutParams layoutParams = mIvFront.getLayoutParams();
            if (layoutParams != null) {
                int size;
                // The "custom" tile uses a 20dp square icon and every other tile a 14dp one. The
                // params object is changed in place, so requestLayout is needed for the new size
                // to take effect.
                if (TextUtils.equals(id, "custom")) {
                    size = DensityUtil.dip2px(mIvFront.getContext(), 20.0f);
                } else {
                    size = DensityUtil.dip2px(mIvFront.getContext(), 14.0f);
                }
                layoutParams.width = size;
                layoutParams.height = size;
                mIvFront.requestLayout();
            }
        }

        public void setBgImage(String url, String color) {
            // An empty colour gives a white background without calling the parser at all.
            RemarkUtils.loadImage5(mIvBg, url, 0);
            mIvBg.setBackgroundColor(
                    TextUtils.isEmpty(color) ? Color.WHITE : RemarkUtils.parseColorOr(color, Color.WHITE)
            );
        }

        public void showMask(boolean mask) {
            mMaskView.setVisibility(mask ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows the selection overlay and turns the title blue when selected, or middle text
         * colour when not.
         */
        public void setSelected(boolean selected) {
            mViewSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (itemView != null && itemView.getContext() != null) {
                mTvTitle.setTextColor(
                        ContextCompat.getColor(
                                itemView.getContext(),
                                selected ? R.color.cn_brand_color_blue : R.color.cn_text_color_middle
                        )
                );
            }
        }

        public void setTips(String tips) {
            mTvTips.setText(tips);
            mTvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }

        public void setTitle(String title) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Holds the same item objects passed to setItemData, so isSelected flags written here are also
     * seen by any other holder of those objects.
     */
    private final List<ImageRemarkItem> mItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Selects every item whose id equals the argument. An unknown id leaves nothing selected, and
     * null matches items whose id is null. If ids repeat, several items are selected and
     * getSelectedIndex reports only the first.
     */
    public void updateSelected(String id) {
        for (ImageRemarkItem item : mItems) {
            item.isSelected = TextUtils.equals(item.id, id);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first item with a matching id, or null.
     */
    public ImageRemarkItem getItemById(String id) {
        for (ImageRemarkItem item : mItems) {
            if (TextUtils.equals(item.id, id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ImageStylesAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_remark_image_style_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ImageRemarkItem item = getItem(position);
        if (item == null) {
            return;
        }
        // The mask shows only when the "custom" tile is the selected one.
        holder.showMask(item.isSelected != null && item.isSelected && TextUtils.equals(item.id, "custom"));
        holder.setSelected(item.isSelected != null && item.isSelected);
        holder.setBgImage(item.backgroundImageUrl, item.backgroundColor);
        // The colour is passed as a tint only when tint is Boolean.TRUE. Otherwise "" is passed,
        // which clears the tint.
        holder.setFrontImage(item.id, item.imageUrl, item.tint != null && item.tint ? item.color : "");
        holder.setTips(item.tips);
        holder.setTitle(item.text);
        // The position is read at click time because this holder may have moved or been rebound
        // since. A pending position of -1 makes getItem return null, so that click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Any index out of range, including -1, gives null rather than throwing.
     */
    public ImageRemarkItem getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    /**
     * Returns null when nothing is selected, since -1 fails the bounds check in getItem.
     */
    public ImageRemarkItem getSelected() {
        return getItem(getSelectedIndex());
    }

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
     * A null or empty list leaves the adapter empty.
     */
    public void setItemData(List<ImageRemarkItem> data) {
        mItems.clear();
        if (data != null && data.size() > 0) {
            mItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing if there is no item with id "custom".
     */
    public void setCustomItemBg(String url) {
        ImageRemarkItem item = getItemById("custom");
        if (item != null) {
            item.backgroundImageUrl = url;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ImageRemarkItem item, int position);
    }
}
