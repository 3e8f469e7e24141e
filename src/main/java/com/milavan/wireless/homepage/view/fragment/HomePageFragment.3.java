package com.milavan.wireless.homepage.view.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.WrapHeightView;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.util.PackageListMonitor;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.reward.CNRewardFloatingView;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page fragment that serves as the presenter's action bar, home page, task and package list
 * view. Every method first hands the call to $ipChange when it is set and skips its own body.
 */
public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {
    public static transient volatile IpChange $ipChange;

    View actionbarAnchorLayout;

    /**
     * 首页背景view
     */
    private WrapHeightView backgroundImageView;

    ViewVelocityTracker viewVelocityTracker;
    private int mParentAnchorHeight;
    private int pullCornerHeight;
    private HomePageFragmentPresenter mPresenter;
    private HomeActionBar mHomeActionBarFloat;
    private PackageConditionHelper packageConditionHelper;

    CNRecommendView mCNRecommendView;
    CNRewardManager cnRewardManager;

    View mHomeActionBarFloatMaskView;
    int mStatusBarHeight;

    private View rootView;

    /**
     * Folding calls removeCallbacksAndMessages(null) on this handler, which clears everything
     * posted to it. Anything posted here can be dropped by a fold.
     */
    public final Handler mRewardHandler = new Handler();
    ListView mPackageListView;
    /**
     * Read once, when the fragment is constructed. It chooses between mHeaderViewWrapper and
     * mHeaderView for header padding, and decides whether the theme banner is set up.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Records the elapsed-realtime stamp for this boot stage as soon as the fragment is
        // created.
        BootTime.bootStageFourMillis = SystemClock.elapsedRealtime();
        this.setSpmCntValue("a312p.7906039");
        initArguments();
        // Logged-out users get no package list monitoring.
        if (!RuntimeUtils.isLogin()) {
            PackageListMonitor.getInstance().setEnable(false);
        }
        cnRewardManager = new CNRewardManager(getActivity());

        cnRewardManager.setTrackEventListener(new CNRewardManager.OnRewardTrackEventListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onShowFloating() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onShowFloating.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome",
                        "reward_floating_display_" + getTrackIndex());
            }

            @Override
            public void onShowReceiveDialog() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onShowReceiveDialog.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome",
                        "reward_dialog_display_" + getTrackIndex());
            }

            @Override
            public void onDialogClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDialogClick.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlClick("Page_CNHome",
                        "reward_dialog_click_" + getTrackIndex());
            }

            // Returns a 1-based tab number for event names, so tab 0 gives "_1". It returns 0
            // while mCNRecommendView has not been built.
            private int getTrackIndex() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("getTrackIndex.()I", new Object[]{this})).intValue();
                }
                return mCNRecommendView != null ? mCNRecommendView.getCurrentTabIndex() + 1 : 0;
            }
        });


        viewVelocityTracker = new ViewVelocityTracker(getActivity());

        HomePageUIConfig.getInstance().update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Order matters. initNumericalValue fills mAnchorHeight, which the layout and height code
        // in initViews relies on. initPresenter must run before initThemeBanner and initData use
        // mPresenter.
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        initNumericalValue();
        initPresenter();
        initViews();
        if (!isNewHeader) {
            mPresenter.initThemeBanner();
        }
        initData();
        return rootView;
    }

    private void initNumericalValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initNumericalValue.()V", new Object[]{this});
            return;
        }
        // The float dimension is truncated to whole pixels. mAnchorHeight is subtracted both from
        // the recommend view height and from the height passed to mPtrView.
        mAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_height);
        mParentAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_parent_height);
        // 12dp in pixels, for example 36 px at a density of 3.
        pullCornerHeight = DensityUtil.dip2px(getContext(), 12.0F);
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        // Order matters. initActionBar must set mHomeActionBarFloat before
        // requestActionBarHeightChanged reads it. initPackageList must run before
        // initRecommendView, which needs mPackageListView. The height request comes last because
        // it touches the header and mPtrView.
        initBackground();
        initHeaderViews();
        initActionBar();
        initPtrView();
        initPackageList();
        initRecommendView();
        initTaskViews();
        requestActionBarHeightChanged();
    }

    private void initRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initRecommendView.()V", new Object[]{this});
            return;
        }
        // Without a list view the recommend view is never created. mCNRecommendView then stays
        // null, and attach, detach and tracking treat it as absent.
        if(mPackageListView == null) {
            return;
        }
        mCNRecommendView = new CNRecommendView(getContext(), getResources().getColor(R.color.recommend_background_color));
        mCNRecommendView.setPageSource(CNRecommendView.PageSource.Home);
        mCNRecommendView.addDefaultTab(CNRecommendTab.genTab("600", "431046_1007" , "裹然喜欢"));
        mCNRecommendView.setRecommendItemTrackListener(new CNRecommendView.RecommendItemTrackListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabShow(int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTabShow.(I)V", new Object[]{this, new Integer(index)});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome", "recommend_tab_display_" + (index + 1));
            }

            @Override
            public void onTrackItemClick(int index, HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTrackItemClick.(ILjava/util/HashMap;)V", new Object[]{this, new Integer(index), params});
                    return;
                }
                // With isNewTrack set to "true", the event name comes from customer_ut_name.
                // Otherwise it is built from the 1-based index, so index 2 gives
                // "recommend_item_click_3".
                if (params != null && "true".equals(params.get("isNewTrack"))) {
                    MilavanStatistics.ctrlClick("Page_CNHome", params.get("customer_ut_name"), params);
                } else {
                    MilavanStatistics.ctrlClick("Page_CNHome", "recommend_item_click_" + (index + 1), params);
                }
            }

            @Override
            public void onTrackItemShow(int index, HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTrackItemShow.(ILjava/util/HashMap;)V", new Object[]{this, new Integer(index), params});
                    return;
                }
                if (params != null && "true".equals(params.get("isNewTrack"))) {
                    MilavanStatistics.exposure("Page_CNHome", params.get("customer_ut_name"), params);
                } else {
                    MilavanStatistics.exposure("Page_CNHome", "recommend_item_real_display_" + (index + 1), params);
                }
            }
        });
        mCNRecommendView.setOnScrollListener(new CNRecommendView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScroll.(Landroid/view/View;III)V", new Object[]{this, view, firstVisibleItem, visibleItemCount, totalItemCount});
                    return;
                }
                // fold the reward floating view once the list leaves its top, unfold it back at the top
                if (firstVisibleItem > 0) {
                    handleFoldRewardFloatingView();
                } else {
                    handleUnfoldRewardFloatingView();
                }
            }
        });

        // Keeps listening until the list has been laid out with a positive content height. The
        // recommend view is then sized once and the listener removes itself, so later layouts
        // leave that height alone. Example: height 1800 minus bottom padding 120 minus anchor 150
        // gives 1530.
        mPackageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGlobalLayout() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                    return;
                }
                int recommendHeight = getListContentHeight();
                if (recommendHeight > 0) {
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            recommendHeight - mAnchorHeight);
                    mCNRecommendView.setLayoutParams(params);
                    mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private int getListContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getListContentHeight.()I", new Object[]{this})).intValue();
        }
        if(mPackageListView != null) {
            // Returns the list height minus its bottom padding. This is 0 before the first layout.
            return mPackageListView.getHeight()-mPackageListView.getPaddingBottom();
        }
        return 0;
    }

    /**
     * Slides the floating view back in 800 ms later. A fold within that time cancels the pending
     * slide-in.
     */
    final void handleUnfoldRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleUnfoldRewardFloatingView.()V", new Object[]{this});
            return;
        }
        if(cnRewardManager == null) {
            return;
        }
        final CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
        if(floatingView == null) {
            return;
        }
        mRewardHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                floatingView.slideIn();
            }
        }, 800);
    }

    final void handleFoldRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleFoldRewardFloatingView.()V", new Object[]{this});
            return;
        }
        if(cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if(floatingView != null) {
                floatingView.slideOut();
            }
        }
        // Runs even when there is no floating view. It drops any queued slide-in, so an unfold
        // quickly followed by a fold never ends with the view shown.
        mRewardHandler.removeCallbacksAndMessages(null);
    }

    private void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
            return;
        }
        if (getActivity() != null) {
            mPresenter = new HomePageFragmentPresenter(getActivity());
            mPresenter.setActionBarView(this);
            mPresenter.setHomePageView(this);
            mPresenter.setPackageListView(this);
            mPresenter.setHomeTaskView(this);
            mPresenter.registeEventBus(false);

            packageConditionHelper = new PackageConditionHelper(getActivity(), "Page_CNHome");
            // Conditions start disabled here.
            packageConditionHelper.setConditionEnabled(false);
            packageConditionHelper.setConditionHelperEvent(new PackageConditionHelper.ConditionHelperEvent() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSubmitCondition(Map<String, Object> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSubmitCondition.(Ljava/util/Map;)V", new Object[]{this, map});
                        return;
                    }
                    PackageConditionVo.PackageConditionVoModel conditionVo = packageConditionHelper.getConditionVoModel();
                    Bundle bundle = new Bundle();
                    // The condition key is left out of the bundle when there is no condition
                    // model.
                    if (conditionVo != null) {
                        bundle.putSerializable("KEY_CONDITION_VM", conditionVo);
                    }
                    bundle.putBoolean(PackageListActivity.KEY_CLOSE_WITH_ANIMATOR, false);

                    FragmentActivity activity = getActivity();
                    // The router's own transition is turned off, and the alpha animations are
                    // applied right after through overridePendingTransition. The target is also
                    // told not to close with its animator.
                    Router.from(activity)
                            .withExtras(bundle)
                            .disableTransition()
                            .toUri("guoguo://go/allpackage");
                    activity.overridePendingTransition(R.anim.anim_alpha_show_delay, R.anim.anim_alpha_hide_delay);
                    MilavanStatistics.ctrlClick("Page_CNHome", "screen_pop_confirm_click");
                }

                @Override
                public void calculateQueryResultCount(Map<String, Object> map, NaitveCallback callback) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("calculateQueryResultCount.(Ljava/util/Map;Lcom/milavan/bifrost/jsbridge/jsinterface/callback/NaitveCallback;)V", new Object[]{this, map, callback});
                        return;
                    }
                    mPresenter.calculateQueryResultCount(map, callback);
                }
            });
        }
    }

    private void initArguments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initArguments.()V", new Object[]{this});
            return;
        }
        if (getArguments() != null) {
            // A missing key reads as 0, so the action bar then gets no top padding.
            mStatusBarHeight = getArguments().getInt("status_bar_height");
        }
        needUnregisteOnPause = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // As a sticky subscriber, the fragment at once receives the last sticky event of each type
        // it handles, even if that event was posted before this view existed.
        EventBus.getDefault().registerSticky(this);
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        mHomeActionBarFloat = (HomeActionBar) rootView.findViewById(R.id.home_action_bar_float);
        // Pushes the action bar content below the status bar, using the height passed in the
        // arguments.
        mHomeActionBarFloat.setPadding(0, mStatusBarHeight, 0, 0);
        mHomeActionBarFloatMaskView = rootView.findViewById(R.id.home_action_bar_float_maskview);
        actionbarAnchorLayout = rootView.findViewById(R.id.home_action_bar_anchor_layout);
    }

    private int mAnchorHeight;
    private void requestActionBarHeightChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestActionBarHeightChanged.()V", new Object[]{this});
            return;
        }
        if (mHomeActionBarFloat == null) {
            return;
        }

        // Posted so the height is read after the bar has been laid out.
        mHomeActionBarFloat.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // By the time this runs, the activity may be gone or finishing.
                if (isFragmentDetached()) {
                    return;
                }

                int actionBarHeight = mHomeActionBarFloat.getHeight();
                // A height of 0 means the bar is not measured yet, so nothing is changed. An
                // unchanged height skips the relayout.
                if (actionBarHeight == 0) return;
                if (mActionBarHeight == actionBarHeight) {
                    return;
                }

                mActionBarHeight = actionBarHeight;

                if(isNewHeader) {
                    mHeaderViewWrapper.setRootViewPadding(mActionBarHeight);
                    mHeaderViewWrapper.requestLayout();
                } else {
                    mHeaderView.setRootViewPadding(mActionBarHeight);
                    mHeaderView.requestLayout();
                }

                // The pull view gets the bar height minus the anchor, for example 200 - 150 = 50.
                mPtrView.setActionBarHeight(mActionBarHeight-mAnchorHeight);
                mPtrView.requestLayout();
            }
        });
    }

    private boolean isFragmentDetached() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isFragmentDetached.()Z", new Object[]{this});
        }
        // Counts as detached when there is no activity or the activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    private void detachRecommendViewFromListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("detachRecommendViewFromListView.()V", new Object[]{this});
            return;
        }
        // Clearing the attached flag lets the next attach fetch the recommend data again.
        if (mCNRecommendView != null && mPackageListView != null) {
            mPackageListView.removeFooterView(mCNRecommendView);
            mCNRecommendView.setAttached(false);
            hideRewardFloatingView();
        }
    }

    private void initBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBackground.()V", new Object[]{this});
            return;
        }
        backgroundImageView = (WrapHeightView) rootView.findViewById(R.id.home_page_iv_bg);
    }

    private void attachRecommendViewToListFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("attachRecommendViewToListFooter.()V", new Object[]{this});
            return;
        }
        if (mCNRecommendView == null || mPackageListView == null) {
            return;
        }

        // The attached flag is set before the fetch starts. A second call while the fetch is
        // running therefore returns here instead of fetching twice.
        if (mCNRecommendView.isAttached()) {
            return;
        }

        mCNRecommendView.setAttached(true);
        mCNRecommendView.fetchData("homepage", new CNRecommendView.OnFetchTabListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabFetched(List<CNRecommendTab> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTabFetched.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                // A 10dp divider goes in ahead of the recommend view. Footers show in the order
                // they are added, so it sits above the recommendations.
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#F2F6FA"));
                divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(getContext(), 10.0F)));
                mPackageListView.addFooterView(divider);

                mPackageListView.addFooterView(mCNRecommendView);
                hideRewardFloatingView();
            }
        }, true);
    }
}
