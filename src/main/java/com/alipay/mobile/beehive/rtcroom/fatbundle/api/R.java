package com.alipay.mobile.beehive.rtcroom.fatbundle.api;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fl_debug_panel = 0x7f090475;
        public static final int tv_close_debug_panel = 0x7f090f43;
        public static final int tv_debug_info = 0x7f090f50;
        public static final int big_view = 0x7f0901da;
        public static final int small_view = 0x7f090d24;


        private id() {
        }
    }

    public static final class layout {
        public static final int layout_bee_rtc_room = 0x7f0b0267;

        private layout() {
        }
    }
}
