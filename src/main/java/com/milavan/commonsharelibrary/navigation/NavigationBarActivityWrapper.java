/*
 * Per-activity helper that BaseBottomBarActivity uses for navigation activities. Its constructor
 * registers a navigation broadcast receiver on the activity and sends an init broadcast once per
 * process. bindActivity swaps the activity's layout for a navigation frame, finds the bar, splash
 * view and panel container, and sets the bar's index; the attach and inflate methods then place
 * content in that container. A process-wide bottom overlay window, held in static fields, is
 * created once, starts invisible, and is hidden by the static hideOverlay or by a delayed
 * per-instance task. Whether a class is a navigation activity comes from its manifest meta-data,
 * with a class-name resolver as the fallback.
 */
package com.milavan.commonsharelibrary.navigation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.commonsharelibrary.base.CommonLibraryApplication;

import unnamed.ResourceIds;
import unnamed.NavigationConfig;
import unnamed.NavigationIndexResolver;
import unnamed.HideOverlayTask;

public class NavigationBarActivityWrapper {
    protected ViewGroup panelContainer;
    protected View contentView;
    // mPanelTopView meaning:
    // 1. panelContainer's child if panelContainer has one child.
    // 2. panelContainer if panelContainer has at least two children
    // 3. null if panelContainer has no child
    private NavigationBarView navigationBarView;
    private boolean hasNavigation = false;

    private NavigationBroadcastReceiver receiver;

    private SplashView splashView;

    /**
     * Static, so only the first wrapper created in the process sends the init broadcast.
     */
    private static boolean initialized = false;

    public class NavigationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    public NavigationBarActivityWrapper(BaseBottomBarActivity activity) {
        // Registered against the activity, so BaseBottomBarActivity.onDestroy must call
        // unregisterReceiver with that same activity.
        IntentFilter intentFilter = new IntentFilter("com.taobao.taobao.intent.action.NAVIGATION");
        if (receiver == null) {
            receiver = new NavigationBroadcastReceiver();
        }
        activity.registerReceiver(receiver, intentFilter);
        if (!initialized) {
            sendInitBroadcast();
            initialized = true;
        }
    }

    private void sendInitBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.taobao.taobao.intent.action.INIT");
        // Sent through the application context, so the broadcast does not depend on the activity.
        CommonLibraryApplication.instance().sendBroadcast(intent);
    }

    public void unregisterReceiver(Activity activity) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public static String navigationTagOne = "111";
    public static String navigationTagTwo = "222";
    public static String colorNormal = "#5f646e";
    public static String colorSelected = "#ff5000";
    public static String colorBackground = "#f9f9f9";
    public static String colorBackgroundAlt = "#f9f9f9";

    public void createOverlay(Bundle state) {
        // overlay height: 44dp scaled by the screen density
        overlayHeight = (int) (44.0F * NavigationConfig.density);
        // overlayLayout is static, so the window is built and added only once per process. Later
        // wrappers only recompute their own overlayHeight.
        if (overlayLayout == null) {
            // Built on the application context so the static view holds no activity.
            overlayLayout = new FrameLayout(CommonLibraryApplication.instance());

            WindowManager wm = (WindowManager) CommonLibraryApplication.instance().getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            // A phone-type system window floats above activities. FLAG_NOT_FOCUSABLE keeps key
            // input going to the activity underneath.
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = overlayHeight;
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.format = PixelFormat.RGB_565;

            // The overlay starts invisible. scheduleHide and hideOverlay act only when it is
            // VISIBLE, so neither does anything until other code shows it.
            overlayLayout.setVisibility(View.INVISIBLE);

            try {
                // If addView fails, for example with BadTokenException when the window type is
                // refused, the error is only printed. overlayLayout stays set, so later wrappers
                // skip creation and the image is still added below.
                wm.addView(overlayLayout, lp);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            overlayImage = new ImageView(CommonLibraryApplication.instance());

            FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            overlayLayout.addView(overlayImage, fLp);
        }
    }

    private int overlayHeight = 0;

    /**
     * Each wrapper has its own task, so cancelHide removes only the hide that this instance
     * posted.
     */
    private Runnable hideTask = new HideOverlayTask(this);


    private static boolean enabled = true;

    private static ImageView overlayImage = null;

    private static FrameLayout overlayLayout = null;

    public void cancelHide() {
        if (overlayLayout != null) {
            overlayLayout.removeCallbacks(hideTask);
        }
    }

    public void scheduleHide() {
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            // Posts the hide 100 ms after the call, and only while the overlay is visible.
            overlayLayout.postDelayed(hideTask, 100L);
        }
    }

    public static boolean isNavigationActivity(String className) {
        // An empty or null name returns false without a package lookup. Otherwise any index of 0
        // or more counts as a navigation activity.
        return !TextUtils.isEmpty(className) && getNavigationIndex(className) >= 0;
    }

    private static int getNavigationIndex(String className) {
        ComponentName fbtActivtity = new ComponentName(CommonLibraryApplication.instance(), className);
        try {
            ActivityInfo info = CommonLibraryApplication.instance().getPackageManager().getActivityInfo(fbtActivtity,
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Manifest meta-data takes precedence over the class-name resolver. Bundle.getInt
                // reads a value of another type as 0.
                if (info.metaData.containsKey("navigation_activity")) {// AndroidManifest标记优先
                    return info.metaData.getInt("navigation_activity");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A class missing from the manifest gets -1, so it is not a navigation activity.
            return -1;
        }


        // no meta-data: resolve the index from the class name
        return NavigationIndexResolver.resolve(fbtActivtity.getClassName());
    }

    public static void hideOverlay() {
        if (overlayLayout != null && overlayLayout != null) {
            // Clearing the image releases the drawable. Setting GONE rather than INVISIBLE also
            // keeps scheduleHide from posting until the overlay is shown again.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayImage.setImageDrawable(null);
                overlayLayout.setVisibility(View.GONE);
            }
        }
    }

    public View attachView(View childView, Activity parentActivity) {
        // Every attach call rebinds the frame layout, which replaces any content that was attached
        // earlier.
        bindActivity(parentActivity);
        panelContainer.addView(childView);
        return contentView;
    }

    public View attachViewWithParams(View childView, ViewGroup.LayoutParams params, Activity parentActivity) {
        bindActivity(parentActivity);
        panelContainer.addView(childView, params);
        return contentView;
    }

    public View inflateLayout(int layoutResID, Activity parentActivity) {
        // The first call binds the frame. Later calls keep the frame and only clear the container
        // before inflating again.
        if (panelContainer == null) {
            bindActivity(parentActivity);
        } else {
            panelContainer.removeAllViews();
        }
        // Attaching to panelContainer during inflation applies the layout root's params against
        // that container.
        parentActivity.getLayoutInflater().inflate(layoutResID, panelContainer, true);
        return contentView;
    }

    public View getContentChild() {
        if (panelContainer != null) {
            // For example, a layout whose root merges three views into the container returns the
            // container itself, and an empty container returns null.
            int count = panelContainer.getChildCount();
            if (count == 1) {
                return panelContainer.getChildAt(0);
            } else if (count > 1) {
                return panelContainer;
            }
        }
        return null;
    }

    // sets the navigation frame layout and looks up its views
    private void bindActivity(Activity activity) {
        ((BaseBottomBarActivity) activity).callSuperSetContentView(ResourceIds.layout.navigation_bar_activity);
        // The layout has just been set through callSuperSetContentView, which requires a
        // BaseBottomBarActivity; the lookups below search the window content frame.
        contentView = activity.findViewById(android.R.id.content);
        navigationBarView = (NavigationBarView) contentView.findViewById(ResourceIds.id.navigation_bar_view);
        splashView = (SplashView) contentView.findViewById(ResourceIds.id.splash_view);
        // The splash view starts hidden; callers reach it through getSplashView to show it.
        splashView.setVisibility(View.GONE);
        if (navigationBarView != null) {
            // The bar's index is looked up from the activity class on every bind, using the same
            // meta-data or class-name rules as isNavigationActivity.
            int naviIndex = getNavigationIndex(activity.getClass().getName());
            navigationBarView.setNavigationIndex(naviIndex);
        }
        panelContainer = (ViewGroup) contentView.findViewById(ResourceIds.id.panel_container);
    }

    public void onActivityResume() {
        // Each resume of the owning activity queues the 100 ms overlay hide, and onActivityFinish
        // cancels it.
        scheduleHide();
    }

    public void onActivityFinish() {
        cancelHide();
    }

    public SplashView getSplashView() {
        return splashView;
    }

    public static void sendNavigationMessage(NavigationBarView.NavigationBarIconIndex index, int number) {
        Intent intent = new Intent();
        intent.setAction("com.taobao.taobao.intent.action.NAVIGATION");
        intent.putExtra("navigationIndex", index.getValue());
        intent.putExtra("messageCount", number);
    }
}
