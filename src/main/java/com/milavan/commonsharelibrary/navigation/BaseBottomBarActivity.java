/*
 * Base activity that routes content for navigation activities through a
 * NavigationBarActivityWrapper. The wrapper places the content inside a navigation-bar frame and
 * drives a shared bottom overlay. Other activities set their content directly. Lifecycle hooks
 * forward resume, finish and destroy to the wrapper, and hide the overlay when a non-navigation
 * activity pauses or gains focus. Storage lookups are redirected to the application context, and
 * the status bar height is measured once into NavigationConfig.
 */
package com.milavan.commonsharelibrary.navigation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;
import java.util.Properties;

import unnamed.NavigationConfig;
import unnamed.NavigationIcon;

public class BaseBottomBarActivity extends FragmentActivity {

    private final String TAG = "BaseNavigationActivity";

    private View mPanelTopView = null;
    private boolean disablefinishAnimation = false;
    /**
     * Decided once in onCreate, from manifest meta-data or the class name.
     * navigationBarActivityWrapper exists only when this is true.
     */
    private boolean isNaviActivity = false;
    private List<Integer> sMenuItemId;
    private long resumeUptime;
    private SplashView fsSplashView;

    private NavigationBarActivityWrapper navigationBarActivityWrapper;

    public NavigationBarActivityWrapper getNavigationBarActivityWrapper() {
        return navigationBarActivityWrapper;
    }

    private void resetTheme() {
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is computed before super.onCreate, and the wrapper is built right after it. A
        // subclass calling setContentView after super.onCreate returns therefore already goes
        // through the wrapper.
        isNaviActivity = NavigationBarActivityWrapper.isNavigationActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (isNaviActivity) {
            navigationBarActivityWrapper = new NavigationBarActivityWrapper(this);
            navigationBarActivityWrapper.createOverlay(savedInstanceState);
        }

    }

    protected String getUTClassName() {
        return this.getClass().getName();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void disableFinishAnimationOnce() {
        disablefinishAnimation = true;
    }

    @Override
    public void finish() {
        // A missing intent or any exception while reading the extra leaves fromNaviActivity false.
        super.finish();
        boolean fromNaviActivity = false;
        if (getIntent() != null) {
            try {
                fromNaviActivity = getIntent().getBooleanExtra("from_NavigationActivity", false);
            } catch (Exception e) {

            }
        }
        // The wrapper's pending overlay hide is cancelled only for activities launched with the
        // from_NavigationActivity extra set.
        if (navigationBarActivityWrapper != null && fromNaviActivity) {
            navigationBarActivityWrapper.onActivityFinish();
        }
        // Passing 0 for both animations suppresses the exit transition on every finish.
        overridePendingTransition(0, 0);
        Properties properties = new Properties();
        properties.put("isbk", "1");
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navigationBarActivityWrapper != null) {
            // Unregisters the receiver that the wrapper constructor registered on this activity.
            navigationBarActivityWrapper.unregisterReceiver(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        // Non-navigation activities hide the shared overlay before pausing. Navigation activities
        // leave it to the wrapper's delayed hide.
        if (!isNaviActivity) {
            NavigationBarActivityWrapper.hideOverlay();
        }
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isNaviActivity) {
            NavigationBarActivityWrapper.hideOverlay();
        }
        // The height is cached in a static field and measured only while it is 0. For example, a
        // visible frame whose top is 72 px stores 72, and later focus changes skip the
        // measurement. A top of 0 keeps it unmeasured, so the next focus change tries again.
        if (NavigationConfig.statusBarHeight == 0) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            NavigationConfig.statusBarHeight = rect.top;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isNaviActivity) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setMenuIcon(MenuItem item, NavigationIcon icon, boolean isActivelyIcon) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected boolean onMenuPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    public final Activity getActivity() {
        return this;
    }

    public SplashView getSplashView() {
        // Only valid for navigation activities; for the others navigationBarActivityWrapper is
        // null.
        return navigationBarActivityWrapper.getSplashView();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Shared preferences and the storage directories below all resolve through the application
        // context, so every activity sees the same files.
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

    public void callSuperSetContentView(int layoutID) {
        // Lets the wrapper set its frame layout through FragmentActivity's implementation. Calling
        // the override below instead would route back into the wrapper.
        super.setContentView(layoutID);
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a wrapper, the layout is inflated into its panel container. mPanelTopView is then
        // the single child, the container itself if there are several children, or null if there
        // are none.
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.inflateLayout(layoutResID, this);
            mPanelTopView = navigationBarActivityWrapper.getContentChild();
        } else {
            // Inflating with a null root drops the layout params of the layout's root tag; the
            // window's content frame supplies its own.
            mPanelTopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                    layoutResID, null);
            super.setContentView(mPanelTopView);
        }

    }

    @Override
    public void setContentView(View view) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.attachView(view, this);
            mPanelTopView = view;
        } else {
            mPanelTopView = view;
            super.setContentView(mPanelTopView);
        }


    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (navigationBarActivityWrapper != null) {
            navigationBarActivityWrapper.attachViewWithParams(view, params, this);
            mPanelTopView = view;
        } else {
            mPanelTopView = view;
            super.setContentView(mPanelTopView, params);
        }
    }

    public View getTopView() {
        // Returns null until one of the setContentView variants has run.
        return mPanelTopView;
    }

    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A long-time useful way for you to
     * often write findViewById(R.id.foo) and have to cast it to the appropriate class. It is both
     * tiresome to write the cast every time and to think about what sort of View you put in that
     * location of your layouts.
     * <p/>
     * Use as follows:
     * <p/>
     * final Button button = getView(R.id.my_button_id);
     * <p/>
     * <p/>
     *
     * @param id The id of the view to retrieve.
     * @return An object of the inferred type.
     * @throws ClassCastException If the view identified by the id is not the right type.
     */
    @SuppressWarnings({"unchecked"})
    public final <E extends View> E getView(final int id) {

        try {
            return (E) this.findViewById(id);
        } catch (final ClassCastException ex) {
            Log.e(TAG, "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }
}
