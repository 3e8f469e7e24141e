/*
 * Tracks image-bearing components and, on each loadImage pass, loads images for those whose screen
 * position lies within a band reaching 300 px beyond the screen edges, and releases images for the
 * rest. The pass checks the fling flag before each component and stops early while it is set,
 * which leaves later components as they were. setImage chooses by type. Banners and sliders resume
 * or stop playback, reloadable components reload or drop their images, and plain image views get a
 * drawable set or cleared through the component's image adapter. recycleImages separately asks the
 * engine's download adapter to recycle on the UI thread.
 */
package com.taobao.weapp.component;

import android.widget.ImageView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.defaults.WeAppBanner;
import com.taobao.weapp.component.defaults.WeAppImageView;
import com.taobao.weapp.component.defaults.WeAppSliderView;
import com.taobao.weapp.component.interfaces.IWeappReloadComponent;
import com.taobao.weapp.utils.ViewUtils;

import java.util.ArrayList;

public class WeAppRecycleImageManager {

    /*图片回收的最小宽度*/
    public static final int RECYCLE_MIN_WIDTH = 50;
    /*图片回收的最小高度*/
    public static final int RECYCLE_MIN_HEIGHT = 50;

    /**
     * Vertical margins in pixels around the screen for the visibility test in loadImage: a
     * component counts as near-visible if its top lies between 300 px above the screen top and 300
     * px below the screen bottom.
     */
    private static final int VISIBLE_TOP_SPACE = -300;
    private static final int VISIBLE_BOTTOM_SPACE = 300;


    private boolean isReCycleImage = true;//是否回收


    /**
     * Set from outside; loadImage checks it before each component and abandons the rest of the
     * pass while it is true.
     */
    private boolean isFiling = false;


    private ArrayList<WeAppComponent> allImages = new ArrayList<WeAppComponent>();


    public WeAppRecycleImageManager() {
    }


    public boolean isReCycleImage() {
        return isReCycleImage;
    }


    public void setReCycleImage(boolean isReCycleImage) {
        this.isReCycleImage = isReCycleImage;
    }


    public ArrayList<WeAppComponent> getAllImages() {
        return allImages;
    }


    /**
     * Rejects duplicates by equals with a linear scan; returns true only when the component was
     * newly added.
     */
    public boolean addImage(WeAppComponent weappViewComponent) {
        if (allImages != null && !allImages.contains(weappViewComponent)) {
            allImages.add(weappViewComponent);
            return true;
        }
        return false;
    }


    //加载图片
    public void loadImage() {

        for (int i = 0; i < allImages.size(); i++) {
            if (isFiling()) {
                break;
            }
            WeAppComponent weab = allImages.get(i);
            int leftTopPoint[] = new int[2];
            if (weab != null && weab.view != null) {
                // Fills the screen coordinates of the view's top-left corner. With SCREEN_HEIGHT
                // 1920, a top of 2100 passes the test below (2100 - 1920 = 180 < 300) but 2300
                // does not (380). A view with top -500 and height 800 still passes through the
                // second clause, because its bottom is at 300 > 0.
                weab.view.getLocationOnScreen(leftTopPoint);

                //component的topY在-300~屏幕的底部高
                if ((leftTopPoint[1] > VISIBLE_TOP_SPACE && (leftTopPoint[1] - ViewUtils.SCREEN_HEIGHT < VISIBLE_BOTTOM_SPACE))
                        //或者底部y在0到屏幕的底部高
                        || ((weab.view.getHeight() + leftTopPoint[1] > 0) && leftTopPoint[1] <= 0)
                        ) {
                    // A WeAppImageView from a list whose view reports exactly (0,0) on screen is
                    // treated as not visible, and its image is cleared instead of loaded.
                    if (leftTopPoint[1] == 0
                            && leftTopPoint[0] == 0 && weab instanceof WeAppImageView && weab.configurableViewDO != null && weab.configurableViewDO.isFromList()) {
                        setImage(null, weab, false);
                    } else {
                        // The tag stored under the key "isPhenix".hashCode() becomes setImage's
                        // first argument; in the plain-view branch its string form is the first
                        // argument of setImageDrawable.
                        setImage(weab.view.getTag("isPhenix".hashCode()), weab, true);
                    }
                } else {
                    setImage(null, weab, false);
                }
            }
        }
    }


    public boolean isFiling() {
        return isFiling;
    }


    public void setFiling(boolean isFiling) {
        this.isFiling = isFiling;
    }


    /**
     * Only empties the tracked list; the manager can be refilled afterwards with addImage.
     */
    public void destroy() {
        if (allImages != null) {
            allImages.clear();
        }
    }

    /**
     * Does nothing unless the engine, its download adapter and its context are all non-null; the
     * recycle call itself is handed to the UI thread.
     */
    public void recycleImages(final WeAppEngine engine) {
        if(engine != null && engine.getImageDownloadAdapter() != null && engine.getContext() != null) {
            engine.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.getImageDownloadAdapter().recycle();
                }
            });
        }
    }

    /**
     * Components without an image adapter are skipped, and only the first matching type branch
     * runs. The fallback branches cast the component's view to ImageView, so components reaching
     * them must hold ImageView views.
     */
    private void setImage(Object imageQuality, WeAppComponent weab, boolean isLoad) {
        if (weab != null && weab.getImageAdapter() != null) {
            if (isLoad) {
                if (weab instanceof WeAppBanner) {
                    ((WeAppBanner) weab).reLoadImage(true);
                    ((WeAppBanner) weab).resumePlay();
                } else if (weab instanceof WeAppSliderView) {
                    ((WeAppSliderView) weab).resumePlay();
                } else if (weab instanceof IWeappReloadComponent) {
                    ((IWeappReloadComponent) weab).reLoadImage(true);
                } else if (weab.view != null && ((ImageView) weab.view).getDrawable() == null) {
                    // Sets a drawable only when the ImageView has none, so repeated passes over an
                    // already loaded view do nothing.
                    weab.getImageAdapter().setImageDrawable(imageQuality != null ? imageQuality.toString() : null, (ImageView) weab.view, weab.parentView, weab.getDataManager().getImageQualityFromDataBinding());
                }
            } else {
                if (weab instanceof WeAppBanner) {
                    ((WeAppBanner) weab).invisibleStopPlay();
                    ((WeAppBanner) weab).reLoadImage(false);
                } else if (weab instanceof IWeappReloadComponent) {
                    ((IWeappReloadComponent) weab).reLoadImage(false);
                } else if (weab instanceof WeAppSliderView) {
                    ((WeAppSliderView) weab).invisibleStopPlay();
                } else {
                    // Passing null as the first argument clears the image of a plain view that is
                    // outside the band.
                    weab.getImageAdapter().setImageDrawable(null, (ImageView) weab.view, weab.parentView, weab.getDataManager().getImageQualityFromDataBinding());
                }
            }
        }
    }

}
