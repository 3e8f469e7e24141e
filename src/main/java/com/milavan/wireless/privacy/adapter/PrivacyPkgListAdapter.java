/*
 * Feeds a RecyclerView with a privacy package list whose first entry is a header and whose later
 * entries are permission cards. setData replaces the adapter's own copy of the list and refreshes
 * every row. getItemViewType maps position 0 to the header type and every other position to the
 * card type, and onCreateViewHolder builds the matching holder. onBindViewHolder then casts the
 * stored entry to the type its position implies, so callers must supply a header object first,
 * then card objects.
 */
package com.milavan.wireless.privacy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.privacy.model.settingpkgprivacy.BasePrivacyPkgListDto;
import com.milavan.wireless.privacy.model.settingpkgprivacy.PrivacyCardItem;
import com.milavan.wireless.privacy.model.settingpkgprivacy.PrivacyPkgListHeadItem;
import com.milavan.wireless.privacy.view.widget.PrivacyAuthSettingCardView;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPkgListAdapter extends RecyclerView.Adapter<PrivacyPkgListAdapter.HandlePrivacyPkgViewHolder> {

    public static final int VIEW_TYPE_PKG_ITEM = 1;

    public static final int VIEW_TYPE_BOTTOM_BUTTON = 2;

    public static final int VIEW_TYPE_HEAD = 3;

    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * are not shown until setData runs again.
     */
    private List<BasePrivacyPkgListDto> mPrivacyPkgDatas = new ArrayList<>();
    private PrivacyHandleListBottomBtClickListener mBottomButtonClickListener;

    public PrivacyPkgListAdapter() {

    }

    /**
     * A null argument is ignored and the current rows stay; an empty list clears them.
     * notifyDataSetChanged redraws all rows because no finer change is tracked.
     */
    public void setData(List<BasePrivacyPkgListDto> datas) {
        if(datas == null) {
            return;
        }
        mPrivacyPkgDatas.clear();
        mPrivacyPkgDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public HandlePrivacyPkgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts with a bare-View holder, so an unmatched viewType still returns a non-null
        // holder; each known type replaces it.
        HandlePrivacyPkgViewHolder viewHolder = new HandlePrivacyPkgViewHolder(new View(parent.getContext()));
        switch (viewType) {
            case VIEW_TYPE_PKG_ITEM:
                PrivacyAuthSettingCardView authSettingCardView = new PrivacyAuthSettingCardView(parent.getContext());
                viewHolder = new PrivacyPkgListItemViewHolder(authSettingCardView);
                break;
            case VIEW_TYPE_BOTTOM_BUTTON:
                View bottomButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.handle_privacy_button_item, parent, false);
                viewHolder = new PrivacyPkgListButtonItemViewHolder(bottomButton);
                break;
            case VIEW_TYPE_HEAD:
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.handle_privacy_pkg_header, parent, false);
                viewHolder = new PrivacyPkgListHeaderViewHolder(headView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HandlePrivacyPkgViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEAD:
                // Only position 0 shows the header, repeating getItemViewType's rule.
                if(position != 0) {
                    return;
                }
                // Entry 0 must be a PrivacyPkgListHeadItem, or this cast throws
                // ClassCastException. A null entry returns early, leaving whatever text the view
                // held before.
                PrivacyPkgListHeadItem item = (PrivacyPkgListHeadItem) mPrivacyPkgDatas.get(0);
                if(item == null) {
                    return;
                }
                PrivacyPkgListHeaderViewHolder headerViewHolder = (PrivacyPkgListHeaderViewHolder) holder;
                headerViewHolder.mTitleTv.setText(item.title);
                headerViewHolder.mSubTitleTv.setText(item.subtitle);
                break;
            case VIEW_TYPE_BOTTOM_BUTTON:
                break;
            case VIEW_TYPE_PKG_ITEM:
                // Cards start at position 1 because 0 is the header; out-of-range positions return
                // without binding.
                if(position <= 0 || position >= mPrivacyPkgDatas.size()) {
                    return;
                }
                // Entries after the first must be PrivacyCardItem; the card view renders one
                // through its setData.
                PrivacyCardItem cardItem = (PrivacyCardItem) mPrivacyPkgDatas.get(position);
                ((PrivacyPkgListItemViewHolder)holder).cardView.setData(cardItem);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mPrivacyPkgDatas.size();
    }

    /**
     * Returns null instead of throwing for a position outside 0 to size-1, such as -1 or size.
     */
    public BasePrivacyPkgListDto getItemData(int position) {
        if(position <0 || position >= mPrivacyPkgDatas.size()) {
            return null;
        }
        return mPrivacyPkgDatas.get(position);
    }

    public void setBottomBtClickListener(PrivacyHandleListBottomBtClickListener listener) {
        this.mBottomButtonClickListener = listener;
    }

    /**
     * With three entries, positions 0, 1 and 2 give HEAD, PKG_ITEM and PKG_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_PKG_ITEM;
        }
    }


    /**
     * Common base type, so onCreateViewHolder can return any of the holders below.
     */
    class HandlePrivacyPkgViewHolder extends RecyclerView.ViewHolder {
        public HandlePrivacyPkgViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Finds the two header text views once, when the row is created, so binding only sets text.
     */
    class PrivacyPkgListHeaderViewHolder extends HandlePrivacyPkgViewHolder {
        public TextView mTitleTv;
        public TextView mSubTitleTv;
        public PrivacyPkgListHeaderViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.handle_privacy_pkg_head_title);
            mSubTitleTv = (TextView) itemView.findViewById(R.id.handle_privacy_pkg_head_subtitle);
        }
    }

    class PrivacyPkgListItemViewHolder extends HandlePrivacyPkgViewHolder {

        public PrivacyAuthSettingCardView cardView;

        public PrivacyPkgListItemViewHolder(View itemView) {
            super(itemView);
            // The row view is itself the card built in onCreateViewHolder, so this cast holds.
            cardView = (PrivacyAuthSettingCardView) itemView;
        }
    }


    class PrivacyPkgListButtonItemViewHolder extends HandlePrivacyPkgViewHolder {
        public TextView button;

        public PrivacyPkgListButtonItemViewHolder(View itemView) {
            super(itemView);
            button = (TextView) itemView.findViewById(R.id.handle_privacy_pkg_bottom_bt);
        }
    }

    public interface PrivacyHandleListBottomBtClickListener {
        void clickBottomButton();
    }

}
