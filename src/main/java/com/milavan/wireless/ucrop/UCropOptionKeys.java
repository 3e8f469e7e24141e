/*
 * Holds the Intent extra names and the error result code shared by UCropActivity and whatever
 * launches it. The input, output and error keys are plain strings that UCropActivity also spells
 * out literally, and RESULT_ERROR matches the 96 it passes to setResult. The size and crop option
 * keys join KEY_PREFIX, a dot and a suffix, so changing the prefix renames all of them together.
 */
package com.milavan.wireless.ucrop;

import com.android.alibaba.ip.runtime.IpChange;

public class UCropOptionKeys {
    public static transient volatile IpChange $ipChange;
    /**
     * For example, MAX_SIZE_X_KEY becomes "guoguo_app.MaxSizeX".
     */
    private static final String KEY_PREFIX = "guoguo_app";
    public static final String ERROR_KEY = "picError";
    public static final String INPUT_URI_KEY = "picInputUri";
    /**
     * The X and Y limits take effect only when both extras are positive.
     */
    public static final String MAX_SIZE_X_KEY = (KEY_PREFIX + ".MaxSizeX");
    public static final String MAX_SIZE_Y_KEY = (KEY_PREFIX + ".MaxSizeY");
    public static final String OUTPUT_URI_KEY = "picOutputUri";
    /**
     * Sent with an Intent whose Throwable is stored under ERROR_KEY.
     */
    public static final int RESULT_ERROR = 96;

    /**
     * Keys read by UCropActivity.processOptions. Each missing extra falls back to a default there,
     * such as compression quality 90 or a grid of 2 rows and 2 columns.
     */
    public static class CropOptionKeys {
        public static transient volatile IpChange $ipChange;
        /**
         * Expects an int array of exactly three gesture codes; arrays of other lengths are
         * ignored.
         */
        public static final String ALLOWED_GESTURES_KEY = (UCropOptionKeys.KEY_PREFIX + ".AllowedGestures");
        public static final String CIRCLE_DIMMED_LAYER_KEY = (UCropOptionKeys.KEY_PREFIX + ".CircleDimmedLayer");
        /**
         * Its value must be a Bitmap.CompressFormat constant name.
         */
        public static final String COMPRESSION_FORMAT_NAME_KEY = (UCropOptionKeys.KEY_PREFIX + ".CompressionFormatName");
        public static final String COMPRESSION_QUALITY_KEY = (UCropOptionKeys.KEY_PREFIX + ".CompressionQuality");
        public static final String CROP_FRAME_COLOR_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropFrameColor");
        public static final String CROP_FRAME_STROKE_WIDTH_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropFrameStrokeWidth");
        public static final String CROP_GRID_COLOR_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropGridColor");
        public static final String CROP_GRID_COLUMN_COUNT_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropGridColumnCount");
        public static final String CROP_GRID_ROW_COUNT_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropGridRowCount");
        public static final String CROP_GRID_STROKE_WIDTH_KEY = (UCropOptionKeys.KEY_PREFIX + ".CropGridStrokeWidth");
        public static final String DIMMED_LAYER_COLOR_KEY = (UCropOptionKeys.KEY_PREFIX + ".DimmedLayerColor");
        public static final String FREE_STYLE_CROP_KEY = (UCropOptionKeys.KEY_PREFIX + ".FreeStyleCrop");
        public static final String IMAGE_TO_CROP_BOUNDS_ANIM_DURATION_KEY = (UCropOptionKeys.KEY_PREFIX + ".ImageToCropBoundsAnimDuration");
        public static final String MAX_BITMAP_SIZE_KEY = (UCropOptionKeys.KEY_PREFIX + ".MaxBitmapSize");
        public static final String MAX_SCALE_MULTIPLIER_KEY = (UCropOptionKeys.KEY_PREFIX + ".MaxScaleMultiplier");
        public static final String SHOW_CROP_FRAME_KEY = (UCropOptionKeys.KEY_PREFIX + ".ShowCropFrame");
        public static final String SHOW_CROP_GRID_KEY = (UCropOptionKeys.KEY_PREFIX + ".ShowCropGrid");

        public CropOptionKeys() {
        }
    }
}
