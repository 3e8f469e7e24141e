/*
 * Shows a floating image view over an Activity for a hybrid page. It converts the page's
 * FloatingViewData into HomeFloatingData and positions the view from whichever edge offsets are
 * set. makeActive builds and shows the view on the UI thread, replacing any view this instance
 * showed earlier, and onPageDestory removes the current one.
 */
package com.milavan.wireless.components.hybrid.api;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.FloatingViewData;
import com.milavan.wireless.components.hybrid.view.DroidUtils;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.FloatingView;

public class HybridGGActiveWindowApi {
    public static transient volatile IpChange $ipChange;

    /**
     * The view most recently built by makeActive, which is touched only from the UI thread inside
     * makeActive's runnable and by onPageDestory.
     */
    private FloatingView mFloatingView;

    /**
     * A null floatingViewData does nothing. activity must not be null, because runOnUiThread is
     * called on it before the later isFinishing check.
     */
    public void makeActive(final Activity activity, FloatingViewData floatingViewData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45a5d817", new Object[]{this, activity, floatingViewData});
            return;
        }

        if (floatingViewData == null) {
            return;
        }

        final HomeFloatingData floatingData = translateToFloatingData(floatingViewData);

        activity.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                if (mFloatingView != null) {
                    mFloatingView.removeView();
                }
                mFloatingView = new FloatingView(activity,new RelativeLayout(activity));
                mFloatingView.setImageUrl(floatingData.picUrl);
                mFloatingView.setEventListener(floatingViewData.floatingOnClickListener);
                int top;
                int left;
                // Vertical position in pixels. top (in dp) wins when it is not -1; otherwise the
                // view is measured up from the bottom as screen height minus bottom minus a
                // further 50 dp; with both set to -1 it is 0. Example: bottom 20, density 2 and
                // height 1920 give 1920 - 40 - 100 = 1780.
                top = floatingData.top != -1 ? DensityUtil.dip2px(activity, floatingData.top) : (floatingData.bottom != -1 ?
                        (DroidUtils.getDisplayMetrics(activity).heightPixels - DensityUtil.dip2px(activity, floatingData.bottom)) - DensityUtil.dip2px(activity, 50) :
                        0);

                // The horizontal position follows the same rule, using left, right and the screen
                // width.
                left = floatingData.left != -1 ? DensityUtil.dip2px(activity, floatingData.left) : (floatingData.right != -1 ?
                        (DroidUtils.getDisplayMetrics(activity).widthPixels - DensityUtil.dip2px(activity, floatingData.right)) - DensityUtil.dip2px(activity, 50) :
                        0);
                mFloatingView.setOrigin(left, top);

                // The activity may have finished before this runnable runs; in that case the view
                // is built and positioned but not shown.
                if (null != activity && !activity.isFinishing()) {
                    mFloatingView.show();
                }
            }
        });

    }

    /**
     * Copies the four edge offsets and maps linkUrl to entryUrl and iconUrl to picUrl. The click
     * listener is not copied; makeActive reads it from floatingViewData directly.
     */
    private HomeFloatingData translateToFloatingData(FloatingViewData floatingViewData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomeFloatingData) ipChange.ipc$dispatch("f245f39d", new Object[]{this, floatingViewData});
        }

        HomeFloatingData homeFloatingData = new HomeFloatingData();
        homeFloatingData.top = floatingViewData.top;
        homeFloatingData.left = floatingViewData.left;
        homeFloatingData.bottom = floatingViewData.bottom;
        homeFloatingData.right = floatingViewData.right;
        homeFloatingData.entryUrl = floatingViewData.linkUrl;
        homeFloatingData.picUrl = floatingViewData.iconUrl;
        return homeFloatingData;
    }

    /**
     * Removes the view but keeps the reference, so a later makeActive calls removeView on it again
     * before replacing it.
     */
    public void onPageDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e35725ad", new Object[]{this});
            return;
        }

        if (mFloatingView != null) {
            mFloatingView.removeView();
        }
    }

}
