package com.milavan.wireless.homepage.view.fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.GifPlayCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorManager;
import com.milavan.wireless.homepage.view.widget.HomePageTextSwitcherView;
import com.milavan.wireless.homepage.view.widget.HomeTaskView;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.cubex.NewHomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.packagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.VibrationUtil;
import java.util.List;

import mtopsdk.common.util.StringUtils;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {
    private static final String TAG = HomePageFragment.class.getSimpleName();
    private View rootView;

    private HomePageFragmentPresenter mPresenter;

    int mActionBarHeight;
    int mStatusBarHeight;
    PackageListAdapter mPackageListAdapter;
    ListView mPackageListView;
    HomeTaskView mHomeTaskView;
    private HomePageHeaderView mHomePageHeaderView;
    private HomePageTextSwitcherView mTextSwitcherView;
    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;
    private boolean isEnterSecondFloor = false;
    private Runnable mSwitcherViewCheckTask;
    private NewHomePageHeaderView mNewHomePageHeaderView;
    /**
     * Read once when the fragment is created, so switching the experiment flag only takes effect
     * for a new fragment; it decides which header class is built below.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();

    private void initHeaderViews() {
        // Without an attached activity no header is built and mSwitcherViewCheckTask stays null,
        // so callers must allow for a null task.
        if (getActivity() != null) {
            if(isNewHeader) {
                mNewHomePageHeaderView = new NewHomePageHeaderView(this, getContext());
                mNewHomePageHeaderView.initView();
                mNewHomePageHeaderView.setActionBarBgCallBack(new NewHomePageHeaderView.onActionBarBg() {
                    @Override
                    public void actionBarBg(ThemeAdEntity entity) {
                        refreshFixedBackground(entity);
                    }
                });
            }else{
                mHomePageHeaderView = new HomePageHeaderView(getActivity());
                mHomePageHeaderView.setPresenter(mPresenter);
            }

            mTextSwitcherView = (HomePageTextSwitcherView) rootView.findViewById(R.id.home_textswitcher_view);
            // Shows cached switcher data, then scrolls to a pending imported package at most once,
            // because the pending event is cleared after the scroll is requested.
            mSwitcherViewCheckTask = new Runnable() {
                @Override
                public void run() {
                    mTextSwitcherView.checkCachedDataShow();
                    if (mImportPackageInfo != null) {
                        scrollToImportPackage(mImportPackageInfo);
                        mImportPackageInfo = null;
                    }
                }
            };
        }
    }

    /**
     * 定位并高亮新增的包裹Item
     */
    private void scrollToImportPackage(final PackageImportEvent event) {
        // Resolves the event to a tempId through the presenter, then finds that id in the adapter
        // list; an empty id, a missing adapter or a missing list ends the lookup.
        mPresenter.getPackageTempId(event, new PackageListJsManager.Callback<String>() {

            @Override
            public void onResult(final String tempId) {
                if (mPackageListAdapter == null || TextUtils.isEmpty(tempId)) {
                    return;
                }
                // Stays -1 when no item carries the tempId, and then nothing is scrolled or
                // highlighted.
                int position = -1;
                List list = mPackageListAdapter.getList();
                if (list == null) {
                    return;
                }
                for(int i = 0; i < list.size(); i ++) {
                    if (tempId.equals(((PackageNativeDataItem) list.get(i)).tempId)) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    MilavanStatistics.ctrlShow("Page_CNHome", "addpackage_rollsuccess_display");
                    // The scroll target is the adapter index plus one, so index 0 scrolls to row
                    // 1; keep this offset in step with how the list counts its rows.
                    scrollPackageListToPosition(position + 1);
                    // The highlight waits 1 s so it starts after the scroll; the item is looked up
                    // again by tempId because the list may have changed by then.
                    mPackageListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightItem(tempId);
                        }
                    }, 1000L);
                }
            }
        });
    }

    /**
     * Marks the matching item as changed for 1 s and redraws the list twice, once to show the
     * highlight and once to clear it.
     */
    private void highlightItem(String tempId) {
        if (mPackageListAdapter == null || TextUtils.isEmpty(tempId)) {
            return;
        }
        PackageNativeDataItem item = null;
        List<PackageNativeDataItem> list = mPackageListAdapter.getList();
        if (list == null) {
            return;
        }
        for(int i = 0; i < list.size(); i ++) {
            PackageNativeDataItem data = list.get(i);
            if (tempId.equals(data.tempId)) {
                item = data;
                break;
            }
        }
        if (item == null) {
            return;
        }

        MilavanLog.i("PackageListAdapter", "set isChange");
        item.isChange = true;
        mPackageListAdapter.notifyDataSetChanged();
        // The reset clears the flag on this exact object, even if the adapter list has been
        // replaced in the meantime.
        final PackageNativeDataItem highlightedItem = item;
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightedItem.isChange = false;
                mPackageListAdapter.notifyDataSetChanged();
            }
        },1000L); //高亮1秒
    }


    private void initTaskViews() {
        mHomeTaskView = (HomeTaskView) rootView.findViewById(R.id.home_action_layout);
        if (mPresenter != null) {
            mPresenter.requestTaskData();
        }
    }

	private void initPtrView() {
        mPtrFrame = (PtrBirdWithSecondFloorFrameLayout) rootView.findViewById(R.id.home_package_ptr);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // The refresh requests run as one task on the Coordinator, and the refresh UI is
                // closed after a fixed 2 s whether or not they have finished.
                Coordinator.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME);
                        mPresenter.refreshPackageListSource();
                        mPresenter.refreshMultiFunctionSource();
                        mPresenter.queryActionBarData();
                        mPresenter.queryMainFuncData();
                        mPresenter.refreshTaskSource();
                        mPresenter.onSwitchToForeground();
                        refreshGeneralData();
                        mPresenter.initDoradoTopic();
                    }
                });
                Coordinator.getInstance().submitDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }
                        setRefreshInProgress(true);
                    }
                }, 2000);
                MilavanStatistics.ctrlClick("Page_CNHome", "refreshload");
                // Called with false right away, then with true from the delayed task once
                // refreshComplete has run.
                setRefreshInProgress(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the package list itself can be pulled down, not the
                // content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mPackageListView, header);
            }
        });

        mPtrFrame.setUiPositionChangeListener(new BirdWithSecondFloorHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int pullY, float percentOfRefresh) {
                //通过pullY的高度计算透明度，动态改变toolbar的透明度
                float alpha;
                // Fades the action bar as the pull grows: with a refresh height of 200 and pullY
                // 50, alpha is 1 - 50/200 = 0.75; at 200 or more it is 0.
                if (pullY >= getHeaderRefreshHeight()) {
                    alpha = 0f;
                } else {
                    alpha = 1f - (float) (pullY * 1.0 / getHeaderRefreshHeight());
                }
                // A float tolerance treats a nearly zero alpha as zero, so the bar is hidden
                // instead of being drawn fully transparent.
                if (Math.abs(alpha) < 0.0001f) {
                    getActionBar().setVisibility(View.INVISIBLE);
                } else {
                    getActionBar().setVisibility(View.VISIBLE);
                    getActionBar().setPullRefreshAlpha(alpha);
                }
            }
        });

        mPtrFrame.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
            @Override
            public String loadHeadAnimation(String path) {
                return DeflaterUtils.readZipJsonFile(path, MilavanApplication.getInstance());
            }
        });

        mPtrFrame.addPtrUIHandler(new PtrUIHandler() {

            // refreshState and gifStopped belong to one pull gesture; onUIReset puts them back to
            // -1 and false.
            private int refreshState;
            private boolean gifStopped;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                refreshState = -1;
                gifStopped = false;
                // GIF handling applies only when the header path ends with "gif"; for any other
                // header the reset does nothing more.
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif")) {
                    return;
                }
                if (mGif == null || !mGif.isRunning()) {
                    return;
                }
                mGif.stop();
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif")) {
                    return;
                }
                if (gifStopped || mGif.isPlayAllFrame()) {
                    Coordinator.getInstance().submitDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshState == PtrFrameLayout.PTR_STATUS_PREPARE) {
                                mGif.start();
                            }
                        }
                    }, 2000);
                }

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame, boolean isStop) {
                // The GIF is stopped only on a stopping completion, and its pending play task is
                // cancelled so it cannot start the GIF again afterwards.
                if (!TextUtils.isEmpty(mPtrFrame.gifPath) && mGif.isRunning() && isStop) {
                    mGif.stop();
                    Coordinator.getInstance().cancel(mPtrFrame.gifPlayRunnable);
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           PtrIndicator ptrIndicator) {
                // While the header is held, or once the GIF has been stopped in this gesture,
                // position changes leave the GIF alone.
                if (ptrIndicator.isHeaderInTouch() || gifStopped) {
                    return;
                }
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif")) {
                    return;
                }
                if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
                    return;
                }
                // When the pull reaches the full refresh distance, the GIF stops once and stays
                // stopped until the next reset.
                if (ptrIndicator.getCurrentPercent() >= 1.0f) {
                    if (!gifStopped) {
                        mGif.stop();
                    }
                    gifStopped = true;
                }

            }
        });

        /**
         * 二楼的配置
         */
        mPtrFrame.setSecondFloorInterceptor(new IPtrSecondFloorInterceptor() {
            @Override
            public void onStartShowSecondFloor() {
                // The header and navigation are hidden first; the second floor opens only after
                // the configured transition time (1000 ms, set below), and the layout is restored
                // 500 ms after that.
                MilavanStatistics.f("Page_SecondFloor", "second_floor_display", SecondFloorManager.getInstance().getStatisticsParams());
                mPtrFrame.hideHeaderRefreshView();
                if (activity instanceof HomePageActivity) {
                    ((HomePageActivity)activity).hideNavigation();
                }
                Coordinator.getInstance().submitDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SecondFloorManager.getInstance().open(activity, false);
                        isEnterSecondFloor = true;
                        resetRefreshLayout(500);
                    }
                }, (int)mPtrFrame.getDurationToSecondFloor());
            }

            @Override
            public boolean secondFloorEnable() {
                return SecondFloorManager.getInstance().secondFloorEnable() && !isSecondFloorDisabled();
            }
        });

        /**
         * 二楼过度布局
         */
        mPtrFrame.setShowCoverAdapter(new BirdWithSecondFloorHeader.IShowCoverAdapter() {
            @Override
            public void loadCover(ImageView gifImageView) {
                if (isSecondFloorDisabled() || gifImageView == null) {
                    return;
                }
                if (!SecondFloorManager.getInstance().isFloorReady() || SecondFloorManager.getInstance().getEntry() == null) {
                    return;
                }

                String backgroundPath = SecondFloorManager.getInstance().getEntry().getLocalBackgroundImage();
                // The view's tag holds the path it last showed, so the same background is not
                // decoded again on every pull.
                String lastPath = (String) gifImageView.getTag(R.id.image_view_src_path);
                if (StringUtil.isEmpty(backgroundPath)) {
                    return;
                }
                if (backgroundPath.equals(lastPath)) {
                    return;
                }
                loadSecondFloorCover(SecondFloorManager.getInstance().getEntry().getLocalBackgroundImage(), gifImageView);
            }

            @Override
            public void updateRefreshTip(int status, TextView refreshTip) {
                if (refreshTip != null && SecondFloorManager.getInstance().secondFloorEnable()) {
                    // Status 0 clears the tip, 1 shows the refresh tip, and any other value shows
                    // the enter tip.
                    if (status == 0) {
                        refreshTip.setText("");
                    } else if (status == 1) {
                        refreshTip.setText(SecondFloorManager.getInstance().getRefreshTip());
                    } else {
                        refreshTip.setText(SecondFloorManager.getInstance().getEnterTip());
                    }
                }
            }
        });

        // The transition time is set here and read when the second floor opens, so it must stay in
        // step with that delayed open.
        mPtrFrame.setDurationToSecondFloor(1000);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(calculateRatioOfHeaderHeightToRefresh());
        mPtrFrame.setRatioOfHeaderHeightToSecondFloor(calculateRationOfHeaderHeightToSecondFloor(), 0);
        mPtrFrame.setOffsetToKeepHeaderWhileLoading(getHeightWhileLoading());
        // The header offset excludes the status bar, for example an 80 px action bar with a 24 px
        // status bar gives 56 px.
        mPtrFrame.setActionBarHeight(mActionBarHeight - mStatusBarHeight);
        mPtrFrame.setMoveHeaderPosition(true);
    }

    /**
     * Acts only once after entering the second floor; the flag is cleared before the delayed
     * restore, so repeated calls are ignored.
     */
    private void resetRefreshLayout(int delay) {
        if (! isEnterSecondFloor) return ;
        isEnterSecondFloor = false;

        Coordinator.getInstance().submitDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                    mPtrFrame.showHeaderRefreshView();
                }

                if (activity instanceof HomePageActivity) {
                    ((HomePageActivity)activity).showNavigation();
                }

            }
        }, delay);
    }

    /**
     * 二楼的加载封面
     */
    private void loadSecondFloorCover(String imagePath, ImageView imageView) {
        if (StringUtils.isEmpty(imagePath) || imageView == null) {
            return;
        }
        // Paths ending in ".gif" are played as animations; every other path is decoded as a still
        // bitmap.
        if (imagePath.endsWith(".gif")) {
            loadGif(imagePath, imageView);
        } else {
            loadImage(imagePath, imageView);
        }
    }

    /**
     * 读取本地图片并设置为二楼封面
     */
    private void loadImage(String imagePath, ImageView imageView) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getPartOfOriginalBitmap(activity, imagePath, false);
            imageView.setTag(R.id.image_view_src_path, imagePath);
            // Logs the bitmap size in whole megabytes, for example 8,388,608 bytes is logged as 8.
            MilavanLog.d(TAG, "get bitmap :" + bitmap.getByteCount() / 1024 / 1024);
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }

        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
            // The second floor is enabled only after a cover has actually been set on the view.
            SecondFloorManager.getInstance().setEnabled(true);
        }
    }

    private void loadGif(final String imagePath, final ImageView imageView) {
        Uri uri = BitmapUtils.getLocalGifUri(imagePath);

        ImageLoaderSupport.getInstance().loadGifFromUri(imageView, uri, new GifPlayCallback(imageView) {
            @Override
            public void onPlayStart() {
                // For GIFs the path tag and the enabled flag are set only once playback starts, so
                // a GIF that fails to play leaves both unchanged.
                imageView.setTag(R.id.image_view_src_path, imagePath);
                SecondFloorManager.getInstance().setEnabled(true);
            }

            @Override
            public void onPlayError(String message) {

            }

            @Override
            public void onPlaybackEnd() {

            }
        });
    }

    /**
     * The header stays 39 dp tall while loading; without an activity the offset is 0.
     */
    private int getHeightWhileLoading() {
        if (getActivity() == null) {
            return 0;
        }
        return DensityUtil.dip2px(getActivity(), 39.0F);
    }

}
