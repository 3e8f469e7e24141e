/*
 * Base activity that, for the fixed list of class names accepted by
 * NavigationBarActivityWrapper.isNaviActivity, wraps its content in a bottom navigation bar
 * layout. onCreate creates the wrapper and runs Navigation.init() on a background task. The
 * setContentView overloads then route content into the wrapper, and each onResume rebuilds the
 * tabs according to whether theme data exists. finish and onDestroy both release the wrapper,
 * which unregisters it from the event bus. Preference, file, cache, directory and database lookups
 * go to the application context.
 */
package com.milavan.commonlibrary.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

import java.io.File;

import unnamed.ThemeManager;
import unnamed.TaskExecutor;

public class BaseBottomBarActivity extends FragmentActivity implements NavigationActivityInterface {
    private NavigationBarActivityWrapper navigationBarActivityWrapper;
    /**
     * True while the tabs were last built from theme data. initBottomBar compares it with the
     * current theme state so it rebuilds only when that state changes.
     */
    private boolean bottombarIsSetByThemeData = false;
    private boolean bottomBarIsResetNavName = false;
    private boolean isNaviActivity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matching is by exact class name, so a subclass not on the list gets no wrapper, and
        // every wrapper-dependent call here does nothing.
        isNaviActivity = NavigationBarActivityWrapper.isNaviActivity(this.getClass().getName());
        if (isNaviActivity) {
            // Navigation.init() runs off the main thread here, while initBottomBar may call it
            // again on the main thread during onResume.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Navigation.init();
                }
            });
            navigationBarActivityWrapper = new NavigationBarActivityWrapper();
        }
    }
    @Override
    public void finish() {
        super.finish();
        // This is reached from both finish and onDestroy. The wrapper is nulled on the first call,
        // so the second call does nothing.
        clearNavigationBarActivityWrapper();
        if (isNaviActivity) {
            // Removes the exit transition for navigation activities only.
            overridePendingTransition(0, 0);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearNavigationBarActivityWrapper();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so theme data that appears or disappears while the activity is
        // paused is picked up the next time it is shown.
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
     * With theme data present, tabs are rebuilt from it once, and the flag then blocks repeats.
     * Without theme data, if the flag is clear, only a pending name reset is applied. Example: one
     * resume finds theme data and sets the flag. A later resume finds none, so needRerender &&
     * !flag is false and the else branch rebuilds the default tabs and clears the flag.
     */
    private void initBottomBar(boolean needRerender) {
        if (ThemeManager.getInstance(CommonLibraryApplication.instance()).getThemeData() != null) {//主题数据不为空
            if (!bottombarIsSetByThemeData) {
                if (!Navigation.isInitedByThemeData) {
                    // Navigation.init is reset before init() here and in the no-theme branch
                    // whenever the current navigation data's origin differs from the wanted one.
                    Navigation.init = false;
                    Navigation.init();
                }

                if (needRerender && navigationBarActivityWrapper != null) {
                    navigationBarActivityWrapper.getNavigationBarView().reloadNavigationTabView();
                }
                bottombarIsSetByThemeData = true;
            }
        } else {//主题数据为空
            if (needRerender && !bottombarIsSetByThemeData) {
                if (Navigation.isResetNavName && !bottomBarIsResetNavName) {
                    Navigation.init();
                    navigationBarActivityWrapper.getNavigationBarView().reloadNavigationTabView();
                }
            } else {
                if (Navigation.isInitedByThemeData) {
                    Navigation.init = false;
                    Navigation.init();
                }
                if (needRerender && navigationBarActivityWrapper != null) {
                    navigationBarActivityWrapper.getNavigationBarView().reloadNavigationTabView();
                }
                bottombarIsSetByThemeData = false;
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isNaviActivity) {
            if (navigationBarActivityWrapper != null) {
                // Replays the selected tab's show animation when an existing instance receives a
                // new intent.
                navigationBarActivityWrapper.startCurrentSelectedAnim();
            }
        }
    }
    public final Activity getActivity() {
        return this;
    }
    public ViewStub getSplashView() {
        return navigationBarActivityWrapper == null ? null : navigationBarActivityWrapper.getSplashView();
    }
    /**
     * These overrides resolve storage through the application context, so they return the same
     * preferences, files and databases as the application.
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return this.getApplicationContext().getSharedPreferences(name, mode);
    }
    @Override
    public File getFilesDir() {
        return getApplicationContext().getFilesDir();
    }
    @Override
    public File getCacheDir() {
        return getApplicationContext().getCacheDir();
    }
    @Override
    public File getDir(String name, int mode) {
        return getApplicationContext().getDir(name, mode);
    }
    @Override
    public File getDatabasePath(String name) {
        return getApplicationContext().getDatabasePath(name);
    }
    @Override
    public void callSuperSetContentView(int resourceId) {
        super.setContentView(resourceId);
    }
    @Override
    public void setContentView(int layoutResID) {
        // Navigation activities get their layout placed inside the bar layout. Others inflate it
        // with a null parent, so the layout root's XML layout params are not applied.
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(layoutResID, this);
        } else {
            super.setContentView(((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null));
        }
    }
    @Override
    public void setContentView(View view) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(view, this);
        } else {
            super.setContentView(view);
        }
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.setContentView(view, params, this);
        } else {
            super.setContentView(view, params);
        }
    }
    /**
     * Both loading-view methods do nothing when the activity has no wrapper.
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
