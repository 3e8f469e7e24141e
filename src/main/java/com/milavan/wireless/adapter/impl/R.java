package com.milavan.wireless.adapter.impl;

public final class R {
    public static final class style {
        public static final int bottomDialogAnimationStyle = com.milavan.wireless.R.style.bottomDialogAnimationStyle;
    }
    public static final class string {
        public static final int app_name=0x7f080094;
        public static final int share_cancel = 0x7f0801c1;
        public static final int share_title = 0x7f0801c3;
    }
    public static final class layout {
        public static final int share_item_layout = com.milavan.wireless.R.layout.share_item_layout;
        public static final int share_menu_layout = com.milavan.wireless.R.layout.share_menu_layout;
    }
    public static final class id {

        public static final int plugin_image = com.milavan.wireless.R.id.plugin_image;
        public static final int plugin_name = com.milavan.wireless.R.id.plugin_name;
        public static final int share_menu_grid = 0x7f0e032a;
        public static final int share_message = 0x7f0e0329;
        public static final int share_title = 0x7f0e0328;
    }
    public static final class drawable {

        public static final int dash_line=0x7f0200b1;
        public static final int menu_state = 0x7f020182;
    }

    public static final class color {
        public static final int D_black_transparent=0x7f0d0002;
        public static final int share_message_color = 0x7f0d01f9;
        public static final int share_title_color = 0x7f0d01fa;
    }

    public static final class anim {

        public static final int appcenter_decelerate_interpolator=0x7f040010;
        public static final int dialog_bottom_enter = 0x7f04001e;
        public static final int dialog_bottom_exit = 0x7f04001f;
    }
}
