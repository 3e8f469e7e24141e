/*
 * Main screen with a four-tab bottom bar, where each tab shows one fragment in the
 * main_activity_content container. Each tab handler checks only its own tab, hides every fragment
 * the manager holds, then shows its cached fragment, or creates and adds it on first use.
 * restoreFragments refills that cache after recreation so fragments are not added twice. onCreate
 * binds views, wires the bar, restores fragments, selects home and starts presenter requests. In
 * debug builds, some keys open a popup that saves a different server stage. Back returns to home;
 * on home, a second press within two seconds ends the process.
 */
package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.capture.uikit.CheckableRelativeLayout;
import com.milavan.wireless.init.AppInitializer;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.HomepageFragment;
import com.milavan.wireless.mvp.activities.fragments.PackageListFragment;
import com.milavan.wireless.mvp.activities.fragments.PersonalCenterFragment;
import com.milavan.wireless.mvp.activities.fragments.StationHomeFragment;
import com.milavan.wireless.mvp.presenter.MainPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.utils.SharedPreUtils;
import com.google.inject.Inject;

import java.util.List;

import unnamed.gj;
import unnamed.gl;

public class MainActivity extends BaseRoboFragmentActivity
{

    @Inject
    MainPresenter mPresenter;

    @Inject
    private AppUpdater mAppUpdater;

    @Bind(R.id.bottombar_homepage)
    public CheckableRelativeLayout homeAreaBtn;
    @Bind(R.id.bottombar_package)
    public CheckableRelativeLayout packageAreaBtn;
    @Bind(R.id.bottombar_station)
    public CheckableRelativeLayout stationAreaBtn;
    @Bind(R.id.bottombar_my_center)
    public CheckableRelativeLayout myCenterBtn;

    /**
     * Cached tab fragments; each is null until created on first selection or found by
     * restoreFragments.
     */
    private PackageListFragment mPackageFragment;
    public HomepageFragment mHomepageFragment;
    private StationHomeFragment mStationFragment;
    public PersonalCenterFragment mPersonalCenterFragment;

    private boolean isDebugMode = false;

    private PopupWindow switchEnvMenu;
    private ViewGroup switchLayout;

    /**
     * Static, so it is shared across instances; set by the first back press on the home tab and
     * cleared by mExitHandler two seconds later.
     */
    public static Boolean isExit = false;

    @SuppressLint("HandlerLeak")
    private Handler mExitHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Any message clears the flag; exit sends what=0 with a 2000 ms delay, which closes
            // the window for a second back press.
            isExit = false;
        }

    };

    @Inject
    private AppInitializer milavanInitializer;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // Debug mode is the inverse of the release_mode boolean resource and gates the environment
        // popup in dispatchKeyEvent.
        isDebugMode = !getResources().getBoolean(R.bool.release_mode);
        initBottomBar();
        // Must run after the bar is wired and before performClick, so a home fragment restored by
        // the system is reused and shown instead of a second one being added.
        restoreFragments();
        // The simulated tap runs the home listener, which checks the home tab and shows
        // HomepageFragment.
        homeAreaBtn.performClick();
        if (mAppUpdater != null) {
            mAppUpdater.checkUpdate(this);
        }
        //此接口用于获取快递公司列表信息
        mPresenter.getCompanyInfos();
        //此接口用于获取点击推荐后图片时使用的地址配置
        mPresenter.getRecommendUrlConfig();
        //此接口用于获取可预约的站点id列表
        mPresenter.getPickStationIds();
    }

    @Override
    protected void onResume()
    {
        // 注册操作我们在基类里面实现了
        // 这里就不需要重复注册
        needUnregisteOnPause = false;
        // The flag is assigned before calling super.onResume, so it is already false when the base
        // class resumes.
        super.onResume();
        // Runs on every resume, not only at creation.
        checkHotpatch();
    }

    private void restoreFragments()
    {
        // After recreation the support manager may already hold the tab fragments; a null list is
        // treated as none.
        List< Fragment > fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        // Matching is by type, so if two fragments of one type are present, the later one in the
        // list is kept.
        for (Fragment f : fragments) {
            if (f instanceof HomepageFragment) {
                mHomepageFragment = (HomepageFragment) f;
            } else if (f instanceof PackageListFragment) {
                mPackageFragment = (PackageListFragment) f;
            } else if (f instanceof StationHomeFragment) {
                mStationFragment = (StationHomeFragment) f;
            } else if (f instanceof PersonalCenterFragment) {
                mPersonalCenterFragment = (PersonalCenterFragment) f;
            }
        }
    }

    public final void checkAllFalse()
    {
        // Clears all four tabs; every caller then checks exactly one, so a single tab stays
        // selected.
        homeAreaBtn.setChecked(false);
        packageAreaBtn.setChecked(false);
        myCenterBtn.setChecked(false);
        stationAreaBtn.setChecked(false);
    }

    private void initBottomBar()
    {
        homeAreaBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Tapping the already checked tab skips the reset but still runs the transaction,
                // which hides and reshows the same fragment.
                if (!homeAreaBtn.isChecked()) {
                    checkAllFalse();
                    homeAreaBtn.setChecked(true);
                }
                FragmentManager fManager = MainActivity.this
                        .getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fManager
                        .beginTransaction();
                // Hides everything, including the fragment about to be shown; the later show in
                // the same transaction makes it visible again.
                hideOrRemoveFragments(fragmentTransaction);
                if (mHomepageFragment == null) {
                    mHomepageFragment = new HomepageFragment();
                    Bundle args = new Bundle();
                    // Arguments are set only on first creation; a restored fragment keeps the
                    // arguments it was saved with.
                    args.putBoolean("leftButton", false);
                    mHomepageFragment.setArguments(args);
                    fragmentTransaction.add(R.id.main_activity_content,
                                            mHomepageFragment);
                } else {
                    fragmentTransaction.show(mHomepageFragment);
                }
                // Lets the switch proceed even after the activity state was saved, at the cost of
                // losing the change if the activity is then recreated.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        packageAreaBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                switchToPackageFragment();
            }
        });


        stationAreaBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                switchToStationFragment();
            }
        });


        myCenterBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (!myCenterBtn.isChecked()) {
                    checkAllFalse();
                    myCenterBtn.setChecked(true);
                }
                FragmentManager fManager = MainActivity.this
                        .getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fManager
                        .beginTransaction();
                hideOrRemoveFragments(fragmentTransaction);
                // Created lazily on the first tap and kept in the field, so later taps only show
                // it.
                if (mPersonalCenterFragment == null) {
                    mPersonalCenterFragment = new PersonalCenterFragment();
                    fragmentTransaction.add(R.id.main_activity_content,
                                            mPersonalCenterFragment);
                } else {
                    fragmentTransaction.show(mPersonalCenterFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * 切換到包裹管理分頁
     */
    public void switchToPackageFragment()
    {
        // Besides the tab listener, any caller of this public method gets the same check-state
        // update and fragment switch.
        if (!packageAreaBtn.isChecked()) {
            checkAllFalse();
            packageAreaBtn.setChecked(true);
        }
        FragmentManager fManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        hideOrRemoveFragments(fragmentTransaction);
        if (mPackageFragment == null) {
            mPackageFragment = new PackageListFragment();
            Bundle args = new Bundle();
            // The package list is created with type ALL; like the homepage, it is given
            // leftButton=false.
            args.putString("type", "ALL");
            args.putBoolean("leftButton", false);
            mPackageFragment.setArguments(args);
            fragmentTransaction.add(R.id.main_activity_content, mPackageFragment);
        } else {
            fragmentTransaction.show(mPackageFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换到寄件管理
     */
    public final void switchToStationFragment()
    {
        if (!stationAreaBtn.isChecked()) {
            checkAllFalse();
            stationAreaBtn.setChecked(true);
        }
        FragmentManager fManager = MainActivity.this
                .getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        hideOrRemoveFragments(fragmentTransaction);
        // Same lazy create-or-show pattern as the other tabs, with no arguments passed.
        if (mStationFragment == null) {
            mStationFragment = new StationHomeFragment();
            fragmentTransaction.add(R.id.main_activity_content, mStationFragment);
        } else {
            fragmentTransaction.show(mStationFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void hideOrRemoveFragments(FragmentTransaction fragmentTransaction)
    {
        // Only hides fragments and never removes them, so every created tab fragment stays in the
        // manager and keeps its state.
        FragmentManager fManager = MainActivity.this
                .getSupportFragmentManager();
        if (fManager != null) {
            List< Fragment > fragmentsList = fManager.getFragments();
            if (fragmentsList != null) {
                for (int i = 0; i < fragmentsList.size(); i++) {
                    Fragment fragment = fragmentsList.get(i);
                    // Null entries in the list are skipped.
                    if (fragment != null) {
                        fragmentTransaction.hide(fragment);
                    }
                }
            }
        }
    }

    private void checkHotpatch() {

        try {
            // Any exception from creating or starting the task is logged and swallowed, so resume
            // continues.
            gj checkHotPatchTask = new gj(this);
            checkHotPatchTask.execute(new Object());
        } catch (Exception e) {
            Log.e("milavan", "checkHotpatch fail", e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Called for both down and up events. In debug builds, volume keys are consumed here and
        // never change the volume. Menu opens the popup only on a long press.
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_MENU :
                if (event.isLongPress() && isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN :
            case KeyEvent.KEYCODE_VOLUME_UP :
                if (isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
                break;
        }

        // All other keys, and these keys outside debug mode, go to normal dispatch, which includes
        // onKeyDown below.
        return super.dispatchKeyEvent(event);
    }

    /**
     * debug模式下，支持一键环境路由切换
     */
    private void showSwitchEnv()
    {
        // The popup and its layout are built once and reused; the three stage listeners below are
        // reattached on every call.
        if (switchEnvMenu == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switchLayout = (ViewGroup) layoutInflater.inflate(R.layout.switch_env_popup, null);
            switchEnvMenu = new PopupWindow(switchLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that touches outside the popup can dismiss it.
            switchEnvMenu.setBackgroundDrawable(new BitmapDrawable());
            switchEnvMenu.setOutsideTouchable(true);
        }

        // Anchored to the package tab's window and placed at the bottom, centered horizontally.
        switchEnvMenu.showAtLocation(findViewById(R.id.bottombar_package), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        View onlineView = switchLayout.findViewById(R.id.stage_online_zh_text_view);
        View preView = switchLayout.findViewById(R.id.stage_pre_zh_text_view);
        View testView = switchLayout.findViewById(R.id.stage_test_zh_text_view);

        onlineView.setOnClickListener(new StageSwitchListener(Stage.ONLINE));
        preView.setOnClickListener(new StageSwitchListener(Stage.PRE));
        testView.setOnClickListener(new StageSwitchListener(Stage.TEST));
    }

    public class StageSwitchListener implements View.OnClickListener
    {

        private Stage stage;


        public StageSwitchListener(Stage stage)
        {
            this.stage = stage;
        }

        @Override
        public void onClick(View view)
        {
            // The stage is saved before the reservation config cache is cleared, so values cached
            // under the previous stage are not reused.
            milavanInitializer.saveEnv(stage);
            //clear reservation path cache
            SharedPreUtils.getInstance(MilavanApplication.getInstance()).clearCachedReservationConfig();
            switchEnvMenu.dismiss();

            // Posts a gl built from this listener after 500 ms on a Handler created in this click
            // callback.
            new Handler().postDelayed(new gl(this), 500);
        }
    }

    @Override
    public BasePresenter getPresenter()
    {
        // Hands the injected presenter to the base activity.
        return mPresenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On the home tab, back goes to exit() and returns false; on any other tab it jumps to
        // home and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (homeAreaBtn.isChecked()) {
                exit();
                return false;
            } else {
                homeAreaBtn.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit()
    {
        // First press shows the hint and opens a 2000 ms window; a second press inside it calls
        // System.exit(0). For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5
        // s just show the hint again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(),
                           getResources().getString(R.string.press_back_quit_hint), Toast.LENGTH_SHORT)
                    .show();
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and calls unInit on the MilavanInitializer instance
        // obtained for this context.
        MilavanInitializer.getInstance(this).unInit();
    }
}
