/*
 * Adapts a logistics detail list made of a leading run of data rows followed by recommendation
 * rows supplied by a recommendation business object. Two parallel lists drive it: the tag list
 * gives each leading row's LogisticListItemType, and the map at the same index is the data bound
 * to that row, so both lists must stay aligned. getItemViewType turns a position into a type
 * index. onCreateViewHolder builds a card view for built-in types and leaves recommendation types
 * to the business object. onBindViewHolder then either fills a card from its map or hands the
 * position to the business object.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.LogisticDetailGoodsTemplateView;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.LogisticDetailServiceTemplateView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailBannerItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailEmptyViewItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailExceptionTipsItemView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRightsAndInterestsView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailSourceItemView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailTransitFeedsItemView;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailBaseViewHolder;
import com.taobao.cainiao.logistic.ui.view.viewholder.RecommendViewHolder;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;

import java.util.List;
import java.util.Map;

/**
 * 物流详情详情列表
 */
public class LogisticDetailRecycleAdapter extends RecyclerView.Adapter {

    private List<Map<String, Object>> mListData;
    private List<Object> mListTag;
    private Context mContext;
    /**
     * Number of leading data rows, taken from the tag list size; recommendation rows start at this
     * position.
     */
    private int mDataCountWithoutRecommend = 0;
    private RecyclerView mRecyclerView;
    private LogisticDetailRecommendBusiness mRecommendBusiness;
    private LogisticGoodHeaderListener mHeaderListener;
    private LogisticDetailJsManager mJSManager;
    /**
     * Cached recommendation row count, refreshed from the business object whenever the count or
     * the single-view check is asked for; stays 0 when there is no business object.
     */
    private int mRecommendViewSize = 0;

    public LogisticDetailRecycleAdapter(Context context, List<Map<String, Object>> listData, List<Object> listTags, RecyclerView recyclerView, LogisticDetailRecommendBusiness recommendBusiness) {
        this.mContext = context;
        setData(listData, listTags);
        this.mRecyclerView = recyclerView;
        mRecommendBusiness = recommendBusiness;
        // The header listener is found through the service manager by interface name and only
        // supplies the view for REC_NAV_AND_USER_REPORT_VIEW rows.
        mHeaderListener = (LogisticGoodHeaderListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticGoodHeaderListener.class.getName());
    }

    /**
     * Views receive this manager when they are created in onCreateViewHolder, so holders created
     * before this call keep whatever value was held then.
     */
    public void setJSManager(LogisticDetailJsManager jsManager) {
        mJSManager = jsManager;
    }

    public void updateData(List<Map<String, Object>> listData, List<Object> listTags) {
        setData(listData, listTags);
        notifyDataSetChanged();
    }

    /**
     * Stores both lists by reference without notifying, which the constructor relies on;
     * updateData adds the full refresh.
     */
    public void setData(List<Map<String, Object>> listData, List<Object> listTags) {
        mListData = listData;
        mListTag = listTags;
        if (mListTag != null) {
            mDataCountWithoutRecommend = mListTag.size();
        }
    }

    @Override
    public int getItemCount() {
        // Asking the business object each time lets the recommendation row count change without a
        // data reset, for example 5 tags and 3 recommendation views give 8 rows.
        if (mRecommendBusiness != null) {
            mRecommendViewSize = mRecommendBusiness.getRecommendViewCount();
        }
        int dataCount = mDataCountWithoutRecommend + mRecommendViewSize;
        return dataCount;
    }

    /**
     * Only positions inside the data rows are removed; recommendation rows are ignored. The map
     * and tag are removed at the same index to keep the lists aligned, and notifyItemRemoved
     * animates just that row.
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
        // Type indexes with no matching constant become UNKNOWN, which reaches the empty-view
        // fallback at the end.
        LogisticListItemType itemType = LogisticListItemType.create(viewType);
        switch (itemType) {
            case REC_NAV_AND_USER_REPORT_VIEW:
                return new LogisticDetailBaseViewHolder(mHeaderListener.getUserReportViewUnderMap(mContext, mJSManager), mRecyclerView, this);
            case NOTICE_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new LogisticDetailExceptionTipsItemView(mContext, mJSManager), mRecyclerView, this);
            case RIGHTS_AND_INTERESTS:
                return new LogisticDetailBaseViewHolder(new LogisticDetailRightsAndInterestsView(mContext), mRecyclerView, this);
            case SERVICE_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new LogisticDetailServiceTemplateView(mContext, mJSManager), mRecyclerView, this);
            case GOODS_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new LogisticDetailGoodsTemplateView(mContext, mJSManager), mRecyclerView, this);
            case LOGISTIC_SOURCE_COMPONENT:
                return new LogisticDetailBaseViewHolder(new LogisticDetailSourceItemView(mContext), mRecyclerView, this);
            // Without a business object this case breaks out and continues to the fallback below.
            case SELLER_GROUNP_COMPONENT:
                if (mRecommendBusiness != null) {
                    return new LogisticDetailBaseViewHolder(mRecommendBusiness.getSellerGroupItemView(mContext), mRecyclerView, this);
                }
                break;
            case BANNER_COMPONENT:
                return new LogisticDetailBaseViewHolder(new LogisticDetailBannerItem(mContext), mRecyclerView, this);
            case FEEDS_COMPONENT:
                return new LogisticDetailBaseViewHolder(new LogisticDetailTransitFeedsItemView(mContext), mRecyclerView, this);
            case RECOMMENDCOMPONENT_HEADER:
                if (mRecommendBusiness != null) {
                    return mRecommendBusiness.getRecommendViewHolder(false,mRecyclerView);
                }
                break;
            case RECOMMENDCOMPONENT_CONTENT:
                if (mRecommendBusiness != null) {
                    return mRecommendBusiness.getRecommendViewHolder(true,mRecyclerView);
                }
                break;
            default:
                break;
        }
        // Any known type not handled above, such as RECOMMENDCOMPONENT (100000) or
        // GOODS_CARD_COMPONENT (20), is shown as recommendation content when a business object
        // exists; otherwise it and UNKNOWN get an empty view.
        if (viewType != LogisticListItemType.UNKNOWN.getIndex()) {
            //其余已知类型按推荐内容展示
            if (mRecommendBusiness != null) {
                return mRecommendBusiness.getRecommendViewHolder(true,mRecyclerView);
            }
        }
        return new LogisticDetailBaseViewHolder(new LogisticDetailEmptyViewItem(mContext), mRecyclerView, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogisticDetailBaseViewHolder) {
            LogisticDetailBaseViewHolder baseHold = (LogisticDetailBaseViewHolder) holder;
            // The cast assumes the list uses a StaggeredGridLayoutManager; full span makes every
            // card row cover all columns while recommendation rows keep their own spans.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) baseHold.itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            // Only leading data rows use this holder class, so the adapter position is also the
            // index into the data list.
            baseHold.viewItem.setData(mListData.get(position));
        } else if (holder instanceof RecommendViewHolder) {
            if (mRecommendBusiness != null) {
                // The business object receives the raw adapter position, not an offset into its
                // own items.
                mRecommendBusiness.onBindViewHolder(position,holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        LogisticListItemType itemvType = LogisticListItemType.UNKNOWN;
        if (mListTag != null) {
            if (position < mDataCountWithoutRecommend) {
                // Tags must be LogisticListItemType values, otherwise this cast fails.
                itemvType = (LogisticListItemType) mListTag.get(position);
                return itemvType.getIndex();
            } else {
                // With exactly one recommendation view, the last position is the placeholder: 5
                // data rows plus 1 gives count 6, so position 5 is RECOMMENDCOMPONENT.
                if (recommendIsSingleView()) {
                    if (position == getItemCount() - 1) {
                        itemvType = LogisticListItemType.RECOMMENDCOMPONENT;
                        return itemvType.getIndex();
                    }
                } else {
                    // With several views, the first recommendation position is the header and the
                    // rest are content: 5 data rows plus 3 gives header at 5 and content at 6 and
                    // 7.
                    if (position == mDataCountWithoutRecommend) {
                        itemvType = LogisticListItemType.RECOMMENDCOMPONENT_HEADER;
                        return itemvType.getIndex();
                    }
                    if (position < getItemCount()) {
                        itemvType = LogisticListItemType.RECOMMENDCOMPONENT_CONTENT;
                        return itemvType.getIndex();
                    }
                }

            }
        }
        // Reached when tags are null or the position is outside every range above, giving UNKNOWN
        // (-2).
        return itemvType.getIndex();
    }

    public int getDataCountWithoutRecommend() {
        return mDataCountWithoutRecommend;
    }

    private boolean recommendIsSingleView() {
        if (mRecommendBusiness != null) {
            mRecommendViewSize = mRecommendBusiness.getRecommendViewCount();
        }
        return mRecommendViewSize == 1;
    }

    /**
     * This equals the first recommendation position only while the data list and tag list have the
     * same length.
     */
    public int getRecommendHeaderPos() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across insertions or removals.
        return position;
    }

    /**
     * Row types of the detail list. Each index is the int view type passed through RecyclerView,
     * so indexes must stay distinct.
     */
    public static enum LogisticListItemType {
        UNKNOWN(-2),
        REC_NAV_AND_USER_REPORT_VIEW(0),

        RECOMMENDCOMPONENT(100000), //推荐的展示占位
        RECOMMENDCOMPONENT_HEADER(100001), //推荐的展示标题占位
        RECOMMENDCOMPONENT_CONTENT(100002), //推荐内容展示占位

        GOODS_CARD_COMPONENT(20),
        EXCEPTION_TIPS_COMPONENT(30),
        BANNER_COMPONENT(50),
        FEEDS_COMPONENT(60),
        RIGHTS_AND_INTERESTS(62),
        SELLER_GROUNP_COMPONENT(70),
        ACCOUNT_AUTHORIZATION_COMPONENT(80),
        COMMON_BUSINESS_COMPONENT(81),
        STATION_TWO_COMPONENT(82),
        STATION_ONE_PREDICT(83),
        SEND_CARD_COMPONENT(84),
        GUOGUO_SOURCE_COMPONENT(85),
        SERVICE_CARD_TEMPLATE(1001), //服务描述
        GOODS_CARD_TEMPLATE(1002),
        LOGISTIC_SOURCE_COMPONENT(1003),
        NOTICE_CARD_TEMPLATE(1004), //提醒描述
        SERVICE_BASE_INFO_TEMPLATE(1005),
        SERVICE_IMPORTANT_INFO_TEMPLATE(1006),
        SERVICE_FEEDBACK_TEMPLATE(1007),
        SERVICE_OPERATION_TEMPLATE(1008),
        SERVICE_THIRD_BUSINESS_TEMPLATE(1009),
        SERVICE_DELIVERY_TEMPLATE(1010),
        SERVICE_OFFICE_POPUP_TEMPLATE(1011);

        private int index;

        LogisticListItemType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Linear scan over all constants; an index with no match yields UNKNOWN instead of
         * throwing.
         */
        public static LogisticListItemType create(int index) {
            for (LogisticListItemType v : values()) {
                if (index == v.getIndex()) {
                    return v;
                }
            }
            return UNKNOWN;
        }
    }

}
