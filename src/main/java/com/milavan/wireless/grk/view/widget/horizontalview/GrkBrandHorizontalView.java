/*
 * Shows one brand channel as a title, a description and a horizontal list of shops, fetching the
 * shops once and reusing them on later binds. setData stores the channel entity, and bindEntity
 * then either rebinds the cached dataList or registers on EventBus and asks BrandDataRequester for
 * fresh data. The reply arrives as a GrkBrandEvent in onEvent, which refills dataList, shows the
 * refresh button on failure, sets dataLoaded and unregisters. The refresh button sets
 * refreshRequested and replays setData with the stored entity to force a new request. bindData and
 * onEvent use the views and adapter built in createView, so createView has to run first.
 */
package com.milavan.wireless.grk.view.widget.horizontalview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.widget.AbsGrkItemView;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkQueryShopListItem;
import com.milavan.wireless.grk.view.widget.horizontalview.widget.DistributeHorizontalRecyclerAdapter;
import com.milavan.wireless.grk.view.widget.horizontalview.widget.DistributeHorizontalRecyclerView;
import com.milavan.wireless.searchpackage.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.BrandDataRequester;
import unnamed.DeliveryAddressStore;
import unnamed.GrkBrandEvent;
import unnamed.SpmTracker;

/**
 * 品牌的数据View
 */
public class GrkBrandHorizontalView extends AbsGrkItemView {

    /**
     * 渠道名称
     */
    private TextView channelNameView;

    /**
     * 渠道描述
     */
    private TextView channelDescView;

    /**
     * 列表
     */
    private DistributeHorizontalRecyclerView recyclerView;

    /**
     * 适配器
     */
    private DistributeHorizontalRecyclerAdapter adapter;

    /**
     * 刷新按钮
     */
    private View refreshView;

    /**
     * 数据列表
     */
    private List<IMTOPDataObject> dataList;

    /**
     * 渠道实体信息
     */
    private GrkHomeChannelResultEntity channelEntity;

    /**
     * 渠道标题下标区域的loading
     */
    private View loadingView;

    /**
     * 渠道名
     */
    private String channelName;

    /**
     * 渠道描述
     */
    private String channelDesc;

    /**
     * TAG
     */
    private final String TAG = "GrkHorizontalViewLog";

    /**
     * 是否已经请求了刷新
     */
    private boolean refreshRequested = false;

    public GrkBrandHorizontalView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Inflates without a parent, so the layout root's own params are dropped; the loading
        // indicator starts visible and stays until the first bindData hides it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.trade_view_brand_horizontal, null);
        channelNameView = (TextView) rootView.findViewById(R.id.trade_brand_channel_name);
        channelDescView = (TextView) rootView.findViewById(R.id.trade_brand_channel_disc);
        recyclerView = (DistributeHorizontalRecyclerView) rootView.findViewById(R.id.trade_brand_goodlist);
        refreshView = rootView.findViewById(R.id.trade_brand_refresh_view);
        loadingView = rootView.findViewById(R.id.trade_brand_title_layout_loading);
        loadingView.setVisibility(View.VISIBLE);
        // The adapter is given this list instance and onEvent refills it in place, so the list
        // must exist before initAdapter runs.
        dataList = new ArrayList<>();
        initAdapter();
        bindListeners();
        SpmTracker.trackPage("Page_GRKPage", "Page_GRPage_BrandShow");
        return rootView;
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        recyclerView.setOnItemClickListener(new DistributeHorizontalRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(IMTOPDataObject data) {
                // The cast assumes every item is a GrkQueryShopListItem; an item with an empty or
                // null linkUrl makes the tap do nothing, with no navigation and no tracking.
                GrkQueryShopListItem item = (GrkQueryShopListItem) data;
                String url = item.linkUrl;
                if (url != null && !TextUtils.isEmpty(url)) {
                    Router.from(mContext).toUri(Uri.parse(url));
                    /**
                     * 对点击事件埋点
                     */
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sellerId", item.getSellerId());
                    SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_BrandClick", params);
                }
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before replaying setData so that bindEntity requests again even though data
                // is loaded; if no entity is stored yet, setData returns early and the flag stays
                // set until the next setData.
                refreshRequested = true;
                setData(channelEntity);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new DistributeHorizontalRecyclerAdapter(mContext);
        adapter.setData(dataList);
        adapter.setViewType(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(GrkHomeChannelResultEntity dto) {
        if (dto == null) {
            Log.e(TAG, "the params for GrkBrandHorizontalView setData method is null");
            return;
        }
        channelEntity = dto;
        bindEntity(dto);
    }

    /**
     * 绑定实体数据
     *
     * @param entity
     */
    private void bindEntity(final GrkHomeChannelResultEntity entity) {
        channelName = entity.channelName;
        channelDesc = entity.channelDesc;
        String tbAddressId = DeliveryAddressStore.getInstance().getTbAddressId();
        // A missing address id is sent as an empty string.
        if (tbAddressId == null) {
            tbAddressId = "";
        }
        // Example: the first bind sees dataLoaded false and fetches; a later bind with no refresh
        // pending rebinds the cached list; a bind after a refresh tap fetches again. The flag is
        // cleared once the request is sent, not when the reply arrives.
        if (!refreshRequested && dataLoaded) {
            bindData(dataList);
        } else {
            requestBrandData(entity.channelId, tbAddressId);
            refreshRequested = false;
        }
    }

    /**
     * 请求品牌的数据
     *
     * @param channelId
     * @param tbAddressId
     */
    private void requestBrandData(String channelId, String tbAddressId) {
        // The guard stops repeat requests from registering twice; onEvent unregisters after a
        // result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BrandDataRequester.getInstance().requestBrands(tbAddressId, channelId);
    }

    /**
     * 结果回调
     *
     * @param event
     */
    public void onEvent(GrkBrandEvent event) {
        // Cleared on both outcomes, so a failed reply empties shops already shown and leaves only
        // the refresh button to retry.
        dataList.clear();
        if (event.isSuccess()) {
            Log.d(TAG, "brand data length is " + event.data.size());
            refreshView.setVisibility(View.GONE);
            dataList.addAll(event.data);
            bindData(dataList);
        } else {
            Log.e(TAG, "callback to grkBrandHorizontalView failed");
            refreshView.setVisibility(View.VISIBLE);
            bindData(dataList);
        }
        // Set even after a failure, so later binds reuse the empty list until the refresh button
        // is tapped.
        dataLoaded = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    private void bindData(List<IMTOPDataObject> data) {
        // The title texts come from the fields bindEntity stored, so they appear only when data or
        // the cache is bound.
        loadingView.setVisibility(View.GONE);
        channelNameView.setText(channelName);
        channelDescView.setText(channelDesc);
        adapter.setData(data);
    }
}
