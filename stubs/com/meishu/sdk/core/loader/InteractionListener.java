// Stand-in for the Meishu ad SDK: no ad server here, so every load answers no fill.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
