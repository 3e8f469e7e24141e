/*
 * Holds the app's navigation addresses as string constants. Most are built as NAV_URL_SCHEME +
 * NAV_URL_HOST + a path, so editing either of those two changes every such address at once; the
 * rest are complete literals with their own scheme. Every field is a static final String set only
 * from constants, so each is a compile-time constant that the Java compiler copies into the
 * classes that use it. After changing a value, those classes must be recompiled too, or they keep
 * the old text.
 */
package com.milavan.wireless.utils.navigation;

/**
 * Nav urls
 * <p>
 * Format: http://NAV_URL_HOST/path
 * </p>
 */
public class NavUrls {

    /**
     * Includes the "://" separator, so the host can be appended directly to give a usable prefix.
     */
    public static final String NAV_URL_SCHEME = "http://";

    public static final String NAV_URL_HOST = "parcelhub.example";
    public static final String NAV_URL_PHOTO_GALLERY = NAV_URL_SCHEME + NAV_URL_HOST + "/photo_gallery";
    public static final String NAV_URL_PHOTO_LIMIT_GALLERY = NAV_URL_SCHEME + NAV_URL_HOST + "/photo_limit_gallery";
    public static final String NAV_URL_MAIN = NAV_URL_SCHEME + NAV_URL_HOST + "/main";
    public static final String NAV_URL_NEARBY_POSTMAN = "guoguo://go/nearbycourier";
    public static final String NAV_URL_SEND_ORDER = "guoguo://go/postman_order";
    public static final String NAV_URL_POSTMAN_TAKE_ORDER = "guoguo://go/postman_take_order";
    public static final String NAV_URL_MESSAGE_BOX = "guoguo://go/messagebox";
    public static final String NAV_URL_MESSAGE_BOX_CARD_LIST = "guoguo://go/messagecardlist";
    public static final String NAV_URL_WINDVANE = NAV_URL_SCHEME + NAV_URL_HOST + "/windvane_go";
    public static final String NAV_URL_COUPONS = "guoguo://go/coupons";
    public static final String NAV_URL_IMPORT_PACKAGE = "guoguo://go/import_third_package";
    public static final String NAV_URL_QUERY_DELIVERY_TIME = "guoguo://go/linetimequery";
    public static final String NAV_URL_BANG = NAV_URL_SCHEME + NAV_URL_HOST + "/bang";
    public static final String NAV_URL_LOGISTIC_DETAIL = "guoguo://go/logistic";
    public static final String NAV_URL_LOGISTIC_EVALUATION = NAV_URL_SCHEME + NAV_URL_HOST + "/logistic_evaluation";
    public static final String NAV_URL_QUERY_PACKAGE_PRO = NAV_URL_SCHEME + NAV_URL_HOST + "/query_package_pro";
    public static final String NAV_URL_QUERY_PACKAGE = NAV_URL_SCHEME + NAV_URL_HOST + "/query_package";
    public static final String NAV_URL_QUERY_PACKAGE_ENTER = NAV_URL_SCHEME + NAV_URL_HOST + "/query_package_enter";
    public static final String NAV_URL_ENTRUST_ORDER = NAV_URL_SCHEME + NAV_URL_HOST + "/entrust_order";
    public static final String NAV_URL_HURRYUP_DETAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/hurryup_detail";
    public static final String NAV_URL_DISCOVERY = NAV_URL_SCHEME + NAV_URL_HOST + "/discovery";
    public static final String NAV_URL_SHAREME = NAV_URL_SCHEME + NAV_URL_HOST + "/shareme";
    public static final String NAV_URL_FEEDBACK = NAV_URL_SCHEME + NAV_URL_HOST + "/feedback";
    public static final String NAV_URL_SETTINGS = NAV_URL_SCHEME + NAV_URL_HOST + "/settings";
    public static final String NAV_URL_WORKING_INFO = NAV_URL_SCHEME + NAV_URL_HOST + "/working_info";
    public static final String NAV_URL_FIND_STATION = NAV_URL_SCHEME + NAV_URL_HOST + "/find_station";
    public static final String NAV_URL_LINEDUP_TAKE_NUMBER = NAV_URL_SCHEME + NAV_URL_HOST + "/linedup_take_number";
    public static final String NAV_URL_COMPANY_SELECT = NAV_URL_SCHEME + NAV_URL_HOST + "/select_company";
    public static final String NAV_URL_WEBVIEW = "milavan://guoguo";
    public static final String NAV_URL_SELECT_USER_ADDRESS = NAV_URL_SCHEME + NAV_URL_HOST + "/selec_user_address";
    public static final String NAV_URL_EDIT_USER_ADDRESS = NAV_URL_SCHEME + NAV_URL_HOST + "/user_address_edit";
    public static final String NAV_URL_BANG_SELECT_ADDRESS = NAV_URL_SCHEME + NAV_URL_HOST + "/bang_select_address";
    public static final String NAV_URL_TAO_BAGS = NAV_URL_SCHEME + NAV_URL_HOST + "/tao_bags";
    public static final String NAV_URL_SEND_RESERVATION = NAV_URL_SCHEME + NAV_URL_HOST + "/send_reservation";
    public static final String NAV_URL_SELF_PICK_BAGS = NAV_URL_SCHEME + NAV_URL_HOST + "/self_pick_bags";
    public static final String NAV_URL_CHOOSE_SEND_ADDRESS = NAV_URL_SCHEME + NAV_URL_HOST + "/choose_send_address";
    public static final String NAV_URL_SEND_NO_PAYMENT = NAV_URL_SCHEME + NAV_URL_HOST + "/send_no_payment";
    public static final String NAV_URL_POSTMAN_CANCEL_ORDER = NAV_URL_SCHEME + NAV_URL_HOST + "/postman_cancel_order";
    public static final String NAV_URL_POSTMAN_ORDER_FAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/postman_order_fail";
    public static final String NAV_URL_POSTMAN_NOTIFY_RECEIVER = "guoguo://go/postman_notify_receiver";
    public static final String NAV_URL_MYSENDABLE = NAV_URL_SCHEME + NAV_URL_HOST + "/my_sendable";
    public static final String NAV_URL_LOGISTIC_MAP = NAV_URL_SCHEME + NAV_URL_HOST + "/logistic_map";
    public static final String NAV_URL_PACKAGES_MAP = NAV_URL_SCHEME + NAV_URL_HOST + "/packages_map";
    public static final String NAV_URL_POI_MAP = NAV_URL_SCHEME + NAV_URL_HOST + "/poi_map";
    /**
     * The path here is "/rob_work", which is not a form of the constant's name, so neither can be
     * derived from the other.
     */
    public static final String NAV_URL_COURIER = NAV_URL_SCHEME + NAV_URL_HOST + "/rob_work";
    public static final String NAV_URL_COURIER_MAP = NAV_URL_SCHEME + NAV_URL_HOST + "/courier_map";
    public static final String NAV_URL_STATION_NEARBY = NAV_URL_SCHEME + NAV_URL_HOST + "/station_nearby";
    public static final String NAV_URL_STATION_FAV = NAV_URL_SCHEME + NAV_URL_HOST + "/station_fav";
    public static final String NAV_URL_GUIDE = NAV_URL_SCHEME + NAV_URL_HOST + "/guide";
    public static final String NAV_URL_SENDPACKAGE_PORTAL = NAV_URL_SCHEME + NAV_URL_HOST + "/sendpackageportal";
    public static final String NAV_URL_COMPLAINTS = NAV_URL_SCHEME + NAV_URL_HOST + "/complaints";
    public static final String NAV_URL_COMPLAIN_DETAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/complain_detail";
    public static final String NAV_URL_LOGISTIC_COMPLAIN = NAV_URL_SCHEME + NAV_URL_HOST + "/logistic_complain";
    public static final String NAV_URL_LOGISTIC_COMPLAIN_DETAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/logistic_complain_detail";
    public static final String NAV_URL_CONTACT = NAV_URL_SCHEME + NAV_URL_HOST + "/contact";
    public static final String NAV_URL_SEARCH_HISTORY = NAV_URL_SCHEME + NAV_URL_HOST + "/search_history";
    public static final String NAV_URL_PACKAGE_LIST = NAV_URL_SCHEME + NAV_URL_HOST + "/package_list";
    public static final String NAV_URL_BIND_MOBILE= NAV_URL_SCHEME + NAV_URL_HOST + "/bind_mobile";
    public static final String NAV_URL_IMAGE_BUCKET= NAV_URL_SCHEME + NAV_URL_HOST + "/image_bucket";
    public static final String NAV_URL_HUOYAN= NAV_URL_SCHEME + NAV_URL_HOST + "/huoyan";
    public static final String NAV_URL_THIRD_COMPANY_LOGIN= NAV_URL_SCHEME + NAV_URL_HOST + "/thirdcompanylogin";
    public static final String NAV_URL_IMPORT_ORDER_BY_MOBILE = NAV_URL_SCHEME + NAV_URL_HOST + "/import_order_by_mobile";
    public static final String NAV_URL_LAUNCH_APPEAL = NAV_URL_SCHEME + NAV_URL_HOST + "/launch_appeal";
    public static final String NAV_URL_SENDER_BY_ORDER = NAV_URL_SCHEME + NAV_URL_HOST + "/sender_by_order";
    public static final String NAV_URL_SENDER_RECORD = NAV_URL_SCHEME + NAV_URL_HOST + "/sender_record";
    public static final String NAV_URL_SENDER_RECORDDETAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/sender_recorddetail";
    public static final String NAV_URL_RUSH_ORDER_SHOW_DETAIL = NAV_URL_SCHEME + NAV_URL_HOST + "/rush_order_show_detail";
    public static final String NAV_URL_SENDER_RUSH_RECORD = NAV_URL_SCHEME + NAV_URL_HOST + "/sender_rush_record";

    /**
     * A complete https address whose query string is already percent-encoded; URL-encoding it
     * again would turn each "%" into "%25" and change the query. It is not built from
     * NAV_URL_SCHEME_HTTPS or NAV_URL_HOST.
     */
    public static final String POSTMAN_FEEDBACK_URL = "https://feedback.taobao.com/m/knowledge?productId=326&classifyId=67&typename=%E5%AF%84%E4%BB%B6%E9%97%AE%E9%A2%98&source=Wireless";

    public static final String NAV_URL_RUSH_ORDER_DETAIL = "guoguo://go/postman_order_detail";

    public static final String NAV_URL_WAITING_EVALUATION = NAV_URL_SCHEME + NAV_URL_HOST + "/waiting_evaluation";

    /**
     * No address in this class is built from NAV_URL_SCHEME_HTTPS, NAV_URL_SCHEME_GUOGUO or
     * NAV_URL_SCHEME_ALIPAY_START.
     */
    public static final String NAV_URL_SCHEME_HTTPS = "https://";

    public static final String NAV_URL_SCHEME_GUOGUO = "guoguo://";

    /**
     * Unlike the two scheme constants above, this one also carries the host and path
     * "platformapi/startapp", so it is a full address prefix rather than only a scheme.
     */
    public static final String NAV_URL_SCHEME_ALIPAY_START = "alipays://platformapi/startapp";

}
