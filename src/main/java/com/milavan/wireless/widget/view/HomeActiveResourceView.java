/*
 * Shows up to three activity resource entries in a horizontal row, each an inflated item view with
 * a Lottie-capable icon and a text. setActiveResourceDataList stores the list, sends the current
 * item views through resetView into a holder pool, then rebuilds the row, reusing pooled holders
 * through obtainHolder before inflating new ones. Each item view carries its holder as its tag.
 * onClick maps the holder's position back into the stored list to report that entry's action, and
 * startLottieAnimator uses the same tag to play an icon's animation.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.widget.LottieImageView;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动资源位显示View
 *
 */
public class HomeActiveResourceView extends LinearLayout implements View.OnClickListener {

    public HomeActiveResourceView(Context context) {
        this(context, null);
    }

    public HomeActiveResourceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeActiveResourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    /**
     * Holders are gathered before removeAllViews because the children can no longer be reached
     * afterwards. The removal also detaches each pooled view, so obtainHolder will accept it
     * again. Children without a holder tag are removed but not pooled.
     */
    private void resetView() {

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getTag() instanceof ResourceItemHolder) {
                ResourceItemHolder holder = (ResourceItemHolder) childView.getTag();
                holder.tvText.setText("");
                holder.icon.setImageBitmap(null);
                holder.view.setOnClickListener(null);

                recycledHolders.add(holder);
            }
        }

        removeAllViews();
    }

    private static final int MAX_ITEM_SIZE = 3;
    /**
     * Pool of detached holders, filled by resetView and drained front-first by obtainHolder.
     */
    private List<ResourceItemHolder> recycledHolders = new ArrayList<>();

    private static class ResourceItemHolder{
        @NonNull
        private final View view;
        @NonNull
        private final LottieImageView icon;
        @NonNull
        private final TextView tvText;
        /**
         * Index into data, set when the item is added. Until then it is -1, which getActiveItem
         * treats as no entry.
         */
        public int position = -1;

        public ResourceItemHolder(View view) {
            this.view = view;
            icon = (LottieImageView) view.findViewById(R.id.iv_icon);
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    @NonNull
    private ResourceItemHolder addResourceItem(int index, String iconUrl, int imageType, String text) {
        ResourceItemHolder holder = obtainHolder();
        holder.tvText.setText(text);
        holder.icon.loadByType(iconUrl,imageType);

        LinearLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        // Every item except index 2, the third slot, gets an 18dp right gap. With two entries, the
        // second one still carries the gap.
        if (index != MAX_ITEM_SIZE - 1) {
            layoutParams.rightMargin = DensityUtil.dp2px(mContext, 18);
        }
        addView(holder.view, layoutParams);
        return holder;
    }

    @NonNull
    private ResourceItemHolder obtainHolder() {
        // Only the head of the pool is tried. A null holder, or one whose view still has a parent,
        // is dropped from the pool and a fresh view is inflated instead.
        if (!recycledHolders.isEmpty()) {
            ResourceItemHolder holder = recycledHolders.remove(0);
            if (holder == null || holder.view.getParent() != null) {
                //already added
            } else return holder; //Found one recycled
        }

        // The view is inflated against this layout but not attached here; addResourceItem adds it
        // with its own layout params.
        View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.active_resource_item_view, HomeActiveResourceView.this, false);
        return new ResourceItemHolder(inflatedView);
    }

    private final Context mContext;

    /**
     * 活动资源位数据列表
     */
    private List<ActiveResourceDataItem> data;
    public void setActiveResourceDataList(List<ActiveResourceDataItem> dataList) {
        // A null or empty list only hides the view, leaving the previous items and data as they
        // were.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // The row is still rebuilt when the config hides it, so its contents match the new list.
        if (HomePageUIConfig.getInstance().isPropertiesDisabled()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        this.data = dataList;
        resetView();

        // Entries past the third are ignored; for example, five entries give items 0 to 2.
        for (int i = 0; i < Math.min(dataList.size(), MAX_ITEM_SIZE); i++) {
            ActiveResourceDataItem dataItem = dataList.get(i);
            ResourceItemHolder holder = addResourceItem(i, dataItem.iconUrl, dataItem.imageType,
                    dataItem.marketingText);
            holder.position = i;
            holder.view.setOnClickListener(this);
            // resetView, onClick and startLottieAnimator all find the holder through this tag.
            holder.view.setTag(holder);
        }
    }

    /**
     * item click listener
     */
    private ActionBeanClickListener itemClickListener;
    public void setItemClickListener(ActionBeanClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof ResourceItemHolder) {
                ResourceItemHolder holder = (ResourceItemHolder) tag;
                // holder.position indexes the stored list, so the reported action belongs to the
                // entry that built this item.
                ActiveResourceDataItem dataItem = getActiveItem(holder.position);
                if (dataItem != null) {
                    itemClickListener.onItemClick(view, dataItem.itemAction);
                }
            }
        }
    }

    /**
     * 获取一个活动信息
     * @param position 指定位置
     * @return 目标数据，可能为null
     */
    @Nullable
    private ActiveResourceDataItem getActiveItem(int position) {
        if (data == null || data.size() == 0 || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * 开始播放index位置的lottie动画
     * @param index  index
     * @return true if 播放成功 表示首页图标为lottie， false 表示首页显示普通图片
     */
    public boolean startLottieAnimator(int index) {
        // index counts child views. After setActiveResourceDataList these are added in list order,
        // so they match list positions 0 to 2.
        final int childCount = getChildCount();
        if (index < 0 || index >= childCount)
            return false;
        View childView = getChildAt(index);
        if (childView == null) {
            return false;
        }
        Object tag = childView.getTag();
        if (tag instanceof ResourceItemHolder) {
            ResourceItemHolder resourceItemHolder = (ResourceItemHolder) tag;
            resourceItemHolder.icon.playLottieAnimation();
            return true;
        } else {
            return false;
        }
    }
}
