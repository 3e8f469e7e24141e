/*
 * Backs the logistics detail RecyclerView with two sections. The first is a run of component rows,
 * one per entry of the parallel data and tag lists. The second is an optional recommendation
 * block: one header row, then one row per recommendation item. getItemViewType maps each position
 * to a NewLogisticListItemType index, onCreateViewHolder turns that index back into a component
 * view, and onBindViewHolder gives each row its data map. The field dataCountWithoutRecommend
 * marks where the block begins and is shared by counting, typing, binding, removal and
 * recommendation updates, so it must be refreshed whenever the tag list changes.
 */
package com.taobao.milavan.logistic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.RecommendContent;
import com.taobao.milavan.logistic.ui.view.component.decoration.NewViewItemDecoration;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailBaseViewHolder;
import com.taobao.cainiao.logistic.ui.view.viewholder.NewRecommendViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BannerComponentView;
import unnamed.CommonBusinessComponentView;
import unnamed.DeliveryWayComponentView;
import unnamed.DefaultComponentView;
import unnamed.ExceptionTipsComponentView;
import unnamed.GoodsCardComponentView;
import unnamed.RecommendContentView;
import unnamed.RecommendHeaderView;
import unnamed.StationTwoComponentView;
import unnamed.StoreAdsComponentView;
import unnamed.TmallDeliveryComponentView;
import unnamed.TraceViewComponent;
import unnamed.FeedsComponentView;
import unnamed.UserReportComponentView;
import unnamed.WuYouGouComponentView;

/**
 * 新物流详情的Adapter
 *
 */
public class NewLogisticDetailTRecycleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Map<String, Object>> mListData;
    /**
     * Holds one NewLogisticListItemType per component row, at the same index as that row's map in
     * mListData; getItemViewType casts each entry to that enum.
     */
    private List<Object> mListTag;
    private RecyclerView mRecyclerView;
    /**
     * The goods card view most recently created by onCreateViewHolder; hideKeyboard forwards touch
     * events only to this one instance.
     */
    private GoodsCardComponentView goodHeader;
    private int dataCountWithoutRecommend = 0;//不包括猜你喜欢部分的条目数

    /**
     * Null until the first non-empty setRecommendContent call; while it is null, the
     * recommendation header is not counted either.
     */
    private List<RecommendContent> recommendContentList;
    private LogisticsPackageDO mBagData;

    /**
     * Keeps the given lists by reference rather than copying them, so later hideItem and destroy
     * calls change the caller's lists.
     */
    public NewLogisticDetailTRecycleAdapter(Context context, List<Map<String, Object>> data, List<Object> tag, RecyclerView recyclerView) {
        mContext = context;
        mListData = data;
        mListTag = tag;
        if (tag != null) {
            dataCountWithoutRecommend = tag.size();
        }
        mRecyclerView = recyclerView;
    }

    /**
     * Replaces both lists and redraws everything; the recommendation block keeps its content and
     * moves to follow the new component count.
     */
    public void setData(List<Map<String, Object>> data, List<Object> tag) {
        mListData = data;
        mListTag = tag;
        if (tag != null) {
            dataCountWithoutRecommend = tag.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an item's id changes once rows before it are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Example: 5 component rows and 8 recommendations give 5 + 8 + 1 = 14 items, the extra one
        // being the header.
        return dataCountWithoutRecommend + (recommendContentList == null ? 0 : recommendContentList.size() + 1);
    }

    /**
     * 获取猜你喜欢数据的index
     *
     * @param position 目前对应视图的index
     */
    public int getRecommendPositon(int position) {
        // Subtracts the component rows and the header. With 5 component rows, position 6 maps to
        // recommendation 0, while the header at position 5 gives -1, as does any component row.
        if (position >= dataCountWithoutRecommend) {
            return position - dataCountWithoutRecommend - 1;
        }
        return -1;
    }

    /**
     * 移除列表的item
     */
    public void hideItem(int position) {
        // Positions past the component rows are ignored. The map and its tag are dropped at the
        // same index so both lists stay aligned, and the count is reread before notifying, so
        // later positions shift down by one.
        if (position < mListData.size()) {
            mListData.remove(position);
            mListTag.remove(position);
            dataCountWithoutRecommend = mListTag.size();
            notifyItemRemoved(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A view type int with no matching constant maps to UNKNOWN, which falls to the default
        // branch below.
        NewLogisticListItemType type = NewLogisticListItemType.create(viewType);

        switch (type) {
            case USER_REPORT_VIEW:
                viewHolder = new LogisticDetailBaseViewHolder(new UserReportComponentView(mContext), mRecyclerView, this);
                break;
            case TRACE_VIEW_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new TraceViewComponent(mContext), mRecyclerView, this);
                break;
            case GOODS_CARD_COMPONENT:
                goodHeader = new GoodsCardComponentView(mContext);
                viewHolder = new LogisticDetailBaseViewHolder(goodHeader, mRecyclerView, this);
                break;
            case EXCEPTION_TIPS_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new ExceptionTipsComponentView(mContext), mRecyclerView, this);
                break;
            case COMMON_BUSINESS_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new CommonBusinessComponentView(mContext), mRecyclerView, this);
                break;
            case STATION_TWO_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new StationTwoComponentView(mContext), mRecyclerView, this);
                break;
            case DELIVERY_WAY_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new DeliveryWayComponentView(mContext), mRecyclerView, this);
                break;
            case WU_YOU_GOU_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new WuYouGouComponentView(mContext), mRecyclerView, this);
                break;
            case TMALL_DELIVERY_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new TmallDeliveryComponentView(mContext), mRecyclerView, this);
                break;
            case BANNER_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new BannerComponentView(mContext), mRecyclerView, this);
                break;
            case FEEDS_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new FeedsComponentView(mContext), mRecyclerView, this);
                break;
            case STORE_ADS_COMPONENT:
                viewHolder = new LogisticDetailBaseViewHolder(new StoreAdsComponentView(mContext), mRecyclerView, this);
                break;
            case RECOMMENDCOMPONENT_HEADER:
                // The header view receives this adapter as well as the holder.
                viewHolder = new NewRecommendViewHolder(new RecommendHeaderView(mContext, this), mRecyclerView, this);
                break;
            case RECOMMENDCOMPONENT_CONTENT:
                viewHolder = new NewRecommendViewHolder(new RecommendContentView(mContext), mRecyclerView, this);
                break;
            default:
                viewHolder = new LogisticDetailBaseViewHolder(new DefaultComponentView(mContext), mRecyclerView, this);
                break;
        }
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding splits on mListData's size while counting and typing use the tag count, so the
        // two lists must have the same length.
        if (position < mListData.size()) {
            if (holder instanceof LogisticDetailBaseViewHolder) {
                LogisticDetailBaseViewHolder linVibHolder = (LogisticDetailBaseViewHolder) holder;
                // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; full span
                // stretches each component row across all columns.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) linVibHolder.itemView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setFullSpan(true);
                }
                //设置组件的数据
                linVibHolder.viewItem.setData(mListData.get(position));
            }
        } else {
            // 猜你喜欢模块
            if (holder instanceof NewRecommendViewHolder) {
                if (recommendContentList != null && recommendContentList.size() > 0) {
                    NewRecommendViewHolder recommendViewHolder = (NewRecommendViewHolder) holder;
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) recommendViewHolder.itemView.getLayoutParams();
                    Map<String, Object> params = new HashMap<>();
                    // The first position after the component rows is the header: it spans all
                    // columns and receives the package data instead of a recommendation.
                    if (position == mListData.size()) {
                        if (layoutParams != null) {
                            layoutParams.setFullSpan(true);
                        }
                        params.put("recommend_bagdata", mBagData);
                    } else {
                        // Recommendation items take a single column, so they sit side by side in
                        // the staggered grid.
                        if (layoutParams != null) {
                            layoutParams.setFullSpan(false);
                        }
                        int index = getRecommendPositon(position);
                        // An index past the list leaves the map empty, and the item is still bound
                        // with that empty map.
                        if (index < recommendContentList.size()) {
                            params.put("recommend_data", recommendContentList.get(index));
                            params.put("recommend_position", index);
                        }

                    }

                    recommendViewHolder.viewItem.setData(params);
                }

            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        NewLogisticListItemType type = NewLogisticListItemType.UNKNOWN;

        // Without a tag list, every position reports UNKNOWN.
        if (mListTag == null) {
            return type.getIndex();
        } else if (position < dataCountWithoutRecommend) {
            //订单下方的全部模块，下边商品推荐模块之前的
            return ((NewLogisticListItemType) mListTag.get(position)).getIndex();
        } else if (position == dataCountWithoutRecommend) {
            //猜你喜欢部分的头部
            return NewLogisticListItemType.RECOMMENDCOMPONENT_HEADER.getIndex();
        } else if (position < getItemCount()) {
            //猜你喜欢下方模块
            return NewLogisticListItemType.RECOMMENDCOMPONENT_CONTENT.getIndex();
        }
        //未知模块 默认处理方式

        return type.getIndex();
    }

    /**
     * Empties the lists in place, which also empties the caller's lists because they are held by
     * reference; the item count and the RecyclerView are not updated here.
     */
    public void destroy() {
        if (mListData != null)
            mListData.clear();
        if (mListTag != null)
            mListTag.clear();
    }

    /**
     * 分发事件给货品的组件
     */
    public void hideKeyboard(MotionEvent event) {
        if (goodHeader != null) {
            goodHeader.hideKeyboard(event);
        }
    }

    /**
     * 提供给猜你喜欢模块设置数据
     *
     * @param content 数据data
     */
    public void setRecommendContent(LogisticsPackageDO bagData, List<RecommendContent> content) {
        // The package data is stored even when content is empty, but nothing is notified in that
        // case, so a header already on screen keeps its old binding until it is rebound.
        this.mBagData = bagData;
        if (content == null || content.size() == 0) {
            return;
        }
        if (this.recommendContentList == null) {
            // The first call adopts the given list object itself and inserts the header plus all
            // items after the component rows. With 5 component rows and 8 items, positions 5 to 13
            // are inserted.
            this.recommendContentList = content;
            //刷新头部和列表
            notifyItemRangeInserted(dataCountWithoutRecommend, this.recommendContentList.size() + 1);
        } else {
            // Later calls keep the header and the existing list object: the old items after the
            // header are removed, then the new ones are copied in and inserted at the same place.
            int lastCount = recommendContentList.size();
            this.recommendContentList.clear();
            notifyItemRangeRemoved(dataCountWithoutRecommend + 1, lastCount);
            this.recommendContentList.addAll(content);
            notifyItemRangeInserted(dataCountWithoutRecommend + 1, content.size());
        }

    }

    public void updateRecycleDecoration(NewViewItemDecoration mRecycleDecoration) {
        // The decoration receives the items and the component count so it can tell where
        // recommendation rows start; nothing is passed while there are no items.
        if (mRecycleDecoration != null && recommendContentList != null && recommendContentList.size() > 0) {
            mRecycleDecoration.setData(recommendContentList, dataCountWithoutRecommend);
        }
    }


    /**
     * Each constant's index doubles as the RecyclerView view type int, so indexes must stay
     * distinct for create to map them back.
     */
    public enum NewLogisticListItemType {
        UNKNOWN(-2),
        RECOMMENDCOMPONENT_HEADER(100000), //仅仅显示头部
        RECOMMENDCOMPONENT_CONTENT(100001), //内容展示
        USER_REPORT_VIEW(0),
        TRACE_VIEW_COMPONENT(10),
        GOODS_CARD_COMPONENT(20),
        EXCEPTION_TIPS_COMPONENT(30),
        BANNER_COMPONENT(50),
        FEEDS_COMPONENT(60),
        COMMON_BUSINESS_COMPONENT(80),
        STATION_TWO_COMPONENT(81),
        TMALL_DELIVERY_COMPONENT(82),
        DELIVERY_WAY_COMPONENT(83),
        WU_YOU_GOU_COMPONENT(84),
        STORE_ADS_COMPONENT(100),//广告卡片
        ;
        private int index;

        NewLogisticListItemType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Searches all constants in order; any int without a match yields UNKNOWN.
         */
        public static NewLogisticListItemType create(int index) {
            for (NewLogisticListItemType itemType : NewLogisticListItemType.values()) {
                if (itemType.getIndex() == index) {
                    return itemType;
                }
            }
            return UNKNOWN;

        }

    }
}
