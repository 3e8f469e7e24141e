/*
 * Holds Bundle and Intent keys passed to and between logistics detail screens. It also holds
 * integer complaint state values, two package type values and a query string template. Each key is
 * matched as an exact string, so both the sender and the receiver must use the same constant.
 */
package com.milavan.wireless.constants;

public class LogisticDetailConstants {
    //<editor-fold desc="info相关常量">
    public static final String BUNDLE_KEY_REFERRER = "referrer";
    public static final String MAIL_NO = "mail_number";
    public static final String ORDER_CODE = "order_code";
    public static final String LOGISTIC_STATUS = "logistic_status";
    public static final String LOGISTIC_STATUS_CODE = "logistic_status_code";
    public static final String FLAG_EVALUATE_STATUS = "evaluate_status";
    /**
     * These two are integer values, not keys: CAN_COMPLAIN is 0 and HAS_COMPLAIN is 1.
     */
    public static final int CAN_COMPLAIN = 0;
    public static final int HAS_COMPLAIN = 1;
    public static final String FLAG_CANRECEIVE = "flag_canreceive";
    public static final String FLAG_CANDELETE = "flag_candelete";
    public static final String COMPLAIN_CONTENT = "complain_content";
    public static final String COMPLAIN_TYPE = "complain_type";
    public static final String COMPLAIN_TIME = "complain_time";
    /**
     * The key text is compared exactly, so any code that reads it with a literal instead of this
     * constant must use the same spelling.
     */
    public static final String CUSTOM_MENU_URL = "costom_menu_url";
    public static final String CUSTOM_MENU_PIC = "costom_menu_pic";
    public static final String TBPACKAGE = "tbpackage";
    public static final String LD_TYPE = "ld_type";
    public static final String CP_CODE = "company_code";
    public static final String CP_NAME = "company_name";
    /**
     * This is the key for the package type, while PACKAGE_TYPE_NORMAL and
     * PACKAGE_TYPE_WAITREC_EXCEPTION below are values that can be stored under it.
     */
    public static final String LD_PACKAGETYPE = "package_type";
    public static final String CURRENT_STATUS = "current_status";
    public static final String CURRENT_ACTION_DESC = "current_action_desc";
    public static final String ITEM_PIC_URL = "item_pic_url";
    public static final String PARTNER_LOGO_URL = "partner_logo_url";
    public static final String SERVICE_NO = "service_number";
    public static final String PACKAGE_SOURCE = "package_source";
    public static final String PACKAGE_SOURCE_LOGO_URL = "package_source_logo_url";
    public static final String NOT_SHOW_OPT_BTN = "not_show_opt_btn";
    public static final String PACKAGE_LIST_DATA = "package_list_data";
    public static final String PACKAGE_LIST_INDEX = "package_list_index";
    public static final String STATION_ID = "station_id";
    /**
     * This key is in camelCase, unlike most keys here, so a lookup must use this exact case.
     */
    public static final String PROXYORDERCODE = "proxyOrderCode";
    public static final String PACKAGE_TYPE_NORMAL = "package_normal";
    public static final String PACKAGE_TYPE_WAITREC_EXCEPTION = "package_exception";
    /**
     * Its three %s slots are filled in order with the mail number, the carrier code and the order
     * code, so String.format with "A1", "C1" and "O9" gives ?mailNo=A1&cpCode=C1&orderCode=O9; it
     * starts with ?, so it is added to a base URL that has no query yet.
     */
    public static final String H5_URL_FORMATTER = "?mailNo=%s&cpCode=%s&orderCode=%s";
    public static final String IS_SHOW_MARK ="is_show_mark";
    //</editor-fold>
}
