/*
 * Hosts the home screen. onCreate adds HomepageFragment, routes to the guide page on first run,
 * and attaches to EventBus and the presenter. On each resume, unless the guide is showing, it may
 * show a cached splash banner once per onCreate. Dismissing the splash posts a
 * SplashDismissedEvent, which this activity handles itself to run the direct-jump config and the
 * notification guide. The presenter calls back through HomepageView to show a time-windowed
 * floating view or an update dialog. Back needs two presses within 2000 ms, tracked by the static
 * isExit flag, and then moves the task to the background.
 */
package com.milavan.wireless.homepage.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.homepage.data.orange.HomePageDirectJumpConfig;
import com.milavan.wireless.homepage.data.orange.NotificationGuideSceneType;
import com.milavan.wireless.homepage.presentation.view.fragment.HomepageFragment;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityResultCodes;
import unnamed.BasePresenter;
import unnamed.ContactPermissionEvent;
import unnamed.FloatingView;
import unnamed.HomepagePresenter;
import unnamed.HomepageView;
import unnamed.LoginState;
import unnamed.NotificationGuideManager;
import unnamed.PageTracker;
import unnamed.SplashDismissedEvent;
import unnamed.StartupTimer;
import unnamed.AppLogger;
import unnamed.UpdateConfig;
import unnamed.UpdateDialog;

public class HomepageActivity extends BaseFragmentActivity implements HomepageView {

    private static final String TAG = HomepageActivity.class.getSimpleName();
    /**
     * Static, so the value is shared by every instance. It is true while the two-second window
     * after a first back press is open, and it is reset by ExitHandler and by onDestroy.
     */
    private static Boolean isExit = false;
    public boolean isSplashViewShowed;
    /**
     * The time in milliseconds that the splash banner stays on screen before it dismisses itself.
     */
    private static final int SPLASH_SHOW_TIME = 3000;

    /**
     * Keys for the arguments Bundle that addHomeFragment passes to HomepageFragment.
     */
    public static final String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";
    public static final String ACTION_BAR_HEIGHT="action_bar_height";
    private FloatingView mFloatingView;
    /**
     * Set once initDirectJumpConfig completes, so a configured jump fires at most once per
     * activity instance.
     */
    private boolean mIsCheckedDirectJump;
    private final ExitHandler mExitHandler = new ExitHandler(HomepageActivity.this);

    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * destroyed activity reachable.
     */
    static class ExitHandler extends Handler {

        private final WeakReference<HomepageActivity> activityRef;

        public ExitHandler(HomepageActivity activity) {
            this.activityRef = new WeakReference<HomepageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomepageActivity activity = activityRef.get();

            // Clears isExit only while the activity still exists. The content of the message is
            // ignored.
            if (activity != null) {
                isExit = false;
            }
        }
    }

    private HomepagePresenter mPresenter = new HomepagePresenter();

    @Override
    public String getPageName() {
        return "Page_CNHome";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash is skipped while the first-run guide is up; startGuidePage sets this flag.
        if(!sIsShowingGuideActivty) {
            initHomeSplash();
            needUnregisteOnPause = false;

        }
    }


    private void initDirectJumpConfig() {

        // When parsing yields no config, only the checked flag is set.
        HomePageDirectJumpConfig config = JSONObject.parseObject(SharedPreUtils.getInstance().getStringStorage("cached_home_direct_jump_config"), HomePageDirectJumpConfig.class);
        if (config != null) {
            // Because the done-key is keyed by version, a new config version can jump again. For
            // example, version 3 reads and writes is_homepage_direct_jumped_3.
            String key = "is_homepage_direct_jumped_" + config.version;
            boolean isDirectJumped = SharedPreUtils.getInstance().getBooleanStorage(key, false);
            if (!TextUtils.isEmpty(config.url) && !mIsCheckedDirectJump) {
                // A one-time config returns early once its key is true, which leaves
                // mIsCheckedDirectJump false. Repeatable configs jump again in each new activity
                // instance.
                if (config.isOnlyShowOneTime) {
                    if (isDirectJumped) {
                        return;
                    }
                }
                Router.from(this).toUri(config.url);
                // The key is recorded even for repeatable configs, but only one-time configs read
                // it back.
                SharedPreUtils.getInstance().saveStorage(key, true);
            }
        }
        mIsCheckedDirectJump = true;
    }

    void addHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The base activity's tint manager supplies the status-bar height, so the fragment can
        // size its top area.
        bundle.putBoolean(IS_NEED_FILL_ACTIONBAR, isNeedFillActionBar());
        bundle.putInt(ACTION_BAR_HEIGHT, mSystemBarTintManager.getConfig().getStatusBarHeight());
        Fragment fragment = new HomepageFragment();
        fragment.setArguments(bundle);
        transaction.add(R.id.main_activity_content, fragment);
        // Allowing state loss stops the commit from throwing if state has already been saved, at
        // the cost that the fragment may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Records the start time for debug startup timing only.
            if (AppUtils.isDebugMode) {
                StartupTimer.startTime = SystemClock.elapsedRealtime();
            }
            setNeedFillActionBar(true);
            super.onCreate(savedInstanceState);
            // Arms the splash for this launch. initHomeSplash clears the flag after its first
            // check, so later resumes skip the splash.
            SharedPreUtils.getInstance().setShowHomeSplashPage(true);
            setContentView(R.layout.navtest_activity_frame);
            getWindow().setBackgroundDrawable(null);

            // On first run this also sets the static flag that makes onResume skip the splash.
            startGuidePage();
            addHomeFragment();

            // Registering enables onEventMainThread and onEvent below, and onDestroy unregisters.
            // Any startup failure is logged and the activity finishes instead of crashing.
            EventBus.getDefault().register(this);
            mPresenter.attachView(this);
        } catch (Throwable e) {
            AppLogger.error("HOME_PAGE", "start error", e);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the contact-permission exposure each time the activity becomes visible. A
        // ContactPermissionEvent repeats the report.
        statisticsContactPermission();
    }

    public void onEventMainThread(ContactPermissionEvent event) {
        statisticsContactPermission();
    }

    private void statisticsContactPermission() {
        // Nothing is tracked unless phoneDisplay is set. phoneUngotten then chooses between the
        // two exposure names.
        if (LoginState.getInstance().phoneDisplay) {
            if (LoginState.getInstance().phoneUngotten) {
                PageTracker.trackExposure("login_ungetphonedisplay");
            } else {
                PageTracker.trackExposure("login_phonedisplay");
            }
        }
    }

    public static boolean sIsShowingGuideActivty = false;
    private void startGuidePage() {
        int show = SharedPreUtils.getInstance().getShowGuide();
        // -1 means the guide was never shown. The value is set to 1 before routing, so the guide
        // opens only once.
        if (show == -1) {
            SharedPreUtils.getInstance().setShowGuide(1);
            Router.from(this).toUri("guoguo://go/guide");
            sIsShowingGuideActivty = true;
        }
    }

    @Override
    public void showFloatingView(HomeFloatingData floatingData) {
        // Shows at most one floating view per activity. Later calls while mFloatingView exists are
        // ignored, even if they carry different data.
        if (floatingData != null) {
            boolean isTimeToShow = isTimeToShowFloatingView(floatingData.startTime, floatingData.endTime);
            if (floatingData.show && isTimeToShow) {
                if (mFloatingView == null) {
                    // Inflated with no parent, so the layout params of the XML root are not
                    // applied.
                    View floatingLayout = LayoutInflater.from(HomepageActivity.this).inflate(R.layout.floating_view_layout, null);
                    mFloatingView = new FloatingView(this, floatingLayout);
                    mFloatingView.setEntryUrl(floatingData.entryUrl);
                    mFloatingView.setPicUrl(floatingData.picUrl);
                    mFloatingView.setTrackParams("Page_CNHome", "marketing_big", floatingData.actionId);
                    mFloatingView.show();

                    HashMap<String, String> spmMap = new HashMap<String, String>();
                    spmMap.put("actionId",floatingData.actionId);
                    // Logs the display exposure with the actionId, once when the view is first
                    // created.
                    PageTracker.trackExposure("Page_CNHome", "marketing_bigdisplay",spmMap);
                }
            }
        }
    }

    private boolean isTimeToShowFloatingView(String startTime, String endTime) {
        // A missing bound keeps the view hidden.
        if (startTime == null || endTime == null) {
            return false;
        }
        // Parses in the device's default time zone using the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date startDate;
        Date endTingDate;
        try {
            startDate = sdf.parse(startTime);
            endTingDate = sdf.parse(endTime);
            Date currentDate = new Date();
            // Both bounds are exclusive, so a current time equal to the start or the end returns
            // false.
            return startDate.compareTo(currentDate) < 0 && currentDate.compareTo(endTingDate) < 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A malformed time string ends up here and hides the view.
        return false;
    }

    private void initHomeSplash() {
        String homeSplashSetting = SharedPreUtils.getInstance().getHomeSplashSettings();
        // This is true only on the first resume after onCreate, and it is cleared at the end of
        // this block.
        boolean isShown = SharedPreUtils.getInstance().getShowHomeSplashPage();
        if (isShown) {
            if (!TextUtils.isEmpty(homeSplashSetting)) {
                List<StartUpBanner> bannerItems = null;
                try {
                    // Bad JSON leaves bannerItems null, which getNeededShowBannerItem treats as no
                    // banner.
                    bannerItems = JSONObject.parseArray(homeSplashSetting, StartUpBanner.class);
                } catch (Exception e) {
                    AppLogger.error(TAG,e.getMessage());
                }
                StartUpBanner needShowBanner = getNeededShowBannerItem(bannerItems);

                // The banner image must already exist on disk under its name. Otherwise
                // dismissSplashView runs at once, so SplashDismissedEvent still fires.
                if (null != needShowBanner && BitmapUtils.isBitmapExist(needShowBanner.name)) {
                    showSplashView(needShowBanner);
                } else {
                    dismissSplashView();
                }
            } else {
                dismissSplashView();
            }
            SharedPreUtils.getInstance().setShowHomeSplashPage(false);
        }
    }

    private void showSplashView(StartUpBanner needShowBanner) {
        ViewStub stub = getSplashView();
        if(stub != null) {
            View inflatedView = stub.inflate();

            ImageView pic = (ImageView) inflatedView.findViewById(R.id.homesplash_pic);
            TextView close = (TextView) inflatedView.findViewById(R.id.homesplash_close);
            // The file path is PATH_HOME_IMAGE plus the banner name plus ".jpg". For example, the
            // name "a1" loads PATH_HOME_IMAGE + "a1.jpg".
            pic.setImageBitmap(BitmapUtils.getBitmap(BitmapUtils.PATH_HOME_IMAGE + needShowBanner.name + ".jpg"));

            // The handler uses the main looper so the timed dismissal runs on the UI thread. Both
            // click paths remove the pending runnable so dismissSplashView and its event do not
            // run twice.
            final Handler handler = new Handler(getMainLooper());
            final Runnable dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    dismissSplashView();
                }
            };

            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on a banner without a link does nothing, and the splash then closes
                    // by the timer or by the close button.
                    if (!TextUtils.isEmpty(needShowBanner.link)) {
                        PageTracker.ctrlClick("market1");
                        PageTracker.updateSpmUrl("a312p.7906039.market.1");
                        Router.from(HomepageActivity.this).toUri(needShowBanner.link);
                        handler.removeCallbacks(dismissRunnable);
                        dismissSplashView();
                    }
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.removeCallbacks(dismissRunnable);
                    dismissSplashView();
                }
            });
            // Dismisses automatically after 3000 ms unless a click cancels it first.
            handler.postDelayed(dismissRunnable, SPLASH_SHOW_TIME);
            PageTracker.trackExposure("Page_CNHome", "market1display");
        }
    }

    private void dismissSplashView() {
        // Hides whatever getSplashView returns, then posts the event that makes onEvent below run
        // the popups that were deferred.
        if(getSplashView() != null) {
            getSplashView().setVisibility(View.GONE);
        }
        // Set even when no banner was shown, marking the splash phase as over.
        isSplashViewShowed = true;
        EventBus.getDefault().post(new SplashDismissedEvent());
    }

    private StartUpBanner getNeededShowBannerItem(List<StartUpBanner> bannerItems) {
        StartUpBanner needShowBanner = null;
        if (null != bannerItems && bannerItems.size() > 0) {
            try {
                for (StartUpBanner bannerItem : bannerItems) {
                    // The first banner whose window contains the current time wins, in list order.
                    // No Locale is given, so the default locale applies.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = sdf.parse(bannerItem.startDate);
                    Date endDate = sdf.parse(bannerItem.endDate);
                    Date currentDate = new Date();
                    if (startDate.compareTo(currentDate) < 0 && currentDate.compareTo(endDate) < 0) {
                        needShowBanner = bannerItem;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any parse failure, including a null date, ends the scan and returns null,
                // because a match would already have broken out of the loop.
                AppLogger.warn(TAG,e.getMessage());
            }
        }
        return needShowBanner;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. Skipping super keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // The first press shows the hint and starts a 2000 ms window. A second press inside that
        // window moves the task to the background rather than finishing the activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_back_quit_hint), Toast.LENGTH_SHORT).show();
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try{
                this.moveTaskToBack(true);
            }catch(Exception e){

            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending reset message. isExit is static, so it is cleared here by hand for the
        // next instance.
        mExitHandler.removeCallbacksAndMessages(null);
        isExit = false;
        MilavanApplication.getInstance().unInit();
        if(mFloatingView != null) {
            mFloatingView.release();
            mFloatingView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showUpdateDialog(UpdateConfig updateConfig) {
        try {
            UpdateDialog updateDialog = new UpdateDialog(this, updateConfig);
            updateDialog.show(updateConfig.downloadUrl);
            // The new-version mark is set only after the dialog shows. Any failure is swallowed,
            // so the mark stays unset.
            SharedPreUtils.getInstance().setHasNewVersion();
        }catch(Exception e) {
        }

    }

    /**
     * EventBus calls onEvent on the posting thread. Every call to dismissSplashView here comes
     * from the main thread, so these dialogs run on the UI thread.
     */
    public void onEvent(SplashDismissedEvent event) {
        // 开机动画结束后，一些带弹窗的操作放在这里执行
        initDirectJumpConfig();
        // The notification guide is shown only when notifications are disabled for the app.
        if(!NotificationUtil.getInstance().isNotificationEnabled(this)) {
            NotificationGuideManager.getInstance().showGuide(this, NotificationGuideSceneType.NEW_VERSION.getType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair ends the process, after a 500 ms delay.
        if(requestCode == ActivityResultCodes.RESTART_REQUEST_CODE
                && resultCode == ActivityResultCodes.RESTART_RESULT_CODE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        }
    }
}
