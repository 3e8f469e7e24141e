/*
 * Feeds a RecyclerView with template rows first and recommendation rows after them, where
 * LogisticDetailRecommendBusiness supplies the recommendation rows. mListData holds one data map
 * per row and mListTag holds that row's LogisticListItemType at the same index. The row count is
 * the cached tag count plus the recommendation count, which is re-read from the business on each
 * call. getItemViewType maps each position to a type index, and onCreateViewHolder turns that
 * index into a holder: template, banner, loading tab, no-map tab, placeholder, or a holder
 * supplied by the business. onBindViewHolder either fills a base holder from its map or passes the
 * position to the business.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.taobao.cainiao.dynamic_logistic.ui.view.LoadingTabView;
import com.taobao.cainiao.dynamic_logistic.ui.view.NoMapTabHolderView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailBannerItemView;
import com.taobao.cainiao.logistic.ui.view.PlaceholderItemView;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailBaseViewHolder;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailViewFactory;
import com.taobao.cainiao.logistic.ui.view.viewholder.RecommendViewHolder;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;

import java.util.List;
import java.util.Map;

import unnamed.LogUtil2;

public class LogisticDetailNewRecycleAdapter extends RecyclerView.Adapter {
    /**
     * setData runs before mRecyclerView and mRecommendBusiness are assigned, which works because
     * setData does not read either field.
     */
    public LogisticDetailNewRecycleAdapter(Context mContext, List<Map<String, Object>> listData, List<Object> listTag
            , RecyclerView recyclerView, LogisticDetailRecommendBusiness recommendBusiness) {
        this.mContext = mContext;
        LogUtil2.e("Logistic_RecommendView", "Adapter-construct"+ (listTag!=null? JSON.toJSONString(listTag):"empty"));
        setData(listData, listTag);
        mRecyclerView = recyclerView;
        mRecommendBusiness = recommendBusiness;
    }

    /**
     * Same as setData, but it also triggers a full rebind. setData on its own notifies nothing.
     */
    public void updateData(List<Map<String, Object>> listData, List<Object> listTag) {
        LogUtil2.e("Logistic_RecommendView", "Adapter-updateData"+(listTag!=null? JSON.toJSONString(listTag):"empty"));
        setData(listData, listTag);
        notifyDataSetChanged();
    }

    /**
     * The lists are stored by reference, so hideItem removes entries from the caller's own lists.
     * A null tag list leaves mDataCountWithoutRecommend at its old value. For example, after 5
     * tags, a null list still reports 5 template rows.
     */
    public void setData(List<Map<String, Object>> listData, List<Object> listTag) {
        LogUtil2.e("Logistic_RecommendView", "Adapter-setData"+(listTag!=null? JSON.toJSONString(listTag):"empty"));
        mListData = listData;
        mListTag = listTag;
        if (mListTag != null) {
            mDataCountWithoutRecommend = mListTag.size();
        }
    }

    private Context mContext;
    /**
     * Parallel lists: index i of mListData is bound to the row whose type is mListTag.get(i).
     */
    private List<Map<String, Object>> mListData;
    private List<Object> mListTag;
    /**
     * Cached recommendation count. It is refreshed by getItemCount and recommendIsSingleView and
     * stays 0 when there is no business.
     */
    private int mRecommendViewSize = 0;
    private RecyclerView mRecyclerView;
    private LogisticDetailRecommendBusiness mRecommendBusiness;
    private int mDataCountWithoutRecommend = 0;

    @Override
    public int getItemCount() {
        // Example: 4 tags and a business reporting 3 views gives 7 rows. Positions 0–3 are
        // templates and 4–6 are recommendations.
        if (mRecommendBusiness != null) {
            mRecommendViewSize = mRecommendBusiness.getRecommendViewCount();
        }
        LogUtil2.e("Logistic_RecommendView", "Adapter-getItemCount"+mDataCountWithoutRecommend);
        return mDataCountWithoutRecommend + mRecommendViewSize;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    /**
     * Only mListData's size is checked, so mListTag must be at least as long. Example: hiding
     * position 2 of 5 leaves 4 in both lists, sets the template count to 4, and animates the later
     * rows up.
     */
    public void hideItem(int position) {
        if (position < mListData.size()) {
            mListData.remove(position);
            mListTag.remove(position);
            mDataCountWithoutRecommend = mListTag.size();
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LogisticListItemType.TEMPLATE_GROUP_COMPONENT.getIndex()) {
            // Every tag type that getItemViewType folds into the template group is built by the
            // shared factory.
            return LogisticDetailViewFactory.createViewHolder(mContext, mRecyclerView, this);
        } else if (viewType == LogisticListItemType.BANNER_COMPONENT.getIndex()) {
            return new LogisticDetailBaseViewHolder((new LogisticDetailBannerItemView(mContext)), mRecyclerView, this);
        } else if (viewType == LogisticListItemType.TAB_LOADING_HOLDER_COMPONENT.getIndex()) {
            return new LogisticDetailBaseViewHolder((new LoadingTabView(mContext)), mRecyclerView, this);
        } else if (viewType == LogisticListItemType.NO_MAP_TAB_HOLDER_COMPONENT.getIndex()) {
            return new LogisticDetailBaseViewHolder((new NoMapTabHolderView(mContext)), mRecyclerView, this);
        } else if (viewType == LogisticListItemType.UNKNOWN.getIndex() || mRecommendBusiness == null) {
            return new LogisticDetailBaseViewHolder((new PlaceholderItemView(mContext)), mRecyclerView, this);
        }else {
            LogUtil2.e("Logistic_RecommendView", "Adapter-onCreateViewHolder mRecommendBusiness");
            // Single, header and content recommendation types all reach this branch, and the
            // business decides which holder to return.
            return mRecommendBusiness.getRecommendViewHolder(true,mRecyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogisticDetailBaseViewHolder) {
            LogisticDetailBaseViewHolder layoutHolder = (LogisticDetailBaseViewHolder) holder;

            // The cast assumes a StaggeredGridLayoutManager. Full span makes each template row
            // take up every column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutHolder.itemView.getLayoutParams();
            if(layoutParams!=null) {
                layoutParams.setFullSpan(true);
            }
            // While the detail state is loading, expandable rows are recycled instead of being
            // bound to data.
            if (LogisticDetailState.getInstance().isLoading() && layoutHolder.viewItem.isExpandable()) {
                layoutHolder.viewItem.recycle();
            } else {
                // Requires mListData to have an entry at this position, which holds for template
                // rows because of the parallel lists.
                layoutHolder.viewItem.setData(mListData.get(position));
            }
        }else if(holder instanceof RecommendViewHolder){
            if (mRecommendBusiness != null) {
                // Recommendation holders receive the absolute adapter position, which includes the
                // template rows before them.
                mRecommendBusiness.onBindViewHolder(position, holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        LogisticListItemType itemType = LogisticListItemType.UNKNOWN;
        if (mListTag != null) {
            //先确认是不是模板
            if (position < mDataCountWithoutRecommend) {
                // Every tag must be a LogisticListItemType, or this cast throws.
                itemType = (LogisticListItemType) mListTag.get(position);
                if (itemType == LogisticListItemType.BANNER_COMPONENT
                        || itemType == LogisticListItemType.TAB_LOADING_HOLDER_COMPONENT
                        || itemType == LogisticListItemType.NO_MAP_TAB_HOLDER_COMPONENT) {
                    return itemType.getIndex();
                }
                // Any other tag type, such as REC_NAV_AND_USER_REPORT_VIEW, is shown as a generic
                // template row.
                return LogisticListItemType.TEMPLATE_GROUP_COMPONENT.getIndex();
            } else {
                // With exactly one recommendation view, only the last position gets
                // RECOMMENDCOMPONENT. Example: 4 tags and 1 view give 5 rows, and position 4 is
                // that single view.
                if (recommendIsSingleView()) {
                    if (position == getItemCount() - 1) {
                        return LogisticListItemType.RECOMMENDCOMPONENT.getIndex();
                    }
                } else {
                    // With several views, the first row after the templates is the header and the
                    // rest are content. Example: 4 tags and 3 views make position 4 the header and
                    // positions 5–6 content.
                    if (position == mDataCountWithoutRecommend) {
                        return LogisticListItemType.RECOMMENDCOMPONENT_HEADER.getIndex();
                    } else if (position < getItemCount()) {
                        return LogisticListItemType.RECOMMENDCOMPONENT_CONTENT.getIndex();
                    }else{
                        return itemType.getIndex();
                    }
                }
            }
        }
        // A null tag list makes every position UNKNOWN, and onCreateViewHolder then builds
        // placeholders.
        return itemType.getIndex();
    }

    /**
     * Refreshes mRecommendViewSize as a side effect. A count of 0 or of more than 1 both return
     * false.
     */
    private boolean recommendIsSingleView() {
        if (mRecommendBusiness != null) {
            mRecommendViewSize = mRecommendBusiness.getRecommendViewCount();
        }
        if (mRecommendViewSize == 1) {
            return true;
        }
        return false;
    }

    /**
     * Each index is used directly as a RecyclerView view type. The recommendation values start at
     * 100000, well away from the component values 50–53.
     */
    public enum LogisticListItemType {
        UNKNOWN(-2),
        REC_NAV_AND_USER_REPORT_VIEW(0),
        //推荐位
        RECOMMENDCOMPONENT(100000),
        //双胞info推荐位
        RECOMMENDCOMPONENT_HEADER(100000 + 1),
        RECOMMENDCOMPONENT_CONTENT(100000 + 2),
        BANNER_COMPONENT(50),
        TAB_LOADING_HOLDER_COMPONENT(52),
        NO_MAP_TAB_HOLDER_COMPONENT(53),
        TEMPLATE_GROUP_COMPONENT(51);
        private int index;

        private LogisticListItemType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Scans the values in declaration order, and an index that matches no constant returns
         * UNKNOWN.
         */
        public static LogisticListItemType create(int index) {
            for (LogisticListItemType type : LogisticListItemType.values()) {
                if (type.getIndex() == index) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
