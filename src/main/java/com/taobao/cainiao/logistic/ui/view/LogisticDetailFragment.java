/*
 * Builds a logistics detail screen around one list, which can sit under a map with a goods card,
 * tips, weather and a red-packet overlay, or show alone under the activity action bar. mPresent is
 * built in the constructor with this fragment as its view. It supplies the list data, the item
 * tags and the recommend business object that the overridden view methods read. Overlay views come
 * from ViewStubs that are inflated only on first use and are then shown or hidden. In map mode,
 * touch events passed on by the activity feed a VelocityTracker, which drives the list's scroll
 * states and the opacity of the map mask.
 */
package com.taobao.cainiao.logistic.ui.view;

import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum;
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailLoadMoreListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecommendListener;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchEvent;
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.js.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailGoodsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailMapView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailOpenGlWeatherView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTipsView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalExceptionViewEntity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailFragmentPresenter;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.ImmersiveUtil;

import java.util.HashMap;
import java.util.List;

public class LogisticDetailFragment extends Fragment implements ILogisticDetailFragmentView {

    private LogisticDetailMapView mLogisticMapView;

    /**
     * Each stub field is inflated at most once. After that the matching view field is non-null and
     * is reused, because a ViewStub cannot be inflated a second time.
     */
    private ViewStub mLogisticMapViewStub;

    private ViewStub mLogisticMapGoodsViewStub;

    private ViewStub mLogisticRedPacketViewStub;

    private LogisticDetailGoodsView mLogisticGoodsView;

    private LogisticDetailRedPacketView mLogisticRedPacketView;

    /**
     * Its alpha is 1 when the list covers the map or no map is shown, 0 when the map is fully
     * visible, and a value in between while the list scrolls in map mode.
     */
    private View mLogisticMapMaskView;

    private LogisticDetailRecycleAdapter mLogisticDetailRecycleAdapter;

    private LogisticDetailRecycleView mLogisticRecycleView;

    private LogisticDetailFloatingView mFloatingView;

    private LogisticDetailFragmentPresenter mPresent;

    /**
     * Obtained on the first touch passed on in map mode and recycled in onDestroy.
     */
    private VelocityTracker mVelocityTracker;//滑动速度的类

    /**
     * Y of the previous down or move event, compared with the next move to tell the scroll
     * direction.
     */
    private float lastMoveY;

    private LogisticDetailTipsView mLogisticMapTipsView;

    private ViewStub mLogisticMapTipsViewStub;

    private ViewStub mWeatherViewStub;

    private LogisticDetailWeatherView mWeatherView;

    private LogisticDetailOpenGlWeatherView mOpenglWeatherView;

    private ViewStub mOpenglWeatherViewStub;

    private LogisticActionBar mActivityActionBar;

    /**
     * One-shot guard, so the empty-item check and the first ad show report run on only one layout
     * pass.
     */
    private boolean isCheckedViewShow;

    /**
     * The presenter exists from construction on, so lifecycle callbacks and getPresenter can use
     * it before any view is created.
     */
    public LogisticDetailFragment() {
        mPresent = new LogisticDetailFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not attached here because the fragment machinery adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.logistic_detail_fragment, container, false);
        return view;
    }

    /**
     * Only delegates to super; all setup happens in onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up before the presenter gets the arguments, so whatever it renders from
        // them finds the list and stubs already in place.
        initView(view);

        mPresent.setData(getArguments());

        ((LogisticDetailActivity) getActivity()).showLoadingLogisticsView(false);
    }

    /**
     * The report manager's page-loaded flag is cleared before the new package reaches the
     * presenter.
     */
    public void updateLogisticData(LogisticsPackageDO logisticsPackageDO) {
        if (mPresent != null) {
            LogisticDetailAdvertiseReportManager.getInstance().setPageLoaded(false);
            mPresent.updateLogisticData(logisticsPackageDO);
        }
    }

    private void initView(View view) {
        mLogisticRecycleView = (LogisticDetailRecycleView) view.findViewById(R.id.logistic_detail_recycleview);
        mLogisticMapViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_map_viewstub);
        mLogisticMapGoodsViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_goods_viewstub);
        mLogisticRedPacketViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_redpacket_viewstub);
        mLogisticMapMaskView = view.findViewById(R.id.logistic_detail_map_mask_view);
        mLogisticMapTipsViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_map_tips_viewstub);
        mWeatherViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_full_weather_viewstub);
        mOpenglWeatherViewStub = (ViewStub) view.findViewById(R.id.logistic_detail_opengl_full_weather_viewstub);

        // Defaults to a single column when there is no recommend business. Otherwise that business
        // sets the count, so a value of 2 would lay items out in two staggered columns.
        int spanCount = 1;
        if (mPresent.getRecommendBusiness() != null) {
            spanCount = mPresent.getRecommendBusiness().getSpanCount();
        }

        LogisticDetailRecycleViewLayoutManager layoutManager = new LogisticDetailRecycleViewLayoutManager(spanCount,
            StaggeredGridLayoutManager.VERTICAL);
        // The layout manager holds a reference to the list it lays out, set before it is attached.
        layoutManager.setRecyclerView(mLogisticRecycleView);
        mLogisticRecycleView.setLayoutManager(layoutManager);
        // An item decoration is added only when the recommend business provides one for this
        // activity.
        if (mPresent.getRecommendBusiness() != null) {
            RecyclerView.ItemDecoration itemDecoration = mPresent.getRecommendBusiness().getItemDecoration(getActivity());
            if (itemDecoration != null) {
                mLogisticRecycleView.addItemDecoration(itemDecoration);
            }
        }

        ImmersiveUtil.setTopBarImmersion(mLogisticMapGoodsViewStub);
        ImmersiveUtil.setTopBarImmersion(mLogisticMapTipsViewStub);
        ImmersiveUtil.setTopBarImmersion(mLogisticRedPacketViewStub);
        // onGlobalLayout fires on every layout pass. The flag and the tag check limit the work to
        // the first pass after the list tags exist. The listener is never removed.
        mLogisticRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isCheckedViewShow && mPresent.getListItemTag() != null) {

                    hideNullCommonBusinessItem();

                    isCheckedViewShow = true;

                    // The page is marked loaded before reportShow(null) is sent, so the report
                    // runs with the flag already true.
                    LogisticDetailAdvertiseReportManager.getInstance().setPageLoaded(true);
                    LogisticDetailAdvertiseReportManager.getInstance().reportShow(null);
                }
            }
        });
        // Inside the TAOBAO container, no child of the list can take focus.
        if (EnvironmentSupport.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.TAOBAO) {
            mLogisticRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Finds the position of the common-business item in the tag list. indexOf returns -1 when the
     * item is absent, which skips all work. findViewByPosition gives null for a position that is
     * not laid out, and null fails the instanceof test.
     */
    private void hideNullCommonBusinessItem() {
        int index = mPresent.getListItemTag().indexOf(LogisticDetailRecycleAdapter.LogisticListItemType.COMMON_BUSINESS_COMPONENT);
        if (index >= 0 && mLogisticRecycleView.getLayoutManager() != null) {
            View view = mLogisticRecycleView.getLayoutManager().findViewByPosition(index);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                boolean isContentView = false;
                // The item counts as empty only if every child has height 0. Children of heights 0
                // and 0 get the item hidden, while 0 and 48 keep it. A group with no children also
                // counts as empty.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    int height = viewGroup.getChildAt(i).getHeight();
                    if (height != 0) {
                        isContentView = true;
                        break;
                    }
                }
                if (!isContentView) {
                    // The background is cleared and the move animation set to 0 ms, so the items
                    // below jump up at once and do not slide into the gap.
                    view.setBackgroundDrawable(null);
                    mLogisticRecycleView.getItemAnimator().setMoveDuration(0);

                    if (mLogisticDetailRecycleAdapter != null) {
                        mLogisticDetailRecycleAdapter.hideItem(index);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the entity and its material content are non-null. Any exception in here
     * is logged and swallowed.
     */
    @Override
    public void initFloating(final LdAdsCommonEntity floatingDTO) {
        try {
            if (floatingDTO != null && floatingDTO.materialContentMapper != null) {
                // The floating view is created only once. Its display tracking, show report and
                // init run only while the activity exists and is not finishing.
                if (mFloatingView == null) {
                    mFloatingView = new LogisticDetailFloatingView(getActivity(), new RelativeLayout(getActivity()));
                    mFloatingView.setFloatingViewPicUrl(floatingDTO.materialContentMapper.hangPic);

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("actionId", floatingDTO.id);
                        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_Interstitialbig_display", paramsMap);

                        LogisticDetailAdvertiseReportManager.getInstance().reportShow(floatingDTO.utLdArgs);
                        mFloatingView.initFloatingView();
                    }

                }
                // The click handler is replaced on every call, so clicks use the link, id and
                // report arguments of the latest entity.
                mFloatingView.setFloatingViewEvent(new LogisticDetailFloatingView.FloatingViewEvent() {

                    @Override
                    public void clickEvent() {

                        // An empty link skips navigation, but the click is still tracked and
                        // reported.
                        if (!TextUtils.isEmpty(floatingDTO.materialContentMapper.hangLink)) {
                            RouterSupport.getInstance().navigation(getActivity(), floatingDTO.materialContentMapper.hangLink);
                        }

                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("actionId", floatingDTO.id);
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_Interstitialbig", paramsMap);

                        LogisticDetailAdvertiseReportManager.getInstance().report(getActivity(), floatingDTO.utLdArgs);
                    }
                });
            }
        } catch (Exception exception) {
            LogisticLog.i("logistic_detail_tag", "floating view error");
        }
    }

    @Override
    public LogisticDetailRecycleView getParentRecyclerView() {
        return mLogisticRecycleView;
    }

    /**
     * Null until setRecycleViewAdapter has run with both data and tags present.
     */
    @Override
    public LogisticDetailRecycleAdapter getAdapter() {
        return this.mLogisticDetailRecycleAdapter;
    }

    /**
     * Does nothing while the map has never been inflated.
     */
    @Override
    public void updateMapAdMarker() {
        if (mLogisticMapView != null) {
            mLogisticMapView.renderBubble();
        }
    }

    /**
     * The red packet is hidden first, so a null or empty list, or a null first element, leaves it
     * hidden. Only the first bean is shown.
     */
    @Override
    public void updateAdsInfo(List<LdAdsInfoBean> adsInfoBeanList, LogisticsPackageDO logisticsPackageDO) {

        if (mLogisticRedPacketView != null) {
            mLogisticRedPacketView.setVisibility(View.GONE);
        }

        if (adsInfoBeanList == null || adsInfoBeanList.size() <= 0 || adsInfoBeanList.get(0) == null) {
            return;
        }

        LdAdsInfoBean ldAdsInfoBean = adsInfoBeanList.get(0);

        if (mLogisticRedPacketView == null) {
            View redPacketView = mLogisticRedPacketViewStub.inflate();
            mLogisticRedPacketView = (LogisticDetailRedPacketView) redPacketView.findViewById(R.id.logistic_detail_redpacket_view);
        }
        mLogisticRedPacketView.setVisibility(View.VISIBLE);
        mLogisticRedPacketView.swapData(ldAdsInfoBean);
    }

    /**
     * Needs both list data and tags from the presenter. If either is null, the list is left as it
     * is.
     */
    @Override
    public void setRecycleViewAdapter() {
        LogisticLog.i("logistic_detail_tag", "LDFP setRecycleViewAdapter start");
        if (mPresent.getListItemData() != null && mPresent.getListItemTag() != null) {
            // The adapter is created and attached once. Later calls push new data into the same
            // adapter, so the list keeps its adapter instance.
            if (mLogisticDetailRecycleAdapter == null) {
                mLogisticDetailRecycleAdapter = new LogisticDetailRecycleAdapter(getActivity(), mPresent.getListItemData(), mPresent.getListItemTag(), mLogisticRecycleView, mPresent.getRecommendBusiness());
                mLogisticRecycleView.setAdapter(mLogisticDetailRecycleAdapter);
            } else {
                mLogisticDetailRecycleAdapter.updateData(mPresent.getListItemData(), mPresent.getListItemTag());
            }
        }
        LogisticLog.i("logistic_detail_tag", "LDFP setRecycleViewAdapter end");
    }

    /**
     * A null package returns early. Otherwise it picks map mode or list-only mode, and in both
     * modes it installs the load-more, reward and touch callbacks on the list.
     */
    @Override
    public void updateContentView(LogisticsPackageDO logisticsPackage, long time) {
        LogisticLog.i("logistic_detail_tag", "LDF updateContentView ");
        if (logisticsPackage == null) {
            return;
        }
        if (LogisticDetailDataUtil.isShowMap(logisticsPackage)) {
            LogisticLog.i("logistic_detail_tag", "LDF isShowMap ");

            // Inflates the map stub on first use. The view is then shown, given the package, and
            // given the single-tap listener.
            if (mLogisticMapView == null) {
                View mapView = mLogisticMapViewStub.inflate();
                mLogisticMapView = (LogisticDetailMapView) mapView.findViewById(R.id.map_view);
            }
            mLogisticMapView.setVisibility(View.VISIBLE);
            mLogisticMapView.swapData(logisticsPackage);
            setLogisticMapListener();

            if (mLogisticGoodsView == null) {
                View goodsView = mLogisticMapGoodsViewStub.inflate();
                mLogisticGoodsView = (LogisticDetailGoodsView) goodsView.findViewById(R.id.logistic_detail_map_good_view);
            }
            mLogisticGoodsView.setVisibility(View.VISIBLE);
            mLogisticGoodsView.swapData(logisticsPackage, time);
            // The goods card is reset to its initial status and then collapsed, so every render
            // starts with the card small.
            mLogisticGoodsView.initGoodsDetailStatus();
            mLogisticGoodsView.hideDetail();

            // In map mode the activity's action bar is hidden. List-only mode shows it again with
            // the package data.
            if (getActivity() instanceof LogisticDetailActivity) {
                mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
                if (mActivityActionBar != null) {
                    mActivityActionBar.setVisibility(View.GONE);
                }
            }

            // A signed package starts the list at the HIGH_STATUS margin. Any other status, or a
            // null status, uses NORMAL_STATUS.
            if (logisticsPackage.status != null &&UsrLogisticStatus.get(logisticsPackage.status.statusCode) == UsrLogisticStatus.SIGN) {
                mLogisticRecycleView.setDefaultMargin(mLogisticRecycleView.HIGH_STATUS);
            } else {
                mLogisticRecycleView.setDefaultMargin(mLogisticRecycleView.NORMAL_STATUS);
            }

            // In map mode the list handles its own touch events and gets the total-scroll listener
            // and activity touch hook.
            mLogisticRecycleView.needHanleTouchEvent(true);
            setRecycleViewScrollListener();

            LogisticDetalExceptionViewEntity exceptionTip = mPresent.getShowTips(logisticsPackage);

            // When the presenter shows no tips, an existing tips view is hidden. A tips view that
            // was never inflated stays uninflated.
            if (mPresent.isShowTipsView(exceptionTip)) {

                if (mLogisticMapTipsView == null) {
                    View mapTipsView = mLogisticMapTipsViewStub.inflate();
                    mLogisticMapTipsView = (LogisticDetailTipsView) mapTipsView.findViewById(R.id.logistic_detail_map_tips_view);
                }
                mLogisticMapTipsView.setData(exceptionTip);
            } else {
                if (mLogisticMapTipsView != null) {
                    mLogisticMapTipsView.setVisibility(View.GONE);
                }
            }

            // The default value is "true". Any non-empty value, the default included, selects the
            // OpenGL weather view. Only an empty config string selects the plain weather view.
            String mapOpenGlWeatherOffConfig = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_map_full_weather_opengl_config_521", "true");

            if (mPresent.isShowFullWeather(logisticsPackage)) {
                if (TextUtils.isEmpty(mapOpenGlWeatherOffConfig)) {

                    if (mWeatherView == null) {
                        View weatherView = mWeatherViewStub.inflate();
                        mWeatherView = (LogisticDetailWeatherView) weatherView.findViewById(R.id.logistic_detail_full_weather_view);
                    }
                    mWeatherView.setData(logisticsPackage);

                } else {

                    if (mOpenglWeatherView == null) {
                        View openglWeatherView = mOpenglWeatherViewStub.inflate();
                        mOpenglWeatherView = (LogisticDetailOpenGlWeatherView) openglWeatherView.findViewById(R.id.logistic_detail_opengl_full_weather_view);
                    }
                    mOpenglWeatherView.setData(logisticsPackage);
                }
            }
        } else {
            // List-only mode: the action bar is inflated and shown, the map, goods card and tips
            // are hidden, and the mask is made opaque.
            LogisticLog.i("logistic_detail_tag", "LDF not isShowMap ");

            if (getActivity() instanceof LogisticDetailActivity) {
                ((LogisticDetailActivity) getActivity()).inflateActionBar();
                mActivityActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
                if (mActivityActionBar != null) {
                    mActivityActionBar.setVisibility(View.VISIBLE);
                    mActivityActionBar.setData(logisticsPackage, time);
                    mActivityActionBar.hideTitle();
                }
            }
            if (mLogisticGoodsView != null) {
                mLogisticGoodsView.setVisibility(View.GONE);
            }
            // The list uses the no-map margin and does not handle touch events itself.
            mLogisticRecycleView.setDefaultMargin(mLogisticRecycleView.NO_MAP_NORMAL_STATUS);
            mLogisticRecycleView.needHanleTouchEvent(false);
            mLogisticMapMaskView.setAlpha(1);
            if (mLogisticMapView != null) {
                mLogisticMapView.setVisibility(View.GONE);
            }

            if (mLogisticMapTipsView != null) {
                mLogisticMapTipsView.setVisibility(View.GONE);
            }

            setRecycleViewInnerScrollListener();
        }

        // These three callbacks are reset on each render. Each one fetches the presenter when it
        // is called and does nothing if there is no recommend business.
        mLogisticRecycleView.setLoadMoreListener(new LogisticDetailLoadMoreListener() {
            @Override
            public void loadMore() {
                LogisticDetailFragmentPresenter logisticDetailFragmentPresenter = getPresenter();
                if (logisticDetailFragmentPresenter != null && logisticDetailFragmentPresenter.getRecommendBusiness() != null) {
                    logisticDetailFragmentPresenter.getRecommendBusiness().loadMore();
                }
            }
        });

        mLogisticRecycleView.setLogisticDetailRecommendListener(new LogisticDetailRecommendListener() {
            @Override
            public void showRewardView(RecyclerView recyclerView) {
                LogisticDetailFragmentPresenter logisticDetailFragmentPresenter = getPresenter();
                if (logisticDetailFragmentPresenter != null && logisticDetailFragmentPresenter.getRecommendBusiness() != null) {
                    logisticDetailFragmentPresenter.getRecommendBusiness().showRewardView(recyclerView);
                }
            }
        });

        mLogisticRecycleView.setOnTouch(new LogisticDetailRecycleOnTouchEvent() {
            @Override
            public void onRecycleViewOnTouch() {
                LogisticDetailFragmentPresenter logisticDetailFragmentPresenter = getPresenter();
                if (logisticDetailFragmentPresenter != null && logisticDetailFragmentPresenter.getRecommendBusiness() != null) {
                    logisticDetailFragmentPresenter.getRecommendBusiness().onTouch();
                }
            }
        });
        LogisticLog.i("logistic_detail_tag", "LDF updateContentView end");
    }

    /**
     * Releases the map, the presenter and the velocity tracker. Nulling the tracker means a later
     * touch would obtain a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLogisticMapView != null) {
            mLogisticMapView.destroy();
        }
        if (mPresent != null) {
            mPresent.onDestroy();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * A tap on the map collapses the goods card only when it is in its BIG state.
     */
    private void setLogisticMapListener() {
        if (mLogisticMapView != null) {
            mLogisticMapView.setAmapSingleTapListener(new AmapSingleTapListener() {
                @Override
                public void onSingleTap(float x, float y) {
                    if (mLogisticGoodsView != null && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
                        mLogisticGoodsView.hideDetail();
                    }

                }

            });
        }
    }

    /**
     * endMarginOffset is 10 dp in pixels, and totalOffset is the span over which the mask fades.
     * Suppose HIGH_STATUS is 1000, TOPEST_STATUS is 0 and density is 3. Then endMarginOffset is 30
     * and totalOffset is 970.
     */
    private void setRecycleViewScrollListener() {
        final int endMarginOffset = DensityUtil.dip2px(getActivity(), 10);
        final int totalOffset = mLogisticRecycleView.HIGH_STATUS - endMarginOffset - mLogisticRecycleView.TOPEST_STATUS;
        mLogisticRecycleView.setLogisticDetailScrollListener(new LogisticDetailTotalScrollListener() {

            @Override
            public void finishScroll(int offset) {
                // At the topmost offset the list covers the map, so the mask is opaque. Any other
                // resting offset moves the map rect to that offset and clears the mask.
                if (offset == mLogisticRecycleView.TOPEST_STATUS) {
                    mLogisticMapMaskView.setAlpha(1);
                } else {
                    mLogisticMapView.setCurrentMapRect(offset, true);
                    mLogisticMapMaskView.setAlpha(0);
                }
            }

            @Override
            public void scrolling(int offset) {
                // Outside the range the alpha is left unchanged. With the numbers above, an offset
                // of 1000 gives alpha 0, 515 gives 485/970 = 0.5, and 30 gives 1.
                if (offset <= mLogisticRecycleView.HIGH_STATUS && offset >= mLogisticRecycleView.TOPEST_STATUS + endMarginOffset) {
                    mLogisticMapMaskView.setAlpha(((float)(mLogisticRecycleView.HIGH_STATUS - offset)) / totalOffset);
                }

                // Any scrolling collapses an expanded goods card.
                if (mLogisticGoodsView != null && mLogisticGoodsView.getCurrentCardStatus() == LogisticDetailGoodsView.CARD_STATUS.BIG) {
                    mLogisticGoodsView.hideDetail();
                }
            }
        });

        // The hook is registered only when the host is a LogisticDetailActivity.
        if (getActivity() instanceof LogisticDetailActivity) {
            ((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new LogisticDetailDisPatchTouchEventListener() {
                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();//创建了一个实例
                    }
                    mVelocityTracker.addMovement(event);
                    float moveY = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            lastMoveY = moveY;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Screen y grows downward, so a negative difference means the finger
                            // moved down. For example, last 400 and now 420 gives -20, so
                            // scrolling down is set to true.
                            if (lastMoveY - moveY < 0) {
                                mLogisticRecycleView.setScrollingDown(true);
                            } else {
                                mLogisticRecycleView.setScrollingDown(false);
                            }
                            lastMoveY = moveY;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // The velocity is in pixels per millisecond. Its sign and size are
                            // mapped to a velocity enum, which tells the list how to settle.
                            mVelocityTracker.computeCurrentVelocity(1);// 滑动速度, 时间单位 1毫秒 上限 Float.MAX_VALUE
                            float velocityY = mVelocityTracker.getYVelocity();
                            mLogisticRecycleView.startScroll(LogisticDetailScrollVelocityEnum.getVelocityEnum(velocityY));
                            if (mLogisticGoodsView != null) {
                                mLogisticGoodsView.hideKeyBoard(event);
                            }
                            break;
                        }
                        default:break;
                    }
                }
            });
        }

        // The map starts unmasked once map-mode scrolling is set up.
        mLogisticMapMaskView.setAlpha(0);
    }

    /**
     * Registers a keyboard-hiding touch hook only when the presenter has a guoguo business
     * service. The hook reacts only to ACTION_UP.
     */
    private void setRecycleViewInnerScrollListener() {
        if (mPresent.getGuoguoBusinessService() != null) {
            ((LogisticDetailActivity) getActivity()).registerOnTouchListener(this, new LogisticDetailDisPatchTouchEventListener() {
                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mLogisticDetailRecycleAdapter != null) {
                            mLogisticDetailRecycleAdapter.hideKeyboard(event);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void refreshPage() {
        //刷新RecycleView
        if (mPresent != null) {
            mPresent.refreshPage();
            // A pending item type set through ContainerServiceManager names the row to redraw. It
            // is cleared after notifying, so a later refresh does not redraw it again.
            LogisticDetailRecycleAdapter.LogisticListItemType itemType =  ContainerServiceManager.getInstance().getNeedRefreshItemType();
            if(itemType != null && mPresent.getListItemTag() != null){
                int position = mPresent.getListItemTag().indexOf(itemType);
                mLogisticDetailRecycleAdapter.notifyItemChanged(position);
                ContainerServiceManager.getInstance().setNeedRefreshItemType(null);
            }
        }

    }

    /**
     * Tears down the map view and the floating view, and resets LogisticDetailDataUtil's degree
     * status along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLogisticMapView != null) {
            mLogisticMapView.onDestroyView();
        }
        if (mFloatingView != null) {
            mFloatingView.destroyFloatingView();
        }

        LogisticDetailDataUtil.resetDegreeStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogisticLog.i("logistic_detail_tag", "LDF onResume expose");
    }

    public LogisticDetailFragmentPresenter getPresenter() {
        return mPresent;
    }

    /**
     * This fragment supplies no JS manager, so callers always get null.
     */
    @Override
    public LogisticDetailJsManager getJSManager() {
        return null;
    }

    /**
     * Needs initView to have run, since the listener is passed straight to the list.
     */
    @Override
    public void setRecommendRecyclerTouchListener(LogisticDetailRecycleOnTouchListener listener) {
        mLogisticRecycleView.setRecyclerTouchListener(listener);
    }
}
