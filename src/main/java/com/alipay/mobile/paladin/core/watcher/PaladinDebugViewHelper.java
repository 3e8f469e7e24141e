/*
 * Builds a debug overlay of red text lines showing FPS, memory, process id and the async render
 * flag, and refreshes FPS and memory from watchdog callbacks. initView must run first with an
 * Activity context. Until then mActivity is null and callbacks do nothing. getView hands out the
 * layout only in debug builds. Updates arrive from the watchdog thread, so they are posted to the
 * UI thread.
 */
package com.alipay.mobile.paladin.core.watcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.watcher.listener.IWatchDogInternalListener;

public class PaladinDebugViewHelper implements IWatchDogInternalListener {
    private TextView mFpsView;
    private TextView mMemView;
    private TextView mPidView;
    private TextView mAsyncView;
    private LinearLayout mLayout;
    private int mPid;
    private Activity mActivity;
    private String mAppId;

    public PaladinDebugViewHelper(String appId) {
        mAppId = appId;
    }

    /**
     * Returns null in non-debug builds even after initView has built the layout.
     */
    public ViewGroup getView() {
        if (isApkInDebug()) {
            return mLayout;
        }
        return null;
    }

    public boolean isApkInDebug() {
        return RVKernelUtils.isDebug();
    }

    public void initView(Context context) {
        // The cast throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        mFpsView = new TextView(context);
        mMemView = new TextView(context);
        mPidView = new TextView(context);
        mAsyncView = new TextView(context);
        mLayout = new LinearLayout(context);
        mPid = android.os.Process.myPid();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mFpsView.setText(" FPS: 0");
        mMemView.setText(" 内存：0");
        mPidView.setText(" Pid: " + mPid);
        // The async render flag is read once here and never refreshed.
        mAsyncView.setText(" AsyncRender: " + PaladinAppConfig.getInstance().isEnableAsyncRender(mAppId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setZ needs API 21; it lifts the overlay above sibling views.
            mLayout.setZ(100);
        }
        mFpsView.setTextSize(16);
        mFpsView.setTextColor(Color.RED);
        mMemView.setTextSize(16);
        mMemView.setTextColor(Color.RED);
        mPidView.setTextSize(16);
        mPidView.setTextColor(Color.RED);
        mAsyncView.setTextSize(16);
        mAsyncView.setTextColor(Color.RED);
        mLayout.addView(mFpsView);
        mLayout.addView(mMemView);
        mLayout.addView(mPidView);
        mLayout.addView(mAsyncView);
    }

    @Override
    public void onWatchDogSecInternal(final int second, final int mem, final int fps) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFpsView != null) {
                        mFpsView.setText(" FPS: " + fps);
                    }
                    if (mMemView != null) {
                        mMemView.setText(" 内存: " + mem);
                    }
                }
            });
        }
    }
}
