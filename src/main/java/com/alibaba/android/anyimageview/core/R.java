package com.alibaba.android.anyimageview.core;

public final class R {
    public static final class attr {
        /**
         * fade duration
         */
        public static final int anyFadeDuration=0x7f01003b;
        /**
         * view width:height ratio
         */
        public static final int anyViewAspectRatio=0x7f01003c;
        /**
         * place holder drawable
         */
        public static final int anyPlaceholderImage=0x7f01003d;
        /**
         * place holder image scale type
         */
        public static final int anyPlaceholderImageScaleType=0x7f01003e;
        /**
         * retry image
         */
        public static final int anyRetryImage=0x7f01003f;
        /**
         * retry image scale type
         */
        public static final int anyRetryImageScaleType=0x7f010040;
        /**
         * failure image
         */
        public static final int anyFailureImage=0x7f010041;
        /**
         * failure image scale type
         */
        public static final int anyFailureImageScaleType=0x7f010042;
        /**
         * progress bar image
         */
        public static final int anyProgressBarImage=0x7f010043;
        /**
         * progress bar image scale type
         */
        public static final int anyProgressBarImageScaleType=0x7f010044;
        /**
         * progress bar auto rotate interval
         */
        public static final int anyProgressBarAutoRotateInterval=0x7f010045;
        /**
         * actual image scale type
         */
        public static final int anyActualImageScaleType=0x7f010046;
        /**
         * background image
         */
        public static final int anyBackgroundImage=0x7f010047;
        /**
         * overlay image
         */
        public static final int anyOverlayImage=0x7f010048;
        /**
         * pressed state overlay image
         */
        public static final int anyPressedStateOverlayImage=0x7f010049;
        /**
         * asCircle
         */
        public static final int anyRoundAsCircle=0x7f01004a;
        /**
         * bottomLeft
         */
        public static final int anyRoundBottomLeft=0x7f01004b;
        /**
         * bottomRight
         */
        public static final int anyRoundBottomRight=0x7f01004c;
        /**
         * topLeft
         */
        public static final int anyRoundTopLeft=0x7f01004d;
        /**
         * topRight
         */
        public static final int anyRoundTopRight=0x7f01004e;
        /**
         * roundedCornerRadius
         */
        public static final int anyRoundedCornerRadius=0x7f01004f;
        /**
         * roundWithOverlayColor
         */
        public static final int anyRoundWithOverlayColor=0x7f010050;
        /**
         * roundingBorderWidth
         */
        public static final int anyRoundingBorderWidth=0x7f010051;
        /**
         * roundingBorderColor
         */
        public static final int anyRoundingBorderColor=0x7f010052;
        /**
         * mutateBackground
         */
        public static final int anyMutateBackground=0x7f010053;
    }
    public static final class string {
        public static final int app_name=0x7f080094;
    }
    public static final class id {
        public static final int none=0x7f0e0029;
        public static final int center=0x7f0e002e;
        public static final int centerCrop=0x7f0e002f;
        public static final int centerInside=0x7f0e0030;
        public static final int fitCenter=0x7f0e0031;
        public static final int fitEnd=0x7f0e0032;
        public static final int fitStart=0x7f0e0033;
        public static final int fitXY=0x7f0e0034;
        public static final int focusCrop=0x7f0e0035;
        public static final int matrix=0x7f0e0036;
    }
    public static final class styleable {
        public static final int[] AnyViewImageView ={
        0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
        0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
        0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
        0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
        0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
        0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
        0x7f010053,
        };
        public static final int AnyViewImageView_anyFadeDuration=0;
        public static final int AnyViewImageView_anyViewAspectRatio=1;
        public static final int AnyViewImageView_anyPlaceholderImage=2;
        public static final int AnyViewImageView_anyPlaceholderImageScaleType=3;
        public static final int AnyViewImageView_anyRetryImage=4;
        public static final int AnyViewImageView_anyRetryImageScaleType=5;
        public static final int AnyViewImageView_anyFailureImage=6;
        public static final int AnyViewImageView_anyFailureImageScaleType=7;
        public static final int AnyViewImageView_anyProgressBarImage=8;
        public static final int AnyViewImageView_anyProgressBarImageScaleType=9;
        public static final int AnyViewImageView_anyProgressBarAutoRotateInterval=10;
        public static final int AnyViewImageView_anyActualImageScaleType=11;
        public static final int AnyViewImageView_anyBackgroundImage=12;
        public static final int AnyViewImageView_anyOverlayImage=13;
        public static final int AnyViewImageView_anyPressedStateOverlayImage=14;
        public static final int AnyViewImageView_anyRoundAsCircle=15;
        public static final int AnyViewImageView_anyRoundBottomLeft=16;
        public static final int AnyViewImageView_anyRoundBottomRight=17;
        public static final int AnyViewImageView_anyRoundTopLeft=18;
        public static final int AnyViewImageView_anyRoundTopRight=19;
        public static final int AnyViewImageView_anyRoundedCornerRadius=20;
        public static final int AnyViewImageView_anyRoundWithOverlayColor=21;
        public static final int AnyViewImageView_anyRoundingBorderWidth=22;
        public static final int AnyViewImageView_anyRoundingBorderColor=23;
        public static final int AnyViewImageView_anyMutateBackground=24;
    }
}
