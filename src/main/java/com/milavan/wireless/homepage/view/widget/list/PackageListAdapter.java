/*
 * Feeds the home package list. Each PackageNativeDataItem's type string is resolved to a
 * PackageListType and mapped through typeIndexMap to a fixed view-type index, and
 * PackageListViewFactory builds or reuses the row view. While rows bind, the adapter remembers the
 * anchor tab views and the header row so callers can reach them through getters; updateList and
 * reset drop those references. Binding a recommendation row also sends one exposure event per good
 * item, and the presenter and tab listeners pass straight through to the factory.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PackageRecommendDatasDTO;
import com.milavan.wireless.packagelist.entity.PackageRecommendItemDataDTO;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.PackageListViewFactory;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.view.adapter.PackageListRecommendItemView;
import com.milavan.wireless.widget.adapter.CNBaseAdapter;
import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdapter extends CNBaseAdapter<PackageNativeDataItem> {

    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * These view references are set while rows bind, read by callers through the getters, and
     * nulled by updateList and reset.
     */
    private PackageAnchorView anchorView;
    private PackageAnchorParentView anchorParentView;
    private View headerView;
    private FeedbackData feedbackData;
    private Context mContext;

    /**
     * View-type index per list type; the indexes run from 0 to 15 without gaps, so each one stays
     * below the count that getExtraViewTypeCount returns.
     */
    private Map<PackageListType, Integer> typeIndexMap = new HashMap<PackageListType, Integer>() {{
        put(PackageListType.ANCHOR_5_0_TYPE, 0);
        put(PackageListType.GROUP_HEADER_5_0_TYPE, 1);
        put(PackageListType.NORMAL_PACKAGE_5_0_TYPE, 2);
        put(PackageListType.GROUP_FOOTER_5_0_TYPE, 3);
        put(PackageListType.DIVIDER_5_0_TYPE, 4);
        put(PackageListType.EMPTY_5_0_TYPE, 5);
        put(PackageListType.LOADING_5_0_TYPE, 6);
        put(PackageListType.TEXT_BUTTON_TYPE, 7);
        put(PackageListType.DELIVERING_ANCHOR_5_0_TYPE, 8);
        put(PackageListType.BOTTOM_BACKGROUND_TYPE, 9);
        put(PackageListType.TOP_BACKGROUND_TYPE, 10);
        put(PackageListType.RECENT_SIGN_TITLE_TYPE, 11);
        put(PackageListType.RECOMMEND_HEADER, 12);
        put(PackageListType.RECOMMEND_CONTENT_ITEM, 13);
        put(PackageListType.BANNER_VIEW_TYPE, 14);
        // OTHER is the fallback in getSubItemType; a new type needs a free index that keeps every
        // index below the map size.
        put(PackageListType.OTHER, 15); //should last

    }};

    private PackageListViewFactory viewFactory = new PackageListViewFactory();
    public PackageListAdapter(Context context) {
        super(context);
        mContext = context;

    }

    public PackageListAdapter(Context context, IAdapterCallback callback) {
        super(context, callback);
        mContext = context;
    }

    public PackageListAdapter(Context context, IAdapterCallback callback, boolean useFilter) {
        super(context, callback, useFilter);
        mContext = context;
    }

    /**
     * Forwarded to the factory, which builds every row view.
     */
    public void setPresenter(IPackageListPresent presenter) {
        viewFactory.setPresenter(presenter);

    }

    @Override
    public View getLoadingView(int position, ViewGroup parent, View convertView) {
        return viewFactory.getLoadingItemView(position, parent, convertView);
    }

    @Override
    public View getEmptyView(ViewGroup parent, View convertView) {
        return viewFactory.getEmptyItemView(parent, convertView);
    }

    @Override
    public View getErrorView(String errorMsg, LoadingErrorView.LoadRetry listener, ViewGroup parent, View convertView) {
        return viewFactory.getErrorItemView(errorMsg, listener, parent, convertView);
    }

    /**
     * Falls back to OTHER (15) when the item is not a PackageNativeDataItem, its type has no
     * entry, or resolving the type throws; for example, a type that resolves to
     * RECOMMEND_CONTENT_ITEM yields 13.
     */
    @Override
    public int getSubItemType(int position) {
        Object item = getItem(position);
        try {
            if (item instanceof PackageNativeDataItem) {
                PackageListType typeEnum = PackageListType.get(((PackageNativeDataItem) item).type);
                // containsKey guards the unboxing of get below, so an unmapped or null type falls
                // through to OTHER.
                if (typeIndexMap.containsKey(typeEnum)) {
                    return typeIndexMap.get(typeEnum);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "get package list item view error", e);
        }


        return typeIndexMap.get(PackageListType.OTHER);
    }

    @Override
    public int getExtraViewTypeCount() {
        // 16 entries give 16 view types, one per distinct index.
        return typeIndexMap.size();
    }

    @Override
    public void updateList(List<PackageNativeDataItem> datas, boolean needClear) {
        super.updateList(datas, needClear);
        // New data means new row views, so the cached anchor and header references are dropped
        // until a matching row binds again.
        anchorView = null;
        anchorParentView = null;
        headerView = null;
    }

    @Override
    public View getContentView(int index, View holder, ViewGroup parent) {
        Object item = getItem(index);
        try {
                if (item instanceof PackageNativeDataItem) {
                    PackageNativeDataItem nativeDataItem = (PackageNativeDataItem) item;
                    // The factory receives the recycled holder and may return it or a new view;
                    // the result replaces holder.
                    holder = viewFactory.createItemView(mContext,holder, parent, nativeDataItem,this);
                    if (holder  instanceof PackageAnchorView) {
                        // The last bound anchor wins, and the group check below can overwrite it
                        // with the anchor found inside the group row.
                        anchorView = (PackageAnchorView) holder;
                    }
                    // The anchor row holds the parent tabs and the child tabs of the list.
                    if (holder instanceof PackageAnchorGroupOldBetterView) {
                        headerView = holder;
                        // Both casts rely on the group layout holding these ids with these view
                        // types; a mismatch throws into the catch below, and holder stays as
                        // already set.
                        anchorParentView = (PackageAnchorParentView) holder.findViewById(R.id.home_action_parent_tab_layout);
                        anchorView = (PackageAnchorView) holder.findViewById(R.id.home_action_tab_layout);
                    }
                    //推荐数据曝光上报
                    if (holder instanceof PackageListRecommendItemView){
                        // This runs on every bind of a recommendation row, so scrolling the row
                        // back into view reports it again.
                        reportRecommendDisplay(nativeDataItem.packageData);
                    }
                    return  holder;
                }
        } catch (Exception e) {
            Log.w(TAG, "get package list item view error", e);
        }
        // Reached for non-PackageNativeDataItem items or after an exception; returns the passed-in
        // view, which may be null, unless the factory had already replaced it.
        return holder;

    }

    //推荐数据曝光上报
    private void reportRecommendDisplay(String packageData) {
        try {
            JSON.parseObject(packageData);
            PackageRecommendDatasDTO packageRecommendDatasDTO = JSONObject.parseObject(packageData,PackageRecommendDatasDTO.class);
            // A null goodItemArray, goodName or goodMoney throws into the catch, which also stops
            // reporting the remaining items.
            for (PackageRecommendItemDataDTO itemDataDTO : packageRecommendDatasDTO.goodItemArray
            ) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("itemId", itemDataDTO.itemId);
                map.put("catid", itemDataDTO.categoryId);
                map.put("pid", "431046_1007");
                map.put("itemName", itemDataDTO.goodName.text);
                map.put("price", itemDataDTO.goodPrice);
                // 优惠价
                map.put("promotionPrice", itemDataDTO.goodMoney.text);
                // 多发推荐算法id
                map.put("algoCode", itemDataDTO.algoCode);
                // 优惠标签
                map.put("discountInfoList", JSON.toJSONString(itemDataDTO.disCountInfoList));
                // Sends one event per good item, each map carrying that item's fields and the
                // fixed pid.
                MilavanStatistics.trackEvent("Page_CNHome", "guoranlike_display", map);
        }

        }catch (Exception e){
            // Failures are only printed, so binding the row still goes ahead.
            e.printStackTrace();
        }
    }



    @Override
    public void reset(boolean notifyDataSetChange) {
        super.reset(notifyDataSetChange);
        // Clears the references for the same reason as updateList.
        anchorView = null;
        anchorParentView = null;
        headerView = null;
    }

    /**
     * Forwarded to the factory unchanged.
     */
    public void setOnTabClickListeners(View.OnClickListener listener, PackageAnchorBaseView.OnParentAnchorClickListener parentListener) {
        viewFactory.setOnTabClickListeners(listener, parentListener);
    }

    /**
     * Null until an anchor row binds, and again after updateList or reset.
     */
    public PackageAnchorView getAnchorView() {
        return anchorView;
    }

    /**
     * The anchor row of the list (parent and child tabs), or null until one has been bound.
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Null until the group anchor row binds, and again after updateList or reset.
     */
    public PackageAnchorParentView getPackageAnchorParentView() {
        return anchorParentView;
    }

    /**
     * Keeps the feedback of the home scene and rebinds the rows; null hides it.
     */
    public void setFeedbackData(FeedbackData feedbackData) {
        this.feedbackData = feedbackData;
        // Triggers a rebind of the visible rows.
        notifyDataSetChanged();
    }
}
