/*
 * Base activity that, on creation, reports a push-message click when launched from a push
 * notification and then makes the status bar see-through with a tinted area behind it. onCreate
 * handles the push extras inside a try block so tracking failures are only logged, then on API 19+
 * calls setTranslucentStatus and creates the tint manager. Unless mNeedFillStatusBar was set
 * beforehand, it tints white and inserts a status-bar-height spacer at the top of the content.
 * setActionBarMode uses the same tint manager, so it only acts after onCreate.
 */
package com.milavan.wireless.mvp.activities.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.wireless.ggcompat.R;
import com.taobao.agoo.TaobaoRegister;

import java.util.HashMap;

import unnamed.UnreadCountManager;
import unnamed.AppLogger;
import unnamed.PageTracker;

public abstract class BaseToolBarActivity extends Activity {

    /**
     * Created in onCreate and null until then, which setActionBarMode checks for.
     */
    public SystemBarTintManager mSystemBarTintManager;

    /**
     * Read only in onCreate, so a subclass must call setNeedFillStatusBar before super.onCreate
     * for it to change the layout.
     */
    private boolean mNeedFillStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Only launches whose page_source extra equals this push marker are tracked; calling
            // equals on the literal gives false when the extra is missing.
            if ("page_source_agoo".equals(getIntent().getStringExtra("page_source"))) {
                String trackType = getIntent().getStringExtra("trackType");
                String trackId = getIntent().getStringExtra("trackID");
                String msgId = getIntent().getStringExtra("msgId");
                String aliyunMsgId = getIntent().getStringExtra("nbMsgId");
                String agooSource = getIntent().getStringExtra("agoo_source");
                HashMap<String, String> map = new HashMap<>();
                map.put("trackType", trackType);
                map.put("trackID", trackId);
                map.put("nbMsgId", aliyunMsgId);
                map.put("agoo_source", agooSource);
                // Any missing extra is stored in the map as a null value.
                PageTracker.sendControlClick("Page_CNmynotes", "Button-Pushclick", null, null, map);
                TaobaoRegister.clickMessage(BaseToolBarActivity.this, msgId, "");
                UnreadCountManager.getInstance().decrementUnreadCount(this);
            }
        } catch (Exception e) {
            // A failure anywhere in tracking is logged and swallowed so the status bar setup below
            // still runs.
            AppLogger.error("STC", "onCreate error", e);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);//设置状态栏透明
        }
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);

        if (!mNeedFillStatusBar) {
            if (Build.VERSION.SDK_INT >= 19) {
                mSystemBarTintManager.setStatusBarTintResource(R.color.white);
                try {
                    // Adds a spacer as tall as the status bar as the first child of the decor
                    // view's first child, pushing content below the see-through bar; if the view
                    // tree has another shape, the cast or addView throws and tinting is turned off
                    // instead.
                    ViewGroup mDecorView = (ViewGroup) getWindow().getDecorView();
                    ViewGroup mContentView = (ViewGroup) mDecorView.getChildAt(0);
                    View mStatusBarTintView = new View(this);
                    int height = mSystemBarTintManager.getConfig().getStatusBarHeight();
                    mContentView.addView(mStatusBarTintView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            height));
                } catch (Exception e) {
                    mSystemBarTintManager.setStatusBarTintEnabled(false);
                }
            }
        }
    }

    public void setNeedFillStatusBar(boolean correctStatusBar){
        mNeedFillStatusBar = correctStatusBar;
    }

    public boolean ismNeedFillStatusBar(){
        return mNeedFillStatusBar;
    }

    /**
     * Returns 0 before onCreate; otherwise returns what the tint manager's light or dark mode call
     * reports.
     */
    public int setActionBarMode(boolean isLight) {
        if (mSystemBarTintManager == null) {
            return 0;
        }
        if (isLight) {
            return mSystemBarTintManager.StatusBarLightMode(this);
        } else {
            return mSystemBarTintManager.StatusBarDarkMode(this);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean isLightMode) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // true sets the translucent flag and false clears it.
        if (isLightMode) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        window.setAttributes(winParams);

        /// add transparent mode
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the translucent flag just set is cleared again: the layout instead draws
            // under the status bar, Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // setStatusBarColor needs to take effect, and the bar is made fully transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
