/*
 * Holds the string keys and formats that the logistics detail screens use to pass parameters.
 * Senders and readers must use these constants, because the text often differs from the constant
 * name, for example MAIL_NO is "mail_number" and CP_CODE is "company_code".
 */
package com.milavan.wireless.logisticsdetail.presentation.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class LogisticDetailConstants {

    public transient static volatile IpChange $ipChange;

    /**
     * Keys are matched as exact text, and the group mixes snake_case and camelCase values such as
     * "clientQuerySource".
     */
    public static final String ORDER_CODE = "order_code";
    public static final String MAIL_NO = "mail_number";
    public static final String CP_CODE = "company_code";
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String LD_TYPE = "ld_type";
    public static final String IS_ADD_TO_PACKAGE = "is_add_to_package";
    public static final String SHOW_ADD_TO_PACKAGE = "show_add_to_package";
    public static final String SERVICE_NUMBER = "service_number";
    public static final String CURRENT_STATUS = "current_status";
    public static final String COMPANY_NAME = "company_name";
    public static final String PARTNER_LOGO_URL = "partner_logo_url";
    public static final String CLIENT_QUERY_SOURCE = "clientQuerySource";
    public static final String REFERRER = "referrer";
    public static final String SHOW_GOODS = "showgoods";
    public static final String NOT_SHOW_OPT_BTN = "not_show_opt_btn";
    public static final String EVALUATE_STATUS = "evaluate_status";
    public static final String LOGISTIC_STATUS = "logistic_status";
    public static final String LOGISTIC_STATUS_CODE = "logistic_status_code";
    public static final String COMPLAIN_TIME = "complain_time";
    public static final String COMPLAIN_CONTENT = "complain_content";
    public static final String COMPLAIN_TYPE = "complain_type";
    public static final String PARAM_SAVE_TO_HISTORY = "save_to_history";

    /**
     * Used with String.format, the arguments go in the order mailNo, cpCode, orderCode, which is
     * not the orderCode, mailNo, cpCode order of getLogisticPackageInfo. For example,
     * format(URL_QUERY_FORMAT, "M1", "C1", "O1") gives "?mailNo=M1&cpCode=C1&orderCode=O1". The
     * values are inserted without URL encoding.
     */
    public static final String URL_QUERY_FORMAT = "?mailNo=%s&cpCode=%s&orderCode=%s";
    public static final String ITEM_PIC_URL = "item_pic_url";
    public static final String PACKAGE_SOURCE_LOGO_URL = "package_source_logo_url";

    public static final String ACTION_INFO = "action_info";
    public static final String ACT_STATUS = "actStatus";
    public static final String ACT_LOGO_IN = "actLogoIn";
    public static final String ACT_LINK = "actLink";
    public static final String SHOW_OPEN_BOX = "show_open_box";
    public static final String COMPENSATE_DATA = "compensate_data";

    public static final String LPC_CORE_DATA = "lpcCoreData";
    public static final String QUERY_SOURCE_ID = "querySourceId";

    /**
     * These are decimal strings, and each one differs from FLAG_BASE by the amount its name
     * states: 68719476736 + 8 = 68719476744, and +1, +2 and +3 give the last three. They exceed
     * the int range, so they need Long.parseLong, because Integer.parseInt would throw.
     */
    public static final String FLAG_BASE = "68719476736";
    public static final String FLAG_BASE_PLUS_8 = "68719476744";
    public static final String FLAG_BASE_PLUS_1 = "68719476737";
    public static final String FLAG_BASE_PLUS_2 = "68719476738";
    public static final String FLAG_BASE_PLUS_3 = "68719476739";

    public static final String KEY_JUMP_TO_DETAIL_ON_RESULT = "keyJumpToDetailOnResult";
}
