package com.alibaba.android.anyimageview;

public final class R {
    public static final class attr {
        public static final int anyActualImageScaleType = 0x7f010046;
        public static final int anyBackgroundImage = 0x7f010047;
        public static final int anyFadeDuration = 0x7f01003b;
        public static final int anyFailureImage = 0x7f010041;
        public static final int anyFailureImageScaleType = 0x7f010042;
        public static final int anyMutateBackground = 0x7f010053;
        public static final int anyOverlayImage = 0x7f010048;
        public static final int anyPlaceholderImage = 0x7f01003d;
        public static final int anyPlaceholderImageScaleType = 0x7f01003e;
        public static final int anyPressedStateOverlayImage = 0x7f010049;
        public static final int anyProgressBarAutoRotateInterval = 0x7f010045;
        public static final int anyProgressBarImage = 0x7f010043;
        public static final int anyProgressBarImageScaleType = 0x7f010044;
        public static final int anyRetryImage = 0x7f01003f;
        public static final int anyRetryImageScaleType = 0x7f010040;
        public static final int anyRoundAsCircle = 0x7f01004a;
        public static final int anyRoundBottomLeft = 0x7f01004b;
        public static final int anyRoundBottomRight = 0x7f01004c;
        public static final int anyRoundTopLeft = 0x7f01004d;
        public static final int anyRoundTopRight = 0x7f01004e;
        public static final int anyRoundedCornerRadius = 0x7f01004f;
        public static final int anyRoundWithOverlayColor = 0x7f010050;
        public static final int anyRoundingBorderColor = 0x7f010052;
        public static final int anyRoundingBorderWidth = 0x7f010051;
        public static final int anyViewAspectRatio = 0x7f01003c;
    }
    public static final class id {
        public static final int center=0x7f0e002e;
        public static final int centerCrop=0x7f0e002f;
        public static final int centerInside=0x7f0e0030;
        public static final int fitCenter=0x7f0e0031;
        public static final int fitEnd=0x7f0e0032;
        public static final int fitStart=0x7f0e0033;
        public static final int fitXY=0x7f0e0034;
        public static final int focusCrop=0x7f0e0035;
        public static final int matrix=0x7f0e0036;
        public static final int none=0x7f0e0029;
    }
    public static final class layout {
        public static final int main=0x7f0300a0;
    }
    public static final class string {
        public static final int app_name=0x7f080094;
    }
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyActualImageScaleType}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyActualImageScaleType
                   @hide */
        public static final int AnyViewImageView_anyActualImageScaleType=11;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyBackgroundImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyBackgroundImage
                   @hide */
        public static final int AnyViewImageView_anyBackgroundImage=12;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyFadeDuration}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyFadeDuration
                   @hide */
        public static final int AnyViewImageView_anyFadeDuration=0;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyFailureImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyFailureImage
                   @hide */
        public static final int AnyViewImageView_anyFailureImage=6;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyFailureImageScaleType}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyFailureImageScaleType
                   @hide */
        public static final int AnyViewImageView_anyFailureImageScaleType=7;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyMutateBackground}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyMutateBackground
                   @hide */
        public static final int AnyViewImageView_anyMutateBackground=24;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyOverlayImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyOverlayImage
                   @hide */
        public static final int AnyViewImageView_anyOverlayImage=13;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyPlaceholderImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyPlaceholderImage
                   @hide */
        public static final int AnyViewImageView_anyPlaceholderImage=2;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyPlaceholderImageScaleType}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyPlaceholderImageScaleType
                   @hide */
        public static final int AnyViewImageView_anyPlaceholderImageScaleType=3;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyPressedStateOverlayImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyPressedStateOverlayImage
                   @hide */
        public static final int AnyViewImageView_anyPressedStateOverlayImage=14;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyProgressBarAutoRotateInterval}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyProgressBarAutoRotateInterval
                   @hide */
        public static final int AnyViewImageView_anyProgressBarAutoRotateInterval=10;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyProgressBarImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyProgressBarImage
                   @hide */
        public static final int AnyViewImageView_anyProgressBarImage=8;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyProgressBarImageScaleType}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyProgressBarImageScaleType
                   @hide */
        public static final int AnyViewImageView_anyProgressBarImageScaleType=9;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRetryImage}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRetryImage
                   @hide */
        public static final int AnyViewImageView_anyRetryImage=4;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRetryImageScaleType}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRetryImageScaleType
                   @hide */
        public static final int AnyViewImageView_anyRetryImageScaleType=5;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundAsCircle}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundAsCircle
                   @hide */
        public static final int AnyViewImageView_anyRoundAsCircle=15;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundBottomLeft}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundBottomLeft
                   @hide */
        public static final int AnyViewImageView_anyRoundBottomLeft=16;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundBottomRight}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundBottomRight
                   @hide */
        public static final int AnyViewImageView_anyRoundBottomRight=17;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundTopLeft}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundTopLeft
                   @hide */
        public static final int AnyViewImageView_anyRoundTopLeft=18;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundTopRight}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundTopRight
                   @hide */
        public static final int AnyViewImageView_anyRoundTopRight=19;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundWithOverlayColor}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundWithOverlayColor
                   @hide */
        public static final int AnyViewImageView_anyRoundWithOverlayColor=21;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundedCornerRadius}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundedCornerRadius
                   @hide */
        public static final int AnyViewImageView_anyRoundedCornerRadius=20;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundingBorderColor}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundingBorderColor
                   @hide */
        public static final int AnyViewImageView_anyRoundingBorderColor=23;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyRoundingBorderWidth}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyRoundingBorderWidth
                   @hide */
        public static final int AnyViewImageView_anyRoundingBorderWidth=22;
        /**
         * <p>This symbol is the offset where the {@link com.alibaba.android.anyimageview.R.attr#anyViewAspectRatio}
attribute's value can be found in the {@link #AnyViewImageView} array.
         * @attr ref com.alibaba.android.anyimageview.R.styleable#AnyViewImageView_anyViewAspectRatio
                   @hide */
        public static final int AnyViewImageView_anyViewAspectRatio=1;
        /** Attributes that can be used with a AnyViewImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         *  <colgroup align="left" />
         *  <colgroup align="left" />
         *  <tr><th>Attribute</th><th>Description</th></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyActualImageScaleType com.alibaba.android.anyimageview:anyActualImageScaleType}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyBackgroundImage com.alibaba.android.anyimageview:anyBackgroundImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyFadeDuration com.alibaba.android.anyimageview:anyFadeDuration}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyFailureImage com.alibaba.android.anyimageview:anyFailureImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyFailureImageScaleType com.alibaba.android.anyimageview:anyFailureImageScaleType}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyOverlayImage com.alibaba.android.anyimageview:anyOverlayImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyPlaceholderImage com.alibaba.android.anyimageview:anyPlaceholderImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyPlaceholderImageScaleType com.alibaba.android.anyimageview:anyPlaceholderImageScaleType}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyPressedStateOverlayImage com.alibaba.android.anyimageview:anyPressedStateOverlayImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyProgressBarAutoRotateInterval com.alibaba.android.anyimageview:anyProgressBarAutoRotateInterval}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyProgressBarImage com.alibaba.android.anyimageview:anyProgressBarImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyProgressBarImageScaleType com.alibaba.android.anyimageview:anyProgressBarImageScaleType}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRetryImage com.alibaba.android.anyimageview:anyRetryImage}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRetryImageScaleType com.alibaba.android.anyimageview:anyRetryImageScaleType}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundAsCircle com.alibaba.android.anyimageview:anyRoundAsCircle}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundBottomLeft com.alibaba.android.anyimageview:anyRoundBottomLeft}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundBottomRight com.alibaba.android.anyimageview:anyRoundBottomRight}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundTopLeft com.alibaba.android.anyimageview:anyRoundTopLeft}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundTopRight com.alibaba.android.anyimageview:anyRoundTopRight}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundWithOverlayColor com.alibaba.android.anyimageview:anyRoundWithOverlayColor}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundedCornerRadius com.alibaba.android.anyimageview:anyRoundedCornerRadius}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundingBorderColor com.alibaba.android.anyimageview:anyRoundingBorderColor}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyRoundingBorderWidth com.alibaba.android.anyimageview:anyRoundingBorderWidth}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyViewAspectRatio com.alibaba.android.anyimageview:anyViewAspectRatio}</code></td><td></td></tr>
 *          <tr><td><code>{@link com.alibaba.android.anyimageview.R.attr#anyMutateBackground com.alibaba.android.anyimageview:anyMutateBackground}</code></td><td></td></tr>
         *        </table>
         * @see #AnyViewImageView_anyActualImageScaleType
                                 * @see #AnyViewImageView_anyBackgroundImage
                                 * @see #AnyViewImageView_anyFadeDuration
                                 * @see #AnyViewImageView_anyFailureImage
                                 * @see #AnyViewImageView_anyFailureImageScaleType
                                 * @see #AnyViewImageView_anyMutateBackground
                                 * @see #AnyViewImageView_anyOverlayImage
                                 * @see #AnyViewImageView_anyPlaceholderImage
                                 * @see #AnyViewImageView_anyPlaceholderImageScaleType
                                 * @see #AnyViewImageView_anyPressedStateOverlayImage
                                 * @see #AnyViewImageView_anyProgressBarAutoRotateInterval
                                 * @see #AnyViewImageView_anyProgressBarImage
                                 * @see #AnyViewImageView_anyProgressBarImageScaleType
                                 * @see #AnyViewImageView_anyRetryImage
                                 * @see #AnyViewImageView_anyRetryImageScaleType
                                 * @see #AnyViewImageView_anyRoundAsCircle
                                 * @see #AnyViewImageView_anyRoundBottomLeft
                                 * @see #AnyViewImageView_anyRoundBottomRight
                                 * @see #AnyViewImageView_anyRoundTopLeft
                                 * @see #AnyViewImageView_anyRoundTopRight
                                 * @see #AnyViewImageView_anyRoundWithOverlayColor
                                 * @see #AnyViewImageView_anyRoundedCornerRadius
                                 * @see #AnyViewImageView_anyRoundingBorderColor
                                 * @see #AnyViewImageView_anyRoundingBorderWidth
                                 * @see #AnyViewImageView_anyViewAspectRatio
         */
        public static final int[] AnyViewImageView={
                0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
                0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
                0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
                0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
                0x7f010053
        };
    }
}
