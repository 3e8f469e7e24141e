package com.milavan.wireless.feedbackV2;

import android.text.TextUtils;

import com.milavan.wireless.feedbackV2.config.SceneConfig;

/**
 * Tells whether a feedback card may be shown at a position: only positions that the feedback
 * scene config names may show one.
 */
public class FeedbackShowController {

    private static final FeedbackShowController instance = new FeedbackShowController();

    public static FeedbackShowController getInstance() {
        return instance;
    }

    public boolean canShow(String positionName) {
        if (TextUtils.isEmpty(positionName)) {
            return false;
        }
        for (SceneConfig.SceneItem item : SceneConfig.getConfig().scenes) {
            if (item != null && TextUtils.equals(item.positionName, positionName)) {
                return true;
            }
        }
        return false;
    }
}
