/*
 * Runs the app's home screen: a bottom bar of four checkable tabs whose clicks swap one fragment
 * at a time into main_activity_content by hiding every fragment and then showing or adding the
 * chosen one. Creation binds views, relinks fragments the fragment manager restored, opens the
 * home tab and registers a shared screen-state receiver. Preloading and each resume then check for
 * hot patches, apply or reset the tab theme and decide whether to show the configured home splash.
 * The first resume after a cold start or a return from background offers a quick query for a
 * letter-and-digit code found on the clipboard. Debug builds open an environment switcher from
 * volume or long menu presses, and back on the home tab takes two presses to leave.
 */
package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.ScreenReceiver;
import com.milavan.wireless.capture.uikit.CheckableRelativeLayout;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.init.AppInitializer;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mvp.activities.fragments.HomepageFragment;
import com.milavan.wireless.mvp.activities.fragments.PersonalCenterFragment;
import com.milavan.wireless.mvp.activities.fragments.StationHomeFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;
import com.milavan.wireless.mvp.presenter.NewMainPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INewMainView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.ThemeUtils;
import com.milavan.wireless.utils.uikit.CheckableTextView;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import unnamed.HotPatchCheckTask;
import unnamed.HomeSplashJumpListener;
import unnamed.HomeSplashCloseListener;
import unnamed.HomeSplashHideRunnable;
import unnamed.PackageListSwitchRunnable;
import unnamed.ExitHandler;
import unnamed.ShortcutConfirmListener;
import unnamed.ShortcutCancelListener;
import unnamed.EnvSwitchDelayRunnable;

/**
 * Serves as the INewMainView for NewMainPresenter, which is given this view in doOnCreate and
 * handed to the base class through getPresenter.
 */
public class NewMainActivity extends MilavanFragmentActivity implements INewMainView
{
    @Bind(R.id.bottombar_homepage)
    CheckableRelativeLayout homeAreaBtn;
    @Bind(R.id.bottombar_package)
    public CheckableRelativeLayout packageAreaBtn; //查看包裹按钮
    @Bind(R.id.bottombar_station)
    CheckableRelativeLayout stationAreaBtn;
    @Bind(R.id.bottombar_my_center)
    CheckableRelativeLayout myCenterBtn;

    @Bind(R.id.bottombar_homepage_text)
    CheckableTextView homeAreaText;

    @Bind(R.id.bottombar_package_text)
    CheckableTextView packageAreaText;
    @Bind(R.id.bottombar_station_text)
    CheckableTextView stationAreaText;
    @Bind(R.id.bottombar_my_center_text)
    CheckableTextView myCenterText;

    @Bind(R.id.homesplash)
    public FrameLayout mHomeSplash;

    @Bind(R.id.homesplash_pic)
    ImageView mHomeSplashPic;

    @Bind(R.id.homesplash_close)
    TextView mHomeSplashClose;

    private HomepageFragment mHomepageFragment; //主页
    private WVWebViewFragment mDiscoveryFragment; //发现页面
    private PersonalCenterFragment mPersonalCenterFragment; //我的个人中心
    /**
     * Each fragment field stays null until its tab is first opened or restoreFragments finds a
     * restored instance; once set, the tab switches show that instance instead of adding another.
     */
    private StationHomeFragment mStationFragment;
    private PackageListACDSFragment mPackageListACDSFragment;

    private AppUpdater mAppUpdater = InjectContainer.getAppUpdater();
    /**
     * Stays false until preloadData has run its first hot-patch check; after that every doOnResume
     * checks again.
     */
    private boolean mCheckHostpatchConfig = false;

    public SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    private NewMainPresenter mPresenter = new NewMainPresenter();
    /**
     * True for the first resume after creation; doOnResume clears it after the clipboard check,
     * while exit and doOnStop can set it again so the check repeats on the next return.
     */
    private boolean isBoot = true;
    private AppInitializer milavanInitializer = MilavanInitializer.getInstance(MilavanApplication.getInstance());

    /**
     * Set in doOnCreate to the inverse of the release_mode boolean resource; it gates the
     * environment switcher in dispatchKeyEvent.
     */
    private boolean isDebugMode = false;

    /**
     * Holds the clipboard query dialog while it exists; showShortcutQueryDialog builds no second
     * one while it is showing, and dismissShortcutQueryDialog clears it.
     */
    private Dialog mShortcutQueryDialog;

    @Bind(R.id.bottombar_package_new)
    TextView mPackageNewNotifiyView;

    /**
     * Static, so the screen receiver is registered once across activity instances; doOnCreate sets
     * it after registering and doOnDestroy resets it after unregistering.
     */
    private static boolean isAddReceiver = false;

    @Override
    public String getPageName()
    {
        return "Page_CNHome";
    }

    @Override
    public boolean preloadData()
    {
        Log.i(NewMainActivity.class.getSimpleName(), "preloadData() callled");
        Log.i("APIInjectModule", "mainPresenter start");
        // The presenter's company and pick-station requests start before the tab and theme work
        // below.
        mPresenter.getCompanyInfos();
        mPresenter.getPickStationIds();

        // Fires the home tab's click listener; when doOnCreate has already checked the home tab,
        // the switch returns early and the fragments stay as they are.
        homeAreaBtn.performClick();

        // The first hot-patch check happens here, and the flag set next enables the repeat check
        // in doOnResume.
        checkHotpatch();
        mCheckHostpatchConfig = true;
        // Relies on the home fragment having been created by the home-tab switch in doOnCreate;
        // the theme is touched only once that fragment is attached.
        if (mHomepageFragment.isAdded())
        {
            if (ThemeUtils.isTimeToOpenTheme())
                initTheme();
            else
            {
                resetTheme();
            }
        }

        // A null updater from the inject container skips the update check.
        if (mAppUpdater != null)
        {
            Log.i(NewMainActivity.class.getSimpleName(), "checkUpdate callled");
            mAppUpdater.checkUpdate(this);
        }

        return super.preloadData();
    }


    @Override
    protected void doOnResume()
    {
        Log.i("NewMainActivity", "doOnResume");
        // Runs on every resume, but the splash can only appear while the show-once preference
        // armed in doOnCreate is still true.
        initHomeSplash();
        this.needUnregisteOnPause = false;

        // Skipped until preloadData has done the first check.
        if (mCheckHostpatchConfig)
            checkHotpatch();
        // Re-evaluated on each resume so a change in ThemeUtils.isTimeToOpenTheme since the last
        // resume is applied to the tabs.
        if (ThemeUtils.isTimeToOpenTheme())
            initTheme();
        else
        {
            resetTheme();
        }

        // The flag is cleared before querying so later resumes in the same foreground session skip
        // the clipboard.
        if (isBoot)
        {
            isBoot = false;
            queryByClipBoradIfCan();
        }

        super.doOnResume();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A missing extra gives -1, which falls to default and keeps the current tab; 0 to 3
        // select home, package, station and my center in that order.
        int requestIndex = intent.getIntExtra("com.milavan.wireless.extra.SWITCH_TAB_INDEX", -1);
        switch (requestIndex)
        {
            case 0:
            {
                switchToHomeFragment();
                break;
            }
            case 1:
            {
                switchToPackageListFragment();
                break;
            }
            case 2:
            {
                switchToStationFragment();
                break;
            }
            case 3:
            {
                switchToPersonalCenterFragment();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    private void checkHotpatch()
    {
        // Any exception while creating or starting the task is only logged, so preloadData and
        // doOnResume carry on after a failed check.
        try
        {
            new HotPatchCheckTask(this).execute(new Object());
        } catch (Exception e)
        {
            Log.e("milavan", "checkHotpatch fail", e);
        }
    }


    public final void queryNewHotPatch()
    {
        try
        {
            // Exceptions from the hot-patch manager are logged here and never reach the caller.
            HotPatchManager.getInstance().queryNewHotPatch("android_" + "milavan_hotpatch");
        } catch (Exception e)
        {
            Log.e("milavan", "queryNewHotPatch", e);
        }
    }


    @Override
    protected boolean doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        // Arms the home splash for this instance; initHomeSplash shows it at most once and then
        // clears the flag, and doOnPause clears it too.
        mSharedPreUtils.setShowHomeSplashPage(true);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.main_activity);
        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);
        mPresenter.setView(this);

        isDebugMode = !getResources().getBoolean(R.bool.release_mode);

        // Restored fragments are relinked before the home switch; otherwise switchToHomeFragment
        // would add a second HomepageFragment next to the restored one.
        restoreFragments();
        switchToHomeFragment(); // 主页的移动到切换到主页里面加载

        // 注册ACDS事件
        registerAcdsEventListener();

        if (!isAddReceiver)
        {
            Log.d("MainActivity", "registerReceiver");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // A registration error is logged, and the flag is still set afterwards, so later
            // instances do not retry the registration.
            try
            {
                this.registerReceiver(ScreenReceiver.getInstance(), filter);
            } catch (Exception e)
            {
                Log.w("MainActivity", e);
            }
            isAddReceiver = true;
        }

        // Needs the bound badge view, so it runs after ButterKnife.bind.
        checkShowImportOrderNotifyView();

        return true;
    }


    private void checkShowImportOrderNotifyView()
    {
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(this);

        // The stored flag defaults to true, so the badge shows until something writes false under
        // first_click_import_order_enter; INVISIBLE keeps the badge's layout space when hidden.
        boolean enterTime = sharedPreUtils.getBooleanStorage("first_click_import_order_enter", true);
        if (enterTime)
        {
            mPackageNewNotifiyView.setVisibility(View.VISIBLE);
        }
        else
        {
            mPackageNewNotifiyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFirstClickImportOrder()
    {
        // Only hides the badge; the stored flag is not written here, so the next creation decides
        // again from storage.
        mPackageNewNotifiyView.setVisibility(View.INVISIBLE);
    }

    private void registerAcdsEventListener()
    {

    }


    private void initTheme()
    {
        // The theme JSON comes from preferences; for each tab object, the background selector, top
        // icon selector and label colour are replaced, each only when ThemeUtils returns non-null.
        String themeInfo = SharedPreUtils.getInstance(this).getThemeInfo();
        try
        {
            JSONObject jsonObject = new JSONObject(themeInfo);
            // org.json's getJSONObject throws JSONException for a missing or non-object key
            // instead of returning null, so the first such tab ends the method in the catch, and
            // the tabs after it, in the order home, package, my center, station, keep their
            // previous look.
            if (jsonObject.getJSONObject("bottombar_homepage") != null)
            {
                JSONObject homepage = jsonObject.getJSONObject("bottombar_homepage");
                StateListDrawable drawable = ThemeUtils.getBgStateDrawable(homepage);
                if (drawable != null)
                {
                    homeAreaBtn.setBackgroundDrawable(drawable);
                }
                StateListDrawable iconDrawable = ThemeUtils.getStateDrawable(homepage, 30);

                if (iconDrawable != null)
                {
                    // setCompoundDrawables uses the bounds already on the drawable, so the icon
                    // from ThemeUtils must carry its bounds; the top slot puts it above the label.
                    homeAreaText.setCompoundDrawables(null, iconDrawable, null, null);
                }
                ColorStateList textColor = ThemeUtils.getTextColorStateList(homepage);
                Log.e("Theme", "textColor");
                if (textColor != null)
                {
                    Log.e("Theme", textColor.toString());
                    homeAreaText.setTextColor(textColor);
                }
            }
            if (jsonObject.getJSONObject("bottombar_package") != null)
            {
                JSONObject packageTab = jsonObject.getJSONObject("bottombar_package");
                StateListDrawable drawable = ThemeUtils.getBgStateDrawable(packageTab);
                if (drawable != null)
                {
                    packageAreaBtn.setBackgroundDrawable(drawable);
                }
                StateListDrawable iconDrawable = ThemeUtils.getStateDrawable(packageTab, 30);

                if (iconDrawable != null)
                {
                    packageAreaText.setCompoundDrawables(null, iconDrawable, null, null);
                }
                ColorStateList textColor = ThemeUtils.getTextColorStateList(packageTab);
                if (textColor != null)
                {
                    packageAreaText.setTextColor(textColor);
                }
            }

            if (jsonObject.getJSONObject("bottombar_my_center") != null)
            {
                JSONObject myCenter = jsonObject.getJSONObject("bottombar_my_center");
                StateListDrawable drawable = ThemeUtils.getBgStateDrawable(myCenter);
                if (drawable != null)
                {
                    myCenterBtn.setBackgroundDrawable(drawable);
                }
                StateListDrawable iconDrawable = ThemeUtils.getStateDrawable(myCenter, 30);

                if (iconDrawable != null)
                {
                    myCenterText.setCompoundDrawables(null, iconDrawable, null, null);
                }
                ColorStateList textColor = ThemeUtils.getTextColorStateList(myCenter);
                if (textColor != null)
                {
                    myCenterText.setTextColor(textColor);
                }
            }
            if (jsonObject.getJSONObject("bottombar_station") != null)
            {
                JSONObject stationTab = jsonObject.getJSONObject("bottombar_station");
                StateListDrawable drawable = ThemeUtils.getBgStateDrawable(stationTab);
                if (drawable != null)
                {
                    stationAreaBtn.setBackgroundDrawable(drawable);
                }
                StateListDrawable iconDrawable = ThemeUtils.getStateDrawable(stationTab, 30);

                if (iconDrawable != null)
                {
                    stationAreaText.setCompoundDrawables(null, iconDrawable, null, null);
                }
                ColorStateList textColor = ThemeUtils.getTextColorStateList(stationTab);
                if (textColor != null)
                {
                    stationAreaText.setTextColor(textColor);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void resetTheme()
    {
        // Restores every tab to the packaged resources: one shared text-colour selector, the
        // common tab background selector and a per-tab icon selector.
        ColorStateList textColor = this.getResources().getColorStateList(R.color.bottombar_textcolor_selector);
        homeAreaBtn.setBackgroundResource(R.drawable.tabbar_background_color_selector);
        Drawable drawable1 = this.getResources().getDrawable(R.drawable.bottombar_homepage_selector);
        // setCompoundDrawables needs explicit bounds, so each default icon is given 30 by 26 dp,
        // converted to pixels for this device.
        drawable1.setBounds(0, 0, DroidUtils.convertDipToPixel(MilavanApplication.getInstance().
                getApplicationContext(), 30), DroidUtils.convertDipToPixel(MilavanApplication.getInstance().getApplicationContext(), 26));
        homeAreaText.setCompoundDrawables(null, drawable1, null, null);
        if (textColor == null)
        {
            homeAreaText.setTextColor(this.getResources().getColor(R.color.bottombar_textcolor_selector));
        }
        else
        {
            homeAreaText.setTextColor(textColor);
        }
        homeAreaText.setTextColor(this.getResources().getColorStateList(R.color.bottombar_textcolor_selector));

        packageAreaBtn.setBackgroundResource(R.drawable.tabbar_background_color_selector);
        Drawable drawable2 = this.getResources().getDrawable(R.drawable.bottombar_discovery_selector);
        drawable2.setBounds(0, 0, DroidUtils.convertDipToPixel(MilavanApplication.getInstance().
                getApplicationContext(), 30), DroidUtils.convertDipToPixel(MilavanApplication.getInstance().getApplicationContext(), 26));
        packageAreaText.setCompoundDrawables(null, drawable2, null, null);
        if (textColor == null)
        {
            packageAreaText.setTextColor(this.getResources().getColor(R.color.bottombar_textcolor_selector));
        }
        else
        {
            packageAreaText.setTextColor(textColor);
        }

        myCenterBtn.setBackgroundResource(R.drawable.tabbar_background_color_selector);
        Drawable drawable3 = this.getResources().getDrawable(R.drawable.bottombar_my_center_selector);
        drawable3.setBounds(0, 0, DroidUtils.convertDipToPixel(MilavanApplication.getInstance().
                getApplicationContext(), 30), DroidUtils.convertDipToPixel(MilavanApplication.getInstance().getApplicationContext(), 26));
        myCenterText.setCompoundDrawables(null, drawable3, null, null);
        myCenterText.setCompoundDrawables(null, drawable3, null, null);
        if (textColor == null)
        {
            myCenterText.setTextColor(this.getResources().getColor(R.color.bottombar_textcolor_selector));
        }
        else
        {
            myCenterText.setTextColor(textColor);
        }

        stationAreaBtn.setBackgroundResource(R.drawable.tabbar_background_color_selector);
        Drawable drawable4 = this.getResources().getDrawable(R.drawable.bottombar_sender_selector);
        drawable4.setBounds(0, 0, DroidUtils.convertDipToPixel(MilavanApplication.getInstance().
                getApplicationContext(), 30), DroidUtils.convertDipToPixel(MilavanApplication.getInstance().getApplicationContext(), 26));
        stationAreaText.setCompoundDrawables(null, drawable4, null, null);
        stationAreaText.setCompoundDrawables(null, drawable4, null, null);
        if (textColor == null)
        {
            stationAreaText.setTextColor(this.getResources().getColor(R.color.bottombar_textcolor_selector));
        }
        else
        {
            stationAreaText.setTextColor(textColor);
        }
    }


    private void initHomeSplash()
    {
        try
        {
            String ttid = AppUtils.getttid(this);

            // Two configs are read from preferences, one keyed by this install's ttid and one for
            // all installs, each as a JSON string that may be empty.
            String configTtid = OrangeConfigInitDataUtils.getHomeSplashByTTID(mSharedPreUtils.getHomeSplashSettings(ttid), ttid);
            String configAll = OrangeConfigInitDataUtils.getHomeSplash(mSharedPreUtils.getHomeSplashSettings());
            String configFinal = "";

            // When both exist the higher version wins, and a tie goes to the ttid config; a
            // missing version counts as 0. For example, ttid version 5 against global 3 picks
            // ttid, 2 against 3 picks global, and 3 against 3 picks ttid.
            if (!TextUtils.isEmpty(configTtid) && !TextUtils.isEmpty(configAll))
            {

                HashMap<String, String> config_all = JSON.parseObject(configAll, HashMap.class);
                int version_1 = TextUtils.isEmpty(config_all.get("version")) ? 0 : Integer.parseInt(config_all.get("version"));

                HashMap<String, String> config_ttid = JSON.parseObject(configTtid, HashMap.class);
                int version_2 = TextUtils.isEmpty(config_ttid.get("version")) ? 0 : Integer.parseInt(config_ttid.get("version"));

                if (version_2 < version_1)
                {
                    configFinal = configAll;
                }
                else
                {
                    configFinal = configTtid;
                }
            }
            else
            {
                // With at most one present, the ttid config is used when non-empty, otherwise the
                // global one.
                if (TextUtils.isEmpty(configTtid))
                {
                    configFinal = configAll;
                }
                else
                {
                    configFinal = configTtid;
                }
            }

            LOG.d("splashdev", "config:" + configFinal);

            HashMap<String, String> config = JSON.parseObject(configFinal, HashMap.class);
            // Absent fields take defaults: version 0, show false, duration 0 and empty strings for
            // the urls, title and times. A non-numeric version or duration throws into the outer
            // catch before any visibility change, so the splash stays as it was.
            int version = TextUtils.isEmpty(config.get("version")) ? 0 : Integer.parseInt(config.get("version"));
            boolean show = TextUtils.isEmpty(config.get("show")) ? false : Boolean.parseBoolean(config.get("show"));
            String url = TextUtils.isEmpty(config.get("url")) ? "" : config.get("url");
            int duration = TextUtils.isEmpty(config.get("duration")) ? 0 : Integer.parseInt(config.get("duration"));
            String jumpUrl = TextUtils.isEmpty(config.get("jump_url")) ? "" : config.get("jump_url");
            String jumpTitle = TextUtils.isEmpty(config.get("jump_title")) ? "" : config.get("jump_title");
            String startTime = TextUtils.isEmpty(config.get("start_time")) ? "" : config.get("start_time");
            String endTime = TextUtils.isEmpty(config.get("end_time")) ? "" : config.get("end_time");

            LOG.d("splashdev", "2show:" + show);
            LOG.d("splashdev", "2duration:" + duration);
            LOG.d("splashdev", "2jumpUrl:" + jumpUrl);
            LOG.d("splashdev", "2jumpTitle:" + jumpTitle);

            // Start and end must both parse as yyyy-MM-dd HH:mm:ss, and the splash is due only
            // strictly between them: with start 10:00:00 and end 12:00:00, 11:00:00 qualifies and
            // 10:00:00 does not. A parse failure keeps time_flag false.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean time_flag = false;
            Date date1 = null;
            Date date2 = null;
            try
            {
                date1 = format.parse(startTime);
                date2 = format.parse(endTime);
                Date date3 = new Date();
                time_flag = date1.compareTo(date3) < 0 && date3.compareTo(date2) < 0;
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

            // Reaching this branch always clears the show-once flag, so after one qualifying
            // resume the splash stays hidden until a new doOnCreate arms it again.
            if (show && time_flag)
            {
                String path = BitmapUtils.PATH_HOME_SPLASH;
                if (mSharedPreUtils.getShowHomeSplashPage())
                {
                    // The image comes from BitmapUtils.PATH_HOME_SPLASH; when no file is there the
                    // splash is hidden rather than shown empty.
                    if (BitmapUtils.isHomeSplashExist())
                    {
                        mHomeSplash.setVisibility(View.VISIBLE);
                        mHomeSplashPic.setImageBitmap(BitmapUtils.getBitmap(path));
                        mHomeSplashPic.setOnClickListener(new HomeSplashJumpListener(this, jumpTitle, jumpUrl));
                        mHomeSplashClose.setOnClickListener(new HomeSplashCloseListener(this));
                        // duration is the postDelayed delay in milliseconds, so a missing duration
                        // of 0 runs HomeSplashHideRunnable on the next pass of the main looper.
                        new Handler(this.getMainLooper()).postDelayed(new HomeSplashHideRunnable(this), duration);
                    }
                    else
                    {
                        mHomeSplash.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mHomeSplash.setVisibility(View.GONE);
                }
                mSharedPreUtils.setShowHomeSplashPage(false);
            }
            else
            {
                mHomeSplash.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
        }
    }

    public final void checkAllFalse()
    {
        // Each tab switch calls this before checking its own tab, so the bar is left with one
        // checked tab.
        homeAreaBtn.setChecked(false);
        packageAreaBtn.setChecked(false);
        myCenterBtn.setChecked(false);
        stationAreaBtn.setChecked(false);
    }

    private void restoreFragments()
    {
        // getFragments can return null before any fragment exists; null entries in the list fail
        // every instanceof and are skipped, and if two restored fragments share a type the later
        // one is kept.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null == fragments)
        {
            return;
        }
        for (Fragment fragment : fragments)
        {
            if (fragment instanceof HomepageFragment)
            {
                mHomepageFragment = (HomepageFragment) fragment;
            }
            else if (fragment instanceof PersonalCenterFragment)
            {
                mPersonalCenterFragment = (PersonalCenterFragment) fragment;
            }
            else if (fragment instanceof StationHomeFragment)
            {
                mStationFragment = (StationHomeFragment) fragment;
            }
            else if (fragment instanceof PackageListACDSFragment)
            {
                mPackageListACDSFragment = (PackageListACDSFragment) fragment;
            }
            else if (fragment instanceof WVWebViewFragment)
            {
                mDiscoveryFragment = (WVWebViewFragment) fragment;
            }
        }
    }

    private void hideOrRemoveFragments(FragmentTransaction transaction)
    {
        // Hides every non-null fragment, including the one about to be shown; the caller's show
        // later in the same transaction makes it visible again, and a fragment the caller adds is
        // not yet in this list.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null != fragmentManager)
        {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (null != fragments)
            {
                for (Fragment fragment : fragments)
                {
                    if (null != fragment)
                    {
                        transaction.hide(fragment);
                    }
                }
            }
        }
    }

    @OnClick(R.id.bottombar_my_center)
    public void switchToPersonalCenterFragment()
    {
        // The checked guard makes a click on the selected tab do nothing, so the fragment is not
        // re-shown and the integral query is not repeated.
        if (!myCenterBtn.isChecked())
        {
            checkAllFalse();

            myCenterBtn.setChecked(true);
            mPresenter.queryIntegralStatistic();
            FragmentTransaction personalCenterTransaction = getSupportFragmentManager().beginTransaction();
            hideOrRemoveFragments(personalCenterTransaction);
            if (mPersonalCenterFragment == null)
            {
                mPersonalCenterFragment = new PersonalCenterFragment();
                personalCenterTransaction.add(R.id.main_activity_content, mPersonalCenterFragment);
            }
            else
            {
                personalCenterTransaction.show(mPersonalCenterFragment);
            }

            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, for example from onNewIntent, at the cost of this change being missing
            // from that saved state.
            personalCenterTransaction.commitAllowingStateLoss();
        }
    }


    @OnClick(R.id.bottombar_homepage)
    public void switchToHomeFragment()
    {
        if (!homeAreaBtn.isChecked())
        {
            checkAllFalse();
            homeAreaBtn.setChecked(true);
            FragmentTransaction homepageTransaction = getSupportFragmentManager().beginTransaction();
            hideOrRemoveFragments(homepageTransaction);
            if (mHomepageFragment == null)
            {
                mHomepageFragment = new HomepageFragment();
                homepageTransaction.add(R.id.main_activity_content, mHomepageFragment);
            }
            else
            {
                homepageTransaction.show(mHomepageFragment);
            }

            homepageTransaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.bottombar_package)
    public void switchToPackageListFragment()
    {
        if (!packageAreaBtn.isChecked())
        {
            // The package tab's switch goes through PackageListSwitchRunnable, run synchronously
            // on the calling thread; the log only records the login state at click time.
            Runnable runnable = new PackageListSwitchRunnable(this);

            Log.i("NewMainActivity", "calll" + "RuntimeUtils.isLogin() = " + RuntimeUtils.isLogin());

            runnable.run();
        }
    }

    @OnClick(R.id.bottombar_station)
    public void switchToStationFragment()
    {
        if (!stationAreaBtn.isChecked())
        {
            checkAllFalse();

            stationAreaBtn.setChecked(true);
            FragmentTransaction stationTransaction = getSupportFragmentManager().beginTransaction();
            hideOrRemoveFragments(stationTransaction);
            if (mStationFragment == null)
            {
                mStationFragment = new StationHomeFragment();
                stationTransaction.add(R.id.main_activity_content, mStationFragment);
            }
            else
            {
                stationTransaction.show(mStationFragment);
            }

            stationTransaction.commitAllowingStateLoss();
        }
    }

    public void doSwitchToPackageFragment()
    {
        // The strategy is read from remote config with a default of "1": 2 opens the ACDS list
        // fragment, and 1 or any other number opens the web fragment. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of this method.
        String strategy = OrangeConfigManager.getInstance().getConfig("package", "package_list_strategy", "1");
        switch (Integer.parseInt(strategy))
        {
            case 1:
                switchToPackageFragment();
                break;
            case 2:
                switchToACDSPackageFragment();
                break;
            default:
                switchToPackageFragment();
        }
    }

    @Override
    public void switchToPackageFragment()
    {
        // Unlike the tab-click switches, this does not return when the tab is already checked; it
        // always runs a transaction that hides all fragments and shows or adds its own, so calling
        // it twice leaves its fragment visible.
        if (!packageAreaBtn.isChecked())
        {
            checkAllFalse(); //先把所有选项卡关掉
            packageAreaBtn.setChecked(true); //表示已经选择了
        }

        FragmentTransaction discoveryTransaction = getSupportFragmentManager().beginTransaction();
        hideOrRemoveFragments(discoveryTransaction);
        if (mDiscoveryFragment == null)
        {
            mDiscoveryFragment = new WVWebViewFragment();

            // The arguments must be set before the fragment is added; the URL and title loaded by
            // the web fragment come from this bundle.
            Bundle bundleUrl = new Bundle();
            bundleUrl.putString(WVWebViewFragment.URL, "http://h5.m.taobao.com/app/ggexplore/app.html");
            bundleUrl.putString("title", "test");
            mDiscoveryFragment.setArguments(bundleUrl);
            discoveryTransaction.add(R.id.main_activity_content, mDiscoveryFragment);
        }
        else
        {
            discoveryTransaction.show(mDiscoveryFragment);
        }

        discoveryTransaction.commitAllowingStateLoss();
    }

    @Override
    public void switchToACDSPackageFragment()
    {
        // Same flow as switchToPackageFragment but with the ACDS list fragment; its arguments are
        // set only when it is created, so later calls show the existing instance unchanged.
        if (!packageAreaBtn.isChecked())
        {
            checkAllFalse(); //先把所有选项卡关掉
            packageAreaBtn.setChecked(true); //表示已经选择了
        }

        FragmentTransaction discoveryTransaction = getSupportFragmentManager().beginTransaction();
        hideOrRemoveFragments(discoveryTransaction);
        if (mPackageListACDSFragment == null)
        {
            mPackageListACDSFragment = new PackageListACDSFragment();

            Bundle bundle = new Bundle();
            bundle.putString("type", "ALL");
            bundle.putBoolean("leftButton", false);
            bundle.putBoolean("showImportOrder", true);
            bundle.putBoolean("is_show_mark", true);
            mPackageListACDSFragment.setArguments(bundle);
            discoveryTransaction.add(R.id.main_activity_content, mPackageListACDSFragment);
        }
        else
        {
            discoveryTransaction.show(mPackageListACDSFragment);
        }

        discoveryTransaction.commitAllowingStateLoss();
    }

    /**
     * An inner class so it can reach the activity's initializer and popup; each instance carries
     * the stage for one row of the switcher.
     */
    public class EnvSwitchListener implements View.OnClickListener
    {
        private Stage stage;

        public EnvSwitchListener(Stage inputStage)
        {
            this.stage = inputStage;
        }

        @Override
        public void onClick(View v)
        {
            // The chosen stage is saved before the cached config is cleared and the popup closed;
            // EnvSwitchDelayRunnable then runs 500 ms later on the looper of the thread handling
            // the click.
            milavanInitializer.saveEnv(this.stage);

            // 每次切换环境的时候需要清除配置
            SharedPreUtils.getInstance(MilavanApplication.getInstance()).clearCachedReservationConfig();

            switchEnvMenu.dismiss();

            new Handler().postDelayed(new EnvSwitchDelayRunnable(this), 500);

        }

    }

    private PopupWindow switchEnvMenu;
    private ViewGroup switchLayout;

    private void showSwitchEnv()
    {
        // The popup and its layout are inflated once and kept in these fields; later calls only
        // show the popup again.
        if (switchEnvMenu == null)
        {
            switchLayout = (ViewGroup) ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.switch_env_popup, null);

            //宽高
            switchEnvMenu = new PopupWindow(switchLayout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A non-null background together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            switchEnvMenu.setBackgroundDrawable(new BitmapDrawable());
            switchEnvMenu.setOutsideTouchable(true);
        }

        switchEnvMenu.showAtLocation(findViewById(R.id.bottombar_package),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // switchLayout is non-null here because it is created with switchEnvMenu, and the three
        // rows get fresh listeners on each show.
        View stage_online_zh_text_view = switchLayout
                .findViewById(R.id.stage_online_zh_text_view);
        View stage_pre_zh_text_view = switchLayout
                .findViewById(R.id.stage_pre_zh_text_view);
        View stage_test_zh_text_view = switchLayout
                .findViewById(R.id.stage_test_zh_text_view);

        stage_online_zh_text_view.setOnClickListener(new EnvSwitchListener(
                Stage.ONLINE));
        stage_pre_zh_text_view.setOnClickListener(new EnvSwitchListener(
                Stage.PRE));
        stage_test_zh_text_view.setOnClickListener(new EnvSwitchListener(
                Stage.TEST));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        KeyEvent ke = event;
        // In debug builds a volume press or a long menu press opens the environment switcher and
        // consumes the key. In a release build a volume key falls into the menu case, whose check
        // also needs debug mode, so it reaches the default dispatch.
        switch (ke.getKeyCode())
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                if (isDebugMode)
                {
                    showSwitchEnv();
                    return true;
                }
            }
            case KeyEvent.KEYCODE_MENU:
            {
                if (ke.isLongPress() && isDebugMode)
                {
                    showSwitchEnv();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back on the home tab starts or completes the two-press exit; on any other tab it fires
        // the home tab's click listener and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (homeAreaBtn.isChecked())
            {
                exit();
                return false;
            }
            else
            {
                homeAreaBtn.performClick();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private Handler mExitHandler = new ExitHandler(this);

    /**
     * Static and public, so it is shared by every instance and readable outside the class; exit
     * sets it on the first back press.
     */
    public static Boolean isExit = false;

    private void exit()
    {
        // The first press sets the flag, shows the hint and schedules message 0 on mExitHandler; a
        // second press while the flag is true sends the user to the launcher with a home intent,
        // without finishing this activity, and marks the next resume as a boot.
        if (!isExit)
        {
            isExit = true;

            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources()
                            .getString(R.string.press_back_quit_hint), Toast.LENGTH_SHORT);
            toast.show();
            // 2秒后不按就恢复原状isExit=false
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        }
        else
        {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            isBoot = true;
        }
    }

    @Override
    protected void doOnPause()
    {
        super.doOnPause();
        // With the flag cleared on pause, a later resume of this instance never shows the splash;
        // only a new creation arms it again.
        mSharedPreUtils.setShowHomeSplashPage(false);
    }

    @Override
    protected void doOnStop()
    {
        super.doOnStop();
        // isBoot takes the result of SystemUtils.isAppBackground, so the clipboard query repeats
        // on the next resume only when that reports true.
        isBoot = SystemUtils.isAppBackground(this);
    }

    @Override
    protected void doOnDestroy()
    {
        super.doOnDestroy();

        Log.i(NewMainActivity.class.getSimpleName(), "doOnDestroy");

        // Unregistering only when the static flag is set avoids unregistering a receiver that is
        // not registered; the flag is reset either way so the next instance registers again.
        if (isAddReceiver)
        {
            try
            {
                this.unregisterReceiver(ScreenReceiver.getInstance());
            } catch (Exception e)
            {
                Log.w("MainActivity", e);
            }
        }
        isAddReceiver = false;

        MilavanInitializer.getInstance(this).unInit();
    }

    @Override
    public BasePresenter getPresenter()
    {
        return mPresenter;
    }

    private void queryByClipBoradIfCan()
    {
        ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog is offered only for trimmed clipboard text of 6 to 26 characters, all letters
        // or digits, that differs from the value stored under cached_pre_clipboard_mailno. For
        // example, AB12345678 (10 characters) qualifies, AB-123 stops at the hyphen, and 12345 is
        // too short.
        if (!TextUtils.isEmpty(clip.getText()))
        {
            String clipboradContent = clip.getText().toString().trim();

            int length = clipboradContent.length();

            //复制内容长度超出给定的长度范围
            if (length < 6 || length > 26)
            {
                return;
            }

            for (int i = 0; i < length; i++)
            {
                if (!StringUtil.isLetterOrDigit(clipboradContent.charAt(i)))
                {
                    return;
                }
            }

            String cachedClipboardContent = mSharedPreUtils.getStringStorage("cached_pre_clipboard_mailno");

            // An exact match with the stored value suppresses the dialog, so the same clipboard
            // text is offered only until a different value is cached.
            if (!TextUtils.isEmpty(cachedClipboardContent) && cachedClipboardContent.equals(clipboradContent))
            {
                return;
            }

            showShortcutQueryDialog(clipboradContent);

        }
    }

    private void showShortcutQueryDialog(final String mailnoCode)
    {
        // A new dialog is built only when none is showing, so repeated resumes do not stack
        // dialogs; setCancelable(false) means back or an outside touch cannot cancel it.
        if (mShortcutQueryDialog == null || !mShortcutQueryDialog.isShowing())
        {
            // Logs a statistics click for the popup each time the dialog is built.
            MilavanStatistics.ctrlClick("popup");
            View contentView = LayoutInflater.from(this).inflate(R.layout.home_shortcut_query_dialog_layout, null);
            mShortcutQueryDialog = new CustomDialog.Builder(this)
                    .setContentView(contentView)
                    .setNoPadding(true)
                    .setNoTitlebar(true)
                    .setUseDefaultWidth(false)
                    .setCancelable(false)
                    .create();
            mShortcutQueryDialog.show();

            // mailno_tv is looked up through the dialog after show() has attached the content
            // view, and the buttons through the inflated content view itself.
            TextView mailnoTv = (TextView) mShortcutQueryDialog.findViewById(R.id.mailno_tv);
            mailnoTv.setText(mailnoCode);
            Button positiveBtn = (Button) contentView.findViewById(R.id.positive_btn);
            Button negativeBtn = (Button) contentView.findViewById(R.id.negative_btn);
            positiveBtn.setOnClickListener(new ShortcutConfirmListener(this, mailnoCode));
            negativeBtn.setOnClickListener(new ShortcutCancelListener(this, mailnoCode));
        }

    }

    public final void dismissShortcutQueryDialog()
    {
        // Assumes a dialog exists; a second call after the field has been set to null throws
        // NullPointerException.
        mShortcutQueryDialog.dismiss();
        mShortcutQueryDialog = null;
    }

}
