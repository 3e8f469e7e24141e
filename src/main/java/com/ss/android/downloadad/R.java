package com.ss.android.downloadad;

public final class R {
    public static final class string {
        public static int appdownloader_button_cancel_download = com.milavan.wireless.R.string.appdownloader_button_cancel_download;
        public static int appdownloader_button_queue_for_wifi = com.milavan.wireless.R.string.appdownloader_button_queue_for_wifi;
        public static int appdownloader_button_start_now = com.milavan.wireless.R.string.appdownloader_button_start_now;
        public static int appdownloader_download_percent = com.milavan.wireless.R.string.appdownloader_download_percent;
        public static int appdownloader_download_remaining = com.milavan.wireless.R.string.appdownloader_download_remaining;
        public static int appdownloader_download_unknown_title = com.milavan.wireless.R.string.appdownloader_download_unknown_title;
        public static int appdownloader_duration_hours = com.milavan.wireless.R.string.appdownloader_duration_hours;
        public static int appdownloader_duration_minutes = com.milavan.wireless.R.string.appdownloader_duration_minutes;
        public static int appdownloader_duration_seconds = com.milavan.wireless.R.string.appdownloader_duration_seconds;
        public static int appdownloader_jump_unknown_source = com.milavan.wireless.R.string.appdownloader_jump_unknown_source;
        public static int appdownloader_label_cancel = com.milavan.wireless.R.string.appdownloader_label_cancel;
        public static int appdownloader_label_ok = com.milavan.wireless.R.string.appdownloader_label_ok;
        public static int appdownloader_notification_download = com.milavan.wireless.R.string.appdownloader_notification_download;
        public static int appdownloader_notification_download_complete_open = com.milavan.wireless.R.string.appdownloader_notification_download_complete_open;
        public static int appdownloader_notification_download_complete_with_install = com.milavan.wireless.R.string.appdownloader_notification_download_complete_with_install;
        public static int appdownloader_notification_download_complete_without_install = com.milavan.wireless.R.string.appdownloader_notification_download_complete_without_install;
        public static int appdownloader_notification_download_delete = com.milavan.wireless.R.string.appdownloader_notification_download_delete;
        public static int appdownloader_notification_download_failed = com.milavan.wireless.R.string.appdownloader_notification_download_failed;
        public static int appdownloader_notification_download_install = com.milavan.wireless.R.string.appdownloader_notification_download_install;
        public static int appdownloader_notification_download_open = com.milavan.wireless.R.string.appdownloader_notification_download_open;
        public static int appdownloader_notification_download_pause = com.milavan.wireless.R.string.appdownloader_notification_download_pause;
        public static int appdownloader_notification_download_restart = com.milavan.wireless.R.string.appdownloader_notification_download_restart;
        public static int appdownloader_notification_download_resume = com.milavan.wireless.R.string.appdownloader_notification_download_resume;
        public static int appdownloader_notification_download_space_failed = com.milavan.wireless.R.string.appdownloader_notification_download_space_failed;
        public static int appdownloader_notification_download_waiting_net = com.milavan.wireless.R.string.appdownloader_notification_download_waiting_net;
        public static int appdownloader_notification_download_waiting_wifi = com.milavan.wireless.R.string.appdownloader_notification_download_waiting_wifi;
        public static int appdownloader_notification_downloading = com.milavan.wireless.R.string.appdownloader_notification_downloading;
        public static int appdownloader_notification_install_finished_open = com.milavan.wireless.R.string.appdownloader_notification_install_finished_open;
        public static int appdownloader_notification_need_wifi_for_size = com.milavan.wireless.R.string.appdownloader_notification_need_wifi_for_size;
        public static int appdownloader_notification_paused_in_background = com.milavan.wireless.R.string.appdownloader_notification_paused_in_background;
        public static int appdownloader_notification_pausing = com.milavan.wireless.R.string.appdownloader_notification_pausing;
        public static int appdownloader_notification_prepare = com.milavan.wireless.R.string.appdownloader_notification_prepare;
        public static int appdownloader_notification_request_btn_no = com.milavan.wireless.R.string.appdownloader_notification_request_btn_no;
        public static int appdownloader_notification_request_btn_yes = com.milavan.wireless.R.string.appdownloader_notification_request_btn_yes;
        public static int appdownloader_notification_request_message = com.milavan.wireless.R.string.appdownloader_notification_request_message;
        public static int appdownloader_notification_request_title = com.milavan.wireless.R.string.appdownloader_notification_request_title;
        public static int appdownloader_notification_waiting_download_complete_handler = com.milavan.wireless.R.string.appdownloader_notification_waiting_download_complete_handler;
        public static int appdownloader_tip = com.milavan.wireless.R.string.appdownloader_tip;
        public static int appdownloader_wifi_recommended_body = com.milavan.wireless.R.string.appdownloader_wifi_recommended_body;
        public static int appdownloader_wifi_recommended_title = com.milavan.wireless.R.string.appdownloader_wifi_recommended_title;
        public static int appdownloader_wifi_required_body = com.milavan.wireless.R.string.appdownloader_wifi_required_body;
        public static int appdownloader_wifi_required_title = com.milavan.wireless.R.string.appdownloader_wifi_required_title;
    }

    public static final class style {
        public static int appdownloader_style_detail_download_progress_bar = com.milavan.wireless.R.style.appdownloader_style_detail_download_progress_bar;
        public static int appdownloader_style_notification_text = com.milavan.wireless.R.style.appdownloader_style_notification_text;
        public static int appdownloader_style_notification_title = com.milavan.wireless.R.style.appdownloader_style_notification_title;
        public static int appdownloader_style_progress_bar = com.milavan.wireless.R.style.appdownloader_style_progress_bar;
        public static int appdownloader_style_progress_bar_new = com.milavan.wireless.R.style.appdownloader_style_progress_bar_new;
    }

    public static final class layout {
        public static int appdownloader_notification_layout = com.milavan.wireless.R.layout.appdownloader_notification_layout;
    }

    public static final class id {
        public static int appdownloader_action = com.milavan.wireless.R.id.appdownloader_action;
        public static int appdownloader_desc = com.milavan.wireless.R.id.appdownloader_desc;
        public static int appdownloader_download_progress = com.milavan.wireless.R.id.appdownloader_download_progress;
        public static int appdownloader_download_progress_new = com.milavan.wireless.R.id.appdownloader_download_progress_new;
        public static int appdownloader_download_size = com.milavan.wireless.R.id.appdownloader_download_size;
        public static int appdownloader_download_status = com.milavan.wireless.R.id.appdownloader_download_status;
        public static int appdownloader_download_success = com.milavan.wireless.R.id.appdownloader_download_success;
        public static int appdownloader_download_success_size = com.milavan.wireless.R.id.appdownloader_download_success_size;
        public static int appdownloader_download_success_status = com.milavan.wireless.R.id.appdownloader_download_success_status;
        public static int appdownloader_download_text = com.milavan.wireless.R.id.appdownloader_download_text;
        public static int appdownloader_icon = com.milavan.wireless.R.id.appdownloader_icon;
        public static int appdownloader_root = com.milavan.wireless.R.id.appdownloader_root;
    }

    public static final class drawable {
        public static int appdownloader_action_bg = com.milavan.wireless.R.drawable.appdownloader_action_bg;
        public static int appdownloader_action_new_bg = com.milavan.wireless.R.drawable.appdownloader_action_new_bg;
        public static int appdownloader_ad_detail_download_progress = com.milavan.wireless.R.drawable.appdownloader_ad_detail_download_progress;
        public static int appdownloader_detail_download_success_bg = com.milavan.wireless.R.drawable.appdownloader_detail_download_success_bg;
        public static int appdownloader_download_progress_bar_horizontal = com.milavan.wireless.R.drawable.appdownloader_download_progress_bar_horizontal;
        public static int appdownloader_download_progress_bar_horizontal_new = com.milavan.wireless.R.drawable.appdownloader_download_progress_bar_horizontal_new;
        public static int appdownloader_download_progress_bar_horizontal_night = com.milavan.wireless.R.drawable.appdownloader_download_progress_bar_horizontal_night;
    }

    public static final class color {
        public static int appdownloader_notification_material_background_color = com.milavan.wireless.R.color.appdownloader_notification_material_background_color;
        public static int appdownloader_notification_title_color = com.milavan.wireless.R.color.appdownloader_notification_title_color;
        public static int appdownloader_s1 = com.milavan.wireless.R.color.appdownloader_s1;
        public static int appdownloader_s13 = com.milavan.wireless.R.color.appdownloader_s13;
        public static int appdownloader_s18 = com.milavan.wireless.R.color.appdownloader_s18;
        public static int appdownloader_s4 = com.milavan.wireless.R.color.appdownloader_s4;
        public static int appdownloader_s8 = com.milavan.wireless.R.color.appdownloader_s8;
    }
}
