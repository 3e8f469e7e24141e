package com.taobao.tao.update.manager;

public final class R {
	private R() {}

	public static final class anim {
		public static final int dialog_main_hide_amination = 2130772040;
		public static final int dialog_main_show_amination = 2130772041;
		public static final int dialog_root_hide_amin = 2130772042;
		public static final int dialog_root_show_amin = 2130772043;

		private anim() {}
	}

	public static final class attr {
		public static final int cardBackgroundColor = 2130968731;
		public static final int cardCornerRadius = 2130968732;
		public static final int cardElevation = 2130968733;
		public static final int cardMaxElevation = 2130968734;
		public static final int cardPreventCornerOverlap = 2130968735;
		public static final int cardUseCompatPadding = 2130968736;
		public static final int contentPadding = 2130968834;
		public static final int contentPaddingBottom = 2130968835;
		public static final int contentPaddingLeft = 2130968836;
		public static final int contentPaddingRight = 2130968837;
		public static final int contentPaddingTop = 2130968838;

		private attr() {}
	}

	public static final class color {
		public static final int B_A = 2131099797;
		public static final int C_white = 2131099798;
		public static final int E_black_light_3 = 2131099801;
		public static final int F_black_light_4 = 2131099802;
		public static final int G = 2131099803;
		public static final int G_black_light_5 = 2131099804;
		public static final int H_orange_light_1 = 2131099805;
		public static final int K_black_light_6 = 2131099806;
		public static final int T = 2131099807;
		public static final int cardview_dark_background = 2131100037;
		public static final int cardview_light_background = 2131100038;
		public static final int cardview_shadow_end_color = 2131100039;
		public static final int cardview_shadow_start_color = 2131100040;
		public static final int orange = 2131100595;
		public static final int thumbColor = 2131100881;
		public static final int transparent = 2131100925;

		private color() {}
	}

	public static final class dimen {
		public static final int cardview_compat_inset_shadow = 2131165609;
		public static final int cardview_default_elevation = 2131165610;
		public static final int cardview_default_radius = 2131165611;

		private dimen() {}
	}

	public static final class drawable {
		public static final int background_transparent = 2131231114;
		public static final int bundle_bg = 2131231220;
		public static final int button = 2131231225;
		public static final int button_bg_gray = 2131231227;
		public static final int button_bg_normal = 2131231228;
		public static final int button_text_normal = 2131231233;
		public static final int cancel = 2131231242;
		public static final int checkbox = 2131231252;
		public static final int checkbox_locked = 2131231255;
		public static final int checkbox_locked_unchecked = 2131231256;
		public static final int checkbox_normal = 2131231257;
		public static final int checkbox_on = 2131231258;
		public static final int custorm_button = 2131231372;
		public static final int dialog_background = 2131231394;
		public static final int progress = 2131232899;
		public static final int progress_bg = 2131232901;
		public static final int progress_drawable = 2131232902;
		public static final int progress_horizontal_bg = 2131232903;
		public static final int shape_button_gray_dw = 2131233072;
		public static final int shape_button_gray_nm = 2131233073;
		public static final int shape_button_normal_ds = 2131233074;
		public static final int shape_button_normal_dw = 2131233075;
		public static final int shape_button_normal_gray_dw = 2131233076;
		public static final int shape_button_normal_gray_nm = 2131233077;
		public static final int shape_button_normal_nm = 2131233078;
		public static final int update_logo = 2131233538;

		private drawable() {}
	}

	public static final class id {
		public static final int card_view = 2131296882;
		public static final int close_btn = 2131296954;
		public static final int downloadBar = 2131297217;
		public static final int downloadImage = 2131297218;
		public static final int downloadText = 2131297219;
		public static final int image_button = 2131297947;
		public static final int line = 2131298307;
		public static final int message_scrollView = 2131298557;
		public static final int pb1 = 2131298912;
		public static final int shape_bacground = 2131299547;
		public static final int text_content = 2131299762;
		public static final int text_title = 2131299771;
		public static final int title_image = 2131299890;
		public static final int tvUpdatePercent = 2131300135;
		public static final int update_button_accept = 2131300369;
		public static final int update_button_cancel = 2131300370;
		public static final int update_contentDialog = 2131300372;
		public static final int update_dialog_content = 2131300373;
		public static final int update_dialog_rootView = 2131300374;
		public static final int update_message = 2131300375;
		public static final int update_rootDialog = 2131300376;
		public static final int update_title = 2131300377;

		private id() {}
	}

	public static final class layout {
		public static final int custom_update_dialog = 2131427653;
		public static final int update_coerce = 2131428514;
		public static final int update_dialog = 2131428515;
		public static final int update_notification = 2131428516;

		private layout() {}
	}

	public static final class string {
		public static final int atlasdd_deploy_sucess_tip = 2131689801;
		public static final int confirm_forceupdate_cancel = 2131689952;
		public static final int confirm_forceupdate_install = 2131689953;
		public static final int confirm_install_hint = 2131689954;
		public static final int confirm_install_hint1 = 2131689955;
		public static final int dialog_message_update_newversion = 2131690044;
		public static final int dialog_title_update_progress = 2131690047;
		public static final int exit = 2131690082;
		public static final int install = 2131690714;
		public static final int notice_errorupdate = 2131691098;
		public static final int notice_noupdate = 2131691099;
		public static final int notice_undercapacity = 2131691100;
		public static final int notice_update_app = 2131691101;
		public static final int notice_update_checking = 2131691102;
		public static final int notice_update_err_io = 2131691103;
		public static final int notice_update_err_md5 = 2131691104;
		public static final int notice_update_err_network = 2131691105;
		public static final int notice_update_err_nonetwork = 2131691106;
		public static final int notice_update_err_url = 2131691107;
		public static final int notice_update_service_err = 2131691108;
		public static final int updata_lephone_text = 2131691912;
		public static final int updata_shakira_text = 2131691913;
		public static final int update_no_network = 2131691915;
		public static final int update_no_sdcard = 2131691916;
		public static final int update_no_sdcard_space = 2131691917;
		public static final int update_notification_downloading = 2131691918;
		public static final int update_notification_error = 2131691919;
		public static final int update_notification_fail = 2131691920;
		public static final int update_notification_finish = 2131691921;
		public static final int update_notification_start = 2131691922;

		private string() {}
	}

	public static final class style {
		public static final int Base_CardView = 2131755055;
		public static final int CardView = 2131755224;
		public static final int CardView_Dark = 2131755225;
		public static final int CardView_Light = 2131755226;

		private style() {}
	}

	public static final class styleable {
		public static final int[] CardView = {
		16843071, 16843072, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968834,
		2130968835, 2130968836, 2130968837, 2130968838 };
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

		private styleable() {}
	}
}
