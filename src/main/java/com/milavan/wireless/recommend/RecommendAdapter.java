/*
 * Shows recommendation items held as JSON objects, copied from a CNRecommendDataSource that must
 * be set through setDateSource before any data method has an effect. Changes are applied to the
 * data source's list. recommendContents is a snapshot of that list, copied again on refresh,
 * insert and removal. getItemViewType maps each item's "type" string to a view type, registers its
 * template, and onCreateViewHolder builds the matching view. onBindViewHolder converts the JSON
 * into a RecommendContent, sizes the picture URL to the screen width, writes position-based fields
 * back into the JSON, and hooks rerank tracking to attach and detach events.
 */
package com.milavan.wireless.recommend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.recommend.datasource.CNRecommendDataSource;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.recommend.rerank.RecommendRerankTracker;
import com.milavan.wireless.recommend.view.BaseRecommendView;
import com.milavan.wireless.recommend.view.DefaultEmptyRecommendView;
import com.milavan.wireless.recommend.view.GuoGuoRecommendDxView;
import com.milavan.wireless.recommend.view.GuoGuoRecommendGuessLikeView;
import com.milavan.wireless.recommend.view.GuoGuoRecommendView;
import com.milavan.wireless.utils.DroidUtils;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐列表的adapter
 *
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendContentVH> {
    /**
     * "type" value given to Home items that have none; such items get one of the guess-like view
     * types.
     */
    public static final String RECOMMEND_DATA_TYPE_GUESS_LIKE = "tile_like";

    /**
     * Used only to read display metrics when binding.
     */
    private final Context mContext;
    private static final String DOMAIN_HTTPS_PREFIX = "http";
    private static final String DOMAIN_HTTP_PREFIX = "https";
    /**
     * Put in front of picture values that do not start with "http".
     */
    private static final String IMAGE_URL_PREFIX = "https://img.alicdn.com/tps/";

    /**
     * Bound positions index this copy, not the data source list. It stays null until the first
     * refresh, which gives a count of 0.
     */
    private List<JSONObject> recommendContents;
    /**
     * While null, every data-change method returns without doing anything.
     */
    private CNRecommendDataSource dataSource;

    /**
     * Passed to every bound view, and its onContentBound is called on each bind, so it must be set
     * before items are bound.
     */
    private GuoGuoRecommendView.OnRecommendViewEvent onRecommendViewEvent;

    //未定义的viewType
    private final int RECOMMEND_VIEWTYPE_UNDEFINE = -1;
    //猜喜DX视图的viewType默认为9999
    private final int RECOMMEND_VIEWTYPE_DX_GUESSLIKE = 9999;
    //猜喜原生视图的viewType默认为10000
    private final int RECOMMEND_VIEWTYPE_NATIVE_GUESSLIKE = 10000;
    //dx视图的viewType最小值
    private final int RECOMMEND_VIEWTYPE_DX_MIN = 0;
    //dx视图的viewType最大值
    private final int RECOMMEND_VIEWTYPE_DX_MAX = 9998;

    //记录已经使用过的模板类型, 模板类型和viewtyp之间的映射
    private final Map<String, Integer> mDxTypeToViewTypeMap = new HashMap<>();
    //viewType和dx模板的映射
    private final Map<Integer, CNRecommendTempInfo> mViewTypeToDxTemMap = new HashMap<>();

    /**
     * Column mode stays two-column, so pictures are sized to half the screen width.
     */
    public RecommendAdapter(Context context) {
        mContext = context;
    }

    //单列展示时图片占满屏宽
    private boolean mIsSingleColumn;

    public RecommendAdapter(Context context, boolean isSingleColumn) {
        mContext = context;
        mIsSingleColumn = isSingleColumn;
    }

    /**
     * Rebinds everything so picture sizes follow the new column mode.
     */
    public void setIsSingleColumn(boolean isSingleColumn) {
        mIsSingleColumn = isSingleColumn;
        notifyDataSetChanged();
    }

    /**
     * Applies a change of the data source's list. type 1 and 8 reload the whole list, 2 inserts
     * insertCount items at start, 4 and 9 remove the item at notifyCount, 6 clears the list, 10
     * replaces the item at index and 11 the item at notifyCount with itemData. Other types (3 load
     * failed, 5 loading) leave the list as it is.
     */
    public void setDataChange(int type, List<JSONObject> data, int start, int insertCount, int notifyCount, int index, JSONObject itemData) {
        if (null == dataSource) {
            return;
        }
        switch (type) {
            case 1:
            case 8:
                refreshData(0, 0);
                break;
            case 2:
                refreshData(start, start + insertCount);
                break;
            case 4:
            case 9:
                // An out-of-range notifyCount leaves both lists untouched and notifies nothing.
                if (notifyCount >= 0 && notifyCount < dataSource.getItemJsonList().size()) {
                    dataSource.getItemJsonList().remove(notifyCount);
                    // The snapshot is copied again before notifyItemRemoved, so the item count
                    // already matches the shorter list.
                    recommendContents = new ArrayList<>(dataSource.getItemJsonList());
                    notifyItemRemoved(notifyCount);
                }
                break;
            case 6:
                // Only the snapshot is emptied; the data source list keeps its items, so a later
                // refresh brings them back.
                recommendContents = new ArrayList<>();
                notifyDataSetChanged();
                break;
            case 10:
                replaceItem(index, itemData);
                break;
            case 11:
                replaceItem(notifyCount, itemData);
                break;
            default:
                break;
        }
    }

    private void replaceItem(int position, JSONObject itemData) {
        // The bounds are checked against the data source list; a null itemData is ignored.
        if (itemData == null || position < 0 || position >= dataSource.getItemJsonList().size()) {
            return;
        }
        dataSource.getItemJsonList().set(position, itemData);
        // The snapshot may lag the source list, so it is changed only when the position is inside
        // it.
        if (recommendContents != null && position < recommendContents.size()) {
            recommendContents.set(position, itemData);
        }
        notifyItemChanged(position);
    }

    /**
     * Drops the items whose third-party rendering failed.
     */
    public void deleteSDKRenderData(Collection<JSONObject> items) {
        if (null == dataSource || items == null || items.isEmpty()) {
            return;
        }
        // Every source element equal to one of items is removed, then the snapshot is copied and
        // all rows are rebound.
        dataSource.getItemJsonList().removeAll(items);
        recommendContents = new ArrayList<>(dataSource.getItemJsonList());
        notifyDataSetChanged();
    }

    /**
     * Puts the third-party rendered items of a scene at their positions.
     */
    public void updateSDKRenderData(String scene, HashMap<Integer, JSONObject> items) {
        if (null == dataSource || items == null) {
            return;
        }
        // Each key is a list position. Entries with out-of-range keys or null values are skipped
        // by replaceItem.
        for (Map.Entry<Integer, JSONObject> entry : items.entrySet()) {
            replaceItem(entry.getKey(), entry.getValue());
        }
    }

    public void updateAdItemDetailData(int position, String key, String value) {
        if (null != dataSource) {
            dataSource.updateAdItemDetailData(position, key, value);
        }
    }

    public static String adapterPictureUrl(String pictureUrl) {
        if (TextUtils.isEmpty(pictureUrl)) {
            return "";
        }
        // Any value starting with "http" is returned as is, which covers https too. For example
        // "a/b.png" becomes the image prefix plus "a/b.png", and null or "" gives "".
        if (pictureUrl.startsWith(DOMAIN_HTTPS_PREFIX) || pictureUrl.startsWith(DOMAIN_HTTP_PREFIX)) {
            return pictureUrl;
        }
        return IMAGE_URL_PREFIX + pictureUrl;
    }


    public CNRecommendDataSource getDataSource() {
        return dataSource;
    }

    /**
     *  刷新返回的数据
     * @param start  影响的位置开始
     * @param end   影响的位置结束位置
     */
    public void refreshData(int start, int end) {
        if (null == dataSource) {
            return;
        }
        List<JSONObject> newRecommends = dataSource.getItemJsonList();
        // Copy the list so later edits to the source list do not change what the RecyclerView sees
        // until the next notify.
        List<JSONObject> oldRecommends = new ArrayList<>();
        if (!newRecommends.isEmpty()) {
            oldRecommends.addAll(newRecommends);
        }
        recommendContents = oldRecommends;


        //模板类型相关映射表清空
        mDxTypeToViewTypeMap.clear();
        mViewTypeToDxTemMap.clear();

        // start 0 rebinds everything. Equal bounds change one item. Otherwise end is exclusive:
        // start 10, end 20 inserts 10 items.
        if (start == 0) {
            //刷新整个列表
            notifyDataSetChanged();
        } else if (end == start) {
            notifyItemChanged(start);
        } else {
            notifyItemRangeInserted(start, end - start);
        }
    }

    /**
     *  用数据源的最新数据刷新整个列表
     */
    public void insertRecommend(int deletedIndex) {
        // Copies the whole source list and rebinds every row.
        if (null == dataSource) {
            return;
        }
        List<JSONObject> newRecommends = dataSource.getItemJsonList();
        List<JSONObject> oldRecommends = new ArrayList<>();
        if (!newRecommends.isEmpty()) {
            oldRecommends.addAll(newRecommends);
        }
        recommendContents = oldRecommends;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        JSONObject recommendContent = getItemContent(position);
        if (null == recommendContent) {
            //空数据直接放回未定义类型
            return RECOMMEND_VIEWTYPE_UNDEFINE;
        }
        // Only the Home page uses template-based view types.
        CNRecommendView.PageSource pageSource = dataSource.getPageSource();
        if (pageSource == CNRecommendView.PageSource.Home) {
            String dxTemType = recommendContent.getString("type");
            if (TextUtils.isEmpty(dxTemType)) {
                dxTemType = RECOMMEND_DATA_TYPE_GUESS_LIKE;
                // The default is written back into the item, so later reads see tile_like.
                recommendContent.put("type", dxTemType);
            }

            if (RECOMMEND_DATA_TYPE_GUESS_LIKE.equals(dxTemType)) {
                if (haveTempInfo(dxTemType)) {
                    if (!mDxTypeToViewTypeMap.containsKey(dxTemType)) {
                        // The guess-like template always gets 9999, whatever the map size is.
                        mDxTypeToViewTypeMap.put(dxTemType, RECOMMEND_VIEWTYPE_DX_GUESSLIKE);
                        mViewTypeToDxTemMap.put(RECOMMEND_VIEWTYPE_DX_GUESSLIKE, dataSource.getTempInfo(dxTemType));
                    }
                    //猜喜使用单独的dx模板
                    return RECOMMEND_VIEWTYPE_DX_GUESSLIKE;
                } else {
                    return RECOMMEND_VIEWTYPE_NATIVE_GUESSLIKE;
                }
            } else {
                if (haveTempInfo(dxTemType)) {
                    if (!mDxTypeToViewTypeMap.containsKey(dxTemType)) {
                        // A new type's id is the map size at that moment. For example, type "a"
                        // gets 0, tile_like then adds a 9999 entry, and the next type "b" gets 2.
                        mDxTypeToViewTypeMap.put(dxTemType, mDxTypeToViewTypeMap.size());
                        mViewTypeToDxTemMap.put(mDxTypeToViewTypeMap.get(dxTemType), dataSource.getTempInfo(dxTemType));
                    }
                    return mDxTypeToViewTypeMap.get(dxTemType);
                } else {
                    // Types without a template get -1 and are shown as the empty view.
                    return RECOMMEND_VIEWTYPE_UNDEFINE;
                }
            }
        }

        // Items on other pages always use the native guess-like view.
        return RECOMMEND_VIEWTYPE_NATIVE_GUESSLIKE;
    }

    /**
     * True only when a data source is set and has a template for this type.
     */
    private boolean haveTempInfo(String dxType) {
        return dataSource  != null
                && dataSource.getTempInfo(dxType) != null;
    }

    @Override
    public RecommendContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ids 0 to 9998 are the DX types. Their template comes from mViewTypeToDxTemMap, which
        // getItemViewType fills before the RecyclerView creates a holder for that type.
        if (viewType >= RECOMMEND_VIEWTYPE_DX_MIN && viewType <= RECOMMEND_VIEWTYPE_DX_MAX) {
            //使用统一模版处理
            return new RecommendContentVH(new GuoGuoRecommendDxView(parent.getContext(), mViewTypeToDxTemMap.get(viewType)));
        } else if (viewType == RECOMMEND_VIEWTYPE_NATIVE_GUESSLIKE) {
            //原生猜喜view
            return new RecommendContentVH(new GuoGuoRecommendView(parent.getContext()));
        } else if (viewType == RECOMMEND_VIEWTYPE_DX_GUESSLIKE) {
            //猜喜使用单独DX模板
            return new RecommendContentVH(new GuoGuoRecommendGuessLikeView(parent.getContext(), mViewTypeToDxTemMap.get(viewType)));
        } else {
            //空视图
            return new RecommendContentVH(new DefaultEmptyRecommendView(parent.getContext()));
        }
    }

    @Nullable
    public JSONObject getItemContent(int position) {
        // Gives null for positions outside the snapshot or before the first refresh.
        if(recommendContents == null || position < 0 || position >= recommendContents.size()) {
            return null;
        }
        return recommendContents.get(position);
    }

    // 标记该位置已曝光, 曝光扫描据此跳过
    public void updateItemData(int position) {
        JSONObject item = getItemContent(position);
        if (item != null) {
            item.put("exposed", true);
        }
    }

    // 记录该位置开始展示的时间, -1 表示展示区间已结束
    public void updateItemStartShowTime(int position, long startShowTime) {
        JSONObject item = getItemContent(position);
        if (item != null) {
            item.put("startShowTime", startShowTime);
        }
    }

    public void setOnRecommendViewEvent(GuoGuoRecommendView.OnRecommendViewEvent onRecommendViewEvent) {
        this.onRecommendViewEvent = onRecommendViewEvent;
    }

    @Override
    public void onBindViewHolder(RecommendContentVH holder, int position) {
        // No bounds check; this relies on position being below getItemCount.
        JSONObject recommendContent = recommendContents.get(position);
        // Works on a converted object; only pictUrl, utClickExtraArgs and sort_index are written
        // back into the JSON.
        RecommendContent content = recommendContent.toJavaObject(RecommendContent.class);
        DisplayMetrics metrics = DroidUtils.getDisplayMetrics(mContext);
        // Pictures are square: the full screen width in single-column mode, otherwise half. For
        // example, 1080 px gives 540 by 540.
        int squareWidth = mIsSingleColumn ? metrics.widthPixels : metrics.widthPixels / 2;
        content.pictUrl = ImageStrategyDecider.decideUrl(
                adapterPictureUrl(content.pictUrl),
                squareWidth,
                squareWidth,
                null
        );
        recommendContent.put("pictUrl", content.pictUrl);
        // Adds the bind position to the click URL, for example "u" at 3 becomes "u,3". A URL that
        // already contains a comma is left unchanged.
        if (!TextUtils.isEmpty(content.clickUrl) && !content.clickUrl.contains(",")) {
            content.clickUrl = content.clickUrl + "," + position;
        }
        // Format is position,nid,catid.
        content.deleteCmd = position + "," + content.nid + "," + content.catid;

        Map<String, String> utClickExtraArgs = new HashMap<>();
        utClickExtraArgs.put("adUtArgs", content.adUtArgs);
        utClickExtraArgs.put("utLdArgs", content.utLdArgs);
        // Click tracking args go into the JSON, with the position as a string.
        utClickExtraArgs.put("ut_position", String.valueOf(position));
        //穿透utClick参数
        recommendContent.put("utClickExtraArgs", utClickExtraArgs);
        recommendContent.put("sort_index", String.valueOf(position));

        holder.recommendView.setData(content, recommendContent, onRecommendViewEvent);

        // rerank: remove / reset onAttach observer
        final RecommendContent recommendItem = content;
        // Removes the listener stored in the tag by the previous bind, so a recycled holder stops
        // reporting its old item; itemView is the same view as recommendView.
        if (holder.recommendView.getTag() != null) {
            final View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener)
                    holder.itemView.getTag();
            holder.recommendView.removeOnAttachStateChangeListener(listener);
        }
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Uses the adapter position at attach time, which can differ from the bind
                // position after inserts or removals.
                RecommendRerankTracker.onItemAttached(holder.getAdapterPosition(), recommendItem);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                RecommendRerankTracker.onItemDetached(holder.getAdapterPosition());
            }
        };
        holder.recommendView.addOnAttachStateChangeListener(listener);
        holder.recommendView.setTag(listener);

        //内容绑定事件
        onRecommendViewEvent.onContentBound(position, recommendItem);

    }

    @Override
    public int getItemCount() {
        return recommendContents == null ? 0 : recommendContents.size();
    }

    /**
     * Does not refresh by itself; a refreshData or setDataChange call must follow to fill the
     * list.
     */
    public void setDateSource(CNRecommendDataSource date) {
        this.dataSource = date;
    }

    public static class RecommendContentVH extends RecyclerView.ViewHolder {
        public final BaseRecommendView recommendView;
        public RecommendContentVH(BaseRecommendView itemView) {
            super(itemView);
            recommendView = itemView;
            // Turns this flag off for every view the adapter creates.
            itemView.setRequestMamaFeedbackUrl(false);
        }
    }
}
