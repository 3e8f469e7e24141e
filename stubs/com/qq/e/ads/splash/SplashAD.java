// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Every fetch or show answers onNoAD with the no-fill code. */
public class SplashAD {
    public static final int NO_FILL = 5004;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        noFill();
    }

    public void fetchFullScreenAdOnly() {
        noFill();
    }

    public void showAd(ViewGroup container) {
        noFill();
    }

    public void showFullScreenAd(ViewGroup container) {
        noFill();
    }

    /** No ad is ever loaded, so no instance holds a showable ad. */
    public boolean isValid() {
        return false;
    }

    private void noFill() {
        if (listener != null) {
            listener.onNoAD(new AdError(NO_FILL, "no fill"));
        }
    }
}
