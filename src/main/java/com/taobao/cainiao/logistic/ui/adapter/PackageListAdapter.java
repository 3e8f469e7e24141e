/*
 * Adapts the package list: an optional header row followed by one row per list entity. The header
 * exists only while the package list is non-empty, and then every entity row sits one position
 * later than its data index. Each entity's type field chooses between the normal and not-shipped
 * row layouts. setData replaces all header and list state at once and refreshes. The two listeners
 * are handed to row views during binding, so rows bound before a listener is set keep the older
 * value until they are bound again.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailListAdapterEntity;
import com.taobao.cainiao.logistic.listener.OnPackageListItemOperateListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.LogisticListHeaderView;

import java.util.List;

/**
 * 物流列表适配器 多包裹头部、已发货、未发货包裹
 */
public class PackageListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_NORMAL_PACKAGE = 1;
    public static final int TYPE_UNOUT_PACKAGE = 2;
    /**
     * These three constants double as view types and as values of the entity type field.
     */
    public static final int TYPE_HEADER_VIEW = 3;

    private List<LogisticDetailListAdapterEntity> mListData;
    private String mLeftTitle;
    private String mTipContent;
    private String mTipJumpUrl;
    private OnPackageListItemOperateListener onPackageListItemOperateListener;
    private PackageListItemView.OnPictureRecycleViewClickListener pictureRecycleViewClickListener;
    private List<LogisticsPackageDO> mLogisticsPackageList;
    private boolean mShowPartOut;

    /**
     * The title, tip text and tip link are used only by the header row; showPartOut is also passed
     * to it.
     */
    public void setData(boolean showPartOut, List<LogisticDetailListAdapterEntity> listData,
                        List<LogisticsPackageDO> logisticsPackageList,
                        String leftTitle,
                        String tipContent,
                        String tipJumpUrl) {
        this.mListData = listData;
        this.mLogisticsPackageList = logisticsPackageList;
        mLeftTitle = leftTitle;
        mTipContent = tipContent;
        mTipJumpUrl = tipJumpUrl;
        mShowPartOut = showPartOut;
        notifyDataSetChanged();
    }

    public List<LogisticDetailListAdapterEntity> getListData() {
        return mListData;
    }

    public int getHeaderViewSize() {
        // Returns 1 for a non-empty package list and 0 for a null or empty one.
        return mLogisticsPackageList != null && mLogisticsPackageList.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeaderViewSize() > 0 && position == 0) {
            return TYPE_HEADER_VIEW;
        }
        // Shifts past the header: with a header, position 3 reads the entity at index 2.
        return mListData.get(getHeaderViewSize() > 0 ? position - 1 : position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NORMAL_PACKAGE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_list_item, parent, false);
                // Normal and not-shipped layouts must have PackageListItemView and
                // PackageListUnoutItemView as their root views for binding to fill them; the
                // header layout needs LogisticListHeaderView.
                return new PackageListAdapter.ListItemViewHolder(view);
            case TYPE_UNOUT_PACKAGE:
                return new PackageListAdapter.ListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_list_unout_item, parent, false));
            case TYPE_HEADER_VIEW:
                return new PackageListAdapter.ListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logistic_list_header_layout, parent, false));
            default:
                // An unknown entity type gets a blank wrap-content view whose holder binding
                // skips.
                View emptyView = new View(parent.getContext());
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new EmptyViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of read from the holder.
        final int type = getItemViewType(position);
        if (!(holder instanceof ListItemViewHolder)) {
            return;
        }
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
        switch (type) {
            case TYPE_HEADER_VIEW:
                // The instanceof checks leave a row blank when a layout root is not the expected
                // view class, instead of failing the cast.
                if (listItemViewHolder.itemView instanceof LogisticListHeaderView) {
                    ((LogisticListHeaderView) holder.itemView).setData(mShowPartOut, mLogisticsPackageList, mLeftTitle, mTipContent, mTipJumpUrl);
                }
                break;
            case TYPE_NORMAL_PACKAGE:
                if (listItemViewHolder.itemView instanceof PackageListItemView) {
                    PackageListItemView itemView = (PackageListItemView) listItemViewHolder.itemView;
                    itemView.setOnPackageListItemOperateListener(onPackageListItemOperateListener);
                    itemView.setOnPictureRecycleViewClickListener(pictureRecycleViewClickListener);
                    // Normal rows get the data index as their position, which is what picture taps
                    // report back.
                    itemView.setPosition(position - getHeaderViewSize());
                    itemView.setPackageInfo(mListData.get(position - getHeaderViewSize()));
                }
                break;
            case TYPE_UNOUT_PACKAGE:
                if (listItemViewHolder.itemView instanceof PackageListUnoutItemView) {
                    PackageListUnoutItemView itemView = (PackageListUnoutItemView) listItemViewHolder.itemView;
                    itemView.setOnPackageListItemOperateListener(onPackageListItemOperateListener);
                    // Not-shipped rows receive only the operate listener, with no picture listener
                    // or position.
                    itemView.setPackageInfo(mListData.get(position - getHeaderViewSize()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null entity list gives 0 rows even when a header would exist; 4 entities plus a
        // non-empty package list give 5.
        return mListData == null ? 0 : mListData.size() + getHeaderViewSize();
    }

    public void setOnPackageListItemOperateListener(OnPackageListItemOperateListener onPackageListItemOperateListener) {
        this.onPackageListItemOperateListener = onPackageListItemOperateListener;
    }

    public void setPictureRecycleViewClickListener(PackageListItemView.OnPictureRecycleViewClickListener pictureRecycleViewClickListener) {
        this.pictureRecycleViewClickListener = pictureRecycleViewClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ListItemViewHolder extends RecyclerView.ViewHolder {

        ListItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
