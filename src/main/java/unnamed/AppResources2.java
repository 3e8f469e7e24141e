/*
 * Maps readable names to integer identifiers, grouped by kind into static nested holder classes.
 * ViewIds and LayoutIds carry literal values, while layout, id, d and drawable copy theirs from
 * fields of a generated R class in another package. Nothing here runs logic or holds mutable
 * state, since every field is static and final. Callers read a field such as ViewIds.title or
 * LayoutIds.main and pass the int on to whatever expects an id. The literal groups are fixed at
 * compile time and copied into each caller. The copied groups follow the generated class instead,
 * so the two kinds change in different ways when resources are rebuilt.
 */
package unnamed;

/**
 * Declared final and given only static nested classes, so it serves as a namespace and nothing
 * needs constructing. Readers reach each constant through a qualified name such as
 * AppResources2.ViewIds.back. Each nested class is a separate class, initialized on its own first
 * use without initializing the outer one.
 */
public final class AppResources2 {
    /**
     * Every field here is a static final int initialized with a literal, which makes it a constant
     * variable in Java terms. javac copies the number into each class that reads it, and the field
     * may be used as a switch case label. The flip side is that editing a value here does not
     * reach readers that are already compiled until they are rebuilt; until then they keep the old
     * number.
     */
    public static final class ViewIds {
        /**
         * Names mix camelCase, such as accountClearButton, with snake_case, such as action_bar.
         * Java names are case-sensitive and nothing maps one style to the other, so callers must
         * use each name exactly as declared. Because the value is a literal, a case label such as
         * case ViewIds.accountClearButton compiles to the plain number 2131558691.
         */
        public static final int accountClearButton = 2131558691;
        public static final int accountCompleteTextView = 2131558619;
        public static final int accountForApps = 2131559134;
        public static final int accountInput = 2131558625;
        /**
         * accountNameFlag (2131558690) and accountNameFlagView (2131558618) are separate ids
         * despite the shared prefix. Both are plain ints, so the compiler cannot catch one used in
         * place of the other; a mix-up shows only at run time.
         */
        public static final int accountNameFlag = 2131558690;
        public static final int accountNameFlagView = 2131558618;
        /**
         * The name is spelled as it stands. Renaming it breaks any source that refers to it.
         * Classes compiled earlier keep working, because they already hold the inlined number
         * 2131558692 and no longer look the field up.
         */
        public static final int accountSwithArrow = 2131558692;
        public static final int accountView = 2131558626;
        /**
         * Declarations here follow the character order of the names, not their values. action0
         * comes before action_bar because the digit 0 sorts ahead of the underscore, yet its value
         * 2131558990 is well above action_bar's 2131558510.
         */
        public static final int action0 = 2131558990;
        public static final int action_bar = 2131558510;
        /**
         * action_bar_activity_content is 2131558400 and action_bar_spinner is 2131558401. These
         * are consecutive values on fields that are not declared side by side. When adding an id,
         * search the whole class for the number rather than taking a neighbour's value plus one:
         * 2131558402 is already taken by action_menu_divider.
         */
        public static final int action_bar_activity_content = 2131558400;
        public static final int action_bar_container = 2131558509;
        public static final int action_bar_root = 2131558505;
        public static final int action_bar_spinner = 2131558401;
        public static final int action_bar_subtitle = 2131558485;
        public static final int action_bar_title = 2131558484;
        public static final int action_context_bar = 2131558511;
        public static final int action_divider = 2131558994;
        public static final int action_menu_divider = 2131558402;
        public static final int action_menu_presenter = 2131558403;
        public static final int action_mode_bar = 2131558507;
        public static final int action_mode_bar_stub = 2131558506;
        public static final int action_mode_close_button = 2131558486;
        /**
         * It shares the action_ prefix, but its value 2131559176 lies hundreds above action_bar at
         * 2131558510, so a common prefix says nothing about how close the numbers are.
         */
        public static final int action_settings = 2131559176;
        public static final int activity_chooser_view_content = 2131558487;
        public static final int activity_line = 2131558702;
        public static final int activity_line2 = 2131558703;
        public static final int add_address = 2131558587;
        public static final int address_custom_dialog_layout = 2131558716;
        /**
         * address_dialog_cancel (2131558721) sorts before address_dialog_confirm (2131558720) by
         * name but has the higher value. Declaration order cannot be used to infer which of two
         * related ids is larger.
         */
        public static final int address_dialog_cancel = 2131558721;
        public static final int address_dialog_confirm = 2131558720;
        public static final int address_dialog_content = 2131558718;
        public static final int address_dialog_title = 2131558717;
        public static final int address_edit_activity_titleBarView = 2131558557;
        public static final int address_input = 2131558572;
        public static final int address_selector_activity_empty = 2131558585;
        public static final int address_selector_activity_listview = 2131558586;
        public static final int address_selector_activity_titleBarView = 2131558583;
        public static final int alertTitle = 2131558496;
        public static final int ali_user_guide_account_login_btn = 2131558617;
        public static final int ali_user_guide_alipay_login_btn = 2131558616;
        public static final int ali_user_guide_app_name = 2131558614;
        public static final int ali_user_guide_close = 2131558612;
        public static final int ali_user_guide_close_layout = 2131558611;
        public static final int ali_user_guide_tb_login_btn = 2131558615;
        public static final int ali_user_guide_title = 2131558613;
        public static final int ali_user_sso_guide_activity = 2131558610;
        public static final int alibaba_protocol = 2131558601;
        public static final int alibaba_protocol_layout = 2131558600;
        public static final int alibaba_taobao_protocol_layout = 2131558603;
        public static final int alimember_bind = 2131558633;
        public static final int alimember_tblogo = 2131558622;
        public static final int alimember_tips = 2131558623;
        public static final int alipay_protocol = 2131558606;
        public static final int aliuserApInputLine = 2131558658;
        public static final int aliuserInputLine = 2131558671;
        public static final int aliuser_login_button_layout = 2131558642;
        public static final int aliuser_register = 2131558593;
        /**
         * always, collapseActionView, ifRoom, never and withText hold the run 2131558459 to
         * 2131558463, one apart in that name order. They are ordinary int fields like the rest;
         * nothing in this class gives them meaning beyond being distinct numbers.
         */
        public static final int always = 2131558459;
        public static final int anim_icon = 2131558956;
        public static final int appointment = 2131558404;
        public static final int appver_action_panel = 2131558664;
        public static final int appver_info_panel = 2131558661;
        public static final int appver_percent_panel = 2131558662;
        public static final int appver_update_cancel = 2131558665;
        public static final int appver_update_content = 2131558663;
        public static final int appver_update_ok = 2131558666;
        public static final int appver_update_percent = 2131558667;
        public static final int arrow_down = 2131558481;
        public static final int arrow_right = 2131558482;
        public static final int arrow_up = 2131558483;
        public static final int at_circularProgress = 2131558668;
        public static final int avatar_iv = 2131558759;
        public static final int back = 2131558553;
        /**
         * beginning, end and middle take 2131558456, 2131558457 and 2131558458. These three
         * consecutive values are declared far apart because the list is sorted by name.
         */
        public static final int beginning = 2131558456;
        public static final int bindButton = 2131558631;
        public static final int bindConfirm = 2131558598;
        public static final int body = 2131558704;
        /**
         * bottom (2131558464) and top (2131558465) are adjacent in value, though the name ordering
         * puts hundreds of lines between them.
         */
        public static final int bottom = 2131558464;
        public static final int bottom_blue = 2131558471;
        public static final int bottom_button_layout = 2131558577;
        public static final int bottom_layout = 2131558547;
        public static final int bottom_orange = 2131558472;
        public static final int browser_fragment_layout = 2131558902;
        public static final int btnContainer = 2131558676;
        public static final int bucket_name = 2131558799;
        public static final int bucket_thumbnail = 2131558798;
        public static final int buttonPanel = 2131558501;
        public static final int cancel = 2131558550;
        public static final int cancel_action = 2131558991;
        public static final int capture_hint = 2131558554;
        public static final int capture_panel_Info = 2131558707;
        public static final int catalyst_redbox_title = 2131559115;
        public static final int cb_pic_chk = 2131558805;
        /**
         * center, centerCrop and centerInside, together with fitCenter, fitEnd, fitStart, fitXY,
         * focusCrop and matrix, form the unbroken run 2131558440 to 2131558448. Renumbering one of
         * them would break that run.
         */
        public static final int center = 2131558440;
        public static final int centerCrop = 2131558441;
        public static final int centerInside = 2131558442;
        /**
         * check (2131558449) and checkbox (2131558503) are unrelated numbers despite the shared
         * stem; picking one by autocomplete still compiles whichever is chosen.
         */
        public static final int check = 2131558449;
        public static final int checkCodeGetContainer = 2131558669;
        public static final int checkCodeGetter = 2131558630;
        public static final int checkCodeImg = 2131558674;
        public static final int checkCodeInputBox = 2131558670;
        public static final int checkCodeSendButton = 2131558659;
        public static final int checkCodeSendInputBox = 2131558657;
        public static final int checkCodeTips = 2131558673;
        public static final int checkbox = 2131558503;
        public static final int choiceRegionTableView = 2131558595;
        public static final int chronometer = 2131558997;
        public static final int city = 2131558714;
        /**
         * Spelled cancle as it stands, like picker_cancle further down; callers must use that
         * spelling. The layout named city_picker in LayoutIds is a different constant
         * (2130903101), not this view id.
         */
        public static final int city_picker_cancle = 2131558710;
        public static final int city_picker_confirm = 2131558712;
        public static final int city_picker_title = 2131558711;
        public static final int clearButton = 2131558678;
        public static final int cn_wx_actionsheet_cancle_bt = 2131558725;
        public static final int cn_wx_actionsheet_item_list = 2131558724;
        public static final int cn_wx_actionsheet_pop_layout = 2131558723;
        public static final int cn_wx_anim_body = 2131558733;
        public static final int cn_wx_container_exception = 2131558732;
        public static final int cn_wx_container_page_exception = 2131558730;
        public static final int cn_wx_index_container = 2131558731;
        public static final int cn_wx_iv_menu = 2131558744;
        public static final int cn_wx_layout_topbar = 2131558736;
        public static final int cn_wx_layout_topbar_left = 2131558737;
        public static final int cn_wx_layout_topbar_menu = 2131558743;
        public static final int cn_wx_layout_topbar_right = 2131558742;
        public static final int cn_wx_layout_topbar_title = 2131558740;
        public static final int cn_wx_main_topbar = 2131558726;
        public static final int cn_wx_message = 2131558735;
        public static final int cn_wx_page_container = 2131558728;
        public static final int cn_wx_page_cover = 2131558729;
        public static final int cn_wx_page_topbar = 2131558727;
        public static final int cn_wx_progress_icon = 2131558734;
        public static final int cn_wx_tv_left_btn = 2131558738;
        public static final int cn_wx_tv_left_second_btn = 2131558739;
        public static final int cn_wx_tv_red_point = 2131558745;
        public static final int cn_wx_tv_right_btn = 2131558746;
        public static final int cn_wx_tv_topbar_title = 2131558741;
        public static final int collapseActionView = 2131558460;
        public static final int comfirmSetting = 2131559133;
        public static final int contact_book_detail_address = 2131558749;
        public static final int contact_book_line = 2131558750;
        public static final int contact_book_name = 2131558747;
        public static final int contact_book_phone = 2131558748;
        public static final int contact_item_head = 2131559124;
        public static final int contact_item_header_text = 2131559125;
        public static final int contact_list_alpha = 2131558755;
        public static final int contact_list_item_head = 2131558757;
        public static final int contacts_letters_list = 2131558609;
        /**
         * content, contentName, contentPanel and content_layout are four separate ids: 2131558677,
         * 2131558675, 2131558497 and 2131558558. The near-identical names give no hint of which is
         * which, so check the value when wiring one up.
         */
        public static final int content = 2131558677;
        public static final int contentName = 2131558675;
        public static final int contentPanel = 2131558497;
        public static final int content_layout = 2131558558;
        public static final int couny = 2131558715;
        public static final int csl_adpter_anim_icon = 2131558916;
        public static final int custom = 2131558473;
        public static final int customPanel = 2131558500;
        public static final int custom_check_box = 2131558708;
        public static final int custom_user_login_protocol = 2131558816;
        public static final int dash = 2131558467;
        /**
         * decode, decode_failed and decode_succeeded hold the consecutive values 2131558405 to
         * 2131558407. As compile-time constants with distinct values, they can share one switch
         * statement without a duplicate-label error.
         */
        public static final int decode = 2131558405;
        public static final int decode_failed = 2131558406;
        public static final int decode_succeeded = 2131558407;
        public static final int decor_content_parent = 2131558508;
        public static final int default_activity_button = 2131558490;
        public static final int detail_address_poi_address = 2131559051;
        public static final int detail_address_poi_line = 2131559052;
        public static final int detail_address_poi_name = 2131559050;
        public static final int dialog_address_info_textview = 2131558719;
        public static final int dialog_button_divider_view = 2131558770;
        public static final int dialog_button_layout = 2131558771;
        public static final int dialog_extra_button_layout = 2131558774;
        /**
         * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo take the run
         * 2131558433 to 2131558439 in that name order, although they are scattered through the
         * declarations.
         */
        public static final int disableHome = 2131558433;
        public static final int divider_view = 2131558917;
        public static final int edit_query = 2131558512;
        public static final int empty_annotation = 2131558785;
        public static final int empty_imageview = 2131558784;
        public static final int empty_layout = 2131558781;
        public static final int empty_title_annotation_view = 2131558783;
        public static final int empty_title_view = 2131558782;
        public static final int end = 2131558457;
        public static final int end_padder = 2131559001;
        /**
         * The view id error (2131558787) has no numeric link to the layout error_item in LayoutIds
         * (2130903121). The two holders use separate ranges, 21315584xx and up for views and
         * 21309030xx and up for layouts.
         */
        public static final int error = 2131558787;
        public static final int example_image = 2131558548;
        public static final int expand_activities_button = 2131558488;
        public static final int expandable = 2131558408;
        public static final int expandable_toggle_button = 2131558409;
        public static final int expanded_menu = 2131558502;
        public static final int extra_button = 2131558775;
        public static final int father_layout = 2131558620;
        public static final int fitCenter = 2131558443;
        public static final int fitEnd = 2131558444;
        public static final int fitStart = 2131558445;
        public static final int fitXY = 2131558446;
        public static final int floating_ball = 2131558793;
        public static final int flying_bird = 2131558766;
        public static final int focusCrop = 2131558447;
        public static final int fps_text = 2131558794;
        public static final int fragment_layout = 2131558882;
        public static final int full_screen_splash_view = 2131558896;
        public static final int gallery_image_view = 2131558552;
        public static final int grab = 2131558410;
        public static final int gridGallery = 2131558801;
        public static final int grid_bucket = 2131558803;
        public static final int guide_dots = 2131558696;
        public static final int guide_hand_icon = 2131558592;
        public static final int guide_item = 2131558589;
        public static final int guide_to_take_button = 2131558813;
        public static final int guide_to_take_hour_time = 2131558807;
        public static final int guide_to_take_month_data = 2131558809;
        public static final int guide_to_take_tips_cancel = 2131558811;
        public static final int guide_to_take_tips_content = 2131558812;
        public static final int guide_to_take_tips_icon = 2131558810;
        public static final int guide_to_take_week_data = 2131558808;
        public static final int guideview = 2131558588;
        public static final int hand_layout = 2131558591;
        public static final int header_imageview = 2131558660;
        public static final int header_loading_layout = 2131558765;
        public static final int hidePwd = 2131558680;
        public static final int holderView = 2131559129;
        /**
         * home (2131558411) and homeAsUp (2131558434) are distinct values even though one name is
         * a prefix of the other.
         */
        public static final int home = 2131558411;
        public static final int homeAsUp = 2131558434;
        public static final int homesplash = 2131558906;
        public static final int homesplash_close = 2131558908;
        public static final int homesplash_pic = 2131558907;
        /**
         * horizontal is 2131558428 and vertical 2131558429. The following listMode, normal and
         * tabMode continue the run to 2131558432.
         */
        public static final int horizontal = 2131558428;
        public static final int hour_time = 2131559098;
        public static final int icon = 2131558491;
        public static final int iconfont = 2131558469;
        public static final int ifRoom = 2131558461;
        public static final int image = 2131558489;
        public static final int imageView = 2131558534;
        public static final int imgBtnTorch = 2131558546;
        public static final int imgNoMedia = 2131558802;
        public static final int indicator = 2131558722;
        public static final int info = 2131559000;
        public static final int item_contact_name = 2131558761;
        public static final int item_contact_number = 2131558762;
        public static final int item_group_name = 2131558764;
        public static final int item_receiver_address_info_detail_area = 2131558954;
        public static final int item_receiver_address_info_divider = 2131558955;
        public static final int item_receiver_address_info_layout = 2131558951;
        public static final int item_receiver_address_info_name = 2131558953;
        public static final int item_receiver_address_info_phone = 2131558952;
        public static final int item_touch_helper_previous_elevation = 2131558412;
        public static final int iv_pic = 2131558804;
        public static final int jingdong_login_webview = 2131558888;
        public static final int launch_product_query = 2131558413;
        public static final int layout_group = 2131558763;
        public static final int layout_info = 2131558758;
        public static final int left_image_text = 2131558688;
        public static final int letterText = 2131558889;
        public static final int libs_image = 2131558899;
        public static final int libs_text = 2131558901;
        public static final int libs_title = 2131558900;
        public static final int line1 = 2131558995;
        public static final int line3 = 2131558999;
        public static final int linearLayout = 2131558543;
        public static final int linearLayout1 = 2131558651;
        public static final int linkRegister = 2131558632;
        public static final int link_text = 2131558709;
        public static final int listMode = 2131558430;
        public static final int list_item = 2131558479;
        public static final int list_select_contact = 2131558754;
        public static final int ll_navigation_tab_layout = 2131558950;
        public static final int loginButton = 2131558629;
        public static final int loginContainer = 2131559162;
        public static final int loginFindPwd = 2131558697;
        public static final int login_adapter_layout = 2131559128;
        public static final int logo_container = 2131558637;
        public static final int lv_contact_empty = 2131558756;
        public static final int matrix = 2131558448;
        public static final int media_actions = 2131558993;
        public static final int menu_and_navigation_bar_container = 2131558894;
        public static final int message = 2131558706;
        public static final int message_textview = 2131558769;
        public static final int middle = 2131558458;
        public static final int month_data = 2131559100;
        public static final int mtopsdk_change_checkcode_btn = 2131558959;
        public static final int mtopsdk_checkcode_imageview = 2131558958;
        public static final int mtopsdk_checkcode_input_edittxt = 2131558960;
        public static final int mtopsdk_checkcode_logo_imageview = 2131558957;
        public static final int mtopsdk_confirm_checkcode_btn = 2131558961;
        /**
         * multiply, screen, src_atop, src_in and src_over hold 2131558451 to 2131558455, another
         * contiguous cluster spread across the alphabetical listing.
         */
        public static final int multiply = 2131558451;
        public static final int name = 2131559130;
        public static final int name_empty_listview = 2131558574;
        public static final int name_head_view = 2131559053;
        public static final int name_listview = 2131558575;
        public static final int name_relation = 2131558573;
        public static final int navigation_bar_content = 2131558891;
        public static final int navigation_bar_loading_view = 2131558892;
        public static final int navigation_bar_root = 2131558890;
        public static final int navigation_bar_view = 2131558895;
        /**
         * negative_button (2131558772) and positive_button (2131558773) are adjacent. extra_button
         * (2131558775) sits two above positive_button, with 2131558774 taken by
         * dialog_extra_button_layout.
         */
        public static final int negative_button = 2131558772;
        public static final int never = 2131558462;
        public static final int next_layout = 2131558597;
        public static final int none = 2131558435;
        public static final int normal = 2131558431;
        public static final int number_red_dots_textView = 2131558920;
        public static final int offline = 2131558627;
        public static final int overlay = 2131559141;
        public static final int page_container = 2131558693;
        public static final int parentPanel = 2131558493;
        public static final int parent_layout = 2131558556;
        /**
         * passwordInput (2131558628), payPasswordInput (2131559132) and userPasswordInput
         * (2131558639) are three separate ids. accountInput and userAccountInput likewise differ,
         * so match the full name rather than the suffix.
         */
        public static final int passwordInput = 2131558628;
        public static final int payPasswordInput = 2131559132;
        public static final int phoneInputBox = 2131558596;
        public static final int phone_call_confirm_button_area = 2131559032;
        public static final int phone_call_confirm_button_cancel = 2131559033;
        public static final int phone_call_confirm_button_ok = 2131559034;
        public static final int phone_call_confirm_subtitle = 2131559031;
        public static final int phone_call_confirm_title = 2131559030;
        public static final int photo_checkbox = 2131559040;
        public static final int photo_imageview = 2131559039;
        public static final int photo_preview_activity_titleBarView = 2131559042;
        public static final int pick_up_distance = 2131559110;
        public static final int pick_up_full_address = 2131559109;
        public static final int pick_up_info_container = 2131559101;
        public static final int pick_up_location_container = 2131559108;
        public static final int pick_up_map = 2131559106;
        public static final int pick_up_map_tipe = 2131559107;
        public static final int pick_up_number = 2131559105;
        public static final int pick_up_number_container = 2131559104;
        public static final int pick_up_package_count_button = 2131559112;
        public static final int pick_up_package_info_container = 2131559111;
        public static final int pick_up_scan_button_container = 2131559103;
        /**
         * picker_cancle, picker_title, picker_confirm, picker1, picker2 and picker3 occupy
         * 2131559170 through 2131559175. The numbered pickers follow each other by one, but
         * picker1 is not the first value of the group.
         */
        public static final int picker1 = 2131559173;
        public static final int picker2 = 2131559174;
        public static final int picker3 = 2131559175;
        public static final int picker_cancle = 2131559170;
        public static final int picker_confirm = 2131559172;
        public static final int picker_title = 2131559171;
        public static final int plugin_image = 2131559135;
        public static final int plugin_name = 2131559136;
        public static final int popup_select_contact_search_bar = 2131558752;
        public static final int popup_select_contact_search_bar_input = 2131558753;
        public static final int position = 2131558414;
        public static final int positive_button = 2131558773;
        public static final int postman_order_city_picker_area = 2131558566;
        public static final int postman_order_detailaddress_area = 2131558571;
        public static final int postman_order_name_area = 2131558559;
        public static final int postman_order_phone_area = 2131558564;
        public static final int postman_order_street_picker_area = 2131558569;
        public static final int privacy_protocol = 2131558602;
        public static final int product_img = 2131559102;
        public static final int progress_bar = 2131558881;
        public static final int progress_circular = 2131558415;
        public static final int progress_horizontal = 2131558416;
        public static final int progress_icon = 2131558705;
        public static final int progress_iv = 2131559043;
        public static final int prompt_tv = 2131558417;
        public static final int province = 2131558713;
        public static final int proxycode = 2131558418;
        public static final int ptr_frame_layout = 2131558584;
        public static final int quit = 2131558419;
        public static final int radio = 2131558450;
        public static final int receiver_address_area = 2131558930;
        public static final int receiver_city_picker = 2131558581;
        public static final int record_createtime_txtview = 2131558914;
        public static final int record_ordernumber_txtview = 2131558913;
        public static final int record_receiver_addrarea_txtview = 2131558912;
        public static final int record_receiver_name_txtview = 2131558910;
        public static final int record_status_txtview = 2131558911;
        public static final int redpoint_imageView = 2131558919;
        public static final int refreshImg = 2131558672;
        public static final int region_name = 2131559126;
        public static final int region_number = 2131559127;
        public static final int registNewUser = 2131558640;
        public static final int register_cancel = 2131558636;
        public static final int register_e = 2131558635;
        public static final int register_list = 2131558608;
        public static final int register_p = 2131558634;
        public static final int register_region_title = 2131558607;
        public static final int register_title = 2131558594;
        public static final int relativeLayout_webview = 2131558644;
        public static final int relativeLayout_windvane = 2131558647;
        public static final int reload_btn = 2131558786;
        public static final int restart_preview = 2131558420;
        public static final int retry_btn = 2131558541;
        public static final int return_scan_result = 2131558421;
        public static final int right_tips_tv = 2131559152;
        public static final int rn_container = 2131558540;
        public static final int rn_container_topbar = 2131558539;
        public static final int rn_frame_file = 2131559114;
        public static final int rn_frame_method = 2131559113;
        public static final int rn_loading_view = 2131558893;
        public static final int rn_redbox_copy_button = 2131559122;
        public static final int rn_redbox_dismiss_button = 2131559120;
        public static final int rn_redbox_line_separator = 2131559117;
        public static final int rn_redbox_loading_indicator = 2131559118;
        public static final int rn_redbox_reload_button = 2131559121;
        public static final int rn_redbox_report_button = 2131559123;
        public static final int rn_redbox_report_label = 2131559119;
        public static final int rn_redbox_stack = 2131559116;
        public static final int robedorder = 2131558422;
        public static final int round_corner = 2131558480;
        public static final int save = 2131558580;
        public static final int save_book_address_area = 2131558578;
        public static final int save_book_address_checkbox = 2131558579;
        public static final int scan_example = 2131558551;
        public static final int scanner_desccontainer = 2131558545;
        public static final int scanner_fragment = 2131558542;
        public static final int screen = 2131558452;
        /**
         * scrollView (2131558498) and scrollview (2131558423) differ only in letter case. Java
         * treats them as two fields, and a slip between them still compiles, so confirm the value
         * when touching either.
         */
        public static final int scrollView = 2131558498;
        public static final int scrollview = 2131558423;
        public static final int search_badge = 2131558514;
        public static final int search_bar = 2131558513;
        public static final int search_button = 2131558515;
        public static final int search_close_btn = 2131558520;
        public static final int search_edit_frame = 2131558516;
        public static final int search_go_btn = 2131558522;
        public static final int search_mag_icon = 2131558517;
        public static final int search_plate = 2131558518;
        public static final int search_src_text = 2131558519;
        public static final int search_voice_btn = 2131558523;
        public static final int select_count_textview = 2131559041;
        public static final int select_dialog_listview = 2131558524;
        public static final int sender_et = 2131558561;
        public static final int sender_name_text = 2131558560;
        public static final int sender_phone_et = 2131558565;
        public static final int sender_poi_tv = 2131558568;
        public static final int sender_poi_vg = 2131558567;
        public static final int set_layout = 2131559131;
        public static final int share_menu_grid = 2131559139;
        public static final int share_message = 2131559138;
        public static final int share_title = 2131559137;
        public static final int shortcut = 2131558504;
        public static final int showCustom = 2131558436;
        public static final int showHome = 2131558437;
        public static final int showPwd = 2131558681;
        public static final int showTitle = 2131558438;
        public static final int slogan_iv = 2131558424;
        public static final int smsCodeGetContainer = 2131558656;
        public static final int solide = 2131558468;
        public static final int specialFuncImgButton = 2131558679;
        public static final int splash_layout = 2131558897;
        public static final int split_action_bar = 2131558425;
        public static final int src_atop = 2131558453;
        public static final int src_in = 2131558454;
        public static final int src_over = 2131558455;
        public static final int sso_container = 2131558698;
        public static final int sso_head_container = 2131558699;
        public static final int st_article_type_grid_view = 2131558949;
        public static final int st_article_type_item_view = 2131558898;
        public static final int st_article_type_main_layout = 2131558947;
        public static final int st_common_tag_view = 2131558923;
        public static final int st_iv_status_flage = 2131558924;
        public static final int st_ll_service_agreement_layout = 2131558943;
        public static final int st_receiver_address_book_enter = 2131558935;
        public static final int st_receiver_mobile_phone = 2131558933;
        public static final int st_rl_article_type_user_layout = 2131558936;
        public static final int st_rl_sumbit_sent_package_layout = 2131558938;
        public static final int st_send_record_frag_empty = 2131558904;
        public static final int st_send_record_frag_listview = 2131558905;
        public static final int st_send_record_frag_ptr_frame_layout = 2131558903;
        public static final int st_sender_address_book_enter = 2131558929;
        public static final int st_sendorder_receiver_address_area = 2131558931;
        public static final int st_sendorder_sender_address_area = 2131558925;
        public static final int st_sent_mobile_phone = 2131558927;
        public static final int st_sent_package_price_layout = 2131558939;
        public static final int st_sent_package_price_view = 2131558940;
        public static final int st_sent_package_sumbit_btn = 2131558944;
        public static final int st_station_address_view = 2131558922;
        public static final int st_station_info_and_tag_layout = 2131558921;
        public static final int st_tv_article_type_name_view = 2131558937;
        public static final int st_tv_price_grid = 2131558941;
        public static final int st_tv_receiver_detail_address_text = 2131558934;
        public static final int st_tv_receiver_package_user_name_view = 2131558932;
        public static final int st_tv_sender_detail_address_text = 2131558928;
        public static final int st_tv_sender_package_user_name_view = 2131558926;
        public static final int st_tv_sent_package_cancel = 2131558948;
        public static final int st_tv_service_agreement_view = 2131558945;
        public static final int st_tv_service_message_view = 2131558946;
        public static final int st_tv_submit_line = 2131558942;
        public static final int station_result_enter_station_detail = 2131558915;
        public static final int station_result_linear_layout = 2131558909;
        public static final int station_shop_detail_image_view = 2131558962;
        public static final int stationid = 2131558426;
        public static final int status_bar_latest_event_content = 2131558992;
        public static final int street_picker = 2131558582;
        public static final int street_text_view = 2131558570;
        public static final int submit_area = 2131558521;
        public static final int support_capture = 2131558555;
        public static final int switchLogin = 2131558641;
        public static final int switch_container = 2131558686;
        public static final int tabMode = 2131558432;
        public static final int table_arrow = 2131558649;
        public static final int table_iconView = 2131558648;
        public static final int table_left_text = 2131558652;
        public static final int table_left_text_2 = 2131558653;
        public static final int table_left_text_3 = 2131558654;
        public static final int table_right_image = 2131558655;
        public static final int table_right_text = 2131558650;
        public static final int taobao_logo = 2131558814;
        public static final int taobao_protocol = 2131558604;
        public static final int taobao_protocol_law = 2131558605;
        public static final int taobao_protocol_tip = 2131558599;
        /**
         * text is 2131558470 and text2 is 2131558998, so the digit suffix does not mean a
         * neighbouring value. The text-prefixed textDecimal through textUri do form the run
         * 2131558474 to 2131558478.
         */
        public static final int text = 2131558470;
        public static final int text2 = 2131558998;
        public static final int textDecimal = 2131558474;
        public static final int textNormal = 2131558475;
        public static final int textNumber = 2131558476;
        public static final int textPassword = 2131558477;
        public static final int textSpacerNoButtons = 2131558499;
        public static final int textUri = 2131558478;
        public static final int textView2 = 2131558815;
        public static final int time = 2131558996;
        public static final int tipttext = 2131558590;
        /**
         * title (2131558492), titleBar (2131558643), title_bar (2131558800), titlebar (2131558621)
         * and titlebarview (2131558751) are all distinct. Only case and underscores separate
         * several of them.
         */
        public static final int title = 2131558492;
        public static final int titleBar = 2131558643;
        public static final int titleBar_windvane = 2131558646;
        /**
         * This name also exists as LayoutIds.title_bar with value 2130903229. Always qualify with
         * the holder class, because both are int and either compiles wherever the other is
         * expected.
         */
        public static final int title_bar = 2131558800;
        public static final int title_bar_back_button = 2131558689;
        public static final int title_bar_container = 2131558682;
        public static final int title_bar_container_view_left_btn = 2131559147;
        public static final int title_bar_container_view_left_layout = 2131559146;
        public static final int title_bar_container_view_right_btn = 2131559151;
        public static final int title_bar_container_view_title = 2131559149;
        public static final int title_bar_divider = 2131559154;
        public static final int title_bar_generic_button = 2131558685;
        public static final int title_bar_generic_button_container = 2131558684;
        public static final int title_bar_imageView_left_button = 2131559148;
        public static final int title_bar_imageView_right_button = 2131559153;
        public static final int title_bar_right_button = 2131558687;
        public static final int title_bar_root = 2131559145;
        public static final int title_bar_textView_title = 2131559150;
        public static final int title_bar_title = 2131558683;
        public static final int title_template = 2131558495;
        public static final int title_textview = 2131558768;
        public static final int title_tips_imageview = 2131558767;
        public static final int titlebar = 2131558621;
        public static final int titlebarview = 2131558751;
        public static final int top = 2131558465;
        public static final int topPanel = 2131558494;
        public static final int tv_name = 2131558918;
        public static final int tv_top_notice = 2131558544;
        public static final int uik_circularProgress = 2131559160;
        public static final int uik_progressText = 2131559161;
        public static final int up = 2131558427;
        public static final int upload_image = 2131558549;
        public static final int useLogo = 2131558439;
        public static final int userAccountInput = 2131558638;
        public static final int userLoginName = 2131558695;
        public static final int userPasswordInput = 2131558639;
        public static final int user_sso_v2_btn = 2131558700;
        public static final int user_sso_v2_type_tv = 2131558701;
        public static final int vertical = 2131558429;
        public static final int vertical_line = 2131558562;
        public static final int viewContainers = 2131558624;
        public static final int view_phonebook = 2131558563;
        /**
         * viewpager (2131558694) is the only pager-like name in this class. The id holder near the
         * end of the file supplies vPager separately from the generated class, so the two are not
         * interchangeable.
         */
        public static final int viewpager = 2131558694;
        public static final int weapp_progress_view = 2131558536;
        public static final int weapp_root_layout = 2131558535;
        public static final int web_progress_bar = 2131558645;
        public static final int webview_titleBarView = 2131558887;
        public static final int week_data = 2131559099;
        public static final int window_mask = 2131558576;
        public static final int withText = 2131558463;
        public static final int word_tv = 2131558760;
        /**
         * wrap_content is just the int 2131558466 here, between dash-like neighbours such as top
         * (2131558465) and dash (2131558467). It is not a size value.
         */
        public static final int wrap_content = 2131558466;
        public static final int wx_msg_right_root = 2131558525;
        public static final int wx_msg_right_txt = 2131558526;
        /**
         * The last entry of ViewIds. New fields belong at their place in name order if the
         * character ordering is to be kept. The value must be one not already used in this class,
         * since duplicates compile silently.
         */
        public static final int zoom_view = 2131558537;
    }

    /**
     * Literal layout identifiers, again constant variables inlined by javac into readers. Unlike
     * ViewIds, values here rise with each declaration, from 2130903040 to 2130903239. There are
     * gaps where a number has no field.
     */
    public static final class LayoutIds {
        /**
         * The abc_ fields take the unbroken run 2130903040 to 2130903063, giving twenty-four
         * values to twenty-four fields with no gaps.
         */
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_alert_dialog_material = 2130903049;
        public static final int abc_dialog_title_material = 2130903050;
        public static final int abc_expanded_menu_layout = 2130903051;
        public static final int abc_list_menu_item_checkbox = 2130903052;
        public static final int abc_list_menu_item_icon = 2130903053;
        public static final int abc_list_menu_item_layout = 2130903054;
        public static final int abc_list_menu_item_radio = 2130903055;
        public static final int abc_popup_menu_item_layout = 2130903056;
        public static final int abc_screen_content_include = 2130903057;
        public static final int abc_screen_simple = 2130903058;
        public static final int abc_screen_simple_overlay_action_mode = 2130903059;
        public static final int abc_screen_toolbar = 2130903060;
        public static final int abc_search_dropdown_item_icons_2line = 2130903061;
        public static final int abc_search_view = 2130903062;
        public static final int abc_select_dialog_material = 2130903063;
        /**
         * actionbar_wx_msg_right is 2130903064 and the next field starts at 2130903066, so
         * 2130903065 has no name in this class. Deriving a layout id by adding one to a neighbour
         * can land on a number this class does not define.
         */
        public static final int actionbar_wx_msg_right = 2130903064;
        public static final int activity_image_gallery = 2130903066;
        public static final int activity_main = 2130903067;
        public static final int activity_picture_preview = 2130903068;
        public static final int activity_rn_container = 2130903069;
        public static final int activity_scanpackage_pickup = 2130903070;
        public static final int activity_simplescan = 2130903071;
        public static final int address_edit_activity = 2130903072;
        public static final int address_selector_activity = 2130903073;
        public static final int addressbook_user_guide_view = 2130903074;
        public static final int ali_user_register = 2130903075;
        public static final int ali_user_register_region = 2130903076;
        public static final int ali_user_sso_guide_activity = 2130903077;
        public static final int alimember_auto_account_textview = 2130903078;
        public static final int alimember_fragment_bind_taobao = 2130903079;
        public static final int alimember_register_dialog = 2130903080;
        public static final int alipayuser_login_fragment = 2130903081;
        public static final int aliuser_webview = 2130903082;
        public static final int aliuser_windvane = 2130903083;
        public static final int ap_abs_table_layout = 2130903084;
        public static final int ap_checkcode_sender_horizontal_view = 2130903085;
        public static final int appversion_update_dialog = 2130903086;
        public static final int appversion_update_layout = 2130903087;
        public static final int appversion_update_percent_layout = 2130903088;
        public static final int atlas_progress = 2130903089;
        public static final int au_checkcode_geter_layout = 2130903090;
        public static final int au_inputbox = 2130903091;
        public static final int au_pwdinputbox = 2130903092;
        public static final int au_title_bar = 2130903093;
        public static final int autocompletetextview = 2130903094;
        public static final int base_alipayuser_login_fragment = 2130903095;
        public static final int base_taobaouser_account_fragment = 2130903096;
        public static final int base_taobaouser_login_fragment = 2130903097;
        public static final int milavan_progress_dialog = 2130903098;
        public static final int capture_dialog_qrinfo = 2130903099;
        public static final int checkbox_with_link_text = 2130903100;
        public static final int city_picker = 2130903101;
        public static final int clip_address_dialog = 2130903102;
        public static final int cn_uik_banner = 2130903103;
        public static final int cn_wx_action_sheet = 2130903104;
        public static final int cn_wx_activity_main = 2130903105;
        public static final int cn_wx_activity_wxpage = 2130903106;
        public static final int cn_wx_milavan_progress_dialog = 2130903107;
        public static final int cn_wx_content_layout = 2130903108;
        public static final int cn_wx_progress_dialog = 2130903109;
        public static final int cn_wx_topbar = 2130903110;
        public static final int contact_book_address_item = 2130903111;
        public static final int contact_layout = 2130903112;
        public static final int contact_list_head = 2130903113;
        public static final int contact_list_item = 2130903114;
        public static final int cube_ptr_classic_default_header = 2130903115;
        public static final int custom_dialog = 2130903116;
        /**
         * Jumps from custom_dialog's 2130903116 to 2130903119; the two numbers between have no
         * field here.
         */
        public static final int draggable_view = 2130903119;
        public static final int empty_result_layout = 2130903120;
        public static final int error_item = 2130903121;
        public static final int floating_view_layout = 2130903124;
        public static final int fps_view = 2130903125;
        public static final int fragment_picture_preview = 2130903127;
        public static final int gallert_bucket_item = 2130903128;
        public static final int gallery = 2130903129;
        public static final int gallery_bucket = 2130903130;
        public static final int gallery_item = 2130903131;
        public static final int guide_to_take_package = 2130903133;
        public static final int guoguo_custom_fragment = 2130903134;
        /**
         * Jumps to 2130903153 from the previous field's 2130903134, so the eighteen values in
         * between have no field in this class.
         */
        public static final int htmlwapactivity = 2130903153;
        public static final int imagebucketactivity = 2130903154;
        public static final int jingdong_login_layout = 2130903157;
        public static final int letter_popupwindow = 2130903158;
        public static final int libs_activity_navigation_bar = 2130903159;
        public static final int libs_article_type_item_layout = 2130903160;
        public static final int libs_custom_notification_layout = 2130903161;
        public static final int libs_empty_result_layout = 2130903162;
        public static final int libs_error_item = 2130903163;
        public static final int libs_fragementcontainer = 2130903164;
        public static final int libs_fragment_sendpackage_records = 2130903165;
        public static final int libs_full_screen_splash_view = 2130903166;
        public static final int libs_list_item_sender_record = 2130903167;
        public static final int libs_loading_item = 2130903168;
        public static final int libs_navigation_bar_icon = 2130903169;
        public static final int libs_station_sent_fragment = 2130903170;
        public static final int libs_view_navigation_bar_layout = 2130903171;
        public static final int list_item_receiver_address = 2130903172;
        public static final int loading_item = 2130903173;
        public static final int main = 2130903174;
        public static final int mtopsdk_checkcode_validate = 2130903175;
        public static final int navigation_bar_setting_right_layout = 2130903176;
        /**
         * Follows 2130903176 with 2130903183, skipping six values. The notification_ fields that
         * follow then run without a break to 2130903190.
         */
        public static final int notification_media_action = 2130903183;
        public static final int notification_media_cancel_action = 2130903184;
        public static final int notification_template_big_media = 2130903185;
        public static final int notification_template_big_media_narrow = 2130903186;
        public static final int notification_template_lines = 2130903187;
        public static final int notification_template_media = 2130903188;
        public static final int notification_template_part_chronometer = 2130903189;
        public static final int notification_template_part_time = 2130903190;
        public static final int phone_call_confirm_dialog = 2130903194;
        public static final int photo_gallery_item = 2130903196;
        public static final int photo_gallery_title_right_button = 2130903197;
        public static final int photopreview_activity = 2130903198;
        public static final int pic_progress_dialog_view = 2130903199;
        public static final int postman_create_order_detail_address_item = 2130903201;
        public static final int postman_user_name_empty_view = 2130903202;
        public static final int progress_dialog = 2130903203;
        public static final int quick_to_take_activity = 2130903210;
        public static final int redbox_item_frame = 2130903211;
        public static final int redbox_item_title = 2130903212;
        public static final int redbox_view = 2130903213;
        /**
         * region (2130903214) is a layout id. Its name shares a stem with ViewIds.region_name and
         * region_number, which are view ids in a different numeric range.
         */
        public static final int region = 2130903214;
        public static final int security_recent_filter_item = 2130903215;
        public static final int select_dialog_item_material = 2130903216;
        public static final int select_dialog_multichoice_material = 2130903217;
        public static final int select_dialog_singlechoice_material = 2130903218;
        public static final int set_pay_password = 2130903219;
        public static final int share_item_layout = 2130903220;
        public static final int share_menu_layout = 2130903221;
        public static final int shuffle_card = 2130903223;
        /**
         * Shares its name with ViewIds.street_picker (2131558582) but holds 2130903225. Passing
         * one where the other is meant compiles, since both are int, yet refers to something
         * unrelated.
         */
        public static final int street_picker = 2130903225;
        public static final int support_simple_spinner_dropdown_item = 2130903226;
        public static final int taobaouser_account_fragment = 2130903227;
        public static final int taobaouser_login_fragment = 2130903228;
        /**
         * Same name as ViewIds.title_bar (2131558800) with a different value. Static imports of
         * both holders would leave the simple name title_bar ambiguous, so qualify it.
         */
        public static final int title_bar = 2130903229;
        public static final int transient_notification = 2130903232;
        public static final int uik_circular_progress = 2130903234;
        public static final int uik_newbie_hint_fragment = 2130903235;
        public static final int user_login_fragment = 2130903236;
        public static final int weex_picker_view = 2130903238;
        /**
         * The last and highest layout value, 2130903239. A new layout field must take a value not
         * listed above; the gaps noted earlier are not guaranteed to be free elsewhere.
         */
        public static final int widget_loading_error_layout = 2130903239;
    }

    /*
     * The emoticon panel's resources under the names the code reads, set to the generated R values
     * (these are not constants).
     */
    public static final class layout {
        /**
         * LayoutIds has no im_emotion_panel, so this holder is the only place the name resolves.
         * Inside AppResources2 the simple name layout means this nested class, which is why the
         * initializer spells out the full package of the generated class. Because the initializer
         * reads a field rather than a literal, whether callers get it inlined depends on that
         * generated field.
         */
        public static final int im_emotion_panel = com.milavan.wireless.R.layout.im_emotion_panel;
    }

    /**
     * Holds view ids that ViewIds lacks: ViewIds has viewpager but neither vPager nor cursor. As
     * with layout, the simple name id inside AppResources2 resolves to this nested class and not
     * to the generated one.
     */
    public static final class id {
        public static final int vPager = com.milavan.wireless.R.id.vPager;
        /**
         * Unless the generated fields are compile-time constants, the first read of id.vPager or
         * id.cursor initializes this nested class alone and copies both values at that moment. The
         * outer class and the other holders are initialized on their own first use.
         */
        public static final int cursor = com.milavan.wireless.R.id.cursor;
    }

    /**
     * Holds one layout id taken from the generated layout class. It is kept apart from the nested
     * class layout above even though both carry layout values, so callers must know which holder
     * carries which name.
     */
    public static final class d {
        /**
         * im_emoticon_layout here and layout.im_emotion_panel above are different generated fields
         * with similar names. Reading one where the other is meant still compiles, so match the
         * spelling exactly.
         */
        public static final int im_emoticon_layout = com.milavan.wireless.R.layout.im_emoticon_layout;
    }

    /**
     * Two drawable ids named for a selected and an unselected slide dot. Both come from the
     * generated drawable class, and neither has a literal counterpart elsewhere in this file, so
     * they update only through that class.
     */
    public static final class drawable {
        public static final int slide_dot_selected = com.milavan.wireless.R.drawable.slide_dot_selected;
        /**
         * Like its neighbour, this is an int copied from a generated field. A rename on the
         * generated side breaks this line at compile time instead of leaving a stale number
         * behind.
         */
        public static final int slide_dot_unselected = com.milavan.wireless.R.drawable.slide_dot_unselected;
    }
}
