/*
 * Base activity that can wrap its content in a shared bottom navigation bar. On creation it asks
 * the wrapper whether this class is a navigation activity. If so, it configures Navigation for the
 * current theme state and creates a wrapper, which every setContentView override then routes
 * layouts through. onResume rechecks theme data and reloads the bar's tabs when the theme state
 * changed, and finish or onDestroy release the wrapper. Other activities keep a null wrapper and
 * behave like a plain Activity.
 */
package com.milavan.wireless.mvp.activities.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.Navigation;
import com.milavan.commonlibrary.navigation.NavigationActivityInterface;
import com.milavan.commonlibrary.navigation.NavigationBarActivityWrapper;

import unnamed.ThemeManager;

public class BaseNavigationActivtity extends Activity implements NavigationActivityInterface {

    private final String TAG = getClass().getSimpleName();

    private NavigationBarActivityWrapper navigationBarActivityWrapper;
    /**
     * True when the bar was last configured from theme data. initBottomBar compares it with the
     * current theme state to decide whether to reinitialise.
     */
    private boolean bottombarIsSetByThemeData = false;
    protected boolean isNaviActivity = false;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onCreate(Bundle savedInstanceState) {
        isNaviActivity = NavigationBarActivityWrapper.isNaviActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The wrapper is still null at this point, so initBottomBar(false) only sets up Navigation
        // and reloads no tabs.
        if (isNaviActivity) {
            initBottomBar(false);
            navigationBarActivityWrapper= new NavigationBarActivityWrapper();
        }

    }


    @Override
    public void finish() {
        super.finish();
        // This runs in both finish and onDestroy. The helper nulls the wrapper, so whichever call
        // comes second does nothing.
        clearNavigationBarActivityWrapper();
        if(isNaviActivity){
            overridePendingTransition(0, 0); // 不执行预设的Activity动画
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearNavigationBarActivityWrapper();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetBottomBar();
    }

    public void resetBottomBar() {
        if (navigationBarActivityWrapper != null) {
            initBottomBar(true);
        }
    }

    private void clearNavigationBarActivityWrapper() {
        if (navigationBarActivityWrapper != null && isNaviActivity) {
            navigationBarActivityWrapper.finish();
            navigationBarActivityWrapper = null;
        }
    }

    /**
     * Example: theme data appears while the activity is paused, so on resume the flag is false.
     * Navigation is reinitialised unless it is already themed, the tabs reload and the flag
     * becomes true. Later resumes with the theme present do nothing. Once the theme is gone, the
     * next resume sees the flag true, reinitialises, reloads and clears it. A resume with no theme
     * and a false flag is skipped.
     */
    private void initBottomBar(boolean needRerender) {
        // 根据是否有ThemeData初始化底部导航栏
        if (ThemeManager.getInstance(CommonLibraryApplication.instance()).getThemeData() != null) {// 当前有ThemeData
            if (!bottombarIsSetByThemeData) {
                if (!Navigation.isInitedByThemeData) {
                    // In both branches, init is cleared right before init() is called, so keep
                    // these two calls together.
                    Navigation.init = false;
                    Navigation.init();
                }
                if (needRerender && navigationBarActivityWrapper != null) {
                    navigationBarActivityWrapper.getNavigationBarView()
                            .reloadNavigationTabView();
                }
                bottombarIsSetByThemeData = true;
            }
        } else if (!needRerender || bottombarIsSetByThemeData) {// 当前无ThemeData
            // onResume调用且此前未由ThemeData设置时，无需重新初始化navigation
            if (Navigation.isInitedByThemeData) {
                Navigation.init = false;
                Navigation.init();
            }
            if (needRerender && navigationBarActivityWrapper != null) {
                navigationBarActivityWrapper.getNavigationBarView()
                        .reloadNavigationTabView();
            }
            bottombarIsSetByThemeData = false;
        }

    }


    /**
     * 调用Activity原始的setContentView
     */
    @Override
    public void callSuperSetContentView(int resId) {
        // Skips the overrides below, so code reached from them can set a raw layout without
        // looping back into the wrapper.
        super.setContentView(resId);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a running navigation activity replays the animation of the selected tab.
        if (isNaviActivity && navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.startCurrentSelectedAnim();
        }
    }


    /**
     * 重载activty的setContentView<br>
     * 会先添加golbal navigation
     */
    @Override
    public void setContentView(int layoutResID) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(layoutResID, this);
        } else {
            // Without a wrapper, the layout is inflated with no parent, so layout attributes on
            // its root are not applied.
            super.setContentView(((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    layoutResID, null));
        }

    }

    /**
     * 重载activty的setContentView<br>
     * 会先添加golbal navigation
     */
    @Override
    public void setContentView(View view) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(view, this);
        } else {
            super.setContentView(view);
        }

    }

    /**
     * 重载activty的setContentView<br>
     * 会先添加golbal navigation
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(view, params, this);
        } else {
            super.setContentView(view, params);
        }
    }

    /**
     * These loading-view calls do nothing when there is no wrapper, as in non-navigation
     * activities.
     */
    public void dismissNavigatorLoadingView() {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.dismissNavigatorLoadingView();
        }
    }

    public void showNavigatorLoadingView() {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.showNavigatorLoadingView();
        }
    }


}
