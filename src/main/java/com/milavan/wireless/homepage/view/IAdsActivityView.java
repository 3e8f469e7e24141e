/*
 * Declares what a splash-ad screen offers to the code that drives it. It can show a bitmap, a GIF
 * controller, a video, or an interactive image or H5 overlay. It can update the exit text, report
 * that the ad completed, and go to the home page with or without skip flags. It also answers
 * queries about cold start, RTB and finishing state.
 */
package com.milavan.wireless.homepage.view;

import android.graphics.Bitmap;
import android.view.View;

import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.facebook.drawee.interfaces.DraweeController;

public interface IAdsActivityView {
    void showImage(Bitmap bitmap);

    int getVideoTime();

    void stopVideo();

    void starVideo();

    void goHomePage();

    void goHomePage(boolean isSkip, boolean isNative);

    boolean isFromColdStart();

    void installTopViewBannerHotStartWithSkip();

    String getTouchPosition();

    void reportAdCompleted(int funcId, String args);

    void setExitTextVisible(boolean isVisible);

    void setExitText(int second, SplashAdsDTO adsDTO);

    boolean isRtb();

    boolean isFinishing();

    void showGif(DraweeController controller);

    void coverGone();

    //显示互动图片
    void showInteractImage(Bitmap bitmap, int height, int width, int top, int left, View.OnClickListener onClickListener);

    //显示互动H5
    void showInteractH5(String h5, int height, int width, int top, int left);
}
