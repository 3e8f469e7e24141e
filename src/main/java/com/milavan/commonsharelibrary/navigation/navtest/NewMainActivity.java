/*
 * Hosts the home screen: creation shows one home fragment, binds the presenter and registers a
 * screen on/off/unlock receiver that is shared by all instances through a static flag. Each resume
 * checks stored remote config to decide whether to show a timed splash image. The first resume
 * after a boot, or after the app returns from the background, offers to look up a 6 to 26
 * character code found on the clipboard. Back needs two presses within two seconds before the home
 * screen is launched. In debug mode, volume keys or a long menu press open a popup that switches
 * the server stage and ends the process.
 */
package com.milavan.commonsharelibrary.navigation.navtest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.ScreenReceiver;
import com.milavan.wireless.cdss.core.SequenceManager;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.commonlib.log.MilavanLogController;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.UpdateInfoPopupWindow;
import com.milavan.wireless.init.AppInitializer;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mvp.activities.AgooMockEntryActivity;
import com.milavan.wireless.mvp.activities.MilavanFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.NewHomepageFragment;
import com.milavan.wireless.mvp.presenter.NewMainPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INewMainView;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderMockEnterActivity;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.update.UpdateConfig;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewMainActivity extends MilavanFragmentActivity implements INewMainView {

    /**
     * Preferences helper built on the application context; the splash, clipboard and update paths
     * all read and write through it.
     */
    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Static so the screen receiver is registered once per process, not once per activity
     * instance; doOnDestroy clears it after unregistering.
     */
    private static boolean isAddReceiver = false;

    /**
     * Static double-press state for back: true only during the 2000 ms after the first press,
     * until mExitHandler resets it.
     */
    static Boolean isExit = false;

    private PopupWindow switchEnvMenu;

    private ViewGroup switchLayout;

    private Dialog mShortcutQueryDialog;

    private NewHomepageFragment mHomepageFragment;

    private NewMainPresenter mPresenter = new NewMainPresenter();
    /**
     * True until the first resume has run the clipboard check; doOnStop and exit() set it back so
     * the check runs again on a later resume.
     */
    private boolean isBoot = true;

    private AppInitializer milavanInitializer = MilavanInitializer.getInstance(MilavanApplication.getInstance());

    /**
     * Cached in doOnCreate; the environment-switch popup can only be reached while this is true.
     */
    private boolean isDebugMode = false;

    @Override
    public String getPageName() {
        return "Page_CNHome";
    }

    @Override
    public boolean preloadData() {
        MilavanLog.i(NewMainActivity.class.getSimpleName(), "preloadData() callled");
        // Called only for its side effect of obtaining the log controller instance before the base
        // preload runs.
        MilavanLogController.getInstance();
        return super.preloadData();
    }

    @Override
    protected void doOnResume() {
        Log.i("INIT_SCHEDULER", "doOnResume");
        // Runs on every resume, but the splash only appears while the show-splash preference is
        // true, which doOnCreate sets and doOnPause clears.
        initHomeSplash();
        // needUnregisteOnPause is an inherited field; setting it false here is left to the base
        // class to interpret.
        needUnregisteOnPause = false;
        if(isBoot){
            isBoot = false;
            queryByClipBoradIfCan();
        }
        super.doOnResume();
    }

    /**
     * Hides every fragment already attached, then reuses the home fragment found in the content
     * container (for example one restored by the FragmentManager after recreation) before creating
     * a new one, so the container never gets a second copy.
     */
    void addHomeFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideOrRemoveFragments(transaction);
        if(mHomepageFragment == null){
            mHomepageFragment = (NewHomepageFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_content);
        }
        if(mHomepageFragment == null){
            mHomepageFragment = new NewHomepageFragment();
            transaction.add(R.id.main_activity_content, mHomepageFragment);
        }else{
            transaction.show(mHomepageFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Arms the splash for this instance; initHomeSplash clears it after its first decision and
        // doOnPause clears it as well.
        mSharedPreUtils.setShowHomeSplashPage(true);
        setContentView(R.layout.navtest_activity_frame);

        // Removes the window background, which the full-screen content layout covers anyway.
        getWindow().setBackgroundDrawable(null);
        addHomeFragment();
        ButterKnife.bind(this);

        mPresenter.setView(this);
        isDebugMode = MilavanApplication.getInstance().isDebugMode();

        // Registration failures are only logged, but the flag is still set, so a failed attempt is
        // not retried in this process.
        if (!isAddReceiver) {
            Log.d("MainActivity", "registerReceiver");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            //注册屏幕开关与解锁广播
            try {
                registerReceiver(ScreenReceiver.getInstance(), filter);
            } catch (Exception e) {
                Log.w("MainActivity", e);
            }
            isAddReceiver = true;
        }
        return true;
    }

    @Override
    public void onFirstClickImportOrder() {
    }
    /**
     * Reads the stored splash config JSON, fills each field with a default when the key is missing
     * or empty, and shows the cached splash bitmap only if "show" is true and the current time
     * falls strictly between start_time and end_time. Any exception, such as a null parse result
     * or a non-numeric version or duration, skips the whole method silently.
     */
    private void initHomeSplash() {

        try {
            String orangeS = mSharedPreUtils.getHomeSplashSettings();
            String retJson = OrangeConfigInitDataUtils.getHomeSplash(orangeS);
            LOG.d("splash_dbg", "2retJson:" + retJson);
            HashMap<String, String> appConfigParamsJson = JSON.parseObject(retJson, HashMap.class);
            String version = "0";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("version"))) {
                version = appConfigParamsJson.get("version");
            }
            // Parsed only for validation: a non-numeric version throws and aborts the splash
            // logic, and versionInt is not read afterwards.
            int versionInt = Integer.parseInt(version);
            boolean show = false;
            if (!TextUtils.isEmpty(appConfigParamsJson.get("show"))) {
                show = Boolean.parseBoolean(appConfigParamsJson.get("show"));
            }
            String url = "";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("url"))) {
                url = appConfigParamsJson.get("url");
            }
            int duration = 0;
            if (!TextUtils.isEmpty(appConfigParamsJson.get("duration"))) {
                duration = Integer.parseInt(appConfigParamsJson.get("duration"));
            }
            String jumpUrl = "";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("jump_url"))) {
                jumpUrl = appConfigParamsJson.get("jump_url");
            }
            String jumpTitle = "";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("jump_title"))) {
                jumpTitle = appConfigParamsJson.get("jump_title");
            }
            String startTime = "";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("start_time"))) {
                startTime = appConfigParamsJson.get("start_time");
            }
            String endTime = "";
            if (!TextUtils.isEmpty(appConfigParamsJson.get("end_time"))) {
                endTime = appConfigParamsJson.get("end_time");
            }

            LOG.d("splash_dbg", "2show:" + show);
            LOG.d("splash_dbg", "2duration:" + duration);
            LOG.d("splash_dbg", "2jumpUrl:" + jumpUrl);
            LOG.d("splash_dbg", "2jumpTitle:" + jumpTitle);

            // A missing or malformed start or end time makes parse throw, leaving showAd false, so
            // the splash stays hidden.
            boolean showAd = false;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dateStart = simpleDateFormat.parse(startTime);
                Date dateEnd = simpleDateFormat.parse(endTime);
                Date now = new Date();
                // Both bounds are exclusive: with start one hour ago and end one hour ahead the ad
                // shows, while at exactly start or end it does not.
                if (dateStart.compareTo(now) < 0 && now.compareTo(dateEnd) < 0) {
                    showAd = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (show && showAd) {
                // The preference check limits the splash to a single showing per activity
                // creation, even though initHomeSplash runs on every resume.
                if (mSharedPreUtils.getShowHomeSplashPage()) {
                    // If the image file has not been cached yet, the splash is hidden instead of
                    // showing an empty view.
                    if (BitmapUtils.isHomeSplashExist()) {
                        getSplashView().setVisibility(View.VISIBLE);
                        getSplashView().getHomeSplashImage().setImageBitmap(BitmapUtils.getBitmap(BitmapUtils.PATH_HOME_SPLASH));

                        final String finalJumpUrl = jumpUrl;
                        final String finalJumpTitle = jumpTitle;
                        getSplashView().getHomeSplashImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap opens the web page only when both jump title and URL are
                                // present; otherwise the tap does nothing and the splash stays up
                                // until it is closed or times out.
                                if (!TextUtils.isEmpty(finalJumpTitle) && !TextUtils.isEmpty(finalJumpUrl)) {
                                    WVNavhelper.gotoWVWebView(NewMainActivity.this, finalJumpUrl);
                                    getSplashView().setVisibility(View.GONE);
                                }
                            }
                        });

                        getSplashView().getCloseView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSplashView().setVisibility(View.GONE);
                            }
                        });

                        // Auto-hides after duration milliseconds; with the default duration of 0,
                        // the splash is hidden on the next pass of the main looper.
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSplashView().setVisibility(View.GONE);
                            }
                        }, duration);
                    } else {
                        getSplashView().setVisibility(View.GONE);
                    }
                } else {
                    getSplashView().setVisibility(View.GONE);
                }
                // Cleared after any decision made while show and showAd hold, so later resumes in
                // this instance skip the splash.
                mSharedPreUtils.setShowHomeSplashPage(false);
            } else {
                getSplashView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only hides fragments; nothing is removed, and the FragmentManager or its fragment list being
     * null leaves the transaction unchanged.
     */
    private void hideOrRemoveFragments(FragmentTransaction transaction) {
        FragmentManager fManager = getSupportFragmentManager();
        if (fManager == null) {
            return;
        }
        List<Fragment> fragmentList = fManager.getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            transaction.hide(fragment);
        }
    }
    /**
     * The popup and its layout are inflated once and then reused; the listeners are set again on
     * each show, replacing the previous ones.
     */
    private void showSwitchEnv() {

        if(switchEnvMenu == null){
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            switchLayout = (ViewGroup) layoutInflater.inflate(R.layout.switch_env_popup, null);
            switchEnvMenu = new PopupWindow(switchLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A non-null background combined with outside-touchable lets a touch outside the popup
            // dismiss it.
            switchEnvMenu.setBackgroundDrawable(new BitmapDrawable());
            switchEnvMenu.setOutsideTouchable(true);
            switchEnvMenu.setAnimationStyle(R.style.popup_right_anim);
        }
        // Anchored at the bottom end of the content area and lifted by the height of the menu and
        // navigation bar container so it sits above that bar.
        switchEnvMenu.showAtLocation((View) findViewById(R.id.main_activity_content),
                Gravity.END|Gravity.BOTTOM, 0, findViewById(R.id.menu_and_navigation_bar_container).getHeight());
        View onlinePreView = switchLayout.findViewById(R.id.stage_online_zh_text_view);
        View prePreView = switchLayout.findViewById(R.id.stage_pre_zh_text_view);
        View testPreView = switchLayout.findViewById(R.id.stage_test_zh_text_view);
        onlinePreView.setOnClickListener(new SwitchEnvOnClickListener(Stage.ONLINE));
        prePreView.setOnClickListener(new SwitchEnvOnClickListener(Stage.PRE));
        testPreView.setOnClickListener(new SwitchEnvOnClickListener(Stage.TEST));
        View h5EnterView = switchLayout.findViewById(R.id.h5_enter_text_view);
        h5EnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到h5项目
                WVNavhelper.gotoWVWebView(NewMainActivity.this, "http://h5.app.example/hybrid/index.html");
            }
        });
        View postmanTextView = switchLayout.findViewById(R.id.postman_enter_text_view);
        postmanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewMainActivity.this, PostmanTakeOrderMockEnterActivity.class));
            }
        });

        View agooMockTextView = switchLayout.findViewById(R.id.agoo_text_view);
        agooMockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewMainActivity.this, AgooMockEntryActivity.class));
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The volume cases fall through to the menu case when not in debug mode; that check also
        // requires debug mode, so every key outside debug mode reaches super.dispatchKeyEvent.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
            case KeyEvent.KEYCODE_MENU:
                if (event.isLongPress() && isDebugMode) {
                    showSwitchEnv();
                    return true;
                }
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exit() and returns without calling super, so the base class never
        // handles the back key here.
        if (keyCode == KeyEvent.KEYCODE_BACK){

            // 点两次返回按钮退出
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a hint and schedules a reset of isExit after 2000 ms. A second press
     * inside that window starts the launcher in a new task, which sends this task to the
     * background without finishing the activity.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;

            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.press_back_quit_hint), Toast.LENGTH_SHORT).show();
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            // Sends the app to the background, so the clipboard check runs again on the next
            // resume.
            isBoot = true;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;

        }
    };




    @Override
    protected void doOnPause() {
        super.doOnPause();
        // Pausing ends the chance of showing the splash for this instance, even if initHomeSplash
        // has not yet shown it.
        mSharedPreUtils.setShowHomeSplashPage(false);
    }

    @Override
    protected void doOnStop() {
        super.doOnStop();
        // Re-arms the clipboard check only when the whole app has gone to the background, not when
        // another activity of the app covers this one.
        isBoot = SystemUtils.isAppBackground(this);
    }
    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        Log.i(NewMainActivity.class.getSimpleName(), "doOnDestroy");
        // Unregistering uses the same shared ScreenReceiver instance that was registered in
        // doOnCreate, and errors are only logged.
        if (isAddReceiver) {
            try {
                unregisterReceiver(ScreenReceiver.getInstance());
            } catch (Exception e) {
                Log.w("MainActivity", e);
            }
        }
        isAddReceiver = false;
        // Application-wide teardown is tied to the destruction of this activity.
        MilavanApplication.getInstance().unInit();
    }



    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Each instance carries one stage for one row of the environment popup.
     */
    class SwitchEnvOnClickListener implements View.OnClickListener {

        private Stage stage;

        public SwitchEnvOnClickListener(Stage stage) {
            this.stage = stage;
        }

        /**
         * Saves the chosen stage, clears the cached reservation config and sequence state, then
         * ends the process 500 ms later, so the new stage is only used after a fresh start.
         */
        @Override
        public void onClick(View v) {
            milavanInitializer.saveEnv(stage);
            SharedPreUtils.getInstance(MilavanApplication.getInstance()).clearCachedReservationConfig();
            switchEnvMenu.dismiss();
            SequenceManager.clear();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        }
    }

    /**
     * Accepts the clipboard text only if its trimmed length is between 6 and 26 inclusive and
     * every character passes StringUtil.isLetterOrDigit; for example, a 5-character string returns
     * at once. Text equal to the last value already offered is skipped.
     */
    private void queryByClipBoradIfCan() {
        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(systemService.getText())) {
            String mailNo = systemService.getText().toString().trim();
            final int length = mailNo.length();
            if (length < 6 || length > 26) {
                return;
            }
            for (int i = 0; i < length; i++) {
                if (!StringUtil.isLetterOrDigit(mailNo.charAt(i))) {
                    return;
                }
            }

            String alreadyProcessMailno = mSharedPreUtils.getStringStorage("cached_pre_clipboard_mailno");
            if(!TextUtils.isEmpty(alreadyProcessMailno) && alreadyProcessMailno.equals(mailNo)){
                // 提示过的面单号不再提示
                return;
            }

            showShortcutQueryDialog(mailNo);
        }
    }
    private void showShortcutQueryDialog(final String mailNo) {
        // A new dialog is built only when none exists or the current one is hidden, so a repeated
        // check does not stack a second dialog.
        if (mShortcutQueryDialog == null || (!mShortcutQueryDialog.isShowing())) {
            MilavanStatistics.ctrlClick("popup");
            final View root = LayoutInflater.from(this).inflate(
                    R.layout.home_shortcut_query_dialog_layout, null);
            // Not cancelable, so the user has to press one of the two buttons, and both of them
            // dismiss the dialog.
            mShortcutQueryDialog = new CustomDialog.Builder(this).setContentView(root).setNoPadding(true)
                    .setNoTitlebar(true).setUseDefaultWidth(false).setCancelable(false).create();
            mShortcutQueryDialog.show();
            TextView mailNoTv = (TextView) mShortcutQueryDialog.findViewById(R.id.mailno_tv);
            mailNoTv.setText(mailNo);
            final Button positiveBtn = (Button) root.findViewById(R.id.positive_btn);
            final Button negativeBtn = (Button) root.findViewById(R.id.negative_btn);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MilavanStatistics.ctrlClick("clickinquirebutton");
                    dismissShortcutQueryDialog();
                    // Both buttons store the code, so the same clipboard content is never offered
                    // again, whichever button is pressed.
                    mSharedPreUtils.saveStorage("cached_pre_clipboard_mailno", mailNo);

                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_mailno", mailNo);
                    // The code is passed to the query page under the "bundle_mailno" extra.
                    Nav.from(NewMainActivity.this).withExtras(bundle).toUri("http://milavan.com/query_package_pro");
                }
            });
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissShortcutQueryDialog();
                    mSharedPreUtils.saveStorage("cached_pre_clipboard_mailno", mailNo);
                }
            });
        }
    }

    /**
     * Nulling the reference lets showShortcutQueryDialog build a fresh dialog next time.
     */
    final void dismissShortcutQueryDialog() {
        if (mShortcutQueryDialog != null) {
            mShortcutQueryDialog.dismiss();
            mShortcutQueryDialog = null;
        }
    }

    @Override
    public void switchToPackageFragment() {

    }

    @Override
    public void switchToACDSPackageFragment() {

    }

    /**
     * Called by the presenter; the has-new-version flag is set only after the popup starts without
     * throwing, and any exception is swallowed.
     */
    @Override
    public void showUpdateDialog(UpdateConfig updateConfig) {
        try {
            new UpdateInfoPopupWindow(this, updateConfig).doNewVersionUpdate(updateConfig.isForceUpdate());
            mSharedPreUtils.setHasNewVersion();
        } catch (Exception e) {

        }
    }
}
