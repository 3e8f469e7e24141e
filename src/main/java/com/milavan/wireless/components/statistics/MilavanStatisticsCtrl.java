/*
 * Defines the control-side tracking keys alongside the page-side keys in MilavanStatisticsPage,
 * and has no methods. Every key is a static final String set from a literal, so Java copies the
 * text into each class that refers to it, and an edited value reaches only callers that are
 * recompiled. A caller receives the text, not the field name. Renaming a field is therefore local,
 * while editing its text changes the key, down to case and punctuation. Several names share one
 * text, and some names recur in MilavanStatisticsPage with other values.
 */
package com.milavan.wireless.components.statistics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Desc rn埋点定义SPM(control)控件
 */
public class MilavanStatisticsCtrl {

    public static transient volatile IpChange $ipChange;
    /**
     * CONFIRM_ALT further down holds the same text, "confirm", so a value equal to one always
     * equals the other and nothing can tell which name produced it.
     */
    public final static String CONFIRM = "confirm";
    public final static String MESSAGE = "message";
    public static final String PAGE_SOURCE = "page_source";
    /**
     * TRACK_TYPE and TRACK_ID keep camel case, "trackType" and "trackID", unlike the underscored
     * keys nearby; equals is case-sensitive, so "trackid" or "track_id" would not match.
     */
    public static final String TRACK_TYPE = "trackType";
    public static final String TRACK_ID = "trackID";
    public static final String NB_MSG_ID = "nbMsgId";
    /**
     * Its text extends PAGE_SOURCE: "page_source" + "_agoo" gives "page_source_agoo", so
     * startsWith("page_source") matches both keys while equals tells them apart.
     */
    public static final String PAGE_SOURCE_AGOO = "page_source_agoo";

    /**
     * SCAN_DISPLAY and SCAN_CLICK further down are this text with "display" and "click" appended,
     * so startsWith("scan") covers all three while equals separates them.
     */
    public final static String SCAN = "scan";
    /**
     * Eight keys here begin with this text: SEARCH itself, SEARCH_CANCEL, SEARCH_DETAIL_SHARE
     * ("searchdetail_share") and the five search_query keys, so a startsWith("search") test is
     * broader than any one group.
     */
    public static final String SEARCH = "search";
    public static final String SEND = "send";
    public static final String VIDEO_ERROR = "video_error";
    /**
     * These four keys, plus SECOND_FLOOR_DISPLAY and SECOND_FLOOR_JUMP_LANDING_PAGE further down,
     * all start with "second_floor_", so one prefix match on that text takes all six.
     */
    public static final String SECOND_FLOOR_VIDEO_FINISHED = "second_floor_video_finished";
    public static final String SECOND_FLOOR_VIDEO_SKIP = "second_floor_video_skip";
    public static final String SECOND_FLOOR_IMAGE_CLICK = "second_floor_image_click";
    public static final String SECOND_FLOOR_CLOSE_BUTTON_CLICK = "second_floor_close_button_click";
    public static final String PULL_DOWN ="pull_down";
    public static final String LANDING_SKIP_ERROR = "landing_skip_error";  //  二楼页跳转失败
    /**
     * Many keys begin with this text: "login_" + "delete" gives "login_delete", the value of
     * LOGIN_DELETE. It also equals LOGIN + "_", so LOGIN, this prefix and the prefixed keys stay
     * in step only when edited together.
     */
    public final static String LOGIN_PREFIX = "login_";
    /**
     * NOLOGIN + "_" equals this text, and "nologin_" + "importpackage" gives
     * NOLOGIN_IMPORT_PACKAGE. Because "nologin_" contains "login_", a contains("login_") test
     * matches both groups, while startsWith("login_") keeps them apart.
     */
    public final static String NOLOGIN_PREFIX = "nologin_";

    /**
     * This is the control key "home". The page key for the home page is
     * MilavanStatisticsPage.HOME, which is "Page_CNHome". Wildcard static imports of both classes
     * make the bare name HOME ambiguous at its point of use.
     */
    public final static String HOME = "home";
    public static final String IMPORT_PACKAGE = "importpackage";
    public static final String INTEGRAL = "integral";  //  点击积分
    public static final String BOXMAN = "boxman";     // 点击小包先生
    /**
     * GRAB_ORDER_ALT further down holds the identical "graborder", and GRAB_ORDER_NEXT extends it
     * as "graborder" + "_next", so startsWith("graborder") takes all three names.
     */
    public static final String GRAB_ORDER = "graborder";
    public static final String BANNER = "banner";
    public static final String NOLOGIN_LOGIN_LOOK = "nologin_loginlook";  //  登录
    public static final String NOLOGIN_LOGIN_LOOK_DISPLAY = "nologin_loginlookdisplay";  //  登录
    public static final String NEARBY_STATION_UNFOLD ="nearbystationunfold";

    public static final String LOGIN_PK_CLICK="login_pkclick";//包裹管家  添加我的包裹
    public static final String LOGIN_PK_CLICK_DELETE="login_pkclick_delete";//包裹管家  删除我的包裹

    /**
     * Equals NEARBY_STATION_UNFOLD + "detail" with no separator, giving
     * "nearbystationunfolddetail". NEARBY_STATION_DETAIL uses another form,
     * "nearbystation_stationdetail", so the two detail keys share only "nearbystation".
     */
    public static final String NEARBY_STATION_UNFOLD_DETAIL = "nearbystationunfolddetail";
    public static final String PACKAGE_MAP = "packagemap";

    /**
     * The "Button-" keys put a hyphen after the prefix where most keys use underscores.
     * "Button-packagemap" and PACKAGE_MAP's "packagemap" are distinct keys that differ only by
     * that prefix.
     */
    public static final String BUTTON_PACKAGE_MAP = "Button-packagemap";  // 包裹地图
    public static final String BUTTON_SCAN_GUIDE = "Button-scanguide";  //  扫一扫引导图

    public static final String MARKETING_BIG = "marketing_big";
    public static final String MARKETING_GUESS = "marketing_guess";
    public final static String LOGIN_WINDOW_DISPLAY = "login_windowdisplay";
    public final static String LOGIN_WINDOW_EXCHANGE = "login_windowexchange";
    public final static String LOGIN_WINDOW_CANCEL = "login_windowcancle";
    public final static String LOGIN_WINDOW_CONFIRM = "login_windowconfirm";
    public final static String POPUP_MARKETING = "Popup_Marketing";
    public final static String LOGIN_MARKETING_POPUP_CLICK = "login_marketingpopupclick";
    public final static String LOGIN_MARKETING_POPUP_CLOSE = "login_marketingpopupclose";

    /**
     * The clipboard keys join with a hyphen: "clipboard-display" here, and "clipboard-yesclick"
     * and "clipboard-noclick" further down. A prefix test therefore needs "clipboard-", and
     * "clipboard_" matches none of them.
     */
    public final static String CLIPBOARD_DISPLAY = "clipboard-display";  //  剪贴板
    /**
     * USER_VERSION and USER_ELDER are the only keys here that start with "g_user_", so that prefix
     * picks out exactly these two.
     */
    public static final String USER_VERSION = "g_user_version";
    public static final String USER_ELDER ="g_user_elder";
    public final static String LOGIN_OUTCABINET_OUT500 = "login_outcabinet_out500";
    /**
     * Starts with "login_outcabinet_" like LOGIN_OUTCABINET_OUT500, while the three result keys
     * after it start with a bare "slipopen_". So startsWith("slipopen") misses this key, while
     * contains("slipopen") finds all four.
     */
    public final static String LOGIN_OUTCABINET_SLIPOPEN = "login_outcabinet_slipopen";  //  快速开柜
    public final static String SLIPOPEN_SUCCESS = "slipopen_success";
    public final static String SLIPOPEN_FAIL = "slipopen_fail";
    public final static String SLIPOPEN_RECONFIRM = "slipopen_reconfirm";  //  快速开柜

    public final static String SPM = "spm";
    /**
     * OUTCABINET_DISPLAY_ALT further down repeats "outcabinetdisplay", so both names give one key.
     */
    public static final String OUTCABINET_DISPLAY = "outcabinetdisplay";

    public static final String SEARCH_CANCEL = "search_cancel";
    public static final String CLICK_EXPRESS_HISTORY = "clickexpresshistory";
    public static final String CLICK_PACKAGE = "clickpackage";
    public static final String CLICK_CLEAR_BUTTON = "clickclearbutton";  //  清空包裹
    public static final String DETAIL_COMPLAINT = "detail_complaint";  //  投诉
    public static final String DETAIL_MARK = "detail_mark";  //  备注
    public static final String DETAIL_SHARE = "detail_share";  //  物流详情页点击分享
    public static final String SEARCH_DETAIL_SHARE = "searchdetail_share";  //  寄件详情页分享
    public static final String DETAIL_MAILNO = "detail_mailno";  //  运单号
    public static final String COPY_MAILNO = "copymailno";  //  复制运单号
    public static final String COMUNICATE_CP = "comunicateCP";  //  联系快递公司
    public static final String EDIT_MARK = "editmark";  //  编辑备注
    public static final String MAILNO_CANCEL = "mailnocancel";  //  删除运单号
    /**
     * DETAIL_COURIER_PHONE carries the same trailing comment but the text "detail_courierphone";
     * the two are separate keys, and equals on one never matches the other.
     */
    public static final String DETAIL_COURIER = "detail_courier";//物流详情页点击联系快递员
    public static final String DETAIL_EVALUATE = "detail_evaluate";  //  评价
    public static final String CLICK_GOODS = "clickgoods";  //  点击商品

    public static final String DETAIL_PICTURE = "detail_picture";  //  点击备注配图进入大图
    public static final String DETAIL_SCROLL = "detail_scroll";  //  底部滚动广告栏
    /**
     * Shares the trailing comment of DETAIL_SCROLL, yet "detail_newscroll" and "detail_scroll" are
     * distinct keys; only the text decides which one a value equals.
     */
    public static final String DETAIL_NEW_SCROLL = "detail_newscroll";  //  底部滚动广告栏
    public static final String DETAIL_PICTURE_DISPLAY = "detail_picturedisplay";  //  备注配图出现
    public static final String CLIPBOARD_YES_CLICK = "clipboard-yesclick";  //  剪贴板-确定
    public static final String CLIPBOARD_NO_CLICK = "clipboard-noclick";  //  剪贴板取消
    public static final String PREPARATION_BUTTON_DISPLAY = "preparation_button_display";  //  包裹加急按钮出现
    public static final String PREPARATION_BUTTON_CLICK = "preparation_button_click";    //  包裹加急点击

    public static final String LOGIN_DELETE = "login_delete";  //  删除
    /**
     * This key appends "display" to LOGIN_DELETE with no separator: "login_delete" + "display"
     * gives "login_deletedisplay". LOGIN_PACKAGE_DISPLAY and the card keys further down use
     * "_display" instead, as in "login_AdsCard" + "_display", so no single suffix rule derives
     * every display key.
     */
    public static final String LOGIN_DELETE_DISPLAY = "login_deletedisplay";  //  删除
    public static final String LOGIN_ZHIDING_CANCEL = "login_zhidingcancel";  //  取消置顶
    public static final String LOGIN_ZHIDING_CANCEL_DISPLAY = "login_zhidingcanceldisplay";  //  取消置顶
    public static final String LOGIN_ZHIDING = "login_zhiding";  //  置顶
    public static final String LOGIN_ZHIDING_DISPLAY = "login_zhidingdisplay";  //  置顶
    public static final String LOGIN_NOTICE_DISPLAY = "login_noticedisplay";  //  通知条
    /**
     * The dot belongs to the key. equals and contains read it literally, whereas String.matches,
     * replaceAll and split treat it as a regular-expression wildcard that matches any character.
     */
    public static final String LOGIN_YIZHAN_2_0_DISPLAY = "login_yizhan2.0display";  //  驿站banner
    public static final String LOGIN_YIZHAN_2_0 = "login_yizhan2.0";  //  驿站banner
    public static final String LOGIN_SHOW_LIST ="login_showlist";  //  包裹分类
    public static final String LOGIN_PACKAGE_DISPLAY ="login_package_display";
    public static final String NOLOGIN_TIMEMACHINE = "nologin_timemachine";
    public static final String NOLOGIN_BINDPHONE = "nologin_bindphone";

    public static final String NOLOGIN_IMPORT_PACKAGE = "nologin_importpackage";
    /**
     * MilavanStatisticsPage also declares MAIL_SEARCH, as the page key "Page_CNMailSearch". Under
     * wildcard static imports of both classes the bare name is ambiguous and needs its class
     * qualifier.
     */
    public static final String MAIL_SEARCH = "mailsearch";  //  mail 点击搜索
    public static final String MARKET1 = "market1";
    public static final String NOTICE_CLOSE ="notice_close"; //  关闭公告

    /**
     * SEARCH_QUERY ("search_query"), SEARCH_QUERY_CABINET_LIST and SEARCH_QUERY_LEAD_SUCCESS share
     * this stem with these two keys, so startsWith("search_query") matches exactly five keys.
     */
    public static final String SEARCH_QUERY_SUCCESS = "search_query_success"; //  查询成功
    public static final String SEARCH_QUERY_FAIL = "search_query_fail";  //  查询失败

    public static final String SEARCH_QUERY_CABINET_LIST = "search_query_cabinetlist";  //  查询柜子列表
    public final static String LOGIN = "login";
    public final static String NOLOGIN = "nologin";

    public final static String SENDER_ADDRESS = "senderaddress";  //  寄件地址
    public final static String ORDER_RECEIVING = "orderreceiving";  //  门店代收货款展示
    public final static String ORDER_PAYMENT = "orderpayment";  //  顾客选择到店付款
    /**
     * ORDER_RECEIVED_PHONE, ORDER_RECEIVED_PHONE_COMPLAINT, ORDER_RECEIVED_CANCEL and
     * ORDER_RECEIVED_CANCEL_TRUE extend this text with "_" and a suffix. ORDER_RECEIVING's
     * "orderreceiving" does not start with "orderreceived"; the two share only "orderreceiv".
     */
    public final static String ORDER_RECEIVED = "orderreceived";  //  顾客已确认收货
    public final static String ORDER_RECEIVED_PHONE = "orderreceived_phone";  //  顾客已确认收货打电话
    public final static String ORDER_RECEIVED_PHONE_COMPLAINT = "orderreceived_phonecomplaint";  //  顾客已确认收货投诉电话
    public final static String ORDER_RECEIVED_CANCEL = "orderreceived_cancel";  //  顾客已确认收货取消投诉
    public final static String ORDER_RECEIVED_CANCEL_TRUE = "orderreceived_canceltrue";  //  顾客已确认收货确认取消
    /**
     * The three payment choices share "orderpay_". ORDER_PAYMENT's "orderpayment" starts with
     * "orderpay" but not with "orderpay_", so the underscore decides whether it falls into that
     * group.
     */
    public final static String ORDER_PAY_COUPON = "orderpay_coupon";  //	使用优惠券
    public final static String ORDER_PAY_CASH = "orderpay_cash";  //	货到付款
    public final static String ORDER_PAY_ONLINE = "orderpay_online";  //	在线支付
    public final static String REJECT_COUPON = "rejectcoupon";  //拒绝开启红包
    public final static String ACCEPT_COUPON = "accepptcoupon";  //开启红包
    /**
     * The part before the underscore, "graporderdetail", is
     * MilavanStatisticsPage.GRAP_ORDER_DETAIL with "Page_CN" removed. GRAP_ORDER_COUPON_RULE and
     * GRAP_ORDER_COUPON_USED relate to MilavanStatisticsPage.GRAP_ORDER_COUPON the same way,
     * through "grapordercoupon".
     */
    public final static String GRAP_ORDER_DETAIL_ASSESSMENT = "graporderdetail_assessment";//评分
    public final static String GRAP_ORDER_COUPON_RULE = "grapordercoupon_rule"; //规则说明
    public final static String GRAP_ORDER_COUPON_USED = "grapordercoupon_used"; //当前可使用优惠券

    public final static String SEND_DETAIL_GO_PAY = "senddetail_gopay";  //  去支付
    public final static String SEND_PAY_PAY_SUCCESS= "sendpay_paysuccess";  //  支付成功
    public final static String PACKAGE_TYPE_SELECT = "package_type_select";  //包裹类型选择
    public final static String GRAB_ORDER_NEXT = "graborder_next"; //  预估费用抢单
    public final static String BUTTON_CERTIFICATION_CANCEL = "Button-Certification_cancel"; //  无认证取消
    public final static String BUTTON_CERTIFICATION_CONFIRM = "Button-Certification_confirm"; //  无认证确认

    /**
     * The ampersand is part of the key. Placed in a URL query or form body without
     * percent-encoding as %26, it would be read as a separator and split "type&weight" in two.
     */
    public static final String TYPE_WEIGHT = "type&weight";  //  预估费用 类型和重量

    public static final String COST = "cost";  //   预估费用 费用
    public final static String ASK_FOR_HELP = "askforhelp"; //联系小包先生
    public final static String CALL_SERVICE = "call_service";  //  点击客服电话
    /**
     * The only key here that ends in a hyphen, so text appended to it needs no separator of its
     * own: "word-" + "x" gives "word-x".
     */
    public final static String WORD_PREFIX = "word-";

    public final static String DETAIL_COURIER_PHONE = "detail_courierphone";//物流详情页点击联系快递员

    /**
     * The keys from here down to BUTTON_DETAIL_EVALUATE_STATION_DISPLAY begin with
     * "Button-detail_", except DETAIL_SHARE_DISPLAY, which is "detail_sharedisplay".
     * BUTTON_DETAIL_MAP further down also begins with "Button-detail_".
     */
    public static final String BUTTON_DETAIL_WORDS = "Button-detail_words";//留言给快递员

    public static final String BUTTON_DETAIL_GET_HELP = "Button-detail_gethelp";//联系小包先生 寻求帮助

    public static final String BUTTON_DETAIL_EVALUATE_PERSON = "Button-detail_evaluateperson";//评价配送员

    public static final String BUTTON_DETAIL_EVALUATE_STATION = "Button-detail_evaluatestation"; //评价驿站

    public static final String BUTTON_DETAIL_GET_CODE = "Button-detail_getcode"; //获取取件码

    public static final String BUTTON_DETAIL_COURIER_DISPLAY = "Button-detail_courierdisplay"; //联系配送员

    public static final String BUTTON_DETAIL_MAP_DISPLAY = "Button-detail_mapdisplay"; //查看地图

    public static final String BUTTON_DETAIL_MAP_LOCATION_DISPLAY = "Button-detail_maplocationdisplay"; //查看地图

    public static final String DETAIL_SHARE_DISPLAY = "detail_sharedisplay"; //物流详情页分享

    public static final String BUTTON_DETAIL_COMPLAINT_DISPLAY = "Button-detail_complaintdisplay"; //投诉

    /**
     * Equals BUTTON_DETAIL_EVALUATE_PERSON + "display": "Button-detail_evaluateperson" becomes
     * "Button-detail_evaluatepersondisplay". BUTTON_DETAIL_EVALUATE_STATION_DISPLAY below derives
     * from BUTTON_DETAIL_EVALUATE_STATION in the same way.
     */
    public static final String BUTTON_DETAIL_EVALUATE_PERSON_DISPLAY = "Button-detail_evaluatepersondisplay";//评价配送员

    public static final String BUTTON_DETAIL_EVALUATE_STATION_DISPLAY = "Button-detail_evaluatestationdisplay";//评价驿站

    public static final String CLICK_MORE = "clickmore";  //  点击更多

    public static final String CONSULT = "consult";   //在线咨询

    public static final String BUTTON_DETAIL_MAP = "Button-detail_map";//查看地图

    public static final String DINGDAN_DISPLAY = "dingdandisplay";  //  分享订单按钮曝光

    public static final String DINGDAN = "dingdan";  //  分享订单

    public static final String DETAIL_ABNORMAL = "detail_abnormal";//取件失败

    public static final String DETAIL_JUMP_TAO_NO_TAOBAO = "detail_jump_tao_no_taobao";//未安装手淘跳淘宝

    /*---天猫--*/

    public static final String DETAIL_DIFFERENT_ACCOUNT = "detail_different_account";//访问当前天猫账号与签收订单时账号不一致

    public static final String DETAIL_DISPLAY = "detaildisplay";   //配送状态完善  曝光

    public static final String GRAB_ORDER_ALT = "graborder";
    public final static String STATION_SENDER = "stationsender";
    public final static String CONSIGNEE_ADDRESS = "consigneeaddress"; //收件地址
    public final static String BUTTON_MY_COUPON = "Button-mycoupon"; //我的优惠券
    public final static String BUTTON_PERSONAL_LOGIN = "Button-personallogin"; //个人中心(登录前)
    public final static String CLICK_TB_PACKAGE = "clicktbpackage"; //  点击淘宝包裹
    public final static String SUSPEND_BANNER = "suspendbanner"; //驿站广告(悬浮窗）
    public final static String SEARCH_QUERY = "search_query";  //  查询
    /**
     * Although it follows the "Page_CN" form of the page keys, it is declared only here and not in
     * MilavanStatisticsPage, so look it up in this class.
     */
    public final static String PAGE_CN_SENDER_COURIER_DETAILS = "Page_CNSenderCourierDetails";
    public final static String SEARCH_QUERY_LEAD_SUCCESS = "search_query_lead_success";
    public final static String PUSH_RECEIVE = "pushreceive"; //驿站推送接收
    /**
     * Shares the trailing comment of PUSH_RECEIVE but is the separate key "biz_pushreceive". The
     * push keys also differ in separators: "pushreceive" and "pushclick" have none, while
     * "push_type" has one.
     */
    public final static String BIZ_PUSH_RECEIVE = "biz_pushreceive"; //驿站推送接收
    public final static String PUSH_TYPE = "push_type"; //push type
    public final static String PUSH_CLICK = "pushclick"; //驿站推送点击
    public final static String OPEN_STATION_DISPLAY = "openstationdispaly"; //开驿站入口展现
    public final static String OPEN_STATION_CLICK = "openstationclick"; //开驿站入口点击
    /**
     * The key joins a page and a control: MilavanStatisticsPage.HOME + "_" +
     * "Button-pushmoredetail" gives exactly this literal. It is stored whole, so changing HOME in
     * the page class does not change it.
     */
    public final static String PAGE_CN_HOME_PUSH_MORE_DETAIL = "Page_CNHome_Button-pushmoredetail"; //服务通知更多按钮--查看详情
    /**
     * Same construction as the key above: "Page_CNHome" + "_" + "Button-pushmoretakeexpress" gives
     * this text exactly.
     */
    public final static String PAGE_CN_HOME_PUSH_MORE_TAKE_EXPRESS = "Page_CNHome_Button-pushmoretakeexpress"; //服务通知更多按钮--立即取件
    public final static String CONFIRM_ALT = "confirm"; //确定
    public final static String CANCEL = "cancel";   //取消按钮
    public final static String BUTTON_BACK = "Button-back";  //  返回
    public final static String BUTTON_CANCEL = "Button-cancel";  //  投诉，取消
    public final static String BUTTON_ORDER_DETAIL = "Button-orderdetail";  //  去订单详情
    /**
     * Starts with lower-case "button-", unlike the "Button-" keys around it; comparison is
     * case-sensitive, so startsWith("Button-") does not match this key.
     */
    public final static String BUTTON_PAY = "button-pay";  //  取消或者去支付
    /**
     * The two date pairs differ only in their first segment, "login_" against "detail_". In each
     * pair the display key is the click key + "display", as "login_date" + "display" gives
     * "login_datedisplay".
     */
    public final static String LOGIN_DATE_DISPLAY = "login_datedisplay"; //取件时间展示
    public final static String LOGIN_DATE = "login_date";  //  取件时间点击
    public final static String DETAIL_DATE_DISPLAY = "detail_datedisplay"; //取件时间展示
    public final static String DETAIL_DATE = "detail_date";  //  取件时间点击

    /**
     * Not the same key as CLICK_MORE: "moreclick" and "clickmore" hold the same words in reverse
     * order, and equals treats them as unrelated.
     */
    public final static String MORE_CLICK = "moreclick";  //  更多点击

    public final static String CANCEL_HELP = "cancel_help";
    public final static String OPEN_PAY = "open_pay";
    public final static String HAD_PAY_CASH = "had_pay_cash"; //  已支付
    public final static String LOAD_PACKAGE_BUTTON ="loadpackagebutton";
    public static final String BUTTON_IMPORT = "Button-import";  //导入包裹

    public static final String NEARBY_COURIER_PHONE = "nearbycourier_phone";  //拨打电话

    public static final String NEARBY_COURIER_INFO = "nearbycourier_info";  //查看基础信息

    public static final String CORRECT = "correct";  //改单

    public static final String CORRECT_SUBMIT = "correct_submit";  //改单提交


    /**
     * Starts with "Button-", so startsWith("login_") misses it even though "login_unreceive"
     * appears inside; contains("login_") finds it.
     */
    public static final String BUTTON_LOGIN_UNRECEIVE = "Button-login_unreceive";  //未领取
    public static final String BUTTON_LOGIN_RECEIVED = "Button-login_received";  //已领取



    public static final String STATION_BANNER = "sation_banner";  //  我的界面，广告
    public static final String STATION_TAKE_PACKAGE = "station_takepackage";
    public static final String STATION_SEND_PACKAGE = "station_sendpackage";
    public static final String STATION_SEND_PAY = "station_sendpay";
    public static final String STATION_MY_COLLECT = "station_mycollect";  //  我的包裹收藏
    public static final String NEARBY_STATION_DETAIL = "nearbystation_stationdetail";  //  驿站详情
    public static final String STATION_MORE_STATION = "station_morestation";  //  更多驿站
    public static final String BOTTON_MY_SCORE = "Botton-myscore";  //  我的积分

    public static final String MY_COUPON = "mycoupon";  //  我的优惠券
    /**
     * Same text as BUTTON_PERSONAL_LOGIN above, "Button-personallogin"; either name gives one key.
     */
    public static final String BUTTON_PERSONAL_LOGIN_ALT = "Button-personallogin";  //  个人中心(登录前)
    public static final String BUTTON_SENDER_RECORD = "Button-sender_record";  //  寄件记录
    public static final String BUTTON_COMPLAINS = "Button-complains";  //  投诉与建议
    public static final String BUTTON_UPDATE = "Button-update";  //  检查更新
    public static final String BUTTON_ABOUT = "Button-about";  //  关于我们
    public static final String BUTTON_ALREADY_SIGN = "Button-alreadysign";  //  已驿站签到

    /**
     * Repeats OUTCABINET_DISPLAY; OUTCABINET_CLICK beside it follows the stem + "click" form,
     * "outcabinet" + "click".
     */
    public static final String OUTCABINET_DISPLAY_ALT = "outcabinetdisplay";  //  开柜 曝光
    public static final String OUTCABINET_CLICK = "outcabinetclick";  //  开柜 点击
    public static final String CABINET_SCAN_DISPLAY = "cabinetscandisplay";  //  柜扫一扫 曝光
    public static final String CABINET_SCAN_CLICK = "cabinetscanclick";  // 柜扫一扫 点击
    public static final String POST_TITLE_CLICK = "posttitleclick";  // 寄邮局 点击
    public static final String POST_OPEN_STATION_DISPLAY = "postopenstationdisplay";  //  寄邮局 驿站曝光
    public static final String POST_OPEN_STATION_CLICK = "postopenstationclick"; //寄邮局 驿站点击
    /**
     * These four outcome keys have no common prefix: only "load_succeed" and "load_fail" share
     * "load_", while "cache_succeed" and "render_fail" stand apart.
     */
    public static final String LOAD_SUCCEED = "load_succeed";
    public static final String CACHE_SUCCEED = "cache_succeed";
    public static final String LOAD_FAIL = "load_fail";
    public static final String RENDER_FAIL = "render_fail";

    public static final String STATION_INBOND_POP = "stationinbondpop";  //  驿站国际件揽件服务
    /**
     * Carries the trailing comment of STATION_INBOND_POP but is its own key. Only this cabinet
     * form gets a "_confirm" variant, "cabinetinbondpop_confirm".
     */
    public static final String CABINET_INBOND_POP = "cabinetinbondpop";  //  驿站国际件揽件服务
    public static final String CABINET_INBOND_POP_CONFIRM = "cabinetinbondpop_confirm";  //  驿站国际件揽件服务-知道了
    public static final String STATION_POPUP = "stationpopup";  //  驿站取货弹窗
    public static final String STATION_POPUP_CONFIRM = "stationpopup_confirm";  //  驿站取货弹窗 去寄件
    public static final String STATION_POPUP_NEW = "stationpopup_new";  //  驿站取货弹窗 新打开

    public static final String CABINET_POPUP = "cabinetpopup";
    public static final String CABINET_POPUP_CONFIRM = "cabinetpopup_confirm";
    /*-----------------------------登录态subtab埋点------------------------------*/
    public static final String LOGIN_CONTACT_DISPLAY = "login_contactdisplay";  //  联系人寄件
    public static final String LOGIN_CONTACT = "login_contact";
    public static final String LOGIN_PHONE_DISPLAY = "login_phonedisplay";  //  手机号寄件
    public static final String LOGIN_PHONE = "login_phone";
    public static final String LOGIN_SECRET_DISPLAY = "login_secretdisplay";  //  暗箱寄
    public static final String LOGIN_SECRET = "login_secret";
    public static final String LOGIN_SURPRISE_DISPLAY = "login_surprisedisplay";  //  一个惊喜

    public static final String SCAN_DISPLAY = "scandisplay";  //  扫码寄件
    public static final String SCAN_CLICK = "scanclick";  //  扫码寄件
    public static final String SET_CABINET_DISPLAY = "setcabinetdisplay";  //  设置收件柜
    public static final String SET_CABINET_CLICK = "setcabinetclick";  //  设置收件柜
    public static final String IMAGE_CLICK = "imageclick";  //  点击头图
    public static final String PACKAGE_CLICK = "packageclick";  //  点击包裹滚动图
    public static final String MORE_FUNCTION_DISPLAY = "morefunctiondisplay";  //  打开更多页面
    public static final String MORE_FUNCTION_CLICK = "morefunctionclick";  //  打开更多页面

    public static final String CALL_DISPLAY = "calldisplay";  //  电话客服精选
    public static final String CALL_CLICK = "callcilck";
    public static final String COMPLAIN_DISPLAY = "complaindisplay";  //  我要投诉精选带入
    public static final String COMPLAIN_CLICK = "complaincilck";

    public static final String DELETE_DISPLAY = "deletedisplay";  //  删除精选
    public static final String DELETE_CLICK = "deletecilck";
    public static final String HELP_TAKE_DISPLAY = "helptakedisplay";  //  帮我取件精选
    public static final String HELP_TAKE_CLICK = "helptakeclick";

    public static final String REPORT_DISPLAY = "reportdisplay";  //  举报小区精选
    public static final String REPORT_CLICK = "reportclick";
    public static final String OPEN_AGAIN_DISPLAY = "openagaindisplay";  //  再次开柜精选
    public static final String OPEN_AGAIN_CLICK = "openagainclick";

    public static final String BANNER_DISPLAY = "bannerdisplay";  //  banner滑块精选
    public static final String BANNER_CLICK = "bannerclick";
    public static final String SET_CABINET_BUTTON_DISPLAY = "setcabinetbuttondisplay";  //  就设收件柜滑块精选
    public static final String SET_CABINET_BUTTON_CLICK = "setcabinetbuttoncilck";  //  就设收件柜滑块精选

    public static final String GET_NUM_DISPLAY = "getnumdisplay";  //  获取取件码滑块精选
    public static final String GET_NUM_CLICK = "getnumcilck"; //  获取取件码填写精选

    /**
     * Declared apart from LOGIN_TIPS_CARD and LOGIN_TIPS_CARD_DISPLAY further down. With them it
     * forms the same trio used by the other card keys: base, base + "_display" and base +
     * "_close".
     */
    public static final String LOGIN_TIPS_CARD_CLOSE = "login_TipsCard_close";
    /* ------------------------------ 登录接单状态埋点 -----------------------------------*/
    public static final String LOGIN_ADS_CARD = "login_AdsCard";
    public static final String LOGIN_ADS_CARD_DISPLAY = "login_AdsCard_display";
    public static final String LOGIN_ADS_CARD_CLOSE = "login_AdsCard_close";
    /**
     * Case is part of these card keys. LOGIN_UNRECEIVE_HOME_DELIVERY further down uses lower-case
     * "login_unreceive_", so startsWith("login_unreceive") misses this "login_Unreceive_Newgift"
     * trio.
     */
    public static final String LOGIN_UNRECEIVE_NEW_GIFT = "login_Unreceive_Newgift";
    public static final String LOGIN_UNRECEIVE_NEW_GIFT_DISPLAY = "login_Unreceive_Newgift_display";
    public static final String LOGIN_UNRECEIVE_NEW_GIFT_CLOSE = "login_Unreceive_Newgift_close";
    public static final String LOGIN_LOVE_DISPLAY = "login_lovedisplay";
    public static final String LOGIN_LOVE ="login_love";
    public static final String LOGIN_LOVE_DELETE ="login_lovedelete"; //删除包裹
    public static final String LOGIN_GET_DISPLAY = "login_getdisplay";  //  取件
    public static final String LOGIN_GET ="login_get";
    public static final String LOGIN_GET_DELETE ="login_getdelete";  //  取件删除


    //-----------------------------gps打点-----------
    public static final String LOGIN_GPS_SUCCESS = "login_GPSsuccess";  //  gps定位成功
    public static final String LOGIN_GPS_FAILED = "login_GPSfailed";  //  gps定位失败

    public static final String APP_ALIVE_SENT = "appalivesent";  //  APP接单 点击进入APP接单
    public static final String APP_ALIVE_CONFIRM = "appaliveconfirm";  //  APP接单 APP打开

    /*-----------------------------------------服务评价相关埋点------------------------------*/
    public static final String EVALUATION_CLOSE = "evaluationclose";  //  评价卡片X号
    public static final String EVALUATION_CLICK = "evaluationclick";  //  评价卡片内容
    public static final String EVALUATION_DISPLAY = "evaluationdisplay";  //  评价卡片曝光
    public static final String FEEDBACK_DISPLAY = "feedbackdisplay";  //  不评价直接反馈曝光
    public static final String RECOMMEND_FEEDBACK_DISPLAY = "recommend_feedback_display";  //  服务评价弹窗曝光
    public static final String RECOMMEND_FEEDBACK_CLICK = "recommend_feedback_click";  //  服务评价弹窗点击

    /*------------------------------权限相关别表--------------------*/
    public static final String PERMISSION_LOCATION_ALWAYS = "Permission_Location_Always";
    /**
     * The permission keys here and PERMISSION_PUSH_CLOSE further down start with capital
     * "Permission_". PERMISSION_PUSH_AFTER_GUIDE is lower-case "permission_push_after_guide", so a
     * case-sensitive startsWith("Permission_") misses it.
     */
    public static final String PERMISSION_LOCATION_CLOSE = "Permission_Location_Close";
    public static final String PERMISSION_PUSH_OPEN = "Permission_Push_Open";

    /**
     * LOGIN_SURPRISE_DISPLAY, in the subtab group above, is this text + "display". The pair sits
     * apart in the class, so search by value before changing either one.
     */
    public static final String LOGIN_SURPRISE = "login_surprise";  //  惊喜点击
    public static final String LOGIN_PRESENT_DISPLAY = "login_presentdisplay";
    public static final String LOGIN_PRESENT = "login_present";
    public static final String LOGIN_SECRET_DONE_DISPLAY = "login_secretdonedisplay";  //  秘密任务
    public static final String LOGIN_SECRET_DONE = "login_secretdone";
    public static final String LOGIN_UNRECEIVE_HOME_DELIVERY_DISPLAY = "login_unreceive_homedelivery_display";
    public static final String LOGIN_UNRECEIVE_HOME_DELIVERY = "login_unreceive_homedelivery";
    public static final String LOGIN_GUESS_DISPLAY = "login_guess_display";  //  猜你喜欢引导卡片
    public static final String LOGIN_GUESS = "login_guess";
    /**
     * Camel case like TRACK_TYPE: "showText" and "showtext" are different keys to equals.
     */
    public static final String SHOW_TEXT = "showText";

    public static final String PAGE_DISPLAY= "pagedisplay"; //  页面曝光
    public static final String RETURN_GOODS ="returngoods";  //  退换货
    public static final String EXCHANGE_GOODS= "exchangegoods"; //  换货
    public static final String CHOOSE_GOODS ="choosegoods"; //  精选

    public static final String SEND_GOODS = "sendgoods"; //  寄件

    /**
     * Card keys form trios from one base: "login_OrderCard" gives "login_OrderCard_display" and
     * "login_OrderCard_close". The TakeCard, AdsCard and TipsCard bases and both Newgift bases
     * follow the same rule.
     */
    public static final String LOGIN_ORDER_CARD = "login_OrderCard";
    public static final String LOGIN_ORDER_CARD_DISPLAY = "login_OrderCard_display";
    public static final String LOGIN_ORDER_CARD_CLOSE = "login_OrderCard_close";

    public static final String LOGIN_TAKE_CARD = "login_TakeCard";
    public static final String LOGIN_TAKE_CARD_DISPLAY = "login_TakeCard_display";
    public static final String LOGIN_TAKE_CARD_CLOSE = "login_TakeCard_close";
    public static final String LOGIN_TAKE_CARD_NEW_GIFT = "login_TakeCard_Newgift";  //  新人有礼点击动作
    public static final String LOGIN_TAKE_CARD_NEW_GIFT_DISPLAY = "login_TakeCard_Newgift_display";
    public static final String LOGIN_TAKE_CARD_NEW_GIFT_CLOSE = "login_TakeCard_Newgift_close";

    public static final String LOGIN_TIPS_CARD = "login_TipsCard";  //  提示卡片点击动作
    public static final String LOGIN_TIPS_CARD_DISPLAY = "login_TipsCard_display";  //  提示卡片曝光

    /**
     * The value is upper case, "ANNOUNCEMENT_CLICK", while ANNOUNCEMENT_DISPLAY is
     * "announcement_display", so no case-sensitive prefix covers both keys.
     */
    public static final String ANNOUNCEMENT_CLICK_ALT = "ANNOUNCEMENT_CLICK";
    public static final String ADD_FAMILY_DISPLAY = "addfamily_display";  //  添加家人 曝光
    /**
     * The family keys pair a stem with "_display" and "_click": "addfamily" gives
     * "addfamily_display" and this key. The stems "me", "myfamily" and "recommendfamily" follow
     * the same pattern.
     */
    public static final String ADD_FAMILY_CLICK = "addfamily_click";  // 添加家人 点击

    public static final String ME_DISPLAY = "me_display";  //  家人我的 曝光
    public static final String ME_CLICK = "me_click";  //  家人我的 点击
    public static final String MY_FAMILY_DISPLAY = "myfamily_display";  //  代取包裹 曝光
    public static final String MY_FAMILY_CLICK = "myfamily_click";  //  代取包裹 点击
    public static final String RECOMMEND_FAMILY_DISPLAY = "recommendfamily_display";  //  推荐关注家人 曝光
    public static final String RECOMMEND_FAMILY_CLICK = "recommendfamily_click";  //  推荐关注家人 点击
    /**
     * Same text as MY_FAMILY_DISPLAY above despite a different trailing comment, so both names
     * give one key and cannot be told apart by value.
     */
    public static final String MY_FAMILY_DISPLAY_ALT = "myfamily_display";  //  家人入口 曝光

    /*-----------------截屏相关埋点---------*/

    public static final String PICKUP_MENU_DISPLAY = "pickup_menu_display";  //  转首页取件码弹框曝光
    public static final String SCREEN_SHOT_EVENT = "screen_shot_event";  //  局部截屏内容按钮
    /**
     * Ends with the whole of the text of SCREEN_SHOT_EVENT, "screen_shot_event", so endsWith or
     * contains on that text matches both keys, while equals keeps them apart.
     */
    public static final String FULL_SCREEN_SHOT_EVENT = "full_screen_shot_event";  //  全屏截屏
    public static final String CAMPUS_REPLACE_TAKE_SHOW = "campus_replae_take_show";  //  校园代取
    public static final String CAMPUS_REPLACE_TAKE_EVENT_KEY = "campus_replae_take_event_key";  //  校园代取
    public static final String SHORTCUTS_ENTER = "shortcuts_enter";

    /*-----------------资源体埋点---------*/
    public static final String RESOURCE_EVENT = "resource_event"; // 资源体事件ID
    public static final String DOWNLOAD_RESULT = "download_result"; // 资源下载结果
    /**
     * The existing comments pair ONE and TWO with outcomes for DOWNLOAD_RESULT. They are strings,
     * so an int 1 or 2 is not equal to them and must be turned into text first.
     */
    public static final String ONE = "1"; // 下载成功
    public static final String TWO = "2"; // 下载失败

    public static final String RESOURCE_TYPE = "resource_type";  // 资源类型
    public static final String RESOURCE_FORMAT = "resource_format";  // 资源后缀
    public static final String ICON_KEY = "icon_key";
    public static final String RECOMMEND_TYPE = "recommend_type";

    /*-----------------二楼广告位埋点---------*/
    public static final String SECOND_FLOOR_DISPLAY = "second_floor_display";
    public static final String SECOND_FLOOR_JUMP_LANDING_PAGE = "second_floor_jump_landing_page";

    public static final String PERMISSION_PUSH_CLOSE = "Permission_Push_Close";

    /*-----------------黑夜模式 ------------------------*/
    public static final String DARKMODE_ON = "darkmode_on";
    /**
     * All three dark-mode keys start with "darkmode_", so startsWith("darkmode_") takes on, off
     * and not_supported together.
     */
    public static final String DARKMODE_OFF = "darkmode_off";
    public static final String DARKMODE_NOT_SUPPORTED = "darkmode_not_supported";

    /*-----------------消息通知弹窗 ------------------------*/
    public static final String BIZ_NOTIFY_SETTING_DISPLAY = "biz_notify_setting_display";
    public static final String BIZ_NOTIFY_SETTING_CANCEL = "biz_notify_setting_cancel";
    public static final String BIZ_NOTIFY_SETTING_CONFIRM = "biz_notify_setting_confirm";
    /**
     * Mirrors the three biz_notify_setting_ keys above with "sys_" in place of "biz_":
     * "biz_notify_setting_display" becomes "sys_notify_setting_display", and cancel and confirm
     * pair the same way.
     */
    public static final String SYS_NOTIFY_SETTING_DISPLAY = "sys_notify_setting_display";
    public static final String SYS_NOTIFY_SETTING_CANCEL = "sys_notify_setting_cancel";
    public static final String SYS_NOTIFY_SETTING_CONFIRM = "sys_notify_setting_confirm";
    public static final String PUSH_GUIDE_SHOW ="push_guide_show";
    public static final String PERMISSION_PUSH_AFTER_GUIDE ="permission_push_after_guide";


    /**
     * This NOTIF_SET is "notif_set", while MilavanStatisticsPage.NOTIF_SET is "Page_NotifSet". The
     * names match but the values do not, so check which class a reference resolves to.
     */
    public static final String NOTIF_SET = "notif_set";
    public static final String OPEN_CLICK = "open_click";
    public static final String OPEN_DISPLAY = "open_display";
    /**
     * Same text as PAGE_DISPLAY, "pagedisplay"; the two names give one key.
     */
    public static final String PAGE_DISPLAY_ALT = "pagedisplay";

    public static final String ANDROID_GUIDE_DISPLAY = "Androidguide_display";
    public static final String ANDROID_GUIDE_CLICK = "Androidguide_click";
    public static final String NOTIFY_OPEN_SYS_ERROR_RETRY = "notify_open_sys_error_retry";
    public static final String ASKING_FOR_HELP_SHOW = "askingforhelpshow";
    public static final String ASKING_FOR_HELP_OPEN = "askingforhelpopen";
    public static final String ASKING_FOR_HELP_CLOSE = "askingforhelpclose";

    public static final String DELIVERY_SETTING_DISPLAY = "deliverysetting_display";//配送设置
    public static final String DELIVERY_SETTING_CLICK = "deliverysetting_click";

    public static final String SLIDE_DISPLAY = "slide_display";
    public static final String ANNOUNCEMENT_DISPLAY = "announcement_display";


    /**
     * Names from here to the end are lower case. Three of their values carry a "Button-" prefix
     * that the name lacks: feedback is "Button-feedback", setting is "Button-setting" and sign is
     * "Button-sign".
     */
    public static final String feedback = "Button-feedback";
    public static final String remark = "remark";  //备注
    public static final String timeout = "timeout";  //  服务超时
    public static final String setting = "Button-setting"; //  设置中心
    public static final String citycode = "citycode";  //  城市选择
    public static final String sign = "Button-sign";  //  去签收
    /**
     * NOTICE_CLOSE is this text + "_close", and LOGIN_NOTICE_DISPLAY has "notice" after "login_".
     * So contains("notice") matches all three keys, while equals separates them.
     */
    public static final String notice = "notice";  //  公告
}
