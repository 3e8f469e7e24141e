/*
 * Shows one goods channel as a clickable banner image above a horizontal item list, loading the
 * items once per view and reusing them on later binds. setData stores the channel entity, and
 * bindEntity records the banner url, its link and the channel id, then either rebinds the cached
 * dataList or sends a GrkQueryItemListByChannelApi query. The query's callback feeds onEvent,
 * which refills dataList, shows the refresh button on failure, sets dataLoaded, unregisters from
 * EventBus and binds the banner and items. The refresh button sets refreshRequested and replays
 * setData with the stored entity to force a new query.
 */
package com.milavan.wireless.grk.view.widget.horizontalview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.widget.AbsGrkItemView;
import com.milavan.wireless.grk.view.widget.horizontalview.api.newapi.GrkQueryItemListByChannelApi;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.grk.view.widget.horizontalview.widget.DistributeHorizontalRecyclerAdapter;
import com.milavan.wireless.grk.view.widget.horizontalview.widget.DistributeHorizontalRecyclerView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ApiCallback;
import unnamed.DeliveryAddressStore;
import unnamed.GrkGoodsEvent;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.SpmTracker;

/**
 * 热销的控件
 */
public class GrkGoodsHorizontalView extends AbsGrkItemView {
    /**
     * TAG
     */
    private final String TAG = "GrkHorizontalViewLog";
    /**
     * 标题的图片
     */
    private AnyImageView titleImage;
    /**
     * 横向列表
     */
    private DistributeHorizontalRecyclerView recyclerView;
    /**
     * 列表适配器
     */
    private DistributeHorizontalRecyclerAdapter adapter;
    /**
     * 数据列表
     */
    private List<IMTOPDataObject> dataList;
    /**
     * 背景的url
     */
    private String bkgImgUrl;


    /**
     * 刷新的view
     */
    private View refreshView;

    /**
     * 储存实体类，为了一个view在刷新的时候使用
     */
    private GrkHomeChannelResultEntity channelEntity;

    /**
     * 标题未加载之前的loadingView
     */
    private View titleLoadingView;
    /**
     * 是否已经请求了刷新
     */
    private boolean refreshRequested = false;

    /**
     * 渠道id
     */
    private String mChannelId;

    public GrkGoodsHorizontalView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.trade_view_goods_horizontal, null);
        titleImage = (AnyImageView) rootView.findViewById(R.id.trade_goods_titleimg);
        recyclerView = (DistributeHorizontalRecyclerView) rootView.findViewById(R.id.trade_goods_goodlist);
        refreshView = rootView.findViewById(R.id.trade_goods_refresh_view);
        titleLoadingView = rootView.findViewById(R.id.trade_goods_titleimg_loading);
        titleLoadingView.setVisibility(View.VISIBLE);
        // Posted to the view's queue so the show event is tracked later, when setData may already
        // have filled mChannelId; if it is still empty, the event carries no channelId.
        titleImage.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                if(mChannelId!=null&&!TextUtils.isEmpty(mChannelId)){
                    map.put("channelId", mChannelId);
                }
                SpmTracker.trackPageWithParams("Page_GRKPage", "Page_GRPage_ChannelShow",
                        map);
            }
        });

        dataList = new ArrayList<>();
        initAdapter();
        bindListeners();
        return rootView;
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        recyclerView.setOnItemClickListener(new DistributeHorizontalRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(IMTOPDataObject data) {
                // The cast assumes every item is a GrkGoodsItem; an empty or null clickUrl makes
                // the tap do nothing, with no navigation and no tracking.
                GrkGoodsItem itemEntity = (GrkGoodsItem) data;
                String url = itemEntity.clickUrl;
                if (url != null && !TextUtils.isEmpty(url)) {
                    Router.from(mContext).toUri(Uri.parse(url));
                    /**
                     * 对点击事件埋点
                     */
                    HashMap<String, String> params = new HashMap<>();
                    params.put("itemId", itemEntity.itemId);
                    SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_ChannelItemcLick", params);
                }
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before replaying setData so that bindEntity queries again even though data
                // is loaded; with no stored entity, setData returns early and the flag stays set
                // for the next bind.
                refreshRequested =true;
                setData(channelEntity);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        adapter = new DistributeHorizontalRecyclerAdapter(mContext);
        adapter.setData(dataList);
        adapter.setViewType(2);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(GrkHomeChannelResultEntity dto) {
        if (dto == null) {
            Log.e(TAG, "the params for GrkGoodsHorizontalView setData method is null");
            return;
        }
        channelEntity = dto;
        bindEntity(dto);
    }

    /**
     * 绑定实体
     *
     * @param entity
     */
    private void bindEntity(final GrkHomeChannelResultEntity entity) {
        // Only stored here; bindData loads it, so the banner stays blank until data or the cache
        // is bound.
        bkgImgUrl = entity.channelBkgImg;
        // Replaced on every bind and capturing this entity, so a tap follows the latest channel's
        // link and does nothing when that link is empty.
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = entity.channelBkgLinkUrl;
                if (url != null && !TextUtils.isEmpty(url)) {
                    Router.from(mContext).toUri(url);
                    SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_ChannelClick");
                }
            }
        });
        mChannelId = entity.channelId;
        // Unlike the brand view, a null address id is passed to the query unchanged.
        String tbAddressId = DeliveryAddressStore.getInstance().getTbAddressId();
        // First bind fetches; later binds reuse dataList unless a refresh tap set
        // refreshRequested, which is cleared once the query is sent.
        if (!refreshRequested && dataLoaded) {
            bindData(dataList);
        } else {
            requestGoodsData(mChannelId, tbAddressId);
            refreshRequested = false;
        }
    }

    /**
     * 请求数据
     *
     * @param channelId
     * @param tbAddressId
     */
    private void requestGoodsData(String channelId, String tbAddressId) {
        // The guard stops repeat queries from registering twice; onEvent unregisters after
        // handling a result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GrkQueryItemListByChannelApi api = new GrkQueryItemListByChannelApi();
        // The callback hands the api's GrkGoodsEvent straight to onEvent, which treats success and
        // failure alike apart from the refresh button.
        api.setCallback(new ApiCallback<GrkGoodsEvent>() {
            @Override
            public void onResult(GrkGoodsEvent event) {
                onEvent(event);
            }
        });
        api.queryItemListByChannel(channelId, tbAddressId);
    }

    /**
     * 结果回调
     *
     * @param event
     */
    public void onEvent(GrkGoodsEvent event) {
        // Cleared on both outcomes, so a failed reply empties items already shown.
        dataList.clear();
        if (event.isSuccess()) {
            Log.d(TAG, "goods data length is " + event.data.size());
            refreshView.setVisibility(View.GONE);
            dataList.addAll(event.data);
            bindData(dataList);
        } else {
            Log.e(TAG, "callback to grkGoodsHorizontalView failed");
            refreshView.setVisibility(View.VISIBLE);
            bindData(dataList);
        }
        // Set even after a failure, so later binds reuse the empty list until refresh is tapped.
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
        titleLoadingView.setVisibility(View.GONE);
        // The banner is reloaded on every bind, including cached ones, with a size taken from 345
        // by 80 dp through DensityUtil.dip2px.
        ImageLoader.getInstance().loadImage(titleImage,
                ImageRequestBuilder.build(bkgImgUrl, DensityUtil.dip2px(mContext, 345.0F), DensityUtil.dip2px(mContext, 80.0F),
                        null));

        adapter.setData(data);
    }
}
