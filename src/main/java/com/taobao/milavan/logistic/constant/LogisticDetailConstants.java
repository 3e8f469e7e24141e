/*
 * Gathers shared keys and codes for the logistics detail page. These cover intent and bundle
 * parameter names, selection and fragment argument keys, a marker string for self-service
 * cabinets, service-type codes, source tags, activity request and result codes, and a detail page
 * URL.
 */
package com.taobao.milavan.logistic.constant;

public class LogisticDetailConstants {

    public static final String TAG = "logistic_detail_tag";

    public static final String IN_PARAM_PACKAGE_ID = "packageId";
    public static final String IN_PARAM_MAILNO = "mailNo";
    public static final String IN_PARAM_FROM = "from";
    public static final String IN_PARAM_ORDERCODE = "orderCode";
    public static final String IN_PARAM_ORDERID = "orderID";
    /**
     * Differs from IN_PARAM_ORDERID only in letter case, because both spellings are read as
     * separate keys.
     */
    public static final String IN_PARAM_ORDERID_2 = "orderId";
    public static final String IN_PARAM_EXTPARAMS = "extParams";
    public static final String IN_PARAM_QUERYSOURCE = "clientQuerySource";
    public static final String IN_PARAM_SHOWSAVETOPACKAGE = "showSaveToPackageListView";
    public static final String IN_PARAM_QUERYSOURCEID = "querySourceId";
    public static final String IN_PARAM_LPCCOREDATA = "lpcCoreData";
    public static final String IN_PARAM_RESCODE = "resCode";
    public static final String IN_PARAM_COMEFROM = "comefrom";
    public static final String IN_PARAM_APPNAME = "appName";
    public static final String IN_PARAM_TEMPLATECARDVERSION = "templateCardVersion";

    public static final String LOGISTIC_PARAM_SELECT_PACKAGE_MARK = "select_package_mark";
    public static final String LOGISTIC_PARAM_SELECT_PACKAGE_INFO = "select_package_info";

    public static final String FRAGMENT_PACKAGE_LIST_DATA = "logistic_package_list_data";
    public static final String FRAGMENT_CURRENT_PACKAGE_DATA = "logistic_current_package_data";
    public static final String FRAGMENT_CURRENT_PACKAGE_ID = "fragment_current_package_id";
    public static final String SELF_CABINET_MARKER = "cabinet.milavan.com";


    /**
     * Service types 1 to 4 and 6 are defined; there is no constant for 5.
     */
    public static final int SERVICE_TYPE_POSTMAN = 1;
    public static final int SERVICE_TYPE_STATION = 2;
    public static final int SERVICE_TYPE_CABINET = 3;
    public static final int SERVICE_TYPE_COUNTRY = 4;
    public static final int SERVICE_TYPE_THIRD_DAISHOU_NEW = 6;
    public static final String TAOBAO_SOURCE = "TAOBAO";
    public static final String TMALL_SOURCE = "TMALL";

    /**
     * The Taobao and Tmall values are both 19, so this code alone cannot tell those two sources
     * apart; GuoGuo uses 0.
     */
    public static final int CHANGE_STATION_SERVICE_SOURCE_TAOBAO = 19;
    public static final int CHANGE_STATION_SERVICE_SOURCE_GUOGUO = 0;
    public static final int CHANGE_STATION_SERVICE_SOURCE_TAMLL = 19;


    public static final String GUOGUO_SORUCE = "GUOGUO";

    public static final String GIF_END_FIX = ".gif";
    /**
     * These request, result and URL fields are non-final, so any code can reassign them at run
     * time.
     */
    public static int LOGISTIC_DETAIL_ACTIVITY_REQUEST_CODE = 3000;
    public static int LOGISTIC_DETAIL_ACTIVITY_RESULT_CODE = 3001;
    public static String LOGISTIC_DETAIL_ACTIVITY_RESULT_DATA = "ONACTIVITY_RESULT_DATA";
    public static String URL_LOGISTIC_DETAIL_DETAIL = "http://h5.m.taobao.com/awp/mtb/oper.htm";
}
