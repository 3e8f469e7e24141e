/*
 * Holds configuration strings of two kinds: lower-case key names and JSON documents written inside
 * Java string literals, with each inner quote escaped by a backslash. A few values are plain text
 * instead, some of it Chinese, which compiles correctly only when javac reads the file in its real
 * encoding. Fields of an interface are implicitly public static final, and with literal
 * initialisers each is a compile-time constant copied into every class that reads it, so changing
 * a value means rebuilding those classes. Two pairs of fields hold the same string: the
 * MILAVAN_RECOMMEND pair and the POSITIVE_EVALUATE_GUIDE_CONFIG pair.
 */
package com.milavan.wireless.constants;

public interface OrangeConstants {

    /**
     * Unlike the snake_case values around it, this one is CamelCase; String.equals is
     * case-sensitive, so the exact casing is part of the key.
     */
    String GROUP_HYBRID_GRAY_SCALE = "HybridGrayScale";
    String HYBRID_GRAY_SCALE_KEY_CITY_GRAY = "city_gray";

    String USE_UC_CORE = "use_uc_core";

    String HOME_CONFIG_KEY = "home";
    String ADVERTISE_KEY = "advertise";
    String ADS_SHOW_INTERVAL_710_KEY = "default_ads_show_interval_710";
    String MAX_ADS_DISPLAY_TIMES_KEY = "max_ads_display_times";
    String SPLASH_MM_SDK_RT_SWITCH_KEY = "splash_mm_sdk_rt_switch";
    String PACKAGE_KEY = "package";
    String PACKAGE_LIST_GOODS_PICTURE_CDN_KEY = "package_list_goods_picture_cdn";
    /**
     * Ends with a slash, so appending a relative image path such as "a.png" gives a full URL
     * without adding a separator.
     */
    String ICON_CDN_BASE_URL = "http://gw2.alicdn.com/i1/";
    String PACKAGE_LIST_SOURCE_ICON_KEY = "package_list_source_icon";
    String THIRD_COMPANY_CONFIG_KEY = "third_company_config";
    String PACKAGE_LIST_SHOW_PLATFORM_CONFIG_KEY = "package_list_show_platform_config";
    /**
     * A JSON array of three quoted upper-case names; splitting the raw text on commas would keep
     * the brackets and quotes, so it has to be parsed as JSON first.
     */
    String DEFAULT_PLATFORM_LIST = "[\"XIAOHONGSHU\",\"YUNJIWANG\",\"ZHUANZHUAN\"]";
    String ADS_SHOW_INTERVAL_KEY = "default_ads_show_interval";
    String ADS_COLD_SWITCH_KEY = "default_ads_cold_switch";
    String RECOMMEND_REWARD_POSITION_KEY = "recommend_reward_position";
    String HOME_SCAN_SELF_PICK_BOX_KEY = "home_scan_self_pick_box";
    /**
     * A JSON array of eleven entries in three forms: one prefixed with an http scheme, plain host
     * names, and one numeric IPv4 address, so an entry is not always a bare host.
     */
    String SAFE_DOMAIN_LIST_JSON = "[\"http://sudiyi.cn\",\"m.aimoge.com\",\"pickup-one.example\",\"erp.rrslj.com\",\"yun-gui.com\",\"203.0.113.10\",\"zng.parcelcube.cn\",\"fly.fuiou.com\",\"edms.fcbox.com\",\"pickup-two.example\",\"pickup-three.example\"]";
    /**
     * A JSON object with four fields: a Chinese text line, two image URLs under drawLeftUrl and
     * drawRightUrl, and a page URL under h5Url.
     */
    String BAOZHANG_BANNER_JSON = "{\"text\":\"示例快递基金全程保障\",\"drawLeftUrl\":\"https://gw.alicdn.com/tps/TB1A6p3MpXXXXaNXXXXXXXXXXXX-45-56.png\",\"drawRightUrl\":\"https://gw.alicdn.com/tps/TB1Ux4RMpXXXXcGXpXXXXXXXXXX-42-42.png\",\"h5Url\":\"https://h5.m.taobao.com/guoguoact/guizijijianbaozhang.html\"}";
    String COMMON_KEY = "common";
    String ADDRESS_LIBRARY_KEY = "address_library";
    /**
     * Here version is the JSON number 1, while MOBILE_PREFIX_RULES_JSON stores its version as the
     * string "3", so code reading both must expect either type.
     */
    String ADDRESS_OUTPUT_CONFIG_JSON = "{\"format\":\"json_v1\",\"version\":1,\"url\":\"http://wuliu.taobao.com/user/output_address.do?range=all\"}";
    String SCAN_URL_RULE_KEY = "scan_url_rule";
    String EMPTY_VALUE = "";
    String MOBILE_RULES_PRE_KEY = "mobile_rules_pre";
    /**
     * The content field is one comma-separated string inside the JSON, not a JSON array, so
     * getting single prefixes takes a second split on commas; the entries mix three-digit and
     * four-digit prefixes.
     */
    String MOBILE_PREFIX_RULES_JSON = "{\"version\":\"3\",\"content\":\"134,135,136,137,138,139,150,151,157,158,159,182,184,187,188,170,130,131,132,147,152,155,156,185,186,133,1349,153,180,189,177,176,178,400,181,183\"}";
    String GET_MILAVAN_LOG_KEY = "get_milavan_log";
    String MSG_TEMPLATE_KEY = "msg_template";
    String BIND_PHONE_HINT_TEXT_KEY = "bind_phone_hint_text";
    /**
     * Plain Chinese display text rather than a key, and like the other non-ASCII literals it
     * depends on javac reading the file in its actual encoding.
     */
    String UNBOUND_PHONE_HINT_TEXT = "此手机号还没有绑定，绑定后就能看到商品、取件码等信息啦！";
    String THREE_ADDRESS_KEY = "three_address";
    String CN_TAB_BAR_KEY = "cntabbar";
    String TAB_KEYS_KEY = "tabkeys";
    /**
     * Maps the upper-case names HOMETOWN, CAMPUS and ORIGINAL, also found in
     * DeliveryTypeConstants, to lists of five tab keys each; CAMPUS puts send before retrieve, and
     * ELDER and COMMUNITY have no entry.
     */
    String TAB_KEYS_BY_IDENTITY_JSON = "{\"HOMETOWN\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"],\"CAMPUS\":[\"homepage\",\"send\",\"retrieve\",\"station\",\"personal_center\"],\"ORIGINAL\":[\"homepage\",\"retrieve\",\"send\",\"station\",\"personal_center\"]}";
    String WEBVIEW_NATIVE_JUMP_URL_LIST_KEY = "webview_container_native_jump__url_list";
    /**
     * A JSON array of seven entries; five are bare schemes ending in "://", one is a scheme
     * followed by a path, and one is a full https page URL.
     */
    String NATIVE_JUMP_WHITE_LIST_JSON = "[\"guoguo://\", \"alipays://platformapi/startapp\", \"https://im.m.taobao.com/ww/ad_ww_dialog.htm\", \"tbopen://\", \"taobao://\", \"youku://\", \"uclink://\"]";
    String BACK_PRESSED_WHITE_LIST_KEY = "white_list_when_back_pressed";
    /**
     * A one-entry JSON array holding a full https page URL, unlike AUTH_CODE_URL_LIST_JSON, whose
     * single entry is host plus path with no scheme.
     */
    String USER_VERIFY_URL_LIST_JSON = "[\"https://h5.m.taobao.com/user_verify/start.html\"]";
    String UC_SYSTEM_CORE_URLS_KEY = "uc_system_core_urls";
    /**
     * A one-entry array of a bare domain with neither scheme nor path.
     */
    String UC_CORE_DOMAIN_LIST_JSON = "[\"4px.com\"]";
    String UC_JS_BLACKLIST_KEY = "uc_js_blacklist";
    String ADD_START_TIME_URL_KEY = "add_start_time_url";
    String AUTH_CODE_URL_LIST_JSON = "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]";
    @Deprecated
    String PACKAGE_LIST_SOURCE_KEY = "package_list_source";
    String HOME_SCAN_STATION_PHOTO_PICKUP_KEY = "home_scan_station_photo_pickup";
    /**
     * A one-entry array holding an https origin with no path.
     */
    String STATION_TURNSTILE_URL_LIST_JSON = "[\"https://gate-photo.example\"]";
    String ADS_CLICK_TYPE_KEY = "ads_click_type";
    String PERSONAL_KEY = "personal";
    String HOMEPAGE_OPENURL_CONFIG_KEY = "homepage_openurl_config";
    String OPEN_APP_TIMES_HINT_KEY = "open_app_times_hint";
    /**
     * The value is camelCase, unlike the snake_case keys nearby, and must be matched with that
     * casing.
     */
    String NEEDS_STATISTICS_WHEN_BACKGROUND_KEY = "needStatisticsWhenAppBackground";
    /**
     * A string, not a boolean; Boolean.parseBoolean turns it into false, as it does any text other
     * than "true" in any letter case.
     */
    String FALSE_VALUE = "false";
    String BLACK_OUTER_URL_CONFIG_KEY = "black_outer_url_config";
    /**
     * Two rule lists: byHost holds one exact host name and byRegex holds one pattern; the .* at
     * each end lets a whole-string match such as String.matches succeed when the fixed text sits
     * anywhere in the URL.
     */
    String BLACK_OUTER_URL_RULES_JSON = "{\"byHost\":[\"forms.office.com\"],\"byRegex\":[\".*DQSIkWdsW0yxEjajBLZtrQAAAAAAAAAAAAMAAChknzRUQ0dLSElWMzczRTJPS0tPV0g5UzFEQklONC4u.*\"]}";
    String RED_PACKAGE_REWARD_API_SWITCH_KEY = "red_package_reward_api_switch";
    String ONEKEY_LOGIN_KEY = "onkey_login";
    String UPDATE_FOREGROUND_REQUEST_KEY = "update_foreground_request";
    String JS_PICKUP_CONFIGURATION_KEY = "js_pickup_configuration";
    String PICK_UP_USE_NEW_KEY = "pick_up_use_new";
    String PICK_UP_TAB_H5_KEY = "pick_up_tab_h5";
    String JS_THIRD_PACKAGE_CRAWLER_KEY = "js_third_package_crawler";
    String PACKAGE_INFO_KEY = "packageInfo";
    String JS_PACKAGE_LIST_CONFIGURATION_KEY = "js_package_list_configuration";
    String PACKAGE_ABLE_ENCRY_MAX_STATUS_KEY = "package_able_encry_max_status";
    String CONSIGN_TYPE = "CONSIGN";
    String POSITIVE_EVALUATE_GUIDE_CONFIG_KEY = "positive_evaluate_guide_config";
    /**
     * Holds the same string as POSITIVE_EVALUATE_GUIDE_CONFIG_KEY, so either name selects the one
     * entry.
     */
    String POSITIVE_EVALUATE_GUIDE_CONFIG_SECOND_KEY = "positive_evaluate_guide_config";
    String TAB_SENDER = "Tab_Sender";
    String CABINET_TYPE = "cabinet";
    String CABINET_LINK_TIPS_KEY = "cabinet_link_tips";
    String MINI_APP_BURY_APP_CONFIG_SWITCH_KEY = "mini_app_bury_app_config_switch";
    String MINI_APP_HOOK_ROUTE_APP_CONFIG_KEY = "mini_app_hook_route_app_config";
    String MINI_APP_HOOK_ROUTE_APP_CONFIG_SWITCH_KEY = "mini_app_hook_route_app_config_switch";
    String MINI_APP_CN_INNER_APP_CONFIG_SWITCH_KEY = "mini_app_cn_inner_app_config_switch";
    String MINI_APP_CN_INNER_APP_CONFIG_KEY = "mini_app_cn_inner_app_config";
    String MINI_APP_CN_MTOP_CONFIG_SWITCH_KEY = "mini_app_cn_mtop_config_switch";
    String MINI_APP_CN_MTOP_WHITE_LIST_CONFIG_KEY = "mini_app_cn_mtop_white_list_config";
    String OPEN_PRIVACY_DIALOG_CONFIG_KEY = "open_privacy_dialog_config";
    String MINI_APP_CN_ACCOUNT_LIMIT_LIST_KEY = "mini_app_cn_account_limit_list";
    String URL_NOT_IN_WHITE_LIST_JUMP_OUT_KEY = "url_not_in_white_list_jump_out";
    String ONEKEY_LOGIN_OPEN_6130_KEY = "onekey_login_open_6130";
    String ONEKEY_LOGIN_OPEN_ONLY_NEW_DEVICE_6130_KEY = "onekey_login_open_only_new_device_6130";
    String ONEKEY_LOGIN_OPEN_JUST_FIRST_TIME_6130_KEY = "onekey_login_open_just_first_time_6130";
    String MILAVAN_NETWORK_CONFIG_KEY = "milavan_network_config";
    String MTOP_TIMEOUT_KEY = "mtop_timeout";
    String MTOP_MONITOR_SWITCH_KEY = "mtop_monitor_switch";
    String JSENGINE_JSI_USERID_HIT_KEY = "jsengine_jsi_userid_hit";
    String JSBRIDGE_TASK_PERFORMANCE_OPEN_KEY = "jsbridge_task_performance_open";
    String SKIP_AD_FROM_PUSH_KEY = "skip_ad_from_push";
    String MILAVAN_RECOMMEND_KEY = "milavan_recommend";
    String SCROLL_NUMBER_TO_RERANK_KEY = "scroll_number_to_rerank";
    String SCROLL_NUMBER_TO_LOAD_BUFFER_KEY = "scroll_number_to_load_buffer";
    String RESORT_BUFFER_SIZE_KEY = "resort_buffer_size";
    String SUPPORT_RESORT_BUFFER_ATTEND_KEY = "support_resort_buffer_attend";
    String OPEN_SET_FONT_TO_DEFAULT_SCALE_KEY = "open_set_font_to_default_scale";
    String CPM_EXPOSURE_URL_LIST_KEY = "cpm_exposure_url_list";
    String HYBRID_KEY = "hybrid";
    String SERVICE_TO_URL_KEY = "service_to_url";
    String EMPTY_STRING = "";
    String RN_DOWNGRADE_KEY = "rn_downgrade";
    String RN_ERROR_MESSAGE_KEY = "rn_error_message";
    String GUOGUO_REDIRECT_KEY = "guoguo_redirect";
    String WEEX_KEY = "weex";
    String WEEX_SERVICE_MAPPING_KEY = "weex_service_mapping";
    /**
     * A JSON object mapping page names to script bundle URLs; each URL carries its release number
     * in the path and its settings in the query string, so moving a page to a new release means
     * editing its URL inside this literal.
     */
    String PA_MINI_BUNDLE_URL_MAP_JSON = "{\"sendMail\":\"http://g.alicdn.com/sendmail.js\",\"sendMail2\":\"http://g.alicdn.com/sendmail2.js\",\"person_center_integal_url\":\"https://g.alicdn.com/mcn/app-score/2.1.4/scoreIndex.js?navtype=weex\",\"pa_service_info\":\"https://g.alicdn.com/ch/pa/2.3.5/service_info_android.jsbundle?navtype=rn&__md__=ServiceDetailedInformation&__ft__=js\",\"pa_history_message_list\":\"https://g.alicdn.com/ch/pa/2.3.5/oldmsg_list_android.jsbundle?navtype=rn&__md__=OldMessageList&__ft__=js\",\"pa_msg_list\":\"https://g.alicdn.com/ch/pa/2.3.5/msg_list_android.jsbundle?navtype=rn&__md__=MessageList&__nc__=true&__ft__=js\",\"public_account_message_box\":\"https://g.alicdn.com/ch/pa/2.3.5/msg_box_android.jsbundle?navtype=rn&__md__=PublicServiceMessageListPage&__nc__=true&__ft__=js\",\"public_account_my_account_list\":\"https://g.alicdn.com/ch/pa/2.3.5/pa_list_android.jsbundle?navtype=rn&__md__=PublicAccountList&__nc__=true&__ft__=js\",\"public_account_recommend_account_list\":\"https://g.alicdn.com/ch/pa/2.3.5/rcm_pa_list_android.jsbundle?navtype=rn&__md__=RecommendPublicAccountList&__nc__=true&__ft__=js\",\"makeOnDoorPackageOrder\":\"https://g.alicdn.com/ch/sm/2.0.2/make_order_android.jsbundle?navtype=rn&__md__=MakeOrderPage&__nc__=true&__ft__=js\",\"send_mail_service_time_selection\":\"https://g.alicdn.com/ch/sm/2.0.2/service_time_selection_android.jsbundle?navtype=rn&__md__=TimeSelector&__nc__=true&__ft__=js\",\"send_mail_delivery_time_select\":\"https://g.alicdn.com/ch/sm/2.0.2/delivery_time_select_android.jsbundle?navtype=rn&__md__=DiliveryTimeSelectPage&__nc__=true&__ft__=js\",\"send_mail_assign_postman\":\"https://g.alicdn.com/ch/sm/2.0.2/select_postman_android.jsbundle?navtype=rn&__md__=SelectPostmanListView&__nc__=true&__ft__=js\",\"waitingOrder\":\"https://g.alicdn.com/ch/sm/2.0.2/postman_takeorder_android.jsbundle?navtype=rn&__md__=PostmanTakeOrderPage&__nc__=true&__ft__=js\",\"orderDetail\":\"https://g.alicdn.com/ch/sm/2.0.2/order_detail_android.jsbundle?navtype=rn&__md__=OrderDetail&__nc__=true&__ft__=js\",\"postman_phone\":\"https://g.alicdn.com/ch/pp/1.0.5/postman_phone_book_list_android.jsbundle?navtype=rn&__md__=PostmanPhoneBookList&__nc__=true&__ft__=js\",\"insure_goods\":\"https://g.alicdn.com/ch/sm/2.0.75/insure_goods_android_merge.jsbundle?navtype=rn&__md__=InsureGoodsPage&__ft__=mg\"}";
    String COULD_SHOW_ADDRESS_DIALOG_5120_KEY = "could_show_address_dialog_5120";
    String SPLASH_MM_SDK_SWITCH_KEY = "splash_mm_sdk_switch";
    String DORADO_PKG_TOPIC_VERSION_KEY = "dorado_pkg_topic_version";
    String SPLASH_RTB_AD_SWITCH_KEY = "splash_rtb_ad_switch";
    String TOP_VIEW_GRAY_PERCENTAGE_KEY = "top_view_gray_percentage";
    String CHANNEL_CUSTOM_MADE_CONFIG_KEY = "channel_custom_made_config";
    String OPEN_ASPECTJ_SINGLE_CLICK_KEY = "open_aspectj_single_click";
    String SINGLE_CLICK_INTERVAL_TIME_KEY = "single_click_interval_time";
    String GUOGUO_MINI_APP_KEY = "guoguo_mini_app";
    String MINI_APP_PROCESS_PRELOAD_KEY = "mini_app_process_preload";
    String MINI_APP_RESOURCE_PRELOAD_KEY = "mini_app_resource_preload";
    String MINI_APP_BOTTOM_LINE_APPIDS_KEY = "mini_app_bottom_line_appids";
    String MINI_APP_BOTTOM_LINE_APPIDS_SWITCH_KEY = "mini_app_bottom_line_appids_switch";
    String MINI_APP_INNER_APP_CONFIG_KEY = "mini_app_inner_app_config";
    String MINI_APP_INNER_APP_CONFIG_SWITCH_KEY = "mini_app_inner_app_config_switch";
    String MINI_APP_BURY_APP_CONFIG_KEY = "mini_app_bury_app_config";
    String MINI_APP_NOT_AUTO_AUTH_CONFIG_KEY = "mini_app_not_auto_auth_config";
    String CN_AB_TEST_KEY = "cn_ab_test";
    String CN_DARKMODE_KEY = "cn_darkmode";
    String DARKMODE_DX_IMG_MAP_KEY = "darkmode_dx_img_map";
    String REDUCE_COSTS_KEY = "reduce_costs";
    String RELATION_PACKAGE_KEY = "relation_package";
    String UT_COST_SAMPLE_KEY = "ut_cost_sample";
    String UT_COST_DUPLICATE_KEY = "ut_cost_duplicate";
    String UT_COST_COMBINE_KEY = "ut_cost_combine";
    String UT_COST_KEY = "ut_cost";
    String COMMON_COST_KEY = "common_cost";
    String AD_COST_KEY = "ad_cost";
    String MTOP_OPT_GROUP_KEY = "mtop_opt_group";
    String ADS_PIT_CONFIG_KEY = "ads_pit_config";
    String HIGHER_MTOP_OPT_GROUP_KEY = "higher_mtop_opt_group";
    String DYNAMIC_CONFIG_KEY = "dynamic_config";
    String STATION_MASTER_KEY = "station_master";
    String AR_SHOW_KEY = "ar_show";
    String CN_MONITOR_KEY = "cn_monitor";
    String MILAVAN_SWITCH_KEY = "milavan_switch";
    String TARGET_UPDATE_KEY = "target_update";
    String MILAVAN_LIVE_VIDEO_KEY = "milavan_live_video";
    String MINIAPP_TO_H5_KEY = "miniapp2h5";
    String APP_UI_ADAPT_KEY = "app_ui_adapt";
    String CPM_CLICK_URL_LIST_KEY = "cpm_click_url_list";
    /**
     * The entry is host and path ending in "?", with no scheme, so it covers a link only up to the
     * start of its query string; the next field has the same shape.
     */
    String YOUKU_IMP_URL_LIST_JSON = "[\"ems.youku.com/imp?\"]";
    String YOUKU_CLICK_URL_LIST_JSON = "[\"ems.youku.com/click?\"]";
    String CPM_UPDATE_SWITCH_KEY = "cpm_update_switch";
    String OPEN_ALL_MONITOR_KEY = "open_all_monitor";
    String MONITOR_LIST_KEY = "monitor_list";
    String REWARD_VIDEO_REPLOAD_SWITCH_KEY = "reward_video_repload_switch";
    String SCREEN_AD_SWITCH_KEY = "screen_ad_switch";
    String FEED_TAB_SWITCH_KEY = "feed_tab_switch";
    String FEED_ITEM_SWITCH_KEY = "feed_item_switch";
    String TT_VIDEO_SWITCH_KEY = "tt_video_switch";
    String TT_VIDEO_LAZY_INIT_KEY = "tt_video_lazy_init";
    /**
     * Same string as MILAVAN_RECOMMEND_KEY.
     */
    String MILAVAN_RECOMMEND_ALIAS_KEY = "milavan_recommend";
    String INSTANT_PATCH_MAP_KEY = "instant_patch_map";
    String UPDATE_INFO_LIST_KEY = "update_info_list";
    String CN_PREFETCH_KEY = "cn_prefetch";
    String CN_LOTTIE_KEY = "cn_lottie";
    String FEEDBACK_V3_KEY = "feedbackv3";
    String TASK_GUIDE_KEY = "task_guide";
    String LOGISTIC_DETAIL_KEY = "logistic_detail";
    String HOME_MTOP_COMBINE_KEY = "home_mtop_combine";
    String APP_VERSION_UPDATE_KEY = "app_version_update";
    String CN_PERMISSION_KEY = "cn_permission";
    String SLS_DOMAINS_KEY = "sls_domains";
    String SLS_SWITCH_KEY = "sls_switch";
    String NESTED_SCROLL_KEY = "nested_scroll";
    String ALIPAY_MINI_APP_RESOURCE_PRELOAD_KEY = "alipay_mini_app_resource_preload";

}
