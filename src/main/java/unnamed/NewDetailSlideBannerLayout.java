/*
 * Drives a product detail carousel that may start with one video page followed by image pages.
 * Template attributes arrive through the hashed setters a(long, JSONArray) and f(long, String),
 * and f(Context, View) binds the node. Binding reads the product data, finds the sibling
 * page-number and bottom-indicator nodes, and attaches a PagerSnapHelper and a page-change
 * listener to the recycler view. Each selected page goes through exposeCurrentPage, which updates
 * the last-picture flag, the indicators, video playback and exposure tracking. The scroll
 * callbacks and exposeCurrentPage share userSwiping, isLastPic, pendingVideoNav and
 * pendingGoDetail to decide when to post a go-to-detail event on EventBus.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.NewDetailItemContentData;
import com.milavan.wireless.ads.view.CNNewDetailItemVideoView;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新详情页轮播
 * 业务逻辑：
 * 1. 支持视频+图片混合轮播
 * 2. 根据hasVideo和imageCount判断当前位置是视频还是图片
 * 3. 有视频时视频在第0位，此时不显示页码和底部指示器
 * 4. 用户开始拖动后才可能触发滑动埋点和详情跳转
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class NewDetailSlideBannerLayout extends DXSliderLayout {

    /**
     * Keys compared against the hash argument of the two attribute setters near the end of the
     * class, routing template values into bannerItems, imageCount, utModule and utPage.
     */
    public static final long imageCountKey = 2897474303445996566L;
    public static final long bannerItemsKey = -8151569533182745591L;
    public static final long utModuleKey = 10298168104360890L;
    public static final long utPageKey = 10298184581608300L;
    public static final long widgetTypeKey = 3209319165279515628L;
    private final String TAG = NewDetailSlideBannerLayout.class.getSimpleName();
    /**
     * Set by the array setter or copied from an older node; when null or empty, exposeCurrentPage
     * reads the array from buq() instead.
     */
    private JSONArray bannerItems;
    /**
     * Kept as text because it is both parsed into picCount and printed as the denominator of the
     * page number, e.g. "4" gives "2/4".
     */
    private String imageCount;
    private String utModule;
    private String utPage;
    /**
     * Banner item keys for tracking arguments; adUtArgs wins when non-empty, otherwise utLdArgs is
     * read.
     */
    private final String adUtArgs = "adUtArgs";
    private final String utLdArgs = "utLdArgs";
    /**
     * Read from the recycler view at bind time and only used to skip first-page exposure when it
     * holds no items.
     */
    private DXScrollerLayout.ScrollerAdapter adapter;
    private DXNativeAutoLoopRecyclerView recyclerView;
    
    // 核心业务变量
    private boolean isLastPic = false;          // 当前是否显示最后一张图片
    /**
     * When true, adapter position 0 is the video and images follow, which shifts the page number
     * by one and hides both indicators on page 0.
     */
    private boolean hasVideo = false;           // 是否有视频
    
    /**
     * 页码相关UI容器引用
     */
    private DXWidgetNode pageIndicatorContainer;      //页码容器
    /**
     * Found only inside pageIndicatorContainer, so it stays null whenever the container is
     * missing.
     */
    private DXWidgetNode pageIndicatorText;          // 页码文本
    private DXWidgetNode bottomIndicator;           // 底部指示器
    
    /**
     * 业务初始化标志
     */
    private boolean hasInit = false;                       //业务初始化标志
    /**
     * 最后一张图片时的滑动状态
     */
    private boolean pendingVideoNav = false;           //在最后一张图片上发生过滚动
    /**
     * Only the no-video branch of onScrollStateChanged sets and clears this; exposeCurrentPage
     * also clears it on every page.
     */
    private boolean pendingGoDetail = false;           //无视频时在最后一张图片上开始拖动
    /**
     * Stays 0 when product info is absent, which updatePageIndicator treats like a single image
     * and hides both indicators.
     */
    private int picCount;                                    //图片数量

    /**
     * Event id carried by the DXPageChangeEvent sent to the bottom indicator in
     * updatePageIndicator.
     */
    private final long pageChangeEventId = -8975195222378757716L;      //页面变化事件ID
    
    
    /**
     * One listener instance per node, so bind can remove it before adding it again and repeated
     * binds do not stack duplicate scroll listeners.
     */
    private final DxRecyclerViewPageChangeListenerHelper pageChangeHelper = new DxRecyclerViewPageChangeListenerHelper();
    /**
     * Returns a fresh node on every call; no attribute values are carried over until
     * a(DXWidgetNode, boolean) copies them.
     */
    public static class NodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object obj) {
            return new NewDetailSlideBannerLayout();
        }
    }
    
    /**
     * 用户滑动标志
     */
    private boolean userSwiping = false;                       //用户滑动标志
    @Override
    public DXWidgetNode build(Object userContext) {
        return new NewDetailSlideBannerLayout();
    }
    /**
     * Copies the four template fields from an older node of the same class; for a null or
     * different node it returns before even the superclass copy runs. hasVideo, picCount and the
     * swipe flags are not copied here and are set again during bind.
     */
    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean cacheHit){
        if (oldWidgetNode == null || !(oldWidgetNode instanceof NewDetailSlideBannerLayout)) {
            return;
        }
        super.a(oldWidgetNode, cacheHit);
        NewDetailSlideBannerLayout oldBanner = (NewDetailSlideBannerLayout) oldWidgetNode;
        this.imageCount = oldBanner.imageCount;
        this.utModule = oldBanner.utModule;
        this.bannerItems = oldBanner.bannerItems;
        this.utPage = oldBanner.utPage;
        
    }
    @Override
    public View cP(Context context) {
        return super.cP(context);
    }
    
    /**
     * Binding order matters: the indicator nodes and product data are read before super.f renders,
     * and listener setup runs only for a DXNativeAutoLoopRecyclerView when bvo().aMR() is
     * non-null.
     */
    @Override
    public void f(final Context context, View feature) {
        boolean temp = feature instanceof DXNativeAutoLoopRecyclerView;
        if (temp) {
            recyclerView = (DXNativeAutoLoopRecyclerView) feature;
        }
        
        // 重置用户滑动标志
        userSwiping = false;
        
        // 获取页码相关的UI容器
        pageIndicatorContainer = findChildByUserId("page_indicator_container");
        // The text node is looked up inside the container, not among the siblings.
        if (pageIndicatorContainer != null) {
            pageIndicatorText = pageIndicatorContainer.LK("page_indicator_text");
        }
        // Like the container, this must share the banner's parent node, or findChildByUserId
        // returns null and every indicator call becomes a no-op.
        bottomIndicator = findChildByUserId("new_detail_bottom_indicator");
        
        // 获取商品数据
        NewDetailItemContentData contentData = bvo().getData().toJavaObject(NewDetailItemContentData.class);
        // Without product info, hasVideo and picCount keep their earlier values; with it,
        // imageCount "4" gives picCount 4.
        if (contentData != null && contentData.getProductInfo() != null) {
            hasVideo = contentData.getProductInfo().getHasVideo();
            imageCount = contentData.getProductInfo().getImageCount();
            picCount = Integer.parseInt(imageCount);
        }
        
        // 交给父类完成渲染
        super.f(context, feature);
        
        // 不是轮播 View直接返回
        if (!temp) {
            return;
        }
        // Without this node, the snap helper, the listeners and the first-page exposure are all
        // skipped.
        if ((DXSliderLayout) bvo().aMR() == null) {
            return;
        }
        
        // 是否开启曝光去重
        boolean autoExpose = AdExposureHelper.instance.isExposeDedupEnabled(context);
        adapter = (DXScrollerLayout.ScrollerAdapter) recyclerView.getAdapter();
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper throws IllegalStateException when a fling listener is already set, so it
        // is cleared before attaching; a fling then settles on one page.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        // 初始化页面变化监听器
        recyclerView.removeOnScrollListener(pageChangeHelper);
        // The callbacks below receive scroll states, scroll deltas and selected pages from the
        // helper, and they read contentData and autoExpose captured from this bind.
        pageChangeHelper.init(snapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 用户滑动开始标志
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only a drag sets this flag, and it stays true until the next bind; auto-loop
                    // scrolls before any drag hit the early return below, so they never post
                    // detail navigation or swipe tracking.
                    userSwiping = true;
                    pauseAutoScroll();
                }
                if (!userSwiping) {
                    return;
                }
                
                // 有视频且在最后一张图片时，滑动停止且未发生滚动则跳转详情
                if (isLastPic && hasVideo && newState == RecyclerView.SCROLL_STATE_IDLE && !pendingVideoNav) {
                    // With a video, on the last picture: if the user drags but the list cannot
                    // move further, onScrolled never fires, pendingVideoNav stays false, and
                    // reaching IDLE posts the go-detail event; if the drag changes the page,
                    // exposeCurrentPage clears isLastPic first.
                    if(contentData != null && contentData.getEvents() != null 
                       && contentData.getEvents().getGoDetailEvent() != null){
                        EventBus.getDefault().post(new DataUpdateEvent(contentData.getEvents().getGoDetailEvent()));
                    }
                }
                
                // 无视频时在最后一张图片上拖动
                if (isLastPic && !hasVideo) {
                    // Without a video a two-step check is used: DRAGGING on the last picture arms
                    // pendingGoDetail, and a later IDLE with no intervening scroll posts the event
                    // once.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // dragging时记录当前状态 为滑到idle阶段准备
                        pendingGoDetail = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && !pendingVideoNav && pendingGoDetail) {
                        // 停止不动时跳转详情
                        if(contentData != null && contentData.getEvents() != null 
                           && contentData.getEvents().getGoDetailEvent() != null){
                            EventBus.getDefault().post(new DataUpdateEvent(contentData.getEvents().getGoDetailEvent()));
                        }
                        // Both flags are cleared so another drag is needed before the next post.
                        pendingVideoNav = false;
                        pendingGoDetail = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 在最后一张图片时记录发生了滚动
                if (isLastPic) {
                    // Any movement on the last picture cancels the pending go-detail; on other
                    // pages the flag is kept cleared.
                    pendingVideoNav = true;
                } else {
                    // 非最后一张时清除标志
                    pendingVideoNav = false;
                }
            }

            // Exposure runs for every selected page, while picture-move tracking is posted only
            // once the user has dragged at least once since bind.
            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
                // 曝光当前页
                exposeCurrentPage(position, autoExpose);
                
                // 用户滑动过才上报图片滑动埋点
                if(userSwiping){
                    if(contentData != null && contentData.getEvents() != null 
                       && contentData.getEvents().getPicMoveEvent() != null){
                        EventBus.getDefault().post(new DataAppendEvent(contentData.getEvents().getPicMoveEvent()));
                    }
                }
                
            }
        });
        
        // Added after init so the helper is configured before it receives scroll events.
        recyclerView.addOnScrollListener(pageChangeHelper);
        
        // 首次进入曝光第一页
        if (adapter != null && adapter.getItemCount() > 0) {
            // Position 0 is exposed directly at bind; this first call is also the one that sets
            // hasInit and the initial indicator visibility.
            exposeCurrentPage(0, autoExpose);
        }
    }

    /**
     * Maps the adapter position onto the banner array by modulo, e.g. position 7 with 5 items
     * gives index 2. It then resets the pending flags, refreshes the indicators and the video, and
     * tracks the exposure; any exception is logged and the page is left untracked.
     */
    private void exposeCurrentPage(int position, boolean autoExpose) {
        try {
            JSONArray bannerItems;
            if (this.bannerItems != null && !this.bannerItems.isEmpty()) {
                bannerItems = this.bannerItems;
            } else {
                bannerItems = buq();
            }
            
            // 业务逻辑：计算循环轮播中的实际位置
            int index = position % bannerItems.size();
            
            // Returns quietly when the mapped index has no banner object.
            if (bannerItems == null || bannerItems.isEmpty() || bannerItems.size() < index + 1) {
                return;
            }
            
            JSONObject banner = bannerItems.getJSONObject(index);
            if (banner == null) {
                return;
            }
            
            // 业务逻辑：设置当前页面是否为最后一张 对于进入详情页跳转的逻辑有意义
            isLastPic = (index == bannerItems.size() - 1);
            
            // Every new page starts with neither go-detail trigger armed, so a drag begun on an
            // earlier page cannot fire on this one.
            pendingVideoNav = false;
            pendingGoDetail = false;
            
            // 业务逻辑：更新页码指示器显示内容和样式
            if (hasInit) {
                // Runs only after the first position-0 call has set hasInit; that first call sets
                // visibility only and leaves the page text unchanged.
                updatePageIndicator(index);
                // 根据位置播放或暂停视频
                playOrPauseVideo(index);
            }

            // 业务逻辑：首次进入设置页码和指示器显示状态
            if (!hasInit && position == 0) {
                // Initial visibility: hidden with a video or with at most one picture, shown
                // otherwise; e.g. no video and picCount 3 shows both indicators.
                hasInit = true;
                
                // 根据业务逻辑设置显示状态
                if (hasVideo) {
                    // 有视频：页码和底部指示器都不显示
                    setPageIndicatorVisible(false);
                    setBottomIndicatorVisible(false);
                } else if (picCount <= 1) {
                    // 无视频且只有1张图：页码和底部指示器都不显示
                    setPageIndicatorVisible(false);
                    setBottomIndicatorVisible(false);
                } else {
                    // 无视频且多张图：显示页码和底部指示器
                    setPageIndicatorVisible(true);
                    setBottomIndicatorVisible(true);
                }
            }
            
            // 曝光打点
            trackBannerExpose(bannerItems.getJSONObject(index), index, autoExpose);
        } catch (Exception e) {
            // Failures are reported and logged but not rethrown, so one bad banner item cannot
            // break scrolling.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/dx/DXGGNewDetailSlideBannerLayoutWidgetNode", "", "expose", 0);
            MilavanLog.e(TAG, "DX CNBannerSliderLayout 真实曝光异常:", e);
        }
    }
    
    /**
     * 根据位置播放或暂停视频：第0位恢复播放，第1位暂停
     */
    private void playOrPauseVideo(int position) {
        // Looks for the video view in the recycler view's first attached child, either one or two
        // ViewGroup levels down; any other layout returns without action.
        if (!hasVideo) {
            return;
        }
        
        // Each step below checks the type and child count before the next cast, so a missing level
        // ends the lookup instead of throwing.
        View firstView = recyclerView.getChildAt(0);
        if (!(firstView instanceof ViewGroup)) {
            return;
        }
        
        ViewGroup firstGroup = (ViewGroup) firstView;
        if (firstGroup.getChildCount() < 1) {
            return;
        }
        
        View thirdView = firstGroup.getChildAt(0);
        if (!(thirdView instanceof ViewGroup)) {
            return;
        }
        
        ViewGroup thirdGroup = (ViewGroup) thirdView;
        if (thirdGroup.getChildCount() < 1) {
            return;
        }
        
        // Index 0 restores the video, index 1 pauses it, and any other index leaves it untouched.
        if (thirdView instanceof CNNewDetailItemVideoView) {
            if (position == 0) {
                ((CNNewDetailItemVideoView) thirdView).restoreVideoState();
            } else if (position == 1) {
                ((CNNewDetailItemVideoView) thirdView).pauseVideo();
            }
        } else {
            View fourthView = thirdGroup.getChildAt(0);
            if (!(fourthView instanceof CNNewDetailItemVideoView)) {
                return;
            }
            
            if (position == 0) {
                ((CNNewDetailItemVideoView) fourthView).restoreVideoState();
            } else if (position == 1) {
                ((CNNewDetailItemVideoView) fourthView).pauseVideo();
            }
        }
    }
    
    /**
     * 业务逻辑：更新页码指示器显示内容和样式
     */
    private void updatePageIndicator(int position) {
        // 如果只有1张图，不显示页码指示器
        if (picCount <= 1) {
            // Also covers picCount 0, the value it keeps when no product info was read.
            setPageIndicatorVisible(false);
            setBottomIndicatorVisible(false);
            return;
        }
        
        // 有视频且在第一位时，不显示页码和指示器
        if (hasVideo && position == 0) {
            // Page 0 is the video when hasVideo is true, so no image number applies there.
            setPageIndicatorVisible(false);
            setBottomIndicatorVisible(false);
            return;
        }
        
        // 其他情况显示页码和指示器
        setPageIndicatorVisible(true);
        setBottomIndicatorVisible(true);
        
        // 更新业务页码文本
        if (pageIndicatorText != null && pageIndicatorText instanceof com.taobao.android.dinamicx.widget.y) {
            // The text is set on the view from the node's runtime context, which is cast to
            // DXNativeTextView; nothing changes while that view is null.
            DXRuntimeContext runtimeContext = pageIndicatorText.bvo();
            if (runtimeContext != null && runtimeContext.bpb() != null) {
                DXNativeTextView textView = (DXNativeTextView) runtimeContext.bpb();
                // With a video, the image pages start at index 1, so index 2 with imageCount "4"
                // shows "2/4"; without a video the same index shows "3/4".
                if (hasVideo) {
                    textView.setText(String.format("%s/%s", String.valueOf(position), imageCount));
                } else {
                    textView.setText(String.format("%s/%s", String.valueOf(position + 1), imageCount));
                }
            }
        }
        
        // 更新业务底部DX指示器状态
        if (bottomIndicator != null) {
            // The bottom indicator receives the banner index directly, including the video offset
            // when hasVideo is true.
            DXPageChangeEvent pageEvent = new DXPageChangeEvent(pageChangeEventId);
            pageEvent.pageIndex = position;
            bottomIndicator.e(pageEvent);
        }
    }
    
    /**
     * 设置业务页码显示状态
     */
    private void setPageIndicatorVisible(boolean visible) {
        // Does nothing while the container node or its view is missing; hiding uses GONE, so the
        // container takes no layout space.
        if (pageIndicatorContainer == null) {
            return;
        }
        
        DXRuntimeContext runtimeContext = pageIndicatorContainer.bvo();
        if (runtimeContext == null) {
            return;
        }
        
        View containerView = runtimeContext.bpb();
        if (containerView == null) {
            return;
        }
        
        if (visible) {
            containerView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置业务底部指示器显示状态
     */
    private void setBottomIndicatorVisible(boolean visible) {
        // Same pattern as the page indicator: any missing node, runtime context or view ends the
        // call silently.
        if (bottomIndicator == null) {
            return;
        }
        
        DXRuntimeContext runtimeContext = bottomIndicator.bvo();
        if (runtimeContext == null) {
            return;
        }
        
        View indicatorView = runtimeContext.bpb();
        if (indicatorView == null) {
            return;
        }
        
        if (visible) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Banner item曝光打点
     */
    private void trackBannerExpose(JSONObject bannerItem, int index, boolean autoExpose) {
        // Chooses tracking arguments, skips an item already marked as exposed when dedup is on,
        // reports the ad show, then sends a tracking event with every banner field plus position
        // and version.
        try {
            String args;
            if (!TextUtils.isEmpty(bannerItem.getString(adUtArgs))) {
                args = bannerItem.getString(adUtArgs);
            } else {
                args = bannerItem.getString(utLdArgs);
            }
            
            // With dedup on, an args string already marked exposed skips both the ad report and
            // the tracking event.
            if (autoExpose && AdExposureHelper.instance.isExposed(args)) {
                return;
            }
            
            // The ad show is reported only for non-empty args, but the tracking event below is
            // still sent.
            if (!TextUtils.isEmpty(args)) {
                AdEngine.getInstance().reportAdsShow(args);
            }
            
            // The banner object is parsed into a plain map so extra keys can be added without
            // changing the banner item itself.
            HashMap argsMap = (HashMap) JSONObject.parseObject(bannerItem.toString(), Map.class);
            // 注意：这里的index是实际位置（包含视频位置0）
            argsMap.put("position", index + "");
            argsMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            // utPage and utModule come from template attributes and may be null when the template
            // does not set them.
            StatisticsTracker.ctrlClickEventWithMap(utPage, utModule, argsMap);
            
            if (autoExpose) {
                // Marked only after both reports; an exception before this line leaves the args
                // unmarked, so a later exposure tries again.
                AdExposureHelper.instance.markExposed(args);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/dx/DXGGNewDetailSlideBannerLayoutWidgetNode", "", "exposeBanner", 0);
            // The toast appears only in debug builds; release builds just log.
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "DX DXGGNewDetailSlideBannerLayoutWidgetNode 轮播真实曝光异常!");
            }
            MilavanLog.e(TAG, "轮播banner曝光异常:", e);
        }
    }
    
    /**
     * 根据userId查找同级子节点，只有本节点也在同一父节点下时才返回
     */
    private DXWidgetNode findChildByUserId(String userId) {
        // Walks the parent's children once and returns when both this node and a child with the id
        // have been seen. If the matches come before this node, the last one before it wins;
        // otherwise the first one after it wins. It returns null when there is no parent or no
        // match.
        if (userId == null) {
            return null;
        }
        DXWidgetNode parentNode = bvR();
        if (parentNode == null) {
            return null;
        }
        
        DXWidgetNode result = null;
        int pos = -1;
        int viewPos = -1;
        int i = 0;
        for (DXWidgetNode child : parentNode.getChildren()) {
            if (child == this) {
                pos = i;
            } else if (userId.equals(child.getUserId())) {
                viewPos = i;
                result = child;
            }
            if (pos != -1 && viewPos != -1) {
                return result;
            }
            i++;
        }
        return null;
    }

    @Override
    public void a(Context context, View view, long index) {
        super.a(context, view, index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * bannerItems is kept here and not passed on; every other array key goes to the superclass.
     */
    @Override
    public void a(long arrayKey, JSONArray jsonArray) {
        if (arrayKey == bannerItemsKey) {
            bannerItems = jsonArray;
        } else {
            super.a(arrayKey, jsonArray);
        }
    }

    /**
     * Only these three keys are captured locally; any other hash falls through to the superclass,
     * so new attributes need their own branch here.
     */
    @Override
    public void f(long stringHash, String value) {
        if (stringHash == imageCountKey) {
            imageCount = value;
        } else if (stringHash == utModuleKey) {
            utModule = value;
        } else if (stringHash == utPageKey) {
            utPage = value;
        } else {
            super.f(stringHash, value);
        }
    }

    // 暂停自动轮播
    public void pauseAutoScroll() {
        // 调用父类方法来停止自动播放
        stopTimer();
    }

    // 恢复自动轮播
    public void resumeAutoScroll() {
        // 调用父类方法来恢复自动播放
        startTimer();
    }
    
    /**
     * Does nothing before bind has stored the recycler view.
     */
    public void setScrollAble(boolean canScroll) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setScrollAble(canScroll);
    }

}
