/*
 * Defines the page-side tracking keys, the counterpart to the control keys in
 * MilavanStatisticsCtrl, as static final String literals in a final class with no methods. Every
 * key except PAGE_DZMP starts with "Page_", and most go on with "CN". Each key is a compile-time
 * constant whose text Java copies into the classes that use it, so an edited value reaches only
 * classes that are compiled again afterwards.
 */
package com.milavan.wireless.components.statistics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Desc rn埋点定义SPM(page)页面
 */
public final class MilavanStatisticsPage {
    public static transient volatile IpChange $ipChange;

    /**
     * MYNOTES_ALT, among the notice-record keys, holds the same "Page_CNmynotes", so both names
     * give one page key.
     */
    public final static String PAGE_AGOO = "Page_CNmynotes";  //  留言板

    public final static String SEND_RECORD = "Page_CNsendrecord";  //  发件记录

    public static final String STATION_SEND_DETAILS = "Page_CNStationsendDetails";

    public static final String SENDER_PAYMENT_LIST = "Page_CNSenderPaymentList";
   /*--------------------同城RN页面追踪---------------   */
    //众包我的任务
    public static final String CROWD_SOURCE_MY_TASKS = "Page_CNCrowdSourceMyTasks";

    // 委托单页面
    public static final String ENTRUST_ORDER = "Page_CNEntrustOrder";
    //众包邮费支付页
    public static final String POSTMAN_PAY = "Page_CNPostmanPay";
    //服务选择页
    public static final String SERVICE_SELECTION = "Page_CNServiceSelection";
    //指定快递员页
    public static final String SPECIFIC_COURIER = "Page_CNSpecifcCourier";
    //订单发布成功页
    public static final String ORDER_SUCCESS = "Page_CNOrderSuccess";
    //超时页
    public static final String TAKE_ORDER_OVERTIME = "Page_CNTakeOrderOvertime";
    /**
     * Same text as TAKE_ORDER_OVERTIME just above, so either name gives the identical key.
     */
    public static final String TAKE_ORDER_OVERTIME_ALT = "Page_CNTakeOrderOvertime";


    /*-------------------柜子 支付页面 --------------*/
    //普通快递柜下单页
    public static final String CABINET_EXPRESS = "Page_CNcabinetexpress";
    //无人售货柜选柜页
    public static final String CABINET_SELECT_CABINET = "Page_CNcabinetselectcabinet";
    //无人售货柜选柜格页
    public static final String CABINET_SELECT_BOX = "Page_CNcabinetselectbox";
    //无人售货柜费用详情页
    public static final String CABINET_PRICE_DETAIL = "Page_CNcabinetpricedetail";
    //无人售货柜确认订单页
    public static final String CABINET_CONFIRM = "Page_CNcabinetconfirm";
    //无人售货柜支付页
    public static final String CABINET_PAY = "Page_CNcabinetpay";
    //无人售货柜取件页
    public static final String TAKE_EXPRESS = "Page_CNtakeexpress";
    //无人售货柜普递取件结果页
    public static final String OPEN_RESULT = "Page_CNopenresult";
    //无人售货柜主页
    public static final String CABINET = "Page_CNcabinet";

    /*------------------驿站----------------------*/
    public static final String STATION_DETAIL = "Page_CNStationDetail";  //  驿站详情
    /**
     * STATION_PACKAGE and SEND_PACKAGE both end in "Package" yet are separate keys. PACKAGE below
     * is lower-case "Page_CNpackage", so case matters when matching.
     */
    public static final String STATION_PACKAGE = "Page_CNStationPackage";  //  寄件主页面
    public static final String SEND_PACKAGE = "Page_CNSendPackage";  //  寄件
    public static final String SENDER_NEAR_COURIER = "Page_CNSenderNearCourier";  //  附近快递员
    public static final String EXPRESS_TIME_QUERY = "Page_CNExpressTimeQuery";  //  查询认识时效
    public static final String PACKAGE = "Page_CNpackage";  //  包裹列表
    /**
     * This is the page key. MilavanStatisticsCtrl.HOME is the control key "home", and wildcard
     * static imports of both classes make bare HOME ambiguous.
     */
    public static final String HOME = "Page_CNHome";  //  首页


    //elder home
    public static final String ELDER_HOME = "Page_SCM_CNElder_home"; //首页


    /*---------------------------------------通知 记录-------------------------------------------*/
    public static final String MYNOTES_ALT = "Page_CNmynotes";
    /*--------------------------------邮件快递--------------------------------*/
    public static final String MAIL_SEARCH = "Page_CNMailSearch";  //  mail 查询首页
    /**
     * Equals MAIL_SEARCH + "Result", that is "Page_CNMailSearch" + "Result", so
     * startsWith("Page_CNMailSearch") matches both pages.
     */
    public static final String MAIL_SEARCH_RESULT = "Page_CNMailSearchResult";  //  mail 查询结果
    public static final String SELECT_COMPANY = "Page_CNSelectCompany";  //  选择公司列表

    /*-----------------------淘小宝列表--------------------------*/
    public static final String TB_PACKAGE ="Page_CNtbpackage";
    public static final String JD_PACKAGE ="Page_CNjdpackage";
    /**
     * INTER and INNER differ in one character, "Page_CNinter" against "Page_CNinner". A slip
     * between the two names still compiles and yields the other page's key.
     */
    public static final String INTER="Page_CNinter";
    public static final String INNER = "Page_CNinner";
    public static final String EXPRESS_HISTORY ="Page_CNExpresshistory";
    public final static String MAIL_DETAIL = "Page_CNMailDetail";
    public final static String POST_PORTAL = "Page_CNpostportal";

    /*--------------------------驿站首页追加页面--------------------------------*/
    public final static String RESERVE_ORDER = "Page_CNreserveorder"; //"发布订单页"
    /**
     * MilavanStatisticsCtrl.GRAB_ORDER is "graborder". The name is the same but the value differs.
     */
    public final static String GRAB_ORDER = "Page_CNgraborder"; //"抢单页(所有附近的抢单点列表）"
    /**
     * GRAP_ORDER_LOCATION, GRAP_ORDER_DETAIL and GRAP_ORDER_COUPON share "Page_CNgraporder".
     * GRAB_ORDER's "Page_CNgraborder" does not, since the two stems differ in one letter.
     */
    public final static String GRAP_ORDER_LOCATION = "Page_CNgraporderlocation";
    public final static String ORDER_RECEIVE = "Page_CNorderreceive";
    public final static String GRAP_ORDER_DETAIL = "Page_CNgraporderdetail"; //"驿站配送详情(我的配送-详情)"
    public final static String GRAP_ORDER_COUPON = "Page_CNgrapordercoupon"; //"我的优惠券"
    public final static String NO_SEND_SERVICE = "Page_CNnosendservice";
    public final static String MAP_POI_ADDRESS = "Page_CNMapPoiAddress";
    /**
     * MINI further down carries the same trailing comment but holds "Page_CNMini". The two are
     * distinct page keys, so equals on one never matches the other.
     */
    public final static String PERSONAL_CENTER = "Page_CNPersonalCenter"; //个人中心
    public final static String DETAIL_MAP ="Page_CNdetailmap";

    public final static String MY_DATE = "Page_CNMydate";

    public final static String REACT_NATIVE = "Page_reactnative";
public final static String CONTACT = "Page_CNContact"; //常用联系人
    public final static String GOOD_DETAIL = "Page_CNGooddetail";  //  物品详情
    public final static String POPUP = "Page_CNpopup"; //tips
    /*------------驿站MY界面--------------------------------*/
    public final static String NEW_PACKAGE_LIST = "Page_CNnewpackagelist"; //我的快递列表
    /**
     * Distinct from MilavanStatisticsCtrl.feedback, which is lower case and holds
     * "Button-feedback". Java names are case-sensitive, so both can be statically imported side by
     * side without clashing.
     */
    public final static String FEEDBACK = "Page_CNfeedback"; //意见反馈
    public final static String MY_CREDENTIALS = "Page_CNmyCredentials"; //MY主界面
    public final static String NOTIF_SET = "Page_NotifSet"; //通知设置

    public final static String USER_PREFERENCE = "Page_userPreference"; //推荐偏好设置
    //已取件
    public final static String PICK_PACKAGE = "Page_CNpickpackage";

    public final static String MY_FAMILY = "Page_CNmyfamily";

    /**
     * The only value here that starts with lower-case "page_"; a case-sensitive
     * startsWith("Page_") misses it.
     */
    public final static String PAGE_DZMP = "page_dzmp";  //  电子面单
    public final static String LOGISTIC_DETAIL = "Page_LogisticDetail";  //  物流详情

    public final static String IMPORT_PKG = "Page_CNimportPkg"; //标记已取
    public final static String IDENTITY_CODE = "Page_CNIdentity_code";  //  填写身份证

    public final static String MINI = "Page_CNMini";  //  个人中心
    /**
     * Begins with "Page_CH", not "Page_CN". Like NOTIF_SET, NO_PACKAGE, SECOND_FLOOR and the other
     * non-CN keys, it falls outside a startsWith("Page_CN") match.
     */
    public final static String CH_NUM = "Page_CHNum";  //  获取取件码
    public final static String NO_PACKAGE = "Page_NoPackage"; // 空包裹
    public final static String SECOND_FLOOR = "Page_SecondFloor"; // 二楼广告位
}
