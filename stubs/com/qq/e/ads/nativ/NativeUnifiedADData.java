// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    boolean isAppAd();

    CustomizeVideo getCustomizeVideo();

    int getAdPatternType();

    boolean isValid();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews);

    /** Binds a video ad into the app's own container, with the views that take clicks and the app's custom views. */
    void bindAdToCustomVideo(ViewGroup container, Context context, List<View> clickViews, List<View> customClickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
