/*
 * Collects components that report exposure, and on each sendUserTrack pass asks every component
 * currently within the same near-screen band used for image loading to report itself. A component
 * whose sendUserTrack returns true is removed, so it reports at most once this way. A component
 * that returns false stays in the list and is asked again on later passes.
 */
package com.taobao.weapp.component;

import android.util.Log;

import com.taobao.weapp.utils.ViewUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class WeAppUserTrackManager {

    /*图片回收的最小宽度*/
    public static final int RECYCLE_MIN_WIDTH = 50;
    /*图片回收的最小高度*/
    public static final int RECYCLE_MIN_HEIGHT = 50;

    private static final int VISIBLE_TOP_SPACE = -300;
    private static final int VISIBLE_BOTTOM_SPACE = 300;


    /**
     * A copy-on-write list lets sendUserTrack remove entries while it iterates, because the
     * for-each walks a snapshot taken when the loop starts.
     */
    CopyOnWriteArrayList<WeAppComponent> allComponents = new CopyOnWriteArrayList<WeAppComponent>();


    public WeAppUserTrackManager() {
    }


    /**
     * Returns true only for a new component; a duplicate leaves the list unchanged and returns
     * false.
     */
    public boolean addComponent(WeAppComponent weappViewComponent) {
        if (allComponents != null && !allComponents.contains(weappViewComponent)) {
            allComponents.add(weappViewComponent);
            Log.d("WeappUserTrack", "add view" + allComponents.size());
            return true;
        }
        // A null list is recreated holding just this component, yet the call still returns false.
        if (allComponents == null) {
            allComponents = new CopyOnWriteArrayList<WeAppComponent>();
            allComponents.add(weappViewComponent);
        }
        return false;
    }


    //发送曝光
    public void sendUserTrack() {
        if (allComponents != null) {
            for (WeAppComponent weab : allComponents) {
                int leftTopPoint[] = new int[2];
                if (weab != null && weab.view != null) {
                    weab.view.getLocationOnScreen(leftTopPoint);

                    //component的topY在-300~屏幕的底部高
                    if ((leftTopPoint[1] > VISIBLE_TOP_SPACE && (leftTopPoint[1] - ViewUtils.SCREEN_HEIGHT < VISIBLE_BOTTOM_SPACE))
                            //或者底部y在0到屏幕的底部高
                            || ((weab.view.getHeight() + leftTopPoint[1] > 0) && leftTopPoint[1] <= 0)
                            ) {
                        // The removed entry stays in the running loop's snapshot, but no element
                        // is visited twice within one pass.
                        if (weab.sendUserTrack()) {
                            allComponents.remove(weab);
                        }
                        if (allComponents != null) {
                            Log.d("WeappUserTrack", "" + allComponents.size());
                        }
                    }
                }

            }

        }
    }


    public void destroy() {
        if (allComponents != null) {
            allComponents.clear();
        }
    }
}
