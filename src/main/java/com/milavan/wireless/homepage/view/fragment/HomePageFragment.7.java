package com.milavan.wireless.homepage.view.fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.InternalMsgShowEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.login.LoginConstant;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.manager.floatview.HomeFloatingManager;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.homepage.view.widget.HomePageTextSwitcherView;
import com.milavan.wireless.homepage.view.widget.HomeTaskView;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog;
import com.milavan.wireless.homepage.view.widget.PackageViewAnchorManager;
import com.milavan.wireless.homepage.view.widget.cubex.NewHomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.login.util.CommonLoginHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.entity.NewPackageItem;
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.packagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.recommend.reward.CNRewardFloatingView;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.milavan.wireless.recommend.reward.HarmonizeRewardWithOtherManager;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.utils.GGIDLEHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.widget.view.ActionBeanClickListener;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.milavan.wireless.widget.view.PackagePrivacyCardDialog;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;
import java.util.List;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {

    private boolean isFirstResume = true;

    private HomeActionBar mHomeActionBarFloat;
    int mActionBarHeight;
    private HomePageHeaderView mHomePageHeaderView;
    private NewHomePageHeaderView mNewHomePageHeaderView;
    ViewVelocityTracker viewVelocityTracker;

    private List<TaskNativeDataItem> mTaskDataSource;

    private HomePageFragmentPresenter mPresenter;
    HomeTaskView mHomeTaskView;
    ListView mPackageListView;
    PackageAnchorParentView mPackageListTabLayout;
    PackageListAdapter mPackageListAdapter;
    CNRewardManager cnRewardManager;
    private View rootView;
    HomeFloatingManager mFloatingManager;

    private PackageListFilterDialog mPackageListFilterDialog;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private HomePageTextSwitcherView mTextSwitcherView;
    /**
     * Read once when the fragment is constructed, so every header choice below stays fixed for
     * this instance even if the experiment flag changes later.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();
    private Runnable mSwitcherViewCheckTask;
    private PackageConditionHelper packageConditionHelper;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the JS resources are released with the view. The presenter itself is destroyed in
        // onDestroy.
        if(mPresenter != null )
            mPresenter.releaseJsResources();
        mFloatingManager.destory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.destroy();
        if(viewVelocityTracker != null) {
            viewVelocityTracker.recycle();
        }
        // The shared reward state is reset when this fragment is destroyed.
        HarmonizeRewardWithOtherManager.INSTANCE.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNewHeader ) {
            if(mNewHomePageHeaderView != null)
                mNewHomePageHeaderView.onForeground();
        } else {
            if(mHomePageHeaderView != null)
                mHomePageHeaderView.onForeground();
        }

        // A height of 0 means the action bar has not reported a height yet, so it is requested
        // again.
        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }

        // The topic refresh is skipped on the first resume and runs on later ones. The config key
        // defaults to "true", so a missing value leaves the refresh on.
        if (!isFirstResume && mPresenter != null && "true".equals(OrangeConfig.getInstance().getConfig("home", "refreshTopicSwitch", "true"))) {
            mPresenter.initDoradoTopic();
        }

       // The idle handler is queued only on the first resume, so it is added once per fragment
       // instance.
       if(isFirstResume) {
           Looper.myQueue().addIdleHandler(new GGIDLEHandler());
       }

       if(mTextSwitcherView != null ) {
           // The switcher check runs one second after each resume.
           mTextSwitcherView.postDelayed(mSwitcherViewCheckTask,1000);
       }
       // Cleared only after both first-resume checks above have read it; moving this line earlier
       // would skip the idle handler.
       isFirstResume = false;
        // When logged in, the login flags are reset and the refresh layout and second floor are
        // refreshed on every resume.
        if (RuntimeUtils.isLogin()) {
            CommonLoginHelper.customLoginEntranceEnabled = true;
            LoginConstant.loginSyncStatus = false;
            resetRefreshLayout(0);
            refreshSecondFloor(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mFloatingManager.hideFloatingLayer();
            hideRewardFloatingView();
            if(mPresenter != null )
                mPresenter.hideBottomReward();
            EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidDisappearNotification"));
        } else {
            // The light status bar mode is applied again each time the fragment is shown.
            if(getActivity() != null && getActivity() instanceof BaseToolBarFragmentActivity ){
                BaseToolBarFragmentActivity baseToolBarFragmentActivity = (BaseToolBarFragmentActivity) getActivity();
                baseToolBarFragmentActivity.mSystemBarTintManager.StatusBarLightMode(getActivity());
            }
            // The floating layer, reward view and second floor come back only for a logged-in
            // user.
            if(RuntimeUtils.isLogin()) {
                mFloatingManager.refresh();
                showRewardFloatingView();
                refreshSecondFloor(true);
            }
            EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidAppearNotification"));
            EventBus.getDefault().post(new InternalMsgShowEvent());
        }
        // This is checked after both the hide and the show branch, so a zero height is retried on
        // any visibility change.
        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }

    }


    @Override
    public void closeTopTaskSource() {
        if(mHomeTaskView != null)
            mHomeTaskView.closeTopTaskSource();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 123 is handled here, and only while the fragment is attached; results
        // for any other code return without reaching the superclass.
        if(requestCode == 123  && getActivity() != null){
            // The outcome is read from the current permission state rather than from resultCode,
            // so a grant made in system settings also counts.
            if(ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                if(mHomeTaskView != null){
                    mHomeTaskView.closeTopTaskSource();
                }
                MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Always");
            }else{
                //用户取消权限申请
                MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Close");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void swapActiveResourceData(final @Nullable List<ActiveResourceDataItem> dataList) {
        // Active resources change the action bar content, so its height is requested again.
        // Nothing happens when there is no floating bar.
        if (mHomeActionBarFloat != null) {
            mHomeActionBarFloat.setActiveResource(dataList);
            requestActionBarHeightChanged();
        }
    }

    @Override
    public void swapMainFunctionData(final List<HomeMainFuncDataItem> mainFuncActionBeanList) {
        // Main-function data is used only by the old header. With the new header it is dropped.
        if(!isNewHeader && mHomePageHeaderView != null) {
            mHomePageHeaderView.setMainFuncData(mainFuncActionBeanList, new ActionBeanClickListener() {
                @Override
                public void onItemClick(View v, ClickActionBean item) {
                    mPresenter.mainFuncActionClick(item);
                }
            });
        }
    }

    @Override
    public void swapTaskData(List<TaskNativeDataItem> taskData) {
        // A null or empty task list hides the task view instead of rendering it.
        if (taskData != null && taskData.size() > 0) {

            // The previous list is emptied before the new one replaces it. taskData is then held
            // by reference.
            if(mTaskDataSource != null  ) {
                mTaskDataSource.clear();
                mTaskDataSource = null;
            }
            mTaskDataSource = taskData;
            if (getActivity() != null) {
                // Without location permission, the presenter's location-permission task step runs
                // on the list before it is rendered.
                if (!HybridLocationUtils.locationPermissionEnable(getActivity())) {
                    mPresenter.addLocationPermissionTask(mTaskDataSource);
                }
            }
            mHomeTaskView.setVisibility(View.VISIBLE);
            mHomeTaskView.renderTaskData(mPresenter, mTaskDataSource);
        } else {
            mHomeTaskView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setListEnd(boolean isListEnd) {
        if (mPackageListAdapter != null) {
            mPackageListAdapter.setListEnd(isListEnd);
            // The adapter is redrawn so the end-of-list state shows at once.
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dataIsNull() {
        // With no adapter, the list counts as empty.
        return mPackageListAdapter != null ? mPackageListAdapter.getListCount()==0 : true;
    }

    @Override
    public void reInitNewPackageList() {
        // The list is rebuilt only while HomePageActivity is the current activity.
        if (GuoguoActivityManager.getInstance().getCurrentActivity() instanceof HomePageActivity) {
            mPresenter.initJsManager();
            if (getActivity() != null) {
                // Each call replaces the adapter on the list view with a fresh one.
                mPackageListAdapter = new PackageListAdapter(getActivity(), new IAdapterCallback() {
                    @Override
                    public void onLoadNewPage() {
                        // The next page is loaded only when canLoadNextPage() allows it.
                        if (canLoadNextPage()) {
                            mPresenter.loadPackageList();
                            mPresenter.onSwitchToForeground();
                        }
                    }
                }, true);
                mPackageListAdapter.setTabClickListeners(mOnTabClickListener,mOnTabParentClickListener);
                mPackageListAdapter.setPresenter(mPresenter);
                mPackageListView.setAdapter(mPackageListAdapter);
            }
        }
    }

    @Override
    public void newPackageAdd(List<NewPackageItem> newPackageItemList) {
        if (mTextSwitcherView != null) {
            mTextSwitcherView.saveCachedPackageData(newPackageItemList);
        }
    }

    @Override
    public void showPopupWindowPackageRetrieveView(String isGuoGuo) {
        // The component is looked up by name. If no action is built, nothing happens.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("PopupWindowPackageRetrieveView")
                .setContext(HomePageFragment.this.getActivity())
                .addParam("rootView", rootView)
                .addParam("presenter", mPresenter)
                .addParam("param", isGuoGuo)
                .build();
        if (componentAction != null) {
            componentAction.doAction();
        }
    }

    @Override
    public void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel vo) {
        // The condition filter is shown only when both the helper and the data exist; otherwise it
        // is hidden.
        if(packageConditionHelper != null && vo != null){
            this.mPackageListTabLayout.setConditionFilterVisibility(true);
            this.packageConditionHelper.setConditionData(vo);
        }else{
            this.mPackageListTabLayout.setConditionFilterVisibility(false);
        }
    }

    @Override
    public void showConditionDialog() {
        if(packageConditionHelper != null) {
            this.packageConditionHelper.showConditionDialog(true);
        }
    }

    public void showPackageListFilterDialog(int currentSelectedIndex, List<PackageMainAnchorFilterOptionItem> data,int listSplitLineVisibility){
        // A dialog cannot be built on a missing or finishing activity, so the call does nothing
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog and its listeners are created once and reused. listSplitLineVisibility
        // therefore only takes effect on the first call; later values are ignored.
        if (mPackageListFilterDialog == null) {
            mPackageListFilterDialog = new PackageListFilterDialog(getActivity(),listSplitLineVisibility);
            mPackageListFilterDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String anchorMark = PackageViewAnchorManager.getAnchorMark();
                    PackageMainAnchorFilterOptionItem option = (PackageMainAnchorFilterOptionItem)parent.getAdapter().getItem(position);
                    mPresenter.packageButtonClick(anchorMark ,option.buttonMark);
                    dimissPackageListFilterDialog();
                }
            });
            mPackageListFilterDialog.setListener(new PackageListFilterDialog.PackageFilterViewListener() {
                @Override
                public void onMaskViewClickListener() {
                    dimissPackageListFilterDialog();
                }

                @Override
                public void dialogWillDismissAfterAinm() {
                    // The filter icon follows the dialog animation: it is cleared before the
                    // dismiss animation and set before the show animation.
                    mAnchorParentView.setFilterIconStatus(mPackageListFilterDialog.getSelectedPosition(),false);
                }

                @Override
                public void dialogWillShowBeforeAinm() {
                    mAnchorParentView.setFilterIconStatus(mPackageListFilterDialog.getSelectedPosition(),true);
                }
            });
        }
        // Items and selection are refreshed on every call, even when the dialog is reused.
        mPackageListFilterDialog.setFilterItems(currentSelectedIndex, data);
        mPackageListFilterDialog.showFilter();
    }

    @Override
    public void showPackageMenu(final PackageOptionMenuDTO packageMenu) {
        PackageOptionDialog.showOptionDialog(getFragmentManager(), packageMenu, new PackageOptionDialog.OnItemClickListener() {
            @Override
            public void onItemClick(PackageOptionDialog dialog, PackageOperationItem model) {
                mPresenter.packageButtonClick( packageMenu.moduleMark,model.buttonMark);
            }
        });
    }

    @Override
    public void showPrivacyCardDialog(PrivacyCardDialogDTO cardViewModel) {
        // A null model shows no dialog.
        if (cardViewModel==null){
            return;
        }
        PackagePrivacyCardDialog cardDialog = new PackagePrivacyCardDialog();
        cardDialog.setCardViewModel(cardViewModel);
        cardDialog.showAllowingStateLoss(getFragmentManager(),"PackagePrivacyCardDialog");
    }

    /**
     * Each link in the chain may be absent. When any link is missing, visibility stays unchanged.
     */
    private void showRewardFloatingView(){
        if (cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if (floatingView != null) {
                View rootView = floatingView.getRootView();
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * The reward view is only set to GONE here, not released, so showRewardFloatingView can
     * restore it.
     */
    private void hideRewardFloatingView(){
        if (cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if (floatingView != null) {
                View rootView = floatingView.getRootView();
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
            }
        }
    }
}
