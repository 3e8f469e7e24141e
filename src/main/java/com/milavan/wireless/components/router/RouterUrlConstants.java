package com.milavan.wireless.components.router;

import com.android.alibaba.ip.runtime.IpChange;

public class RouterUrlConstants {

    public static transient volatile IpChange $ipChange;
    /**
     * Host of the http form of in-app navigation URLs; PHOTO_LIMIT_GALLERY_URL and the gallery
     * route before it join it with HTTP_SCHEME.
     */
    public static final String NAV_URL_HOST = "app.example";
    public static final String NAV_URL_SCHEME_HTTPS = "https://";
    /**
     * Unlike the routes below, this one has scheme "example", host "guoguo" and no path.
     */
    public static final String NAV_URL_WEBVIEW = "example://guoguo";
    public static final String NAV_URL_WINDVANE = "guoguo://go/windvane_go";

    public static final String ENTRUST_ORDER_URL = "guoguo://go/entrust_order";
    /**
     * A key name, not a URL, kept here with the routes.
     */
    public static final String OUTER_DATA_KEY = "outer_data_string";

    public static final String HTTP_SCHEME = "http://";
    public static final String GUOGUO_SCHEME = "guoguo://";

    public static final String GO_HOST = "go";
    /**
     * Targets another app through that app's own scheme, outside this app's route prefix.
     */
    public static final String ALIPAY_START_APP_URL = "alipays://platformapi/startapp";
    /**
     * A plain https page address rather than an in-app route.
     */
    public static final String TAOBAO_IM_DIALOG_URL = "https://im.m.taobao.com/ww/ad_ww_dialog.htm";
    public static final String WX_MESSAGE_URL = "guoguo://go/wx_message";

    /**
     * Each route from here on is compared as a whole string, so two constants with the same path
     * are the same route.
     */
    public static final String MAIN_URL = "guoguo://go/main";
    public static final String HOME_PAGE_URL = "guoguo://go/home_page";
    public static final String ADS_PAGE_URL = "guoguo://go/ads_page";

    public static final String GUIDE_URL = "guoguo://go/guide";
    public static final String ONE_KEY_OPEN_BOX_URL = "guoguo://go/onekeyopenbox";
    /**
     * This path is the previous one plus "poi". Code that matches the shorter route with
     * startsWith would also catch this one, so compare whole strings.
     */
    public static final String ONE_KEY_OPEN_BOX_POI_URL = "guoguo://go/onekeyopenboxpoi";
    public static final String BIND_PHONE_GUIDE_URL = "guoguo://go/bind_phone_guide";
    /**
     * Both this path and the next begin with "bind_phone_guide", the path two lines up, so a
     * prefix test on that route also matches these.
     */
    public static final String BIND_PHONE_GUIDE_CONFIRM_URL = "guoguo://go/bind_phone_guide_confirm";
    public static final String BIND_PHONE_GUIDE_INPUT_URL = "guoguo://go/bind_phone_guide_input";
    public static final String SELECT_COMPANY_URL = "guoguo://go/select_company";

    public static final String BANG_URL = "guoguo://go/bang";
    public static final String CONTACT_URL = "guoguo://go/contact";
    public static final String SYSTEM_PUSH_SETTING_URL = "guoguo://go/system_push_setting";

    public static final String OPEN_APP_WIDGET_URL = "guoguo://go/open_app_widget";
    public static final String HOME_IMPORT_PACKAGE_GUIDE_URL = "guoguo://go/home_import_package_guide";
    public static final String RELATION_MAIN_URL = "guoguo://go/relation_main";
    public static final String ALIPAY_SCAN_URL = "guoguo://go/alipay_scan";
    public static final String QUICK_PICK_SCAN_URL = "guoguo://go/quick_pick_scan";
    public static final String PHOTO_PICKUP_URL = "guoguo://go/photo_pickup";
    public static final String PICKUP_DIY_SCAN_URL = "guoguo://go/pickup_diy_scan";
    public static final String SEND_PACKAGE_PORTAL_URL = "guoguo://go/sendpackageportal";
    public static final String DISCOVERY_URL = "guoguo://go/discovery";
    public static final String SHARE_ME_URL = "guoguo://go/shareme";
    public static final String ROB_WORK_URL = "guoguo://go/rob_work";

    /**
     * The same literal that GuoGuoRouterProvider.getWeexContainerUri parses. The two are not
     * linked, so changing one leaves the other as it was.
     */
    public static final String WEEX_PAGE_URL = "guoguo://go/weex/weexPage";

    public static final String COMPLAIN_DETAIL_URL = "guoguo://go/complain_detail";

    /**
     * Deprecated routes still compile, but each use makes the compiler warn.
     */
    @Deprecated
    public static final String LAUNCH_APPEAL_URL = "guoguo://go/launch_appeal";
    public static final String LINEDUP_TAKE_NUMBER_URL = "guoguo://go/linedup_take_number";
    public static final String SEARCH_HISTORY_URL = "guoguo://go/search_history";
    public static final String PACKAGE_LIST_URL = "guoguo://go/package_list";
    /**
     * The path is "allpackage" with no separator, unlike "package_list" just above. The exact
     * spelling is what matters, because these are plain strings.
     */
    public static final String ALL_PACKAGE_URL = "guoguo://go/allpackage";
    public static final String NEARBY_COURIER_URL = "guoguo://go/nearbycourier";

    public static final String BIND_PHONE_URL = "guoguo://go/bindphone";
    public static final String SETTING_URL = "guoguo://go/setting";
    public static final String THIRD_COMPANY_LOGIN_URL = "guoguo://go/thirdcompanylogin";
    public static final String POSTMAN_ORDER_URL = "guoguo://go/postman_order";
    public static final String EXPRESS_REFUND_URL = "guoguo://go/express_refund";
    /**
     * Extends the POSTMAN_ORDER_URL path with "_mini", so only a whole-string comparison tells the
     * two apart.
     */
    public static final String POSTMAN_ORDER_MINI_URL = "guoguo://go/postman_order_mini";
    public static final String LOGISTIC_MAP_URL = "guoguo://go/logistic_map";
    public static final String COURIER_MAP_URL = "guoguo://go/courier_map";
    public static final String STATION_NEARBY_URL = "guoguo://go/station_nearby";

    public static final String STATION_FAV_URL = "guoguo://go/station_fav";
    public static final String IMAGE_BUCKET_URL = "guoguo://go/image_bucket";
    public static final String IMAGE_GALLERY_URL = "guoguo://go/image_gallery";
    public static final String COMPLAINTS_URL = "guoguo://go/complaints";
    //历史发件界面跳转路由
    public static final String SENDER_RECORD_URL = "guoguo://go/sender_record";
    public static final String EXPRESS_RECORD_URL = "guoguo://go/express_record";

    public static final String VAS_ORDER_URL = "guoguo://go/vas_order";
    /**
     * The path "rush_order_show_detail" does not mirror the constant's name; the string, not the
     * name, is the route.
     */
    public static final String RUSH_ORDER_DETAIL_URL = "guoguo://go/rush_order_show_detail";
    @Deprecated
    public static final String SENDER_RECORD_DETAIL_URL = "guoguo://go/sender_recorddetail";
    @Deprecated
    public static final String WAITING_EVALUATION_URL = "guoguo://go/waiting_evaluation";
    public static final String SELF_PICK_BAGS_URL = "guoguo://go/self_pick_bags";
    public static final String FIND_STATION_URL = "guoguo://go/find_station";
    public static final String SENDER_BY_ORDER_URL = "guoguo://go/sender_by_order";

    //寄快递入口
    public static final String SEND_RESERVATION_URL = "guoguo://go/send_reservation";
    public static final String SEND_NO_PAYMENT_URL = "guoguo://go/send_no_payment";
    //淘宝订单打包URL
    public static final String TAO_BAGS_URL = "guoguo://go/tao_bags";

    public static final String LOGISTIC_EVALUATION_URL = "guoguo://go/logistic_evaluation";
    public static final String QUERY_PACKAGE_PRO_URL = "guoguo://go/query_package_pro";
    public static final String QUERY_PACKAGE_ENTER_URL = "guoguo://go/query_package_enter";
    public static final String HUOYAN_URL = "guoguo://go/huoyan";

    public static final String CABINET_PRICE_DETAIL_URL = "guoguo://go/cabinet_price_detail";
    public static final String CABINET_CANCEL_ORDER_URL = "guoguo://go/cabinet_cancel_order";
    public static final String PUBLIC_ACCOUNT_MESSAGE_BOX_URL = "guoguo://go/public_account_message_box";
    public static final String TAKE_EXPRESS_URL = "guoguo://go/take_express";
    /**
     * Begins with the TAKE_EXPRESS_URL path, so that route must not be matched by prefix.
     */
    public static final String TAKE_EXPRESS_RESULT_URL = "guoguo://go/take_express_result";
    //取件反馈 url
    public static final String PICKUP_FEEDBACK_URL = "guoguo://go/pickup_feedback";
    //encrypt package code
    public static final String ENCRYPT_PACKAGE_URL = "guoguo://go/encrypt_package";
    //im photo picker code
    public static final String IM_GALLERY_URL = "guoguo://go/im_gallery";
    //下单校园新人页入口
    public static final String SCHOOL_NEW_ORDER_URL = "guoguo://go/schoolNewOrder";
    //校园帮取件
    public static final String HELP_TAKE_PACKAGE_URL="guoguo://go/helpTakePackage";

    public static final String USER_FEEDBACK_URL = "guoguo://go/user_feedback";
    public static final String WELCOME_URL = "guoguo://go/welcome";
    public static final String SWITCH_VERSION_URL = "guoguo://go/switch_version";
    public static final String MY_RELATION_URL = "guoguo://go/my_relation";
    public static final String MODIFY_REMARK_URL = "guoguo://go/modify_remark";
    public static final String INPUT_MOBILE_NUMBER_URL = "guoguo://go/input_mobile_number";
    public static final String MY_BINDING_PAGE_URL = "guoguo://go/my_binding_page";
    public static final String STATION_CODE_URL = "guoguo://go/station_code";
    public static final String APP_CENTRE_URL = "guoguo://go/app_centre";

    public static final String QUICK_PICK_RESULT_URL = "guoguo://go/quick_pick_result";
    public static final String QUICK_PICK_LIST_URL = "guoguo://go/quick_pick_list";
    public static final String QUICK_PICK_QRCODE_URL = "guoguo://go/quick_pick_qrcode";
    /**
     * The path here is camel-cased, unlike most paths in this file, so an exact comparison needs
     * that case.
     */
    public static final String START_BIND_KUAISHOU_URL = "guoguo://go/startBindKuaishou";
    public static final String KWAI_BIND_URL = "guoguo://go/kwai_bind";
    public static final String RELATION_ADD_URL = "guoguo://go/relation_add";
    public static final String EDIT_ADDRESS_URL = "guoguo://go/edit_address";
    public static final String ADDRESS_BOOK_URL = "guoguo://go/address_book";

    public static final String GOODS_TYPE_AND_WEIGHT_URL = "guoguo://go/goods_type_and_weight";
    public static final String INSURE_GOODS_URL = "guoguo://go/insure_goods";
    public static final String CHOOSE_SEND_ADDRESS_URL = "guoguo://go/choose_send_address";
    public static final String POSTMAN_CANCEL_ORDER_URL = "guoguo://go/postman_cancel_order";
    public static final String BANG_SELECT_ADDRESS_URL = "guoguo://go/bang_select_address";

    /**
     * The path "messagecardlist" has no separators, though the constant name uses underscores.
     */
    public static final String MESSAGE_CARD_LIST_URL = "guoguo://go/messagecardlist";
    public static final String LOGISTIC_URL = "guoguo://go/logistic";
    /**
     * "logistic_new" starts with the LOGISTIC_URL path "logistic"; the two are distinct only as
     * whole strings.
     */
    public static final String LOGISTIC_NEW_URL = "guoguo://go/logistic_new";
    public static final String COUPONS_URL = "guoguo://go/coupons";
    public static final String MESSAGE_BOX_URL = "guoguo://go/messagebox";

    public static final String IMPORT_THIRD_PACKAGE_URL = "guoguo://go/import_third_package";

    public static final String POSTMAN_TAKE_ORDER_URL = "guoguo://go/postman_take_order";
    public static final String POSTMAN_ORDER_DETAIL_URL = "guoguo://go/postman_order_detail";
    public static final String PAY_ORDER_URL = "guoguo://go/pay_order";
    public static final String POSTMAN_NOTIFY_RECEIVER_URL = "guoguo://go/postman_notify_receiver";

    /**
     * Joins three literals into one URL with the query parameters productId, classifyId, typename
     * and source. The typename value is already percent-encoded, so the string works as a complete
     * URL.
     */
    public static final String FEEDBACK_KNOWLEDGE_URL = "https://feedback.taobao.com/m/knowledge"
            + "?productId=326&classifyId=67&typename=%E5%AF%84%E4%BB%B6%E9%97%AE%E9%A2%98"
            + "&source=Wireless";

    //相册界面
    public static final String PHOTO_GALLERY_URL = HTTP_SCHEME + NAV_URL_HOST + "/photo_gallery";
    public static final String PHOTO_LIMIT_GALLERY_URL = HTTP_SCHEME + NAV_URL_HOST + "/photo_limit_gallery";

    //==========================寄智能柜的路由start====================================
    //填单页路由
    public static final String CABINET_SEND_ORDER_URL = "guoguo://go/cabinet_send_order";
    //填单结果页路由
    public static final String CABINET_SEND_DETAILS_URL = "guoguo://go/cabinet_send_details";
    //mock页路由
    public static final String MOCK_ENTER_URL = "guoguo://go/mock_enter";
    //支持寄智能柜列表页
    public static final String CABINET_SEND_CHOOSE_CABINET_URL = "guoguo://go/cabinet_send_makeorder_choose_cabinet";
    //支持寄件的智能柜格口大小
    public static final String CABINET_SEND_CHOOSE_CELL_URL = "guoguo://go/cabinet_send_makeorder_choose_cell";
    //==========================寄智能柜的路由end====================================

}
