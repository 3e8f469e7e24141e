/*
 * Builds an elder-mode home page on top of CubeXFragment. A view model loads action-bar data and a
 * JSON package list, which the CubeX engine renders into the recycler view; once list data
 * arrives, a recommendation view is fetched and appended as the list footer. A floating action bar
 * sits over the list. Its measured height, read after layout, sets the list's top padding and the
 * pull-to-refresh offset. As the footer scrolls up under the bar, the bar slides up and a mask
 * fades in over it. EventBus events update the message red-dot state and reload recommendations.
 */
package com.milavan.wireless.elder.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.MsgRedDotChangeEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.elder.mvvm.viewmodel.ElderHomeViewModel;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Supplies its layout, recycler id and loading id to the base fragment through the overrides at
 * the end, and passes rendered data through unchanged.
 */
public class ElderHomePageFragment extends CubeXFragment {

    /**
     * Written into the arguments as sceneName and also set as the view model's scene name in
     * initData.
     */
    private static final String SCENE = "chimera_229442";
    /**
     * Used both as the dx_biztype argument and as the page id for every recommendation fetch.
     */
    private static final String RECOMMEND_PAGE_ID = "homepage";

    /**
     * Measured in dp; initData converts it to pixels as pullCornerHeight, the pull distance over
     * which the floating bar fades out.
     */
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;
    public static final String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * Tolerance for treating the computed pull mask alpha as zero.
     */
    public static final float EPSILON = 0.0001f;

    private final String TAG = ElderHomePageFragment.class.getSimpleName();

    private boolean isSetTopViewPadding;
    private int pullCornerHeight;
    /**
     * Read from the arguments in initData; it stays 0 when no arguments were set.
     */
    private int mStatusBarHeight;
    /**
     * Stays 0 until the floating bar has been laid out with a non-zero height; 0 makes onResume
     * and onHiddenChanged measure again.
     */
    private int mActionBarHeight;

    private ViewVelocityTracker viewVelocityTracker;
    private CubeXPtrFrameLayout mPtrFrameLayout;
    private CNRecommendView mCNRecommendView;
    private ElderHomeViewModel mElderHomeViewModel;

    private HomeActionBar mHomeActionBarFloat;
    private View mHomeActionBarFloatMaskView;
    private View actionbarAnchorLayout;

    private HomeMessageBoxStatusEntity mMessageBoxStatusEntity;

    public static boolean canRefreshOnResume = false;

    private View rootView;

    /**
     * Packs both layout values, the scene name and the recommend page id into the arguments
     * bundle, so use this factory rather than the bare constructor.
     */
    public static ElderHomePageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        ElderHomePageFragment mainPageFragment = new ElderHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEED_FILL_ACTIONBAR, isNeedFillActionBar);
        bundle.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        bundle.putString("sceneName", SCENE);
        bundle.putString("dx_biztype", RECOMMEND_PAGE_ID);
        mainPageFragment.setArguments(bundle);
        return mainPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus refuses a second registration of the same subscriber, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created before any views exist, so the touch listener and the idle-scroll handler can
        // both use it.
        viewVelocityTracker = new ViewVelocityTracker(getActivity());
        // initData creates the view model before cubeXRenderCallBack installs engine callbacks
        // that read it; those callbacks still check it for null.
        initData();
        cubeXRenderCallBack();
        setGlobalProperty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews looks up children of rootView, so it must run after this assignment.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A measurement that ran before the bar was laid out leaves the height at 0, so it is
        // retried each time the page resumes.
        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the layout lets the delayed refreshComplete runnable from onRefreshBegin see
        // null and do nothing after destruction.
        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
        if (viewVelocityTracker != null) {
            viewVelocityTracker.recycle();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        mSceneName = SCENE;
        // ViewModelProviders scopes the view model to this fragment, so it outlives configuration
        // changes.
        mElderHomeViewModel = ViewModelProviders.of(this).get(ElderHomeViewModel.class);
        mElderHomeViewModel.setSceneName(mSceneName);
        mElderHomeViewModel.initialize(getContext());

        // Loading starts before the observers are registered; LiveData still hands its latest
        // value to an observer once the lifecycle becomes active.
        mElderHomeViewModel.queryHomeActionBarData();
        mElderHomeViewModel.refreshPackageList();
        registerObserve();

        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt(STATUS_BAR_HEIGHT);
        }
        // For example, 12 dp at a density of 3 gives 36 px.
        pullCornerHeight = DensityUtil.dip2px(getContext(), TOP_REFRESH_CORNER_HEIGHT);
        setLoadingText("努力加载中...");
    }

    private void setGlobalProperty() {
        // Tags all later statistics with the current edition version and whether elder mode is on.
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        HashMap<String, String> map = new HashMap<>();
        map.put("g_user_version", currentEditionVersion);
        map.put("g_user_elder", String.valueOf(ElderOpenUtil.getInstance().isElderMode()));
        MilavanStatistics.setGlobalProperties(map);
        MilavanLog.i(TAG, "Current ElderMode is " + ElderOpenUtil.getInstance().isElderMode());
    }

    /**
     * Order matters: initActionBar must run before requestActionBarHeightChanged, which returns
     * early without the bar, and initPtr must run before it too, because the posted measurement
     * uses mPtrFrameLayout.
     */
    private void initViews() {
        initActionBar();
        initPtr();
        requestActionBarHeightChanged();
        addRvScrollListener();
        initRecommendView();
    }

    private void cubeXRenderCallBack() {
        mCubeXEngine.setOnProtocolCallBack(new OnProtocolCallBack() {
            @Override
            public void onProtocolData(CubeXProtocolBean bean) {
                if (mElderHomeViewModel != null) {
                    // Forwards the inherited isUseOrder flag to the view model each time the
                    // engine delivers protocol data.
                    mElderHomeViewModel.setLoadingMore(isUseOrder);
                }
            }
        });
        mCubeXEngine.setOnRenderDataCallBack(new OnRenderDataCallBack() {
            @Override
            public void onRenderData(JSONArray dxStrings, boolean isAppendMode) {
                if (mElderHomeViewModel != null) {
                    // Hands each rendered batch and its append flag to the view model.
                    mElderHomeViewModel.setPackageListData(dxStrings, isAppendMode);
                }
            }
        });
    }

    private void registerObserve() {
        mElderHomeViewModel.getActionBarLiveData().observe(this, new Observer<HomeActionBarModel>() {
            @Override
            public void onChanged(@Nullable HomeActionBarModel actionBarModel) {
                actionBarDataChanged(actionBarModel);
            }
        });

        mElderHomeViewModel.getPackageListLiveData().observe(this, new Observer<JSONArray>() {
            @Override
            public void onChanged(@Nullable JSONArray jsonArray) {
                // Each non-null list is pushed into the engine; attachRecommendViewToListFooter
                // then does real work only on its first successful call, because it checks
                // isAttached.
                if (jsonArray != null && getCubeXEngine() != null) {
                    getCubeXEngine().setData(jsonArray);
                    attachRecommendViewToListFooter();
                }

            }
        });

        mElderHomeViewModel.getMessageBoxLiveData().observe(this, new Observer<HomeMessageBoxStatusEntity>() {
            @Override
            public void onChanged(@Nullable HomeMessageBoxStatusEntity statusEntity) {
                // Caches the latest state for getMessageBoxStatusEntity; red-dot events also
                // modify this same object.
                mMessageBoxStatusEntity = statusEntity;
            }
        });
    }

    private void initPtr() {
        mPtrFrameLayout = (CubeXPtrFrameLayout) rootView.findViewById(R.id.cubex_ptr_elder);
        mPtrFrameLayout.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
            @Override
            public String loadHeadAnimation(String filePath) {
                // The pull header's animation JSON is read from a zipped file through
                // DeflaterUtils.
                return DeflaterUtils.readZipJsonFile(filePath, MilavanApplication.getInstance());
            }
        });
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, meaning it
                // is at its top.
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reloads repeat the initial loads from initData and also refresh the
                // recommendations.
                Coordinator.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        resetFlag();
                        getData();
                        mElderHomeViewModel.queryHomeActionBarData();
                        mElderHomeViewModel.refreshPackageList();
                        refreshRecommendData();
                    }
                });
                // The header closes after a fixed 2000 ms whether or not the reloads have
                // finished; the null check covers a fragment destroyed in the meantime.
                Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });
        mPtrFrameLayout.setUiPositionChangeListener(new PtrClassicDefaultHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int firstVisibleHeadHeight, float resistance) {
                float maskAlpha;
                // Alpha falls linearly from 1 with no pull to 0 at pullCornerHeight; with
                // pullCornerHeight 36 and a visible head height of 9, alpha is 1 - 9/36 = 0.75.
                if (firstVisibleHeadHeight >= pullCornerHeight) {
                    maskAlpha = 0.0F;
                } else {
                    maskAlpha = 1.0f - (float) (firstVisibleHeadHeight * 1.0 / pullCornerHeight);
                }
                // Comparing against EPSILON instead of exact zero absorbs float rounding; at zero
                // alpha the bar is hidden rather than drawn transparent.
                if (Math.abs(maskAlpha) < EPSILON) {
                    mHomeActionBarFloat.setVisibility(View.INVISIBLE);
                } else {
                    mHomeActionBarFloat.setVisibility(View.VISIBLE);
                    mHomeActionBarFloat.setPullRefreshAlpha(maskAlpha);
                }
            }
        });
    }

    private void initRecommendView() {
        // The recommendation view is parented to the list, so without a list none of this setup
        // runs.
        if (mRecyclerView == null) {
            return;
        }
        mCNRecommendView = new CNRecommendView(getContext(), getResources().getColor(R.color.recommend_background_color));
        mCNRecommendView.setParent(mRecyclerView);
        mCNRecommendView.setPageSource(CNRecommendView.PageSource.Home);
        // Tab id, key and title are passed to genTab exactly as given.
        mCNRecommendView.addTab(CNRecommendTab.genTab("600", "431046_1007", "裹然喜欢"));

        mCNRecommendView.setRecommendItemTrackListener(new CNRecommendView.RecommendItemTrackListener() {
            @Override
            public void onTabShow(int tabIndex) {
                MilavanStatistics.ctrlShow("Page_CNHome", "recommend_tab_display_" + (tabIndex + 1));
            }

            @Override
            public void onTrackItemShow(int tabIndex, HashMap<String, String> properties) {
                // Items flagged isNewTrack report under the name they carry in customer_ut_name;
                // other items get a name built from the 1-based tab index, so tab 0 reports
                // recommend_item_real_display_1.
                if (properties != null && "true".equals(properties.get("isNewTrack"))) {
                    MilavanStatistics.ctrlExpose("Page_CNHome", properties.get("customer_ut_name"), properties);
                } else {
                    MilavanStatistics.ctrlExpose("Page_CNHome", "recommend_item_real_display_" + (tabIndex + 1), properties);
                }
            }

            @Override
            public void onTrackItemClick(int tabIndex, HashMap<String, String> properties) {
                // Uses the same naming rule as the exposure callback above, applied to click
                // events.
                if (properties != null && "true".equals(properties.get("isNewTrack"))) {
                    MilavanStatistics.ctrlClick("Page_CNHome", properties.get("customer_ut_name"), properties);
                } else {
                    MilavanStatistics.ctrlClick("Page_CNHome", "recommend_item_click_" + (tabIndex + 1), properties);
                }
            }
        });

        mCNRecommendView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCNRecommendView != null) {
                    mCNRecommendView.setTipViewVisibleByScrollVertically(recyclerView);
                }
            }
        });

        // The list height is only known after layout. For example, a 2000 px list with no bottom
        // padding and a 60 px status bar gives the recommendation view a height of 1940 px. The
        // listener removes itself after the first positive height, so it sizes the view only once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = getListContentHeight();
                if (h > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h - mStatusBarHeight);
                    mCNRecommendView.setLayoutParams(params);
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (viewVelocityTracker != null) {
                    viewVelocityTracker.trackEvent(motionEvent);
                }
                // Returning false leaves the touch to the list; the tracker only records velocity.
                return false;
            }
        });
    }

    private void addRvScrollListener() {
        if (mRecyclerView == null) return;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list stops because it cannot scroll any further down, half of the
                // tracked vertical velocity is passed on as a fling to the recommendation view's
                // own list, so the motion carries into it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (viewVelocityTracker != null) {
                        boolean alreadyAtBottom = !mRecyclerView.canScrollVertically(1);
                        if (alreadyAtBottom) {
                            mCNRecommendView.flingRecyclerView((int) (viewVelocityTracker.consumeYVelocity() / 2.0F));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCNRecommendView != null) {
                    mCNRecommendView.onParentScroll();
                }

                // The action bar reacts to where the engine's footer view currently sits in the
                // list.
                if (mCubeXEngine != null && mCubeXEngine.getFooterView() != null) {
                    int offsetTop = mCubeXEngine.getFooterView().getTop();
                    // A footer that is not attached to a window has a meaningless top, so it
                    // counts as 0, and 0 leaves the bar state unchanged.
                    if (!mCubeXEngine.getFooterView().isAttachedToWindow()) {
                        offsetTop = 0;
                    }
                    if (offsetTop == 0) {
                        return;
                    }
                    // Once the footer top reaches the bar's bottom, realOffsetTop is how far it
                    // has moved under the bar, clamped to 0..mActionBarHeight. With a 200 px bar
                    // and a 60 px status bar, a footer top of 130 gives 70.
                    if (offsetTop <= mActionBarHeight) {
                        int totalScrollHeight = mActionBarHeight;
                        int realOffsetTop = Math.min(mActionBarHeight - offsetTop, totalScrollHeight);
                        realOffsetTop = Math.max(realOffsetTop, 0);

                        // The exposure is logged only when the offset lands exactly on half the
                        // slide distance, (200 - 60) / 2 = 70 in the example, so a scroll step
                        // that skips that pixel logs nothing.
                        if (mActionBarHeight != 0 && (mActionBarHeight - mStatusBarHeight) / 2 == realOffsetTop) {
                            MilavanStatistics.ctrlShow("Page_SCM_CNElder_home", "screen_button_display");
                        }

                        // At 140 px or more in the example, the anchor is pinned at -140 with an
                        // opaque mask, which keeps the status-bar strip visible. Below that, the
                        // anchor follows the offset and the mask alpha is the offset divided by
                        // 140, so 70 gives 0.5.
                        if (realOffsetTop >= mActionBarHeight - mStatusBarHeight) {
                            mHomeActionBarFloatMaskView.setAlpha(1.0f);
                            actionbarAnchorLayout.setTranslationY(mStatusBarHeight - mActionBarHeight);
                        } else {
                            actionbarAnchorLayout.setTranslationY(-realOffsetTop);
                            mHomeActionBarFloatMaskView.setAlpha(((float) (realOffsetTop)) / (mActionBarHeight - mStatusBarHeight));
                        }
                        // The pull header is hidden while the bar is shifted and shown again once
                        // the footer is below the bar.
                        setVisibleWhenAnchorShow(false);
                        mCNRecommendView.setTitleBarShadowViewVisible(true);
                    } else {
                        // Resets the anchor and the mask, so scrolling back undoes any earlier
                        // shift.
                        actionbarAnchorLayout.setTranslationY(0);
                        mHomeActionBarFloatMaskView.setAlpha(0.0f);
                        setVisibleWhenAnchorShow(true);
                        mCNRecommendView.setTitleBarShadowViewVisible(false);
                    }
                }
            }
        });
    }

    /**
     * 根据actionbar锚点的滚动状态显示或隐藏下拉刷新的HeaderView
     */
    private void setVisibleWhenAnchorShow(boolean shouldVisible) {
        if (mPtrFrameLayout != null) {
            View headView = mPtrFrameLayout.getHeaderView();
            if (headView != null) {
                headView.setVisibility(shouldVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private int getListContentHeight() {
        if (mRecyclerView != null) {
            // Content height leaves out the bottom padding; 0 without a list makes the sizing
            // listener wait.
            return mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();
        }
        return 0;
    }

    public void  refreshRecommendData() {
        // Refreshes only after attachment; until then, attachRecommendViewToListFooter performs
        // the first fetch itself.
        if (mCNRecommendView != null && mCNRecommendView.isAttached()) {
            mCNRecommendView.fetchData(RECOMMEND_PAGE_ID, null, true);
        }
    }

    private void attachRecommendViewToListFooter() {
        if (mCNRecommendView != null && mCubeXEngine != null && !mCNRecommendView.isAttached()) {
            // The view is flagged as attached before the fetch, so later list updates cannot start
            // a second fetch. It is added as the footer only when the fetched tabs arrive.
            mCNRecommendView.setAttached(true);
            mCNRecommendView.fetchData(RECOMMEND_PAGE_ID, new CNRecommendView.OnFetchTabListener() {
                @Override
                public void onTabFetched(List<CNRecommendTab> tabs) {
                    mCubeXEngine.addFooterView(mCNRecommendView);
                }
            }, true);
        }
    }

    /**
     * 初始化 actionbar
     */
    private void initActionBar() {
        mHomeActionBarFloat = (HomeActionBar) rootView.findViewById(R.id.elder_home_action_bar_float);
        // Top padding of the status bar height keeps the bar's content below the status bar;
        // initData has already read that height in onCreate.
        mHomeActionBarFloat.setPadding(0, mStatusBarHeight, 0, 0);
        mHomeActionBarFloatMaskView = rootView.findViewById(R.id.elder_home_action_bar_float_maskview);
        actionbarAnchorLayout = rootView.findViewById(R.id.elder_home_action_bar_anchor_layout);
    }

    /**
     * 在actionbar布局完成后读取其高度，高度变化时更新列表顶部间距和下拉刷新区域
     */
    private void requestActionBarHeightChanged() {
        if (mHomeActionBarFloat == null) {
            return;
        }
        // Posting defers the read until after the bar's layout pass, when getHeight is meaningful.
        mHomeActionBarFloat.post(new Runnable() {
            @Override
            public void run() {
                // Returns when the activity is gone or finishing, so no views are touched after
                // that.
                if (isFragmentDetached()) {
                    return;
                }
                int tempActionBarHeight = mHomeActionBarFloat.getHeight();
                // A zero height means the bar is not laid out yet; mActionBarHeight stays 0, which
                // lets onResume and onHiddenChanged try again.
                if (tempActionBarHeight == 0) {
                    return;
                } else {
                    // An unchanged height skips the padding update and the relayout request.
                    if (mActionBarHeight == tempActionBarHeight) {
                        return;
                    } else {
                        mActionBarHeight = tempActionBarHeight;
                        // The list is padded by the full bar height, while the pull layout gets
                        // the height without the status bar: 200 - 60 = 140 in the earlier
                        // example.
                        mCubeXEngine.setTopViewPadding(mActionBarHeight);
                        mPtrFrameLayout.setActionBarHeight(mActionBarHeight - mStatusBarHeight);
                        mPtrFrameLayout.requestLayout();
                    }
                }
            }
        });
    }

    public boolean isHomeActionBarFloatMaskViewVisible() {
        if (mHomeActionBarFloatMaskView != null) {
            // True only when the scroll listener has set the mask to exactly 1, which happens only
            // once the bar has fully slid up.
            if (mHomeActionBarFloatMaskView.getAlpha() == 1F) {
                return true;
            }
        }
        return false;
    }

    private void actionBarDataChanged(@Nullable HomeActionBarModel actionBarModel) {
        if (mHomeActionBarFloat != null && actionBarModel != null) {
            mHomeActionBarFloat.setActionBarModel(actionBarModel);
            // The click listener is replaced on every model update; each click is forwarded to the
            // view model.
            mHomeActionBarFloat.setActionBarClickListener(new HomeActionBar.DefaultActionBarClickListener(){

                @Override
                public void onMessageClick(@Nullable ClickActionBean clickActionBean) {
                    super.onMessageClick(clickActionBean);
                }

                @Override
                public void handleClick(ClickActionBean clickActionBean) {
                    if (mElderHomeViewModel != null) {
                        mElderHomeViewModel.actionBarActionClick(clickActionBean);
                    }
                }
            });
            // New bar content can change the bar's height, so the height is measured again.
            requestActionBarHeightChanged();
        }
    }

    /**
     * May return null until the view model or a red-dot event supplies a state.
     */
    public HomeMessageBoxStatusEntity getMessageBoxStatusEntity() {
        return mMessageBoxStatusEntity;
    }

    /**
     * EventBus delivers this on the main thread; it creates the state if none exists yet and sets
     * showType to the name of redDot or empty to match the redDot flag.
     */
    public void onEventMainThread(MsgRedDotChangeEvent event) {
        if (event != null) {
            if (mMessageBoxStatusEntity == null) {
                mMessageBoxStatusEntity = new HomeMessageBoxStatusEntity();
            }
            mMessageBoxStatusEntity.showType = event.isShowRed() ? HomeMessageBoxStatusEntity.SHOWTYPE.redDot.name() : HomeMessageBoxStatusEntity.SHOWTYPE.empty.name();
            mMessageBoxStatusEntity.redDot = event.isShowRed();
        }
    }

    /**
     * Reloads only the recommendations, not the package list or the action bar.
     */
    public void onEventMainThread(HomepageRefreshEvent event) {
        refreshRecommendData();
    }

    private boolean canChildScrollUp() {
        // Delegates to the engine, which decides whether the list content can still scroll up.
        return mCubeXEngine.canChildScrollUp();
    }

    private void resetFlag() {
    }

    /**
     * 页面是否已经被销毁
     */
    private boolean isFragmentDetached() {
        final FragmentActivity activity = getActivity();
        // A finishing activity counts as detached as well, so posted work stops during teardown.
        if (activity == null || activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public JSONArray processData(JSONArray dxStrings) {
        // Returns the engine's data unchanged, with no filtering or reordering.
        return dxStrings;
    }


    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        // This layout must contain every id looked up in initActionBar, initPtr and the two id
        // overrides below.
        return inflater.inflate(R.layout.elder_homepage_fragment, container, false);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; data comes through the view model instead.
        return null;
    }

    @Override
    public int customRvResId() {
        // Recycler view id inside the elder layout.
        return R.id.cubex_container_elder;
    }

    @Override
    public int customLoadingResId() {
        // Loading-status view id inside the elder layout.
        return R.id.loading_status_elder;
    }
}
