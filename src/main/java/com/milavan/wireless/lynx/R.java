package com.milavan.wireless.lynx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090018;
        public static final int activity_vertical_margin=0x7f090065;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02010c;
    }
    public static final class id {
        public static final int action_settings=0x7f0e034d;
    }
    public static final class layout {
        public static final int activity_main=0x7f03001e;
    }
    public static final class menu {
        public static final int main=0x7f0f0001;
    }
    public static final class string {
        public static final int action_settings=0x7f080021;
        public static final int app_name=0x7f080094;
        public static final int hello_world=0x7f08010a;
    }
    public static final class style {
        /**
            Base application theme, dependent on API level. This theme is replaced
            by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
         */
        public static final int AppBaseTheme=0x7f0a000c;
        /**
            Application theme.
         */
        public static final int AppTheme=0x7f0a00b5;
    }
}
