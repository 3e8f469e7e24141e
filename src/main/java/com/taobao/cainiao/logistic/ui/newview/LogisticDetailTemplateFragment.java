/*
 * Runs the package-tracking detail screen. It inflates one layout, builds a
 * LogisticDetailPresenter2 with this fragment as its view, and then rebuilds the header action
 * bar, notice bar, map or station-map web view, recycler list and ad overlays whenever a page
 * model arrives. New data enters through updateLogisticData, which passes it to the presenter. The
 * overridden view methods, such as updateContentView, setRecycleViewAdapter and updateAdsInfo,
 * then apply the result to the views, and EventBus ModuleProtocolEvent messages can replace the
 * body or background layer later. onViewCreated must run first, because every later step uses the
 * presenter and the views it finds. isShowMap, mNeedMinTopStatusHeight and the template lists held
 * by the presenter are shared between these paths.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.widget.view.scroll.CNNestedScrollParent2Layout;
import com.milavan.wireless.widget.view.scroll.inter.NestScrollStatusListener;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.component.header.LogisticHeaderActionBarTemplateModel;
import com.taobao.milavan.logistic.component.header.LogisticHeaderOverlayManager;
import com.taobao.cainiao.logistic.component.header.LogisticNoticeProtocolView;
import com.taobao.cainiao.logistic.component.header.LogisticTemplateActionBar;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailProtocolFragmentView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailNewRecycleView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRedPacketView;
import com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapStationTemplateEntity;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailPresenter2;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticProtocolModuleEnum;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.AppMonitorTools;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.IGifPlayStateCallback;
import com.taobao.cainiao.service.business.LDRecommedInnerRecyclerViewChangeListener;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticDetailUCWebViewBusiness;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplicationServiceManager;
import unnamed.ImageLoadServiceProxy;
import unnamed.LogUtil2;
import unnamed.LottieServiceProxy;
import unnamed.ModuleProtocolEvent;
import unnamed.PageTimingReporter;
import unnamed.ServiceManager;

/**
 * 物流详情页fragment页面
 * <p>
 * 物流详情主页包括三部分：header, map, body, 分别是不同的模块.
 * 对于不同部分模块的更新在这里完成.
 * 这些模块的显隐或者是数据的刷新都在这里完成。
 */

public class LogisticDetailTemplateFragment extends Fragment implements View.OnClickListener, ILogisticDetailProtocolFragmentView {
    /**
     * Each method of this class reads this static first. When it holds an IpChange, the call goes
     * to ipc$dispatch with a fixed key and the arguments, and the method's own body is skipped.
     * Each anonymous listener below has its own field that it checks the same way.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "LogisticDetailTemplateFragment";
    /**
     * Created lazily in showHeaderOverlayView. It is destroyed when a header has no parsable model
     * and on every recycler scroll, so an overlay lasts only until the user first scrolls.
     */
    LogisticHeaderOverlayManager actionBarOverlayManager;
    /**
     * Y of the previous touch event, compared with the next ACTION_MOVE to tell the recycler which
     * way the finger is moving.
     */
    private float lastMoveY;
    private ImageView loadingMapImageView;
    private RelativeLayout loadingMapLayout;
    private LogisticDetailActivity mActivity;
    private EventBus mEventBus;
    private LogisticDetailJsManager mJsManager;
    /**
     * Read from the recycler in updateContentView before setRecycleViewScrollListener builds its
     * fade thresholds from it, so that order must be kept.
     */
    private int mListTopestStatusHeight;
    private LogisticTemplateActionBar mLogisticActionBar;
    private FrameLayout mLogisticFeedsRewardGuideLayout;
    private ViewStub mLogisticFeedsRewardGuideViewStub;
    private View mLogisticMapMaskView;
    private IMapViewModule mLogisticMapView;
    private ViewStub mLogisticMapViewStubNew;
    private ViewStub mLogisticNoticeViewStub;
    /**
     * Main list holding header, body and recommend content; it also drives the map mask and action
     * bar fade through its scroll listener.
     */
    private LogisticDetailNewRecycleView mLogisticRecycleView;
    /**
     * Inflated from its stub on the first updateAdsInfo call that gets a usable ad list while the
     * map is shown; null before that.
     */
    private LogisticDetailRedPacketView mLogisticRedPacketView;
    private ViewStub mLogisticRedPacketViewStub;
    private ViewStub mLogisticSurpriseVideoViewStub;
    private CNNestedScrollParent2Layout mNestedScrollingParent2Layout;
    private LogisticNoticeProtocolView mNoticeProtocolView;
    private LogisticDetailPresenter2 mPresent;
    /**
     * Last page model with non-null uiProtocolData. updateRVItemPage writes a new body into it, so
     * a BODY event needs updateContentView to have run once.
     */
    private LogisticMtopUIPageProtocolModel mProtocolModel;
    private FrameLayout mRootLayout;
    private LinearLayout mStationMapLayout;
    /**
     * Status bar height in pixels, added to the notice bar top margin.
     */
    private int mStatusBarHeight;
    private TextView mSurpriseVideoCloseView;
    private ConstraintLayout mSurpriseVideoContainerLayout;
    private AnyImageView mSurpriseVideoContainerView;
    /**
     * Obtained on the first touch dispatched by the host activity and recycled in onDestroy.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Station-map web view, created once from mWebViewBusiness and reused. It is destroyed and
     * nulled in onDestroyView so that a new view gets a fresh one.
     */
    private View stationMapView;
    /**
     * Set when a BODY module event rebuilds the list and cleared by the next onScrolled callback
     * of mNoMapScrollListener.
     */
    boolean mJsModelDataUpdate = false;
    /**
     * These two flags make setDefaultMargin run once per mode (map or no map) instead of on every
     * update. onDestroy resets both.
     */
    private boolean hasSetRecycleViewMarginInMap = false;
    private boolean hasSetRecycleViewMarginNoMap = false;
    private LogisticDetailNewRecycleAdapter mLogisticDetailRecycleAdapter;
    /**
     * Status bar height plus 51dp. It is the recycler margin when no map is shown and the height
     * of the spacer above the station-map web view.
     */
    private int mDefaultMarginUnderNoMap;
    /**
     * The three business services are looked up once when the fragment is constructed. Only
     * mGuoguoBusiness is null-checked before use.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    private LogisticDetailUCWebViewBusiness mWebViewBusiness = (LogisticDetailUCWebViewBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailUCWebViewBusiness.class.getName());
    private LogisticDetailCommonUIBusiness mCommonUIBusiness = (LogisticDetailCommonUIBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailCommonUIBusiness.class.getName());
    /**
     * True when the body has a map-info or IM-entry group. It switches the nested scroll judge
     * distance and the station-map height to include an extra 55dp.
     */
    private boolean mNeedMinTopStatusHeight = false;
    /**
     * Starts true and is recomputed from the package in each updateContentView. When false,
     * updateAdsInfo returns after hiding the red packet view.
     */
    private boolean isShowMap = true;
    /**
     * Both listeners are kept so that the previous instance can be removed before a new one is
     * added; otherwise repeated updates would stack duplicate listeners on the recycler.
     */
    private RecyclerView.OnScrollListener mHeaderOverlayScrollListener;
    private RecyclerView.OnScrollListener mNoMapScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.logistic_detail_protocol_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is LogisticDetailActivity; any other host throws
        // ClassCastException here.
        mJsManager = ((LogisticDetailActivity) getActivity()).getJSManager();
        // The presenter must exist before initView, which asks it for the recommend business to
        // pick the span count and item decoration.
        mPresent = new LogisticDetailPresenter2(this);
        ((LogisticDetailActivity) getActivity()).setBackground(Color.parseColor("#FFFFFF"));
        initView(view);
        // Bundle arguments are bound only after initView, so the views the presenter may update
        // already exist.
        mPresent.bindBundle(getArguments());
        mEventBus = EventBus.getDefault();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        // Registration is what routes ModuleProtocolEvent posts to onEvent.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        ((LogisticDetailActivity) getActivity()).showLoadingLogisticsView(false);
    }


    public void updateLogisticData(LogisticMtopUIPageProtocolModel uiPageProtocolModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70dca076", new Object[]{this, uiPageProtocolModel});
            return;
        }
        // The map is flagged for refresh before the presenter handles the new model.
        if (mLogisticMapView != null) {
            mLogisticMapView.setNeedRefresh(true);
        }
        if (mPresent != null) {
            // Ad exposure reporting is paused here. The recycler's global layout listener set up
            // in initView turns it back on once template objects exist.
            AdsReporter.getInstance().setResumed(false);
            mPresent.updateLogisticData(uiPageProtocolModel);
        }
        // Fetched again in case onViewCreated ran before the activity had a JS manager.
        if (mJsManager == null) {
            mJsManager = ((LogisticDetailActivity) getActivity()).getJSManager();
        }
    }

    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, view});
            return;
        }
        mRootLayout = view.findViewById(R.id.layout_frame);
        mStationMapLayout = view.findViewById(R.id.layout_station_map);
        mLogisticActionBar = view.findViewById(R.id.logistic_detail_actionbar);
        mLogisticRecycleView = view.findViewById(R.id.logistic_detail_recycleview);
        mLogisticMapViewStubNew = view.findViewById(R.id.logistic_detail_map_viewstub_new);
        mLogisticNoticeViewStub = view.findViewById(R.id.logistic_detail_notice_viewstub);
        mLogisticRedPacketViewStub = view.findViewById(R.id.logistic_detail_redpacket_viewstub);
        mLogisticMapMaskView = view.findViewById(R.id.logistic_detail_map_mask_view);
        mNestedScrollingParent2Layout = view.findViewById(R.id.nested_scrolling_parent2_layout);
        loadingMapImageView = view.findViewById(R.id.iv_map_loading);
        loadingMapLayout = view.findViewById(R.id.layout_map_loading);
        mLogisticSurpriseVideoViewStub = view.findViewById(R.id.logistic_detail_surprise_video_stub);
        // Every nested scroll of the parent layout is forwarded to the recommend business, if one
        // exists.
        mNestedScrollingParent2Layout.setScrollStatusListener(new NestScrollStatusListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("64bba3db", new Object[]{this, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)});
                    return;
                }
                LogisticDetailRecommendBusiness recommendBusiness = mPresent.getRecommendBusiness();
                if (recommendBusiness != null) {
                    recommendBusiness.onContainerScroll();
                }
            }
        });
        // One column unless the recommend business supplies its own span count, for example two
        // columns for a staggered feed.
        int spanCount = 1;
        if (mPresent.getRecommendBusiness() != null) {
            spanCount = mPresent.getRecommendBusiness().getSpanCount();
        }
        // setRecyclerView returns the layout manager itself, so the configured manager can be
        // passed straight to setLayoutManager.
        mLogisticRecycleView.setLayoutManager(new LogisticDetailRecycleViewLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL).setRecyclerView(mLogisticRecycleView));
        if (mPresent.getRecommendBusiness() != null) {
            RecyclerView.ItemDecoration decoration = mPresent.getRecommendBusiness().getItemDecoration(getActivity());
            if (decoration != null) {
                mLogisticRecycleView.addItemDecoration(decoration);
            }
        }
        mStatusBarHeight = DisplayUtil.getStatusBarHeight(ApplicationServiceManager.getInstance().getApplicationContext());
        ImmersionUtil.applyImmersion(mLogisticActionBar);
        ImmersionUtil.applyImmersion(mLogisticRedPacketViewStub);
        ImmersionUtil.applyImmersion(mLogisticNoticeViewStub);
        // Example at 3x density with a 72px status bar: 72 + dp2px(51) = 72 + 153 = 225px of top
        // margin below the action bar.
        mDefaultMarginUnderNoMap = DisplayUtil.getStatusBarHeight(ApplicationServiceManager.getInstance().getApplicationContext())
                + ServiceLocator.instance.getDevice2().dp2px(51f);
        // The listener is never removed, so it runs after every layout pass. Once templates exist
        // it re-enables ad reporting and reports visible ads, then lets the recommend business
        // recheck its scroll state.
        mLogisticRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGlobalLayout() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                } else {
                    if (mPresent.getTemplateObjects() != null) {
                        AdsReporter.getInstance().setResumed(true);
                        AdsReporter.getInstance().reportAdShow(null);
                    }
                    LogisticDetailRecommendBusiness recommendBusiness = mPresent.getRecommendBusiness();
                    if (recommendBusiness != null) {
                        recommendBusiness.onContainerScroll();
                    }
                }
            }
        });
        // The map loading placeholder keeps its layout drawable unless the common UI business
        // returns one.
        if (mCommonUIBusiness.getMapLoadingDrawable(getActivity()) != null) {
            loadingMapImageView.setImageDrawable(mCommonUIBusiness.getMapLoadingDrawable(getActivity()));
        }
    }

    @Override
    public void setNestScrollInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e45509c", new Object[]{this});
            return;
        }
        // The main recycler takes part in nested scrolling so the parent layout can hand scroll
        // distance to the inner recommend list.
        mLogisticRecycleView.setNestedScrollingEnabled(true);
        if (mNestedScrollingParent2Layout != null) {
            Log.i("nest_scroll", "1: setJudgeDistance成功");
            // 55dp when an IM-entry or map-info group is present (165px at 3x), otherwise 0.
            mNestedScrollingParent2Layout.setJudgeDistance(mNeedMinTopStatusHeight ? ServiceLocator.instance.getDevice2().dp2px(55f) : 0);
            // Captured as a final local so the listeners below use the recommend business that
            // exists at this call.
            final LogisticDetailRecommendBusiness recommendBusiness = mPresent.getRecommendBusiness();
            // This layout listener is not removed, so the judge view is looked up and handed to
            // the parent layout after every layout pass. It is passed even when null.
            mNestedScrollingParent2Layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                        return;
                    }
                    View judgeLayout = recommendBusiness.getJudgeLayout();
                    if (judgeLayout != null) {
                        Log.i("nest_scroll", "2: setNestedItemView成功");
                    }
                    mNestedScrollingParent2Layout.setNestedItemView(judgeLayout);
                }
            });
            recommendBusiness.setInnerRecycleViewNestedScrollingEnabled(true);
            recommendBusiness.setNeedHandleActionMoveEvent(true);
            // When the recommend area switches to another inner list, the parent layout is given
            // that list, so nested scrolling follows the list now on screen.
            recommendBusiness.setInnerFragmentChangeListener(new LDRecommedInnerRecyclerViewChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void innerRecycleViewChanged(RecyclerView recyclerView) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("402ca867", new Object[]{this, recyclerView});
                        return;
                    }
                    mNestedScrollingParent2Layout.setChildRecyclerView(recyclerView);
                }
            });
        }
    }

    @Override
    public RecyclerView getParentRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("19aaf099", new Object[]{this});
        }
        // Also exposed through getIRecycleViewConstants; both return the same view.
        return mLogisticRecycleView;
    }

    @Override
    public LogisticDetailNewRecycleAdapter getAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailNewRecycleAdapter) ipChange.ipc$dispatch("67fdab9e", new Object[]{this});
        }
        // Null until setRecycleViewAdapter first runs with template data.
        return mLogisticDetailRecycleAdapter;
    }

    @Override
    public void updateMapAdMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("421747b7", new Object[]{this});
            return;
        }
        // Bubbles are rendered only once the map stub has been inflated; before that the call does
        // nothing.
        if (mLogisticMapView != null) {
            mLogisticMapView.renderBubble();
        }
    }

    @Override
    public void updateAdsInfo(List<LdAdsInfoBean> adsInfoBeans, final LogisticsPackageDO bag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("625d5303", new Object[]{this, adsInfoBeans, bag});
            return;
        }
        // The red packet view is hidden first, so every early return below leaves it hidden: map
        // not shown, null or empty list, or a null first element.
        if (mLogisticRedPacketView != null) {
            mLogisticRedPacketView.setVisibility(View.GONE);
        }
        if (!isShowMap) {
            return;
        }
        if (adsInfoBeans == null || adsInfoBeans.isEmpty() || adsInfoBeans.get(0) == null) {
            return;
        }
        // The stub is inflated only while the field is null, because a ViewStub can be inflated
        // only once; it is removed from its parent when inflated.
        if (mLogisticRedPacketView == null) {
            View view = mLogisticRedPacketViewStub.inflate();
            mLogisticRedPacketView = (LogisticDetailRedPacketView) view.findViewById(R.id.logistic_detail_redpacket_view);
            mLogisticRedPacketView.setVisibility(View.GONE);
            mLogisticRedPacketView.setCanExpose(true);
        }

        try {
            LdAdsInfoBean redPacketInfoBean = null;
            // 仅当红包链接不为空时才传给红包视图
            LdAdsInfoBean linkRedPacketBean = null;
            boolean canOpenUrl = false;
            LdAdsInfoBean showSurpriseVideoBean = null;
            // The loop keeps the first non-null item for each of the two pit ids and ignores the
            // rest. For example, [surprise A, red packet B, surprise C] yields A and B.
            for (LdAdsInfoBean item : adsInfoBeans) {
                if (item == null) {
                    continue;
                }
                if (item.pitId == LogisticConstants2.surprisePitId) {
                    if (showSurpriseVideoBean != null) {
                        continue;
                    }
                    showSurpriseVideoBean = item;
                } else if (item.pitId == LogisticConstants2.redPacketPitId) {
                    if (redPacketInfoBean != null) {
                        continue;
                    }
                    redPacketInfoBean = item;
                }
            }
            // canOpenUrl becomes true only when at least one activity resolves an ACTION_VIEW
            // intent for the link. linkRedPacketBean stays null when the link is empty, so the
            // view then receives no link bean.
            if (redPacketInfoBean != null && !TextUtils.isEmpty(redPacketInfoBean.link)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redPacketInfoBean.link));
                PackageManager packageManager = getActivity().getPackageManager();
                List<ResolveInfo> resInfos;
                // From API 23, MATCH_ALL also counts activities without the default category;
                // older versions only query default ones.
                if (Build.VERSION.SDK_INT >= 23) {
                    resInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                } else {
                    resInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                }
                if (resInfos == null || resInfos.isEmpty() ) {
                    canOpenUrl = false;
                } else {
                    canOpenUrl = true;
                }
                linkRedPacketBean = redPacketInfoBean;
            }



            // The surprise-video overlay is set up only for a surprise item whose ad detail has
            // appearance mode "2"; other items go straight to the bind at the end.
            if ((showSurpriseVideoBean != null) && (showSurpriseVideoBean.adItemDetail != null ) && (TextUtils.equals(showSurpriseVideoBean.adItemDetail.appearanceMode, "2"))) {
                // When the overlay was built by an earlier call, the view is shown and rebound at
                // once. The listener installed that first time stays in place.
                if (mSurpriseVideoContainerLayout != null) {
                    mLogisticRedPacketView.setVisibility(View.VISIBLE);
                    mLogisticRedPacketView.bindAds(canOpenUrl, linkRedPacketBean, showSurpriseVideoBean);
                    return;
                }
                // On the first call the overlay is inflated hidden. Its gif and close views route
                // clicks to onClick.
                View surpriseVideoView = mLogisticSurpriseVideoViewStub.inflate();
                if (surpriseVideoView != null) {
                    mSurpriseVideoContainerLayout = surpriseVideoView.findViewById(R.id.cl_surprise_video_container);
                    if (mSurpriseVideoContainerLayout != null) {
                        mSurpriseVideoContainerLayout.setVisibility(View.GONE);
                    }
                    mSurpriseVideoCloseView = surpriseVideoView.findViewById(R.id.tv_surprise_video_close);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mSurpriseVideoCloseView.getLayoutParams();
                    // Places the close button 18dp below the status bar, for example 54 + 72 =
                    // 126px at 3x with a 72px status bar.
                    layoutParams.topMargin = ServiceLocator.instance.getDevice2().dp2px(18f) + ServiceLocator.instance.getDevice2().statusBarHeight();
                    mSurpriseVideoCloseView.setLayoutParams(layoutParams);
                    mSurpriseVideoContainerView = surpriseVideoView.findViewById(R.id.iv_surprise_video_gif);
                    mSurpriseVideoContainerView.setOnClickListener(this);
                    mSurpriseVideoCloseView.setOnClickListener(this);
                }
                if (mLogisticRedPacketView != null) {
                    // When the red packet view asks for the surprise video, the overlay is shown.
                    // With show true the gif plays once and, when it ends, hides the overlay and
                    // reports FINISH. With show false the gif loads without an end callback, so
                    // the overlay stays until it is clicked or closed.
                    mLogisticRedPacketView.setRedPacketShowSurpriseListener(new LogisticDetailRedPacketView.IRedPacketShowSurpriseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onShowSurpriseVideo(boolean show, String surpriseVideoUrl, long enterTime) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7ac25ee3", new Object[]{this, new Boolean(show), surpriseVideoUrl, new Long(enterTime)});
                                return;
                            }
                            if (mSurpriseVideoContainerView == null) {
                                return;
                            }
                            mSurpriseVideoContainerLayout.setVisibility(View.VISIBLE);
                            if (show) {
                                ImageLoadServiceProxy.getInstance().loadGifImageOnce(mSurpriseVideoContainerView, surpriseVideoUrl, new IGifPlayStateCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onGifPlayEnd() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("d4b8ef69", new Object[]{this});
                                            return;
                                        }
                                        if (mSurpriseVideoContainerLayout == null) {
                                            return;
                                        }
                                        mSurpriseVideoContainerLayout.setVisibility(View.GONE);
                                        if (mLogisticRedPacketView != null) {
                                            mLogisticRedPacketView.reportBannerMonitor("FINISH", null);
                                        }
                                    }
                                });
                            } else {
                                ImageLoadServiceProxy.getInstance().loadGifImageOnce(mSurpriseVideoContainerView, surpriseVideoUrl, null);
                            }
                        }
                    });
                }
            }
            // Reached on the first surprise setup and whenever no surprise overlay applies. It
            // shows the view and binds the link flag, link bean and surprise bean.
            mLogisticRedPacketView.setVisibility(View.VISIBLE);
            mLogisticRedPacketView.bindAds(canOpenUrl, linkRedPacketBean, showSurpriseVideoBean);

        } catch (Exception e){
            LogUtil2.logError("logistic_detail_tag", e.toString());
        }


    }

    @Override
    public void setRecycleViewAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56e52c60", new Object[]{this});
            return;
        }
        // The Lottie context is reset on every call, even when there is no template data to show.
        LottieServiceProxy.getInstance().resetLottieContextWhenRefresh();
        // Both template lists must be present; otherwise the list is left as it is.
        if (mPresent.getTemplateMaps() == null || mPresent.getTemplateObjects() == null) {
            return;
        }
        // The adapter is created and attached only once. Later calls push the new template maps
        // and objects through updateData on the same adapter.
        if (mLogisticDetailRecycleAdapter == null) {
            mLogisticDetailRecycleAdapter = new LogisticDetailNewRecycleAdapter(
                    getActivity(),
                    mPresent.getTemplateMaps(),
                    mPresent.getTemplateObjects(),
                    mLogisticRecycleView,
                    mPresent.getRecommendBusiness());
            mLogisticRecycleView.setAdapter(mLogisticDetailRecycleAdapter);
        } else {
            mLogisticDetailRecycleAdapter.updateData(mPresent.getTemplateMaps(), mPresent.getTemplateObjects());
        }
        AppMonitorTools.onDataRefresh();
    }

    @Override
    public void updateContentView(LogisticMtopUIPageProtocolModel uiPageProtocolModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66395214", new Object[]{this, uiPageProtocolModel});
            return;
        }
        // mActivity is refreshed on each update; onDestroy clears it.
        if (getActivity() instanceof LogisticDetailActivity) {
            mActivity = (LogisticDetailActivity) getActivity();
        }
        // A missing model or missing uiProtocolData reports the draw finish as empty and leaves
        // every view unchanged.
        if (uiPageProtocolModel == null || uiPageProtocolModel.uiProtocolData == null) {
            PageTimingReporter.getInstance().pageUIDrawFinishTime(true, mActivity.getPresenter().getLogMonitor("empty", "updateContentView"));
            return;
        }
        mProtocolModel = uiPageProtocolModel;
        LogisticsPackageDO bag = uiPageProtocolModel.globalData.formerModel;
        if (getActivity() instanceof LogisticDetailActivity) {
            // The activity's own action bar is hidden because the fragment draws its template
            // action bar instead.
            LogisticActionBar actionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
            if (actionBar != null) {
                actionBar.setVisibility(View.GONE);
            }
        }
        // Must be read before setRecycleViewScrollListener below, which captures this value in its
        // thresholds.
        mListTopestStatusHeight = mLogisticRecycleView.getTopestStatusHeight();
        updateContentHead(uiPageProtocolModel.uiProtocolData.head, bag);
        // Recomputed for each page. updateAdsInfo also reads this flag, so an update that drops
        // the map hides the red packet view on the next ad bind.
        isShowMap = LogisticsPackageUtil2.canShowMap(bag);
        boolean hasIMSessionEntry = false;
        // The loop stops at the first group tagged as map info or IM entry; either tag sets the
        // flag.
        for (LogisticMtopGroupTemplateModel item : uiPageProtocolModel.uiProtocolData.body) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_MAP_INFO") ||
                    TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_IM_ENTRY")) {
                hasIMSessionEntry = true;
                break;
            }
        }
        mNeedMinTopStatusHeight = hasIMSessionEntry;
        mLogisticRecycleView.needMinTopStatusHeight(hasIMSessionEntry);
        // A judge distance of 55dp is set only when the page has both the IM-related group and a
        // map; otherwise it is 0.
        if (hasIMSessionEntry && isShowMap) {
            mNestedScrollingParent2Layout.setJudgeDistance(ServiceLocator.instance.getDevice2().dp2px(55f));
        } else {
            mNestedScrollingParent2Layout.setJudgeDistance(0);
        }
        // Map mode: background layers are built, the map margin is set once, the mask starts
        // transparent, the recycler handles touches itself, and the fade listener is installed.
        if (isShowMap) {
            updateContentBackground(uiPageProtocolModel.uiProtocolData.background, bag, mNeedMinTopStatusHeight);
            if (!hasSetRecycleViewMarginInMap) {
                hasSetRecycleViewMarginInMap = true;
                mLogisticRecycleView.setDefaultMargin(LogisticDetailNewRecycleView.NORMAL_STATUS);
                mLogisticMapMaskView.setAlpha(0f);
            }
            mLogisticRecycleView.needHanleTouchEvent(true);
            setRecycleViewScrollListener();
        } else {
            // No-map mode: the list starts below the action bar (mDefaultMarginUnderNoMap), touch
            // handling is off, the mask is fully opaque and any inflated map is hidden.
            if (!hasSetRecycleViewMarginNoMap) {
                hasSetRecycleViewMarginNoMap = true;
                mLogisticRecycleView.setDefaultMargin(mDefaultMarginUnderNoMap);
            }
            mLogisticRecycleView.needHanleTouchEvent(false);
            mLogisticMapMaskView.setAlpha(1f);
            if (mLogisticMapView != null) {
                mLogisticMapView.setVisibility(View.GONE);
            }
        }
        // With no item animator, list changes from each update are drawn without animations.
        closeDefaultAnimator();
        // Installed in both modes; isShowMap is passed in.
        setRecycleViewScrollListenerNoMap(isShowMap);
        // The normal draw-finish time is reported only when this update is not part of a refresh.
        if (!LogisticDetailState.getInstance().refreshing) {
            PageTimingReporter.getInstance().pageUIDrawFinishTime(false, mActivity.getPresenter().getLogMonitor("normal", ""));
        }
    }

    private LogisticHeaderActionBarTemplateModel parseActionBarHeaderModel(LogisticMtopGroupTemplateModel actionBarHeaderModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticHeaderActionBarTemplateModel) ipChange.ipc$dispatch("ac72843a", new Object[]{this, actionBarHeaderModel});
        }
        // Null is returned for a missing model, a missing group or an empty group.
        if (actionBarHeaderModel == null || actionBarHeaderModel.group == null || actionBarHeaderModel.group.isEmpty()) {
            return null;
        }
        try {
            // Only the first group entry's data string is parsed, as JSON, into the header model.
            // A parse failure is logged and gives null.
            return JsParamParserUtils.parseObject(actionBarHeaderModel.group.get(0).data, LogisticHeaderActionBarTemplateModel.class);
        } catch (Throwable e) {
            ServiceLocator.instance.getLog2().e(TAG, "parseActionBarHeaderModel error", e);
        }
        return null;
    }

    private void showHeaderOverlayView(LogisticMtopGroupTemplateModel actionBarHeaderModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8baffa5e", new Object[]{this, actionBarHeaderModel});
            return;
        }
        LogisticHeaderActionBarTemplateModel model = parseActionBarHeaderModel(actionBarHeaderModel);
        // With no parsable model, any overlay already shown is destroyed and no scroll listener is
        // installed.
        if (model == null) {
            if (actionBarOverlayManager != null) {
                actionBarOverlayManager.destroy();
            }
            return;
        }
        if (actionBarOverlayManager == null) {
            // Created once and reused; later headers are bound into the same manager.
            actionBarOverlayManager = new LogisticHeaderOverlayManager(mActivity, mLogisticActionBar);
        }
        actionBarOverlayManager.bind(model, mJsManager);
        // The old listener is removed first, so repeated headers do not add several destroying
        // listeners.
        if (mHeaderOverlayScrollListener != null) {
            mLogisticRecycleView.removeOnScrollListener(mHeaderOverlayScrollListener);
        }
        // Any scroll of the list destroys the overlay. The listener stays attached, so later
        // scrolls call destroy again.
        mHeaderOverlayScrollListener = new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                } else {
                    super.onScrolled(recyclerView, dx, dy);
                    if (actionBarOverlayManager != null) {
                        actionBarOverlayManager.destroy();
                    }
                }
            }
        };
        mLogisticRecycleView.addOnScrollListener(mHeaderOverlayScrollListener);
    }

    private void updateContentHead(List<LogisticMtopGroupTemplateModel> head, LogisticsPackageDO bagModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6749628", new Object[]{this, head, bagModel});
            return;
        }
        // An empty head clears both the action bar and any notice bar that was inflated, with the
        // package still passed to the action bar.
        if (head == null || head.isEmpty()) {
            mLogisticActionBar.setData(null, mJsManager, bagModel);
            if (mNoticeProtocolView != null) {
                mNoticeProtocolView.setData(null);
            }
            return;
        }
        // The failure flag is cleared once a non-empty head arrives, before the notice margin
        // below reads it.
        LogisticDetailState.getInstance().loadFailed = false;
        for (LogisticMtopGroupTemplateModel item : head) {
            // Entries without group content are skipped, so a header tag with an empty group
            // leaves the action bar unchanged.
            if (item == null || item.group == null || item.group.isEmpty()) {
                continue;
            }
            // Both header tags feed the action bar and overlay; if both appear, the later entry's
            // data is applied last.
            if (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_HEAD_BIRD") ||
                    TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_HEAD")) {
                mLogisticActionBar.setData(item, mJsManager, bagModel);
                showHeaderOverlayView(item);
            } else if (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_NOTICE")) {
                // The notice bar is inflated only the first time a notice group arrives.
                if (mNoticeProtocolView == null) {
                    View view = mLogisticNoticeViewStub.inflate();
                    mNoticeProtocolView = (LogisticNoticeProtocolView) view.findViewById(R.id.logistic_detail_notice_view);
                }
                // Top margin is the status bar plus 62dp, or 92dp while loadFailed is set. Example
                // at 3x with a 72px status bar: 72 + 186 = 258px.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLogisticNoticeViewStub.getLayoutParams();
                if (params != null) {
                    float dp = LogisticDetailState.getInstance().loadFailed ? 92f : 62f;
                    params.topMargin = mStatusBarHeight + ServiceLocator.instance.getDevice2().dp2px(dp);
                }
                // Only the first entry of the notice group is shown.
                mNoticeProtocolView.setData(item.group.get(0));
            }
        }
    }

    private void updateContentBackground(List<LogisticMtopGroupTemplateModel> background, LogisticsPackageDO bagModel, boolean needMinTopStatusHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a2959fa", new Object[]{this, background, bagModel, new Boolean(needMinTopStatusHeight)});
            return;
        }
        // A null or empty background list leaves the map and station map as they are.
        if (background == null || background.isEmpty()) {
            return;
        }
        for (LogisticMtopGroupTemplateModel item : background) {
            if (item == null || item.group == null) {
                continue;
            }
            // The map is inflated on the first map group, handed to the recycler for scroll
            // coupling, and covered by a loading layout that is hidden 600 ms later.
            if (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_MAP")) {
                if (mLogisticMapView == null) {
                    View view = mLogisticMapViewStubNew.inflate();
                    mLogisticMapView = (IMapViewModule) view.findViewById(R.id.map_view);
                    mLogisticRecycleView.setMapView(mLogisticMapView);
                    mLogisticMapView.needMinTopStatusHeight(needMinTopStatusHeight);
                    loadingMapLayout.setVisibility(View.VISIBLE);
                    loadingMapLayout.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                loadingMapLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 600);
                }
                // Shown each time a map group arrives. Its data is swapped only outside a refresh,
                // so a refresh keeps the current markers until it ends.
                mLogisticMapView.setVisibility(View.VISIBLE);
                if (!LogisticDetailState.getInstance().refreshing) {
                    mLogisticMapView.swapData(bagModel, background);
                }
            }
            // Station-map groups are skipped during auto refresh. A group without data, unparsable
            // data or an empty mapUrl moves on to the next item.
            if (!LogisticDetailState.getInstance().autoRefresh && TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_SHELF_MAP")) {
                LogisticMtopTemplateModel mapModel = item.group.isEmpty() ? null : item.group.get(0);
                if (mapModel == null || TextUtils.isEmpty(mapModel.data)) {
                    continue;
                }
                MapStationTemplateEntity mapEntity = JsParamParserUtils.parseObject(mapModel.data, MapStationTemplateEntity.class);
                if (mapEntity == null || TextUtils.isEmpty(mapEntity.mapUrl)) {
                    continue;
                }
                // The web view is created only once, so only the first mapUrl is loaded; later
                // groups reuse the existing view.
                if (stationMapView == null) {
                    stationMapView = mWebViewBusiness.getWebView(mActivity, mapEntity.mapUrl);
                }
                // If no web view could be made, the method returns and the remaining background
                // items are not processed.
                if (stationMapView == null) {
                    return;
                }
                // The layout is rebuilt on each pass: a coloured spacer as tall as the no-map
                // margin, then the web view under it.
                mStationMapLayout.removeAllViews();
                ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) mStationMapLayout.getLayoutParams();
                mStationMapLayout.setLayoutParams(defaultParams);
                View topView = new View(mActivity);
                topView.setBackgroundColor(mActivity.getResources().getColor(R.color.logistic_detail_station_map_background));
                mStationMapLayout.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDefaultMarginUnderNoMap));
                //地图高度为屏幕高度的0.7倍
                int mapWHeight = (int) (ServiceLocator.instance.getDevice2().getHeightPixel() * 0.7 - mDefaultMarginUnderNoMap);
                //有IM模块功能，需要增多一块高度
                int additionalHeight = needMinTopStatusHeight ? ServiceLocator.instance.getDevice2().dp2px(55f) : 0;
                // Example on a 2340px screen at 3x: 2340 × 0.7 − 225 = 1413px, plus 165px for 55dp
                // when the IM flag is set, giving 1578px.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mapWHeight + additionalHeight);
                mStationMapLayout.addView(stationMapView, params);
                ViewGroup.MarginLayoutParams stationMapParams = (ViewGroup.MarginLayoutParams) stationMapView.getLayoutParams();
                stationMapView.setLayoutParams(stationMapParams);
                // After the web view is placed, showMapMode decides whether the station map layout
                // is visible.
                updateBackgroundLayer(background);
            }
        }
    }

    private void closeDefaultAnimator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b41b2bb7", new Object[]{this});
        } else {
            mLogisticRecycleView.setItemAnimator(null);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Resetting the margin flags lets a recreated view apply its default margins again.
        hasSetRecycleViewMarginInMap = false;
        hasSetRecycleViewMarginNoMap = false;
        if (mLogisticMapView != null) {
            mLogisticMapView.destroy();
        }
        if (mPresent != null) {
            mPresent.onDestroy();
        }
        if (mEventBus != null) {
            if (mEventBus.isRegistered(this)) {
                mEventBus.unregister(this);
            }
        }
        // The tracker is returned to the pool and nulled, so the next touch obtains a new one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mActivity = null;
    }

    private void setRecycleViewScrollListenerNoMap(boolean hasMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef5509e9", new Object[]{this, new Boolean(hasMap)});
            return;
        }
        // The earlier instance is removed before a new one is added.
        if (mNoMapScrollListener != null) {
            mLogisticRecycleView.removeOnScrollListener(mNoMapScrollListener);
        }
        mNoMapScrollListener = new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(newState)});
                } else {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The flag set by a BODY event is cleared by the first scroll callback that
                // follows.
                if (mJsModelDataUpdate) {
                    mJsModelDataUpdate = false;
                }
            }
        };
        mLogisticRecycleView.addOnScrollListener(mNoMapScrollListener);
    }

    private void setRecycleViewScrollListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("713b5e", new Object[]{this});
            return;
        }
        // The fade band runs from the list's top status height to 30dp beyond it. SCROLL_RANGE is
        // therefore 30dp in pixels, for example 90px at 3x.
        final int scrollThreshold = mListTopestStatusHeight + ServiceLocator.instance.getDevice2().dp2px(30f);
        final float SCROLL_RANGE = scrollThreshold - mListTopestStatusHeight;
        mLogisticRecycleView.setLogisticDetailScrollListener(new LogisticDetailTotalScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void startScroll(int offset, int verticalOffset) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    // No work is done here beyond the dispatch check.
                    ipChange.ipc$dispatch("c10c4db6", new Object[]{this, new Integer(offset), new Integer(verticalOffset)});
                }
            }

            @Override
            public void scrolling(int verticalOffset) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("54144e87", new Object[]{this, new Integer(verticalOffset)});
                    return;
                }
                // Inside the band the alpha falls linearly from 1 to 0. Example: top 300,
                // threshold 390, offset 345 gives (390 − 345) / 90 = 0.5, so the action bar offset
                // is 0.5 and the mask alpha is 1.0. The mask value ranges from 0.5 to 1.5. An
                // offset exactly equal to either boundary matches no branch and changes nothing.
                if (verticalOffset < scrollThreshold && verticalOffset > mListTopestStatusHeight) {
                    float alpha = (scrollThreshold - verticalOffset) / SCROLL_RANGE;
                    mLogisticActionBar.setAnimationOffset(alpha);
                    mLogisticMapMaskView.setAlpha(alpha + 0.5F);
                } else if (verticalOffset < mListTopestStatusHeight) {
                    mLogisticActionBar.setAnimationOffset(1f);
                    mLogisticMapMaskView.setAlpha(1f);
                } else if (verticalOffset > scrollThreshold) {
                    mLogisticActionBar.setAnimationOffset(0f);
                    mLogisticMapMaskView.setAlpha(0);
                }
                // On every scroll step the recommend float ball state is rechecked and any header
                // overlay is destroyed.
                LogisticDetailRecommendBusiness recommendBusiness = mPresent.getRecommendBusiness();
                if (recommendBusiness != null) {
                    recommendBusiness.tryToCheckRpFloatBallStatus();
                }
                if (actionBarOverlayManager != null) {
                    actionBarOverlayManager.destroy();
                }
            }

            @Override
            public void finishScroll(int verticalOffset, int stationMapScrollY) {
                IpChange ipChange = $ipChange;
                if (!(ipChange instanceof IpChange)) {
                    // The web view is told the new offset only when it differs from the station
                    // map's recorded scroll.
                    if (mStationMapLayout != null && verticalOffset != stationMapScrollY) {
                        mWebViewBusiness.sendWebViewEvent("wvCNLogisticMapScrollEvent", verticalOffset);
                    }
                    // Back at the top position, the action bar is forced fully visible.
                    if (verticalOffset == LogisticDetailNewRecycleView.TOPEST_STATUS) {
                        mLogisticActionBar.setAnimationOffset(1f);
                    }
                    LogisticDetailRecommendBusiness recommendBusiness = mPresent.getRecommendBusiness();
                    if (recommendBusiness == null) {
                        return;
                    }
                    recommendBusiness.scrollLDContentAndHandlerRecommendParentScroll();
                    return;
                }
                ipChange.ipc$dispatch("25b35467", new Object[]{this, new Integer(verticalOffset), new Integer(stationMapScrollY)});
            }
        });
        // The host activity forwards its raw touches here, so velocity and direction are tracked
        // even for touches that the recycler does not receive.
        if (getActivity() instanceof LogisticDetailActivity) {
            ((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new LogisticDetailDisPatchTouchEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void dispatchTouchEvent(MotionEvent motionEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7bb68bd1", new Object[]{this, motionEvent});
                        return;
                    }
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    mVelocityTracker.addMovement(motionEvent);
                    final float moveY = motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        // ACTION_DOWN records the start Y and nothing more.
                        case MotionEvent.ACTION_DOWN:
                            lastMoveY = moveY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mPresent.setScrolledByUser(true);
                            // A positive finger movement counts as scrolling down. Example: last
                            // 500, now 520 gives 500 − 520 = −20 < 0, so true.
                            mLogisticRecycleView.setScrollingDown(lastMoveY - moveY < 0 ? true : false);
                            lastMoveY = moveY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Units of 1 give velocity in pixels per millisecond. The enum maps it
                            // to a scroll target, and the recycler animates toward that target.
                            mVelocityTracker.computeCurrentVelocity(1);
                            final float velocityY = mVelocityTracker.getYVelocity();
                            mLogisticRecycleView.startScroll(LogisticDetailScrollVelocityEnum.getVelocityEnum(velocityY));
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void refreshPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("838df391", new Object[]{this});
            return;
        }
        // The map refresh flag is set after the presenter starts refreshing; both calls are
        // skipped for objects not yet created.
        if (mPresent != null) {
            mPresent.refreshPage();
        }
        if (mLogisticMapView != null) {
            mLogisticMapView.setNeedRefresh(true);
        }
    }

    public void onEvent(final ModuleProtocolEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30e8de3d", new Object[]{this, event});
            return;
        }
        // Events without a module or with empty data are ignored.
        if (event.module == null || event.data.size() == 0) {
            return;
        }
        // The views are updated on the UI thread, since events may be posted from other threads.
        LogisticViewUtils.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (!(ipChange instanceof IpChange)) {
                    // BACKGROUND events only switch the station map mode; BODY events rebuild the
                    // list. Other modules are ignored.
                    if (event.module == LogisticProtocolModuleEnum.BACKGROUND) {
                        updateBackgroundLayer(event.data);
                    } else if (event.module == LogisticProtocolModuleEnum.BODY) {
                        mJsModelDataUpdate = true;
                        updateRVItemPage(event.data);
                        // When requested, the list scrolls to its top state 100 ms after the
                        // rebuild.
                        if (event.showTopAnimation) {
                            mLogisticRecycleView.postDelayed(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    } else {
                                        mLogisticRecycleView.startScrollAnim(LogisticDetailNewRecycleView.TOPEST_STATUS);
                                    }
                                }
                            }, 100);
                        }
                    }
                } else {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                }
            }
        });
    }

    public void updateBackgroundLayer(List<LogisticMtopGroupTemplateModel> background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("553dd332", new Object[]{this, background});
            return;
        }
        // Only station-map groups with a first entry, a non-empty showMapMode and an existing web
        // view are applied.
        for (LogisticMtopGroupTemplateModel item : background) {
            if (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_SHELF_MAP") && item.group != null && !item.group.isEmpty() && item.group.get(0) != null) {
                MapStationTemplateEntity mapEntity = JsParamParserUtils.parseObject(item.group.get(0).data, MapStationTemplateEntity.class);
                if (mapEntity == null || TextUtils.isEmpty(mapEntity.showMapMode) || stationMapView == null) {
                    continue;
                }
                // The mode is stored in the shared LogisticDetailState. In "MAP_GAODE" mode the
                // web view layout becomes INVISIBLE, so it keeps its space; any other mode shows
                // it and sends the list's current position to the web view.
                boolean showGaodeMap = TextUtils.equals(mapEntity.showMapMode, "MAP_GAODE");
                LogisticDetailState.getInstance().showMapMode = mapEntity.showMapMode;
                mStationMapLayout.setVisibility(showGaodeMap ? View.INVISIBLE : View.VISIBLE);
                if (!showGaodeMap) {
                    mWebViewBusiness.sendWebViewEvent("wvCNLogisticMapScrollEvent", mLogisticRecycleView.getCurrentPosition());
                }
            }
        }
    }

    public void updateRVItemPage(List<LogisticMtopGroupTemplateModel> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5add4227", new Object[]{this, body});
            return;
        }
        // Requires mProtocolModel from an earlier updateContentView; the new body replaces the old
        // one inside that model.
        mProtocolModel.uiProtocolData.body = body;
        boolean hasIMEntryTemplate = false;
        // The same IM-related tag check as in updateContentView. Here the map check uses the
        // presenter's package instead of the page model's.
        for (LogisticMtopGroupTemplateModel item : body) {
            if (item != null && (TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_MAP_INFO") || TextUtils.equals(item.tag, "GUOGUO_LOGISTIC_GROUP_IM_ENTRY"))) {
                hasIMEntryTemplate = true;
                break;
            }
        }
        mNeedMinTopStatusHeight = hasIMEntryTemplate;
        mLogisticRecycleView.needMinTopStatusHeight(hasIMEntryTemplate);
        boolean hasMap = LogisticsPackageUtil2.canShowMap(mPresent.getBagDatas());
        if (hasIMEntryTemplate && hasMap) {
            mNestedScrollingParent2Layout.setJudgeDistance(ServiceLocator.instance.getDevice2().dp2px(55f));
        } else {
            mNestedScrollingParent2Layout.setJudgeDistance(0);
        }
        // The whole page model is bound to the presenter again, which rebuilds its template maps
        // and objects.
        mPresent.dataProtocol.bindPageModel(mProtocolModel, false);
        mPresent.setTemplateData(mPresent.getTemplateMaps(), mPresent.getTemplateObjects());
        // The adapter gets the new lists here and again through setRecycleViewAdapter. A full
        // notifyDataSetChanged then redraws every item.
        mLogisticDetailRecycleAdapter.setData(mPresent.getTemplateMaps(), mPresent.getTemplateObjects());
        //设置新的map和object
        setRecycleViewAdapter();
        mLogisticDetailRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateBannerRVItemPage(LogisticsPackageDO bag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3aa0fb0e", new Object[]{this, bag});
            return;
        }
        if (mPresent == null || mPresent.getTemplateObjects() == null) {
            return;
        }
        // The index of the first template object equal to BANNER_COMPONENT, or −1 when the list
        // has no banner. Example: [HEADER, BANNER_COMPONENT, …] gives 1.
        int positionTopattern = -1;
        for (int i = 0; i < mPresent.getTemplateObjects().size(); i++) {
            if (LogisticDetailNewRecycleAdapter.LogisticListItemType.BANNER_COMPONENT == mPresent.getTemplateObjects().get(i)) {
                positionTopattern = i;
                break;
            }
        }
        if (positionTopattern < 0) {
            return;
        }
        List<Map<String, Object>> templateMaps = mPresent.getTemplateMaps();
        if (templateMaps == null || templateMaps.size() < 1) {
            return;
        }
        List<Object> temeplateObjects = mPresent.getTemplateObjects();
        if (temeplateObjects == null || temeplateObjects.size() < 1) {
            return;
        }
        // The banner DTO is looked up by type name in the package's ad service attribute.
        Map bannerMap = new HashMap();
        bannerMap.put("logistics_banner_adsdo", LogisticDetailAdsTypeManager.findByTypeName(
                bag.extPackageAttr.ADS_SERVICE_V2, "bannerDTO"));
        // The existing map at that position is cleared and refilled in place, so holders of the
        // same map object see the new banner.
        templateMaps.get(positionTopattern).clear();
        templateMaps.get(positionTopattern).putAll(bannerMap);
        mPresent.setTemplateData(templateMaps, temeplateObjects);
        mLogisticDetailRecycleAdapter.setData(templateMaps, temeplateObjects);
        // Only the banner row is rebound; the feed position is then tracked again.
        mLogisticDetailRecycleAdapter.notifyItemChanged(positionTopattern);
        mPresent.trackFeedsPosition2(true);
    }

    @Override
    public void setRecommendRecyclerTouchListener(LogisticDetailRecycleOnTouchListener onTouchListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a91274", new Object[]{this, onTouchListener});
        } else {
            mLogisticRecycleView.setRecyclerTouchListener(onTouchListener);
        }
    }

    @Override
    public void updateAdData(HashMap<String, List<LdAdsCommonEntity>> parseAdMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d0076", new Object[]{this, parseAdMap});
            return;
        }
        // Ad data is passed to the JS manager unchanged.
        mJsManager.updateAdData(parseAdMap);
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
        if (mLogisticMapView != null) {
            mLogisticMapView.onDestroyView();
        }
        // The web view is destroyed and the field cleared, so the next background build creates a
        // new one.
        if (stationMapView != null) {
            mWebViewBusiness.destroyWebView();
            stationMapView = null;
        }
        // After the view is gone, the ad engine is asked to prefetch one fixed group of pit ids,
        // and the map-visibility cache used by canShowMap is reset.
        long[][] pitIdGroups = {{1427, 1428}};
        AdEngine.getInstance().prefetchPitIdGroups(pitIdGroups);
        LogisticsPackageUtil2.resetNoMapCache();
    }


    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        LogUtil2.logInfo("logistic_detail_tag","LDJSF onResume expose");
    }

    public LogisticDetailPresenter2 getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailPresenter2) ipChange.ipc$dispatch("65b6459d", new Object[]{this});
        }
        return mPresent;
    }

    public IRecycleViewConstants getIRecycleViewConstants() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IRecycleViewConstants) ipChange.ipc$dispatch("8d578d72", new Object[]{this});
        }
        // The recycle view itself is returned as its constants interface.
        return mLogisticRecycleView;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
            return;
        }
        // A gif click reports CLICK with the easterEgg touch point, opens the ad and hides the
        // overlay. The close button reports DISMISS and hides it.
        if (view.getId() == R.id.iv_surprise_video_gif) {
            if (mLogisticRedPacketView == null) {
                return;
            }
            HashMap<String, String> ext = new HashMap();
            ext.put("__TOUCH_POINT__", "easterEgg");
            mLogisticRedPacketView.reportBannerMonitor("CLICK", ext);
            mLogisticRedPacketView.openAd(getContext());
            if (mSurpriseVideoContainerLayout == null) {
                return;
            }
            mSurpriseVideoContainerLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_surprise_video_close) {
            if (mSurpriseVideoContainerLayout == null) {
                return;
            }
            mLogisticRedPacketView.reportBannerMonitor("DISMISS", null);
            mSurpriseVideoContainerLayout.setVisibility(View.GONE);
        }
    }

    public void updateFeedsRewardData(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cebc3284", new Object[]{this, data});
            return;
        }
        // The presenter gets the data before the guide itself is evaluated.
        if (mPresent != null) {
            mPresent.updateFeedsRewardData(data);
        }
        boolean needReward = false;
        boolean hidden = false;
        String base64FileUrl = "";
        String defaultImage = "";
        try {
            // Each missing level calls setCanShowLuckyPackageDialogByAccs, which sets guide state
            // 0, and returns.
            if (data == null || data.isEmpty()) {
                setCanShowLuckyPackageDialogByAccs();
                return;
            }
            JSONObject rewardInfo = data.getJSONObject("rewardInfo");
            if (rewardInfo == null || rewardInfo.isEmpty()) {
                setCanShowLuckyPackageDialogByAccs();
                return;
            }
            // fastjson getBoolean returns a Boolean, and a missing key unboxes to a
            // NullPointerException. The catch logs it; values read before the failure are kept,
            // and later ones keep their defaults.
            needReward = rewardInfo.getBoolean("needReward");
            JSONObject showInfo = data.getJSONObject("showInfo");
            if (showInfo != null && !showInfo.isEmpty() && showInfo.getJSONObject("ldGuide") != null && !showInfo.getJSONObject("ldGuide").isEmpty()) {
                JSONObject ldGuide = showInfo.getJSONObject("ldGuide");
                base64FileUrl = ldGuide.getString("base64FileUrl");
                defaultImage = ldGuide.getString("defaultImage");
                hidden = ldGuide.getBoolean("hidden");
            }
        } catch (Exception e) {
            LogUtil2.logError("LogisticDetailTemplateFragment", "updateFeedsRewardData error: " + e.getMessage());
        }

        // The guide needs needReward to be true and a non-empty base64FileUrl; otherwise state 0
        // is set.
        if (!needReward || TextUtils.isEmpty(base64FileUrl)) {
            setCanShowLuckyPackageDialogByAccs();
            return;
        }
        View view = mLogisticFeedsRewardGuideViewStub.inflate();
        if (view == null) {
            setCanShowLuckyPackageDialogByAccs();
            return;
        }
        // State 1 is set only for a visible guide. A hidden guide sets state 0 and returns after
        // the stub has been inflated.
        if (mGuoguoBusiness != null && !hidden) {
            mGuoguoBusiness.setLDFeedsRewardGuideState(1);
        } else {
            setCanShowLuckyPackageDialogByAccs();
        }
        if (hidden) {
            return;
        }
        mLogisticFeedsRewardGuideLayout = view.findViewById(R.id.fl_feeds_reward_container);

        // When the business returns a view, exposure is reported to the guoguo and recommend
        // businesses, and the view is added to the guide container; otherwise the container stays
        // empty.
        View lottieView = mCommonUIBusiness.getLottieView(getContext(), base64FileUrl, defaultImage);


        if (lottieView != null) {
            if (mGuoguoBusiness != null) {
                mGuoguoBusiness.setLDFeedsRewardGuideGifExpose();
            }
            mPresent.getRecommendBusiness().trackFeedsRewardLottieShow();
            mLogisticFeedsRewardGuideLayout.addView(lottieView);
        }

    }

    private void setCanShowLuckyPackageDialogByAccs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0e4d6a1", new Object[]{this});
        } else if (mGuoguoBusiness != null) {
            mGuoguoBusiness.setLDFeedsRewardGuideState(0);
        }
    }
}
