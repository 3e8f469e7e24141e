/*
 * Shows four ad tiles in a four-column grid over a background image, with a close button, and
 * sends every ad event through the banner SDK business service. bindBanner must run first: it
 * stores the ad entity, copies its items into adsBeanList and passes that list to the adapter, and
 * the click, exposure and router callbacks all read that shared state. A click on a tile or on the
 * first-item view reports CLICK with rewritten feedback JSON, then writes the tile's scheme and
 * link into the entity's shared materialContentMapper and routes it. The router callbacks later
 * report the deep-link attempt and the launch result, tagged with the remembered tile.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.response.model.LdAdsFeedbackUrlContent;
import com.taobao.milavan.logistic.response.model.LogisticDetailTANXBannerAdsBean;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailTANXFourImageAdapter;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoadServiceProxy;
import unnamed.LogUtil2;
import unnamed.ServiceManager;

/**
 * 4个Banner样式
 */
public class LogisticDetailTANXFourImageBannerView extends LogisticDetailBaseBannerView {

    private RelativeLayout bannerLayout;
    private List<LogisticDetailTANXBannerAdsBean> adsBeanList = new ArrayList<>();
    private LogisticDetailTANXFourImageAdapter bannerAdapter;
    private RecyclerView bannerRecyclerView;
    private LdAdsCommonEntity adsEntity;
    /**
     * Looked up once when the view is constructed; every monitor report in this view goes through
     * it.
     */
    private LogisticDetailBannerSDKBusiness sdkBusiness = (LogisticDetailBannerSDKBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());
    private View firstItemView;
    private ImageView closeImage;
    /**
     * The tile whose link was routed most recently; the router callbacks use it to tag their
     * reports with its item id and default flag.
     */
    private LogisticDetailTANXBannerAdsBean currentBean;

    public LogisticDetailTANXFourImageBannerView(Context context) {
        this(context, null);
    }

    public LogisticDetailTANXFourImageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTANXFourImageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logistic_detail_tanx_four_image_banner_view_layout;
    }

    @Override
    public void initView() {
        bannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        firstItemView = findViewById(R.id.view_first_item);
        closeImage = (ImageView) findViewById(R.id.image_close);
        bannerRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_banner);
        // The span count of 4 must match the modulo 4 used in the item decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        bannerRecyclerView.setLayoutManager(gridLayoutManager);
        //设置4分item之间的间距
        bannerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildAdapterPosition(view);
                // The space is shared so that each column loses the same total of 3/4 of a space
                // and the tiles stay equal width. For example, with space 36px, columns 0 to 3 get
                // left/right offsets of 0/27, 9/18, 18/9 and 27/0, so each gap is 36px and both
                // outer edges stay flush.
                int column = childPosition % 4;
                int space = DensityUtil.dip2px(getContext(), 12f);
                outRect.left = column * space / 4;
                outRect.right = space - (column + 1) * space / 4;
            }
        });
        // The adapter must exist before initEvent, which registers its click and exposure
        // listeners.
        bannerAdapter = new LogisticDetailTANXFourImageAdapter();
        bannerRecyclerView.setAdapter(bannerAdapter);
        initEvent();
    }

    private void initEvent() {
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides this view; adsEntity and the tile list are kept.
                setVisibility(GONE);
            }
        });

        //点击第一个广告
        firstItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view can be clicked before bindBanner has filled the list, so an empty list
                // is ignored.
                if (adsBeanList == null || adsBeanList.isEmpty()) {
                    return;
                }
                LogisticDetailTANXBannerAdsBean firstAdsBean = adsBeanList.get(0);
                reportClick(firstAdsBean);
            }
        });

        bannerAdapter.setOnItemAdsClick(new LogisticDetailTANXFourImageAdapter.OnItemAdsClick() {
            @Override
            public void onItemAdsClick(LogisticDetailTANXBannerAdsBean clickedBean) {
                reportClick(clickedBean);
            }
        });

        bannerAdapter.setShowReport(new LogisticDetailTANXFourImageAdapter.OnBannerShowReport() {
            @Override
            public void exposeReport() {
                // adsEntity stays null until a bind succeeds, so exposure before then is dropped.
                if (adsEntity == null) {
                    return;
                }
                reportTanxTrack("FINISH_LOAD", adsEntity);
                if (adsBeanList != null && !adsBeanList.isEmpty()) {
                    // The impression URLs of all tiles are merged so that one EXPOSURE report
                    // covers the whole row; null tiles and null URL lists are skipped.
                    List<String> impressionTrackingUrlsList = new ArrayList<>();
                    for (int i = 0; i < adsBeanList.size(); i++) {
                        if (adsBeanList.get(i) != null && adsBeanList.get(i).impressionTrackingUrls != null) {
                            impressionTrackingUrlsList.addAll(adsBeanList.get(i).impressionTrackingUrls);
                        }
                    }
                    String feedbackUrls = updateFeedbackUrls("EXPOSURE", impressionTrackingUrlsList);
                    // feedbackUrls is null whenever updateFeedbackUrls finds no feedback list, and
                    // it is passed on unchanged.
                    sdkBusiness.bannerMonitorReport("EXPOSURE", null, feedbackUrls);
                }
            }
        });
    }

    private void reportClick(LogisticDetailTANXBannerAdsBean clickedBean) {
        if (clickedBean == null) {
            return;
        }
        List<String> clickTrackingUrlsList = clickedBean.clickTrackingUrls;
        // A fresh empty list is substituted so that the addAll inside updateFeedbackUrls always
        // gets a non-null list; the CLICK entry then ends up with no URLs.
        if (clickTrackingUrlsList == null || clickTrackingUrlsList.isEmpty()) {
            clickTrackingUrlsList = new ArrayList<>();
        }
        // updateFeedbackUrls reads adsEntity, so this expects bindBanner to have set it.
        String feedbackJsonString = updateFeedbackUrls("CLICK", clickTrackingUrlsList);
        HashMap<String, String> extData = new HashMap<>();
        extData.put("__MATERIAL_ID__", clickedBean.itemId);
        extData.put("__DEFAULT__", clickedBean.isDefault ? "true" : "false");
        sdkBusiness.bannerMonitorReport("CLICK", extData, feedbackJsonString);
        applyBeanLink(clickedBean);
    }

    private void applyBeanLink(LogisticDetailTANXBannerAdsBean clickedBean) {
        // Recorded before the null check so that the router callbacks tag their reports with this
        // tile.
        currentBean = clickedBean;

        if (adsEntity == null || adsEntity.materialContentMapper == null) {
            return;
        }
        //重用materialContentMapper对象
        adsEntity.materialContentMapper.urlScheme = clickedBean.urlScheme;
        // Overwriting the shared mapper means the entity afterwards carries the last clicked
        // tile's link, which is what routeBannerLink receives.
        adsEntity.materialContentMapper.bannerLink = clickedBean.linkUrl;
        routeBannerLink(adsEntity, false);
    }


    @Override
    public void onRouterResult(LdAdsCommonEntity adsCommonEntity, boolean success) {
        // The feedback here is the mapper's feedbackUrls serialized as they are, not rewritten per
        // action the way click and exposure feedback is.
        if (adsCommonEntity == null || adsCommonEntity.materialContentMapper == null) {
            return;
        }
        if (currentBean == null) {
            return;
        }

        String feedbackJson = JSON.toJSONString(adsCommonEntity.materialContentMapper.feedbackUrls);
        HashMap<String, String> extData = new HashMap<>();
        extData.put("__MATERIAL_ID__", currentBean.itemId);
        extData.put("__DEFAULT__", currentBean.isDefault ? "true" : "false");
        // A successful route is reported as LAUNCH_BY_URL_SCHEME and a failed one as LAUNCH_FAIL,
        // both with the same tags.
        if (success) {
            sdkBusiness.bannerMonitorReport("LAUNCH_BY_URL_SCHEME", extData, feedbackJson);
        } else {
            sdkBusiness.bannerMonitorReport("LAUNCH_FAIL", extData, feedbackJson);
        }
    }

    @Override
    public void onRouterPreLaunch(LdAdsCommonEntity adsCommonEntity) {
        if (adsCommonEntity == null || adsCommonEntity.materialContentMapper == null) {
            return;
        }
        if (currentBean == null) {
            return;
        }
        String feedbackJson = JSON.toJSONString(adsCommonEntity.materialContentMapper.feedbackUrls);
        HashMap<String, String> extData = new HashMap<>();
        extData.put("__MATERIAL_ID__", currentBean.itemId);
        extData.put("__DEFAULT__", currentBean.isDefault ? "true" : "false");
        // Sent before the router launches the link, so it precedes the launch result report.
        sdkBusiness.bannerMonitorReport("TRY_DEEP_LINK", extData, feedbackJson);

    }

    //把对应action的Urls替换为传入的Urls，返回反馈json
    private String updateFeedbackUrls(String updateAction, List<String> updateUrls) {
        String feedbackJsonString;
        // Returns null when the entity has neither a parsed mapper nor a raw content string.
        if (adsEntity.materialContentMapper == null) {
            if (TextUtils.isEmpty(adsEntity.materialContentString)) {
                return null;
            }
        }
        try {
            // An empty raw string becomes an empty object, so the fallback lookups below simply
            // find nothing.
            JSONObject contentMapperJson = TextUtils.isEmpty(adsEntity.materialContentString) ? new JSONObject() : JSON.parseObject(adsEntity.materialContentString);
            if (contentMapperJson == null) {
                return null;
            }
            // The mapper's adFeedbackUrls is preferred and the raw JSON's adFeedbackUrls is the
            // fallback; if both are empty there is no feedback to send and null is returned.
            if (TextUtils.isEmpty(adsEntity.materialContentMapper.adFeedbackUrls) && (!contentMapperJson.containsKey("adFeedbackUrls") || TextUtils.isEmpty(contentMapperJson.getString("adFeedbackUrls")))) {
                return null;
            }
            String adFeedbackUrls = adsEntity.materialContentMapper.adFeedbackUrls;
            if (TextUtils.isEmpty(adFeedbackUrls)) {
                adFeedbackUrls = contentMapperJson.getString("adFeedbackUrls");
            }
            List<LdAdsFeedbackUrlContent> feedbackContents = JSON.parseObject(adFeedbackUrls, new TypeReference<List<LdAdsFeedbackUrlContent>>() {
            });
            if (feedbackContents == null || feedbackContents.isEmpty()) {
                return null;
            }
            // Every entry whose action matches has its URLs replaced and the other entries are
            // left as they were. For example, with [{CLICK:[a]},{EXPOSURE:[b]}] and a CLICK update
            // of [c], the result is [{CLICK:[c]},{EXPOSURE:[b]}].
            for (int i = 0; i < feedbackContents.size(); i++) {
                if (TextUtils.equals(updateAction, feedbackContents.get(i).getAction())) {
                    if (feedbackContents.get(i).getUrls() == null) {
                        feedbackContents.get(i).setUrls(new ArrayList<String>());
                    }
                    feedbackContents.get(i).getUrls().clear();
                    feedbackContents.get(i).getUrls().addAll(updateUrls);
                }
            }
            feedbackJsonString = JSON.toJSONString(feedbackContents);
            return feedbackJsonString;
        } catch (Exception e) {
            LogUtil2.e("LogisticDetailTANXFourImageBannerView", "json parse error");
            return null;
        }
    }

    @Override
    public void bindBanner(final LdAdsCommonEntity adsCommonEntity) {
        // The view is hidden when there is no entity or it has no content at all.
        if (adsCommonEntity == null || (adsCommonEntity.materialContentMapper == null && TextUtils.isEmpty(adsCommonEntity.materialContentString))) {
            setVisibility(GONE);
            return;
        }

        // Tiles come only from the parsed mapper, so a raw content string alone is not enough to
        // show the banner.
        if (adsCommonEntity.materialContentMapper == null || adsCommonEntity.materialContentMapper.items == null || adsCommonEntity.materialContentMapper.items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        if (adsBeanList == null) {
            setVisibility(GONE);
            return;
        }
        // Assigned only after every check passes, so a rejected bind hides the view but keeps the
        // previous entity and tiles.
        adsEntity = adsCommonEntity;
        setVisibility(View.VISIBLE);
        if (!adsBeanList.isEmpty()) {
            // The list is cleared and refilled in place, so the adapter receives the same list
            // object on every bind.
            adsBeanList.clear();
        }
        adsBeanList.addAll(adsCommonEntity.materialContentMapper.items);
        if (bannerAdapter != null) {
            bannerAdapter.setDataList(adsBeanList);
        }
        String bgImg = adsCommonEntity.materialContentMapper.bgImg;
        if (TextUtils.isEmpty(bgImg)) {
            // A fixed default background is used when the entity supplies none.
            bgImg = "https://images.example/banner/four_image_bg.png";
        }
        if (bannerLayout != null) {
            ImageLoadServiceProxy.getInstance().loadImage(bgImg, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(final String url, final Bitmap bitmap) {
                    // A null or recycled bitmap is skipped, and onFailed does nothing, so in both
                    // cases the layout keeps its current background.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    // Posted to the UI thread so that the background is set there, whichever
                    // thread delivers the callback.
                    ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    });

                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }


    }

}
