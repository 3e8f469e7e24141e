/*
 * This activity is the launch gate. When privacy consent has not yet been recorded, it shows a
 * loop of non-cancelable privacy dialogs. Once consent exists, it checks READ_PHONE_STATE, shows
 * the system prompt at most once, optionally waits for an elder-mode fetch, and then opens a deep
 * link, the splash ad, or the home page. A hot launch, flagged by an intent extra, skips that
 * path: it prepares the splash and, in onResume, arms a timeout handler that finishes the
 * activity. Each method declared on the activity first hands its call to $ipChange when one is
 * installed.
 */
package com.milavan.wireless.homepage.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.business.common.model.AdInfo;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.open.OpenPrivacyDialogManager;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.DisplayAdLogUtils;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.homepage.view.widget.PrivacyProtectDialogLayout;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.FontScaleUtil;
import com.milavan.wireless.utils.LaunchUtils;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

public class WelcomeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
  /**
   * When set, each activity method passes its descriptor string and arguments to ipc$dispatch,
   * returns that result, and skips its own body, including any super calls.
   */
  public static transient volatile IpChange $ipChange;



  /**
   * Read from the intent only when consent already exists, so it stays false during the
   * first-launch dialog flow and onResume arms no timeout then.
   */
  private boolean isHotLaunch;

  /**
   * Preference key that records whether the phone-state prompt was ever shown; once true,
   * checkForcePermissionForApp goes on without asking.
   */
  private static final String PERMISSION_KEY = "hasRequestPer_Guoguo";

  /**
   * Font-normalized Resources, built lazily by getResources and reused for the rest of this
   * instance's life.
   */
  private Resources mResources;
  /**
   * Configuration that mResources is built from; it is captured only on the first getResources
   * call.
   */
  private Configuration mOverrideConfiguration;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    // Boot-stage timestamp taken with elapsedRealtime after super.onCreate, so it is not affected
    // by wall-clock changes.
    BootTime.bootStageTwoMillis = SystemClock.elapsedRealtime();

    // Set here and cleared in onDestroy, so it is true only while a welcome instance is between
    // those two callbacks.
    LaunchUtils.hasCreateWelcome = true;

    android.util.Log.d("TAG", "CnRtbAdController: WelcomeActivity onCreate");
    // With consent, navigation starts right away; without it, nothing navigates until the user
    // presses agree in the first dialog.
    if (SharedPreUtils.hasPrivacyAgreed()) {
      isHotLaunch = getIntent().getBooleanExtra("isHotLaunch", false);
      // A hot launch never calls the permission check, so realGoHomeActivity is not reached from
      // onCreate on that path.
      if (!isHotLaunch) {
        checkForcePermissionForApp();
      }

      // The splash is prepared only if the SDK switch and the RTB switch are both on and
      // shouldSkipSplash, given a null AdInfo, returns false.
      if (MmAdSdkUtil.isMmSdkEnable() && MmAdSdkUtil.isRtbAdEnable()) {
        if (!MmSplashUtil.shouldSkipSplash(AdsUtil.isColdSwitchOn(), (AdInfo) null)) {
          MmSplashUtil.getInstance().prepareSplash();
          if (isHotLaunch) {
            MmSplashUtil.getInstance().setHotLaunch(true, this);
          }
        }
      }
    } else {
      handlePrivacyProtect();
      // Set right after the dialog is shown, before the user has chosen anything.
      OpenPrivacyDialogManager.isFirstLaunch = true;
    }
  }

  @Override
  public void onResume() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
      return;
    }
    super.onResume();
    // The timeout is armed on every resume of a hot launch, with a delay 500 ms longer than the
    // RTB wait; for example, a 3000 ms wait finishes the activity after 3500 ms unless onDestroy
    // removes message 1 first.
    if (isHotLaunch) {
      mCloseHandler = new HotLaunchTimeoutHandler(this);
      mCloseHandler.removeMessages(1);
      Message msg = new Message();
      msg.what = 1;
      mCloseHandler.sendMessageDelayed(msg, MmAdSdkUtil.getRtbAdWaitTimeout() + 500L);
    }

  }

  private HotLaunchTimeoutHandler mCloseHandler;

  /**
   * Consent flow entry point; it currently only opens the first dialog.
   */
  private void handlePrivacyProtect() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("handlePrivacyProtect.()V", new Object[]{this});
      return;
    }
    showFirstDialog();
  }

  /**
   * First dialog, 300 wide. Back and outside touches are disabled, so the user can leave it only
   * through its two buttons. Agree records consent and proceeds; disagree opens the second dialog.
   */
  private void showFirstDialog() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("showFirstDialog.()V", new Object[]{this});
      return;
    }
    String right = getString(R.string.agree);
    String left = getString(R.string.disagree);
    // The array is ordered with the confirm label first and the refuse label second; each
    // anonymous subclass supplies only its own layout.
    PrivacyProtectDialogLayout dialogLayout = new PrivacyProtectDialogLayout(this, new String[]{right, left}) {
      @Override
      public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.dialog_privacy_protect_first;
      }
    };
    CustomDialog dialog = new CustomDialog.Builder(this)
      .setCustomView(dialogLayout)
      .setDialogWidth(300)
      .setCanceledOnTouchOutside(false)
      .setCancelable(false)
      .create();
    dialogLayout.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        // Consent is stored before services start and before the permission check, so any process
        // reading it afterwards sees agreement.
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        MilavanApplication.initServiceWithMainProcess();
        MilavanApplication.newInitServiceWithAllProcess();
        // The permission check runs before dismiss and may already start another activity and
        // finish this one.
        checkForcePermissionForApp();
        dialog.dismiss();
      }
    });
    dialogLayout.setRefuseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        dialog.dismiss();
        showSecondDialog();
      }
    });
    dialog.show();
  }

  /**
   * Second dialog: "see protocol" returns to the first dialog, and "still disagree" opens the
   * third. The chain loops until the user agrees or exits.
   */
  private void showSecondDialog() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("showSecondDialog.()V", new Object[]{this});
      return;
    }
    String right = getString(R.string.see_protocol);
    String left = getString(R.string.still_disagree);
    PrivacyProtectDialogLayout dialogLayout = new PrivacyProtectDialogLayout(this, new String[]{right, left}) {
      @Override
      public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.dialog_privacy_protect_second;
      }
    };
    CustomDialog dialog = new CustomDialog.Builder(this)
      .setCustomView(dialogLayout)
      .setCanceledOnTouchOutside(false)
      .setCancelable(false)
      .create();
    dialogLayout.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        dialog.dismiss();
        showFirstDialog();
      }
    });
    dialogLayout.setRefuseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        dialog.dismiss();
        showThirdDialog();
      }
    });
    dialog.show();
  }

  /**
   * Last dialog: "see again" goes back to the first dialog, and "exit" ends the app through
   * killApp.
   */
  private void showThirdDialog() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("showThirdDialog.()V", new Object[]{this});
      return;
    }
    String right = getString(R.string.see_again);
    String left = getString(R.string.exit_app);
    PrivacyProtectDialogLayout dialogLayout = new PrivacyProtectDialogLayout(this, new String[]{right, left}) {
      @Override
      public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.dialog_privacy_protect_third;
      }
    };
    CustomDialog dialog = new CustomDialog.Builder(this)
      .setCustomView(dialogLayout)
      .setCanceledOnTouchOutside(false)
      .setCancelable(false)
      .create();
    dialogLayout.setConfirmListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        dialog.dismiss();
        showFirstDialog();
      }
    });
    dialogLayout.setRefuseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          return;
        }
        dialog.dismiss();
        killApp();
      }
    });
    dialog.show();
  }

  /**
   * Finishes the activity, then kills each running process whose name contains the package name
   * followed by a colon. For package pkg, "pkg:push" matches but "pkg" does not. The main process
   * is therefore killed last, through myPid.
   */
  private void killApp() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("killApp.()V", new Object[]{this});
      return;
    }
    finish();
    try {
      // If getRunningAppProcesses returns null, the loop throws; the exception is swallowed here,
      // so the final self-kill still runs.
      List<ActivityManager.RunningAppProcessInfo> infoList = null;
      ActivityManager manager =
        (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
      infoList = manager.getRunningAppProcesses();
      for (ActivityManager.RunningAppProcessInfo mAppProcess : infoList) {
        if (mAppProcess.processName.contains(getPackageName() + ":")) {
          android.os.Process.killProcess(mAppProcess.pid);
        }
      }
    } catch (Exception ignore) {
    }

    android.os.Process.killProcess(android.os.Process.myPid());
  }

  private boolean hasRequestPermission() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return ((Boolean) ipChange.ipc$dispatch("hasRequestPermission.()Z", new Object[]{this})).booleanValue();
    }
    // Defaults to false, so a fresh install is treated as never having been asked.
    return SharedPreUtils.getInstance().getBooleanStorage(PERMISSION_KEY, false);
  }

  private void setHasRequestPermission() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("setHasRequestPermission.()V", new Object[]{this});
      return;
    }
    // Called before the system prompt is requested, so the flag is already stored even if the
    // process ends while the prompt is open.
    SharedPreUtils.getInstance().saveStorage(PERMISSION_KEY, true);
  }

  /**
   * Handles three cases. If the permission is granted, it navigates. If it is denied and was never
   * requested, it marks it as requested and asks with code 123; navigation then continues in
   * onRequestPermissionsResult. If it is denied but was asked before, it navigates without
   * prompting.
   */
  public void checkForcePermissionForApp() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("checkForcePermissionForApp.()V", new Object[]{this});
      return;
    }
    int granted = PackageManager.PERMISSION_GRANTED;
    String permission = Manifest.permission.READ_PHONE_STATE;
    int permissionCheck = ActivityCompat.checkSelfPermission(this, permission);
    if (permissionCheck == granted) {
      gotoMainActivityInternal();
    } else if (!hasRequestPermission()) {
      setHasRequestPermission();
      ActivityCompat.requestPermissions(this,
        new String[] {
          Manifest.permission.READ_PHONE_STATE
        },
        123);
    } else {
      gotoMainActivityInternal();
    }
  }

  /**
   * Navigation waits for the elder-mode request only when a guide is due; the request gets the
   * argument 1000, and realGoHomeActivity runs from its onFinish callback.
   */
  private void gotoMainActivityInternal() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("gotoMainActivityInternal.()V", new Object[]{this});
      return;
    }
    if (ElderOpenUtil.getInstance().shouldShowGuide()) {
      MilavanLog.d("ElderOpenUtil", "elder_mode welcome request ");
      ElderOpenUtil.getInstance().fetchElderModeFromServer(new ElderOpenUtil.ElderModeRequestCallBack() {
        @Override
        public void onFinish() {
          realGoHomeActivity();
        }
      }, 1000);
    } else {
      realGoHomeActivity();
    }
  }

  /**
   * A non-empty outer_data_string extra takes priority: it is opened as a VIEW intent and this
   * activity finishes. Otherwise the splash is shown, or the home URI is opened with CLEAR_TOP,
   * and this activity finishes.
   */
  private void realGoHomeActivity() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("realGoHomeActivity.()V", new Object[]{this});
      return;
    }
    Log.d("CnRtbAdController", "gotoMainActivityInternal: ");
    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle data = getIntent().getExtras();
      String targetUrl = data.getString("outer_data_string");
      if (!TextUtils.isEmpty(targetUrl)) {
        Uri targetUri = Uri.parse(targetUrl);
        Intent targetIntent = new Intent(Intent.ACTION_VIEW, targetUri);
        // Limiting the intent to this app's package keeps the deep link from resolving to another
        // app. All original extras are passed along with it.
        targetIntent.setPackage(getPackageName());
        targetIntent.putExtras(data);
        startActivity(targetIntent);
        // Zero enter and exit animations make the switch away from the welcome screen immediate.
        overridePendingTransition(0, 0);
        finish();
        return;
      }
    }
    Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page"));

    // Unlike onCreate, this gate checks only the SDK switch and not the RTB switch.
    if (MmAdSdkUtil.isMmSdkEnable() && !MmSplashUtil.shouldSkipSplash(AdsUtil.isColdSwitchOn(),
              (AdInfo) null)) {
      if (AdSdkManager.getInstance()
               .hasInit()) {
        // On the splash path this activity is not finished here. If the ad SDK has not initialized
        // yet, the home page opens instead.
        MmSplashUtil.getInstance().showSplash(this);
      } else {
        push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(push);
        overridePendingTransition(0, 0);
        finish();
      }
    } else {
      push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(push);
      overridePendingTransition(0, 0);
      finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
      return;
    }
    // The request code and results are ignored, so navigation continues whether the phone-state
    // permission was granted or denied.
    gotoMainActivityInternal();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 123, navigation runs first. A statistic then reports whether fine location
    // is granted.
    if (requestCode == 123) {
      gotoMainActivityInternal();
      int granted = PackageManager.PERMISSION_GRANTED;
      String permission = Manifest.permission.ACCESS_FINE_LOCATION;
      int permissionCheck = ActivityCompat.checkSelfPermission(this, permission);
      if (permissionCheck == granted) {
        MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Always");
      } else {
        MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Close");
      }
    }
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    // Removes the pending timeout so the handler does not act on this instance after destruction;
    // the field is null when no hot launch occurred.
    if (mCloseHandler != null) {
      mCloseHandler.removeMessages(1);
    }
    super.onDestroy();
    // Cleared only after super.onDestroy, which undoes the flag set in onCreate.
    LaunchUtils.hasCreateWelcome = false;
  }

  @Override
  public Resources getResources() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (Resources)ipChange.ipc$dispatch("getResources.()Landroid/content/res/Resources;", new Object[]{this});
    }
    // Built on the first call only. For example, with the switch on, a system fontScale of 1.3
    // becomes 1.0. If FontScaleUtil throws, the exception is printed and the system scale is kept.
    if (mResources == null) {
      if (mOverrideConfiguration == null) {
        mOverrideConfiguration = super.getResources().getConfiguration();

        //保护代码，开关打开时字体大小始终为100%
        try {
          if (FontScaleUtil.getConfigOpen() && mOverrideConfiguration != null &&
              mOverrideConfiguration.fontScale != 1.0f) {
            mOverrideConfiguration.fontScale = 1.0f;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
      // Resources come from a context built on the adjusted configuration, so strings and
      // dimensions use the normalized scale.
      mResources = createConfigurationContext(mOverrideConfiguration).getResources();
    }
    return mResources;
  }

  @Override
  public void attachBaseContext(Context newBase) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("attachBaseContext.(Landroid/content/Context;)V", new Object[]{this, newBase});
      return;
    }
    // The same font normalization is applied before the base context is attached, so everything
    // resolved through it already sees fontScale 1.0 when the switch is on.
    Configuration overrideConfig = newBase.getResources().getConfiguration();
    try {
      //保护代码，开关打开时字体大小始终为100%
      if (FontScaleUtil.getConfigOpen() && overrideConfig.fontScale != 1.0f) {
        overrideConfig.fontScale = 1.0f;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The adjusted configuration is attached through a derived configuration context rather than
    // newBase itself.
    super.attachBaseContext(newBase.createConfigurationContext(overrideConfig));
  }

  // Finishes the activity if a hot launch stays on the welcome screen too long.
  static class HotLaunchTimeoutHandler extends Handler {

    /**
     * Holds the activity through the project's WeakReference wrapper; a null result from get() is
     * treated as the activity being gone.
     */
    private WeakReference<Activity> activityRef;

    public HotLaunchTimeoutHandler(Activity activity) {
      activityRef = new WeakReference<>(activity);
    }

    /**
     * Only message 1, the one onResume sends, is acted on. If the activity is gone, finishing, or
     * destroyed, only a skip-error log is uploaded. Otherwise the handler finishes the activity
     * and records both a timeout log and a statistic.
     */
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        if (activityRef == null || activityRef.get() == null) {
          DisplayAdLogUtils.uploadLog("splash_hot_open_skip_error");
          return;
        }
        Activity activity = activityRef.get();
        if (activity.isFinishing() || activity.isDestroyed()) {
          DisplayAdLogUtils.uploadLog("splash_hot_open_skip_error");
          return;
        }

        activity.finish();
        DisplayAdLogUtils.uploadLog("splash_hot_open_timeout");
        MilavanStatistics.ctrlShow("Page_CNHome", "hot_launch_welcome_time_too_long");
      }
    }
  }
}
