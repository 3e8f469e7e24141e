/*
 * Holds fixed integer identifiers grouped into nested classes by the kind of item each one names:
 * layouts, drawables, strings, styles, animations, attributes, colours and view ids, plus a
 * styleable group of attribute arrays with indexes into them. Nothing here runs or changes state;
 * every member is a static final int or int array, and other code reads a value by its qualified
 * name, such as AppResourceIds.LayoutIds.title_bar. In each plain group, all numbers share one
 * upper 16-bit prefix (0x7f03 for layouts, 0x7f02 for drawables, 0x7f07 for strings, and so on),
 * and only the low 16 bits tell members apart. StyleableIds ties the groups together: each int
 * array lists attribute numbers from AttrIds, and each Name_attr constant is the position of that
 * attribute inside the array called Name.
 */
package unnamed;

/**
 * Declares no fields of its own and only scopes nine nested groups, so one simple name can carry
 * different numbers in different groups: region is 0x7f0300ae in LayoutIds but 0x7f0701e5 in
 * StringIds. Each int field is static final with a literal initializer, which makes it a
 * compile-time constant that the Java compiler copies into every class that reads it. After a
 * number changes here, a caller keeps the old number until that caller is recompiled. The int
 * arrays in StyleableIds are not constants of that kind and are read through their fields at run
 * time.
 */
public final class AppResourceIds {

	/**
	 * Layout numbers all carry the upper half 0x7f03, with entry numbers from 0x0023
	 * (ali_user_register) to 0x00c4 (user_login_fragment). Here the values rise in the same order
	 * as the lines. The entry numbers skip values, for example 0x0025 and 0x002e through 0x0031,
	 * so counting the members does not give the next free number. All members are plain ints, so
	 * the compiler accepts a value from any other group where a layout number is expected; only
	 * the qualified name keeps a caller on the right entry.
	 */
	public final static class LayoutIds {

		public final static int ali_user_register = 0x7f030023;

		/**
		 * Entry 0x0024, next to ali_user_register at 0x0023. It is a separate number from region
		 * (0x7f0300ae) further down, even though both names contain region, so a caller must name
		 * the one it means; the two ints cannot be told apart by type.
		 */
		public final static int ali_user_register_region = 0x7f030024;

		public final static int alimember_auto_account_textview = 0x7f030026;

		public final static int alimember_fragment_bind_taobao = 0x7f030027;

		public final static int alimember_register_dialog = 0x7f030028;

		/**
		 * Pairs by name with base_alipayuser_login_fragment (0x7f030037), but the two numbers
		 * differ. Swapping one name for the other selects a different layout entry; it is not an
		 * alias.
		 */
		public final static int alipayuser_login_fragment = 0x7f030029;

		public final static int aliuser_webview = 0x7f03002a;

		/**
		 * Sits right after aliuser_webview (0x7f03002a) as entry 0x002b. The two are consecutive
		 * here only because of how the numbers are shown; code that derives one from the other by
		 * adding 1 would depend on that staying so.
		 */
		public final static int aliuser_windvane = 0x7f03002b;

		public final static int ap_abs_table_layout = 0x7f03002c;

		public final static int ap_checkcode_sender_horizontal_view = 0x7f03002d;

		/**
		 * First entry after the skipped values 0x002e–0x0031. The au_ prefixed layouts from here
		 * through au_title_bar take the unbroken run 0x7f030032 to 0x7f030035.
		 */
		public final static int au_checkcode_geter_layout = 0x7f030032;

		public final static int au_inputbox = 0x7f030033;

		public final static int au_pwdinputbox = 0x7f030034;

		public final static int au_title_bar = 0x7f030035;

		public final static int autocompletetextview = 0x7f030036;

		/**
		 * base_alipayuser_login_fragment, base_taobaouser_account_fragment and
		 * base_taobaouser_login_fragment take 0x7f030037 to 0x7f030039. Their names echo
		 * alipayuser_login_fragment (0x7f030029), taobaouser_account_fragment (0x7f0300bb) and
		 * taobaouser_login_fragment (0x7f0300bc), which are distinct entries.
		 */
		public final static int base_alipayuser_login_fragment = 0x7f030037;

		public final static int base_taobaouser_account_fragment = 0x7f030038;

		public final static int base_taobaouser_login_fragment = 0x7f030039;

		/**
		 * One of several progress-dialog layouts with separate numbers: this one 0x7f03003a,
		 * cn_wx_milavan_progress_dialog 0x7f030043, cn_wx_progress_dialog 0x7f030045,
		 * pic_progress_dialog_view 0x7f03009f and progress_dialog 0x7f0300a3. To switch between
		 * them, change the name a caller uses, not a number here.
		 */
		public final static int milavan_progress_dialog = 0x7f03003a;

		public final static int checkbox_with_link_text = 0x7f03003c;

		public final static int clip_address_dialog = 0x7f03003e;

		public final static int cn_uik_banner = 0x7f03003f;

		/**
		 * The cn_wx_ layouts take the unbroken run 0x7f030040 to 0x7f030046, directly after
		 * cn_uik_banner at 0x7f03003f.
		 */
		public final static int cn_wx_action_sheet = 0x7f030040;

		public final static int cn_wx_activity_main = 0x7f030041;

		public final static int cn_wx_activity_wxpage = 0x7f030042;

		public final static int cn_wx_milavan_progress_dialog = 0x7f030043;

		public final static int cn_wx_content_layout = 0x7f030044;

		public final static int cn_wx_progress_dialog = 0x7f030045;

		public final static int cn_wx_topbar = 0x7f030046;

		public final static int contact_list_head = 0x7f030049;

		public final static int cube_ptr_classic_default_header = 0x7f03004b;

		public final static int custom_dialog = 0x7f03004c;

		public final static int fragment_picture_preview = 0x7f030057;

		public final static int htmlwapactivity = 0x7f030071;

		public final static int letter_popupwindow = 0x7f030076;

		/**
		 * The libs_ layouts from here through libs_view_navigation_bar_layout take the unbroken
		 * run 0x7f030077 to 0x7f030083, thirteen entries.
		 */
		public final static int libs_activity_navigation_bar = 0x7f030077;

		public final static int libs_article_type_item_layout = 0x7f030078;

		public final static int libs_custom_notification_layout = 0x7f030079;

		public final static int libs_empty_result_layout = 0x7f03007a;

		public final static int libs_error_item = 0x7f03007b;

		public final static int libs_fragementcontainer = 0x7f03007c;

		public final static int libs_fragment_sendpackage_records = 0x7f03007d;

		public final static int libs_full_screen_splash_view = 0x7f03007e;

		public final static int libs_list_item_sender_record = 0x7f03007f;

		public final static int libs_loading_item = 0x7f030080;

		public final static int libs_navigation_bar_icon = 0x7f030081;

		public final static int libs_station_sent_fragment = 0x7f030082;

		public final static int libs_view_navigation_bar_layout = 0x7f030083;

		public final static int phone_call_confirm_dialog = 0x7f03009a;

		public final static int pic_progress_dialog_view = 0x7f03009f;

		public final static int progress_dialog = 0x7f0300a3;

		/**
		 * Same simple name as StringIds.region (0x7f0701e5) but a different number. Code that
		 * statically imports both groups gets an ambiguous reference from the compiler until the
		 * name is qualified.
		 */
		public final static int region = 0x7f0300ae;

		public final static int security_recent_filter_item = 0x7f0300af;

		public final static int set_pay_password = 0x7f0300b3;

		public final static int taobaouser_account_fragment = 0x7f0300bb;

		public final static int taobaouser_login_fragment = 0x7f0300bc;

		/**
		 * Same simple name as IdIds.title_bar (0x7f0d0190) and close to IdIds.titleBar
		 * (0x7f0d00f3) and IdIds.titlebar (0x7f0d00dd). This one, 0x7f0300bd, is the layout entry;
		 * passing it where a view id is expected still compiles, because every member is an int.
		 */
		public final static int title_bar = 0x7f0300bd;

		public final static int transient_notification = 0x7f0300c0;

		/**
		 * Its name is close to IdIds.uik_circularProgress (0x7f0d02f8), but that is a view id, not
		 * this layout number 0x7f0300c2.
		 */
		public final static int uik_circular_progress = 0x7f0300c2;

		public final static int uik_newbie_hint_fragment = 0x7f0300c3;

		public final static int user_login_fragment = 0x7f0300c4;

	}

	/**
	 * Drawable numbers carry the upper half 0x7f02 and rise with line order from 0x7f02003f to
	 * 0x7f020214. Many names end in _normal, _press or _pressed, _highlighted, _disabled or
	 * _selector. Each of these is its own entry with its own number, and nothing in these
	 * constants ties a _selector entry to the other entries beside it.
	 */
	public final static class DrawableIds {

		/**
		 * Echoed by base_alipay_btn_main_background at 0x7f020089. The base_ entries from
		 * 0x7f020089 to 0x7f020091 mirror several alipay_ and aliuser_ names, but every one has
		 * its own number.
		 */
		public final static int alipay_btn_main_background = 0x7f02003f;

		public final static int alipay_btn_main_press_background = 0x7f020040;

		public final static int alipay_main_button = 0x7f020041;

		public final static int alipay_main_button_textcolor = 0x7f020042;

		public final static int alipay_shadow = 0x7f020043;

		public final static int aliuser_account_arrow_down = 0x7f020044;

		public final static int aliuser_app_titlebar_bg = 0x7f020045;

		public final static int aliuser_btn_main_background = 0x7f020046;

		public final static int aliuser_btn_main_bg = 0x7f020047;

		public final static int aliuser_btn_main_bg_taobao = 0x7f020048;

		public final static int aliuser_btn_main_press_background = 0x7f020049;

		public final static int aliuser_button_line_bg_normal = 0x7f02004a;

		public final static int aliuser_button_line_bg_press = 0x7f02004b;

		public final static int aliuser_checkbox_disable = 0x7f02004c;

		public final static int aliuser_checkbox_normal_new = 0x7f02004d;

		public final static int aliuser_checkbox_press = 0x7f02004e;

		public final static int aliuser_checkbox_style = 0x7f02004f;

		public final static int aliuser_checkcode_btn_color = 0x7f020050;

		public final static int aliuser_contact_list_item_selector = 0x7f020051;

		public final static int aliuser_cursor = 0x7f020052;

		public final static int aliuser_cursor_blue = 0x7f020053;

		public final static int aliuser_dotted_line_gray = 0x7f020054;

		/**
		 * Entry 0x0056 follows aliuser_dotted_line_gray at 0x0054, so 0x7f020055 has no member in
		 * this group.
		 */
		public final static int aliuser_history_user_down = 0x7f020056;

		/**
		 * aliuser_ic_popup_sync_1 to _4 take consecutive numbers 0x7f020057 to 0x7f02005a, so
		 * entry n is 0x7f020056 + n; for n = 3 that gives 0x7f020059, matching
		 * aliuser_ic_popup_sync_3. The arithmetic holds only while the run stays unbroken, so
		 * reading each entry by name is the form that survives renumbering.
		 */
		public final static int aliuser_ic_popup_sync_1 = 0x7f020057;

		public final static int aliuser_ic_popup_sync_2 = 0x7f020058;

		public final static int aliuser_ic_popup_sync_3 = 0x7f020059;

		public final static int aliuser_ic_popup_sync_4 = 0x7f02005a;

		public final static int aliuser_input_bg_down = 0x7f02005b;

		public final static int aliuser_input_bottom_blue = 0x7f02005c;

		public final static int aliuser_input_bottom_dark = 0x7f02005d;

		public final static int aliuser_input_bottom_normal = 0x7f02005e;

		public final static int aliuser_input_bottom_orange = 0x7f02005f;

		public final static int aliuser_input_center_dark = 0x7f020060;

		public final static int aliuser_input_center_normal = 0x7f020061;

		public final static int aliuser_input_line = 0x7f020062;

		public final static int aliuser_input_top_dark = 0x7f020063;

		public final static int aliuser_input_top_normal = 0x7f020064;

		public final static int aliuser_logo_alipay = 0x7f020065;

		public final static int aliuser_logo_tao = 0x7f020066;

		public final static int aliuser_main_button = 0x7f020067;

		public final static int aliuser_main_button_color = 0x7f020068;

		public final static int aliuser_place_holder = 0x7f020069;

		public final static int aliuser_refresh_ani = 0x7f02006a;

		public final static int aliuser_reg_button_sub = 0x7f02006b;

		public final static int aliuser_region_background = 0x7f02006c;

		public final static int aliuser_region_item_bg = 0x7f02006d;

		public final static int aliuser_simple_toast_bg = 0x7f02006e;

		/**
		 * Follows aliuser_simple_toast_bg (0x7f02006e) with 0x7f02006f and 0x7f020070 skipped.
		 * aliuser_subsub_btn_color further down skips 0x7f020073 as well.
		 */
		public final static int aliuser_sso_logo_taobao = 0x7f020071;

		public final static int aliuser_sso_logo_yunos = 0x7f020072;

		public final static int aliuser_subsub_btn_color = 0x7f020074;

		public final static int aliuser_table_arrow = 0x7f020075;

		/**
		 * The aliuser_table_ entries from aliuser_table_arrow (0x7f020075) through
		 * aliuser_table_top_selector (0x7f020080) are twelve consecutive numbers. Press and
		 * selector variants for bottom, center, item and top each take their own slot.
		 */
		public final static int aliuser_table_bottom_press = 0x7f020076;

		public final static int aliuser_table_bottom_selector = 0x7f020077;

		public final static int aliuser_table_center_press = 0x7f020078;

		public final static int aliuser_table_center_selector = 0x7f020079;

		public final static int aliuser_table_item_press = 0x7f02007a;

		public final static int aliuser_table_item_sticky = 0x7f02007b;

		public final static int aliuser_table_item_top_center = 0x7f02007c;

		public final static int aliuser_table_item_top_center_selector = 0x7f02007d;

		public final static int aliuser_table_sticky_selector = 0x7f02007e;

		public final static int aliuser_table_top_press = 0x7f02007f;

		public final static int aliuser_table_top_selector = 0x7f020080;

		public final static int aliuser_title_bar_btn_bg = 0x7f020081;

		public final static int aliuser_title_bar_btn_bg_press = 0x7f020082;

		public final static int aliuser_title_bar_btn_selector = 0x7f020083;

		/**
		 * First of the base_ drawables, 0x7f020089 to 0x7f020091, which repeat names found earlier
		 * without the prefix; for example base_aliuser_main_button is 0x7f020090 while
		 * aliuser_main_button is 0x7f020067.
		 */
		public final static int base_alipay_btn_main_background = 0x7f020089;

		public final static int base_alipay_btn_main_press_background = 0x7f02008a;

		public final static int base_alipay_main_button = 0x7f02008b;

		public final static int base_aliuser_btn_main_background = 0x7f02008c;

		public final static int base_aliuser_btn_main_press_background = 0x7f02008d;

		public final static int base_aliuser_button_line_bg_normal = 0x7f02008e;

		public final static int base_aliuser_button_line_bg_press = 0x7f02008f;

		public final static int base_aliuser_main_button = 0x7f020090;

		public final static int base_aliuser_reg_button_sub = 0x7f020091;

		public final static int clip_address_button_negative_normal = 0x7f02009d;

		public final static int clip_address_button_negative_pressed = 0x7f02009e;

		/**
		 * The clip_address_ drawables run 0x7f02009d to 0x7f0200a1.
		 * libs_clip_address_button_blue_highlighted and _normal, much later at 0x7f020129 and
		 * 0x7f02012a, are separate entries.
		 */
		public final static int clip_address_button_selector = 0x7f02009f;

		public final static int clip_address_confirm_btn_select = 0x7f0200a0;

		public final static int clip_address_dialog_background = 0x7f0200a1;

		public final static int cn_wx_actionsheet_item_background = 0x7f0200a2;

		public final static int cn_wx_actionsheet_list_background = 0x7f0200a3;

		public final static int cn_wx_btn_topbar_grey = 0x7f0200a4;

		public final static int cn_wx_default_loading_image = 0x7f0200a5;

		public final static int cn_wx_number_red_point = 0x7f0200a6;

		/**
		 * Same ending as sharp_round_white (0x7f0201e6) but a different entry, 0x7f0200a7; the
		 * cn_wx_ prefix is part of the name, so the two cannot be swapped without changing which
		 * drawable is loaded.
		 */
		public final static int cn_wx_sharp_round_white = 0x7f0200a7;

		public final static int cn_wx_topbar_icon_back_grey = 0x7f0200a8;

		public final static int cn_wx_topbar_icon_back_white_normal = 0x7f0200a9;

		public final static int common_error_reload_shape = 0x7f0200b6;

		public final static int customer_dialog_background = 0x7f0200c0;

		/**
		 * Same simple name as IdIds.error (0x7f0d0183). This drawable entry is 0x7f0200cb, so an
		 * unqualified error under static imports of both groups is ambiguous to the compiler.
		 */
		public final static int error = 0x7f0200cb;

		public final static int homepage_feature_number_red_dots_background = 0x7f0200e6;

		/**
		 * Distinct from libs_ic_launcher (0x7f020137) despite the shared ending; the two numbers
		 * are 0x2a entries apart.
		 */
		public final static int ic_launcher = 0x7f02010d;

		public final static int icon_back_selector = 0x7f02010e;

		public final static int icon_back_selector_blue = 0x7f02010f;

		public final static int icon_clear_normal = 0x7f020110;

		public final static int icon_clear_press = 0x7f020111;

		public final static int icon_clear_selector = 0x7f020112;

		/**
		 * The libs_ drawables run from here, 0x7f02011a, to libs_unservice_agreement_icon at
		 * 0x7f020152 without a break, fifty-seven entries in name order.
		 */
		public final static int libs_address_button_disabled = 0x7f02011a;

		public final static int libs_bg_article_type_item = 0x7f02011b;

		public final static int libs_bg_article_type_item_click = 0x7f02011c;

		public final static int libs_bg_send_order_clickable_item_sel = 0x7f02011d;

		public final static int libs_bg_sumbit_sent_package_button = 0x7f02011e;

		public final static int libs_bg_sumbit_sent_package_button_enable = 0x7f02011f;

		public final static int libs_big_blue_btn = 0x7f020120;

		public final static int libs_button_blue_background = 0x7f020121;

		public final static int libs_button_blue_background_normal = 0x7f020122;

		public final static int libs_button_blue_background_pressed = 0x7f020123;

		public final static int libs_button_blue_text = 0x7f020124;

		public final static int libs_button_grey_background = 0x7f020125;

		public final static int libs_button_grey_background_normal = 0x7f020126;

		public final static int libs_button_grey_background_pressed = 0x7f020127;

		public final static int libs_button_grey_text = 0x7f020128;

		public final static int libs_clip_address_button_blue_highlighted = 0x7f020129;

		public final static int libs_clip_address_button_blue_normal = 0x7f02012a;

		public final static int libs_cn_titlebar_icon_share = 0x7f02012b;

		public final static int libs_cn_titlebar_icon_share_press = 0x7f02012c;

		public final static int libs_common_bottom_button_blue_highlighted = 0x7f02012d;

		public final static int libs_common_bottom_button_blue_normal = 0x7f02012e;

		public final static int libs_common_bottom_button_disabled = 0x7f02012f;

		public final static int libs_common_button_b2_disabled = 0x7f020130;

		public final static int libs_common_button_b2_highlighted = 0x7f020131;

		public final static int libs_common_button_b2_normal = 0x7f020132;

		public final static int libs_common_button_b2_selector = 0x7f020133;

		public final static int libs_empty_error_pic = 0x7f020134;

		public final static int libs_empty_normal_pic = 0x7f020135;

		public final static int libs_home_splash_jump_bg = 0x7f020136;

		public final static int libs_ic_launcher = 0x7f020137;

		public final static int libs_icon_enter = 0x7f020138;

		public final static int libs_icon_loading_big = 0x7f020139;

		public final static int libs_icon_loading_small = 0x7f02013a;

		public final static int libs_icon_share_selector = 0x7f02013b;

		public final static int libs_list_item_sender_record_bg = 0x7f02013c;

		public final static int libs_loading_small_main = 0x7f02013d;

		public final static int libs_order_success_addressee_icon = 0x7f02013e;

		public final static int libs_picker_view_shadow_background = 0x7f02013f;

		public final static int libs_sendrecord_empty_normal_pic = 0x7f020140;

		public final static int libs_service_agreement_icon = 0x7f020141;

		public final static int libs_station_result_empty = 0x7f020142;

		public final static int libs_station_sendorder_icon_receive = 0x7f020143;

		public final static int libs_station_sendorder_icon_send = 0x7f020144;

		public final static int libs_tabbar_background_color_selector = 0x7f020145;

		public final static int libs_tabbar_home_normal = 0x7f020146;

		public final static int libs_tabbar_personcenter_normal = 0x7f020147;

		public final static int libs_tabbar_pickup_normal = 0x7f020148;

		public final static int libs_tabbar_red_point = 0x7f020149;

		public final static int libs_tabbar_sendpackage_normal = 0x7f02014a;

		public final static int libs_tabbar_station_normal = 0x7f02014b;

		public final static int libs_toast_background = 0x7f02014c;

		public final static int libs_ued_drawable_button_fill_collumn_background_selector = 0x7f02014d;

		public final static int libs_ued_drawable_button_primary_background_selector = 0x7f02014e;

		public final static int libs_ued_drawable_button_secondary_background_selector = 0x7f02014f;

		public final static int libs_ued_drawable_button_stroke_surround_primary_background_selector = 0x7f020150;

		public final static int libs_ued_drawable_button_stroke_surround_secondary_background_selector = 0x7f020151;

		public final static int libs_unservice_agreement_icon = 0x7f020152;

		/**
		 * loading_animation, loading_animation_short and loading_animation_white take 0x7f020154
		 * to 0x7f020156, directly before the numbered loading_ runs below.
		 */
		public final static int loading_animation = 0x7f020154;

		public final static int loading_animation_short = 0x7f020155;

		public final static int loading_animation_white = 0x7f020156;

		/**
		 * loading_b_02 through loading_b_11 are ten consecutive numbers, so entry k is 0x7f020155
		 * + k for k from 2 to 11. For k = 7 that gives 0x7f02015c, matching loading_b_07. The run
		 * starts at 02 in this group.
		 */
		public final static int loading_b_02 = 0x7f020157;

		public final static int loading_b_03 = 0x7f020158;

		public final static int loading_b_04 = 0x7f020159;

		public final static int loading_b_05 = 0x7f02015a;

		public final static int loading_b_06 = 0x7f02015b;

		public final static int loading_b_07 = 0x7f02015c;

		public final static int loading_b_08 = 0x7f02015d;

		public final static int loading_b_09 = 0x7f02015e;

		public final static int loading_b_10 = 0x7f02015f;

		public final static int loading_b_11 = 0x7f020160;

		/**
		 * loading_short_0 through loading_short_9 are consecutive from 0x7f020161, so entry k is
		 * 0x7f020161 + k. For k = 9 that gives 0x7f02016a, and the next number, 0x7f02016b, has no
		 * member before loading_w_0 starts.
		 */
		public final static int loading_short_0 = 0x7f020161;

		public final static int loading_short_1 = 0x7f020162;

		public final static int loading_short_2 = 0x7f020163;

		public final static int loading_short_3 = 0x7f020164;

		public final static int loading_short_4 = 0x7f020165;

		public final static int loading_short_5 = 0x7f020166;

		public final static int loading_short_6 = 0x7f020167;

		public final static int loading_short_7 = 0x7f020168;

		public final static int loading_short_8 = 0x7f020169;

		public final static int loading_short_9 = 0x7f02016a;

		/**
		 * loading_w_0 through loading_w_9 run from 0x7f02016c, so entry k is 0x7f02016c + k;
		 * loading_w_9 is 0x7f020175. Because of the skipped 0x7f02016b, one offset cannot cover
		 * both this run and loading_short_.
		 */
		public final static int loading_w_0 = 0x7f02016c;

		public final static int loading_w_1 = 0x7f02016d;

		public final static int loading_w_2 = 0x7f02016e;

		public final static int loading_w_3 = 0x7f02016f;

		public final static int loading_w_4 = 0x7f020170;

		public final static int loading_w_5 = 0x7f020171;

		public final static int loading_w_6 = 0x7f020172;

		public final static int loading_w_7 = 0x7f020173;

		public final static int loading_w_8 = 0x7f020174;

		public final static int loading_w_9 = 0x7f020175;

		public final static int login_shadow2 = 0x7f020177;

		/**
		 * md_back_off through md_thumb occupy the unbroken run 0x7f02017c to 0x7f020183, eight
		 * entries, with the switch-thumb variants in the middle.
		 */
		public final static int md_back_off = 0x7f02017c;

		public final static int md_back_on = 0x7f02017d;

		public final static int md_switch_thumb_disable = 0x7f02017e;

		public final static int md_switch_thumb_off_normal = 0x7f02017f;

		public final static int md_switch_thumb_off_pressed = 0x7f020180;

		public final static int md_switch_thumb_on_normal = 0x7f020181;

		public final static int md_switch_thumb_on_pressed = 0x7f020182;

		public final static int md_thumb = 0x7f020183;

		public final static int sharp_round_white = 0x7f0201e6;

		public final static int st_station_logo_icon = 0x7f0201ea;

		public final static int titlebar_white_style_back_icon = 0x7f0201f7;

		/**
		 * The uik_ drawables from here to uik_titlebar_icon_back_pressed are consecutive,
		 * 0x7f0201fb to 0x7f020207. The common-button entries come first, then uik_shape_waitview
		 * at 0x7f020205.
		 */
		public final static int uik_common_button_blue_highlighted = 0x7f0201fb;

		public final static int uik_common_button_blue_normal = 0x7f0201fc;

		public final static int uik_common_button_blue_selector = 0x7f0201fd;

		public final static int uik_common_button_disabled = 0x7f0201fe;

		public final static int uik_common_button_highlighted = 0x7f0201ff;

		public final static int uik_common_button_normal = 0x7f020200;

		public final static int uik_common_button_orange_highlighted = 0x7f020201;

		public final static int uik_common_button_orange_normal = 0x7f020202;

		public final static int uik_common_button_orange_selector = 0x7f020203;

		public final static int uik_common_button_selector = 0x7f020204;

		public final static int uik_shape_waitview = 0x7f020205;

		public final static int uik_titlebar_icon_back_normal = 0x7f020206;

		public final static int uik_titlebar_icon_back_pressed = 0x7f020207;

		/**
		 * white_back_icon_normal and white_back_icon_press, 0x7f020213 and 0x7f020214, carry the
		 * highest numbers in this group.
		 */
		public final static int white_back_icon_normal = 0x7f020213;

		public final static int white_back_icon_press = 0x7f020214;

	}

	/**
	 * String numbers carry the upper half 0x7f07 and rise with line order from 0x7f070012
	 * (accountFlag) to 0x7f07024b (yes). Many texts come in look-alike pairs under different
	 * prefixes, such as alimember_bind_alipay_tip 0x7f07003d and bind_alipay_tip 0x7f07007d, or
	 * cl_weex_container_txt 0x7f0700b9 and cn_wx_weex_container_txt 0x7f0700c5. Each name in a
	 * pair is its own entry, so picking the wrong one loads a different string.
	 */
	public final static class StringIds {

		public final static int accountFlag = 0x7f070012;

		public final static int accountLogin = 0x7f070013;

		public final static int account_label_alipay = 0x7f070014;

		public final static int account_label_taobao = 0x7f070015;

		public final static int action_settings = 0x7f070016;

		/**
		 * The alimember_ strings from here through alimember_tips take thirty-four consecutive
		 * numbers, 0x7f07002d to 0x7f07004e.
		 */
		public final static int alimember_account = 0x7f07002d;

		public final static int alimember_account_alipay = 0x7f07002e;

		public final static int alimember_account_cancel = 0x7f07002f;

		public final static int alimember_account_taobao = 0x7f070030;

		public final static int alimember_alert_agree = 0x7f070031;

		public final static int alimember_alert_findpwd = 0x7f070032;

		public final static int alimember_alipay_findpwd = 0x7f070033;

		public final static int alimember_arrow = 0x7f070034;

		public final static int alimember_assist_account_history = 0x7f070035;

		public final static int alimember_assist_account_input = 0x7f070036;

		public final static int alimember_assist_clear = 0x7f070037;

		public final static int alimember_assist_password_hide = 0x7f070038;

		public final static int alimember_assist_password_input = 0x7f070039;

		public final static int alimember_assist_password_show = 0x7f07003a;

		public final static int alimember_back = 0x7f07003b;

		public final static int alimember_bind = 0x7f07003c;

		public final static int alimember_bind_alipay_tip = 0x7f07003d;

		public final static int alimember_bind_alipayaccount = 0x7f07003e;

		public final static int alimember_bind_taobao_tip = 0x7f07003f;

		public final static int alimember_bind_taobaoaccount = 0x7f070040;

		public final static int alimember_bindlogin = 0x7f070041;

		public final static int alimember_close = 0x7f070042;

		public final static int alimember_confirm_agree = 0x7f070043;

		public final static int alimember_hidepwd = 0x7f070044;

		public final static int alimember_inputPwdHintBind = 0x7f070045;

		public final static int alimember_password = 0x7f070046;

		public final static int alimember_protocol_agree = 0x7f070047;

		public final static int alimember_protocol_deny = 0x7f070048;

		public final static int alimember_protocol_detail = 0x7f070049;

		public final static int alimember_protocol_important = 0x7f07004a;

		public final static int alimember_showpwd = 0x7f07004b;

		public final static int alimember_taobaoAccountHintBind = 0x7f07004c;

		public final static int alimember_taobao_pro = 0x7f07004d;

		public final static int alimember_tips = 0x7f07004e;

		public final static int alipayAccountHint = 0x7f07004f;

		public final static int alipayLogin = 0x7f070050;

		public final static int alipay_protocol = 0x7f070051;

		public final static int alipayuserloginTitle = 0x7f070052;

		/**
		 * The aliuser_ strings from here through aliuser_taobao_protocol take the unbroken run
		 * 0x7f070053 to 0x7f070067. The aliusersdk_ strings follow at once, from 0x7f070068 to
		 * 0x7f07006f.
		 */
		public final static int aliuser_account_login = 0x7f070053;

		public final static int aliuser_account_remove_cancel = 0x7f070054;

		public final static int aliuser_account_remove_delete = 0x7f070055;

		public final static int aliuser_account_remove_info = 0x7f070056;

		public final static int aliuser_account_remove_title = 0x7f070057;

		public final static int aliuser_alibaba_protocol = 0x7f070058;

		/**
		 * Look-alike of alipay_protocol (0x7f070051). This one is 0x7f070059, so the two names
		 * load separate entries.
		 */
		public final static int aliuser_alipay_protocol = 0x7f070059;

		public final static int aliuser_avatar_hint = 0x7f07005a;

		public final static int aliuser_help_hint = 0x7f07005b;

		public final static int aliuser_login_exception = 0x7f07005c;

		public final static int aliuser_login_ing = 0x7f07005d;

		public final static int aliuser_privacy_protocol = 0x7f07005e;

		public final static int aliuser_sso_v2__confirm_login = 0x7f07005f;

		public final static int aliuser_sso_v2_auto_confirm_login = 0x7f070060;

		public final static int aliuser_sso_v2_oauth_title = 0x7f070061;

		public final static int aliuser_sso_v2_or = 0x7f070062;

		public final static int aliuser_sso_v2_taobao_login = 0x7f070063;

		public final static int aliuser_sso_v2_yunos_login = 0x7f070064;

		public final static int aliuser_taobao_law_protocol = 0x7f070065;

		/**
		 * Look-alike of alimember_taobao_pro (0x7f07004d). Likewise, aliuser_taobao_protocol below
		 * (0x7f070067) is distinct from taobao_protocol (0x7f070236) and from
		 * aliuser_taobao_law_protocol (0x7f070065).
		 */
		public final static int aliuser_taobao_pro = 0x7f070066;

		public final static int aliuser_taobao_protocol = 0x7f070067;

		public final static int aliusersdk_close = 0x7f070068;

		public final static int aliusersdk_help = 0x7f070069;

		public final static int aliusersdk_help_center = 0x7f07006a;

		public final static int aliusersdk_mtop_error = 0x7f07006b;

		public final static int aliusersdk_network_error = 0x7f07006c;

		public final static int aliusersdk_session_error = 0x7f07006d;

		public final static int aliusersdk_taobaouserloginTitle = 0x7f07006e;

		public final static int aliusersdk_title_back = 0x7f07006f;

		public final static int app_name = 0x7f070071;

		public final static int ask_permission = 0x7f070077;

		/**
		 * Shorter-named twin of alimember_bind_alipay_tip (0x7f07003d); bind_alipayaccount,
		 * bind_taobao_tip and bind_taobaoaccount likewise have alimember_ twins with other
		 * numbers.
		 */
		public final static int bind_alipay_tip = 0x7f07007d;

		public final static int bind_alipayaccount = 0x7f07007e;

		public final static int bind_taobao_tip = 0x7f07008c;

		public final static int bind_taobaoaccount = 0x7f07008d;

		/**
		 * Its name is similar to uik_progressText (0x7f07023a) in this group; the two are separate
		 * string entries.
		 */
		public final static int milavan_progressText = 0x7f07008f;

		/**
		 * Same simple name as AttrIds.checkBoxText (0x7f0101f5). This string is 0x7f0700b2, and
		 * the attribute sits at position 0 of StyleableIds.checkboxWithLinkText. Mixing the two
		 * compiles, since both are ints, but points at entries of different kinds.
		 */
		public final static int checkBoxText = 0x7f0700b2;

		public final static int checkCodeLoading = 0x7f0700b3;

		public final static int choiceregion = 0x7f0700b4;

		/**
		 * Twin of cn_wx_input_param_is_empty_txt (0x7f0700c0). Likewise,
		 * cl_weex_container_filter_txt and cl_weex_container_txt pair with the cn_wx_ entries at
		 * 0x7f0700c4 and 0x7f0700c5.
		 */
		public final static int cl_input_param_is_empty_txt = 0x7f0700b7;

		public final static int cl_weex_container_filter_txt = 0x7f0700b8;

		public final static int cl_weex_container_txt = 0x7f0700b9;

		public final static int clip_auto_add_content = 0x7f0700bb;

		public final static int clip_auto_title = 0x7f0700bc;

		public final static int clip_confirm_address = 0x7f0700bd;

		public final static int clip_use_address = 0x7f0700be;

		/**
		 * Three app-name strings have separate numbers: app_name 0x7f070071, cn_wx_app_name
		 * 0x7f0700bf and login_app_name 0x7f070132.
		 */
		public final static int cn_wx_app_name = 0x7f0700bf;

		public final static int cn_wx_input_param_is_empty_txt = 0x7f0700c0;

		public final static int cn_wx_loading_txt = 0x7f0700c1;

		public final static int cn_wx_location_timeout_txt = 0x7f0700c2;

		public final static int cn_wx_reload_weex_txt = 0x7f0700c3;

		public final static int cn_wx_weex_container_filter_txt = 0x7f0700c4;

		public final static int cn_wx_weex_container_txt = 0x7f0700c5;

		public final static int comfirmBind = 0x7f0700c6;

		public final static int common_reload = 0x7f0700ce;

		/**
		 * confirm, confirm_cancel and confirm_ok take 0x7f0700cf to 0x7f0700d1. Other confirm and
		 * cancel texts live under customer_dialog_, picker_view_, phone_call_confirm_ and
		 * st_dialog_, each with its own number.
		 */
		public final static int confirm = 0x7f0700cf;

		public final static int confirm_cancel = 0x7f0700d0;

		public final static int confirm_ok = 0x7f0700d1;

		public final static int confirm_phone_msg = 0x7f0700d2;

		public final static int confirm_phone_title = 0x7f0700d3;

		/**
		 * The cube_ptr_ strings take nine consecutive numbers, 0x7f0700d7 to 0x7f0700df.
		 */
		public final static int cube_ptr_hours_ago = 0x7f0700d7;

		public final static int cube_ptr_last_update = 0x7f0700d8;

		public final static int cube_ptr_minutes_ago = 0x7f0700d9;

		public final static int cube_ptr_pull_down = 0x7f0700da;

		public final static int cube_ptr_pull_down_to_refresh = 0x7f0700db;

		public final static int cube_ptr_refresh_complete = 0x7f0700dc;

		public final static int cube_ptr_refreshing = 0x7f0700dd;

		public final static int cube_ptr_release_to_refresh = 0x7f0700de;

		public final static int cube_ptr_seconds_ago = 0x7f0700df;

		public final static int customer_dialog_cancel = 0x7f0700e4;

		public final static int customer_dialog_confirm = 0x7f0700e5;

		public final static int default_account_name = 0x7f0700e6;

		public final static int default_region = 0x7f0700e7;

		public final static int dologin = 0x7f0700ec;

		public final static int findPwdOther = 0x7f0700f8;

		public final static int findPwdTitle = 0x7f0700f9;

		public final static int find_pwd_confirm = 0x7f0700fb;

		public final static int find_pwd_hint = 0x7f0700fc;

		public final static int find_pwd_phone_hint = 0x7f0700fd;

		public final static int forgetPwd = 0x7f0700fe;

		public final static int getCheckCode = 0x7f070101;

		public final static int go_to_setting = 0x7f070105;

		public final static int iknow = 0x7f07011b;

		public final static int inputAlipayPwdHint = 0x7f070121;

		public final static int inputPwdHint = 0x7f070122;

		public final static int input_mobile = 0x7f070123;

		public final static int libs_station_sendorder_address_book = 0x7f070127;

		public final static int libs_station_sendorder_order_goods = 0x7f070128;

		public final static int libs_station_sendorder_receiver_address_hint = 0x7f070129;

		public final static int libs_station_sendorder_sender_address_hint = 0x7f07012a;

		public final static int list_error = 0x7f07012c;

		public final static int login = 0x7f07012f;

		public final static int loginPasswordFlag = 0x7f070130;

		public final static int loginSmsForMobileTip = 0x7f070131;

		public final static int login_app_name = 0x7f070132;

		public final static int login_confirm_text = 0x7f070133;

		public final static int login_verify_title = 0x7f070134;

		public final static int logistics_detail_bag_count_text = 0x7f070136;

		public final static int main_account_type = 0x7f070145;

		public final static int mobile_checkCode = 0x7f070149;

		/**
		 * The network_error strings are 0x7f070150, 0x7f070151, 0x7f070153, 0x7f070154 and
		 * 0x7f070155. The number 0x7f070152 between them has no member here.
		 */
		public final static int network_error = 0x7f070150;

		public final static int network_error_check_network = 0x7f070151;

		public final static int network_error_interupted = 0x7f070153;

		public final static int network_error_ssl_error = 0x7f070154;

		public final static int network_error_wait_retry = 0x7f070155;

		public final static int nextStep = 0x7f070157;

		public final static int no = 0x7f070158;

		public final static int not_write_receiver_address = 0x7f07015c;

		public final static int not_write_receiver_name = 0x7f07015d;

		public final static int otherLogin = 0x7f070165;

		public final static int pay_password_tip = 0x7f070193;

		/**
		 * The permission_ strings from here through permission_use_taobao_account_credentials_desc
		 * are thirteen consecutive numbers, 0x7f070194 to 0x7f0701a0, each alipay or taobao name
		 * followed by its _desc twin.
		 */
		public final static int permission_denied_message = 0x7f070194;

		public final static int permission_group_alipay_account = 0x7f070195;

		public final static int permission_group_alipay_account_desc = 0x7f070196;

		public final static int permission_group_taobao_account = 0x7f070197;

		public final static int permission_group_taobao_account_desc = 0x7f070198;

		public final static int permission_update_alipay_account_credentials = 0x7f070199;

		public final static int permission_update_alipay_account_credentials_desc = 0x7f07019a;

		public final static int permission_update_taobao_account_credentials = 0x7f07019b;

		public final static int permission_update_taobao_account_credentials_desc = 0x7f07019c;

		public final static int permission_use_alipay_account_credentials = 0x7f07019d;

		public final static int permission_use_alipay_account_credentials_desc = 0x7f07019e;

		public final static int permission_use_taobao_account_credentials = 0x7f07019f;

		public final static int permission_use_taobao_account_credentials_desc = 0x7f0701a0;

		public final static int phoneNumber = 0x7f0701a1;

		public final static int phone_call_confirm = 0x7f0701a2;

		public final static int phone_call_confirm_cancel = 0x7f0701a3;

		public final static int phone_call_confirm_detail = 0x7f0701a4;

		public final static int phone_call_confirm_ok = 0x7f0701a5;

		public final static int phone_wrong = 0x7f0701a6;

		public final static int picker_view_cancel = 0x7f0701af;

		public final static int picker_view_confirm = 0x7f0701b0;

		/**
		 * pref_about through pref_version take the unbroken run 0x7f0701c6 to 0x7f0701cd; the
		 * alipay and taobao value variants of pref_value1 and pref_value2 each have their own
		 * number.
		 */
		public final static int pref_about = 0x7f0701c6;

		public final static int pref_item1 = 0x7f0701c7;

		public final static int pref_item2 = 0x7f0701c8;

		public final static int pref_value1_alipay = 0x7f0701c9;

		public final static int pref_value1_taobao = 0x7f0701ca;

		public final static int pref_value2_alipay = 0x7f0701cb;

		public final static int pref_value2_taobao = 0x7f0701cc;

		public final static int pref_version = 0x7f0701cd;

		public final static int protocol = 0x7f0701cf;

		/**
		 * Same simple name as LayoutIds.region (0x7f0300ae). This string is 0x7f0701e5.
		 */
		public final static int region = 0x7f0701e5;

		public final static int registNew = 0x7f0701e6;

		public final static int register_enterprise = 0x7f0701e7;

		public final static int register_person = 0x7f0701e8;

		public final static int reregister = 0x7f0701e9;

		public final static int resendCheckCode = 0x7f0701ea;

		public final static int rightCheckCode = 0x7f0701eb;

		public final static int sendCheckCode = 0x7f0701f5;

		public final static int sender_recordlist_lbldate = 0x7f0701f8;

		public final static int server_error_wait_retry = 0x7f0701fb;

		public final static int setting_pay_password = 0x7f0701fc;

		public final static int show_permission_rationale_close = 0x7f070200;

		public final static int show_permission_rationale_message = 0x7f070201;

		public final static int show_permission_rationale_open = 0x7f070202;

		public final static int smsCodeInput = 0x7f070204;

		public final static int smsForMobileTip = 0x7f070205;

		public final static int ssl_error_info = 0x7f070208;

		public final static int ssl_error_title = 0x7f070209;

		public final static int sso_version_code_key = 0x7f07020a;

		/**
		 * The st_ strings from here through st_write_receiver_man_message_yes_txt are twenty-five
		 * consecutive numbers, 0x7f07020b to 0x7f070223. The station_ strings resume at
		 * 0x7f070226.
		 */
		public final static int st_article_type_default_txt = 0x7f07020b;

		public final static int st_article_type_txt = 0x7f07020c;

		public final static int st_dialog_cance_txt = 0x7f07020d;

		public final static int st_dialog_confirm_txt = 0x7f07020e;

		public final static int st_empty_error_text = 0x7f07020f;

		public final static int st_empty_send_package_record = 0x7f070210;

		public final static int st_last_time_use_txt = 0x7f070211;

		public final static int st_nearby_station_use_txt = 0x7f070212;

		public final static int st_need_sent_package_txt = 0x7f070213;

		public final static int st_no_station_or_find_txt = 0x7f070214;

		public final static int st_not_more_article_type_txt = 0x7f070215;

		public final static int st_reference_resources_price_txt = 0x7f070216;

		public final static int st_select_receiver_address = 0x7f070217;

		public final static int st_select_receiver_mobile = 0x7f070218;

		public final static int st_select_receiver_user_name = 0x7f070219;

		public final static int st_select_send_station_name = 0x7f07021a;

		public final static int st_sent_aricle_type_txt = 0x7f07021b;

		public final static int st_sent_name_hint_txt = 0x7f07021c;

		public final static int st_sent_package_failed_txt = 0x7f07021d;

		public final static int st_service_agreement_message_txt = 0x7f07021e;

		public final static int st_service_agreement_txt = 0x7f07021f;

		public final static int st_user_name_not_empty = 0x7f070220;

		public final static int st_write_receiver_man_copy_recieve_address = 0x7f070221;

		public final static int st_write_receiver_man_message_txt = 0x7f070222;

		public final static int st_write_receiver_man_message_yes_txt = 0x7f070223;

		public final static int station_alipay_txt = 0x7f070226;

		public final static int station_send_not_write_txt = 0x7f070227;

		public final static int station_standard_price_tag_txt = 0x7f070228;

		public final static int string_share_to = 0x7f070230;

		public final static int system_error = 0x7f070232;

		public final static int taobaoAccountHint = 0x7f070234;

		public final static int taobaoLogin = 0x7f070235;

		public final static int taobao_protocol = 0x7f070236;

		public final static int timeAfter = 0x7f070238;

		/**
		 * The simple name uik_progressText appears in three groups with three numbers: this string
		 * 0x7f07023a, AttrIds.uik_progressText 0x7f01014d and IdIds.uik_progressText 0x7f0d02f9.
		 */
		public final static int uik_progressText = 0x7f07023a;

		public final static int user_agent = 0x7f070242;

		public final static int webview_back_msg = 0x7f07024a;

		public final static int yes = 0x7f07024b;

	}

	/**
	 * Style numbers carry the upper half 0x7f09 and rise with line order from 0x7f090003
	 * (AppBaseTheme) to 0x7f0901e9 (titlebar_button_style). Names beginning with capitals come
	 * first, then the lower-case ones from alipayMainButtonStyle at 0x7f09018c. Several dialog
	 * styles, such as CNCustomDialog, CustomDialog, UIKDialog, SsoDialog and dialog, each have
	 * separate numbers.
	 */
	public final static class StyleIds {

		public final static int AppBaseTheme = 0x7f090003;

		public final static int AppTheme = 0x7f09002e;

		public final static int ButtonBlue = 0x7f0900b4;

		public final static int ButtonGrey = 0x7f0900b5;

		public final static int CNCustomDialog = 0x7f0900b6;

		public final static int CNDialogText = 0x7f0900b7;

		/**
		 * Twin of DialogText_Title (0x7f0900d6), with CNDialogText (0x7f0900b7) matching
		 * DialogText (0x7f0900d5); the CN prefix separates the entries.
		 */
		public final static int CNDialogText_Title = 0x7f0900b8;

		public final static int CNWXTopBarStyle = 0x7f0900b9;

		public final static int CNWXTopBarStyle_Blue = 0x7f0900ba;

		public final static int CNWXTopBarStyle_White = 0x7f0900bb;

		/**
		 * The Cn_Ued_ styles from here through Cn_Ued_TitleBar_Text are fifteen consecutive
		 * numbers, 0x7f0900bd to 0x7f0900cb.
		 */
		public final static int Cn_Ued_Button = 0x7f0900bd;

		public final static int Cn_Ued_Button_FillCollumn = 0x7f0900be;

		public final static int Cn_Ued_Button_Primary = 0x7f0900bf;

		public final static int Cn_Ued_Button_Secondary = 0x7f0900c0;

		public final static int Cn_Ued_Button_StrokeSurrond = 0x7f0900c1;

		public final static int Cn_Ued_Button_StrokeSurrond_Primary = 0x7f0900c2;

		public final static int Cn_Ued_Button_StrokeSurrond_Secondary = 0x7f0900c3;

		public final static int Cn_Ued_Text = 0x7f0900c4;

		public final static int Cn_Ued_Text_Hint = 0x7f0900c5;

		public final static int Cn_Ued_Text_T1 = 0x7f0900c6;

		public final static int Cn_Ued_Text_T2 = 0x7f0900c7;

		public final static int Cn_Ued_Text_T3 = 0x7f0900c8;

		public final static int Cn_Ued_Text_T4 = 0x7f0900c9;

		public final static int Cn_Ued_TitleBar = 0x7f0900ca;

		public final static int Cn_Ued_TitleBar_Text = 0x7f0900cb;

		public final static int CommonButton = 0x7f0900cc;

		public final static int CommonButton_Blue = 0x7f0900cd;

		public final static int CustomDialog = 0x7f0900d1;

		public final static int DialogText = 0x7f0900d5;

		public final static int DialogText_Title = 0x7f0900d6;

		public final static int LoginDialogTheme = 0x7f0900d9;

		public final static int MD = 0x7f0900da;

		public final static int SsoDialog = 0x7f0900e8;

		public final static int StationDefaultTagView = 0x7f0900ea;

		public final static int StationDivider = 0x7f0900eb;

		public final static int StationDivider_Vertical = 0x7f0900ec;

		public final static int Theme_NoBackgroundAndTitle_Login = 0x7f090133;

		/**
		 * The five TilteBar styles run 0x7f09013c to 0x7f090140, directly before
		 * TitleBarTextApperance at 0x7f090141; the names are used exactly as spelled.
		 */
		public final static int TilteBarBlueStyle = 0x7f09013c;

		public final static int TilteBarOrangeStyle = 0x7f09013d;

		public final static int TilteBarTransparentStyle = 0x7f09013e;

		public final static int TilteBarWhiteStyle = 0x7f09013f;

		public final static int TilteBarWhiteStyle_NoDivider = 0x7f090140;

		public final static int TitleBarTextApperance = 0x7f090141;

		public final static int UIKCommonButton = 0x7f090144;

		public final static int UIKCommonButton_Blue = 0x7f090145;

		public final static int UIKCommonButton_Orange = 0x7f090146;

		public final static int UIKDialog = 0x7f090147;

		public final static int alipayMainButtonStyle = 0x7f09018c;

		/**
		 * Although the name mentions animation, this is a style entry (0x7f09018e), separate from
		 * cn_wx_anim_translate_bottom (0x7f090193) and from the AnimIds group.
		 */
		public final static int anim_translate_bottom = 0x7f09018e;

		/**
		 * Distinct from text_blue_22 (0x7f0901b3) further down; the _22px ending does not make it
		 * the same entry.
		 */
		public final static int blue_text_22px = 0x7f090190;

		public final static int client_application_bg = 0x7f090192;

		public final static int cn_wx_anim_translate_bottom = 0x7f090193;

		public final static int cn_wx_application_style = 0x7f090194;

		public final static int dialog = 0x7f090195;

		public final static int light_black_22px = 0x7f090198;

		public final static int loading_dialog = 0x7f090199;

		public final static int login_alipay_button_style = 0x7f09019a;

		public final static int login_button_style = 0x7f09019b;

		public final static int mainButtonStyle = 0x7f09019c;

		public final static int reg_button_style = 0x7f0901a2;

		public final static int regist_switch_text_style = 0x7f0901a3;

		public final static int sms_tip_text_style = 0x7f0901a5;

		/**
		 * text_16 through text_30 step by 2 in the name and by 1 in the number, so text_N is
		 * 0x7f0901a7 + (N − 16) / 2 for even N from 16 to 30. For text_24, (24 − 16) / 2 = 4,
		 * giving 0x7f0901ab.
		 */
		public final static int text_16 = 0x7f0901a7;

		public final static int text_18 = 0x7f0901a8;

		public final static int text_20 = 0x7f0901a9;

		public final static int text_22 = 0x7f0901aa;

		public final static int text_24 = 0x7f0901ab;

		public final static int text_26 = 0x7f0901ac;

		public final static int text_28 = 0x7f0901ad;

		public final static int text_30 = 0x7f0901ae;

		/**
		 * Breaks the step above: by that formula text_34 would be 0x7f0901b1, but it is
		 * 0x7f0901af. Its number is one past text_30, because 32 has no entry, and 0x7f0901b0 is
		 * already text_blue_16.
		 */
		public final static int text_34 = 0x7f0901af;

		/**
		 * Seven colour families of eight sizes follow back to back from 0x7f0901b0 in this order:
		 * blue, dark_blue, dark_gray, gray, green, light_gray, orange. So text_<family f>_N is
		 * 0x7f0901b0 + 8f + (N − 16) / 2. For text_green_24, f = 4, giving 0x7f0901b0 + 32 + 4 =
		 * 0x7f0901d4, as shown.
		 */
		public final static int text_blue_16 = 0x7f0901b0;

		public final static int text_blue_18 = 0x7f0901b1;

		public final static int text_blue_20 = 0x7f0901b2;

		public final static int text_blue_22 = 0x7f0901b3;

		public final static int text_blue_24 = 0x7f0901b4;

		public final static int text_blue_26 = 0x7f0901b5;

		public final static int text_blue_28 = 0x7f0901b6;

		public final static int text_blue_30 = 0x7f0901b7;

		/**
		 * Family index 1 in the formula above: text_dark_blue_16 is 0x7f0901b0 + 8 = 0x7f0901b8.
		 */
		public final static int text_dark_blue_16 = 0x7f0901b8;

		public final static int text_dark_blue_18 = 0x7f0901b9;

		public final static int text_dark_blue_20 = 0x7f0901ba;

		public final static int text_dark_blue_22 = 0x7f0901bb;

		public final static int text_dark_blue_24 = 0x7f0901bc;

		public final static int text_dark_blue_26 = 0x7f0901bd;

		public final static int text_dark_blue_28 = 0x7f0901be;

		public final static int text_dark_blue_30 = 0x7f0901bf;

		/**
		 * Family index 2, starting at 0x7f0901c0; text_dark_gray_30 is 0x7f0901c0 + 7 =
		 * 0x7f0901c7.
		 */
		public final static int text_dark_gray_16 = 0x7f0901c0;

		public final static int text_dark_gray_18 = 0x7f0901c1;

		public final static int text_dark_gray_20 = 0x7f0901c2;

		public final static int text_dark_gray_22 = 0x7f0901c3;

		public final static int text_dark_gray_24 = 0x7f0901c4;

		public final static int text_dark_gray_26 = 0x7f0901c5;

		public final static int text_dark_gray_28 = 0x7f0901c6;

		public final static int text_dark_gray_30 = 0x7f0901c7;

		/**
		 * Family index 3, starting at 0x7f0901c8.
		 */
		public final static int text_gray_16 = 0x7f0901c8;

		public final static int text_gray_18 = 0x7f0901c9;

		public final static int text_gray_20 = 0x7f0901ca;

		public final static int text_gray_22 = 0x7f0901cb;

		public final static int text_gray_24 = 0x7f0901cc;

		public final static int text_gray_26 = 0x7f0901cd;

		public final static int text_gray_28 = 0x7f0901ce;

		public final static int text_gray_30 = 0x7f0901cf;

		/**
		 * Family index 4, starting at 0x7f0901d0.
		 */
		public final static int text_green_16 = 0x7f0901d0;

		public final static int text_green_18 = 0x7f0901d1;

		public final static int text_green_20 = 0x7f0901d2;

		public final static int text_green_22 = 0x7f0901d3;

		public final static int text_green_24 = 0x7f0901d4;

		public final static int text_green_26 = 0x7f0901d5;

		public final static int text_green_28 = 0x7f0901d6;

		public final static int text_green_30 = 0x7f0901d7;

		/**
		 * Family index 5, starting at 0x7f0901d8.
		 */
		public final static int text_light_gray_16 = 0x7f0901d8;

		public final static int text_light_gray_18 = 0x7f0901d9;

		public final static int text_light_gray_20 = 0x7f0901da;

		public final static int text_light_gray_22 = 0x7f0901db;

		public final static int text_light_gray_24 = 0x7f0901dc;

		public final static int text_light_gray_26 = 0x7f0901dd;

		public final static int text_light_gray_28 = 0x7f0901de;

		public final static int text_light_gray_30 = 0x7f0901df;

		/**
		 * Family index 6, starting at 0x7f0901e0; text_orange_30 at 0x7f0901e7 ends the grid.
		 */
		public final static int text_orange_16 = 0x7f0901e0;

		public final static int text_orange_18 = 0x7f0901e1;

		public final static int text_orange_20 = 0x7f0901e2;

		public final static int text_orange_22 = 0x7f0901e3;

		public final static int text_orange_24 = 0x7f0901e4;

		public final static int text_orange_26 = 0x7f0901e5;

		public final static int text_orange_28 = 0x7f0901e6;

		public final static int text_orange_30 = 0x7f0901e7;

		/**
		 * The only white size, 0x7f0901e8, directly after the orange run; it does not fit the
		 * eight-size grid above.
		 */
		public final static int text_white_28 = 0x7f0901e8;

		public final static int titlebar_button_style = 0x7f0901e9;

	}

	/**
	 * Six animation numbers under the upper half 0x7f04, from 0x7f040011 to 0x7f04001a, with
	 * 0x0014, 0x0015, 0x0018 and 0x0019 skipped. The cn_wx_ entries and the plain
	 * enter_from_bottom and exit_to_bottom pair have look-alike names but separate numbers.
	 */
	public final static class AnimIds {

		public final static int cn_wx_enter_from_bottom = 0x7f040011;

		public final static int cn_wx_exit_to_bottom = 0x7f040012;

		public final static int cn_wx_rotate_anim = 0x7f040013;

		/**
		 * Twin of cn_wx_enter_from_bottom (0x7f040011). This one is 0x7f040016, and exit_to_bottom
		 * likewise pairs with cn_wx_exit_to_bottom.
		 */
		public final static int enter_from_bottom = 0x7f040016;

		public final static int exit_to_bottom = 0x7f040017;

		public final static int libs_csl_adapter_loading_rotate_alpha = 0x7f04001a;

	}

	/**
	 * Attribute numbers carry the upper half 0x7f01. Lines follow name order, so values jump:
	 * accountColor is 0x7f0101e6 while the next line, accountLength, is 0x7f0101dc. These are the
	 * numbers the StyleableIds arrays hold. An attribute has one number here even when several
	 * arrays list it, as uik_ratio (0x7f010013) does in Banner, LoopViewPager and RatioFeature.
	 */
	public final static class AttrIds {

		/**
		 * This attribute, CustomizeTitleBarStyle, StTagViewStyle and cnWXTopBarHeightStyle
		 * (0x7f010001, 0x7f010002, 0x7f010005, 0x7f010006) appear in none of the StyleableIds
		 * arrays. No index constant refers to them; code reaches them only by these numbers.
		 */
		public final static int CNWXCustomizeTopBarStyle = 0x7f010001;

		public final static int CustomizeTitleBarStyle = 0x7f010002;

		public final static int StTagViewStyle = 0x7f010005;

		/**
		 * Lies at position 11 of StyleableIds.autoCompleteTextView, whose values run from
		 * 0x7f0101db: 0x7f0101db + 11 = 0x7f0101e6.
		 */
		public final static int accountColor = 0x7f0101e6;

		public final static int accountLength = 0x7f0101dc;

		public final static int accountSize = 0x7f0101e7;

		public final static int action = 0x7f0100fd;

		public final static int alimemberChecked = 0x7f0101f7;

		public final static int alimemberEnabled = 0x7f0101f8;

		public final static int alimemberLinkText = 0x7f0101f6;

		/**
		 * Not the same attribute as border_color (0x7f010075). Both sit in
		 * StyleableIds.CircleImageView, at positions 1 and 4.
		 */
		public final static int aliuser_border_color = 0x7f010072;

		public final static int aliuser_border_overlay = 0x7f010073;

		public final static int aliuser_border_width = 0x7f010071;

		public final static int animationVelocity = 0x7f01013c;

		public final static int arrowColor = 0x7f0101e0;

		public final static int arrowName = 0x7f0101df;

		public final static int arrowSize = 0x7f0101e1;

		public final static int arrowVisiable = 0x7f0101de;

		public final static int arrow_type = 0x7f01021e;

		public final static int autoInputBgType = 0x7f0101ee;

		public final static int autoInputHint = 0x7f0101eb;

		public final static int autoInputHintColor = 0x7f0101ed;

		public final static int autoinputCursorDrawable = 0x7f0101e9;

		public final static int autoinputName = 0x7f0101e5;

		public final static int autoinputNameType = 0x7f0101e8;

		public final static int autoinputTextSize = 0x7f0101ea;

		public final static int autonInputHintSize = 0x7f0101ec;

		public final static int bgGroup = 0x7f010217;

		public final static int bgType = 0x7f010216;

		public final static int border_color = 0x7f010075;

		public final static int border_width = 0x7f010074;

		public final static int change_backgroud = 0x7f010229;

		/**
		 * Same simple name as StringIds.checkBoxText (0x7f0700b2). This attribute, 0x7f0101f5, is
		 * position 0 of StyleableIds.checkboxWithLinkText.
		 */
		public final static int checkBoxText = 0x7f0101f5;

		public final static int checkCodeBgType = 0x7f0101f0;

		public final static int clearButtonColor = 0x7f01020b;

		public final static int clearButtonName = 0x7f01020a;

		public final static int clearButtonSize = 0x7f01020c;

		public final static int clearColor = 0x7f0101e3;

		public final static int clearName = 0x7f0101e2;

		public final static int clearSize = 0x7f0101e4;

		public final static int cnTopbarBackground = 0x7f01006e;

		public final static int cnTopbarLeftDrawable = 0x7f010068;

		public final static int cnTopbarMenuText = 0x7f01006c;

		public final static int cnTopbarRightDrawable = 0x7f010069;

		public final static int cnTopbarTitleColor = 0x7f01006b;

		public final static int cnTopbarTitleText = 0x7f01006a;

		public final static int cnTopbarmenuColor = 0x7f01006d;

		public final static int cnWXTopBarHeightStyle = 0x7f010006;

		public final static int cn_isEnable = 0x7f0100e3;

		public final static int cn_itemNumber = 0x7f0100df;

		public final static int cn_lineColor = 0x7f0100e0;

		public final static int cn_maskHight = 0x7f0100e1;

		public final static int cn_noEmpty = 0x7f0100e2;

		public final static int cn_normalTextColor = 0x7f0100da;

		public final static int cn_normalTextSize = 0x7f0100db;

		public final static int cn_selecredTextColor = 0x7f0100dc;

		public final static int cn_selecredTextSize = 0x7f0100dd;

		public final static int cn_unitHight = 0x7f0100de;

		public final static int contentDescription = 0x7f010202;

		public final static int contentView = 0x7f0100f5;

		public final static int genericButtonIcon = 0x7f01022c;

		public final static int genericButtonText = 0x7f01022b;

		public final static int headerView = 0x7f0100f3;

		public final static int hidePwdName = 0x7f010204;

		public final static int hidePwdTextColor = 0x7f010205;

		public final static int hidePwdTextSize = 0x7f010206;

		public final static int inputCursorDrawable = 0x7f0101ff;

		public final static int inputHint = 0x7f010200;

		public final static int inputHintSize = 0x7f010201;

		public final static int inputHintTextColor = 0x7f010203;

		public final static int inputName = 0x7f0101fb;

		public final static int inputNameTextSize = 0x7f0101fc;

		public final static int inputNameType = 0x7f010218;

		public final static int inputTextColor = 0x7f0101fe;

		public final static int inputTextSize = 0x7f0101fd;

		/**
		 * Position 22 of StyleableIds.genericInputBox (0x7f0101fb + 22 = 0x7f010211). It is a
		 * distinct number from the IdIds text* entries, whatever their names suggest.
		 */
		public final static int inputType = 0x7f010211;

		public final static int inputUnit = 0x7f010213;

		public final static int inputcolor = 0x7f0101dd;

		public final static int insetBottom = 0x7f010142;

		public final static int insetLeft = 0x7f01013f;

		public final static int insetRight = 0x7f010140;

		public final static int insetTop = 0x7f010141;

		public final static int isAlipayMoney = 0x7f01020f;

		public final static int isBold = 0x7f010215;

		public final static int isHeaderParallax = 0x7f0100f8;

		public final static int isLoginPage = 0x7f010234;

		public final static int leftButtonIcon = 0x7f01022e;

		public final static int leftText = 0x7f01022d;

		public final static int left_image = 0x7f010222;

		public final static int left_imageHeight = 0x7f010224;

		public final static int left_imageWidth = 0x7f010223;

		public final static int left_largeSize = 0x7f010225;

		public final static int left_text = 0x7f01021f;

		public final static int left_text_2 = 0x7f010220;

		public final static int left_text_3 = 0x7f010221;

		public final static int maxLength = 0x7f01020d;

		public final static int measureFactor = 0x7f01013e;

		public final static int nameFlag = 0x7f0101db;

		public final static int offColor = 0x7f010139;

		public final static int offDrawable = 0x7f01012f;

		public final static int onColor = 0x7f010138;

		public final static int onDrawable = 0x7f01012e;

		public final static int ptr_content = 0x7f0100ec;

		public final static int ptr_duration_to_close = 0x7f0100ef;

		public final static int ptr_duration_to_close_header = 0x7f0100f0;

		public final static int ptr_header = 0x7f0100eb;

		public final static int ptr_keep_header_when_refresh = 0x7f0100f2;

		public final static int ptr_pull_to_fresh = 0x7f0100f1;

		public final static int ptr_ratio_of_header_height_to_refresh = 0x7f0100ee;

		public final static int ptr_resistance = 0x7f0100ed;

		public final static int pwdColor = 0x7f010212;

		public final static int pwdLength = 0x7f01020e;

		/**
		 * Separate from uik_radius (0x7f010010): radius sits at position 15 of SwitchButton, while
		 * uik_radius sits at position 2 of RoundFeature.
		 */
		public final static int radius = 0x7f01013d;

		public final static int refreshImage = 0x7f0101f4;

		public final static int rightButtonIcon = 0x7f010230;

		public final static int rightText = 0x7f01022f;

		public final static int right_image = 0x7f010227;

		public final static int right_text = 0x7f010226;

		public final static int right_text_first = 0x7f01021c;

		public final static int separateList = 0x7f010214;

		public final static int showBackButton = 0x7f010233;

		public final static int showBackButtonText = 0x7f010235;

		public final static int showGenericButton = 0x7f010232;

		public final static int showInputBox = 0x7f0101f9;

		public final static int showPwdName = 0x7f010207;

		public final static int showPwdTextColor = 0x7f010208;

		public final static int showPwdTextSize = 0x7f010209;

		public final static int showSwitch = 0x7f010231;

		public final static int show_arrow = 0x7f01021b;

		public final static int show_togglebutton = 0x7f010228;

		public final static int specialFuncImg = 0x7f010210;

		public final static int state_error = 0x7f0101fa;

		public final static int sticky = 0x7f01021d;

		public final static int stickyView = 0x7f0100f7;

		public final static int subHeaderView = 0x7f0100f4;

		public final static int tableStyle = 0x7f01021a;

		public final static int tableType = 0x7f010219;

		public final static int tagCornerRadius = 0x7f010122;

		public final static int tagPaddingHori = 0x7f010123;

		public final static int tagPaddingVer = 0x7f010124;

		public final static int tagUppercase = 0x7f010125;

		public final static int thumbColor = 0x7f01013a;

		public final static int thumbDrawable = 0x7f010130;

		public final static int thumbPressedColor = 0x7f01013b;

		public final static int thumb_height = 0x7f010137;

		public final static int thumb_margin = 0x7f010131;

		public final static int thumb_marginBottom = 0x7f010133;

		public final static int thumb_marginLeft = 0x7f010134;

		public final static int thumb_marginRight = 0x7f010135;

		public final static int thumb_marginTop = 0x7f010132;

		public final static int thumb_width = 0x7f010136;

		public final static int tipsColor = 0x7f0101f2;

		public final static int tipsName = 0x7f0101f1;

		public final static int tipsSize = 0x7f0101f3;

		public final static int titleText = 0x7f01022a;

		public final static int title_color = 0x7f01007b;

		public final static int titlebar_back_icon = 0x7f01007e;

		public final static int titlebar_background = 0x7f01007c;

		public final static int titlebar_background_src = 0x7f01007d;

		public final static int titlebar_right_button_color = 0x7f010080;

		public final static int titlebar_show_divider = 0x7f01007f;

		public final static int uik_autoScaleFeature = 0x7f01009a;

		public final static int uik_autoScroll = 0x7f010054;

		public final static int uik_autoScrollInterval = 0x7f010053;

		public final static int uik_auto_play = 0x7f0100b6;

		public final static int uik_binaryPageFeature = 0x7f010093;

		public final static int uik_bounceScrollFeature = 0x7f010098;

		public final static int uik_brickGap = 0x7f010056;

		public final static int uik_brickMaxLines = 0x7f010057;

		public final static int uik_clickDrawableMaskFeature = 0x7f01008e;

		/**
		 * Shared by ClickDrawableMaskFeature and ClickViewMaskFeature, at position 0 in both;
		 * uik_clickMaskEnable (0x7f01000c) is position 1 in both.
		 */
		public final static int uik_clickMaskColor = 0x7f01000b;

		public final static int uik_clickMaskEnable = 0x7f01000c;

		public final static int uik_clickViewMaskFeature = 0x7f010092;

		public final static int uik_column_count = 0x7f010126;

		public final static int uik_column_count_landscape = 0x7f010128;

		public final static int uik_column_count_portrait = 0x7f010127;

		/**
		 * Shared by RoundFeature and RoundRectFeature at position 0, with uik_fastEnable
		 * (0x7f01000e) at position 1 in both arrays.
		 */
		public final static int uik_fastColor = 0x7f01000d;

		public final static int uik_fastEnable = 0x7f01000e;

		public final static int uik_focusColor = 0x7f0100bc;

		public final static int uik_frameColor = 0x7f010101;

		public final static int uik_frameEnable = 0x7f010100;

		public final static int uik_frameWidth = 0x7f010102;

		public final static int uik_gapMargin = 0x7f0100b9;

		public final static int uik_gif_src = 0x7f0100b7;

		public final static int uik_grid_paddingBottom = 0x7f01012d;

		public final static int uik_grid_paddingLeft = 0x7f01012a;

		public final static int uik_grid_paddingRight = 0x7f01012b;

		public final static int uik_grid_paddingTop = 0x7f01012c;

		public final static int uik_imagesavefeature = 0x7f01009c;

		public final static int uik_index = 0x7f0100bb;

		public final static int uik_indicatorRadius = 0x7f0100b8;

		public final static int uik_innerParallaxFactor = 0x7f0100e5;

		public final static int uik_item_margin = 0x7f010129;

		public final static int uik_maxRatio = 0x7f010055;

		public final static int uik_minTextSize = 0x7f010052;

		public final static int uik_orientation = 0x7f01000f;

		public final static int uik_parallaxFactor = 0x7f0100e4;

		public final static int uik_parallaxNum = 0x7f0100e6;

		public final static int uik_parallaxScrollFeature = 0x7f010097;

		public final static int uik_pencilShapeFeature = 0x7f010099;

		public final static int uik_phase = 0x7f0100e7;

		public final static int uik_pinnedHeaderFeature = 0x7f010094;

		public final static int uik_progressAlpha = 0x7f010150;

		public final static int uik_progressBackground = 0x7f010151;

		/**
		 * Attribute number 0x7f01014d, position 3 of TBCircularProgress. StringIds and IdIds each
		 * hold a uik_progressText with an unrelated number.
		 */
		public final static int uik_progressText = 0x7f01014d;

		public final static int uik_progressTextColor = 0x7f01014f;

		public final static int uik_progressTextSize = 0x7f01014e;

		public final static int uik_pullToRefreshFeature = 0x7f010095;

		public final static int uik_radius = 0x7f010010;

		/**
		 * Shared by PencilShapeFeature (position 0) and RoundRectFeature (position 2). uik_radiusY
		 * (0x7f010012) likewise sits at 1 and 3, so one attribute has a different position
		 * depending on the array.
		 */
		public final static int uik_radiusX = 0x7f010011;

		public final static int uik_radiusY = 0x7f010012;

		/**
		 * Listed in three arrays: position 0 of Banner, position 0 of LoopViewPager, and position
		 * 1 of RatioFeature, where uik_orientation (0x7f01000f) sorts before it.
		 */
		public final static int uik_ratio = 0x7f010013;

		public final static int uik_ratioFeature = 0x7f01008f;

		/**
		 * The attribute uik_ringColor (0x7f01014a) is separate from ColorIds.uik_ringColor
		 * (0x7f0c025b); the same pattern holds for uik_progressBackground and
		 * uik_progressTextColor.
		 */
		public final static int uik_ringColor = 0x7f01014a;

		public final static int uik_ringSize = 0x7f01014c;

		public final static int uik_ringWidth = 0x7f01014b;

		public final static int uik_rotateFeature = 0x7f01009b;

		public final static int uik_roundFeature = 0x7f010090;

		public final static int uik_roundRectFeature = 0x7f010091;

		public final static int uik_roundX = 0x7f0100fe;

		public final static int uik_roundY = 0x7f0100ff;

		/**
		 * Shared by RoundFeature (position 3) and StickyScrollFeature (position 0).
		 */
		public final static int uik_shadowDrawable = 0x7f010014;

		public final static int uik_shadowHeight = 0x7f010015;

		public final static int uik_shadowOffset = 0x7f010103;

		public final static int uik_stickyScrollFeature = 0x7f010096;

		/**
		 * Shared by IndicatorView, PathView and RoundRectFeature, at positions 0, 0 and 4;
		 * uik_strokeWidth (0x7f010017) follows at 1, 1 and 5.
		 */
		public final static int uik_strokeColor = 0x7f010016;

		public final static int uik_strokeEnable = 0x7f010104;

		public final static int uik_strokeWidth = 0x7f010017;

		public final static int uik_topRatio = 0x7f0100e8;

		public final static int uik_total = 0x7f0100ba;

		public final static int uik_unfocusColor = 0x7f0100bd;

		public final static int useDefaultInputHint = 0x7f0101ef;

		public final static int zoomView = 0x7f0100f6;

	}

	/**
	 * Colour numbers carry the upper half 0x7f0c, from 0x7f0c0000 (D_black_light_1). Apart from a
	 * block numbered 0x7f0c0274 to 0x7f0c0287, whose members appear wherever their names fall,
	 * values rise with line order. For example, alipay_login_button_text_color, 0x7f0c0274, sits
	 * right after alipayLoginTextColor, 0x7f0c000c.
	 */
	public final static class ColorIds {

		public final static int D_black_light_1 = 0x7f0c0000;

		public final static int K_black_light_6 = 0x7f0c0002;

		public final static int alipayLoginTextColor = 0x7f0c000c;

		/**
		 * First of the entries in the 0x7f0c0274–0x7f0c0287 block. Others include
		 * custom_button_textcolor_selector, login_button_text_color, tab_text_color and
		 * uik_common_button_textcolor_selector.
		 */
		public final static int alipay_login_button_text_color = 0x7f0c0274;

		public final static int antBlue = 0x7f0c000e;

		public final static int app_titlebar_bg_color = 0x7f0c000f;

		public final static int backgroudColor = 0x7f0c0015;

		public final static int background_titlebar = 0x7f0c001e;

		public final static int black = 0x7f0c0023;

		public final static int black_text = 0x7f0c0030;

		public final static int blue = 0x7f0c0031;

		public final static int blue2 = 0x7f0c003e;

		public final static int blue3 = 0x7f0c0040;

		public final static int brightBlue = 0x7f0c004a;

		public final static int button_one = 0x7f0c0057;

		public final static int button_three = 0x7f0c0059;

		public final static int milavan_progress_dialog_text = 0x7f0c005b;

		public final static int cn_wx_actionsheet_text_disable = 0x7f0c005e;

		public final static int cn_wx_actionsheet_text_normal = 0x7f0c005f;

		public final static int cn_wx_black = 0x7f0c0060;

		public final static int cn_wx_divider = 0x7f0c0061;

		public final static int cn_wx_exception_msg_color = 0x7f0c0062;

		public final static int cn_wx_loading_text_color = 0x7f0c0063;

		public final static int cn_wx_tabbar_bg_color = 0x7f0c0064;

		public final static int cn_wx_tabbar_bg_color_checked = 0x7f0c0065;

		public final static int cn_wx_topbar_background_blue = 0x7f0c0066;

		public final static int cn_wx_topbar_background_grey = 0x7f0c0067;

		public final static int cn_wx_topbar_divider = 0x7f0c0068;

		public final static int cn_wx_topbar_text_color = 0x7f0c0069;

		public final static int cn_wx_transparent = 0x7f0c006a;

		public final static int cn_wx_white = 0x7f0c006b;

		public final static int color444 = 0x7f0c006c;

		/**
		 * color444, color444_alpha and color444_alpha_20 are three consecutive entries, 0x7f0c006c
		 * to 0x7f0c006e. colorOrange, colorWhite and sub_button_Color follow the same three-name
		 * pattern with their own runs.
		 */
		public final static int color444_alpha = 0x7f0c006d;

		public final static int color444_alpha_20 = 0x7f0c006e;

		public final static int colorActionBar = 0x7f0c006f;

		public final static int colorBlack = 0x7f0c0070;

		public final static int colorBlue = 0x7f0c0071;

		public final static int colorDarkBlue = 0x7f0c0072;

		public final static int colorDeepViolet = 0x7f0c0073;

		public final static int colorEnableFalse = 0x7f0c0074;

		public final static int colorGray = 0x7f0c0075;

		public final static int colorGreen = 0x7f0c0076;

		public final static int colorLightBlue = 0x7f0c0077;

		public final static int colorLightGray = 0x7f0c0078;

		public final static int colorOrange = 0x7f0c0079;

		public final static int colorOrange_alpha = 0x7f0c007a;

		public final static int colorOrange_alpha_20 = 0x7f0c007b;

		public final static int colorRed = 0x7f0c007c;

		public final static int colorTaoBaoLogo = 0x7f0c007d;

		public final static int colorTaobao = 0x7f0c007e;

		public final static int colorViolet = 0x7f0c007f;

		public final static int colorWhite = 0x7f0c0080;

		public final static int colorWhite_alpha = 0x7f0c0081;

		public final static int colorWhite_alpha_20 = 0x7f0c0082;

		/**
		 * color_blue_left through color_blue_right_press take 0x7f0c0083 to 0x7f0c0086, and the
		 * orange set takes 0x7f0c008a to 0x7f0c008d; 0x7f0c008e is skipped before
		 * color_reg_press_line.
		 */
		public final static int color_blue_left = 0x7f0c0083;

		public final static int color_blue_left_press = 0x7f0c0084;

		public final static int color_blue_right = 0x7f0c0085;

		public final static int color_blue_right_press = 0x7f0c0086;

		public final static int color_gray_369 = 0x7f0c0087;

		public final static int color_hint_gray = 0x7f0c0088;

		public final static int color_input_gray = 0x7f0c0089;

		public final static int color_orange_left = 0x7f0c008a;

		public final static int color_orange_left_press = 0x7f0c008b;

		public final static int color_orange_right = 0x7f0c008c;

		public final static int color_orange_right_press = 0x7f0c008d;

		public final static int color_reg_press_line = 0x7f0c008f;

		public final static int color_reg_press_line_alpha = 0x7f0c0090;

		public final static int color_textview_black = 0x7f0c0091;

		public final static int colorccc = 0x7f0c0092;

		public final static int custom_button_textcolor_selector = 0x7f0c0276;

		public final static int custom_dalog_button_text_selector = 0x7f0c0277;

		public final static int dialog_text_color = 0x7f0c00b2;

		public final static int disable_color = 0x7f0c00b7;

		public final static int divder_color = 0x7f0c00ba;

		public final static int divder_color_white_title = 0x7f0c00bb;

		public final static int divider = 0x7f0c00bc;

		public final static int dot_gray = 0x7f0c00c4;

		public final static int dot_orange = 0x7f0c00c5;

		public final static int eighty_five_transparent = 0x7f0c00c7;

		public final static int font_black = 0x7f0c00db;

		public final static int global_background = 0x7f0c00e2;

		public final static int gray1 = 0x7f0c00ea;

		public final static int gray10 = 0x7f0c00eb;

		public final static int green = 0x7f0c0110;

		public final static int half_transparent = 0x7f0c0113;

		public final static int hint_text = 0x7f0c011c;

		public final static int input_check_code_matched_btn_color = 0x7f0c0279;

		public final static int input_matched_btn_color = 0x7f0c027a;

		public final static int linkcolor = 0x7f0c0141;

		public final static int list_line_color = 0x7f0c0147;

		public final static int list_select_color = 0x7f0c0148;

		public final static int list_select_color2 = 0x7f0c0149;

		public final static int list_select_color915 = 0x7f0c014a;

		public final static int loginTextColor = 0x7f0c014b;

		public final static int login_button_text_color = 0x7f0c027b;

		public final static int mainBtnEnableFalse = 0x7f0c0157;

		public final static int navigation_loading_view_background = 0x7f0c0175;

		public final static int notify_text_disabled = 0x7f0c017b;

		public final static int notify_text_enabled = 0x7f0c017c;

		public final static int orange = 0x7f0c0180;

		public final static int orange_textview_color = 0x7f0c027c;

		public final static int phone_call_button_divide_color = 0x7f0c01a7;

		public final static int phone_call_button_font_color = 0x7f0c01a8;

		public final static int phone_call_subtitle_font_color = 0x7f0c01a9;

		public final static int phone_call_title_font_color = 0x7f0c01aa;

		public final static int protocol_link_color = 0x7f0c01cf;

		public final static int red = 0x7f0c01d4;

		public final static int reg_press_color = 0x7f0c01dc;

		public final static int regionBackgroundColor = 0x7f0c01dd;

		public final static int secondary_text = 0x7f0c01e1;

		public final static int st_aricle_type_color = 0x7f0c01fc;

		public final static int st_aricle_type_text_color = 0x7f0c01fd;

		/**
		 * The st_ colours from here through st_unsend_package_button_color are consecutive,
		 * 0x7f0c01fe to 0x7f0c0217, and sub_button_Color follows at once at 0x7f0c0218.
		 */
		public final static int st_blue2 = 0x7f0c01fe;

		public final static int st_send_record_exception = 0x7f0c01ff;

		public final static int st_send_record_waitsend_bgcolor = 0x7f0c0200;

		public final static int st_sent_article_type_article_text_color = 0x7f0c0201;

		public final static int st_sent_package_bottom_line_color = 0x7f0c0202;

		public final static int st_sent_package_common_list_item_press = 0x7f0c0203;

		public final static int st_sent_package_detail_address_text_color = 0x7f0c0204;

		public final static int st_sent_package_text_color = 0x7f0c0205;

		public final static int st_sent_price_grid_text_color = 0x7f0c0206;

		public final static int st_sent_price_text_clor = 0x7f0c0207;

		public final static int st_sent_select_article_type_price_color = 0x7f0c0208;

		public final static int st_sent_sumbit_button_color = 0x7f0c0209;

		public final static int st_services_message_color = 0x7f0c020a;

		public final static int st_services_tag_background_color = 0x7f0c020b;

		public final static int st_services_tag_stroke_color_blue = 0x7f0c020c;

		public final static int st_services_tag_stroke_color_red = 0x7f0c020d;

		public final static int st_services_text_color = 0x7f0c020e;

		public final static int st_station_record_canceled_color = 0x7f0c020f;

		public final static int st_station_sendorder_textcolor_dark = 0x7f0c0210;

		public final static int st_station_sendorder_textcolor_light = 0x7f0c0211;

		public final static int st_station_sent_package_page_bg_color = 0x7f0c0212;

		public final static int st_transparent = 0x7f0c0213;

		public final static int st_tv_cancel_btn_color = 0x7f0c0214;

		public final static int st_tv_item_on_click_text_color = 0x7f0c0215;

		public final static int st_unagree_services_color = 0x7f0c0216;

		public final static int st_unsend_package_button_color = 0x7f0c0217;

		public final static int sub_button_Color = 0x7f0c0218;

		public final static int sub_button_Color_alpha = 0x7f0c0219;

		public final static int sub_button_Color_alpha_20 = 0x7f0c021a;

		public final static int tab_text_color = 0x7f0c0281;

		public final static int tabbar_bg_color = 0x7f0c021f;

		public final static int tabbar_bg_color_checked = 0x7f0c0220;

		public final static int tabsColorLightBlue = 0x7f0c0221;

		public final static int textColorGray = 0x7f0c0222;

		public final static int textColorYellow = 0x7f0c0223;

		public final static int text_light_blue = 0x7f0c0226;

		public final static int text_light_gray = 0x7f0c0227;

		public final static int tf_default_click_color = 0x7f0c022a;

		public final static int tf_default_item_color = 0x7f0c022b;

		public final static int title_bar_text_button_color = 0x7f0c0282;

		public final static int title_blue2 = 0x7f0c022c;

		public final static int titlebar_white_style_right_button_text_color = 0x7f0c0231;

		public final static int titlebar_white_style_title_text_color = 0x7f0c0232;

		public final static int traveUserGuideBgColor = 0x7f0c0236;

		/**
		 * ued_color_G0 through G6 are consecutive, so Gn is 0x7f0c023e + n; G4 is 0x7f0c0242.
		 */
		public final static int ued_color_G0 = 0x7f0c023e;

		public final static int ued_color_G1 = 0x7f0c023f;

		public final static int ued_color_G2 = 0x7f0c0240;

		public final static int ued_color_G3 = 0x7f0c0241;

		public final static int ued_color_G4 = 0x7f0c0242;

		public final static int ued_color_G5 = 0x7f0c0243;

		public final static int ued_color_G6 = 0x7f0c0244;

		public final static int ued_color_aid_blue = 0x7f0c0245;

		public final static int ued_color_aid_green = 0x7f0c0246;

		public final static int ued_color_aid_red = 0x7f0c0247;

		public final static int ued_color_aid_yellow = 0x7f0c0248;

		public final static int ued_color_button_fill_collumn_background = 0x7f0c0249;

		public final static int ued_color_button_fill_collumn_background_press = 0x7f0c024a;

		public final static int ued_color_button_primary_background = 0x7f0c024b;

		public final static int ued_color_button_primary_background_press = 0x7f0c024c;

		/**
		 * Belongs to the out-of-sequence block (0x7f0c0283), although its neighbours
		 * ued_color_button_primary_background_press (0x7f0c024c) and ued_color_button_primary_text
		 * (0x7f0c024d) are consecutive with each other.
		 */
		public final static int ued_color_button_primary_selector = 0x7f0c0283;

		public final static int ued_color_button_primary_text = 0x7f0c024d;

		public final static int ued_color_button_secondary_background = 0x7f0c024e;

		public final static int ued_color_button_secondary_background_press = 0x7f0c024f;

		public final static int ued_color_button_secondary_selector = 0x7f0c0284;

		public final static int ued_color_button_secondary_text = 0x7f0c0250;

		public final static int ued_color_button_stroke_surround_primary_selector = 0x7f0c0285;

		public final static int ued_color_button_stroke_surround_primary_text = 0x7f0c0251;

		public final static int ued_color_button_stroke_surround_secondary_selector = 0x7f0c0286;

		public final static int ued_color_button_stroke_surround_secondary_text = 0x7f0c0252;

		public final static int ued_color_button_stroke_surround_text_press = 0x7f0c0253;

		public final static int ued_color_button_unable_background = 0x7f0c0254;

		public final static int ued_color_button_unable_text = 0x7f0c0255;

		public final static int ued_color_text_link = 0x7f0c0256;

		public final static int ued_color_text_warning = 0x7f0c0257;

		public final static int ued_color_titlebar_background = 0x7f0c0258;

		public final static int uik_common_button_textcolor_selector = 0x7f0c0287;

		/**
		 * A colour entry (0x7f0c0259), not the attribute AttrIds.uik_progressBackground
		 * (0x7f010151); both names can be in scope at once only if qualified.
		 */
		public final static int uik_progressBackground = 0x7f0c0259;

		public final static int uik_progressTextColor = 0x7f0c025a;

		public final static int uik_ringColor = 0x7f0c025b;

		public final static int verifyPhoneColor = 0x7f0c025c;

		/**
		 * Four white-like names hold four numbers: white 0x7f0c0262, colorWhite 0x7f0c0080,
		 * cn_wx_white 0x7f0c006b and wx_white 0x7f0c0268.
		 */
		public final static int white = 0x7f0c0262;

		public final static int wx_divider = 0x7f0c0267;

		public final static int wx_white = 0x7f0c0268;

	}

	/**
	 * View id numbers carry the upper half 0x7f0d. Lines follow name order, so values jump
	 * (accountClearButton 0x7f0d0123, then accountCompleteTextView 0x7f0d00db). Several names
	 * match members of other groups while holding other numbers, for example error and title_bar.
	 * Because all members are ints, passing a layout or drawable number where a view id is
	 * expected still compiles.
	 */
	public final static class IdIds {

		public final static int accountClearButton = 0x7f0d0123;

		public final static int accountCompleteTextView = 0x7f0d00db;

		public final static int accountForApps = 0x7f0d02de;

		public final static int accountInput = 0x7f0d00e1;

		public final static int accountNameFlag = 0x7f0d0122;

		public final static int accountNameFlagView = 0x7f0d00da;

		public final static int accountSwithArrow = 0x7f0d0124;

		public final static int accountView = 0x7f0d00e2;

		public final static int activity_line = 0x7f0d012e;

		public final static int activity_line2 = 0x7f0d012f;

		public final static int address_custom_dialog_layout = 0x7f0d013c;

		public final static int address_dialog_cancel = 0x7f0d0141;

		public final static int address_dialog_confirm = 0x7f0d0140;

		public final static int address_dialog_content = 0x7f0d013e;

		public final static int address_dialog_title = 0x7f0d013d;

		public final static int alibaba_protocol = 0x7f0d00c9;

		public final static int alibaba_protocol_layout = 0x7f0d00c8;

		public final static int alibaba_taobao_protocol_layout = 0x7f0d00cb;

		/**
		 * Same simple name as StringIds.alimember_bind (0x7f07003c); this view id is 0x7f0d00e9,
		 * and alimember_tips below likewise differs from StringIds.alimember_tips.
		 */
		public final static int alimember_bind = 0x7f0d00e9;

		public final static int alimember_tblogo = 0x7f0d00de;

		public final static int alimember_tips = 0x7f0d00df;

		/**
		 * Same simple name as StringIds.alipay_protocol (0x7f070051). taobao_protocol (0x7f0d00cc)
		 * likewise shares its name with StringIds.taobao_protocol (0x7f070236).
		 */
		public final static int alipay_protocol = 0x7f0d00ce;

		public final static int aliuserApInputLine = 0x7f0d0102;

		public final static int aliuserInputLine = 0x7f0d010f;

		public final static int aliuser_login_button_layout = 0x7f0d00f2;

		public final static int aliuser_register = 0x7f0d00c1;

		/**
		 * arrow_down, arrow_right and arrow_up are consecutive, 0x7f0d0051 to 0x7f0d0053, in a low
		 * block that also holds list_item (0x7f0d004f) and round_corner (0x7f0d0050).
		 */
		public final static int arrow_down = 0x7f0d0051;

		public final static int arrow_right = 0x7f0d0052;

		public final static int arrow_up = 0x7f0d0053;

		public final static int bindButton = 0x7f0d00e7;

		public final static int bindConfirm = 0x7f0d00c6;

		public final static int body = 0x7f0d0130;

		/**
		 * bottom is 0x7f0d0040 and top 0x7f0d0041; center (0x7f0d0028), horizontal (0x7f0d001c)
		 * and vertical (0x7f0d001d) sit in the same low range.
		 */
		public final static int bottom = 0x7f0d0040;

		public final static int bottom_blue = 0x7f0d0047;

		public final static int bottom_orange = 0x7f0d0048;

		public final static int browser_fragment_layout = 0x7f0d01f6;

		public final static int btnContainer = 0x7f0d0114;

		public final static int center = 0x7f0d0028;

		public final static int checkCodeGetContainer = 0x7f0d010d;

		public final static int checkCodeGetter = 0x7f0d00e6;

		public final static int checkCodeImg = 0x7f0d0112;

		public final static int checkCodeInputBox = 0x7f0d010e;

		public final static int checkCodeSendButton = 0x7f0d0103;

		public final static int checkCodeSendInputBox = 0x7f0d0101;

		public final static int checkCodeTips = 0x7f0d0111;

		public final static int choiceRegionTableView = 0x7f0d00c3;

		public final static int clearButton = 0x7f0d0116;

		public final static int cn_wx_actionsheet_cancle_bt = 0x7f0d0145;

		public final static int cn_wx_actionsheet_item_list = 0x7f0d0144;

		public final static int cn_wx_actionsheet_pop_layout = 0x7f0d0143;

		public final static int cn_wx_anim_body = 0x7f0d014d;

		public final static int cn_wx_container_exception = 0x7f0d014c;

		public final static int cn_wx_container_page_exception = 0x7f0d014a;

		public final static int cn_wx_index_container = 0x7f0d014b;

		public final static int cn_wx_iv_menu = 0x7f0d0158;

		public final static int cn_wx_layout_topbar = 0x7f0d0150;

		public final static int cn_wx_layout_topbar_left = 0x7f0d0151;

		public final static int cn_wx_layout_topbar_menu = 0x7f0d0157;

		public final static int cn_wx_layout_topbar_right = 0x7f0d0156;

		public final static int cn_wx_layout_topbar_title = 0x7f0d0154;

		public final static int cn_wx_main_topbar = 0x7f0d0146;

		public final static int cn_wx_message = 0x7f0d014f;

		public final static int cn_wx_page_container = 0x7f0d0148;

		public final static int cn_wx_page_cover = 0x7f0d0149;

		public final static int cn_wx_page_topbar = 0x7f0d0147;

		public final static int cn_wx_progress_icon = 0x7f0d014e;

		public final static int cn_wx_tv_left_btn = 0x7f0d0152;

		public final static int cn_wx_tv_left_second_btn = 0x7f0d0153;

		public final static int cn_wx_tv_red_point = 0x7f0d0159;

		public final static int cn_wx_tv_right_btn = 0x7f0d015a;

		public final static int cn_wx_tv_topbar_title = 0x7f0d0155;

		public final static int comfirmSetting = 0x7f0d02dd;

		public final static int contact_item_head = 0x7f0d02d4;

		public final static int contact_item_header_text = 0x7f0d02d5;

		public final static int contact_list_item_head = 0x7f0d0165;

		public final static int contacts_letters_list = 0x7f0d00d1;

		public final static int content = 0x7f0d0115;

		public final static int contentName = 0x7f0d0113;

		public final static int content_layout = 0x7f0d009e;

		public final static int csl_adpter_anim_icon = 0x7f0d0204;

		public final static int custom = 0x7f0d0049;

		public final static int custom_check_box = 0x7f0d0134;

		public final static int dialog_address_info_textview = 0x7f0d013f;

		public final static int dialog_button_divider_view = 0x7f0d0172;

		public final static int dialog_button_layout = 0x7f0d0173;

		public final static int dialog_extra_button_layout = 0x7f0d0176;

		public final static int divider_view = 0x7f0d0205;

		public final static int empty_annotation = 0x7f0d0181;

		public final static int empty_imageview = 0x7f0d0180;

		public final static int empty_layout = 0x7f0d017d;

		public final static int empty_title_annotation_view = 0x7f0d017f;

		public final static int empty_title_view = 0x7f0d017e;

		/**
		 * Same simple name as DrawableIds.error (0x7f0200cb); this view id is 0x7f0d0183.
		 */
		public final static int error = 0x7f0d0183;

		public final static int expandable = 0x7f0d0008;

		public final static int expandable_toggle_button = 0x7f0d0009;

		public final static int extra_button = 0x7f0d0177;

		public final static int father_layout = 0x7f0d00dc;

		public final static int flying_bird = 0x7f0d016e;

		public final static int full_screen_splash_view = 0x7f0d01f0;

		public final static int guide_dots = 0x7f0d0128;

		public final static int header_imageview = 0x7f0d0104;

		public final static int header_loading_layout = 0x7f0d016d;

		public final static int hidePwd = 0x7f0d0118;

		public final static int holderView = 0x7f0d02d9;

		public final static int homesplash = 0x7f0d01fa;

		public final static int homesplash_close = 0x7f0d01fc;

		public final static int homesplash_pic = 0x7f0d01fb;

		public final static int horizontal = 0x7f0d001c;

		public final static int iconfont = 0x7f0d0045;

		public final static int indicator = 0x7f0d0142;

		public final static int left_image_text = 0x7f0d0120;

		public final static int letterText = 0x7f0d01e9;

		public final static int libs_image = 0x7f0d01f3;

		public final static int libs_text = 0x7f0d01f5;

		public final static int libs_title = 0x7f0d01f4;

		public final static int linearLayout1 = 0x7f0d00fb;

		public final static int linkRegister = 0x7f0d00e8;

		public final static int link_text = 0x7f0d0135;

		public final static int list_item = 0x7f0d004f;

		public final static int ll_navigation_tab_layout = 0x7f0d0226;

		public final static int loginButton = 0x7f0d00e5;

		public final static int loginContainer = 0x7f0d02fa;

		public final static int loginFindPwd = 0x7f0d0129;

		public final static int login_adapter_layout = 0x7f0d02d8;

		public final static int logo_container = 0x7f0d00ed;

		public final static int menu_and_navigation_bar_container = 0x7f0d01ee;

		public final static int message = 0x7f0d0132;

		public final static int message_textview = 0x7f0d0171;

		public final static int name = 0x7f0d02da;

		public final static int navigation_bar_content = 0x7f0d01eb;

		public final static int navigation_bar_loading_view = 0x7f0d01ec;

		public final static int navigation_bar_root = 0x7f0d01ea;

		public final static int navigation_bar_view = 0x7f0d01ef;

		public final static int negative_button = 0x7f0d0174;

		public final static int next_layout = 0x7f0d00c5;

		public final static int normal = 0x7f0d001f;

		public final static int number_red_dots_textView = 0x7f0d0208;

		public final static int offline = 0x7f0d00e3;

		public final static int page_container = 0x7f0d0125;

		public final static int passwordInput = 0x7f0d00e4;

		public final static int payPasswordInput = 0x7f0d02dc;

		public final static int phoneInputBox = 0x7f0d00c4;

		/**
		 * The phone_call_confirm_ ids are consecutive from title (0x7f0d0276) and subtitle
		 * (0x7f0d0277) through button_area, button_cancel and button_ok (0x7f0d0278 to
		 * 0x7f0d027a). The lines, in name order, do not show them in that sequence.
		 */
		public final static int phone_call_confirm_button_area = 0x7f0d0278;

		public final static int phone_call_confirm_button_cancel = 0x7f0d0279;

		public final static int phone_call_confirm_button_ok = 0x7f0d027a;

		public final static int phone_call_confirm_subtitle = 0x7f0d0277;

		public final static int phone_call_confirm_title = 0x7f0d0276;

		public final static int positive_button = 0x7f0d0175;

		public final static int privacy_protocol = 0x7f0d00ca;

		public final static int progress_bar = 0x7f0d01e1;

		public final static int progress_icon = 0x7f0d0131;

		public final static int progress_iv = 0x7f0d0283;

		public final static int ptr_frame_layout = 0x7f0d00b8;

		/**
		 * Distinct from st_sendorder_receiver_address_area, the next number (0x7f0d0213); the two
		 * names refer to different views.
		 */
		public final static int receiver_address_area = 0x7f0d0212;

		/**
		 * The record_ ids are consecutive from record_receiver_name_txtview (0x7f0d01fe) to
		 * record_createtime_txtview (0x7f0d0202), in an order unlike the alphabetical order of the
		 * lines.
		 */
		public final static int record_createtime_txtview = 0x7f0d0202;

		public final static int record_ordernumber_txtview = 0x7f0d0201;

		public final static int record_receiver_addrarea_txtview = 0x7f0d0200;

		public final static int record_receiver_name_txtview = 0x7f0d01fe;

		public final static int record_status_txtview = 0x7f0d01ff;

		public final static int redpoint_imageView = 0x7f0d0207;

		public final static int refreshImg = 0x7f0d0110;

		public final static int region_name = 0x7f0d02d6;

		public final static int region_number = 0x7f0d02d7;

		public final static int registNewUser = 0x7f0d00f0;

		public final static int register_cancel = 0x7f0d00ec;

		public final static int register_e = 0x7f0d00eb;

		public final static int register_list = 0x7f0d00d0;

		public final static int register_p = 0x7f0d00ea;

		public final static int register_region_title = 0x7f0d00cf;

		public final static int register_title = 0x7f0d00c2;

		public final static int relativeLayout_webview = 0x7f0d00f4;

		public final static int relativeLayout_windvane = 0x7f0d00f7;

		public final static int reload_btn = 0x7f0d0182;

		public final static int right_tips_tv = 0x7f0d02f0;

		public final static int rn_loading_view = 0x7f0d01ed;

		public final static int round_corner = 0x7f0d0050;

		public final static int scrollview = 0x7f0d0017;

		public final static int set_layout = 0x7f0d02db;

		public final static int showPwd = 0x7f0d0119;

		public final static int smsCodeGetContainer = 0x7f0d0100;

		public final static int specialFuncImgButton = 0x7f0d0117;

		public final static int splash_layout = 0x7f0d01f1;

		public final static int sso_container = 0x7f0d012a;

		public final static int sso_head_container = 0x7f0d012b;

		/**
		 * The st_ ids here span 0x7f0d01f2 to 0x7f0d0226 but are not one run:
		 * st_article_type_item_view (0x7f0d01f2) and the st_send_record_frag_ ids (0x7f0d01f7 to
		 * 0x7f0d01f9) lie below the main block, which starts at 0x7f0d0209.
		 */
		public final static int st_article_type_grid_view = 0x7f0d0225;

		public final static int st_article_type_item_view = 0x7f0d01f2;

		public final static int st_article_type_main_layout = 0x7f0d0223;

		public final static int st_common_tag_view = 0x7f0d020b;

		public final static int st_iv_status_flage = 0x7f0d020c;

		public final static int st_ll_service_agreement_layout = 0x7f0d021f;

		public final static int st_receiver_address_book_enter = 0x7f0d0217;

		public final static int st_receiver_mobile_phone = 0x7f0d0215;

		public final static int st_rl_article_type_user_layout = 0x7f0d0218;

		public final static int st_rl_sumbit_sent_package_layout = 0x7f0d021a;

		public final static int st_send_record_frag_empty = 0x7f0d01f8;

		public final static int st_send_record_frag_listview = 0x7f0d01f9;

		public final static int st_send_record_frag_ptr_frame_layout = 0x7f0d01f7;

		public final static int st_sender_address_book_enter = 0x7f0d0211;

		public final static int st_sendorder_receiver_address_area = 0x7f0d0213;

		public final static int st_sendorder_sender_address_area = 0x7f0d020d;

		public final static int st_sent_mobile_phone = 0x7f0d020f;

		public final static int st_sent_package_price_layout = 0x7f0d021b;

		public final static int st_sent_package_price_view = 0x7f0d021c;

		public final static int st_sent_package_sumbit_btn = 0x7f0d0220;

		public final static int st_station_address_view = 0x7f0d020a;

		public final static int st_station_info_and_tag_layout = 0x7f0d0209;

		public final static int st_tv_article_type_name_view = 0x7f0d0219;

		public final static int st_tv_price_grid = 0x7f0d021d;

		public final static int st_tv_receiver_detail_address_text = 0x7f0d0216;

		public final static int st_tv_receiver_package_user_name_view = 0x7f0d0214;

		public final static int st_tv_sender_detail_address_text = 0x7f0d0210;

		public final static int st_tv_sender_package_user_name_view = 0x7f0d020e;

		public final static int st_tv_sent_package_cancel = 0x7f0d0224;

		public final static int st_tv_service_agreement_view = 0x7f0d0221;

		public final static int st_tv_service_message_view = 0x7f0d0222;

		public final static int st_tv_submit_line = 0x7f0d021e;

		public final static int station_result_enter_station_detail = 0x7f0d0203;

		public final static int station_result_linear_layout = 0x7f0d01fd;

		public final static int switchLogin = 0x7f0d00f1;

		public final static int switch_container = 0x7f0d011e;

		public final static int table_arrow = 0x7f0d00f9;

		public final static int table_iconView = 0x7f0d00f8;

		public final static int table_left_text = 0x7f0d00fc;

		public final static int table_left_text_2 = 0x7f0d00fd;

		public final static int table_left_text_3 = 0x7f0d00fe;

		public final static int table_right_image = 0x7f0d00ff;

		public final static int table_right_text = 0x7f0d00fa;

		public final static int taobao_protocol = 0x7f0d00cc;

		public final static int taobao_protocol_law = 0x7f0d00cd;

		public final static int taobao_protocol_tip = 0x7f0d00c7;

		/**
		 * text is 0x7f0d0046, and textDecimal, textNormal, textNumber, textPassword and textUri
		 * are consecutive from 0x7f0d004a to 0x7f0d004e. They are view ids, separate from the
		 * attribute AttrIds.inputType.
		 */
		public final static int text = 0x7f0d0046;

		public final static int textDecimal = 0x7f0d004a;

		public final static int textNormal = 0x7f0d004b;

		public final static int textNumber = 0x7f0d004c;

		public final static int textPassword = 0x7f0d004d;

		public final static int textUri = 0x7f0d004e;

		/**
		 * Four similar ids differ only in case or underscores: titleBar 0x7f0d00f3,
		 * titleBar_windvane 0x7f0d00f6, title_bar 0x7f0d0190 and titlebar 0x7f0d00dd. A
		 * one-character slip compiles and silently selects a different view.
		 */
		public final static int titleBar = 0x7f0d00f3;

		public final static int titleBar_windvane = 0x7f0d00f6;

		public final static int title_bar = 0x7f0d0190;

		public final static int title_bar_back_button = 0x7f0d0121;

		public final static int title_bar_container = 0x7f0d011a;

		/**
		 * The title_bar_ ids from title_bar_root (0x7f0d02e9) to title_bar_divider (0x7f0d02f2)
		 * form a consecutive run, ten ids. The other title_bar_ names, such as
		 * title_bar_back_button (0x7f0d0121), lie far below it.
		 */
		public final static int title_bar_container_view_left_btn = 0x7f0d02eb;

		public final static int title_bar_container_view_left_layout = 0x7f0d02ea;

		public final static int title_bar_container_view_right_btn = 0x7f0d02ef;

		public final static int title_bar_container_view_title = 0x7f0d02ed;

		public final static int title_bar_divider = 0x7f0d02f2;

		public final static int title_bar_generic_button = 0x7f0d011d;

		public final static int title_bar_generic_button_container = 0x7f0d011c;

		public final static int title_bar_imageView_left_button = 0x7f0d02ec;

		public final static int title_bar_imageView_right_button = 0x7f0d02f1;

		public final static int title_bar_right_button = 0x7f0d011f;

		public final static int title_bar_root = 0x7f0d02e9;

		public final static int title_bar_textView_title = 0x7f0d02ee;

		public final static int title_bar_title = 0x7f0d011b;

		public final static int title_textview = 0x7f0d0170;

		public final static int title_tips_imageview = 0x7f0d016f;

		public final static int titlebar = 0x7f0d00dd;

		public final static int top = 0x7f0d0041;

		public final static int tv_name = 0x7f0d0206;

		/**
		 * uik_circularProgress (0x7f0d02f8) and uik_progressText (0x7f0d02f9) are consecutive;
		 * loginContainer (0x7f0d02fa) holds the highest id shown.
		 */
		public final static int uik_circularProgress = 0x7f0d02f8;

		public final static int uik_progressText = 0x7f0d02f9;

		public final static int userAccountInput = 0x7f0d00ee;

		public final static int userLoginName = 0x7f0d0127;

		public final static int userPasswordInput = 0x7f0d00ef;

		public final static int user_sso_v2_btn = 0x7f0d012c;

		public final static int user_sso_v2_type_tv = 0x7f0d012d;

		public final static int vertical = 0x7f0d001d;

		public final static int viewContainers = 0x7f0d00e0;

		public final static int viewpager = 0x7f0d0126;

		public final static int web_progress_bar = 0x7f0d00f5;

		public final static int webview_titleBarView = 0x7f0d01e7;

		/**
		 * View id 0x7f0d0089, separate from the attribute AttrIds.zoomView (0x7f0100f6), which
		 * sits at position 3 of PullToZoomView.
		 */
		public final static int zoom_view = 0x7f0d0089;

	}

	/**
	 * Holds two kinds of member. Each int[] lists attribute numbers from AttrIds in ascending
	 * order. Each int named Array_attr is the position of AttrIds.attr inside the array named
	 * Array, and every index here matches its array. Index constants are listed by name, not by
	 * position. Positions run from 0 to length − 1 without gaps, so an array's highest index is
	 * one less than its length. Inserting an attribute anywhere but the end shifts every later
	 * position, so the index constants after it must change together with the array.
	 */
	public final static class StyleableIds {

		/**
		 * AutoScaleFeature has one element, so 0 is its only valid index, and AutoScaleFeature[0]
		 * is 0x7f010052, which is AttrIds.uik_minTextSize.
		 */
		public final static int AutoScaleFeature_uik_minTextSize = 0;

		/**
		 * Banner holds 0x7f010013, 0x7f010053 and 0x7f010054. Position 2 is 0x7f010054, which is
		 * AttrIds.uik_autoScroll. This line comes before index 1 because uik_autoScroll sorts
		 * before uik_autoScrollInterval by name.
		 */
		public final static int Banner_uik_autoScroll = 2;

		public final static int Banner_uik_autoScrollInterval = 1;

		/**
		 * uik_ratio (0x7f010013) is the lowest number in Banner, so it is first. The same
		 * attribute is also position 0 in LoopViewPager but position 1 in RatioFeature, so its
		 * index depends on which array a caller reads with.
		 */
		public final static int Banner_uik_ratio = 0;

		public final static int BounceScrollFeature_uik_maxRatio = 0;

		public final static int BrickLayout_uik_brickGap = 0;

		public final static int BrickLayout_uik_brickMaxLines = 1;

		/**
		 * Last of the seven CNWeexTopBarAttr positions. The array is consecutive from 0x7f010068,
		 * so each index equals value − 0x7f010068; 0x7f01006e − 0x7f010068 = 6.
		 */
		public final static int CNWeexTopBarAttr_cnTopbarBackground = 6;

		public final static int CNWeexTopBarAttr_cnTopbarLeftDrawable = 0;

		public final static int CNWeexTopBarAttr_cnTopbarMenuText = 4;

		public final static int CNWeexTopBarAttr_cnTopbarRightDrawable = 1;

		public final static int CNWeexTopBarAttr_cnTopbarTitleColor = 3;

		public final static int CNWeexTopBarAttr_cnTopbarTitleText = 2;

		public final static int CNWeexTopBarAttr_cnTopbarmenuColor = 5;

		/**
		 * CircleImageView carries two border colours: aliuser_border_color at 1 (0x7f010072) and
		 * border_color at 4 (0x7f010075). The aliuser_ border attributes fill positions 0–2 and
		 * the plain ones 3–4.
		 */
		public final static int CircleImageView_aliuser_border_color = 1;

		public final static int CircleImageView_aliuser_border_overlay = 2;

		public final static int CircleImageView_aliuser_border_width = 0;

		public final static int CircleImageView_border_color = 4;

		public final static int CircleImageView_border_width = 3;

		/**
		 * ClickDrawableMaskFeature and ClickViewMaskFeature list the same two attributes, so their
		 * index constants hold the same values: 0 for uik_clickMaskColor and 1 for
		 * uik_clickMaskEnable.
		 */
		public final static int ClickDrawableMaskFeature_uik_clickMaskColor = 0;

		public final static int ClickDrawableMaskFeature_uik_clickMaskEnable = 1;

		public final static int ClickViewMaskFeature_uik_clickMaskColor = 0;

		public final static int ClickViewMaskFeature_uik_clickMaskEnable = 1;

		/**
		 * CustomTitleBar is consecutive from 0x7f01007b, so title_color at 0 is 0x7f01007b and
		 * titlebar_right_button_color at 5 is 0x7f010080.
		 */
		public final static int CustomTitleBar_title_color = 0;

		public final static int CustomTitleBar_titlebar_back_icon = 3;

		public final static int CustomTitleBar_titlebar_background = 1;

		public final static int CustomTitleBar_titlebar_background_src = 2;

		public final static int CustomTitleBar_titlebar_right_button_color = 5;

		public final static int CustomTitleBar_titlebar_show_divider = 4;

		/**
		 * FeatureNameSpace has fifteen consecutive attributes from 0x7f01008e, so position 12 is
		 * 0x7f01008e + 12 = 0x7f01009a, which is AttrIds.uik_autoScaleFeature; the highest index,
		 * 14, belongs to uik_imagesavefeature.
		 */
		public final static int FeatureNameSpace_uik_autoScaleFeature = 12;

		public final static int FeatureNameSpace_uik_binaryPageFeature = 5;

		public final static int FeatureNameSpace_uik_bounceScrollFeature = 10;

		public final static int FeatureNameSpace_uik_clickDrawableMaskFeature = 0;

		public final static int FeatureNameSpace_uik_clickViewMaskFeature = 4;

		public final static int FeatureNameSpace_uik_imagesavefeature = 14;

		public final static int FeatureNameSpace_uik_parallaxScrollFeature = 9;

		public final static int FeatureNameSpace_uik_pencilShapeFeature = 11;

		public final static int FeatureNameSpace_uik_pinnedHeaderFeature = 6;

		public final static int FeatureNameSpace_uik_pullToRefreshFeature = 7;

		public final static int FeatureNameSpace_uik_ratioFeature = 1;

		public final static int FeatureNameSpace_uik_rotateFeature = 13;

		public final static int FeatureNameSpace_uik_roundFeature = 2;

		public final static int FeatureNameSpace_uik_roundRectFeature = 3;

		public final static int FeatureNameSpace_uik_stickyScrollFeature = 8;

		/**
		 * GalleryTheme[0] is 0x0101004c. Its upper byte is 0x01 instead of the 0x7f seen
		 * everywhere else in this class, and no AttrIds member holds that number.
		 */
		public final static int GalleryTheme_android_galleryItemBackground = 0;

		public final static int GifView_uik_auto_play = 0;

		public final static int GifView_uik_gif_src = 1;

		/**
		 * IndicatorView[6] is 0x7f0100bc (uik_focusColor). Positions 0 and 1 are the shared stroke
		 * attributes from the low range, and positions 2–7 are consecutive from 0x7f0100b8, so
		 * here index = value − 0x7f0100b8 + 2.
		 */
		public final static int IndicatorView_uik_focusColor = 6;

		public final static int IndicatorView_uik_gapMargin = 3;

		public final static int IndicatorView_uik_index = 5;

		public final static int IndicatorView_uik_indicatorRadius = 2;

		public final static int IndicatorView_uik_strokeColor = 0;

		public final static int IndicatorView_uik_strokeWidth = 1;

		public final static int IndicatorView_uik_total = 4;

		public final static int IndicatorView_uik_unfocusColor = 7;

		/**
		 * LoopViewPager holds only uik_ratio, the same number Banner holds at its position 0.
		 */
		public final static int LoopViewPager_uik_ratio = 0;

		/**
		 * NumberPicker runs consecutively from 0x7f0100da, so cn_isEnable at 9 is 0x7f0100e3, the
		 * last of its ten attributes.
		 */
		public final static int NumberPicker_cn_isEnable = 9;

		public final static int NumberPicker_cn_itemNumber = 5;

		public final static int NumberPicker_cn_lineColor = 6;

		public final static int NumberPicker_cn_maskHight = 7;

		public final static int NumberPicker_cn_noEmpty = 8;

		public final static int NumberPicker_cn_normalTextColor = 0;

		public final static int NumberPicker_cn_normalTextSize = 1;

		public final static int NumberPicker_cn_selecredTextColor = 2;

		public final static int NumberPicker_cn_selecredTextSize = 3;

		public final static int NumberPicker_cn_unitHight = 4;

		/**
		 * ParallaxScrollFeature is consecutive from 0x7f0100e4: uik_parallaxFactor 0,
		 * uik_innerParallaxFactor 1, uik_parallaxNum 2.
		 */
		public final static int ParallaxScrollFeature_uik_innerParallaxFactor = 1;

		public final static int ParallaxScrollFeature_uik_parallaxFactor = 0;

		public final static int ParallaxScrollFeature_uik_parallaxNum = 2;

		/**
		 * PathView reuses the stroke attributes at 0 and 1 and adds uik_phase (0x7f0100e7) at 2.
		 */
		public final static int PathView_uik_phase = 2;

		public final static int PathView_uik_strokeColor = 0;

		public final static int PathView_uik_strokeWidth = 1;

		/**
		 * PencilShapeFeature holds radiusX and radiusY at 0 and 1 and uik_topRatio (0x7f0100e8) at
		 * 2. In RoundRectFeature, the same two radius attributes sit at 2 and 3.
		 */
		public final static int PencilShapeFeature_uik_radiusX = 0;

		public final static int PencilShapeFeature_uik_radiusY = 1;

		public final static int PencilShapeFeature_uik_topRatio = 2;

		/**
		 * PtrFrameLayout is consecutive from 0x7f0100eb (ptr_header at 0) to 0x7f0100f2
		 * (ptr_keep_header_when_refresh at 7), so ptr_content at 1 is 0x7f0100ec.
		 */
		public final static int PtrFrameLayout_ptr_content = 1;

		public final static int PtrFrameLayout_ptr_duration_to_close = 4;

		public final static int PtrFrameLayout_ptr_duration_to_close_header = 5;

		public final static int PtrFrameLayout_ptr_header = 0;

		public final static int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

		public final static int PtrFrameLayout_ptr_pull_to_fresh = 6;

		public final static int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

		public final static int PtrFrameLayout_ptr_resistance = 2;

		/**
		 * PullToZoomView is consecutive from 0x7f0100f3. contentView at 2 is 0x7f0100f5, and
		 * isHeaderParallax at 5 is the last of its six attributes.
		 */
		public final static int PullToZoomView_contentView = 2;

		public final static int PullToZoomView_headerView = 0;

		public final static int PullToZoomView_isHeaderParallax = 5;

		public final static int PullToZoomView_stickyView = 4;

		public final static int PullToZoomView_subHeaderView = 1;

		public final static int PullToZoomView_zoomView = 3;

		/**
		 * uik_orientation (0x7f01000f) is lower than uik_ratio (0x7f010013), so in RatioFeature it
		 * takes position 0 and pushes uik_ratio to 1.
		 */
		public final static int RatioFeature_uik_orientation = 0;

		public final static int RatioFeature_uik_ratio = 1;

		/**
		 * RemoteView has a single attribute, action (0x7f0100fd), at position 0.
		 */
		public final static int RemoteView_action = 0;

		/**
		 * RotateFeature is consecutive from 0x7f0100fe: roundX 0, roundY 1, frameEnable 2,
		 * frameColor 3 (0x7f010101), frameWidth 4.
		 */
		public final static int RotateFeature_uik_frameColor = 3;

		public final static int RotateFeature_uik_frameEnable = 2;

		public final static int RotateFeature_uik_frameWidth = 4;

		public final static int RotateFeature_uik_roundX = 0;

		public final static int RotateFeature_uik_roundY = 1;

		/**
		 * RoundFeature holds uik_fastColor and uik_fastEnable at 0 and 1, like RoundRectFeature,
		 * but then uik_radius at 2, uik_shadowDrawable at 3 and uik_shadowOffset (0x7f010103) at
		 * 4.
		 */
		public final static int RoundFeature_uik_fastColor = 0;

		public final static int RoundFeature_uik_fastEnable = 1;

		public final static int RoundFeature_uik_radius = 2;

		public final static int RoundFeature_uik_shadowDrawable = 3;

		public final static int RoundFeature_uik_shadowOffset = 4;

		/**
		 * RoundRectFeature shares positions 0 and 1 with RoundFeature, then takes radiusX and
		 * radiusY at 2 and 3, strokeColor and strokeWidth at 4 and 5, and uik_strokeEnable
		 * (0x7f010104) at 6.
		 */
		public final static int RoundRectFeature_uik_fastColor = 0;

		public final static int RoundRectFeature_uik_fastEnable = 1;

		public final static int RoundRectFeature_uik_radiusX = 2;

		public final static int RoundRectFeature_uik_radiusY = 3;

		public final static int RoundRectFeature_uik_strokeColor = 4;

		/**
		 * strokeEnable is position 6 while strokeWidth, listed on the next line, is 5. Positions
		 * follow attribute numbers, not the order of these lines.
		 */
		public final static int RoundRectFeature_uik_strokeEnable = 6;

		public final static int RoundRectFeature_uik_strokeWidth = 5;

		/**
		 * StTagView is consecutive from 0x7f010122: cornerRadius 0, paddingHori 1, paddingVer 2,
		 * uppercase 3.
		 */
		public final static int StTagView_tagCornerRadius = 0;

		public final static int StTagView_tagPaddingHori = 1;

		public final static int StTagView_tagPaddingVer = 2;

		public final static int StTagView_tagUppercase = 3;

		/**
		 * StaggeredGridView runs from 0x7f010126. column_count is 0, portrait 1 and landscape 2,
		 * so the landscape line, listed first by name, holds the larger index.
		 */
		public final static int StaggeredGridView_uik_column_count = 0;

		public final static int StaggeredGridView_uik_column_count_landscape = 2;

		public final static int StaggeredGridView_uik_column_count_portrait = 1;

		public final static int StaggeredGridView_uik_grid_paddingBottom = 7;

		public final static int StaggeredGridView_uik_grid_paddingLeft = 4;

		public final static int StaggeredGridView_uik_grid_paddingRight = 5;

		public final static int StaggeredGridView_uik_grid_paddingTop = 6;

		public final static int StaggeredGridView_uik_item_margin = 3;

		/**
		 * uik_shadowDrawable is position 0 here but 3 in RoundFeature. uik_shadowHeight
		 * (0x7f010015) at 1 is in no other array.
		 */
		public final static int StickyScrollFeature_uik_shadowDrawable = 0;

		public final static int StickyScrollFeature_uik_shadowHeight = 1;

		/**
		 * SwitchButton is consecutive from 0x7f01012e across all twenty-one positions, so each
		 * index is value − 0x7f01012e. For animationVelocity, 0x7f01013c − 0x7f01012e = 14.
		 */
		public final static int SwitchButton_animationVelocity = 14;

		public final static int SwitchButton_insetBottom = 20;

		public final static int SwitchButton_insetLeft = 17;

		public final static int SwitchButton_insetRight = 18;

		public final static int SwitchButton_insetTop = 19;

		public final static int SwitchButton_measureFactor = 16;

		public final static int SwitchButton_offColor = 11;

		public final static int SwitchButton_offDrawable = 1;

		public final static int SwitchButton_onColor = 10;

		/**
		 * onDrawable, the lowest number in SwitchButton, takes position 0, and insetBottom at 20
		 * is the highest.
		 */
		public final static int SwitchButton_onDrawable = 0;

		public final static int SwitchButton_radius = 15;

		public final static int SwitchButton_thumbColor = 12;

		public final static int SwitchButton_thumbDrawable = 2;

		public final static int SwitchButton_thumbPressedColor = 13;

		public final static int SwitchButton_thumb_height = 9;

		public final static int SwitchButton_thumb_margin = 3;

		public final static int SwitchButton_thumb_marginBottom = 5;

		public final static int SwitchButton_thumb_marginLeft = 6;

		public final static int SwitchButton_thumb_marginRight = 7;

		public final static int SwitchButton_thumb_marginTop = 4;

		public final static int SwitchButton_thumb_width = 8;

		/**
		 * TBCircularProgress is consecutive from 0x7f01014a (uik_ringColor at 0), so
		 * uik_progressAlpha at 6 is 0x7f010150.
		 */
		public final static int TBCircularProgress_uik_progressAlpha = 6;

		public final static int TBCircularProgress_uik_progressBackground = 7;

		public final static int TBCircularProgress_uik_progressText = 3;

		public final static int TBCircularProgress_uik_progressTextColor = 5;

		public final static int TBCircularProgress_uik_progressTextSize = 4;

		public final static int TBCircularProgress_uik_ringColor = 0;

		public final static int TBCircularProgress_uik_ringSize = 2;

		public final static int TBCircularProgress_uik_ringWidth = 1;

		/**
		 * autoCompleteTextView is consecutive from 0x7f0101db, so accountColor at 11 is 0x7f0101db
		 * + 11 = 0x7f0101e6.
		 */
		public final static int autoCompleteTextView_accountColor = 11;

		public final static int autoCompleteTextView_accountLength = 1;

		public final static int autoCompleteTextView_accountSize = 12;

		public final static int autoCompleteTextView_arrowColor = 5;

		public final static int autoCompleteTextView_arrowName = 4;

		public final static int autoCompleteTextView_arrowSize = 6;

		public final static int autoCompleteTextView_arrowVisiable = 3;

		public final static int autoCompleteTextView_autoInputBgType = 19;

		public final static int autoCompleteTextView_autoInputHint = 16;

		public final static int autoCompleteTextView_autoInputHintColor = 18;

		public final static int autoCompleteTextView_autoinputCursorDrawable = 14;

		public final static int autoCompleteTextView_autoinputName = 10;

		public final static int autoCompleteTextView_autoinputNameType = 13;

		public final static int autoCompleteTextView_autoinputTextSize = 15;

		public final static int autoCompleteTextView_autonInputHintSize = 17;

		public final static int autoCompleteTextView_clearColor = 8;

		public final static int autoCompleteTextView_clearName = 7;

		public final static int autoCompleteTextView_clearSize = 9;

		public final static int autoCompleteTextView_inputcolor = 2;

		public final static int autoCompleteTextView_nameFlag = 0;

		/**
		 * useDefaultInputHint at 20 (0x7f0101ef) is the last of the twenty-one
		 * autoCompleteTextView attributes.
		 */
		public final static int autoCompleteTextView_useDefaultInputHint = 20;

		/**
		 * checkCodeInputBox is consecutive from 0x7f0101f0, directly after autoCompleteTextView
		 * ends; refreshImage at 4 is 0x7f0101f4.
		 */
		public final static int checkCodeInputBox_checkCodeBgType = 0;

		public final static int checkCodeInputBox_refreshImage = 4;

		public final static int checkCodeInputBox_tipsColor = 2;

		public final static int checkCodeInputBox_tipsName = 1;

		public final static int checkCodeInputBox_tipsSize = 3;

		/**
		 * checkboxWithLinkText runs from 0x7f0101f5. checkBoxText is 0, alimemberLinkText 1,
		 * alimemberChecked 2 and alimemberEnabled 3.
		 */
		public final static int checkboxWithLinkText_alimemberChecked = 2;

		public final static int checkboxWithLinkText_alimemberEnabled = 3;

		public final static int checkboxWithLinkText_alimemberLinkText = 1;

		public final static int checkboxWithLinkText_checkBoxText = 0;

		/**
		 * checkcode_sender holds only showInputBox (0x7f0101f9), so 0 is its only valid index.
		 */
		public final static int checkcode_sender_showInputBox = 0;

		/**
		 * edit_extra_state holds only state_error (0x7f0101fa) at position 0.
		 */
		public final static int edit_extra_state_state_error = 0;

		/**
		 * genericInputBox has thirty consecutive attributes from 0x7f0101fb. bgGroup at 28 is
		 * 0x7f0101fb + 0x1c = 0x7f010217, and inputNameType at 29 is the last.
		 */
		public final static int genericInputBox_bgGroup = 28;

		public final static int genericInputBox_bgType = 27;

		public final static int genericInputBox_clearButtonColor = 16;

		public final static int genericInputBox_clearButtonName = 15;

		public final static int genericInputBox_clearButtonSize = 17;

		/**
		 * contentDescription at 7 (0x7f010202) sits between the hint attributes: inputHintSize is
		 * 6 and inputHintTextColor is 8.
		 */
		public final static int genericInputBox_contentDescription = 7;

		public final static int genericInputBox_hidePwdName = 9;

		public final static int genericInputBox_hidePwdTextColor = 10;

		public final static int genericInputBox_hidePwdTextSize = 11;

		public final static int genericInputBox_inputCursorDrawable = 4;

		public final static int genericInputBox_inputHint = 5;

		public final static int genericInputBox_inputHintSize = 6;

		public final static int genericInputBox_inputHintTextColor = 8;

		public final static int genericInputBox_inputName = 0;

		public final static int genericInputBox_inputNameTextSize = 1;

		public final static int genericInputBox_inputNameType = 29;

		public final static int genericInputBox_inputTextColor = 3;

		public final static int genericInputBox_inputTextSize = 2;

		public final static int genericInputBox_inputType = 22;

		public final static int genericInputBox_inputUnit = 24;

		public final static int genericInputBox_isAlipayMoney = 20;

		public final static int genericInputBox_isBold = 26;

		public final static int genericInputBox_maxLength = 18;

		public final static int genericInputBox_pwdColor = 23;

		public final static int genericInputBox_pwdLength = 19;

		public final static int genericInputBox_separateList = 25;

		public final static int genericInputBox_showPwdName = 12;

		public final static int genericInputBox_showPwdTextColor = 13;

		public final static int genericInputBox_showPwdTextSize = 14;

		public final static int genericInputBox_specialFuncImg = 21;

		/**
		 * tableView is consecutive from 0x7f010219, so arrow_type at 5 is 0x7f01021e. Its
		 * seventeen positions end with change_backgroud at 16.
		 */
		public final static int tableView_arrow_type = 5;

		public final static int tableView_change_backgroud = 16;

		public final static int tableView_left_image = 9;

		public final static int tableView_left_imageHeight = 11;

		public final static int tableView_left_imageWidth = 10;

		public final static int tableView_left_largeSize = 12;

		public final static int tableView_left_text = 6;

		public final static int tableView_left_text_2 = 7;

		public final static int tableView_left_text_3 = 8;

		public final static int tableView_right_image = 14;

		public final static int tableView_right_text = 13;

		public final static int tableView_right_text_first = 3;

		public final static int tableView_show_arrow = 2;

		public final static int tableView_show_togglebutton = 15;

		public final static int tableView_sticky = 4;

		public final static int tableView_tableStyle = 1;

		public final static int tableView_tableType = 0;

		/**
		 * titleBar is consecutive from 0x7f01022a, so genericButtonIcon at 2 is 0x7f01022c. Its
		 * twelve positions end with showBackButtonText at 11.
		 */
		public final static int titleBar_genericButtonIcon = 2;

		public final static int titleBar_genericButtonText = 1;

		public final static int titleBar_isLoginPage = 10;

		public final static int titleBar_leftButtonIcon = 4;

		public final static int titleBar_leftText = 3;

		public final static int titleBar_rightButtonIcon = 6;

		public final static int titleBar_rightText = 5;

		public final static int titleBar_showBackButton = 9;

		public final static int titleBar_showBackButtonText = 11;

		public final static int titleBar_showGenericButton = 8;

		public final static int titleBar_showSwitch = 7;

		public final static int titleBar_titleText = 0;

		/**
		 * A single-element array; only index 0 is in range.
		 */
		public final static int[] AutoScaleFeature = { 0x7f010052 };

		/**
		 * Not consecutive: 0x7f010013 comes from the low range and is followed by 0x7f010053 and
		 * 0x7f010054, so no single offset converts a value to its position here.
		 */
		public final static int[] Banner = { 0x7f010013, 0x7f010053, 0x7f010054 };

		public final static int[] BounceScrollFeature = { 0x7f010055 };

		public final static int[] BrickLayout = { 0x7f010056, 0x7f010057 };

		/**
		 * Seven consecutive attributes, 0x7f010068 to 0x7f01006e.
		 */
		public final static int[] CNWeexTopBarAttr = { 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
				0x7f01006d, 0x7f01006e };

		/**
		 * Five consecutive attributes, 0x7f010071 to 0x7f010075, shared by the aliuser_ and plain
		 * border attributes.
		 */
		public final static int[] CircleImageView = { 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075 };

		/**
		 * Holds the same two numbers as ClickViewMaskFeature. Each array initializer creates its
		 * own array object, so the two are equal in content but are not the same object.
		 */
		public final static int[] ClickDrawableMaskFeature = { 0x7f01000b, 0x7f01000c };

		public final static int[] ClickViewMaskFeature = { 0x7f01000b, 0x7f01000c };

		/**
		 * Six consecutive attributes, 0x7f01007b to 0x7f010080.
		 */
		public final static int[] CustomTitleBar = { 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
				0x7f010080 };

		/**
		 * Fifteen consecutive attributes, 0x7f01008e to 0x7f01009c, one per feature flag named in
		 * AttrIds.
		 */
		public final static int[] FeatureNameSpace = { 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092,
				0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a,
				0x7f01009b, 0x7f01009c };

		/**
		 * The only array whose element lies outside the 0x7f01 range used everywhere else in this
		 * class.
		 */
		public final static int[] GalleryTheme = { 0x0101004c };

		public final static int[] GifView = { 0x7f0100b6, 0x7f0100b7 };

		/**
		 * Eight attributes. The first two, 0x7f010016 and 0x7f010017, are shared with PathView and
		 * RoundRectFeature, and the last six are consecutive from 0x7f0100b8.
		 */
		public final static int[] IndicatorView = { 0x7f010016, 0x7f010017, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba,
				0x7f0100bb, 0x7f0100bc, 0x7f0100bd };

		/**
		 * Holds only uik_ratio, which is also in Banner and RatioFeature.
		 */
		public final static int[] LoopViewPager = { 0x7f010013 };

		/**
		 * Ten consecutive attributes, 0x7f0100da to 0x7f0100e3.
		 */
		public final static int[] NumberPicker = { 0x7f0100da, 0x7f0100db, 0x7f0100dc, 0x7f0100dd, 0x7f0100de,
				0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3 };

		public final static int[] ParallaxScrollFeature = { 0x7f0100e4, 0x7f0100e5, 0x7f0100e6 };

		/**
		 * Reuses 0x7f010016 and 0x7f010017, then adds 0x7f0100e7.
		 */
		public final static int[] PathView = { 0x7f010016, 0x7f010017, 0x7f0100e7 };

		public final static int[] PencilShapeFeature = { 0x7f010011, 0x7f010012, 0x7f0100e8 };

		/**
		 * Eight consecutive attributes, 0x7f0100eb to 0x7f0100f2.
		 */
		public final static int[] PtrFrameLayout = { 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
				0x7f0100f0, 0x7f0100f1, 0x7f0100f2 };

		public final static int[] PullToZoomView = { 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7,
				0x7f0100f8 };

		/**
		 * Two attributes from the low range, with orientation first because its number is smaller.
		 */
		public final static int[] RatioFeature = { 0x7f01000f, 0x7f010013 };

		public final static int[] RemoteView = { 0x7f0100fd };

		public final static int[] RotateFeature = { 0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f010101, 0x7f010102 };

		/**
		 * Mixes the low shared attributes 0x7f01000d, 0x7f01000e, 0x7f010010 and 0x7f010014 with
		 * 0x7f010103.
		 */
		public final static int[] RoundFeature = { 0x7f01000d, 0x7f01000e, 0x7f010010, 0x7f010014, 0x7f010103 };

		/**
		 * Shares 0x7f01000d and 0x7f01000e with RoundFeature, 0x7f010011 and 0x7f010012 with
		 * PencilShapeFeature, and 0x7f010016 and 0x7f010017 with IndicatorView and PathView, then
		 * ends with 0x7f010104.
		 */
		public final static int[] RoundRectFeature = { 0x7f01000d, 0x7f01000e, 0x7f010011, 0x7f010012, 0x7f010016,
				0x7f010017, 0x7f010104 };

		public final static int[] StTagView = { 0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125 };

		public final static int[] StaggeredGridView = { 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a,
				0x7f01012b, 0x7f01012c, 0x7f01012d };

		public final static int[] StickyScrollFeature = { 0x7f010014, 0x7f010015 };

		/**
		 * Twenty-one consecutive attributes, 0x7f01012e to 0x7f010142, the longest run before
		 * genericInputBox.
		 */
		public final static int[] SwitchButton = { 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132,
				0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a,
				0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141, 0x7f010142 };

		public final static int[] TBCircularProgress = { 0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e,
				0x7f01014f, 0x7f010150, 0x7f010151 };

		/**
		 * Twenty-one consecutive attributes, 0x7f0101db to 0x7f0101ef. From here through titleBar,
		 * the arrays follow one another with no shared or skipped number up to 0x7f010235.
		 */
		public final static int[] autoCompleteTextView = { 0x7f0101db, 0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df,
				0x7f0101e0, 0x7f0101e1, 0x7f0101e2, 0x7f0101e3, 0x7f0101e4, 0x7f0101e5, 0x7f0101e6, 0x7f0101e7,
				0x7f0101e8, 0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed, 0x7f0101ee, 0x7f0101ef };

		/**
		 * Five consecutive attributes, 0x7f0101f0 to 0x7f0101f4, starting right after
		 * autoCompleteTextView's last.
		 */
		public final static int[] checkCodeInputBox = { 0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4 };

		/**
		 * Four consecutive attributes, 0x7f0101f5 to 0x7f0101f8.
		 */
		public final static int[] checkboxWithLinkText = { 0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 0x7f0101f8 };

		/**
		 * Single attribute 0x7f0101f9, with edit_extra_state taking the next number, 0x7f0101fa.
		 */
		public final static int[] checkcode_sender = { 0x7f0101f9 };

		public final static int[] edit_extra_state = { 0x7f0101fa };

		/**
		 * Thirty consecutive attributes, 0x7f0101fb to 0x7f010218, the longest array here.
		 */
		public final static int[] genericInputBox = { 0x7f0101fb, 0x7f0101fc, 0x7f0101fd, 0x7f0101fe, 0x7f0101ff,
				0x7f010200, 0x7f010201, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207,
				0x7f010208, 0x7f010209, 0x7f01020a, 0x7f01020b, 0x7f01020c, 0x7f01020d, 0x7f01020e, 0x7f01020f,
				0x7f010210, 0x7f010211, 0x7f010212, 0x7f010213, 0x7f010214, 0x7f010215, 0x7f010216, 0x7f010217,
				0x7f010218 };

		/**
		 * Seventeen consecutive attributes, 0x7f010219 to 0x7f010229.
		 */
		public final static int[] tableView = { 0x7f010219, 0x7f01021a, 0x7f01021b, 0x7f01021c, 0x7f01021d,
				0x7f01021e, 0x7f01021f, 0x7f010220, 0x7f010221, 0x7f010222, 0x7f010223, 0x7f010224, 0x7f010225,
				0x7f010226, 0x7f010227, 0x7f010228, 0x7f010229 };

		/**
		 * Twelve consecutive attributes, 0x7f01022a to 0x7f010235, the highest attribute numbers
		 * any array holds.
		 */
		public final static int[] titleBar = { 0x7f01022a, 0x7f01022b, 0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f,
				0x7f010230, 0x7f010231, 0x7f010232, 0x7f010233, 0x7f010234, 0x7f010235 };

	}

}
