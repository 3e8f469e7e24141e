/*
 * Defines the event ids that the app's statistics calls send for user actions. They are string
 * constants, and the class has no state or methods. Most ids are bare lowercase words such as
 * "scan", but some carry a "Button-" or "Page_" prefix, so a report groups them by the logged
 * string, not by the field name. Two constants, login and nologin, end in an underscore and act as
 * prefixes. The ids that begin with them are written out in full rather than built from them.
 * Field names and values do not always match, so look up an id by its value.
 */
package com.milavan.wireless.statistics;

/**
 *
 * 统计事件id
 *
 */
public class MilavanStatisticsCtrl {

    public static final String scan = "scan";          //扫一扫
    public static final String search = "search";        //输入单号查询
    public static final String search_query = "search_query";        //搜索按钮
    public static final String search_cancel = "search_cancel";        //搜索取消按钮

    public static final String mailnocancel = "mailnocancel";//搜索查询返回
    public static final String clickpackage = "clickpackage";//输入单号列表查询
    public static final String clickgoods = "clickgoods"; // 查询更多物流公司
    /**
     * Only a prefix: the trailing underscore expects a suffix, giving ids such as "login_pkclick".
     * The login_ constants below spell that full text out, so changing this value leaves them
     * untouched.
     */
    public static final String login = "login_";
    public static final String orderpayment = "orderpayment";//寄件详情点击进支付页面
    public static final String orderpay_cash = "orderpay_cash";//寄件支付页面获取现金
    public static final String orderpay_online = "orderpay_online";//寄件支付页面，在线支付
    public static final String orderpay_coupon = "orderpay_coupon";//寄件支付页面，获取补贴券

    public static final String banner = "banner"; // 首页广告点击
    public static final String suspendbanner = "suspendbanner";
    public static final String home = "home";
    public static final String clicktbpackage = "clicktbpackage";//首页vip用户查询订单
    public static final String loadpackagebutton = "loadpackagebutton";//批量导入按钮
    public static final String stationsender = "stationsender";// 站点寄件点击
    public static final String station_sendpackage = "station_sendpackage";// 站点 寄件按钮
    public static final String station_takepackage = "station_takepackage";// 站点取件按钮
    public static final String station_sendpay = "station_sendpay";// 站点 支付 选项
    public static final String station_mycollect = "station_mycollect";//站点我的收藏
    public static final String station_morestation = "station_morestation";//站点更多站点
    public static final String sation_banner = "sation_banner"; // 站点banner点击次数
    public static final String mailsearch = "mailsearch";
    public static final String clickexpresshistory = "clickexpresshistory";
    public static final String searchdetail_share = "searchdetail_share"; // 论寸分享
    public static final String CONFIRM = "confirm";
    public static final String timeout = "timeout";



    //输入页面是否登录
    public static final String nologin = "nologin_";
    public static final String graborder = "graborder";
    public static final String orderreceiving = "orderreceiving";//寄件中
    public static final String orderreceived = "orderreceived";// 寄件成功按钮
    public static final String orderreceived_cancel = "orderreceived_cancel"; // 寄件 取消
    public static final String orderreceived_canceltrue = "orderreceived_canceltrue"; // 取消成功

    /**
     * Equals nologin + "bindphone" but is written as a literal, so it does not follow a change to
     * nologin. The same holds for the other nologin_ fields.
     */
    public static final String nologin_bindphone = "nologin_bindphone";//手机认证
    public static final String nologin_timemachine = "nologin_timemachine";
    public static final String nologin_importpackage = "nologin_importpackage";
    /**
     * Logs "nologin_loginlook", which has an extra "login" that the field name lacks. Reports show
     * that string, not "nologin_look".
     */
    public static final String nologin_look = "nologin_loginlook";
    //login限定login页面的按钮统计，login后面加上"_",表示该页面所有按钮都是login_xx
    public static final String login_pkclick = "login_pkclick";
    public static final String login_pkclick_delete = "login_pkclick_delete";
    /**
     * Ids in the "Button-" family keep that prefix in the logged string, unlike the bare lowercase
     * ids above, so the two families appear apart in reports.
     */
    public static final String PACKAGE_RECEIVE = "Button-login_received";//登录页面已收包裹按钮点击
    public static final String PACKAGE_UNRECEIVE = "Button-login_unreceive";//登录页面未收包裹按钮点击

    public static final String personLogin = "Button-personallogin";// 首页点击我的orders按钮

    /**
     * Shares its note with consigneeaddress on the next line, yet the two log different strings,
     * so sender and consignee taps are counted apart.
     */
    public static final String senderaddress = "senderaddress"; // 统计寄件记录列表的电话
    public static final String consigneeaddress = "consigneeaddress"; // 统计寄件记录列表的电话

    public static final String sendpay_paysuccess = "sendpay_paysuccess"; // 支付成功
    public static final String had_pay_cash = "had_pay_cash"; // 获得现金
    public static final String open_pay = "open_pay"; // 开启支付 现金规则 需统计


    /**
     * Logs "graborder_next", which extends the graborder id rather than echoing the field name, so
     * search reports by that string.
     */
    public static final String WANT_SEND_BUTTON = "graborder_next";  // 我要寄件
    /**
     * Logs "package_type_select" with no graborder prefix, so it does not group with the graborder
     * ids by text.
     */
    public static final String GRABORDER_PACKAGE_TYPE_SELECT =
            "package_type_select";  // 寄件类型 选择


    public static final String CERTIFICATION_CONFIRM =
            "Button-Certification_confirm";  // 实名认证  确定
    public static final String CERTIFICATION_CANCEL =
            "Button-Certification_cancel";  // 实名认证  取消

    // 快递员详情页
    public static final String courier_details = "Page_CNSenderCourierDetails";



    // 用户积分
    public static final String MY_SCORE = "Button-myscore";
    // 用户投诉
    public static final String complains ="Button-complains";
    // 用户反馈
    public static final String feedback = "Button-feedback";
    // 关于
    public static final String about = "Button-about";
    // 设置
    public static final String setting = "Button-setting";
    // 发送流水
    public static final String sender_record  = "Button-sender_record";
    // 我的红包
    public static final String MY_COUPON = "Button-mycoupon";
    // 更新流水
    public static final String update  = "Button-update";
    public static final String  ADD_SENDER_MAP_ENTRANCE = "add_sender_map_entrance"; // 站点寄件新首页  添加摆件地址

	public static final String CANCEL_HELP = "cancel_help"; // 站点寄件详情 取消求购买

    public static final String IMPORT_PACKAGE = "Button-import";

    public static final String MY_NOTES = "mynotes";

    public static final String CALL_SERVICE = "call_service"; // 拨打客服
    public static final String ASK_FOR_HELP = "askforhelp";

    public static final String PACKAGE_MAP = "package_map"; // 包裹地图

    // 菜鸟快照页
    public static final String copymailno = "copymailno";
    public static final String comunicateCP = "comunicateCP";
    public static final String detailPicture = "detail_picture";
    /**
     * detailScroll and detailNewScroll share one note but log "detail_scroll" and
     * "detail_newscroll", which are two separate events.
     */
    public static final String detailScroll = "detail_scroll";  //详情滚动
    public static final String detailNewScroll = "detail_newscroll";  //详情滚动
    public static final String detailCourierphone = "detail_courierphone";
    public static final String detail_mark = "detail_mark";
    public static final String detail_mailno = "detail_mailno";
    public static final String detail_courier = "detail_courier";
    public static final String editmark = "editmark";
    public static final String detail_complaint = "detail_complaint";
    public static final String detail_evaluate = "detail_evaluate";
    public static final String detail_share = "detail_share";

    /**
     * Not the same event as detail_evaluate above: this one logs "Button-detail_evaluateperson",
     * so a tap is counted under whichever constant the caller passes.
     */
    public static final String DETAIL_EVALUATE = "Button-detail_evaluateperson"; // 评价
    public static final String DETAIL_LEAVE_MESSAGE = "Button-detail_words";  // 留言
    public static final String DETAIL_GET_HELP = "Button-detail_gethelp";  // Get 帮助

    public static final String DETAIL_GETCODE = "Button-detail_getcode";  // 提取码

    public static final String accepptcoupon = "accepptcoupon"; // 接受优惠券
    public static final String rejectcoupon = "rejectcoupon"; // 拒绝获得优惠券

    //get order coupon
    public static final String grapordercoupon_used = "grapordercoupon_used";
    /**
     * grapordercoupon_used and grapordercoupon_rule share the "grapordercoupon_" start in both
     * name and value, so a prefix search finds them together.
     */
    public static final String grapordercoupon_rule = "grapordercoupon_rule";

    // 订单详情 评价
    public static final String graporderdetail_assessment = "graporderdetail_assessment";

    //order traking page
    public static final String orderreceived_phone = "orderreceived_phone"; //寄件中 拨打电话

    public static final String orderreceived_phonecomplaint = "orderreceived_phonecomplaint";//寄件中，投诉

    //圈地活动
    public static final String nearbycourier_info = "nearbycourier_info";
    public static final String nearbycourier_phone = "nearbycourier_phone";
    public static final String nearbystation_stationdetail = "nearbystation_stationdetail";
    public static final String nearbystationunfold = "nearbystationunfold";
    public static final String nearbystationunfolddetail = "nearbystationunfolddetail";

    /**
     * correct and correct_submit form a pair whose second id is the first plus "_submit", written
     * out as a literal.
     */
    public static final String correct = "correct";
    public static final String correct_submit = "correct_submit";
}
