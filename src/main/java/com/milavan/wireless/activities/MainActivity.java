/*
 * Hosts the app's main screen: a bottom bar of four checkable tabs plus a query button, over one
 * content container. Each fragment in the container is created on first use and afterwards hidden
 * and shown rather than replaced. Tab listeners and package-switch events call the switchTo
 * methods, and each of these unchecks all tabs, checks its own, hides every fragment and adds or
 * shows its target in one transaction. On creation it reattaches fragments restored by the
 * fragment manager, selects the home tab, checks for an app update and queries company info for
 * the stored CP codes, whose reply arrives as a CpChangedEvent. In debug builds, hardware keys
 * open a popup for switching the server stage, and back presses either go to home or start a
 * two-press exit.
 */
package com.milavan.wireless.activities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.HomepageFragment;
import com.milavan.wireless.activities.fragments.PackageContainerFragmemt;
import com.milavan.wireless.activities.fragments.PersonalCenterFragment;
import com.milavan.wireless.activities.fragments.SendFragment;
import com.milavan.wireless.capture.uikit.CheckableRelativeLayout;
import com.milavan.wireless.init.Stage;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.AddressUtils;
import unnamed.AppInitializer;
import unnamed.AppUpdater;
import unnamed.CpChangedEvent;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.DismissSwitchEnvRunnable;
import unnamed.ExitHandler;
import unnamed.HomeTabClickListener;
import unnamed.HotpatchTask;
import unnamed.MyCenterTabClickListener;
import unnamed.PackageSwitchEvent;
import unnamed.PackageTabClickListener;
import unnamed.QueryBagsClickListener;
import unnamed.QueryCompanyInfoApi;
import unnamed.SenderTabClickListener;

@ContentView(R.layout.main_activity)
public class MainActivity extends BaseRoboFragmentActivity {

    /**
     * Static, so every instance shares it; it is true while the first back press of a two-press
     * exit is pending.
     */
    public static Boolean isExit = false;
    /**
     * Set in onCreate to the inverse of the release_mode boolean resource; it gates the keys that
     * open the stage popup.
     */
    private boolean isDebugMode = false;

    @InjectView(R.id.bottombar_homepage)
    public CheckableRelativeLayout homeAreaBtn;
    @InjectView(R.id.bottombar_package)
    public CheckableRelativeLayout packageAreaBtn;
    @InjectView(R.id.bottombar_query_bags)
    private View queryAreaBtn;
    @InjectView(R.id.bottombar_sender)
    public CheckableRelativeLayout senderAreaBtn;
    @InjectView(R.id.bottombar_my_center)
    public CheckableRelativeLayout myCenterBtn;
    /**
     * Scan text waiting to be shown on the home fragment at the next post-resume, cleared once it
     * has been shown.
     */
    private String mWillShowScanResult;
    /**
     * The first showSwitchEnv call builds it and later calls reuse it; switchLayout keeps the
     * inflated content so its buttons can be looked up on each show.
     */
    private PopupWindow switchEnvMenu;
    private ViewGroup switchLayout;

    @Inject
    QueryCompanyInfoApi mQueryCompanyInfoAPI;
    @Inject
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;
    @Inject
    private AppUpdater mAppUpdater;
    @Inject
    private AppInitializer milavanInitializer;

    public HomepageFragment mHomepageFragment;

    private PackageContainerFragmemt mPackageFragment;
    private SendFragment mSendFragment;
    public PersonalCenterFragment mPersonalCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDebugMode = !(getResources().getBoolean(R.bool.release_mode));
        initBottomBar();
        // Must run before the home tab is clicked so the fields point at fragments the fragment
        // manager restored; otherwise the switch methods would add a second copy of each.
        restoreFragments();
        // Fires the home tab's listener, so the screen starts on the home tab as if the user had
        // tapped it.
        homeAreaBtn.performClick();

        //检查更新
        if (mAppUpdater != null) {
            mAppUpdater.checkUpdate(this);
        }
        //根据CP码获取公司信息
        mQueryCompanyInfoAPI.query(mCpcodeToCpInfoUtil.getCpCodes());
    }

    @Override
    protected void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
        checkHotpatch();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A pending scan result is applied here, after the fragments have resumed, and then
        // emptied so later resumes do not replay it.
        if (AddressUtils.isNotEmpty(mWillShowScanResult)) {
            mHomepageFragment.showFireAnimation();
            mHomepageFragment.setScanResult(mWillShowScanResult);
            mWillShowScanResult = "";
        }

    }


    /**
     * Unchecks the four tabs; the query button is a plain View and takes no part in the checked
     * state.
     */
    public final void checkAllFalse() {
        homeAreaBtn.setChecked(false);
        packageAreaBtn.setChecked(false);
        myCenterBtn.setChecked(false);
        senderAreaBtn.setChecked(false);
    }

    /**
     * 初始化底部导航栏
     */
    private void initBottomBar() {
        homeAreaBtn.setOnClickListener(new HomeTabClickListener(this));
        packageAreaBtn.setOnClickListener(new PackageTabClickListener(this));
        senderAreaBtn.setOnClickListener(new SenderTabClickListener(this));
        myCenterBtn.setOnClickListener(new MyCenterTabClickListener(this));
        queryAreaBtn.setOnClickListener(new QueryBagsClickListener(this));
    }

    /**
     * 切换到全部包裹，新到包裹，就地自提那个Fragment
     *
     * @param item 切换的Fragment位置
     */
    public final void switchToPackageFragment(int item) {
        // Tab states are touched only when this tab is not already checked, so repeated calls
        // leave the bar as it is.
        if (!packageAreaBtn.isChecked()) {
            checkAllFalse();
            packageAreaBtn.setChecked(true);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden first and the target is then added or shown, so only the target
        // stays visible after the commit.
        hideOrRemoveFragments(ft);
        // item reaches the fragment only through the arguments of a new instance: a first call
        // with 1 creates it with type 1, while a later call with 2 just shows the existing
        // fragment and does not pass item on.
        if (mPackageFragment == null) {
            mPackageFragment = new PackageContainerFragmemt();
            Bundle bundle = new Bundle();
            bundle.putInt("type", item);
            mPackageFragment.setArguments(bundle);
            ft.add(R.id.main_activity_content, mPackageFragment);
        } else {

            ft.show(mPackageFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换到送件Fragment
     */
    public final void switchToSendFragment() {
        if (!senderAreaBtn.isChecked()) {
            checkAllFalse();
            senderAreaBtn.setChecked(true);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same hide-then-add-or-show pattern as switchToPackageFragment, but the new fragment gets
        // no arguments.
        hideOrRemoveFragments(ft);
        if (mSendFragment == null) {
            mSendFragment = new SendFragment();
            ft.add(R.id.main_activity_content, mSendFragment);
        } else {
            ft.show(mSendFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void restoreFragments() {
        // After recreation the fragment manager already holds the old fragments; they are matched
        // by type into the fields so they are shown again instead of being duplicated. A null list
        // leaves all fields untouched.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof HomepageFragment) {
                mHomepageFragment = (HomepageFragment) f;
            } else if (f instanceof PackageContainerFragmemt) {
                mPackageFragment = (PackageContainerFragmemt) f;
            } else if (f instanceof SendFragment) {
                mSendFragment = (SendFragment) f;
            } else if (f instanceof PersonalCenterFragment) {
                mPersonalCenterFragment = (PersonalCenterFragment) f;
            }
        }
    }

    /**
     * 隐藏所有已添加的Fragment
     *
     * @param ft
     */
    public final void hideOrRemoveFragments(FragmentTransaction ft) {
        // Despite the name, nothing is removed: each non-null fragment the manager holds is hidden
        // in the caller's transaction, and the caller commits it. Null entries are skipped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null) {
                        ft.hide(f);
                    }
                }
            }
        }
    }

    /**
     * Maps the event onto a package tab position: all gives 0, new arrived gives 1, and any other
     * type gives 2.
     */
    public void onEvent(PackageSwitchEvent event) {
        Log.e("dev", "main = " + event.type);

        if (event.isAll()) {
            switchToPackageFragment(0);
        } else if (event.isNewArrived()) {
            switchToPackageFragment(1);
        } else {
            switchToPackageFragment(2);
        }
    }

    public void onEvent(CpChangedEvent event) {
        // Null events are ignored, and only successful replies update the CP info cache.
        if (null == event) {
            return;
        }
        if (event.isSuccess()) {
            mCpcodeToCpInfoUtil.updateCpInfo(event.getData());
        }
    }


    private void checkHotpatch() {
        // 检查更新热补丁
        try {
            // Any exception thrown while creating or starting the task is logged and swallowed, so
            // onResume still completes.
            HotpatchTask task = new HotpatchTask(this);
            task.execute(new Object());
        } catch (Exception e) {
            Log.e("parcelapp", "checkHotpatch fail", e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only in debug mode does volume up, volume down or a long press of menu open the stage
        // popup and consume the event; all other keys, and these keys in release mode, go through
        // normal dispatch.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (event.isLongPress() && isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showSwitchEnv() {
        if (switchEnvMenu == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            switchLayout = (ViewGroup) layoutInflater.inflate(R.layout.switch_env_popup, null);
            switchEnvMenu = new PopupWindow(
                    switchLayout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            switchEnvMenu.setBackgroundDrawable(new BitmapDrawable());
            switchEnvMenu.setOutsideTouchable(true);
        }
        // Anchored at the bottom center of the home title bar view. The click listeners are
        // reattached on every show, each bound to the stage of its view.
        switchEnvMenu.showAtLocation(findViewById(R.id.homepage_titleBarView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        View onlineEnvButton = switchLayout.findViewById(R.id.stage_online_zh_text_view);
        View dailyEnvButton = switchLayout.findViewById(R.id.stage_pre_zh_text_view);
        View prepareEnvButton = switchLayout.findViewById(R.id.stage_test_zh_text_view);
        onlineEnvButton.setOnClickListener(new StageSwitchListener(Stage.ONLINE));
        dailyEnvButton.setOnClickListener(new StageSwitchListener(Stage.PRE));
        prepareEnvButton.setOnClickListener(new StageSwitchListener(Stage.TEST));
    }

    /**
     * Click listener for one popup entry; it holds the stage that entry applies.
     */
    public class StageSwitchListener implements View.OnClickListener{

        private Stage stage;

        public StageSwitchListener(Stage targetStage) {
            this.stage = targetStage;
        }

        @Override
        public void onClick(View clickedView) {

            // Switches the stage, dismisses the popup, then posts DismissSwitchEnvRunnable 500 ms
            // later on a Handler bound to the current thread's looper, which is the main thread
            // because click callbacks run there.
            milavanInitializer.switchStage(stage);

            switchEnvMenu.dismiss();

            new Handler().postDelayed(new DismissSwitchEnvRunnable(this), 500);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home tab, back starts the two-press exit and returns false; on any other tab it
        // goes to home and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果当前在首页
            if (homeAreaBtn.isChecked()) {
                exit();
                return false;
            } else {
                //点击返回，跳转到首页
                homeAreaBtn.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 双击退出前端
    private void exit() {
        // A first press sets isExit, shows the hint toast and posts an empty message to
        // mExitHandler 2000 ms later. A press while isExit is still true finishes the activity and
        // ends the process with System.exit(0).
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_back_quit_hint),
                    Toast.LENGTH_SHORT).show();
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Created by the field initialisers, so it exists before any back key can reach exit().
     */
    private Handler mExitHandler = new ExitHandler(this);

}
