package com.milavan.wireless.recommend.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.milavan.wireless.recommend.CNRecommendView;

/**
 * Whether a feeds card is on screen enough to count as exposed.
 */
public class ExposureUtils {

    private static final float EXPOSED_RATIO = 0.5f;

    /** The card shows at least the given share of its area on screen. */
    public static boolean isVisibleOverRatio(View view, CNRecommendView.PageSource pageSource, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        float visibleArea = (float) rect.width() * rect.height();
        return visibleArea / ((float) view.getWidth() * view.getHeight()) >= ratio;
    }

    /** Half of the card is on screen. */
    public static boolean isExposed(Context context, View view, CNRecommendView.PageSource pageSource) {
        return context != null && isVisibleOverRatio(view, pageSource, EXPOSED_RATIO);
    }

    public static boolean canReportExposure(Context context, View view, CNRecommendView.PageSource pageSource) {
        return isExposed(context, view, pageSource);
    }
}
