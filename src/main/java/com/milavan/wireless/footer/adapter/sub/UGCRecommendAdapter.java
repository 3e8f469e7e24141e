/*
 * Supplies a staggered RecyclerView with post items held as JSON objects, plus full-width
 * load-more and no-more footer rows, chosen by each item's templateCode. For each action it
 * handles, setDataChange applies the change to both the data source's list and the adapter's own
 * list, then sends the matching notify call. For post rows, getItemViewType must run before
 * onCreateViewHolder, because it registers the template info the post view is built with;
 * RecyclerView calls them in that order. Binding writes page, position, scene and trace fields
 * from the data source into each post object before handing it to the view.
 */
package com.milavan.wireless.footer.adapter.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.footer.data.RecommendDataSource;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.view.BaseRecommendView;
import com.milavan.wireless.recommend.view.GuoGuoRecommendLoadEndFooterView;
import com.milavan.wireless.recommend.view.GuoGuoRecommendLoadMoreFooterView;
import com.milavan.wireless.recommend.view.UGCRecommendView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UGCRecommendAdapter extends RecyclerView.Adapter<UGCRecommendAdapter.UGCRecommendContentVH> {

    public transient static volatile IpChange $ipChange;
    private static final String TAG = "UGCRecommendAdapter";

    /**
     * 加载更多 footer：fly_ad_load_more_footer_view
     */
    public static final int RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_MORE_FOOTER_VIEW = 0;

    /**
     * 没有更多 footer：fly_ad_no_more_footer_view
     */
    public static final int RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_END_FOOTER_VIEW = 1;

    /**
     * UGC 内容：feeds_post_item_goods
     */
    public static final int RECOMMEND_VIEW_TYPE_DX_ADX_UGC = 2;


    /**
     * The only key used in the template maps; every non-footer row shares this one view type and
     * template.
     */
    public final static String TEMPLATE_KEY_UGC = "feeds_post_item_goods";

    private final Context mContext;
    /**
     * 展示的列表内容数据
     */
    private ArrayList<JSONObject> recommendContents = new ArrayList<>();
    /**
     * Filled lazily by getItemViewType the first time a post row is typed, and only ever under
     * TEMPLATE_KEY_UGC.
     */
    private final Map<String, Integer> mDxTypeToViewTypeMap = new HashMap<>();
    /**
     * Read by onCreateViewHolder; before any post row has been typed, get returns null here.
     */
    private final Map<Integer, CNRecommendTempInfo> mViewTypeToDxTemMap = new HashMap<>();

    /**
     * Gives the page number, trace info, template info and pid used while typing and binding rows;
     * those paths call it without a null check.
     */
    private RecommendDataSource dataSource;

    private CNRecommendView.PageSource mPageSource;

    public UGCRecommendAdapter(Context context, RecommendDataSource dataSource, CNRecommendView.PageSource pageSource) {
        this.mContext = context;
        this.dataSource = dataSource;
        this.mPageSource = pageSource;
    }


    /**
     * Keeps the data source list and recommendContents in step. Both receive the same JSONObject
     * references, so later edits in obtainUgcItemData show in both. Action 2 inserts, 1 appends
     * with an insert notice, 9 removes one row, and 6 or 12 clear everything. Other values are
     * ignored, and a null data source makes this a no-op. startAddPosition should be the size
     * before appending.
     */
    public void setDataChange(int changeAction, List<JSONObject> newData, int startAddPosition, int changePageNum, int removePosition, int moveModuleId, JSONObject pageExt) {
        // Returning before either list is touched keeps the two lists the same length.
        if (dataSource == null) {
            return;
        }
        MilavanLog.i(TAG, "ugc feeds adapter data will change, current status = " + changeAction);
        // 按数据变更状态同步列表数据并刷新
        switch (changeAction) {
            case 2:
                dataSource.getDataList().addAll(newData);
                recommendContents.addAll(newData);
                // With 10 rows and 5 new items, startAddPosition 10 announces rows 10 to 14.
                notifyItemRangeInserted(startAddPosition, newData.size());
                break;
            case 1:
                dataSource.getDataList().addAll(newData);
                recommendContents.addAll(newData);
                notifyItemRangeInserted(startAddPosition, newData.size());
                break;
            case 9:
                // Removes by index from both lists, so removePosition must be valid in each; later
                // rows shift down by one.
                dataSource.getDataList().remove(removePosition);
                recommendContents.remove(removePosition);
                notifyItemRemoved(removePosition);
                break;
            case 6:
            case 12:
                dataSource.getDataList().clear();
                recommendContents.clear();
                // After clearing, getItemCount is 0, and notifyDataSetChanged drops every bound
                // row at once.
                notifyDataSetChanged();
                break;
            default:

                break;
        }
    }

    @Override
    public UGCRecommendContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer views are created without data; onBindViewHolder returns early for them, so their
        // content comes from the view classes alone.
        if (RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_MORE_FOOTER_VIEW == viewType) {
            BaseRecommendView recommendView = new GuoGuoRecommendLoadMoreFooterView(mContext);
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);// 让该item独占一行
            recommendView.setLayoutParams(lp);
            return new UGCRecommendContentVH(recommendView);
        } else if (RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_END_FOOTER_VIEW == viewType) {
            BaseRecommendView recommendView = new GuoGuoRecommendLoadEndFooterView(mContext);
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);// 让该item独占一行
            recommendView.setLayoutParams(lp);
            return new UGCRecommendContentVH(recommendView);
        } else {
            // The template info was stored under this view type by getItemViewType, which runs
            // before a holder is created.
            BaseRecommendView ugcRecommendView = new UGCRecommendView(mContext, mViewTypeToDxTemMap.get(viewType));
            return new UGCRecommendContentVH(ugcRecommendView);
        }
    }

    @Override
    public void onBindViewHolder(UGCRecommendContentVH holder, int position) {
        // The type is recomputed from the item's templateCode, so footer rows are skipped here
        // before any data work.
        int viewType = getItemViewType(position);
        if (RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_MORE_FOOTER_VIEW == viewType) {
            return;
        } else if (RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_END_FOOTER_VIEW == viewType) {
            return;
        }

        if (holder == null || holder.recommendView == null) {
            return;
        }

        // Only post views receive data; any other view that reaches this point is left as it is.
        if (!(holder.recommendView instanceof UGCRecommendView)) {
            return;
        }

        // obtainUgcItemData writes into the stored JSON object on each bind, so a rebound row has
        // the same keys overwritten, not added twice.
        JSONObject data = obtainUgcItemData(position);
        ((UGCRecommendView) holder.recommendView).setData(data, mPageSource, 2);
    }

    /**
     * Writes tracking fields into the stored item and returns that same object. Once the data
     * source's page number reaches 2, pageNum is one less: page 3 gives pageNum 2 and the trace
     * info of page 2, while page 1 stays 1. positionId is one-based, so row 0 gets 1.
     */
    private JSONObject obtainUgcItemData(int position) {
        JSONObject data = recommendContents.get(position);
        JSONObject trackInfo;
        if (dataSource.getPageNum() >= 2) {
            data.put("pageNum", dataSource.getPageNum() - 1);
            trackInfo = dataSource.getPageTrackInfo(dataSource.getPageNum() - 1);
        } else {
            data.put("pageNum", dataSource.getPageNum());
            trackInfo = dataSource.getPageTrackInfo(dataSource.getPageNum());
        }
        data.put("positionId", position + 1);
        if (ServiceLocator.INSTANCE.getEnv2().isDebug()) {
            data.put("isDebug", "true");
        }
        // The LD_NEW page source takes priority over pid. Otherwise pid "6_1" selects "homepage2",
        // and any other pid, null included, gets "homepage".
        if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
            data.put("sceneCode", "logisticDetail");
        } else if ("6_1".equals(dataSource.getPid())) {
            data.put("sceneCode", "homepage2");
        } else {
            data.put("sceneCode", "homepage");
        }

        // traceId is written only when the page's trace info exists and is non-empty; otherwise a
        // traceId from an earlier bind stays on the object.
        if (trackInfo != null && !trackInfo.isEmpty()) {
            data.put("traceId", trackInfo.getString("traceId"));
        }
        data.put("pid", dataSource.getPid());
        return data;
    }

    @Override
    public int getItemCount() {
        // Footer rows count as ordinary items, since they live in the same list as posts.
        return !recommendContents.isEmpty() ? recommendContents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, from an out-of-range position, falls back to the post type.
        JSONObject itemContent = getItemContent(position);
        if (itemContent == null) {
            return RECOMMEND_VIEW_TYPE_DX_ADX_UGC;
        }
        String templateCode = itemContent.getString("templateCode");
        if (TextUtils.equals("fly_ad_load_more_footer_view", templateCode)) {
            return RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_MORE_FOOTER_VIEW;
        } else if (TextUtils.equals("fly_ad_no_more_footer_view", templateCode)) {
            return RECOMMEND_VIEW_TYPE_DX_ADX_LOAD_END_FOOTER_VIEW;
        } else {
            // The template info is fetched from the data source only once; later changes there do
            // not reach this adapter.
            if (!mDxTypeToViewTypeMap.containsKey(TEMPLATE_KEY_UGC)) {
                CNRecommendTempInfo tempInfo = dataSource.getTempInfo(TEMPLATE_KEY_UGC);
                mDxTypeToViewTypeMap.put(TEMPLATE_KEY_UGC, RECOMMEND_VIEW_TYPE_DX_ADX_UGC);
                mViewTypeToDxTemMap.put(RECOMMEND_VIEW_TYPE_DX_ADX_UGC, tempInfo);
            }
            return RECOMMEND_VIEW_TYPE_DX_ADX_UGC;
        }
    }

    /**
     * Returns null for an empty list or for a position outside 0 to size - 1.
     */
    public JSONObject getItemContent(int position) {
        if (!recommendContents.isEmpty() && position >= 0 && position < recommendContents.size()) {
            return recommendContents.get(position);
        }
        return null;
    }

    /**
     * Sets the given key to true on the row's JSON object without notifying the adapter, so the
     * view sees it only when the row is next bound.
     */
    public void updateItemData(int position, String recommendDataKey) {
        if (position >= getItemCount()) {
            return;
        }

        if (!recommendContents.isEmpty() && position < recommendContents.size()) {
            JSONObject itemContent = recommendContents.get(position);
            if (itemContent != null) {
                itemContent.put(recommendDataKey, true);
            }
        }
    }


    /**
     * RecyclerView - ViewHolder
     */
    public static class UGCRecommendContentVH extends RecyclerView.ViewHolder {
        public transient static volatile IpChange $ipChange;
        /**
         * The view this holder carries; onBindViewHolder checks its concrete type before giving it
         * data.
         */
        public final BaseRecommendView recommendView;

        /**
         * 调用场景：针对RecycleView构造内部的Item容器VH类，后续使用中可调用recommendView进行数据填充
         * 具体实现细节依赖recommendView实现类自己实现
         *
         * @param recommendView 待VH持有的实体View类
         */
        public UGCRecommendContentVH(BaseRecommendView recommendView) {
            super(recommendView);
            this.recommendView = recommendView;
        }
    }
}
