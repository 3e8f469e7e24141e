/*
 * Base activity that runs statistics and launch reporting, makes the status bar translucent with a
 * white tinted strip, and pins the font scale to 1.0 when FontScaleUtil's switch is on. onCreate
 * reads needFillActionBar and skipHandleTint once, so subclasses must set them before calling
 * super.onCreate. The tint manager built there is what setActionBarMode later uses.
 */
package com.milavan.commonlibrary.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.commonlibrary.statistics.MilavanStatistics;
import com.milavan.wireless.R;
import com.milavan.wireless.components.agoo.AgooReportHelper;
import com.milavan.wireless.utils.FontScaleUtil;

public class BaseToolBarFragmentActivity extends AppCompatActivity {

    /**
     * Public so subclasses can reach the tint; it remains null if skipHandleTint was set before
     * onCreate.
     */
    public SystemBarTintManager mSystemBarTintManager;

    private Resources mResources;
    private Configuration mOverrideConfiguration;

    /**
     * 是否填充actionbar，如果填充actionbar，将不会自动调节
     */
    private boolean needFillActionBar = false;

    /**
     * 是否忽略handletint
     */
    private boolean skipHandleTint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MilavanStatistics.skipPage(this);

        // Statistics and launch reporting run even when tint handling is skipped below.
        AgooReportHelper.reportLaunch(this, getIntent());

        if (skipHandleTint) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // If construction fails the field stays null, the tint is skipped, and setActionBarMode
        // then returns 0.
        try {
            mSystemBarTintManager = new SystemBarTintManager(this);
        } catch (Exception e) {
            Log.e("system bar", "new mSystemBarTintManager error", e);
        }
        if (mSystemBarTintManager == null) {
            return;
        }
        //添加一个和状态栏等高的fakeview
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        // On KitKat and later, content draws under the translucent status bar. Unless the layout
        // fills the action-bar area, a blank View as tall as the status bar is inserted at index 0
        // of the decor's first child to push the content down.
        if (!needFillActionBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSystemBarTintManager.setStatusBarTintResource(R.color.white);
            try {
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                ViewGroup content = (ViewGroup) decorView.getChildAt(0);
                content.addView(new View(this), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mSystemBarTintManager.getConfig().getStatusBarHeight()));
            } catch (Exception e) {
                // If the decor tree does not have the expected shape and a cast or child lookup
                // throws, tinting is turned off instead of crashing onCreate.
                mSystemBarTintManager.setStatusBarTintEnabled(false);
            }
        }
    }

    public boolean isNeedFillActionBar() {
        return needFillActionBar;
    }

    public void setNeedFillActionBar(boolean needFillActionBar) {
        this.needFillActionBar = needFillActionBar;
    }

    public boolean isSkipHandleTint() {
        return skipHandleTint;
    }

    public void setSkipHandleTint(boolean skipHandleTint) {
        this.skipHandleTint = skipHandleTint;
    }

    public void setNavBarColor(int color){
        getWindow().setNavigationBarColor(color);
    }

    public int setActionBarMode(boolean isLightMode) {
        if (mSystemBarTintManager == null) {
            return 0;
        }

        if (isLightMode) {
            // Passes through the result of the manager's light or dark mode call.
            return mSystemBarTintManager.StatusBarLightMode(this);
        } else {
            return mSystemBarTintManager.StatusBarDarkMode(this);
        }

    }


    /**
     * Only ever called with true. On KitKat it sets FLAG_TRANSLUCENT_STATUS. From Lollipop on it
     * clears that flag again and switches to a full-screen layout with a transparent, window-drawn
     * status bar, so content extends under the bar either way. The Lollipop branch runs whatever
     * the argument is.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            win.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            win.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );

            win.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // 退出multiwindow模式后重新处理状态栏
        if (!isInMultiWindowMode && !isNeedFillActionBar()) {
            // Uses a newly built tint manager rather than the field, and is skipped when the
            // action-bar area is filled.
            new SystemBarTintManager(this).resolveMIUIStatusBar(this);
        }
    }

    /**
     * Builds the Resources once from a configuration context. With the font switch on, a system
     * fontScale of 1.3 becomes 1.0, so sp sizes render as at the default scale. An exception from
     * the switch check is printed, and the configuration is used unchanged.
     */
    @Override
    public Resources getResources() {
        if (mResources == null) {
            if (mOverrideConfiguration == null) {
                mOverrideConfiguration = super.getResources().getConfiguration();

                try {
                    if (FontScaleUtil.getConfigOpen() && mOverrideConfiguration != null && mOverrideConfiguration.fontScale != 1.0f) {// 根据FontScale重置字体scale
                        mOverrideConfiguration.fontScale = 1.0f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Context updateContext = createConfigurationContext(mOverrideConfiguration);
            mResources = updateContext.getResources();
        }
        return mResources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = newBase.getResources().getConfiguration();

        try {
            if (FontScaleUtil.getConfigOpen() && config.fontScale != 1.0f) {// 根据FontScale重置字体scale
                config.fontScale = 1.0f;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

}
