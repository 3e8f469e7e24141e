/*
 * Drives the logistics detail page from a RecyclerView of cards, plus optional map, goods header,
 * weather, tips and red packet overlays. onViewCreated builds the presenter, registers on the
 * default EventBus, wires the list and hands the fragment arguments to the presenter. The
 * presenter's data then reaches the screen through the ILogisticDetailFragmentView methods:
 * setRecycleViewAdapter fills the list, and updateContentView picks map or no-map mode. Each mode
 * sets its own top margin and touch handling, and installs the scroll callbacks that fade the
 * title, toolbar and map mask. NoticeCardEvent and TraceCardEvent patch the package held in
 * LogisticDetailState and redraw one card. A one-shot layout flag and a skip-next-scroll flag are
 * shared between these callbacks.
 */
package com.taobao.cainiao.logistic.ui.jsnewview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailLoadMoreListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecommendListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchEvent;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.LogisticDetailGoodsTemplateLayout;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailFragmentView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailFloatingView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRedPacketView;
import com.taobao.cainiao.logistic.ui.view.amap.LogisticDetailMapViewModule;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailGoodsAlphaView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailOpenGlWeatherView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTipsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailPresenter;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailPageModuleEnum;
import com.taobao.cainiao.logistic.ui.view.viewholder.wapper.WrapperAbsLogisticItemGroupLayout;
import com.taobao.cainiao.logistic.util.AppMonitorTools;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUtil2;
import unnamed.NoticeCardEvent;
import unnamed.PageTimingReporter;
import unnamed.EnvironmentServiceProxy;
import unnamed.LottieServiceProxy;
import unnamed.OrangeProxy;
import unnamed.SpmTracker;
import unnamed.TraceCardEvent;

/**
 * 物流详情 JS 模板页 Fragment
 */
public class LogisticDetailJSFragment extends Fragment implements ILogisticDetailFragmentView {

    /**
     * Set from getActivity() in updateContentView and cleared in onDestroy; both timing reports in
     * updateContentView dereference it, so that assignment has to happen first.
     */
    private LogisticDetailActivity mActivity;

    private LogisticDetailRecycleView mLogisticRecycleView;

    /**
     * Inflated from its ViewStub the first time map mode is shown, then reused and only switched
     * between VISIBLE and GONE; destroyed in onDestroy.
     */
    private LogisticDetailMapViewModule mLogisticMapView;
    private LogisticDetailPresenter mPresent;
    private LogisticDetailOpenGlWeatherView mOpenglWeatherView;
    private LogisticDetailWeatherView mWeatherView;


    /**
     * Overlay behind the toolbar whose drawable is swapped by setToolbarBgAlpha; shown only in map
     * mode.
     */
    private View mToolbarAlphaBg;
    private LogisticDetailRecycleAdapter mLogisticDetailRecycleAdapter;

    private LogisticDetailRedPacketView mLogisticRedPacketView;
    private LogisticDetailTipsView mLogisticMapTipsView;
    private LogisticDetailGoodsAlphaView mLogisticGoodsView;
    /**
     * A ViewStub inflates only once, so each matching view field stays null until its stub is
     * used, and every inflate below is guarded by a null check on that field.
     */
    private ViewStub mLogisticMapViewStub;

    private ViewStub mLogisticMapGoodsViewStub;
    private ViewStub mOpenglWeatherViewStub;
    private ViewStub mLogisticMapTipsViewStub;
    private ViewStub mLogisticRedPacketViewStub;
    private ViewStub mWeatherViewStub;
    /**
     * Mask over the map whose alpha the scroll callbacks move between 0 (clear) and 1 (opaque).
     */
    private View mLogisticMapMaskView;

    /**
     * Y of the previous touch event, compared with the current one on ACTION_MOVE to work out the
     * scroll direction.
     */
    private float lastMoveY;
    private LogisticActionBar mActivityActionBar;
    private VelocityTracker mVelocityTracker;  //用于计算手指抬起时的滑动速度

    private EventBus mEventBus;

    /**
     * Pixels the goods card has scrolled above the list top in no-map mode, taken as minus its
     * top. When the first child is not the goods card but sits at top 0, the last stored value is
     * reused; updateContentView resets it to 0 when entering no-map mode.
     */
    private int mOriginDy = 0;
    private LogisticDetailFloatingView mFloatingView;
    /**
     * Set just before a card refresh triggered by an EventBus event; the next no-map onScrolled
     * consumes and clears it, so the scroll caused by that refresh leaves the title alpha alone.
     */
    boolean mJsModelDataUpdate = false;
    /**
     * Obtained from the host activity in onViewCreated, fetched again in updateLogisticData if
     * still null, and handed to the adapter only when the adapter is first created.
     */
    private LogisticDetailJsManager mJsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates; all wiring waits for onViewCreated, when the view tree exists.
        return inflater.inflate(R.layout.logistic_detail_js_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is always a LogisticDetailActivity.
        mJsManager = ((LogisticDetailActivity) getActivity()).getJSManager();
        // The presenter must exist before initView, which asks it for the recommend business to
        // choose span count and item decoration.
        mPresent = new LogisticDetailPresenter(this);
        mEventBus = EventBus.getDefault();
        // The check keeps a single registration when the view is recreated while this fragment
        // instance lives; registration is what lets the onEvent methods receive card events.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        ((LogisticDetailActivity) getActivity()).setBackground(Color.parseColor("#FFFFFF"));//设置背景非透明
        // View fields are filled before the presenter processes the arguments, since presenter
        // results come back through this fragment's view methods.
        initView(view);
        mPresent.initFromBundle(getArguments());
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "new_logistics_templete_page");
        ((LogisticDetailActivity) getActivity()).showLoadingLogisticsView(false);
    }

    /**
     * Only forwards data when the presenter exists. Clearing isCheckedViewShow lets the layout
     * callback in initView run once more for the new data.
     */
    public void updateLogisticData(LogisticsPackageDO lpdo) {
        if (mPresent != null) {
            // Ad reporting is paused before new data is applied. The global layout callback in
            // initView sets it back to true on the next layout once the card type list exists.
            AdsReporter.getInstance().setResumed(false);
            isCheckedViewShow = false;
            mPresent.updateLogisticData(lpdo);
        }
        // Covers the case where no JS manager was available in onViewCreated; the cast again
        // assumes an attached LogisticDetailActivity host.
        if (mJsManager == null) {
            mJsManager = ((LogisticDetailActivity) getActivity()).getJSManager();
        }
    }

    private void initView(View view) {
        mToolbarAlphaBg = view.findViewById(R.id.logistic_detail_map_toolbar_bg);
        mLogisticRecycleView = view.findViewById(R.id.logistic_detail_recycleview);
        mLogisticMapViewStub = view.findViewById(R.id.logistic_detail_map_viewstub);
        mLogisticMapGoodsViewStub = view.findViewById(R.id.logistic_detail_goods_viewstub);
        mLogisticRedPacketViewStub = view.findViewById(R.id.logistic_detail_redpacket_viewstub);
        mLogisticMapMaskView = view.findViewById(R.id.logistic_detail_map_mask_view);
        mLogisticMapTipsViewStub = view.findViewById(R.id.logistic_detail_map_tips_viewstub);
        mWeatherViewStub = view.findViewById(R.id.logistic_detail_full_weather_viewstub);
        mOpenglWeatherViewStub = view.findViewById(R.id.logistic_detail_opengl_full_weather_viewstub);

        // Defaults to a single column when there is no recommend business; otherwise that business
        // supplies the span count given to the custom layout manager.
        int spanCount = 1;
        if (mPresent.getRecommendBusiness() != null) {
            spanCount = mPresent.getRecommendBusiness().getSpanCount();
        }
        mLogisticRecycleView.setLayoutManager(
                new LogisticDetailRecycleViewLayoutManager(spanCount, RecyclerView.VERTICAL)
                        .setRecyclerView(mLogisticRecycleView));
        if (mPresent.getRecommendBusiness() != null) {
            RecyclerView.ItemDecoration itemDecoration = mPresent.getRecommendBusiness().getItemDecoration(getActivity());
            if (itemDecoration != null) {
                mLogisticRecycleView.addItemDecoration(itemDecoration);
            }
        }

        ImmersionUtil.addStatusBarMargin(mLogisticMapGoodsViewStub);
        ImmersionUtil.addStatusBarMargin(mLogisticMapTipsViewStub);
        ImmersionUtil.addStatusBarMargin(mLogisticRedPacketViewStub);

        mLogisticRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener fires on every layout pass and is never removed. isCheckedViewShow
                // limits the body to one run per data update, and only once the card type list
                // exists.
                if (!isCheckedViewShow && mPresent.getCardTypeList() != null) {
                    hideNullCommonBusinessItem();
                    isCheckedViewShow = true;

                    AdsReporter.getInstance().setResumed(true);
                    AdsReporter.getInstance().reportAdShow(null);
                }
            }
        });

        // Other container types keep the default focus behavior of the list's children.
        if (EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.TAOBAO) {
            // 阻止子View获取焦点
            mLogisticRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public LogisticDetailRecycleView getParentRecyclerView() {
        return mLogisticRecycleView;
    }

    @Override
    public LogisticDetailRecycleAdapter getAdapter() {
        return mLogisticDetailRecycleAdapter;
    }


    // 更新地图缓存气泡
    @Override
    public void updateMapAdMarker() {
        if (mLogisticMapView != null) {
            mLogisticMapView.renderBubble();
        }
    }

    @Override
    public void updateAdsInfo(List<LdAdsInfoBean> ldAdsInfoBeanList, LogisticsPackageDO lpdo) {
        if (mLogisticRedPacketView != null) {
            mLogisticRedPacketView.setVisibility(View.GONE);
        }

        if (ldAdsInfoBeanList != null && ldAdsInfoBeanList.size() > 0 && ldAdsInfoBeanList.get(0) != null) {
            final LdAdsInfoBean ldAdsInfoBean = ldAdsInfoBeanList.get(0);
            if (mLogisticRedPacketView == null) {
                View view = mLogisticRedPacketViewStub.inflate();
                mLogisticRedPacketView = (LogisticDetailRedPacketView) view.findViewById(R.id.logistic_detail_redpacket_view);
            }
            if (ldAdsInfoBean != null
                    && ldAdsInfoBean.adItemDetail != null
                    && (TextUtils.equals(ldAdsInfoBean.adItemDetail.appearanceMode, "1") || TextUtils.equals(ldAdsInfoBean.adItemDetail.appearanceMode, "2"))) {
                mLogisticRedPacketView.setVisibility(View.GONE);
            } else {
                mLogisticRedPacketView.setVisibility(View.VISIBLE);
                mLogisticRedPacketView.bindAdsInfo(false, null, ldAdsInfoBean);
            }
        }
    }

    @Override
    public void setRecycleViewAdapter() {
        LottieServiceProxy.getInstance().resetLottieContextWhenRefresh();
        if (mPresent.getDisplayCardList() != null && mPresent.getCardTypeList() != null) {
            if (mLogisticDetailRecycleAdapter == null) {
                mLogisticDetailRecycleAdapter = new LogisticDetailRecycleAdapter(getActivity(),
                        mPresent.getDisplayCardList(), mPresent.getCardTypeList(), mLogisticRecycleView, mPresent.getRecommendBusiness());
                if (mJsManager != null) {
                    mLogisticDetailRecycleAdapter.setJSManager(mJsManager);
                }
                mLogisticRecycleView.setAdapter(mLogisticDetailRecycleAdapter);
            } else {
                mLogisticDetailRecycleAdapter.updateData(mPresent.getDisplayCardList(), mPresent.getCardTypeList());
            }
            AppMonitorTools.onDataRefresh();
        }
    }

    @Override
    public void updateContentView(LogisticsPackageDO lpdo, long parseTime) {
        if (getActivity() instanceof LogisticDetailActivity) {
            mActivity = ((LogisticDetailActivity) getActivity());
        }

        if (lpdo == null) {
            PageTimingReporter.getInstance().pageUIDrawFinishTime(true, mActivity.getPresenter().getLogMonitor("empty", "updateContentView"));
            return;
        }
        // Map mode shows the toolbar overlay with the translucent drawable and the map. It puts
        // the goods header on a transparent background and hides the action bar. The recycler view
        // uses NORMAL_STATUS as its margin and handles touch itself.
        if (LogisticsPackageUtil2.canShowMap(lpdo)) {
            //如果可以显示高德地图段码
            mToolbarAlphaBg.setVisibility(View.VISIBLE);
            mToolbarAlphaBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_toolbar_mask_alpha_bg));
            if (mLogisticMapView == null) {
                View view = mLogisticMapViewStub.inflate();
                mLogisticMapView = (LogisticDetailMapViewModule) view.findViewById(R.id.map_view);
            }
            mLogisticMapView.setVisibility(View.VISIBLE);

            // While the shared state reports loading, the map only preloads; binding data and the
            // tap listener wait for a later call made with loading false.
            if (LogisticDetailState.getInstance().loading) {
                mLogisticMapView.preloadView();
            } else {
                mLogisticMapView.swapData(lpdo, null);
                setLogisticMapListener();
            }

            if (mLogisticGoodsView == null) {
                View view = mLogisticMapGoodsViewStub.inflate();
                mLogisticGoodsView = (LogisticDetailGoodsAlphaView) view.findViewById(R.id.logistic_detail_map_good_view);
            }
            mLogisticGoodsView.setVisibility(View.VISIBLE);
            mLogisticGoodsView.bindData(lpdo, parseTime);
            mLogisticGoodsView.setBackground(getResources().getColor(android.R.color.transparent));

            if (getActivity() instanceof LogisticDetailActivity) {
                mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
                if (mActivityActionBar != null) {
                    mActivityActionBar.setVisibility(View.GONE);
                }
            }

            // 设置 recycleview topmargin
            mLogisticRecycleView.setDefaultMargin(LogisticDetailRecycleView.NORMAL_STATUS);
            mLogisticRecycleView.needHanleTouchEvent(true);
            setRecycleViewScrollListener();

            // The remote config defaults to "true". An empty value selects the plain weather view,
            // and any non-empty value selects the OpenGL one, so the default gives the OpenGL
            // view. Neither is touched unless the presenter says weather is available.
            String config = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_map_full_weather_opengl_config_521", "true");
            if (mPresent.isWeatherAvailable(lpdo)) {
                if (TextUtils.isEmpty(config)) {
                    if (mWeatherView == null) {
                        View view = mWeatherViewStub.inflate();
                        mWeatherView = (LogisticDetailWeatherView) view.findViewById(R.id.logistic_detail_full_weather_view);
                    }
                    mWeatherView.setData(lpdo);
                } else {
                    if (mOpenglWeatherView == null) {
                        View view = mOpenglWeatherViewStub.inflate();
                        mOpenglWeatherView = (LogisticDetailOpenGlWeatherView) view.findViewById(R.id.logistic_detail_opengl_full_weather_view);
                    }
                    mOpenglWeatherView.setData(lpdo);
                }
            }
        } else {
            // No-map mode starts the title fade from offset 0 and puts the goods header on a white
            // background.
            mToolbarAlphaBg.setVisibility(View.GONE);
            mOriginDy = 0;
            //不显示高德地图段码
            if (mLogisticGoodsView == null) {
                View view = mLogisticMapGoodsViewStub.inflate();
                mLogisticGoodsView = (LogisticDetailGoodsAlphaView) view.findViewById(R.id.logistic_detail_map_good_view);
            }
            mLogisticGoodsView.setVisibility(View.VISIBLE);
            mLogisticGoodsView.bindData(lpdo, parseTime);
            mLogisticGoodsView.setBackground(getResources().getColor(android.R.color.white));
            setRecycleViewScrollListener();

            if (getActivity() instanceof LogisticDetailActivity) {
                mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
                if (mActivityActionBar != null) {
                    mActivityActionBar.setVisibility(View.GONE);
                }
            }
            // For example, a status bar taller than 100 px gets a 90 dp default top margin, and
            // any shorter bar gets 80 dp.
            if (DisplayUtil.getStatusBarHeight(getContext()) > 100) // 判断有无刘海，
            {
                mLogisticRecycleView.setDefaultMargin(DensityUtil.dip2px(getContext(), 90));
            } else {
                mLogisticRecycleView.setDefaultMargin(DensityUtil.dip2px(getContext(), 80));
            }
            // The recycler view stops handling its own touch, and the no-map scroll listener
            // drives the title alpha instead.
            mLogisticRecycleView.needHanleTouchEvent(false);
            setRecycleViewScrollListenerNoMap();
            // These lines run after setRecycleViewScrollListener and override the defaults it sets
            // at its end: the mask becomes opaque, the toolbar white and the title transparent.
            mLogisticMapMaskView.setAlpha(1.0f);
            setToolbarBgAlpha(false);
            if (mLogisticGoodsView != null) {
                mLogisticGoodsView.setTitleLayoutAlpha(0.0f);
            }

            // Hides the map and tips left over from an earlier map-mode call.
            if (mLogisticMapView != null) {
                mLogisticMapView.setVisibility(View.GONE);
            }
            if (mLogisticMapTipsView != null) {
                mLogisticMapTipsView.setVisibility(View.GONE);
            }

            setRecycleViewInnerScrollListener();
        }

        // This listener and the two below look the presenter up at call time and forward to its
        // recommend business; they do nothing while the presenter or that business is null. All
        // three are installed again on every updateContentView call.
        mLogisticRecycleView.setLoadMoreListener(new LogisticDetailLoadMoreListener() {

            @Override
            public void loadMore() {
                LogisticDetailPresenter mPresent = getPresenter();
                if (mPresent != null && mPresent.getRecommendBusiness() != null) {
                    mPresent.getRecommendBusiness().loadMore();
                }
            }
        });

        mLogisticRecycleView.setLogisticDetailRecommendListener(new LogisticDetailRecommendListener() {
            @Override
            public void showRewardView(RecyclerView recyclerView) {
                LogisticDetailPresenter mPresent = getPresenter();
                if (mPresent != null && mPresent.getRecommendBusiness() != null) {
                    mPresent.getRecommendBusiness().showRewardView(recyclerView);
                }
            }
        });

        mLogisticRecycleView.setOnTouch(new LogisticDetailRecycleOnTouchEvent() {
            @Override
            public void onRecycleViewOnTouch() {
                LogisticDetailPresenter mPresent = getPresenter();
                if (mPresent != null && mPresent.getRecommendBusiness() != null) {
                    mPresent.getRecommendBusiness().onTouch();
                }
            }
        });

        //计算首屏时间
        if (!LogisticDetailState.getInstance().loading && !LogisticDetailState.getInstance().refreshing) {
            // Recorded only when neither loading nor refreshing, so intermediate preload or
            // refresh passes do not count as the first-screen time.
            PageTimingReporter.getInstance().pageUIDrawFinishTime(false, mActivity.getPresenter().getLogMonitor("normal", ""));
        }
    }

    private void setLogisticMapListener() {
        if (mLogisticMapView != null) {
            mLogisticMapView.setAmapSingleTapListener(new AmapSingleTapListener() {

                @Override
                public void onSingleTap(float x, float y) {
                    //地图点击暂不处理
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLogisticMapView != null) {
            mLogisticMapView.destroy();
        }
        if (mPresent != null) {
            mPresent.onDestroy();
        }

        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }

        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        mActivity = null;
    }

    /**
     * Kept so that each setup removes the previous no-map listener before adding a new one;
     * otherwise listeners would stack across data updates.
     */
    private RecyclerView.OnScrollListener mNoMapScrollListener;

    private void setRecycleViewScrollListenerNoMap() {
        if (mNoMapScrollListener != null) {
            mLogisticRecycleView.removeOnScrollListener(mNoMapScrollListener);
        }
        mNoMapScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle state. When scrolling stops, alpha is recomputed with dy 0,
                // which takes the fade-in formula inside the 70 to 150 window.
                if (newState == 0) {
                    setToolbarAlphaNoMap(recyclerView, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mJsModelDataUpdate) {// 卡片数据刷新引起的这次滑动不需要处理
                    mJsModelDataUpdate = false;
                } else {
                    setToolbarAlphaNoMap(recyclerView, dy);
                }
            }
        };
        mLogisticRecycleView.addOnScrollListener(mNoMapScrollListener);
    }

    /**
     * Turns the goods card offset into title alpha. If the first child is an attached goods card,
     * the offset is minus its top. Another first child at top 0 reuses the stored offset, and any
     * other first child returns without change. From 70 to 150 px alpha ramps linearly, with the
     * ramp direction chosen by the sign of dy. Above 160 the title is opaque and below 60
     * transparent, while 60 to 69 and 151 to 160 keep the current alpha. Example: top -110 gives y
     * 110, so dy 5 gives 0.4 and dy -5 gives 0.6.
     */
    final void setToolbarAlphaNoMap(RecyclerView recyclerView, int dy) {
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return;
        }

        int top = firstChild.getTop();

        if (checkIsGoodsCard(firstChild) && firstChild.isAttachedToWindow()) {
            mOriginDy = -top;
        } else if (top != 0) {
            return;
        }

        int y = mOriginDy;
        if (y <= 150 && y >= 70) {
            if (mLogisticGoodsView != null) {
                if (dy < 0) {
                    mLogisticGoodsView.setTitleLayoutAlpha(1 - (y - 70) / 100f);
                } else {
                    mLogisticGoodsView.setTitleLayoutAlpha((y - 70) / 100f);
                }

            }
        } else if (y > 160) {
            mLogisticGoodsView.setTitleLayoutAlpha(1.0f);
        } else if (y < 60) {
            mLogisticGoodsView.setTitleLayoutAlpha(0.0f);
        }
    }

    /**
     * A view counts as the goods card either by its template layout class or as a wrapper whose
     * component data tag equals the goods card module tag; a wrapper with no component data does
     * not count.
     */
    private boolean checkIsGoodsCard(View componentView) {
        if (componentView instanceof LogisticDetailGoodsTemplateLayout) {
            return true;
        } else if (componentView instanceof WrapperAbsLogisticItemGroupLayout) {
            WrapperAbsLogisticItemGroupLayout layout = (WrapperAbsLogisticItemGroupLayout) componentView;
            if (layout.getComponentData() != null && TextUtils.equals(LogisticDetailPageModuleEnum.GOODS_CARD_MODULE_TYPE.tag, layout.getComponentData().tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 暂无处理
     */
    private void setRecycleViewInnerScrollListener() {
    }

    /**
     * 没有地图状态时也需要的逻辑
     */
    private void setRecycleViewScrollListener() {
        int topMargin = DensityUtil.dip2px(getActivity(), 10);
        int fullStatus = LogisticDetailRecycleView.HIGH_STATUS;
        int shortestStatus = LogisticDetailRecycleView.TOPEST_STATUS;

        // dy is the list's scroll value from the custom view, and later checks can override
        // earlier ones. Between -200 and -105 the goods root shows and the toolbar turns white;
        // above -100 the goods root and title hide. The mask fades linearly from 10 to 220, so dy
        // 110 gives 1 - 110/220 = 0.5. Below 10 the mask is opaque, above 220 it is clear, and
        // exactly 10 leaves it unchanged. Example: dy 0 first picks the translucent toolbar and
        // then the white one because 0 < 50.
        mLogisticRecycleView.setLogisticDetailScrollListener(new LogisticDetailTotalScrollListener() {

            @Override
            public void scrolling(int dy) {
                if (dy >= -200 && dy <= -105) {
                    if (mLogisticGoodsView != null) {
                        mLogisticGoodsView.setTitleLayoutAlpha((-dy + 100) / 100);
                    }


                    setToolbarBgAlpha(false);
                    mLogisticGoodsView.setRootLayoutAlpha(1.0f);
                }
                else if (dy > -100) {
                    mLogisticGoodsView.setTitleLayoutAlpha(0.0f);

                    mLogisticGoodsView.setRootLayoutAlpha(0.0f);
                    setToolbarBgAlpha(true);
                }

                if (dy <= 220 && dy > 10) {
                    mLogisticMapMaskView.setAlpha(1 - (float) dy / 220);
                } else if (dy < 10) {
                    mLogisticMapMaskView.setAlpha(1);
                } else if (dy > 220) {
                    mLogisticMapMaskView.setAlpha(0);
                }

                if (dy > 250) {
                    setToolbarBgAlpha(true);
                } else if (dy < 50) {
                    setToolbarBgAlpha(false);
                }
            }

            @Override
            public void startScroll(int distance, int velocity) {

            }

            @Override
            public void finishScroll(int distance, int velocity) {

            }
        });

        // 在activity中的监听每次手滑动后通知rv
        if (getActivity() instanceof LogisticDetailActivity) {
            ((LogisticDetailActivity) getActivity()).registerOnTouchListener(
                    this, new LogisticDetailDisPatchTouchEventListener() {
                        @Override
                        public void dispatchTouchEvent(MotionEvent ev) {
                            // 快速滑动屏幕时，我们需要知道滑动的方向，以便于当前滑动方向做一些操作
                            if (mVelocityTracker == null) {
                                mVelocityTracker = VelocityTracker.obtain();
                            }
                            mVelocityTracker.addMovement(ev);

                            // 获取y轴的坐标
                            float moveY = ev.getY();
                            int action = ev.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    lastMoveY = moveY;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // 释放手指，获取手指的速度
                                    final VelocityTracker tracker = mVelocityTracker;
                                    // 1ms内手指划过的像素点
                                    tracker.computeCurrentVelocity(1);
                                    // 获取y轴的速度
                                    float yVelocity = tracker.getYVelocity();
                                    // The velocity in pixels per millisecond is bucketed by
                                    // LogisticDetailScrollVelocityEnum, and that bucket sets how
                                    // the custom list finishes the scroll.
                                    mLogisticRecycleView.startScroll(LogisticDetailScrollVelocityEnum.getVelocityEnum(yVelocity));
                                    break;
                                // Example: lastMoveY 300 and moveY 320 give -20, which is below 0,
                                // so the finger moved down the screen and scrolling down is set to
                                // true.
                                case MotionEvent.ACTION_MOVE:
                                    //判断是否向下滑动
                                    mLogisticRecycleView.setScrollingDown((lastMoveY - moveY) < 0);
                                    lastMoveY = moveY;
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

        }

        // Starting state for map mode: title transparent, translucent toolbar, map mask clear. The
        // no-map branch overrides these right after this call.
        if (mLogisticGoodsView != null) {
            mLogisticGoodsView.setTitleLayoutAlpha(0.0f);
        }

        setToolbarBgAlpha(true);
        mLogisticMapMaskView.setAlpha(0);
    }

    @Override
    public void refreshPage() {
        if (mPresent != null) {
            mPresent.refreshPage();
        }
    }

    /**
     * One-shot guard for the global layout callback: false after each updateLogisticData, and true
     * once the callback has run with a card type list present.
     */
    private boolean isCheckedViewShow;

    /**
     * EventBus finds this handler by its onEvent name. The shared package is changed in place and
     * stored back, and the card refresh is posted to the UI thread. The handler does nothing while
     * no package is held.
     */
    public void onEvent(NoticeCardEvent event) {
        final LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
        if (packageDO == null) {
            return;
        }
        packageDO.templateInfoData.noticeCardModel = event.noticeCardModel;
        LogisticDetailState.getInstance().setPackageDO(packageDO);

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the refresh so the scroll the refresh causes is skipped by the no-map
                // listener.
                mJsModelDataUpdate = true;
                updateRVItemPage(LogisticDetailRecycleAdapter.LogisticListItemType.NOTICE_CARD_TEMPLATE, packageDO);
            }
        });

    }

    /**
     * Same flow as the notice handler, but a null trace model is ignored before any state is
     * touched.
     */
    public void onEvent(TraceCardEvent event) {
        if (event.traceCardModel == null) {
            return;
        }
        final LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
        if (packageDO == null) {
            return;
        }
        packageDO.templateInfoData.traceCardModel = event.traceCardModel;
        LogisticDetailState.getInstance().setPackageDO(packageDO);

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mJsModelDataUpdate = true;
                updateRVItemPage(LogisticDetailRecycleAdapter.LogisticListItemType.FEEDS_COMPONENT, packageDO);
            }
        });
    }

    /**
     * 刷新RV的局部组件
     */
    private void updateRVItemPage(LogisticDetailRecycleAdapter.LogisticListItemType itemType, LogisticsPackageDO packageDO) {
        if (mPresent == null || itemType == null || mPresent.getCardTypeList() == null) {
            return;
        }
        //首先根据类型拿到要修改的位置
        int pos = -1;
        for (int i = 0; i < mPresent.getCardTypeList().size(); i++) {
            if (itemType == mPresent.getCardTypeList().get(i)) {
                pos = i;
                break;
            }
        }
        if (pos < 0) {
            return;
        }

        List<Map<String, Object>> displayCardList = mPresent.getDisplayCardList();
        if (displayCardList == null || displayCardList.size() < 1) {
            return;
        }

        List<Object> cardTypeList = mPresent.getCardTypeList();
        if (cardTypeList == null || cardTypeList.size() < 1) {
            return;
        }
        Map<String, Object> newModelMap = new HashMap<>();
        if (itemType == LogisticDetailRecycleAdapter.LogisticListItemType.FEEDS_COMPONENT) {
            newModelMap.put("logisticDetailAllData", packageDO);
        } else {
            newModelMap.put("notice_card_template", packageDO);
        }
        displayCardList.get(pos).clear();
        displayCardList.get(pos).putAll(newModelMap);

        mPresent.setAdapterItems(displayCardList, cardTypeList);
        mLogisticDetailRecycleAdapter.setData(displayCardList, cardTypeList);
        mLogisticDetailRecycleAdapter.notifyItemChanged(pos);

    }

    @Override
    public void deleteRVItemPage(LogisticDetailRecycleAdapter.LogisticListItemType itemType) {
        if (mPresent == null || itemType == null || mPresent.getCardTypeList() == null) {
            return;
        }

        int pos = mPresent.getCardTypeList().indexOf(itemType);
        if (pos < 0) {
            return;
        }

        List<Map<String, Object>> displayCardList = mPresent.getDisplayCardList();
        if (displayCardList == null || displayCardList.size() < 1) {
            return;
        }

        List<Object> cardTypeList = mPresent.getCardTypeList();
        if (cardTypeList == null || cardTypeList.size() < 1) {
            return;
        }

        cardTypeList.remove(itemType);
        displayCardList.remove(pos);

        mPresent.setAdapterItems(displayCardList, cardTypeList);
        mLogisticDetailRecycleAdapter.setData(displayCardList, cardTypeList);
        mLogisticDetailRecycleAdapter.notifyItemRemoved(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLogisticMapView != null) {
            mLogisticMapView.onDestroyView();
        }
        if (mFloatingView != null) {
            mFloatingView.dismiss();
        }
        LogisticsPackageUtil2.resetNoMapCache();


    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil2.i("logistic_detail_tag", "LDJSF onResume expose");

    }

    /**
     * 设置顶部标题背景
     */
    private void setToolbarBgAlpha(boolean isShowBg) {
        if (mToolbarAlphaBg != null) {
            if (isShowBg) {
                mToolbarAlphaBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_toolbar_mask_alpha_bg));
            } else {
                mToolbarAlphaBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_toolbar_mask_alpha_white_bg));
                mToolbarAlphaBg.setAlpha(1.0f);
            }
        }
    }

    public LogisticDetailPresenter getPresenter() {
        return mPresent;
    }

    @Override
    public LogisticDetailJsManager getJSManager() {
        return mJsManager;
    }

    // 暂无处理
    private void hideNullCommonBusinessItem() {

    }

    @Override
    public void setRecommendRecyclerTouchListener(LogisticDetailRecycleOnTouchListener listener) {
        mLogisticRecycleView.setRecyclerTouchListener(listener);
    }
}
