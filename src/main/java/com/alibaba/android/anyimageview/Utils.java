/*
 * Maps an int scale-type code to either Android's ImageView.ScaleType or Fresco's
 * ScalingUtils.ScaleType.
 */
package com.alibaba.android.anyimageview;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class Utils {
    /**
     * Code 0 gives MATRIX here; codes -1, 6 and 8 and every unlisted value fall back to
     * CENTER_CROP.
     */
    public static ImageView.ScaleType convert2ImageviewScaleType(int scaleType){
        switch (scaleType) {
            case 0:
                return ImageView.ScaleType.MATRIX;
            case 1:
                return ImageView.ScaleType.FIT_XY;
            case 5:
                return ImageView.ScaleType.CENTER;
            case 7:
                return ImageView.ScaleType.CENTER_INSIDE;
            case 2:
                return ImageView.ScaleType.FIT_START;
            case 3:
                return ImageView.ScaleType.FIT_CENTER;
            case 4:
                return ImageView.ScaleType.FIT_END;
            case -1:
            case 8:
            case 6:
                return ImageView.ScaleType.CENTER_CROP;
            default:
                return ImageView.ScaleType.CENTER_CROP;
        }
    }
    /**
     * Differs from the ImageView mapping in two codes: 0 gives CENTER_CROP instead of MATRIX, and
     * 8 gives FOCUS_CROP instead of CENTER_CROP. Codes -1 and 6 and every unlisted value also give
     * CENTER_CROP. The same code can therefore render differently depending on which converter is
     * used.
     */
    public static ScalingUtils.ScaleType convert2FrescoScaleType(int scaleType){
        switch (scaleType) {
            case 0:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case 1:
                return ScalingUtils.ScaleType.FIT_XY;
            case 5:
                return ScalingUtils.ScaleType.CENTER;
            case 7:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case 2:
                return ScalingUtils.ScaleType.FIT_START;
            case 3:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case 4:
                return ScalingUtils.ScaleType.FIT_END;
            case -1:
            case 6:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case 8:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }
}
