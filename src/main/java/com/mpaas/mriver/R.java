package com.mpaas.mriver;

public final class R {

    private R() { }

    public static final class anim {

        private anim() { }

        public static final int mriver_slide_in_left = 2130772085;

        public static final int mriver_slide_in_no_anim = 2130772086;

        public static final int mriver_slide_in_right = 2130772087;

        public static final int mriver_slide_out_left = 2130772088;

        public static final int mriver_slide_out_no_anim = 2130772089;

        public static final int mriver_slide_out_right = 2130772090;

        public static final int mriver_tiny_menu_in = 2130772091;

        public static final int mriver_tiny_menu_out = 2130772092;
    }

    public static final class attr {

        private attr() { }

        public static final int layout_auto_not_change = 2130969244;

        public static final int umanoAnchorPoint = 2130969957;

        public static final int umanoClipPanel = 2130969958;

        public static final int umanoDragView = 2130969959;

        public static final int umanoFadeColor = 2130969960;

        public static final int umanoFlingVelocity = 2130969961;

        public static final int umanoInitialState = 2130969962;

        public static final int umanoOverlay = 2130969963;

        public static final int umanoPanelHeight = 2130969964;

        public static final int umanoParallaxOffset = 2130969965;

        public static final int umanoScrollInterpolator = 2130969966;

        public static final int umanoScrollableView = 2130969967;

        public static final int umanoShadowHeight = 2130969968;
    }

    public static final class color {

        private color() { }

        public static final int h5_transparent = 2131100282;

        public static final int mriver_console_toggle_button_background = 2131100495;

        public static final int mriver_default_menu_bg = 2131100496;

        public static final int mriver_menu_action_text_color = 2131100497;

        public static final int mriver_menu_item_text_color = 2131100498;

        public static final int mriver_nav_bar = 2131100499;

        public static final int mriver_nav_bar_bottomline = 2131100500;

        public static final int mriver_provider = 2131100501;

        public static final int mriver_provider_text = 2131100502;

        public static final int mriver_title_bar_icon_color = 2131100503;

        public static final int mriver_web_loading_bottom_tip_text = 2131100506;

        public static final int mriver_web_loading_default_bg = 2131100507;

        public static final int mriver_web_loading_dot_dark_new = 2131100508;

        public static final int mriver_web_loading_dot_light_new = 2131100509;

        public static final int mriver_web_loading_text = 2131100510;

        public static final int mriver_white = 2131100511;

        public static final int mrv_console_toggle_button_background = 2131100512;

        public static final int tiny_menu_item_add_to_home = 2131100852;

        public static final int tiny_menu_item_backHome = 2131100853;

        public static final int tiny_menu_item_default = 2131100855;

        public static final int tiny_menu_item_favorite = 2131100856;

        public static final int tiny_menu_item_message = 2131100857;

        public static final int tiny_menu_item_relaunch = 2131100858;

        public static final int tiny_menu_item_share = 2131100859;

        public static final int tiny_menu_item_shortcut = 2131100860;
    }

    public static final class dimen {

        private dimen() { }

        public static final int mriver_loading_back_button_width = 2131166044;

        public static final int mriver_loading_bottom_tip_height = 2131166045;

        public static final int mriver_loading_bottom_tip_margin_bottom = 2131166046;

        public static final int mriver_loading_bottom_tip_width = 2131166047;

        public static final int mriver_loading_dot_margin = 2131166048;

        public static final int mriver_loading_dot_margin_top = 2131166049;

        public static final int mriver_loading_dot_size = 2131166050;

        public static final int mriver_loading_icon_margin_top = 2131166051;

        public static final int mriver_loading_icon_size = 2131166052;

        public static final int mriver_loading_title_height = 2131166053;

        public static final int mriver_loading_title_margin_top = 2131166054;

        public static final int mriver_loading_title_width = 2131166055;

        public static final int mriver_loading_titlebar_height = 2131166056;

        public static final int mriver_nav_button_text = 2131166057;

        public static final int mriver_nav_subtitle_text = 2131166058;

        public static final int mriver_nav_title_text = 2131166059;

        public static final int mriver_right_view_divider_padding = 2131166060;

        public static final int mriver_right_view_divider_width = 2131166061;

        public static final int mriver_right_view_icon_size = 2131166062;

        public static final int mriver_right_view_margin_horizontal = 2131166063;

        public static final int mriver_right_view_margin_vertical = 2131166064;

        public static final int mriver_right_view_width = 2131166065;

        public static final int mriver_right_view_width_one_button = 2131166066;

        public static final int mriver_title_height = 2131166067;

        public static final int mriver_title_nav_back_icon_size = 2131166068;

        public static final int tiny_modal_menu_height = 2131166372;

        public static final int tiny_modal_menu_item_first_padding = 2131166373;

        public static final int tiny_modal_menu_item_width = 2131166374;
    }

    public static final class drawable {

        private drawable() { }

        public static final int mr_above_shadow = 2131232763;

        public static final int mr_below_shadow = 2131232764;

        public static final int mr_halfscreen_arrow = 2131232766;

        public static final int mr_halfscreen_close = 2131232767;

        public static final int mriver_close_btn_bg = 2131232775;

        public static final int mriver_close_btn_bg_white = 2131232776;

        public static final int mriver_default_loading_icon = 2131232777;

        public static final int mriver_loading_bg = 2131232778;

        public static final int mriver_loading_view_bg = 2131232779;

        public static final int mriver_menu_item_bg = 2131232782;

        public static final int mriver_title_bar_progress = 2131232784;

        public static final int mriver_title_bar_progress_bg = 2131232785;

        public static final int mriver_title_bar_progress_bg_white = 2131232786;

        public static final int mriver_title_bar_progress_white = 2131232787;

        public static final int mriver_title_btn_bg_r_left = 2131232788;

        public static final int mriver_title_btn_bg_r_right = 2131232789;

        public static final int mriver_toast_exception = 2131232790;

        public static final int mriver_toast_false = 2131232791;

        public static final int mriver_toast_ok = 2131232792;

        public static final int mriver_wv_progress = 2131232793;

        public static final int tiny_modal_menu_bg = 2131233990;

        public static final int tiny_modal_menu_item_bg = 2131233991;
    }

    public static final class id {

        private id() { }

        public static final int about_icon = 2131361837;

        public static final int adView = 2131361894;

        public static final int anchored = 2131362219;

        public static final int close_menu = 2131362617;

        public static final int collapsed = 2131362819;

        public static final int content_id = 2131362872;

        public static final int embeded_fragment_container = 2131363179;

        public static final int empty_close_view = 2131363185;

        public static final int expanded = 2131363225;

        public static final int fragment_container = 2131363435;

        public static final int h5_bt_image = 2131363625;

        public static final int h5_bt_image1 = 2131363626;

        public static final int h5_bt_options = 2131363627;

        public static final int h5_bt_options1 = 2131363628;

        public static final int h5_bt_text = 2131363629;

        public static final int h5_bt_text1 = 2131363630;

        public static final int h5_embed_title_search = 2131363647;

        public static final int h5_embed_title_search_stub = 2131363648;

        public static final int h5_h_divider = 2131363663;

        public static final int h5_h_divider_intitle = 2131363664;

        public static final int h5_iv_bg_image = 2131363665;

        public static final int h5_ll_lv_nav_title = 2131363672;

        public static final int h5_ll_lv_title_loading = 2131363674;

        public static final int h5_ll_title = 2131363675;

        public static final int h5_ll_title_stub = 2131363676;

        public static final int h5_loading_body = 2131363677;

        public static final int h5_loading_message = 2131363678;

        public static final int h5_loading_progress = 2131363679;

        public static final int h5_lv_nav_back_loading = 2131363682;

        public static final int h5_nav_close = 2131363695;

        public static final int h5_nav_loading_loading = 2131363698;

        public static final int h5_nav_options = 2131363700;

        public static final int h5_nav_options1 = 2131363701;

        public static final int h5_pb_progress = 2131363703;

        public static final int h5_pullrefresh_loading = 2131363710;

        public static final int h5_pullrefresh_progress = 2131363711;

        public static final int h5_rl_title = 2131363713;

        public static final int h5_rl_title_bar = 2131363714;

        public static final int h5_status_bar_adjust_view = 2131363721;

        public static final int h5_title_bar = 2131363729;

        public static final int h5_title_bar_layout = 2131363730;

        public static final int h5_tv_nav_back = 2131363733;

        public static final int h5_tv_nav_back_to_home = 2131363734;

        public static final int h5_tv_title = 2131363739;

        public static final int h5_tv_title_img = 2131363740;

        public static final int h5_web_content = 2131363743;

        public static final int halfscreen_main_title = 2131363744;

        public static final int halfscreen_mask_view = 2131363745;

        public static final int halfscreen_slide_view = 2131363746;

        public static final int height = 2131363780;

        public static final int hidden = 2131363783;

        public static final int margin = 2131364863;

        public static final int marginBottom = 2131364864;

        public static final int marginLeft = 2131364865;

        public static final int marginRight = 2131364866;

        public static final int marginTop = 2131364867;

        public static final int menu_action_content = 2131364881;

        public static final int menu_action_text = 2131364882;

        public static final int menu_area = 2131364883;

        public static final int menu_content = 2131364885;

        public static final int menu_item_font_icon = 2131364888;

        public static final int menu_item_img_icon = 2131364889;

        public static final int menu_item_text = 2131364890;

        public static final int menu_title = 2131364891;

        public static final int mr_content_img_stub = 2131364925;

        public static final int mr_nav_loading = 2131364926;

        public static final int mr_nav_loading_stub = 2131364927;

        public static final int mr_pc_container = 2131364928;

        public static final int nebulax_root_view = 2131365195;

        public static final int nebulax_wrapper_view = 2131365196;

        public static final int padding = 2131365608;

        public static final int paddingBottom = 2131365609;

        public static final int paddingLeft = 2131365610;

        public static final int paddingRight = 2131365611;

        public static final int paddingTop = 2131365612;

        public static final int refresh_overView = 2131365956;

        public static final int splash_container = 2131366453;

        public static final int stub_pb_progress = 2131366507;

        public static final int tab_container = 2131366537;

        public static final int textSize = 2131366580;

        public static final int tiny_app_desc = 2131366639;

        public static final int tiny_app_empty_view_close = 2131366640;

        public static final int tiny_app_enter_icon = 2131366641;

        public static final int tiny_app_enter_title_icon = 2131366642;

        public static final int tiny_app_icon = 2131366643;

        public static final int tiny_app_menu_bottom = 2131366644;

        public static final int tiny_app_menu_close = 2131366645;

        public static final int tiny_app_menu_top = 2131366646;

        public static final int tiny_app_name = 2131366647;

        public static final int tiny_app_score = 2131366648;

        public static final int tiny_app_score_container = 2131366649;

        public static final int tiny_app_score_divider = 2131366650;

        public static final int tiny_app_score_number_of_people = 2131366651;

        public static final int tiny_app_score_star = 2131366652;

        public static final int tiny_app_slogan = 2131366653;

        public static final int tiny_app_slogan_container = 2131366654;

        public static final int tiny_half_app_icon = 2131366655;

        public static final int tiny_half_app_name = 2131366656;

        public static final int tiny_half_close = 2131366657;

        public static final int tiny_menu_item_icon_container = 2131366659;

        public static final int tiny_menu_item_iconfont = 2131366660;

        public static final int tiny_menu_item_image = 2131366661;

        public static final int tiny_menu_item_layout = 2131366662;

        public static final int tiny_menu_item_title = 2131366663;

        public static final int tiny_menu_modal_dialog_header = 2131366664;

        public static final int tiny_menu_modal_dialog_layout = 2131366665;

        public static final int tiny_menu_red_dot = 2131366666;

        public static final int tiny_menu_red_dot_number = 2131366667;

        public static final int tiny_menu_red_dot_tips = 2131366668;

        public static final int tiny_menu_title_area = 2131366669;

        public static final int width = 2131367327;
    }

    public static final class layout {

        private layout() { }

        public static final int layout_mr_trans_and_half = 2131493681;

        public static final int layout_mriver_main = 2131493682;

        public static final int mr_title_nav_loading = 2131493917;

        public static final int mriver_content_image_bg = 2131493920;

        public static final int mriver_loading = 2131493922;

        public static final int mriver_loading_fragment = 2131493923;

        public static final int mriver_loading_view = 2131493924;

        public static final int mriver_menu_item = 2131493925;

        public static final int mriver_menu_layout_xml = 2131493926;

        public static final int mriver_page_content = 2131493927;

        public static final int mriver_page_progress = 2131493928;

        public static final int mriver_pull_header = 2131493929;

        public static final int mriver_title_bar = 2131493930;

        public static final int tiny_modal_menu_dialog = 2131494360;

        public static final int tiny_modal_menu_item = 2131494361;
    }

    public static final class string {

        private string() { }

        public static final int audio_loading = 2131755391;

        public static final int bar_back_to_home = 2131755401;

        public static final int default_music_list_title = 2131755780;

        public static final int half_app_provide_service = 2131756201;

        public static final int menu_item_about = 2131756750;

        public static final int menu_item_add_to_desktop = 2131756751;

        public static final int menu_item_add_to_home = 2131756752;

        public static final int menu_item_back_to_home = 2131756753;

        public static final int menu_item_complaint = 2131756754;

        public static final int menu_item_debug = 2131756755;

        public static final int menu_item_default = 2131756756;

        public static final int menu_item_favorite_icon_font_unicode = 2131756757;

        public static final int menu_item_feedback = 2131756758;

        public static final int menu_item_message = 2131756759;

        public static final int menu_item_official_feedback = 2131756760;

        public static final int menu_item_performance = 2131756761;

        public static final int menu_item_share = 2131756762;

        public static final int menu_item_unfavorite_icon_font_unicode = 2131756763;

        public static final int menu_mini_about_icon = 2131756764;

        public static final int menu_my_favorite_tiny_app = 2131756768;

        public static final int menu_setting_icon = 2131756769;

        public static final int modal_menu_item_about = 2131756781;

        public static final int modal_menu_item_add_to_home = 2131756782;

        public static final int modal_menu_item_alipayHome = 2131756783;

        public static final int modal_menu_item_custom_service = 2131756784;

        public static final int modal_menu_item_desktop_shortcut = 2131756785;

        public static final int modal_menu_item_empty_star = 2131756786;

        public static final int modal_menu_item_favorite = 2131756787;

        public static final int modal_menu_item_feedback = 2131756788;

        public static final int modal_menu_item_full_star = 2131756789;

        public static final int modal_menu_item_go_to_homepage = 2131756790;

        public static final int modal_menu_item_half_star = 2131756791;

        public static final int modal_menu_item_half_star_filled = 2131756792;

        public static final int modal_menu_item_message = 2131756793;

        public static final int modal_menu_item_order = 2131756794;

        public static final int modal_menu_item_refresh = 2131756795;

        public static final int modal_menu_item_remove_from_home = 2131756796;

        public static final int modal_menu_item_setting = 2131756797;

        public static final int modal_menu_item_share = 2131756798;

        public static final int more_recent_app_back_to_tiny_home = 2131756800;

        public static final int mriver_bar_back_to_home = 2131756824;

        public static final int mriver_close = 2131756825;

        public static final int mriver_console_toggle_button_text = 2131756826;

        public static final int mriver_iconfont_cancel = 2131756827;

        public static final int mriver_intergrate_setting = 2131756828;

        public static final int mriver_loading_txt = 2131756829;

        public static final int mriver_menu_item_about = 2131756830;

        public static final int mriver_menu_item_add_to_desktop = 2131756831;

        public static final int mriver_menu_item_add_to_home = 2131756832;

        public static final int mriver_menu_item_back_to_home = 2131756833;

        public static final int mriver_menu_item_complaint = 2131756834;

        public static final int mriver_menu_item_debug = 2131756835;

        public static final int mriver_menu_item_default = 2131756836;

        public static final int mriver_menu_item_feedback = 2131756837;

        public static final int mriver_menu_item_message = 2131756838;

        public static final int mriver_menu_item_performance = 2131756839;

        public static final int mriver_menu_item_share = 2131756840;

        public static final int mriver_menu_mini_about_icon = 2131756841;

        public static final int mriver_menu_mini_bluetooth = 2131756842;

        public static final int mriver_menu_mini_location = 2131756843;

        public static final int mriver_menu_mini_record = 2131756844;

        public static final int mriver_menu_mini_video = 2131756845;

        public static final int mriver_menu_recording = 2131756846;

        public static final int mriver_menu_setting_icon = 2131756847;

        public static final int mriver_menu_text_back_to_home = 2131756848;

        public static final int mriver_menu_text_share = 2131756849;

        public static final int mriver_menu_use_bluetooth = 2131756850;

        public static final int mriver_menu_use_location = 2131756851;

        public static final int mriver_menu_video = 2131756852;

        public static final int mriver_more = 2131756853;

        public static final int mriver_network_poor = 2131756854;

        public static final int mriver_plugin_unauthorized = 2131756855;

        public static final int mriver_pull_can_refresh = 2131756856;

        public static final int mriver_refreshing = 2131756857;

        public static final int mriver_release_to_refresh = 2131756858;

        public static final int mriver_request_confirm = 2131756859;

        public static final int mriver_request_deny = 2131756860;

        public static final int mriver_splash_view_dialog_quit = 2131756861;

        public static final int mriver_splash_view_dialog_wait = 2131756862;

        public static final int mriver_tiny_menu_arrow_icon_font = 2131756863;

        public static final int mriver_title_close_icon_font_unicode = 2131756864;

        public static final int mriver_title_more_icon_font_unicode = 2131756865;

        public static final int state_error = 2131757491;

        public static final int str_audio_playing_icon = 2131757503;

        public static final int str_current_playing = 2131757508;

        public static final int str_default_time = 2131757513;

        public static final int str_is_playing = 2131757534;

        public static final int str_music_playing = 2131757537;

        public static final int str_no_name_song = 2131757544;

        public static final int str_playing_unknow_song_name = 2131757551;

        public static final int tiny_menu_arrow_icon_font = 2131757628;
    }

    public static final class style {

        private style() { }

        public static final int MriverPopMenuAnim = 2131820833;

        public static final int Mriver_Tiny_Pop_Menu_Style = 2131820834;

        public static final int mriver_loading_style = 2131821231;

        public static final int mriver_pop_menu_style = 2131821232;

        public static final int mriver_tablauncher_theme = 2131821233;

        public static final int mriver_wb_progress = 2131821235;
    }

    public static final class styleable {

        private styleable() { }

        public static final int[] AutoLayout_Layout = new int[]{
            R.attr.layout_auto_not_change
        };

        public static final int AutoLayout_Layout_layout_auto_not_change = 0;

        public static final int[] SlidingUpPanelLayout = new int[]{
            R.attr.umanoAnchorPoint,
            R.attr.umanoClipPanel,
            R.attr.umanoDragView,
            R.attr.umanoFadeColor,
            R.attr.umanoFlingVelocity,
            R.attr.umanoInitialState,
            R.attr.umanoOverlay,
            R.attr.umanoPanelHeight,
            R.attr.umanoParallaxOffset,
            R.attr.umanoScrollInterpolator,
            R.attr.umanoScrollableView,
            R.attr.umanoShadowHeight
        };

        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0;

        public static final int SlidingUpPanelLayout_umanoClipPanel = 1;

        public static final int SlidingUpPanelLayout_umanoDragView = 2;

        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;

        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;

        public static final int SlidingUpPanelLayout_umanoInitialState = 5;

        public static final int SlidingUpPanelLayout_umanoOverlay = 6;

        public static final int SlidingUpPanelLayout_umanoPanelHeight = 7;

        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 8;

        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 9;

        public static final int SlidingUpPanelLayout_umanoScrollableView = 10;

        public static final int SlidingUpPanelLayout_umanoShadowHeight = 11;
    }
}
