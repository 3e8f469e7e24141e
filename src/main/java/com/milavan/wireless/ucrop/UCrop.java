/*
 * Collects the shared string keys and one integer result code that the crop code uses for an input
 * and output location, an error, display options and size limits; it holds only constants, with no
 * state or methods.
 */
package com.milavan.wireless.ucrop;

/**
 * 图片裁剪相关的参数键
 */
public class UCrop {
    /**
     * These three keys carry no prefix, unlike the option and size keys below.
     */
    public static final String INPUT_URI = "picInputUri";
    public static final String OUTPUT_URI = "picOutputUri";
    public static final String ERROR = "picError";

    /**
     * Optional arguments to be used with UCrop Activity.
     */
    public static class Options {
        /**
         * Each option key is written out in full with the same prefix text as KEY_PREFIX rather
         * than built from it, so changing KEY_PREFIX leaves these keys unchanged.
         */
        public static final String COMPRESSION_FORMAT_NAME = "guoguo_app.CompressionFormatName";
        public static final String COMPRESSION_QUALITY = "guoguo_app.CompressionQuality";
        public static final String ALLOWED_GESTURES = "guoguo_app.AllowedGestures";
        public static final String MAX_BITMAP_SIZE = "guoguo_app.MaxBitmapSize";
        public static final String MAX_SCALE_MULTIPLIER = "guoguo_app.MaxScaleMultiplier";
        public static final String IMAGE_TO_CROP_BOUNDS_ANIM_DURATION = "guoguo_app.ImageToCropBoundsAnimDuration";
        public static final String DIMMED_LAYER_COLOR = "guoguo_app.DimmedLayerColor";
        public static final String CIRCLE_DIMMED_LAYER = "guoguo_app.CircleDimmedLayer";
        public static final String SHOW_CROP_FRAME = "guoguo_app.ShowCropFrame";
        public static final String CROP_FRAME_COLOR = "guoguo_app.CropFrameColor";
        public static final String CROP_FRAME_STROKE_WIDTH = "guoguo_app.CropFrameStrokeWidth";
        public static final String SHOW_CROP_GRID = "guoguo_app.ShowCropGrid";
        public static final String CROP_GRID_ROW_COUNT = "guoguo_app.CropGridRowCount";
        public static final String CROP_GRID_COLUMN_COUNT = "guoguo_app.CropGridColumnCount";
        public static final String CROP_GRID_COLOR = "guoguo_app.CropGridColor";
        public static final String CROP_GRID_STROKE_WIDTH = "guoguo_app.CropGridStrokeWidth";
        public static final String FREE_STYLE_CROP = "guoguo_app.FreeStyleCrop";
    }

    /**
     * Used only to build MAX_SIZE_X and MAX_SIZE_Y, by appending a dotted suffix.
     */
    private static final String KEY_PREFIX = "guoguo_app";
    public static final String MAX_SIZE_X = KEY_PREFIX + ".MaxSizeX";
    public static final String MAX_SIZE_Y = KEY_PREFIX + ".MaxSizeY";

    /**
     * Fixed integer code; any code comparing against it depends on this exact value.
     */
    public static final int RESULT_ERROR = 96;


}
