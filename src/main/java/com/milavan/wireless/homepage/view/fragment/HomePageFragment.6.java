package com.milavan.wireless.homepage.view.fragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.PackageViewAnchorManager;
import com.milavan.wireless.homepage.view.widget.WrapHeightView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.packagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.util.PackageListMonitor;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.rerank.ResortEngine;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.HomeStartUpBannerDialog;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {

    private IPageScrollStatusListener mPageScrollStatusListener;
    private HomeStartUpBannerDialog mBannerDialog;

    private HomePageHeaderView mHomePageHeaderView;
    private HomeActionBar mHomeActionBarFloat;
    private WrapHeightView backgroundImageView;

    private int guessLikePositionInPackageListWithoutHeader = -1;

    PackageAnchorParentView mPackageListTabLayout;
    PackageAnchorView mPackageAnchorView;

    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;
    private HomePageFragmentPresenter mPresenter;

    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();

    int mStatusBarHeight;
    private int mAnchorHeight;
    private int mParentAnchorHeight;
    PackageListAdapter mPackageListAdapter;
    int mDefaultAnchorIndex;
    int mCurrentAnchorPos = -1;
    CNRecommendView mCNRecommendView;
    ListView mPackageListView;


    /**
     * 滚动包裹列表到指定锚点
     *
     * @param anchorId 锚点Id
     */
    private void scrollToPackageListAnchor(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        if (anchorId.equals(PackageAnchorItem.ANCHOR_ENUM.TOP.anchorId)) {
            mCurrentAnchorPos = 0;
            // Going to the top also resets the highlighted tab to the default anchor.
            mDefaultAnchorIndex = mPackageAnchorView.resetDefaultAnchorIndex();
            packageListSmoothScrollTo(mCurrentAnchorPos);
            if (null != mCNRecommendView && mCNRecommendView.isAttached()) {
                mCNRecommendView.setSelection(0);
            }
        } else if (anchorId.equals(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE.anchorId)) {
            if (mCNRecommendView != null && mCNRecommendView.isAttached()) {
                // Guess-you-like sits after every adapter row, so the target is the adapter count
                // plus one. With 10 rows, mCurrentAnchorPos becomes 10 and the list scrolls to
                // position 11.
                mCurrentAnchorPos = mPackageListAdapter.getCount();
                packageListSmoothScrollToGuessLike(mCurrentAnchorPos + 1);
            }
        } else {
            mCurrentAnchorPos = PackageViewAnchorManager.getAnchorPositionById(anchorId);
            // The manager's position is shifted by one to get the ListView row, while the tab
            // index is looked up with the unshifted value. For example, manager position 3 scrolls
            // to row 4 and highlights the anchor found at 3.
            mCurrentAnchorPos++;

            int index = PackageViewAnchorManager.getAnchorIndexAt(mCurrentAnchorPos - 1);
            mPackageAnchorView.changeStatus(index);
            if (mPackageListAdapter != null && mPackageListAdapter.getAnchorView() != null) {
                mPackageListAdapter.getAnchorView().changeStatus(index);
            }
            if (mCurrentAnchorPos < 0) return;
            packageListSmoothScrollTo(mCurrentAnchorPos);
        }
    }

    private void packageListSmoothScrollToGuessLike(final int position) {
        mPackageListView.smoothScrollToPositionFromTop(position, 0, 200);
        // After the 200 ms smooth scroll has had time to run, smoothScrollBy(0, 0) stops any
        // scroll still in motion and setSelectionFromTop snaps the row to the exact position.
        // Offset 0 puts it flush with the top.
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, 0);
            }
        }, 400);
    }

    private void packageListSmoothScrollTo(final int position, int duration, int delayMillis) {
        if (position < 0) {
            return;
        }
        final int offset = getListPositionOffset(position);
        mPackageListView.smoothScrollToPositionFromTop(position, offset, duration);
        // The delay should stay longer than the duration. Otherwise the snap cuts the smooth
        // scroll short. It also corrects a smooth scroll that ended off target.
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, offset);
            }
        }, delayMillis);
    }

    private void packageListSmoothScrollTo(int position) {
        packageListSmoothScrollTo(position, 200, 400);
    }

    /**
     * 获取列表展示的绝对位置
     *
     * @param position 在列表的位置
     * @return 返回实际展示值的绝对位置
     */
    private int getListPositionOffset(int position) {
        // Row 0 is the top of the list and never sits under the floating bars, so it needs no
        // offset.
        if (position <= 0) {
            return 0;
        }
        // The row is placed below the floating bars: status bar, child anchor bar when it has
        // tabs, and the parent anchor bar. With 24, 40 and 44 px the offset is 108; without tabs
        // it is 68.
        if (mPackageAnchorView != null &&
                mPackageAnchorView.getTabCount() != 0) {
            //有锚点header的位置
            return mStatusBarHeight + mAnchorHeight + mParentAnchorHeight;
        } else {
            //无锚点header的位置
            return mStatusBarHeight + mParentAnchorHeight;
        }
    }

    /**
     * 判断用户是否登录
     */
    private boolean getPackageListIfExistsSessionAndToken() {
        // 只判断session是否存在
        if (RuntimeUtils.isLogin()) {
            return true;
        } else {
            // session 无效时，有 userId 也视为已登录
            String taobaoId = Login.getUserId();
            if (!TextUtils.isEmpty(taobaoId)) {
                MilavanLog.i("guoguo_login_TAG", "session invalid, but there is token");
                return true;
            } else {
                MilavanLog.i("guoguo_login_TAG", "no token");
                return false;
            }
        }
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        MilavanLog.i("guoguo_login_TAG", "onLoginStatusChanged login " + isLogin);
        // 监听登录状态的变化
        PackageListMonitor.getInstance().setEnable(false);
        if (isLogin) {
            refreshGeneralData();
            setHeadViewHeight(getListContentHeight());
            initPackageList();
            SharedPreUtils.getInstance().onLoginClearLastCache();
            mPresenter.checkAppVersion();
        } else {
            // On logout, list rows, anchor bars, cached anchor positions and recommend data are
            // cleared. -1 marks that no guess-you-like position is known.
            if (mPackageListAdapter != null) {
                mPackageListAdapter.reset(true);
            }
            if (mPackageAnchorView != null) {
                mPackageAnchorView.setVisibility(View.GONE);
            }
            PackageViewAnchorManager.clearCache();
            guessLikePositionInPackageListWithoutHeader = -1;

            setGuessLikeScrollStatus(false);
            setGuessLikeScrollStatus(false);

            // remove recommendlist data
            ResortEngine.Companion.getInstance().clearAll();

            if (getActivity() != null) {
                ShortcutBadgeHelper.getInstance().clearBadge(getActivity());
            }
            EventBus.getDefault().post(new NavigationBarTipRedPointEvent("", false));
        }
    }

    @Override
    public void showStartUpBanner(final HomePageStartUpBean startUpBean) {
        if (startUpBean != null) {
            // The banner is shown only if its image is already cached as the MD5 name plus ".png";
            // otherwise nothing is created or shown.
            String imagePath = HomePageFragmentPresenter.imageCacheDir + startUpBean.materialContentMapperMD5 + ".png";
            File testPath = new File(imagePath);
            if (!testPath.exists()) {
                return;
            }
        } else {
            return;
        }
        // The dialog and its click listener are built once. Later calls only show it again:
        // exposure stats use the new bean, while clicks keep the bean captured when the dialog was
        // created.
        if (mBannerDialog == null && getActivity() != null) {
            MilavanLog.i("layerTroubleShoot", "StartUpBanner dialog create");

            mBannerDialog = new HomeStartUpBannerDialog(
                    getActivity(),
                    R.style.startup_banner_dialog,
                    startUpBean);

            mBannerDialog.setItemClickListener(new HomeStartUpBannerDialog.OnStartUpItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final String linkUrl = startUpBean.linkUrl;
                    // Only http, https and guoguo links are routed, and the match is
                    // case-sensitive. Any other link leaves the dialog open and records no click.
                    if (isValidUrl(linkUrl)) {
                        MilavanLog.i("layerTroubleShoot", "StartUpBanner isValidUrl ");
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_marketingpopupclick");
                        MilavanStatistics.updateSpmUrl("a312p.7906039.market.home_dialog");
                        AdEngine.getInstance().reportAdsClick(startUpBean.utLdArgs);
                        Router.from(getActivity()).toUri(linkUrl);
                        mBannerDialog.dismiss();
                    }
                }
            });

            mBannerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MilavanStatistics.ctrlClick("Page_CNHome", "login_marketingpopupclose");
                }
            });

            mBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MilavanLog.i("layerTroubleShoot", "BannerDialogProblem:StartUpBanner dismiss ");
                }
            });
        }
        // Exposure is reported and the show time stored only when the dialog actually goes from
        // hidden to shown.
        if (mBannerDialog != null && !mBannerDialog.isShowing()) {
            MilavanLog.i("layerTroubleShoot", "StartUpBanner dialog show");
            HashMap<String, String> batchPropertyMap = new HashMap<String, String>();
            batchPropertyMap.put("pitId", String.valueOf(startUpBean.pitId));
            batchPropertyMap.put("planId", String.valueOf(startUpBean.id));
            MilavanStatistics.viewExpose("Page_CNHome", "Popup_Marketing", batchPropertyMap);

            AdEngine.getInstance().reportAdsExpose(startUpBean.utLdArgs);
            mBannerDialog.show();
            // Month and day have no leading zeros and the default locale is used, so readers of
            // this stored value must parse the same pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
            SharedPreUtils.getInstance().saveStorage("start_up_banner_show_time", dateFormat.format(new Date()));
        }
    }

    private boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("guoguo://"))) {
            return true;
        }
        return false;
    }

    @Override
    public void swapData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity) {
        // Cold-start timing is recorded only when the list actually has items.
        if (dataItemList != null && dataItemList.size() > 0) {
            // 到达这里，说明列表数据已经返回，冷启动耗时打点如下
            InitStatisticsMonitor.getInstance().onPackageListLoaded();
        }

        //添加锚点view
        PackageNativeDataItem anchorItem = new PackageNativeDataItem();
        // A placeholder anchor-parent row is inserted at index 0 of the caller's list before
        // parsing, so anchor positions computed from this list count that row.
        anchorItem.type = PackageListType.ANCHOR_PARENT_TYPE.getType();
        dataItemList.add(0, anchorItem);

        // When parsing reports false, only the main focused tab is re-requested. The adapter,
        // anchor bars and recommend footer keep their previous data.
        if (!PackageViewAnchorManager.parseAnchorData(dataItemList)) {
            PackageAnchorItem mainAnchor = PackageViewAnchorManager.getMainAnchorAt(PackageViewAnchorManager.getMainFocusIndex());
            if (mainAnchor != null) {
                mPackageListTabLayout.requestByClick(mainAnchor.buttonMark, PackageViewAnchorManager.getMainFocusIndex());
            }
            return;
        }

        guessLikePositionInPackageListWithoutHeader = PackageViewAnchorManager.getAnchorPositionById(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE.anchorId);
        mPresenter.setGuessLikePosition(guessLikePositionInPackageListWithoutHeader);
        setGuessLikeScrollStatus(true);

        mPackageListTabLayout.setItemInfo(PackageViewAnchorManager.getMainAnchors());

        mPackageAnchorView.setItemInfo(PackageViewAnchorManager.filterTopAnchors(PackageViewAnchorManager.getAnchors()));
        mDefaultAnchorIndex = mPackageAnchorView.getDefaultClickableAnchorIndex();
        if (mPackageAnchorView.getTabCount() == 0 && mPackageAnchorView.getVisibility() == View.VISIBLE) {
            mPackageAnchorView.setVisibility(View.GONE);
        }
        if (mPackageListAdapter != null) {
            mPackageListAdapter.setDataList(dataItemList, isNewDensity);
            // Any pending report is removed first, so several swaps within 3 s produce a single
            // report 3 s after the last one.
            mPackageListView.removeCallbacks(reportRunnable);
            mPackageListView.postDelayed(reportRunnable, 3000);
        }
        attachRecommendViewToListFooter();
        switchSendListForNewUser();
    }

    private void switchSendListForNewUser() {
        if (null != mPackageListView) {
            // Posted rather than run directly so it runs after the new adapter data has been laid
            // out. Any earlier pending run is dropped.
            mPackageListView.removeCallbacks(switchSendTabRunnable);
            mPackageListView.post(switchSendTabRunnable);
        }
    }

    @Override
    public void swapTodolistData(List<TodoItemNativeDataItem> dataItemList) {
        if (!isNewHeader) {
            mHomePageHeaderView.setTodoCard(dataItemList);
        }
    }

    @Override
    public void swapMultiFunctionData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity) {
        if (!isNewHeader) {
            mHomePageHeaderView.setMultiFunctionData(dataItemList, isNewDensity);
        }

    }

    @Override
    public void refreshFixedBackground(final ThemeAdEntity result) {
        if (result != null) {
            ImageLoaderSupport.getInstance().loadImage(result.backgroundImageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String path) {
                    // The loader callback may arrive off the main thread, so views are updated on
                    // the UI thread and skipped once the activity is gone or finishing.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                // darkStyle is static, so it applies to every HomeActionBar, not
                                // only this fragment's.
                                HomeActionBar.darkStyle = true;
                                if (backgroundImageView != null) {
                                    backgroundImageView.setBackgroundRes(bitmap, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                if (mHomeActionBarFloat != null) {
                                    mHomeActionBarFloat.setBackgroundRes(bitmap);
                                    mHomeActionBarFloat.changeStyle(true);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } else {
            // 默认背景
            HomeActionBar.darkStyle = false;
            if (backgroundImageView != null) {
                BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.homepage_bar_background_image_new);
                backgroundImageView.setBackgroundRes(d.getBitmap(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (mHomeActionBarFloat != null) {
                mHomeActionBarFloat.setBackgroundRes(R.drawable.homepage_bar_background_image_new);
                mHomeActionBarFloat.changeStyle(false);
            }
        }
    }

    // 通知外层是否可以滑动：仅当猜你喜欢已挂载且不在刷新时才按 status 设置
    private void setGuessLikeScrollStatus(boolean status) {
        // With no listener set, nothing is notified.
        if (mPageScrollStatusListener == null) {
            return;
        }

        // canScroll(true) is passed only when the recommend view is attached and no
        // pull-to-refresh is running; otherwise the outer page always gets false.
        if ((mCNRecommendView != null && mCNRecommendView.isAttached()) && !mPtrFrame.isRefreshing()) {
            mPageScrollStatusListener.canScroll(status);
        } else {
            mPageScrollStatusListener.canScroll(false);
        }
    }
}
