/*
 * Creates RecyclerView view holders for the logistics detail list from an integer view type.
 * Context, RecyclerView and adapter come in through the constructor. The JS manager and three
 * optional business objects are set later through setters, and they must be set before any holder
 * type that needs them is created. Most types wrap a new item view in a
 * LogisticDetailBaseViewHolder. A type whose business object is missing falls through to a shared
 * fallback, which gives a recommend content holder or a placeholder.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.protocol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.GoodsCardView;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.LogisticDetailServiceCardItem;
import com.taobao.cainiao.logistic.ui.view.FeedsView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailBannerItemView;
import com.taobao.milavan.logistic.ui.view.LogisticDetailRightsItem;
import com.taobao.cainiao.logistic.ui.view.LogisticSourceView;
import com.taobao.cainiao.logistic.ui.view.PlaceholderItemView;
import com.taobao.cainiao.logistic.ui.view.TipsItemView;
import com.taobao.cainiao.logistic.ui.view.viewholder.LogisticDetailBaseViewHolder;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;

public class LogisticDetailViewHolderFactory {
    /**
     * The constructor's three values must all be non-null, or createViewHolder returns only
     * placeholders.
     */
    private Context mContext;
    /**
     * Passed as is to the tips, service card, goods card and user report views, so it is null
     * there until setJSManager is called.
     */
    private LogisticDetailJsManager mJSManager;
    private RecyclerView mRecyclerView;
    private LogisticDetailRecycleAdapter mAdapter;

    /**
     * Optional. Each of these three, if unset, makes its dependent types fall through to the
     * fallback.
     */
    private LogisticGoodHeaderListener mHeaderListener;
    private LogisticDetailRecommendBusiness mRecommendBusiness;
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;

    public LogisticDetailViewHolderFactory(Context context, RecyclerView recyclerView, LogisticDetailRecycleAdapter adapter){
        mContext = context;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    public void setJSManager(LogisticDetailJsManager jsManager){
        mJSManager = jsManager;
    }

    public void setBusinesses(LogisticGoodHeaderListener headerListener,
                              LogisticDetailRecommendBusiness recommendBusiness,
                              LogisticDetailGuoguoBusiness guoguoBusiness){
        mHeaderListener = headerListener;
        mRecommendBusiness = recommendBusiness;
        mGuoguoBusiness = guoguoBusiness;
    }

    /**
     * Creates no typed views unless context, adapter and RecyclerView are all present; otherwise
     * it returns a placeholder holder.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType){
        if(mContext == null || mAdapter == null || mRecyclerView == null){
            return new LogisticDetailBaseViewHolder(new PlaceholderItemView(mContext),
                    mRecyclerView, mAdapter);
        }else{
            return createTypedViewHolder(parent, viewType);
        }
    }

    private RecyclerView.ViewHolder createTypedViewHolder(ViewGroup parent, int viewType){
        // Turns the raw int back into the enum that the switch works on.
        LogisticDetailRecycleAdapter.LogisticListItemType type = LogisticDetailRecycleAdapter.LogisticListItemType.create(viewType);
        switch (type){
            case BANNER_COMPONENT:
                return new LogisticDetailBaseViewHolder(new LogisticDetailBannerItemView(mContext),
                        mRecyclerView, mAdapter);
            case FEEDS_COMPONENT:
                return new LogisticDetailBaseViewHolder(new FeedsView(mContext),
                        mRecyclerView, mAdapter);
            // The recommend business builds its own holder: false asks for the header, and true
            // (below) asks for the content.
            case RECOMMENDCOMPONENT_HEADER:
                if(mRecommendBusiness != null) {
                    return mRecommendBusiness.getRecommendViewHolder(false, mRecyclerView);
                }
                // With no recommend business, this ends at the fallback below, which also needs
                // that business, so the result is a placeholder.
                break;
            case RECOMMENDCOMPONENT_CONTENT:
                if(mRecommendBusiness != null) {
                    return mRecommendBusiness.getRecommendViewHolder(true, mRecyclerView);
                }
                break;
            // The account view comes from the guoguo business. If that is unset, the break leads
            // to the fallback.
            case ACCOUNT_AUTHORIZATION_COMPONENT:
                if(mGuoguoBusiness != null){
                    return new LogisticDetailBaseViewHolder(mGuoguoBusiness.getShowAccountAuthorizationView(mContext),
                            mRecyclerView, mAdapter);
                }
                break;
            case LOGISTIC_SOURCE_COMPONENT:
                return new LogisticDetailBaseViewHolder(new LogisticSourceView(mContext),
                        mRecyclerView, mAdapter);
            case RIGHTS_AND_INTERESTS:
                return new LogisticDetailBaseViewHolder(new LogisticDetailRightsItem(mContext),
                        mRecyclerView, mAdapter);
            case NOTICE_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new TipsItemView(mContext, mJSManager),
                        mRecyclerView, mAdapter);
            case REC_NAV_AND_USER_REPORT_VIEW:
                // The user report view is built by the header listener with the JS manager.
                if(mHeaderListener != null){
                    return new LogisticDetailBaseViewHolder(mHeaderListener.getUserReportViewUnderMap(mContext, mJSManager),
                            mRecyclerView, mAdapter);
                }
                break;
            case SELLER_GROUNP_COMPONENT:
                // The seller group view comes from the recommend business.
                if(mRecommendBusiness != null){
                    return new LogisticDetailBaseViewHolder(mRecommendBusiness.getSellerGroupItemView(mContext),
                            mRecyclerView, mAdapter);
                }
                break;
            case SERVICE_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new LogisticDetailServiceCardItem(mContext, mJSManager),
                        mRecyclerView, mAdapter);
            case GOODS_CARD_TEMPLATE:
                return new LogisticDetailBaseViewHolder(new GoodsCardView(mContext, mJSManager),
                        mRecyclerView, mAdapter);
            // Types not listed here also go to the fallback below.
            default:
        }

        // unhandled known types fall back to recommend content
        if(viewType != LogisticDetailRecycleAdapter.LogisticListItemType.UNKNOWN.getIndex()
                && mRecommendBusiness != null) {
            // Example: ACCOUNT_AUTHORIZATION_COMPONENT with no guoguo business but with a
            // recommend business lands here and gets a recommend content holder.
            return mRecommendBusiness.getRecommendViewHolder(true, mRecyclerView);
        }else{
            // Reached for the UNKNOWN index, or when no recommend business is set, so an empty
            // placeholder row is shown.
            return new LogisticDetailBaseViewHolder(new PlaceholderItemView(mContext),
                    mRecyclerView, mAdapter);
        }
    }
}
