package com.milavan.wireless.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * 监控卡住的页面: once a page's content view is stable, it is watched for a while; a touch (or the
 * page going away) ends the watch with stopMonitor. If the watch runs out while the view tagged
 * for monitoring still shows nothing (not laid out, hidden, or an empty list), the page is
 * reported as stuck, with the stack of the latest recorded call; otherwise it is reported fine.
 */
public class PageMonitorHelper {

    private static final String MODULE = "milavan_page_monitor";
    private static final long CHECK_DELAY_MILLIS = 5000;

    private final String mPageName;
    private final String mTag;
    private View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mMonitoring = true;

    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public PageMonitorHelper(String pageName, View view, String tag) {
        mPageName = pageName;
        mView = view;
        mTag = tag;
        mHandler.postDelayed(mCheckRunnable, CHECK_DELAY_MILLIS);
    }

    /**
     * Ends the watch without a report; later calls do nothing.
     */
    public void stopMonitor() {
        mMonitoring = false;
        mHandler.removeCallbacks(mCheckRunnable);
    }

    public void destroy() {
        stopMonitor();
        mView = null;
    }

    private void check() {
        if (!mMonitoring) {
            return;
        }
        mMonitoring = false;
        View target = mView;
        if (target != null && mTag != null && !mTag.equals(target.getTag())) {
            View tagged = target.findViewWithTag(mTag);
            if (tagged != null) {
                target = tagged;
            }
        }
        if (isBlank(target)) {
            AppMonitor.Alarm.commitFail(MODULE, mPageName, mTag, "page_stuck", StackInfoRecorder.getInstance().getStackInfo());
        } else {
            AppMonitor.Alarm.commitSuccess(MODULE, mPageName, mTag);
        }
    }

    private static boolean isBlank(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return true;
        }
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0;
    }
}
