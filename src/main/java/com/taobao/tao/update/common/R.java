package com.taobao.tao.update.common;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dialog_main_hide_amination = 0x7f010048;
    public static final int dialog_main_show_amination = 0x7f010049;
    public static final int dialog_root_hide_amin = 0x7f01004a;
    public static final int dialog_root_show_amin = 0x7f01004b;

    private anim() {}
  }

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f04009b;
    public static final int cardCornerRadius = 0x7f04009c;
    public static final int cardElevation = 0x7f04009d;
    public static final int cardMaxElevation = 0x7f04009e;
    public static final int cardPreventCornerOverlap = 0x7f04009f;
    public static final int cardUseCompatPadding = 0x7f0400a0;
    public static final int contentPadding = 0x7f040102;
    public static final int contentPaddingBottom = 0x7f040103;
    public static final int contentPaddingLeft = 0x7f040104;
    public static final int contentPaddingRight = 0x7f040105;
    public static final int contentPaddingTop = 0x7f040106;

    private attr() {}
  }

  public static final class color {
    public static final int B_A = 0x7f060095;
    public static final int C_white = 0x7f060096;
    public static final int E_black_light_3 = 0x7f060099;
    public static final int F_black_light_4 = 0x7f06009a;
    public static final int G = 0x7f06009b;
    public static final int G_black_light_5 = 0x7f06009c;
    public static final int H_orange_light_1 = 0x7f06009d;
    public static final int K_black_light_6 = 0x7f06009e;
    public static final int T = 0x7f06009f;
    public static final int cardview_dark_background = 0x7f060185;
    public static final int cardview_light_background = 0x7f060186;
    public static final int cardview_shadow_end_color = 0x7f060187;
    public static final int cardview_shadow_start_color = 0x7f060188;
    public static final int orange = 0x7f0603b3;
    public static final int thumbColor = 0x7f0604d1;
    public static final int transparent = 0x7f0604fd;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f0701a9;
    public static final int cardview_default_elevation = 0x7f0701aa;
    public static final int cardview_default_radius = 0x7f0701ab;

    private dimen() {}
  }

  public static final class drawable {
    public static final int background_transparent = 0x7f08018a;
    public static final int bundle_bg = 0x7f0801f4;
    public static final int button = 0x7f0801f9;
    public static final int button_bg_gray = 0x7f0801fb;
    public static final int button_bg_normal = 0x7f0801fc;
    public static final int button_text_normal = 0x7f080201;
    public static final int cancel = 0x7f08020a;
    public static final int checkbox = 0x7f080214;
    public static final int checkbox_locked = 0x7f080217;
    public static final int checkbox_locked_unchecked = 0x7f080218;
    public static final int checkbox_normal = 0x7f080219;
    public static final int checkbox_on = 0x7f08021a;
    public static final int custorm_button = 0x7f08028c;
    public static final int dialog_background = 0x7f0802a2;
    public static final int progress = 0x7f080883;
    public static final int progress_bg = 0x7f080885;
    public static final int progress_drawable = 0x7f080886;
    public static final int progress_horizontal_bg = 0x7f080887;
    public static final int shape_button_gray_dw = 0x7f080930;
    public static final int shape_button_gray_nm = 0x7f080931;
    public static final int shape_button_normal_ds = 0x7f080932;
    public static final int shape_button_normal_dw = 0x7f080933;
    public static final int shape_button_normal_gray_dw = 0x7f080934;
    public static final int shape_button_normal_gray_nm = 0x7f080935;
    public static final int shape_button_normal_nm = 0x7f080936;
    public static final int update_logo = 0x7f080b02;

    private drawable() {}
  }

  public static final class id {
    public static final int card_view = 0x7f090272;
    public static final int close_btn = 0x7f0902ba;
    public static final int downloadBar = 0x7f0903c1;
    public static final int downloadImage = 0x7f0903c2;
    public static final int downloadText = 0x7f0903c3;
    public static final int image_button = 0x7f09069b;
    public static final int line = 0x7f090803;
    public static final int message_scrollView = 0x7f0908fd;
    public static final int pb1 = 0x7f090a60;
    public static final int shape_bacground = 0x7f090cdb;
    public static final int text_content = 0x7f090db2;
    public static final int text_title = 0x7f090dbb;
    public static final int title_image = 0x7f090e32;
    public static final int tvUpdatePercent = 0x7f090f27;
    public static final int update_button_accept = 0x7f091011;
    public static final int update_button_cancel = 0x7f091012;
    public static final int update_contentDialog = 0x7f091014;
    public static final int update_dialog_content = 0x7f091015;
    public static final int update_dialog_rootView = 0x7f091016;
    public static final int update_message = 0x7f091017;
    public static final int update_rootDialog = 0x7f091018;
    public static final int update_title = 0x7f091019;

    private id() {}
  }

  public static final class layout {
    public static final int custom_update_dialog = 0x7f0b0145;
    public static final int update_coerce = 0x7f0b04a2;
    public static final int update_dialog = 0x7f0b04a3;
    public static final int update_notification = 0x7f0b04a4;

    private layout() {}
  }

  public static final class string {
    public static final int atlasdd_deploy_sucess_tip = 0x7f0f0149;
    public static final int confirm_forceupdate_cancel = 0x7f0f01e0;
    public static final int confirm_forceupdate_install = 0x7f0f01e1;
    public static final int confirm_install_hint = 0x7f0f01e2;
    public static final int confirm_install_hint1 = 0x7f0f01e3;
    public static final int dialog_message_update_newversion = 0x7f0f023c;
    public static final int dialog_title_update_progress = 0x7f0f023f;
    public static final int exit = 0x7f0f0262;
    public static final int install = 0x7f0f04da;
    public static final int notice_errorupdate = 0x7f0f065a;
    public static final int notice_noupdate = 0x7f0f065b;
    public static final int notice_undercapacity = 0x7f0f065c;
    public static final int notice_update_app = 0x7f0f065d;
    public static final int notice_update_checking = 0x7f0f065e;
    public static final int notice_update_err_io = 0x7f0f065f;
    public static final int notice_update_err_md5 = 0x7f0f0660;
    public static final int notice_update_err_network = 0x7f0f0661;
    public static final int notice_update_err_nonetwork = 0x7f0f0662;
    public static final int notice_update_err_url = 0x7f0f0663;
    public static final int notice_update_service_err = 0x7f0f0664;
    public static final int updata_lephone_text = 0x7f0f0988;
    public static final int updata_shakira_text = 0x7f0f0989;
    public static final int update_no_network = 0x7f0f098b;
    public static final int update_no_sdcard = 0x7f0f098c;
    public static final int update_no_sdcard_space = 0x7f0f098d;
    public static final int update_notification_downloading = 0x7f0f098e;
    public static final int update_notification_error = 0x7f0f098f;
    public static final int update_notification_fail = 0x7f0f0990;
    public static final int update_notification_finish = 0x7f0f0991;
    public static final int update_notification_start = 0x7f0f0992;

    private string() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f10002f;
    public static final int CardView = 0x7f1000d8;
    public static final int CardView_Dark = 0x7f1000d9;
    public static final int CardView_Light = 0x7f1000da;

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009e,
      0x7f04009f, 0x7f0400a0, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105,
      0x7f040106
    };

    private styleable() {}
  }
}
