package com.milavan.wireless.homepage.view.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.feedback.datasource.FeedbackDataRequest;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.manager.floatview.HomeFloatingManager;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.cubex.NewHomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.packagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.reward.CNRewardFloatingView;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.milavan.wireless.recommend.reward.HarmonizeRewardWithOtherManager;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView,
        IHomeActionBarView, IHomeTaskView, IPackageListView {

    // region Fields
    public static transient volatile IpChange $ipChange;

    int mStatusBarHeight;
    int mActionBarHeight;
    private HomePageHeaderView mHomePageHeaderView;

    /*new header**/
    private NewHomePageHeaderView mNewHomePageHeaderView;


    private View rootView;
    private PackageImportEvent importPackageInfo;
    private HomePageFragmentPresenter mPresenter;

    /**
     * Read once when the fragment is built. It decides which header view is added to the list and
     * which one setHeadViewHeight sizes, so changing it later would size a header that is not in
     * the list.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();

    PackageAnchorParentView mPackageListTabLayout;

    PackageAnchorView mPackageAnchorView;

    PackageListAdapter mPackageListAdapter;

    ListView mPackageListView;

    HomeFloatingManager mFloatingManager;

    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;

    View mPackageAnchorViewShadowBg;

    View actionbarAnchorLayout;

    private IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener;

    //标记Tab是否是正在由tab及周边的向下切换，或者有顶部向下切换
    private boolean tabIsChanging;
    private boolean receiveTabDownEvent;
    private boolean receiveTabTopEvent;
    //积分广告浮层
    CNRewardManager cnRewardManager;
    public final Handler mRewardHandler = new Handler();

    //推荐视图
    CNRecommendView mCNRecommendView;

    /**
     * While true, the next handleRewardFloatingView asks for reward records instead of only
     * sliding the existing view. refreshGeneralData sets it back to true.
     */
    public boolean refreshRewardFloating = true;

    //标志猜你喜欢的position（不含列表头部）
    private int guessLikePositionInPackageListWithoutHeader = -1;

    //endregion
    //region override


    @Override
    public void refreshGeneralData() {
        // When $ipChange holds an IpChange, the whole call goes to its ipc$dispatch with the
        // method signature and arguments, and the body below never runs. Every method and callback
        // in this class starts with the same check.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshGeneralData.()V", new Object[]{this});
            return;
        }

        if (null == mPresenter) {
            return;
        }

        //刷新通用数据，坐标与Banner
        mPresenter.refreshLocationAndHeader();

        //推荐位
        refreshRecommendData();

        //积分悬浮岗标志位
        refreshRewardFloating = true;

        FeedbackDataRequest feedbackDataRequest = new FeedbackDataRequest("10000");
        feedbackDataRequest.request(new FeedbackDataRequest.DataSourceCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompleted(final FeedbackData feedbackData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCompleted.(Lcom/milavan/wireless/feedback/entity/FeedbackData;)V", new Object[]{this, feedbackData});
                    return;
                }

                // Adapter and presenter are checked when the request finishes, not when it starts,
                // since the fragment may not have built them yet.
                if (mPackageListAdapter != null && mPresenter != null) {
                    // Applying the feedback waits for the presenter to finish initialising.
                    mPresenter.executeWithInitComplete(new Runnable() {
                        @Override
                        public void run() {
                            mPackageListAdapter.setFeedbackData(feedbackData);
                            HashMap<String, String> params = new HashMap<String, String>();
                            // A null result still posts the event, with "false", so listeners
                            // learn that feedback is hidden.
                            params.put("isShowFeedback", String.valueOf(feedbackData != null));
                            EventBus.getDefault().post(new NotificationCenterEvent("CNFeedbackShowChanged", params));
                        }
                    });
                }
            }
        });

    }

    @Override
    public void packageImported(PackageImportEvent packageImportInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("packageImported.(Lcom/milavan/wireless/mvp/model/PackageImportEvent;)V", new Object[]{this, packageImportInfo});
            return;
        }

        // Stored even when it is null or incomplete. The tab only switches when both mailNo and
        // cpCode are non-empty, and only if tab 0 is not already selected.
        importPackageInfo = packageImportInfo;
        if (null != importPackageInfo && !TextUtils.isEmpty(importPackageInfo.mailNo)
                && !TextUtils.isEmpty(importPackageInfo.cpCode)) {
            if (null != mPackageListTabLayout && mPackageListTabLayout.getSelectedIndex() != 0) {
                mPackageListTabLayout.setTabSelected(0);
            }

        }
    }

    @Override
    public void refreshRecommendData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshRecommendData.()V", new Object[]{this});
            return;
        }

        //更新推荐位
        if (null != mCNRecommendView && mCNRecommendView.isAttached()) {
            // The fetch is skipped while the recommend view is not attached.
            mCNRecommendView.fetchData("homepage", null, true);
        }
    }
    //endregion
    //region private init

    //初始化物流列表
    private void initPackageList(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPackageList.()V", new Object[]{this});
            return;
        }

        // A non-null adapter means init already ran, so repeat calls do nothing. If no activity
        // was available, the adapter stays null and a later call retries the whole setup.
        if (this.mPackageListAdapter != null) {
            return;
        }

        // rootView must already be inflated before this runs.
        this.mPackageListView = ((ListView) rootView.findViewById(R.id.home_package_list_view));

        this.mPackageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.mPackageListTabLayout = ((PackageAnchorParentView) rootView.findViewById(R.id.home_action_parent_tab_layout));
        mPackageListTabLayout.setGradientBackground(false);
        mPackageListTabLayout.setFloatTab(true);
        mPackageListTabLayout.setOnTabClickListener(this.mOnTabParentClickListener);
        this.mPackageListTabLayout.setPresenter(this.mPresenter);


        mPackageAnchorViewShadowBg = rootView.findViewById(R.id.home_action_tab_layout_bg);
        this.mPackageAnchorView = ((PackageAnchorView) rootView.findViewById(R.id.home_action_tab_layout));
        mPackageAnchorView.setGradientBackground(false);

        this.mPackageAnchorView.setOnTabClickListener(this.mOnTabClickListener);
        this.mPackageAnchorView.setPresenter(this.mPresenter);

        // The header is added before setAdapter further down. ListView on older Android throws if
        // a header is added after an adapter is set.
        if (this.isNewHeader) {
            this.mPackageListView.addHeaderView(mNewHomePageHeaderView);
        } else {
            this.mPackageListView.addHeaderView(mHomePageHeaderView);
        }


        // Registered before the adapter is attached. The header height is fixed on the first
        // global layout after this.
        setHeadViewHeightAfterInflateListView();

        this.mPresenter.initJsManager();
        this.mPresenter.onSwitchToForeground();
        this.mPresenter.initDxManager();

        this.mPackageListView.setFooterDividersEnabled(false);

        this.mPackageListView.setOnScrollListener(new PackageListScrollListener(this));
        this.mPackageListView.setItemsCanFocus(true);
        this.mPackageListView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent});
                }
                if (RecommendFeedBackView.getInstance() != null) {
                    RecommendFeedBackView.getInstance().hide();
                }

                if (HomePageFragment.access$4300(HomePageFragment.this) != null) {
                    HomePageFragment.access$4300(HomePageFragment.this).addMovement(motionEvent);
                }
                // Returns false so the ListView still handles the touch and scrolls. Any touch on
                // the list hides the recommend feedback view.
                return false;


            }
        });

        if (getActivity() != null) {
            this.mPackageListAdapter = new PackageListAdapter(getActivity(), new IAdapterCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoadNewPage() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onLoadNewPage.()V", new Object[]{this});
                        return;
                    }
                    // The next page loads only when this check returns true.
                    if (HomePageFragment.access$5600(HomePageFragment.this)) {
                        mPresenter.loadPackageList();
                        mPresenter.onSwitchToForeground();
                    }
                }
            }, true);
            this.mPackageListAdapter.setOnTabClickListeners(this.mOnTabClickListener, this.mOnTabParentClickListener);
            this.mPackageListAdapter.setPresenter(this.mPresenter);
            this.mPackageListView.setAdapter(this.mPackageListAdapter);

        }


    }

    final boolean isShouldShowPackageAnchorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isShouldShowPackageAnchorView.()Z", new Object[]{this});
        }
        // True only when the anchor view exists and has at least one tab.
        return !(mPackageAnchorView == null || mPackageAnchorView.getTabCount() <= 0);
    }

    final void handleRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleRewardFloatingView.()V", new Object[]{this});
            return;
        }

        if (null == cnRewardManager) {
            return;
        }
        //设置积分与悬浮窗的调和问题
        HarmonizeRewardWithOtherManager.INSTANCE.setPendingCondition(new Function0() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object invoke() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ipChange.ipc$dispatch("invoke.()Ljava/lang/Object;", new Object[]{this});
                }
                return checkCondition();
            }

            public Boolean checkCondition() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("tA.()Ljava/lang/Boolean;", new Object[]{this});
                }
                return HomePageFragment.access$5700(HomePageFragment.this);
            }
        });
        // The flag is cleared only when a query is actually sent. If the reward cannot show yet,
        // the flag stays true and the query is retried on a later call.
        if (refreshRewardFloating && isCanShowReward()) {
            cnRewardManager.queryRewardRecords();
            refreshRewardFloating = false;
        } else { //已经查询过
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();

            if (null == floatingView) {
                return;
            }

            if (isCanShowReward()) {
                floatingView.slideIn();
            } else {
                // Drops every pending runnable and message on this handler, so nothing queued
                // earlier runs after the view slides out.
                mRewardHandler.removeCallbacksAndMessages(null);
                floatingView.slideOut();
            }

        }
    }

    private boolean isCanShowReward() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isCanShowReward.()Z", new Object[]{this});
        }

        if (null != mCNRecommendView && mCNRecommendView.isAttachedToWindow() && null != mPackageListView) {
            int scrollY = this.getListContentHeight();

            int cnRecommendViewTop = this.mCNRecommendView.getTop();

            // The reward shows only once the recommend view's top is at most 250dp above the
            // content height. Example: content 2000px, 250dp at density 3 is 750px, threshold
            // 1250. A top of 1300 hides the reward, a top of 1200 allows it.
            int hiddenHeight = scrollY - DensityUtil.dp2px(MilavanApplication.getInstance(), 250.0f);
            if (cnRecommendViewTop > hiddenHeight) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }


    final boolean handleFooterScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("handleFooterScroll.()Z", new Object[]{this});
        }

        if (null == mCNRecommendView || !mCNRecommendView.isAttached()) {
            return false;
        }
        if (!mCNRecommendView.isAttachedToWindow()) {
            mCNRecommendView.highlightTabLayout(false);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setAlpha(1.0f);
            return false;
        }


        int currentY = this.mCNRecommendView.getTop();


        // While the recommend view's top is still below both tab bars' combined height, the
        // floating tabs stay fully opaque and the recommend tabs are not highlighted.
        if (currentY > mPackageAnchorView.getHeight() + mPackageListTabLayout.getHeight()) {
            mCNRecommendView.highlightTabLayout(false);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setAlpha(1.0f);
            return false;
        }
        // At or above the status bar, the floating tabs are hidden and the recommend view's own
        // tab layout takes over.
        boolean topState = currentY <= mStatusBarHeight;
        //完全不透明

        if (topState) {
            mPackageAnchorViewShadowBg.setVisibility(View.GONE);
            mPackageAnchorView.setVisibility(View.GONE);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setVisibility(View.GONE);
            mPackageListTabLayout.setAlpha(1.0f);

            mCNRecommendView.highlightTabLayout(true);
        } else {

            // Fades the floating tabs as the recommend view rises. Example: status bar 60, anchor
            // 100 plus tab 80 gives 180. currentY 120 yields (120-60)/(180-60) = 0.5 alpha.
            float offset = ((currentY - mStatusBarHeight) * 1.0f) / (mPackageAnchorView.getHeight()+ mPackageListTabLayout.getHeight() - mStatusBarHeight);

            mPackageAnchorViewShadowBg.setVisibility(View.VISIBLE);
            mPackageAnchorViewShadowBg.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));

            // Alpha is set below even when the anchor view stays hidden because it has no tabs.
            if (isShouldShowPackageAnchorView()) {
                mPackageAnchorView.setVisibility(View.VISIBLE);
            }

            mPackageAnchorView.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));


            mPackageListTabLayout.setVisibility(View.VISIBLE);
            mPackageListTabLayout.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));

            mCNRecommendView.highlightTabLayout(false);

        }
        return true;
    }

    final void setVisibleWhenAnchorShow(boolean isVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVisibleWhenAnchorShow.(Z)V", new Object[]{this, Boolean.valueOf(isVisible)});
            return;
        }

        if (null != this.mPtrFrame) {
            View headView = this.mPtrFrame.getHeaderView();
            if (null != headView) {
                // INVISIBLE keeps the header's layout space, unlike GONE, so the list does not
                // shift.
                headView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    final void checkIfResetTabVariable(int firstIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkIfResetTabVariable.(I)V", new Object[]{this, Integer.valueOf(firstIndex)});
            return;
        }
        // A tab switch ends when the list reaches its target. Index 0 ends a downward switch, and
        // the guess-like position plus 1 ends a switch from the top. The first branch wins when
        // both targets are 0.
        if (firstIndex == 0 && receiveTabDownEvent) {
            receiveTabDownEvent = false;
            tabIsChanging = false;
        } else if (firstIndex == (guessLikePositionInPackageListWithoutHeader + 1) && receiveTabTopEvent) {
            receiveTabTopEvent = false;
            tabIsChanging = false;
        }
    }

    //滚动浮层过滤
    final void notifyTabScrollStatus(boolean needDownNotify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyTabScrollStatus.(Z)V", new Object[]{this, Boolean.valueOf(needDownNotify)});
            return;
        }

        // Scroll direction is not reported while a tab switch is in progress. needDownNotify true
        // reports Direction.UP, false reports DOWN.
        if (!tabIsChanging && null != mPageScrollStatusListener) {
            if (needDownNotify) {
                mPageScrollStatusListener.onScrollChange(IPageScrollMonitor.Direction.UP);
            } else {
                mPageScrollStatusListener.onScrollChange(IPageScrollMonitor.Direction.DOWN);
            }

        }
    }

    final int getPackageListRealFirstVisibleIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPackageListRealFirstVisibleIndex.()I", new Object[]{this})).intValue();
        }

        // The cutoff line is the action bar bottom plus the anchor bar's translation, plus both
        // tab bars' height while the anchor view is visible.
        int offset = (int) (actionbarAnchorLayout.getTranslationY());
        int anchorViewHeight = mPackageAnchorView.getHeight() + mPackageListTabLayout.getHeight();
        int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
        int index = 0;
        for (; index < mPackageListView.getChildCount(); index++) {
            View child = mPackageListView.getChildAt(index);
            if (null != child) {
                int shouldTop;
                if (mPackageAnchorView.getVisibility() == View.VISIBLE) {
                    shouldTop = offset + anchorViewHeight + mActionBarHeight;
                } else {
                    shouldTop = offset + mActionBarHeight;
                }

                // A child exactly at the cutoff gives its own list position. The first child below
                // the cutoff gives the previous position. Example: first visible 3, child 2 below
                // the cutoff gives 3+2-1 = 4.
                if (child.getTop() == shouldTop) {
                    index += firstVisiblePosition;
                    break;
                } else if (child.getTop() > shouldTop) {
                    index += firstVisiblePosition - 1;
                    break;
                }
            }

        }
        // If no child reaches the cutoff, the loop ends with index equal to the child count. The
        // result is never lower than getFirstVisiblePosition.
        if (firstVisiblePosition < index) {
            firstVisiblePosition = index;
        }

        return firstVisiblePosition;
    }


    /*监听，等到ListView渲染结束之后 重新设置头部区域的高度**/
    private void setHeadViewHeightAfterInflateListView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadViewHeightAfterInflateListView.()V", new Object[]{this});
            return;
        }
        ViewTreeObserver viewTreeObserver = mPackageListView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                        return;
                    }
                    setHeadViewHeight(HomePageFragment.access$1800(HomePageFragment.this));
                    // Removes itself so the height is set only once, on the first layout.
                    mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }


    /*
    *@method setHeadViewHeight
    *@param  minHeight 头部区域的最小高度
    *@description 设置头部区域的高度
    **/
    private void setHeadViewHeight(int minHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadViewHeight.(I)V", new Object[]{this, Integer.valueOf(minHeight)});
            return;
        }

        // When this returns true, the header needs no minimum height. Otherwise it gets minHeight,
        // so the header can fill the space.
        if (this.getPackageListIfExistsSessionAndToken()) {
            if (this.isNewHeader) {
                this.mNewHomePageHeaderView.setMinimumHeight(0);
            } else {
                this.mHomePageHeaderView.setMinimumHeight(0);
            }

        } else if (isNewHeader) {
            this.mNewHomePageHeaderView.setMinimumHeight(minHeight);
        } else {
            this.mHomePageHeaderView.setMinimumHeight(minHeight);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The host activity must be a HomePageActivity, or this cast throws.
        this.mFloatingManager = new HomeFloatingManager((HomePageActivity) getActivity());
        this.mFloatingManager.init();
        this.mPresenter.loadStartUpAds();

        //加载底部浮层（蒙层）广告
        this.mPresenter.loadPopLayerAd();
        this.mPresenter.checkAppVersion();

        this.mPresenter.requestMultiFunctionSource();

        //导航条指示器
        this.mPresenter.initActionBarDataSource();
        this.mPresenter.initMainFuncDataSource();

        //代办事宜
        this.mPresenter.requestTodoListSource();

        this.mPresenter.loadPackageCondition();

        //精彩推荐
        setGuessLikeScrollStatus(false);

        // Called last, after the data sources above are requested. initData already uses
        // mPresenter, so its null check inside does not cover this path.
        this.refreshGeneralData();

    }


    public void scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("scrollToPackageListAnchor.(Lcom/milavan/wireless/packagelist/entity/PackageAnchorItem$ANCHOR_ENUM;)V", new Object[]{this, anchor});
            return;
        }
        // A null anchor or an empty anchorId does nothing. Otherwise the call goes to the id-based
        // overload.
        if (null != anchor) {
            if (!TextUtils.isEmpty(anchor.anchorId)) {
                scrollToPackageListAnchor(anchor.anchorId);

            }

        }
    }
}
