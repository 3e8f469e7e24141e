package com.milavan.wireless.homepage.view.fragment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.MsgRedDotChangeEvent;
import com.milavan.wireless.components.nativelib.event.GGCompatSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleGGCompat;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorEvent;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog;
import com.milavan.wireless.homepage.view.widget.cubex.NewHomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.PackagePasteSearchEvent;
import com.milavan.wireless.packagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListJsManagerHolder;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.theme.entity.PromotionEvent;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

public class HomePageFragment extends BaseFragment
        implements IPageScrollMonitor,
        IHomePageView, IHomeActionBarView,
        IHomeTaskView, IPackageListView {

    private NewHomePageHeaderView mNewHomePageHeaderView;

    private HomePageFragmentPresenter mPresenter;

    private boolean tabIsChanging;
    private boolean receiveTabDownEvent = false;
    private boolean receiveTabTopEvent = false;

    private HomePageHeaderView mHomePageHeaderView;
    private HomeActionBar mHomeActionBarFloat;
    View mHomeActionBarFloatMaskView;
    PackageListAdapter mPackageListAdapter;

    private PackageListFilterDialog mPackageListFilterDialog;

    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;

    private boolean isPromotion = false;
    /**
     * Fixed when the fragment is constructed. The header used by every later call (new or old)
     * stays the same for this instance even if the A/B state changes.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();

    public void dimissPackageListFilterDialog(){
        // Does nothing if the filter dialog has not been created.
        if(mPackageListFilterDialog != null){
            mPackageListFilterDialog.dismissFilter();
        }
    }

    @Override
    public void scrollAction(Direction direction) {
        // A null direction is ignored, and any direction other than UP or DOWN has no effect.
        if (direction == null){
            return;
        }
        switch (direction){
            case UP:
                // These flags are set before the scroll starts and are not cleared in this method.
                tabIsChanging = true;
                receiveTabTopEvent = true;
                scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE);
                break;
            case DOWN:
                tabIsChanging = true;
                receiveTabDownEvent = true;
                scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM.TOP);
                break;
        }

    }

    private IPageScrollStatusListener mPageScrollStatusListener;
    @Override
    public void addPageScrollListener(IPageScrollStatusListener listener){
        // Only one listener is kept; a second call replaces the first.
        mPageScrollStatusListener = listener;
    }

    @Override
    public void refreshHeader() {
        // Only the new header is refreshed; with the old header this does nothing.
        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.refreshData();
            }
        }
    }

    @Override
    public void saveSnapShotData(String pageTag, RefreshPackageListModel pageData) {
        HomepagePackageListJsManagerHolder.getInstance().saveSnapShot(pageTag, pageData);
    }

    @Override
    public void refreshHeaderThemeActionBanner(boolean refreshTheme, boolean refreshActionBanner, ThemeAdEntity themeAdEntity) {
        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.refreshHeaderThemeActionBanner(refreshTheme, refreshActionBanner, themeAdEntity);
            }
        }else{
            if(mHomePageHeaderView != null){
                mHomePageHeaderView.refreshHeaderThemeActionBanner(refreshTheme, refreshActionBanner, themeAdEntity);
            }
        }
        // Without a theme refresh, the fixed background is cleared with null.
        if (refreshTheme){
            refreshFixedBackground(themeAdEntity);
        }else{
            refreshFixedBackground(null);
        }

        isPromotion = refreshTheme;
        // Calls the PromotionEvent handler directly instead of posting through EventBus, so the
        // second floor is reset or its cover updated synchronously, before this method returns.
        onEventMainThread(new PromotionEvent(isPromotion));
    }

    @Override
    public void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity) {
        // While the Orange switch is on, updates passed in here are dropped before they reach the
        // floating action bar.
        if(isDegreeOldMessageBox()){
            return;
        }

        if (mHomeActionBarFloat != null) {
            mHomeActionBarFloat.setMsgBoxRedDot(entity);
        }
    }

    /**
     * Reads the Orange switch on every call, so a config change takes effect without a restart.
     * Only the exact string "true" turns it on; a missing key falls back to "" and reads as off.
     */
    private boolean isDegreeOldMessageBox() {
        /* Orange配置开关，判断是否降级旧消息接口 */
        String namespace = "js_package_list_configuration";
        String key = "nativeMessageBox";
        String nativeMessageBox = OrangeConfig.getInstance().getConfig(namespace, key, "");

        boolean isDegreeNative = !TextUtils.isEmpty(nativeMessageBox)
                && "true".equals(nativeMessageBox);
        return isDegreeNative;
    }

    public void changeOldMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity){
        // Does nothing unless the Orange switch is on.
        if(!isDegreeOldMessageBox()){
            return;
        }

        changeMsgBoxRedDotStatus(entity);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the header chosen by isNewHeader is sent to the background.
        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.onBackground();
            }
        }else{
            if (mHomePageHeaderView != null){
                mHomePageHeaderView.onBackground();
            }
        }
    }

    public void onEventMainThread(GGCompatSoEvent event) {
        LogUtil.w("SoLoader", "HomePageFragment-- onEventMainThread: " + event);
        // Only type 3 starts registering the GGCompat module; any other type is just logged.
        if (event != null && event.type == 3) {
            // Registration runs on the coordinator at BG_TOP priority, not on the main thread that
            // delivered the event.
            Coordinator.getInstance().postWithPriority(new Runnable() {
                @Override
                public void run() {
                    SoModuleGGCompat.registerWithListener(MilavanApplication.getInstance(), new BaseSoLoadListener() {
                        @Override
                        public void onDownloadError(String soModule, int error) {
                            LogUtil.e("SoLoader","HomePageFragment-- So Module: " + soModule + "--download--error：" + error);
                            super.onDownloadError(soModule, error);
                        }

                        @Override
                        public void onSuccess(String soModule) {
                            LogUtil.w("SoLoader", "HomePageFragment-- So Module: " + soModule + "--download--success" );
                            super.onSuccess(soModule);
                        }
                    });
                }
            }, Priority.BG_TOP);
        }
        // The sticky event is removed whatever its type, so EventBus does not deliver it again
        // when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event); //移除已处理的粘性事件
    }

    public void onEventMainThread(MsgRedDotChangeEvent event) {
        if(event != null){
            HomeMessageBoxStatusEntity entity = new HomeMessageBoxStatusEntity();
            // showType and redDot both come from hasRedDot(), so they always agree.
            entity.showType = (event.hasRedDot() ? HomeMessageBoxStatusEntity.SHOWTYPE.redDot : HomeMessageBoxStatusEntity.SHOWTYPE.empty).name();
            entity.redDot = event.hasRedDot();
            changeOldMsgBoxRedDotStatus(entity);
        }
    }

    public void onEventMainThread(SecondFloorEvent event) {
        // Ignored until the pull frame exists.
        if (mPtrFrame != null && event != null) {
            if (event.isEmpty) {
                resetSecondFloor();
            } else {
                mPtrFrame.updateHeaderCover();
            }
        }
    }

    private void resetSecondFloor() {
        if (mPtrFrame != null) {
            mPtrFrame.reset();
        }
    }

    public void onEventMainThread(PromotionEvent event) {
        if (event == null){
            return;
        }
        isPromotion = event.isPromotion;

        // Under a promotion theme the second floor is always reset instead of updating its cover.
        if (isPromotion) {
            // 大促主题下重置二楼
            resetSecondFloor();
        }else{
            if (mPtrFrame != null) {
                mPtrFrame.updateHeaderCover();
            }
        }

    }


    /**
     * 刷新二楼，大促主题下则重置二楼
     */
    public void refreshSecondFloor(boolean isEnable) {

        // Under promotion, isEnable is not passed to the presenter and the second floor is reset.
        if (!isPromotion) {
            mPresenter.setSecondFloorEnabled(isEnable);
        }else{
            resetSecondFloor();
        }
    }

    @Override
    public void actionBarDataChanged(@Nullable HomeActionBarModel homeActionBarModel) {
        if (mHomeActionBarFloat == null || homeActionBarModel == null) {
            return;
        }
        mHomeActionBarFloat.setActionBarModel(homeActionBarModel);
        // A new listener replaces the old one each time the model changes.
        mHomeActionBarFloat.setActionBarClickListener(new HomeActionBar.DefaultActionBarClickListener() {
            @Override
            public void onMessageClick(@Nullable ClickActionBean bean) {
                super.onMessageClick(bean);
                // 清除
                MessageBoxRedDotUtil.markNewMessage(false);
                ShortcutBadgeHelper.getInstance().clearBadge(getContext());
                HomeMessageBoxStatusEntity entity = new HomeMessageBoxStatusEntity();
                entity.showType = HomeMessageBoxStatusEntity.SHOWTYPE.empty.name();
                changeOldMsgBoxRedDotStatus(entity);
            }

            @Override
            protected void handleClick(ClickActionBean bean) {
                if (mPresenter != null) {
                    mPresenter.actionBarActionClick(bean);
                }
            }
        });
        // Runs after the new model is set, so the height is measured with the new content.
        requestActionBarHeightChanged();
    }

    public boolean isHomeActionBarFloatMaskViewVisible() {
        if (mHomeActionBarFloatMaskView != null) {
            // Only a fully opaque mask counts as visible; any alpha below 1 returns false.
            return mHomeActionBarFloatMaskView.getAlpha() == 1;
        }
        return false;
    }

    public void notifyDateChange(){
        if(mPackageListAdapter != null){
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    public void onHomePageUIChange() {
        if (!isNewHeader) {
            // Icons are updated only while the old header is attached to a window.
            if (mHomePageHeaderView != null && mHomePageHeaderView.getWindowToken() != null){
                mHomePageHeaderView.setIconsVisibility();
            }
        }
        switchSendListForNewUser();
    }

    public void ignoreToDoView(int index){
        if(mNewHomePageHeaderView != null){
            mNewHomePageHeaderView.ignoreToDoView(index);
        }
    }

    public boolean currentPackageListHavePackage(){
        if(mPackageListAdapter == null){
            // With no adapter yet, the list is treated as having no packages.
            return false;
        }
        return PackageListJsManager.hasPackageData(mPackageListAdapter.getList());
    }

    /**
     * Returns a constant and does not depend on any measured height.
     */
    private float calculateRatioOfHeaderHeightToRefresh() {
        return 0.06f;
    }

    /**
     * Returns a constant and does not depend on any measured height.
     */
    private float calculateRationOfHeaderHeightToSecondFloor() {
        return 0.25f;
    }

    public void onEventMainThread(PackagePasteSearchEvent event) {

    }

    @Override
    public void onPullRefreshComplete() {

    }

}
