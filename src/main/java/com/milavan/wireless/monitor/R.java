package com.milavan.wireless.monitor;

public final class R {
    private R() {
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427342;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493995;
        public static final int notification_action_tombstone = 2131493996;
        public static final int notification_template_custom_big = 2131494003;
        public static final int notification_template_icon_group = 2131494004;
        public static final int notification_template_part_chronometer = 2131494008;
        public static final int notification_template_part_time = 2131494009;

        private layout() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100535;
        public static final int notification_icon_bg_color = 2131100536;
        public static final int ripple_material_light = 2131100739;
        public static final int secondary_text_default_material_light = 2131100761;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165617;
        public static final int compat_button_inset_vertical_material = 2131165618;
        public static final int compat_button_padding_horizontal_material = 2131165619;
        public static final int compat_button_padding_vertical_material = 2131165620;
        public static final int compat_control_corner_material = 2131165621;
        public static final int notification_action_icon_size = 2131166092;
        public static final int notification_action_text_size = 2131166093;
        public static final int notification_big_circle_margin = 2131166094;
        public static final int notification_content_margin_start = 2131166095;
        public static final int notification_large_icon_height = 2131166096;
        public static final int notification_large_icon_width = 2131166097;
        public static final int notification_main_column_padding_top = 2131166098;
        public static final int notification_media_narrow_margin = 2131166099;
        public static final int notification_right_icon_size = 2131166100;
        public static final int notification_right_side_padding_top = 2131166101;
        public static final int notification_small_icon_background_padding = 2131166102;
        public static final int notification_small_icon_size_as_large = 2131166103;
        public static final int notification_subtext_size = 2131166104;
        public static final int notification_top_pad = 2131166105;
        public static final int notification_top_pad_large_text = 2131166106;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755339;
        public static final int status_bar_notification_info_overflow = 2131757496;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820953;
        public static final int TextAppearance_Compat_Notification_Info = 2131820954;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820956;
        public static final int TextAppearance_Compat_Notification_Time = 2131820959;
        public static final int TextAppearance_Compat_Notification_Title = 2131820961;
        public static final int Widget_Compat_NotificationActionContainer = 2131821124;
        public static final int Widget_Compat_NotificationActionText = 2131821125;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143};
        public static final int[] FontFamilyFont = {2130969136, 2130969144, 2130969145};

        private styleable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361857;
        public static final int action_divider = 2131361861;
        public static final int action_image = 2131361865;
        public static final int action_text = 2131361882;
        public static final int actions = 2131361887;
        public static final int async = 2131362261;
        public static final int blocking = 2131362362;
        public static final int chronometer = 2131362560;
        public static final int forever = 2131363434;
        public static final int icon = 2131363951;
        public static final int icon_group = 2131363956;
        public static final int info = 2131364091;
        public static final int italic = 2131364110;
        public static final int line1 = 2131364552;
        public static final int line3 = 2131364553;
        public static final int normal = 2131365245;
        public static final int notification_background = 2131365266;
        public static final int notification_main_column = 2131365268;
        public static final int notification_main_column_container = 2131365269;
        public static final int right_icon = 2131366045;
        public static final int right_side = 2131366049;
        public static final int text = 2131366574;
        public static final int text2 = 2131366575;
        public static final int time = 2131366619;
        public static final int title = 2131366690;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232901;
        public static final int notification_bg = 2131232902;
        public static final int notification_bg_low = 2131232903;
        public static final int notification_bg_low_normal = 2131232904;
        public static final int notification_bg_low_pressed = 2131232905;
        public static final int notification_bg_normal = 2131232906;
        public static final int notification_bg_normal_pressed = 2131232907;
        public static final int notification_icon_background = 2131232909;
        public static final int notification_template_icon_bg = 2131232912;
        public static final int notification_template_icon_low_bg = 2131232913;
        public static final int notification_tile_bg = 2131232914;
        public static final int notify_panel_notification_icon_bg = 2131232925;

        private drawable() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int alihacore_test = 2131034117;
        public static final int alihaprotocol_test = 2131034118;
        public static final int alihatbadapter_test = 2131034119;
        public static final int tbrest_test = 2131034121;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130969136;
        public static final int fontProviderAuthority = 2130969138;
        public static final int fontProviderCerts = 2130969139;
        public static final int fontProviderFetchStrategy = 2130969140;
        public static final int fontProviderFetchTimeout = 2130969141;
        public static final int fontProviderPackage = 2130969142;
        public static final int fontProviderQuery = 2130969143;
        public static final int fontStyle = 2130969144;
        public static final int fontWeight = 2130969145;

        private attr() {
        }
    }
}
