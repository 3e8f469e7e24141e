package org.android.agoo.assist;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int emui_color_gray_1 = 2131100171;

    public static final int emui_color_gray_10 = 2131100172;

    public static final int emui_color_gray_7 = 2131100173;

    public static final int upsdk_color_gray_1 = 2131101017;

    public static final int upsdk_color_gray_10 = 2131101018;

    public static final int upsdk_color_gray_7 = 2131101019;
  }

  public static final class dimen {
    private dimen() {}

    public static final int upsdk_margin_l = 2131166438;

    public static final int upsdk_margin_m = 2131166439;

    public static final int upsdk_margin_xs = 2131166440;

    public static final int upsdk_master_body_2 = 2131166441;

    public static final int upsdk_master_subtitle = 2131166442;
  }

  public static final class drawable {
    private drawable() {}

    public static final int push_pure_close = 2131233406;

    public static final int stat_sys_third_app_notify = 2131233842;

    public static final int upsdk_cancel_bg = 2131234213;

    public static final int upsdk_cancel_normal = 2131234214;

    public static final int upsdk_cancel_pressed_bg = 2131234215;

    public static final int upsdk_third_download_bg = 2131234216;
  }

  public static final class id {
    private id() {}

    public static final int action = 2131361845;

    public static final int allsize_textview = 2131362172;

    public static final int appsize_textview = 2131362234;

    public static final int cancel_bg = 2131362495;

    public static final int cancel_imageview = 2131362499;

    public static final int content_layout = 2131362873;

    public static final int content_textview = 2131362877;

    public static final int divider = 2131363081;

    public static final int download_info_progress = 2131363098;

    public static final int enable_service_text = 2131363199;

    public static final int hms_message_text = 2131363788;

    public static final int hms_progress_bar = 2131363789;

    public static final int hms_progress_text = 2131363790;

    public static final int name_layout = 2131365183;

    public static final int name_textview = 2131365184;

    public static final int push_big_bigtext_defaultView = 2131365869;

    public static final int push_big_bigview_defaultView = 2131365870;

    public static final int push_big_defaultView = 2131365871;

    public static final int push_big_notification = 2131365872;

    public static final int push_big_notification_content = 2131365873;

    public static final int push_big_notification_date = 2131365874;

    public static final int push_big_notification_icon = 2131365875;

    public static final int push_big_notification_icon2 = 2131365876;

    public static final int push_big_notification_title = 2131365877;

    public static final int push_big_pic_default_Content = 2131365878;

    public static final int push_big_text_notification_area = 2131365879;

    public static final int push_pure_bigview_banner = 2131365887;

    public static final int push_pure_bigview_expanded = 2131365888;

    public static final int push_pure_close = 2131365889;

    public static final int scroll_layout = 2131366235;

    public static final int size_layout = 2131366415;

    public static final int third_app_dl_progress_text = 2131366609;

    public static final int third_app_dl_progressbar = 2131366610;

    public static final int third_app_warn_text = 2131366611;

    public static final int version_layout = 2131367205;

    public static final int version_textview = 2131367206;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_endisable_service = 2131492909;

    public static final int hms_download_progress = 2131493495;

    public static final int hwpush_trans_activity = 2131493556;

    public static final int push_expandable_big_image_notification = 2131494264;

    public static final int push_expandable_big_text_notification = 2131494265;

    public static final int push_pure_pic_notification_f6 = 2131494269;

    public static final int push_pure_pic_notification_f7 = 2131494270;

    public static final int push_pure_pic_notification_f8 = 2131494271;

    public static final int push_pure_pic_notification_f9 = 2131494272;

    public static final int push_pure_pic_notification_f9_275 = 2131494273;

    public static final int push_pure_pic_notification_f9_337 = 2131494274;

    public static final int upsdk_app_dl_progress_dialog = 2131494390;

    public static final int upsdk_ota_update_view = 2131494391;
  }

  public static final class string {
    private string() {}

    public static final int ag_sdk_cbg_root = 2131755068;

    public static final int hms_abort = 2131756211;

    public static final int hms_abort_message = 2131756212;

    public static final int hms_bindfaildlg_message = 2131756213;

    public static final int hms_bindfaildlg_title = 2131756214;

    public static final int hms_cancel = 2131756215;

    public static final int hms_cancel_after_cancel = 2131756216;

    public static final int hms_cancel_install_message = 2131756217;

    public static final int hms_check_failure = 2131756218;

    public static final int hms_checking = 2131756219;

    public static final int hms_confirm = 2131756220;

    public static final int hms_download_failure = 2131756221;

    public static final int hms_download_no_space = 2131756222;

    public static final int hms_download_retry = 2131756223;

    public static final int hms_downloading_loading = 2131756224;

    public static final int hms_install = 2131756225;

    public static final int hms_install_after_cancel = 2131756226;

    public static final int hms_install_message = 2131756227;

    public static final int hms_is_spoof = 2131756228;

    public static final int hms_push_channel = 2131756229;

    public static final int hms_push_google = 2131756230;

    public static final int hms_push_vmall = 2131756231;

    public static final int hms_retry = 2131756232;

    public static final int hms_spoof_hints = 2131756233;

    public static final int hms_update = 2131756234;

    public static final int hms_update_continue = 2131756235;

    public static final int hms_update_message = 2131756236;

    public static final int hms_update_message_new = 2131756237;

    public static final int hms_update_nettype = 2131756238;

    public static final int hms_update_title = 2131756239;

    public static final int push_cat_body = 2131757187;

    public static final int push_cat_head = 2131757188;

    public static final int system_default_channel = 2131757596;

    public static final int upsdk_app_download_info_new = 2131757882;

    public static final int upsdk_app_download_installing = 2131757883;

    public static final int upsdk_app_size = 2131757884;

    public static final int upsdk_app_version = 2131757885;

    public static final int upsdk_appstore_install = 2131757886;

    public static final int upsdk_cancel = 2131757887;

    public static final int upsdk_checking_update_prompt = 2131757888;

    public static final int upsdk_choice_update = 2131757889;

    public static final int upsdk_detail = 2131757890;

    public static final int upsdk_getting_message_fail_prompt_toast = 2131757891;

    public static final int upsdk_mobile_dld_warn = 2131757892;

    public static final int upsdk_no_available_network_prompt_toast = 2131757893;

    public static final int upsdk_ota_app_name = 2131757894;

    public static final int upsdk_ota_cancel = 2131757895;

    public static final int upsdk_ota_force_cancel_new = 2131757896;

    public static final int upsdk_ota_notify_updatebtn = 2131757897;

    public static final int upsdk_ota_title = 2131757898;

    public static final int upsdk_storage_utils = 2131757899;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131757900;

    public static final int upsdk_third_app_dl_install_failed = 2131757901;

    public static final int upsdk_third_app_dl_sure_cancel_download = 2131757902;

    public static final int upsdk_update_check_no_new_version = 2131757903;
  }

  public static final class style {
    private style() {}

    public static final int Base_Translucent = 2131820754;
  }
}
