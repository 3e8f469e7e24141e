// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

/** A load answers onError with the no-fill code; nothing is ever valid to show. */
public class RewardVideoAD {
    public static final int NO_FILL = 5004;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(NO_FILL, "no fill"));
        }
    }

    public boolean isValid() {
        return false;
    }

    public void showAD() {
    }

    public void showAD(Activity activity) {
    }
}
