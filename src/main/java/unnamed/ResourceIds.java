package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids under the names its code reads them by, grouped as the callers group
 * them. Each field is the generated {@link R} value, so it always matches the packaged resource table.
 */
public final class ResourceIds {

    public static final class color {
        public static final int blue16 = R.color.blue16;
        public static final int cpb_idle_state_selector = R.color.cpb_idle_state_selector;
        public static final int divider_background = R.color.divider_background;
        public static final int logistic_map_postman_sending_dotted_line_color = R.color.logistic_map_postman_sending_dotted_line_color;
        public static final int logistic_map_transporting_completed_line_color = R.color.logistic_map_transporting_completed_line_color;
        public static final int logistic_map_transporting_node_current_text_color = R.color.logistic_map_transporting_node_current_text_color;
        public static final int logistic_map_transporting_node_currrnt_and_end_text_color = R.color.logistic_map_transporting_node_currrnt_and_end_text_color;
        public static final int logistic_map_transporting_node_end_text_color = R.color.logistic_map_transporting_node_end_text_color;
        public static final int logistic_map_transporting_node_normal_text_color = R.color.logistic_map_transporting_node_normal_text_color;
        public static final int logistic_map_transporting_sending_line_color = R.color.logistic_map_transporting_sending_line_color;
        public static final int logistic_map_transporting_status_bar_color = R.color.logistic_map_transporting_status_bar_color;
    }

    public static final class drawable {
        public static final int bar_active_icon = R.drawable.bar_active_icon;
        public static final int bar_importpackage_icon = R.drawable.bar_importpackage_icon;
        public static final int bar_integral_icon = R.drawable.bar_integral_icon;
        public static final int bar_message_icon = R.drawable.bar_message_icon;
        public static final int bind_mobile = R.drawable.bind_mobile;
        public static final int cpb_background = R.drawable.cpb_background;
        public static final int empty_data_tip_picture = R.drawable.empty_data_tip_picture;
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int import_package = R.drawable.import_package;
        public static final int logistic_detail_postman_avatar_default_icon = R.drawable.logistic_detail_postman_avatar_default_icon;
        public static final int logistic_map_car_left_icon = R.drawable.logistic_map_car_left_icon;
        public static final int logistic_map_car_right_icon = R.drawable.logistic_map_car_right_icon;
        public static final int logistic_map_empty_view_no_data_icon = R.drawable.logistic_map_empty_view_no_data_icon;
        public static final int logistic_map_empty_view_no_net_icon = R.drawable.logistic_map_empty_view_no_net_icon;
        public static final int logistic_map_transporting_current_node_animation = R.drawable.logistic_map_transporting_current_node_animation;
        public static final int logistic_map_transporting_normal_node_icon = R.drawable.logistic_map_transporting_normal_node_icon;
        public static final int logistic_map_transporting_popupwindow_end_node_background = R.drawable.logistic_map_transporting_popupwindow_end_node_background;
        public static final int logistic_map_transporting_popupwindow_normal_node_background = R.drawable.logistic_map_transporting_popupwindow_normal_node_background;
        public static final int logistic_map_transporting_start_node_animation = R.drawable.logistic_map_transporting_start_node_animation;
        public static final int logistic_map_transporting_start_node_default_icon = R.drawable.logistic_map_transporting_start_node_default_icon;
        public static final int logistic_map_user_default_head_icon = R.drawable.logistic_map_user_default_head_icon;
        public static final int my_packages = R.drawable.my_packages;
        public static final int send_package = R.drawable.send_package;
        public static final int time_machine = R.drawable.time_machine;
    }

    public static final class id {
        public static final int avs_fragment = R.id.avs_fragment;
        public static final int avs_order_titleBarView = R.id.avs_order_titleBarView;
        public static final int cabinet_send_message = R.id.cabinet_send_message;
        public static final int center_mask_imageview = R.id.center_mask_imageview;
        public static final int cn_webview = R.id.cn_webview;
        public static final int common_agoo = R.id.common_agoo;
        public static final int current_system_version_textview = R.id.current_system_version_textview;
        public static final int distance_textview = R.id.distance_textview;
        public static final int entry_imageview = R.id.entry_imageview;
        public static final int entry_textview = R.id.entry_textview;
        public static final int entry_total_count = R.id.entry_total_count;
        public static final int entry_unread_count = R.id.entry_unread_count;
        public static final int five_node_textview = R.id.five_node_textview;
        public static final int four_node_textview = R.id.four_node_textview;
        public static final int fragment = R.id.fragment;
        public static final int head_icon_imageview = R.id.head_icon_imageview;
        public static final int head_icon_imageview_layout = R.id.head_icon_imageview_layout;
        public static final int home_main_feature_enter_icon = R.id.home_main_feature_enter_icon;
        public static final int home_main_feature_enter_new_remind = R.id.home_main_feature_enter_new_remind;
        public static final int home_main_feature_enter_title = R.id.home_main_feature_enter_title;
        public static final int home_new_feature_enter_icon = R.id.home_new_feature_enter_icon;
        public static final int home_new_feature_enter_sub_title = R.id.home_new_feature_enter_sub_title;
        public static final int home_new_feature_enter_title = R.id.home_new_feature_enter_title;
        public static final int home_new_feature_title_layout = R.id.home_new_feature_title_layout;
        public static final int icon_label = R.id.icon_label;
        public static final int jump_setting_button = R.id.jump_setting_button;
        public static final int ld_bang_message = R.id.ld_bang_message;
        public static final int ld_message = R.id.ld_message;
        public static final int left_icon_imageview = R.id.left_icon_imageview;
        public static final int location_textview = R.id.location_textview;
        public static final int logistic_map_back_imageview = R.id.logistic_map_back_imageview;
        public static final int logistic_map_empty_view_imageview = R.id.logistic_map_empty_view_imageview;
        public static final int logistic_map_empty_view_textview = R.id.logistic_map_empty_view_textview;
        public static final int logistic_map_emptyview = R.id.logistic_map_emptyview;
        public static final int logistic_map_title_textview = R.id.logistic_map_title_textview;
        public static final int logistics_map_transporting_day_textview = R.id.logistics_map_transporting_day_textview;
        public static final int logistics_map_transporting_exchange_time_textview = R.id.logistics_map_transporting_exchange_time_textview;
        public static final int map = R.id.map;
        public static final int navigation_bar_container = R.id.navigation_bar_container;
        public static final int navigation_bar_view = R.id.navigation_bar_view;
        public static final int nb_message = R.id.nb_message;
        public static final int package_come_to_station = R.id.package_come_to_station;
        public static final int panel_container = R.id.panel_container;
        public static final int popupwindow_bottom_icon = R.id.popupwindow_bottom_icon;
        public static final int popupwindow_distance_textview = R.id.popupwindow_distance_textview;
        public static final int popupwindow_expecttime_textview = R.id.popupwindow_expecttime_textview;
        public static final int popupwindow_linearlayout = R.id.popupwindow_linearlayout;
        public static final int popupwindow_package_status = R.id.popupwindow_package_status;
        public static final int popupwindow_top_icon = R.id.popupwindow_top_icon;
        public static final int postaman_phone_call_imageView = R.id.postaman_phone_call_imageView;
        public static final int postman_name_textView = R.id.postman_name_textView;
        public static final int postman_portal_avatar_imageView = R.id.postman_portal_avatar_imageView;
        public static final int postmansending_node_textview = R.id.postmansending_node_textview;
        public static final int push_permission_status_textview = R.id.push_permission_status_textview;
        public static final int retry_btn = R.id.retry_btn;
        public static final int rigth_icon_imageview = R.id.rigth_icon_imageview;
        public static final int rn_container = R.id.rn_container;
        public static final int rn_container_topbar = R.id.rn_container_topbar;
        public static final int splash_container = R.id.splash_container;
        public static final int splash_image = R.id.splash_image;
        public static final int splash_text = R.id.splash_text;
        public static final int splash_view = R.id.splash_view;
        public static final int station_pick_up_message = R.id.station_pick_up_message;
        public static final int text_layout = R.id.text_layout;
        public static final int three_node_textview = R.id.three_node_textview;
        public static final int time_textview = R.id.time_textview;
        public static final int tip_reason_textview = R.id.tip_reason_textview;
        public static final int total_layout = R.id.total_layout;
        public static final int transporting_content_view = R.id.transporting_content_view;
        public static final int transporting_desc_textview = R.id.transporting_desc_textview;
        public static final int transporting_rocket_imageview = R.id.transporting_rocket_imageview;
        public static final int two_node_textview = R.id.two_node_textview;
        public static final int upload_image = R.id.upload_image;
        public static final int upload_image_loading = R.id.upload_image_loading;
        public static final int vas_empty_result_view = R.id.vas_empty_result_view;
        public static final int vas_frame_layout = R.id.vas_frame_layout;
        public static final int vas_order_list_view = R.id.vas_order_list_view;
        public static final int webview_titleBarView = R.id.webview_titleBarView;
    }

    public static final class layout {
        public static final int activity_rn_fragment_container = R.layout.activity_rn_fragment_container;
        public static final int agoo_mock_entry_activity = R.layout.agoo_mock_entry_activity;
        public static final int avs_order_activity = R.layout.avs_order_activity;
        public static final int cnwebview = R.layout.cnwebview;
        public static final int custom_entry_button = R.layout.custom_entry_button;
        public static final int home_main_feature_enter_item = R.layout.home_main_feature_enter_item;
        public static final int home_new_feature_enter_item = R.layout.home_new_feature_enter_item;
        public static final int logistic_map_activity = R.layout.logistic_map_activity;
        public static final int logistic_map_postman_sending_fragment = R.layout.logistic_map_postman_sending_fragment;
        public static final int logistic_map_postman_sending_head_icon = R.layout.logistic_map_postman_sending_head_icon;
        public static final int logistic_map_switch_mock_data_popupwindow_layout = R.layout.logistic_map_switch_mock_data_popupwindow_layout;
        public static final int logistic_map_transporting_fragment = R.layout.logistic_map_transporting_fragment;
        public static final int logistic_map_transporting_node_layout = R.layout.logistic_map_transporting_node_layout;
        public static final int logistic_map_transporting_popupwindow_layout = R.layout.logistic_map_transporting_popupwindow_layout;
        public static final int navigation_bar = R.layout.navigation_bar;
        public static final int navigation_bar_activity = R.layout.navigation_bar_activity;
        public static final int navigation_bar_icon = R.layout.navigation_bar_icon;
        public static final int splash_view = R.layout.splash_view;
        public static final int upload_photo_view = R.layout.upload_photo_view;
        public static final int values_added_service_layout = R.layout.values_added_service_layout;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int confirm = R.string.confirm;
        public static final int empty_data_tip_text = R.string.empty_data_tip_text;
        public static final int logistics_map_empty_view_no_net = R.string.logistics_map_empty_view_no_net;
        public static final int logistics_map_empty_view_retry = R.string.logistics_map_empty_view_retry;
        public static final int logistics_map_transporting_popupwindow_distance_desc = R.string.logistics_map_transporting_popupwindow_distance_desc;
        public static final int notify_receiver_share_qq_title = R.string.notify_receiver_share_qq_title;
        public static final int notify_receiver_share_sms = R.string.notify_receiver_share_sms;
        public static final int notify_receiver_share_wx_title = R.string.notify_receiver_share_wx_title;
        public static final int value_add_service_order = R.string.value_add_service_order;
    }

    public static final class style {
        public static final int dialog_fullscreen = R.style.dialog_fullscreen;
        public static final int popup_right_anim = R.style.popup_right_anim;
    }

    public static final class styleable {
        public static final int[] CustomEntryButton = R.styleable.CustomEntryButton;
        public static final int CustomEntryButton_below_text = R.styleable.CustomEntryButton_below_text;
        public static final int CustomEntryButton_upside_src = R.styleable.CustomEntryButton_upside_src;
        public static final int[] MorphingButton = R.styleable.MorphingButton;
        public static final int MorphingButton_ccb_backgroud_selector = R.styleable.MorphingButton_ccb_backgroud_selector;
        public static final int MorphingButton_ccb_circleTipText = R.styleable.MorphingButton_ccb_circleTipText;
        public static final int MorphingButton_ccb_cornerRadius = R.styleable.MorphingButton_ccb_cornerRadius;
        public static final int MorphingButton_ccb_rectTipText = R.styleable.MorphingButton_ccb_rectTipText;
        public static final int[] RippleView = R.styleable.RippleView;
        public static final int RippleView_fill_alpha = R.styleable.RippleView_fill_alpha;
        public static final int RippleView_fill_color = R.styleable.RippleView_fill_color;
        public static final int RippleView_stroke_color = R.styleable.RippleView_stroke_color;
        public static final int RippleView_stroke_width = R.styleable.RippleView_stroke_width;
    }
}
