// Stand-in for the Meishu ad SDK: no ad server here, so every load answers no fill.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd<T> {
    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    /** Whether the loaded ad can still be shown. */
    boolean isAdValid();
}
