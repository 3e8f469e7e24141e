/*
 * Hosts a tabbed page: it builds a bottom tab bar from the tab page model in its arguments, lets
 * the container's router switch tabs through a TabManager over the child fragment manager, and
 * passes many page operations on to whichever tab fragment is current. onCreate reads the
 * arguments, onCreateView builds the page container, wrapped in a navigation-bar layout only when
 * mNeedActionBar is set, and onViewCreated creates the TabManager, binds it to the router, builds
 * the bar and selects the start tab. The bar can later be shown or hidden, with an optional fade
 * or slide. When the bar is opaque, the page container's bottom margin follows its visibility.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.WMLTabbarView;
import com.taobao.windmill.container.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ContainerContext;
import unnamed.DeviceUtil;
import unnamed.NavBar;
import unnamed.NavBarService;
import unnamed.PageRouter;
import unnamed.ServiceLocator2;
import unnamed.TabManager;

public class WMLTabFragment extends WMLBaseFragment {
    /**
     * Index of the last tab the router switched to; stays -1 until a switch succeeds or
     * switchTabBar is called.
     */
    private int mCurrentIndex = -1;

    private WMLTabbarView mTabbar;
    private FrameLayout mPageContainer;
    private LinearLayout mBottomBarContainer;
    private String mStartQuery;
    private String mStartedPath;
    private TabManager            tabManager;
    private WMLAppManifest.TabPageModel mTabPageModel;
    private AppInfoModel mAppInfo;
    private AppConfigModel.WindowModel mWindowModel;
    private WMLNavBar mNavBar;
    private NavBarService mNavBarService;

    /**
     * Chooses between the navigation-bar layout and a bare FrameLayout in onCreateView, and
     * decides whether getNavBar returns this fragment's bar or the current tab's.
     */
    private boolean mNeedActionBar = false;
    private View mTabbarBorderLineView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four values come from the arguments bundle; a missing key leaves its field null.
        Bundle arguments = getArguments();
        mTabPageModel = (WMLAppManifest.TabPageModel) arguments.getSerializable("key_page_tab_model");
        // The value under this key is read as a path string and later matched against the tab
        // paths.
        mStartedPath = arguments.getString("key_page_tab_start_index");
        mWindowModel = (AppConfigModel.WindowModel) arguments.getSerializable("key_page_window_model");
        mStartQuery = arguments.getString("key_page_tab_query");
    }

    /**
     * With no tabs it returns early and leaves mTabbar and mBottomBarContainer null, so
     * onViewCreated skips tab selection and showTabBar and hideTabBar return at once. Must run
     * after onCreateView, because it changes mPageContainer's layout params.
     */
    private void buildTabbar(ViewGroup view) {
        if (mTabPageModel == null || mTabPageModel.tabs == null || mTabPageModel.tabs.isEmpty()) {
            return;
        }

        mTabbar = new WMLTabbarView(getContext());
        mTabbar.setId(R.id.rap_tabbar_id);
        mTabbar.setOnTabChangeListener(new WMLTabbarView.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position, WMLAppManifest.TabItemModel tabItemModel, boolean clickTab) {
                if (getWMContainerContext() != null) {
                    PageRouter pageRouter = getWMContainerContext().getRouter();
                    String tabPath = DeviceUtil.buildTabUrl(tabItemModel, mStartQuery);
                    // If the router does not switch, the tab path is opened as a new page and
                    // mCurrentIndex is kept. The tab bar is given mCurrentIndex, which is -1
                    // while no switch has succeeded.
                    if (!pageRouter.switchTab(clickTab, position, tabPath)) {
                        pageRouter.openPage(tabPath);
                        mTabbar.setSelected(mCurrentIndex);
                    } else {
                        mCurrentIndex = position;
                        mTabbar.setSelected(mCurrentIndex);
                    }
                }
            }
        });
        mTabbar.loadTabs(mTabPageModel);

        // Height is 49dp for the tabs plus 1px for the border line above them; if dip2px gives 147
        // for 49dp, the container is 148px tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.dip2px(getContext(), 49) + 1);

        layoutParams.gravity = Gravity.BOTTOM;

        mBottomBarContainer = new LinearLayout(getContext());
        mBottomBarContainer.setId(R.id.rap_tabbar_container_id);
        mBottomBarContainer.setOrientation(LinearLayout.VERTICAL);
        mTabbarBorderLineView = new View(getContext());
        mTabbarBorderLineView.setBackgroundColor(DeviceUtil.parseColor(mTabPageModel.getBorderColor()));
        // -1 is MATCH_PARENT, so the border line spans the full width at 1px high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 1);
        mBottomBarContainer.addView(mTabbarBorderLineView, params);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtil.dip2px(getContext(), 49));
        mBottomBarContainer.addView(mTabbar, layoutParams1);

        int backgroundColor = DeviceUtil.parseColor(mTabPageModel.getBackgroundColor());
        // Shifting right 24 bits and masking keeps the alpha byte of the ARGB color: 0xFFFFFFFF
        // gives 255 and 0x80FFFFFF gives 128. Only a fully opaque bar reserves space below the
        // page content; a translucent bar overlaps it.
        int opacity = (backgroundColor >> 24) & 0xff;
        if (opacity == 255) {
            ((ViewGroup.MarginLayoutParams) mPageContainer.getLayoutParams())
                    .setMargins(0, 0, 0, DeviceUtil.dip2px(getContext(), 49) + 1);
        }

        // Gravity BOTTOM anchors the bar container to the bottom of the root view.
        view.addView(mBottomBarContainer, layoutParams);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView_;
        if (getWMContainerContext() == null) {
            rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            mAppInfo = getWMContainerContext().getAppInfo();

            mPageContainer = new FrameLayout(getContext());
            mPageContainer.setId(R.id.wml_tab_page_container);

            if (mNeedActionBar) {
                mNavBarService = ServiceLocator2.getService(NavBarService.class);
                rootView_ = inflater.inflate(R.layout.wml_page_layout, container, false);
                mNavBar = rootView_.findViewById(R.id.navigatorBar);
                // mWindowModel comes straight from the arguments, with no fallback to the
                // manifest's default window as in WMLPageFragment.
                mNavBar.setUp(mAppInfo, mWindowModel, mPageModel, rootView_.findViewById(R.id.wx_root));
                mNavBarService.bindNavBar(mNavBar, (ContainerContext) getWMContainerContext());
                ViewGroup wml_container_ = rootView_.findViewById(R.id.wml_container);
                ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                wml_container_.addView(mPageContainer, contentLayoutParams);
            } else {
                // Without an action bar the root holds only the page container, and buildTabbar
                // later adds the bottom bar to this same root.
                rootView_ = new FrameLayout(getContext());
                ((FrameLayout) rootView_).addView(mPageContainer,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        return rootView_;
    }

    /**
     * Marks a tab as selected without going through the router. Negative positions are ignored and
     * leave mCurrentIndex unchanged. Needs buildTabbar to have created mTabbar.
     */
    public void switchTabBar(int position) {
        if (position < 0) {
            return;
        }

        mTabbar.setSelected(position);
        mCurrentIndex = position;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getWMContainerContext() == null) {
            return;
        }

        // Back asks the router to navigate back, or finishes the activity without one; unlike
        // WMLPageFragment, no renderer is asked first.
        if (mNeedActionBar) {
            mNavBar.loadData();
            mNavBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWMContainerContext() != null
                            && getWMContainerContext().getRouter() != null) {
                        getWMContainerContext().getRouter().navigateBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });

            mNavBar.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // The last argument is true when this fragment has no navigation bar of its own. The tab
        // manager is bound to the router, with an empty list, before the first clickTab below.
        tabManager = new TabManager(getActivity(), getChildFragmentManager(), getWMContainerContext().getManifest(), !mNeedActionBar);
        getWMContainerContext().getRouter().bindTabs(new ArrayList<String>(), tabManager);

        buildTabbar((ViewGroup) view);
        if (mTabbar == null) {
            return;
        }
        // A start path found at index 1 or above selects that tab; an index of 0 or below falls
        // through to tab 0, the same default used with no start path.
        if (!TextUtils.isEmpty(mStartedPath)) {
            int index = mTabPageModel.isPathInTabs(mStartedPath);
            if (index > 0) {
                mTabbar.clickTab(index, true);
                return;
            }
        }

        mTabbar.clickTab(0, true);//默认选中第一个
    }

    @Override
    public void reload() {
        super.reload();
        // Only visible WMLBaseFragment children are reloaded, so hidden tabs keep their current
        // content.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (!fragment.isHidden() && fragment instanceof WMLBaseFragment) {
                ((WMLBaseFragment) fragment).reload();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mNavBar != null) {
            if (!hidden) {
                mNavBar.onResume();
            } else {
                mNavBar.onPause();
            }
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // The new state goes to each child that is not itself hidden, i.e. the tab on screen; a
        // child's own hidden flag does not change when this parent is hidden.
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNavBar != null) {
            mNavBar.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNavBar != null) {
            mNavBar.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mNavBar != null) {
            // The bar stops before the superclass, the reverse of onStart.
            mNavBar.onStop();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNavBar != null) {
            mNavBar.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // The result is passed only to children that are not hidden.
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setContentViewTop(String top, String type) {
        // This and the following page operations act on the current tab's fragment. They do
        // nothing, or return false, when there is no tab manager, no current fragment, or it is
        // not a WMLBaseFragment.
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            ((WMLBaseFragment) fragment).setContentViewTop(top, type);
        }
    }

    @Override
    public void setContentViewBg(String imageUrl, String repeatMode, String imageSize) {
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            ((WMLBaseFragment) fragment).setContentViewBg(imageUrl, repeatMode, imageSize);
        }
    }

    @Override
    public void enableContentPullDown(boolean enablePullDownRefresh) {
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            ((WMLBaseFragment) fragment).enableContentPullDown(enablePullDownRefresh);
        }
    }

    @Override
    public boolean startPullDownRefresh() {
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return false;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            return ((WMLBaseFragment) fragment).startPullDownRefresh();
        }

        return false;
    }

    @Override
    public boolean stopPullDownRefresh() {
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return false;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            return ((WMLBaseFragment) fragment).stopPullDownRefresh();
        }

        return false;
    }

    @Override
    public boolean setBackgroundTextStyle(String style) {
        if (tabManager == null || tabManager.getCurrentFragment() == null) {
            return false;
        }

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            return ((WMLBaseFragment) fragment).setBackgroundTextStyle(style);
        }

        return false;
    }


    public WMLAppManifest.TabPageModel getTabPageModel() {
        return mTabPageModel;
    }

    @Override
    public NavBar getNavBar() {
        // With its own bar, that bar is returned; otherwise the current tab's bar, or null when no
        // WMLBaseFragment tab is current.
        if (mNeedActionBar) {
            return mNavBar;
        }

        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            return null;
        }
        return ((WMLBaseFragment) tabManager.getCurrentFragment()).getNavBar();
    }

    @Override
    public String getPageName() {
        // Name, id and monitor data fall back to this fragment's own values when no
        // WMLBaseFragment tab is current.
        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            return super.getPageName();
        }

        return ((WMLBaseFragment) tabManager.getCurrentFragment()).getPageName();
    }

    @Override
    public void updatePageName(String name) {
        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            super.updatePageName(name);
        } else {
            ((WMLBaseFragment) tabManager.getCurrentFragment()).updatePageName(name);
        }
    }

    @Override
    public String getPageId() {
        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            return super.getPageId();
        }
        return ((WMLBaseFragment) tabManager.getCurrentFragment()).getPageId();
    }

    @Override
    public void addMonitorDimension(Map<String, String> dimensionValues) {
        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            super.addMonitorDimension(dimensionValues);
        } else {
            ((WMLBaseFragment) (tabManager.getCurrentFragment())).addMonitorDimension(dimensionValues);
        }
    }

    @Override
    public void addMonitorMeasure(Map<String, String> measureValues) {
        if (tabManager == null || !(tabManager.getCurrentFragment() instanceof WMLBaseFragment)) {
            super.addMonitorMeasure(measureValues);
        } else {
            ((WMLBaseFragment) (tabManager.getCurrentFragment())).addMonitorMeasure(measureValues);
        }
    }

    public WMLTabbarView getTabbar() {
        return mTabbar;
    }

    /**
     * A null or empty color leaves the border line's color unchanged.
     */
    public void setTabbarBorderLineColor(String color) {
        /** 如果设置了颜色 则指定具体设置 */
        if (!TextUtils.isEmpty(color)) {
            mTabbarBorderLineView.setBackgroundColor(DeviceUtil.parseColor(color));
        }
    }

    private void resetTabMargin() {
        // Removes the bottom margin so the page fills the space the hidden bar used.
        ViewGroup.MarginLayoutParams pageMp = ((ViewGroup.MarginLayoutParams) mPageContainer.getLayoutParams());
        pageMp.setMargins(0, 0, 0, 0);
        mPageContainer.setLayoutParams(pageMp);
    }

    private void setTabMargin() {
        // Same opacity rule as buildTabbar: only a fully opaque bar gets the bottom margin;
        // otherwise the margin is left as it is.
        int backgroundColor = DeviceUtil.parseColor(mTabPageModel.getBackgroundColor());
        int opacity = (backgroundColor >> 24) & 0xff;
        if (opacity == 255) {
            ViewGroup.MarginLayoutParams pageMp = ((ViewGroup.MarginLayoutParams) mPageContainer.getLayoutParams());
            pageMp.setMargins(0, 0, 0, DeviceUtil.dip2px(getContext(), 49) + 1);
            mPageContainer.setLayoutParams(pageMp);
        }
    }
    /**
     * NULL shows or hides at once, ALPHA fades over 500 ms, TRANS slides over 500 ms, and OTHER or
     * any other value, null included, changes visibility with no animation.
     */
    public enum TabBarAnimType {ALPHA, TRANS, NULL, OTHER}

    public void showTabBar(TabBarAnimType type) {

        if (null == mBottomBarContainer) {
            return;
        }

        if (type == TabBarAnimType.NULL) {
            // Alpha is reset to 1 because a fade-out leaves the container at alpha 0.
            mBottomBarContainer.setAlpha(1f);
            mBottomBarContainer.setVisibility(View.VISIBLE);
            setTabMargin();
            return;
        }

        if (type == TabBarAnimType.ALPHA) {
            // Set to alpha 0 before VISIBLE so the fade starts from an invisible bar instead of
            // one briefly at full opacity.
            mBottomBarContainer.setAlpha(0);
            mBottomBarContainer.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    mBottomBarContainer.setAlpha(alpha);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The margin is applied only after the fade ends, so the page shrinks once the
                    // bar is fully visible.
                    setTabMargin();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        } else if (type == TabBarAnimType.TRANS) {
            // Slides from one container height below its place up to its place, e.g. from a 148px
            // offset to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                    0f,
                    mBottomBarContainer.getHeight(),
                    0f);
            // Alpha is reset in case an earlier fade-out left it at 0.
            mBottomBarContainer.setAlpha(1f);
            mBottomBarContainer.setVisibility(View.VISIBLE);
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setTabMargin();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Without fill-after, the view ends at its laid-out position, which is its shown
            // position.
            translateAnimation.setFillAfter(false);
            mBottomBarContainer.startAnimation(translateAnimation);
        } else {
            // Visibility and margin change at once; alpha is not touched here.
            mBottomBarContainer.setVisibility(View.VISIBLE);
            setTabMargin();
        }
    }

    public void hideTabBar(TabBarAnimType type) {
        if (null == mBottomBarContainer) {
            return;
        }

        if (type == TabBarAnimType.NULL) {
            // Alpha is reset to 1 while hiding so that a later OTHER show, which leaves alpha
            // alone, is fully opaque.
            mBottomBarContainer.setAlpha(1.0f);
            mBottomBarContainer.setVisibility(View.GONE);
            resetTabMargin();
            return;
        }

        if (type == TabBarAnimType.ALPHA) {
            mBottomBarContainer.setAlpha(1.0f);
            // Made visible first so the fade can be seen even if the bar was gone.
            mBottomBarContainer.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    mBottomBarContainer.setAlpha(alpha);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only when the fade ends is the bar made GONE and the margin removed, so the
                    // page keeps its space during the fade.
                    mBottomBarContainer.setVisibility(View.GONE);
                    resetTabMargin();
                }
            });

            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else if (type == TabBarAnimType.TRANS) {
            // Slides down by the container's own height. Without fill-after the view would return
            // to its place, so onAnimationEnd sets it GONE at that moment.
            TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                    0f,
                    0f,
                    mBottomBarContainer.getHeight());
            mBottomBarContainer.setAlpha(1f);
            mBottomBarContainer.setVisibility(View.VISIBLE);
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomBarContainer.setVisibility(View.GONE);
                    resetTabMargin();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setFillAfter(false);
            mBottomBarContainer.startAnimation(translateAnimation);
        } else {
            mBottomBarContainer.setVisibility(View.GONE);
            resetTabMargin();
        }
    }
}
