/*
 * Gathers the string constants used as event names and parameter keys for user-action tracking.
 * Each one is a public static final String, so every caller shares one spelling. The class has no
 * methods and no state apart from the $ipChange field, which nothing here reads, so no call order
 * applies. Many names come in families that share one stem and differ only in a suffix such as
 * display, click, close or delete, or in a login_ or nologin_ prefix. Several constants hold the
 * same string, so they are equal values and cannot be told apart once sent.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * No constructor is declared, so Java supplies a public no-argument one, though every string here
 * is static and reachable without an instance.
 */
public class ActionEvents {

    /**
     * This is the one field that is neither final nor a String. It is volatile, so a value written
     * by one thread is seen by reads on other threads, and nothing in this class reads it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the same literal as CONFIRM_ACTION further down. Compile-time string constants are
     * interned, so the two are equal under both equals and ==, and either can stand in for the
     * other.
     */
    public static final String CONFIRM = "confirm";
    /**
     * Written in lower case with no prefix, like SCAN and SEARCH; these short words carry no
     * login_ or Button- marker, so nothing in the value itself tells which state or screen
     * produced it.
     */
    public static final String MESSAGE = "message";
    /**
     * PAGE_SOURCE_AGOO begins with this value plus an underscore, so a startsWith test on
     * 'page_source' also accepts that longer string; use equals to tell the two apart.
     */
    public static final String PAGE_SOURCE = "page_source";
    /**
     * Also the stem of SCAN_DISPLAY and SCAN_CLICK, which append 'display' and 'click' with no
     * separator, for example 'scan' plus 'click' gives 'scanclick'.
     */
    public static final String SCAN = "scan";
    /**
     * Every value that starts with this word also passes a startsWith test on it. That includes
     * search_query with its success, fail, lead and cabinetlist variants, as well as search_cancel
     * and searchdetail_share, so only equals isolates this name.
     */
    public static final String SEARCH = "search";
    /**
     * Spelled with a capital ID. Java string comparison is case-sensitive, so this key never
     * equals a lower-case 'trackId' or 'trackid' string.
     */
    public static final String TRACK_ID = "trackID";

    public static final String NB_MSG_ID = "nbMsgId";
    /**
     * Equals PAGE_SOURCE followed by an underscore and one more word, so it is a longer variant of
     * that key rather than an independent spelling.
     */
    public static final String PAGE_SOURCE_AGOO = "page_source_agoo";
    /**
     * Only the T of 'Type' is capitalised, whereas TRACK_ID capitalises both letters of 'ID'. The
     * two track keys therefore follow different casing rules, and each must be copied exactly.
     */
    public static final String TRACK_TYPE = "trackType";


    /**
     * 首页-轮播广告
     */
    public static final String banner = "banner";

    /**
     * 快递包裹详情
     */
    public static final String CLICK_EXPRESS_HISTORY = "clickexpresshistory";

    /**
     * 点击单个包裹cell
     */
    public static final String CLICK_PACKAGE = "clickpackage";

    /**
     * Button-清空历史 点击清空历史包裹搜索词
     */
    public static final String CLICK_CLEAR_BUTTON = "clickclearbutton";

    /**
     * 详情界面-投诉
     */
    public static final String DETAIL_COMPLAINT = "detail_complaint";

    /**
     * 详情界面-物流详情-标注地址
     */
    public static final String DETAIL_MARK = "detail_mark";

    /**
     * 详情界面-物流详情-分享
     */
    public static final String DETAIL_SHARE = "detail_share";

    /**
     * 搜索详情页点击分享
     */
    public static final String SEARCH_DETAIL_SHARE = "searchdetail_share";

    /**
     * 点击单号进行查看"-b-o-type:{type},trackId:{trackId},orderId:{orderId}
     */
    public static final String DETAIL_MAILNO = "detail_mailno";

    /**
     * Button-复制单号 物流详情copyid事件命名注意--orderId, trackId----type
     */
    public static final String COPY_MAILNO = "copymailno";

    /**
     * 详情界面-物流详情-联系小二
     */
    public static final String COMUNICATE_CP = "comunicateCP";

    /**
     * 专属标注修改
     */
    public static final String EDIT_MARK = "editmark";

    /**
     * 专属标注取消
     */
    public static final String MAILNO_CANCEL = "mailnocancel";

    /**
     * 展示快递员头像点击Cell-运力cell点击
     */
    public static final String DETAIL_COURIER = "detail_courier";

    /**
     * Cell-展示快递员评价内容
     */
    public static final String DETAIL_EVALUATE = "detail_evaluate";

    /**
     * "-b-o-orderId:{orderId},productKey:{productKey},clickname:{商品名字}
     */
    public static final String CLICK_GOODS = "clickgoods";

    /**
     * 发件物品图片
     */
    public static final String DETAIL_PICTURE = "detail_picture";

    /**
     * 上滑下滑一次时候
     */
    public static final String DETAIL_SCROLL = "detail_scroll";

    /**
     * 修改后的上滑事件
     */
    public static final String DETAIL_NEW_SCROLL = "detail_newscroll";

    /**
     * Cell-新版界面图片展示界面
     */
    public static final String DETAIL_PICTURE_DISPLAY = "detail_picturedisplay";

    /**
     * Cell-快递员寄语
     */
    public static final String WORD_PREFIX = "word-";

    /**
     * Button-快递员电话
     */
    public static final String DETAIL_COURIER_PHONE = "detail_courierphone";

    //改版后的包裹详情页的uidesc
    public static final String BUTTON_DETAIL_WORDS = "Button-detail_words";
    /**
     * Continues the Button-detail_ family started by BUTTON_DETAIL_WORDS. The Button- prefix and
     * its hyphen are part of the stored value; no code here adds them at send time.
     */
    public static final String BUTTON_DETAIL_GET_HELP = "Button-detail_gethelp";
    /**
     * BUTTON_DETAIL_EVALUATE_PERSON_DISPLAY is this exact string with 'display' appended, so a
     * startsWith test on this value also accepts the display name.
     */
    public static final String BUTTON_DETAIL_EVALUATE_PERSON = "Button-detail_evaluateperson";
    /**
     * Same relation as the person name above: appending 'display' to this value gives
     * BUTTON_DETAIL_EVALUATE_STATION_DISPLAY.
     */
    public static final String BUTTON_DETAIL_EVALUATE_STATION = "Button-detail_evaluatestation";
    /**
     * Unlike the two evaluate names above, this value has no display variant declared anywhere in
     * the class.
     */
    public static final String BUTTON_DETAIL_GET_CODE = "Button-detail_getcode";

    /**
     * 首页广告位展示次数（广告位名称）
     */
    public static final String LOGIN_ZHIDING_DISPLAY = "login_zhidingdisplay";

    /**
     * 包裹卡片搜索栏对应的的公告图标
     */
    public static final String LOGIN_NOTICE_DISPLAY = "login_noticedisplay";

    /**
     * 易栈入口展现（2.0版本）
     */
    public static final String LOGIN_YIZHAN_2_0_DISPLAY = "login_yizhan2.0display";

    /**
     * 易栈入口点击（2.0版本）
     */
    public static final String LOGIN_YIZHAN_2_0 = "login_yizhan2.0";

    /**
     * 首页展现订单列表
     * 参数:orderId:{orderId},cardStyle:{0或1},productKey{阿里商品ID}——修改
     */
    public static final String LOGIN_SHOW_LIST = "login_showlist";

    /**
     * 以下的参数都要加上
     * ck:{城市编码},long:{经度},lat:{纬度}
     * citycode
     */
    public static final String CITY_CODE = "citycode";

    /**
     * 首页广告位展示次数（广告位名称）
     */
    public static final String LOGIN_PACKAGE_DISPLAY = "login_package_display";

    /**
     * Map事件——用户进行信鸽“时光机”检索
     */
    public static final String NOLOGIN_TIME_MACHINE = "nologin_timemachine";

    /**
     * map事件可以通过单号搜索绑定的手机号
     */
    public static final String NOLOGIN_BIND_PHONE = "nologin_bindphone";

    /**
     * 包裹导入
     */
    public static final String NOLOGIN_IMPORT_PACKAGE = "nologin_importpackage";

    /**
     * mailSearch
     */
    public static final String MAIL_SEARCH = "mailsearch";

    //月末活动的相关信息
    /**
     * Cell-市场活动1，包裹领取。实现:首页按钮事件，点击状态首页展示活动滚动条，
     */
    public static final String MARKET_1 = "market1";

    /**
     * 点击事件-隐藏锦囊，处理无登录状态下搜索单号，首页顶部不显示锦囊。
     */
    public static final String NOTICE_CLOSE = "notice_close";

    /**
     * 点击事件－Button－点击事件 参数:action:{方法}
     */
    public static final String NOTICE = "notice";

    /**
     * (搜索接口 调用成功)
     */
    public static final String SEARCH_QUERY_SUCCESS = "search_query_success";

    /**
     * (搜索接口 调用失败)
     */
    public static final String SEARCH_QUERY_FAIL = "search_query_fail";

    /**
     * (查询结果舆智柜列表)
     * key:
     * type={从{取件码、条形码}中选取}
     * cabinetNums={查询结果中返回的舆智柜数量}
     * resultType={查询结果中的{舆智柜,服务中心,未查询到}}
     * [ :phoneNum={不会上报}]
     */
    public static final String SEARCH_QUERY_CABINET_LIST = "search_query_cabinetlist";

    /**
     * login状态
     */
    public static final String LOGIN = "login";

    /**
     * nologin 状态
     */
    public static final String NOLOGIN = "nologin";

    /**
     * Cell-出舆智柜后，无法扫码打开次数统计
     */
    public static final String LOGIN_OUTCABINET_OUT500 = "login_outcabinet_out500";

    /**
     * Cell-查看出舆智柜包裹详情中的，无法扫码的含义，使用滑动打开来取回包裹
     */
    public static final String LOGIN_OUTCABINET_SLIP_OPEN = "login_outcabinet_slipopen";

    /**
     * （滑动打开 调用成功 事件）
     */
    public static final String SLIP_OPEN_SUCCESS = "slipopen_success";

    /**
     * （滑动打开 调用失败 事件）
     */
    public static final String SLIP_OPEN_FAIL = "slipopen_fail";

    /**
     * （滑动打开 执行二次校验 事件）
     */
    public static final String SLIP_OPEN_RECONFIRM = "slipopen_reconfirm";

    /**
     * 出柜弹窗
     */
    public static final String OUTCABINET_DISPLAY = "outcabinetdisplay";

    /**
     * 搜索包裹取消验证的对应事件。
     */
    public static final String SEARCH_CANCEL = "search_cancel";

    /**
     * 快递公司更换的二次确认窗口
     */
    public static final String ORDER_RECEIVED_CANCEL = "orderreceived_cancel";

    /**
     * Equals ORDER_RECEIVED_CANCEL with 'true' appended. That value, this one,
     * ORDER_RECEIVED_PHONE and ORDER_RECEIVED_PHONE_COMPLAINT all begin with ORDER_RECEIVED's
     * 'orderreceived', so a prefix match on it picks up all five strings.
     */
    public static final String ORDER_RECEIVED_CANCEL_TRUE = "orderreceived_canceltrue";

    /**
     * First of three orderpay_ names that differ only in the word after the underscore: coupon,
     * cash and online.
     */
    public static final String ORDER_PAY_COUPON = "orderpay_coupon";

    /**
     * HAD_PAY_CASH later holds 'had_pay_cash', which is a different string from this
     * 'orderpay_cash' even though both contain 'pay_cash'; only equality on the full value
     * separates them.
     */
    public static final String ORDER_PAY_CASH = "orderpay_cash";

    /**
     * ORDER_PAYMENT's 'orderpayment' also starts with 'orderpay'. A prefix test on 'orderpay'
     * without the trailing underscore would therefore include it alongside these three.
     */
    public static final String ORDER_PAY_ONLINE = "orderpay_online";

    /**
     * 拒绝使用优惠券
     */
    public static final String REJECT_COUPON = "rejectcoupon";

    /**
     * 选择使用券后点击使用券按钮记录
     */
    public static final String ACCEPT_COUPON = "accepptcoupon";

    /**
     * 新的跑腿订单详情页-评价
     */
    public static final String GRAP_ORDER_DETAIL_ASSESSMENT = "graporderdetail_assessment";

    /**
     * 新的跑腿订单优惠券-优惠券规则
     */
    public static final String GRAP_ORDER_COUPON_RULE = "grapordercoupon_rule";

    /**
     * 新的跑腿订单优惠券-使用说明
     */
    public static final String GRAP_ORDER_COUPON_USED = "grapordercoupon_used";

    /**
     * 已支付部分的跳转－－寄件详情
     */
    public static final String SEND_DETAIL_GO_PAY = "senddetail_gopay";

    /**
     * 寄件流程成功页面的跳转进入支付页面
     */
    public static final String SEND_PAY_PAY_SUCCESS = "sendpay_paysuccess";

    //自然家协议
    /**
     * 选择"自然家"的寄件类型的对应的button事件
     */
    public static final String PACKAGE_TYPE_SELECT = "package_type_select";

    /**
     * 选择 "继续"对应button的事件
     */
    public static final String GRAB_ORDER_NEXT = "graborder_next";

    /**
     * 取消校验
     */
    public static final String BUTTON_CERTIFICATION_CANCEL = "Button-Certification_cancel";

    /**
     * "校验函"更多分享按钮确定button
     */
    public static final String BUTTON_CERTIFICATION_CONFIRM = "Button-Certification_confirm";

    /**
     * The value contains an ampersand. If it is ever placed in a URL query string it must be
     * percent-encoded, because a raw & there separates parameters and would split this name in
     * two.
     */
    public static final String TYPE_WEIGHT = "type&weight";

    /**
     * 举手求助之后按钮
     */
    public static final String ASK_FOR_HELP = "askforhelp";

    /**
     * 呼叫客服按钮
     */
    public static final String CALL_SERVICE = "call_service";

    /**
     * 取消举手求助
     */
    public static final String CANCEL_HELP = "cancel_help";

    /**
     * Cell-生成支付链接
     */
    public static final String OPEN_PAY = "open_pay";

    /**
     * 好了，已经付钱事件。
     */
    public static final String HAD_PAY_CASH = "had_pay_cash";


    /**
     * Cell-加载包裹详情
     */
    public static final String LOAD_PACKAGE_BUTTON = "loadpackagebutton";


    /**
     * Button-导入
     */
    public static final String BUTTON_IMPORT = "Button-import";


    /**
     * 附件信息点击事件
     */
    public static final String NEARBY_COURIER_PHONE = "nearbycourier_phone";
    /**
     * Forms a pair with NEARBY_COURIER_PHONE, and the stem 'nearbycourier_' matches exactly these
     * two. NEARBY_STATION_DETAIL uses 'nearbystation_' and falls outside that stem.
     */
    public static final String NEARBY_COURIER_INFO = "nearbycourier_info";

    /**
     * button跳转对应的参数
     * action
     * orderId：{orderID}
     * productKey:{产品关键字}
     * productName
     * timeLeft：取件剩余时间
     * productCode
     */

    /**
     * 显示快递员头像按钮接口展示
     */
    public static final String BUTTON_DETAIL_COURIER_DISPLAY = "Button-detail_courierdisplay";

    /**
     * Button-查看地图
     *
     * @param postid
     * @param courierName
     * @param courierphone
     * @param courierpic
     */
    public static final String BUTTON_DETAIL_MAP_DISPLAY = "Button-detail_mapdisplay";

    /**
     * Button-查看地图
     * leakcabinet
     */
    public static final String BUTTON_DETAIL_MAP_LOCATION_DISPLAY = "Button-detail_maplocationdisplay";

    /**
     * 注释事件名字描述参数--trackId:{orderId}, type:{type}
     */
    public static final String DETAIL_SHARE_DISPLAY = "detail_sharedisplay";

    /**
     * Button-投诉平台
     */
    public static final String BUTTON_DETAIL_COMPLAINT_DISPLAY = "Button-detail_complaintdisplay";

    /**
     * Button-快递员评价
     */
    public static final String BUTTON_DETAIL_EVALUATE_PERSON_DISPLAY = "Button-detail_evaluatepersondisplay";
    /**
     * Built the same way as the person variant above: BUTTON_DETAIL_EVALUATE_STATION plus
     * 'display' with no separator, giving 'Button-detail_evaluatestationdisplay'.
     */
    public static final String BUTTON_DETAIL_EVALUATE_STATION_DISPLAY = "Button-detail_evaluatestationdisplay";

    /**
     * 高频事件 update
     */

    /**
     * Button-更多
     */
    public static final String CLICK_MORE = "clickmore";

    /**
     * Cell-查看更多订单并咨询
     */
    public static final String CONSULT = "consult";

    /**
     * Button-查看物流详情
     */
    public static final String BUTTON_DETAIL_MAP = "Button-detail_map";

    //----------------前后端动态配置 包裹卡片-----------------
    /**
     * 订单列表非空状态展现-已对象卡片形式曝光，其中orderId当前卡片主单详情id, productKey当面卡片产品Key-update
     * 首页订单列表"新的urldescribe"命名
     */
    public static final String DINGDAN_DISPLAY = "dingdandisplay";

    /**
     * 订单列表的点击动作 业务事件类型： dingdan（该详情由详情页接收，后面自行拼接orderId）
     */
    public static final String DINGDAN = "dingdan";

    /**
     * 详情异常订单-update
     * 详情页订单异常时候点击咨询按钮命名
     */
    public static final String DETAIL_ABNORMAL = "detail_abnormal";

    /**
     * detail_jump_tao_no_taobao
     */
    public static final String DETAIL_JUMP_TAO_NO_TAOBAO = "detail_jump_tao_no_taobao";

    /**
     * detail_different_account-update
     * 详情页异常订单跳转淘宝非_APP_NAME_自己关联的账户--状态:淘宝
     */
    public static final String DETAIL_DIFFERENT_ACCOUNT = "detail_different_account";

    /**
     * detaildisplay-update
     * 详情页进入主单曝光
     */
    public static final String DETAIL_DISPLAY = "detaildisplay";

    //****************前后端动态配置****************
    /**
     * 新的"Tab-第二个"跑腿发单的页面点击事件
     */
    public static final String GRAB_ORDER = "graborder";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的"寄件人"电弧的填写
     */
    public static final String STATION_SENDER = "stationsender";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的选择"收件地址"的填写
     */
    public static final String CONSIGNEE_ADDRESS = "consigneeaddress";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的选择"寄件地址"的填写
     */
    public static final String SENDER_ADDRESS = "senderaddress";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的"寄件中"的状态
     */
    public static final String ORDER_RECEIVING = "orderreceiving";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的"返回"状态
     */
    public static final String ORDER_PAYMENT = "orderpayment";

    /**
     * 新的订单填写页面中(逐层剥离提升导流)进行的"连接超时"的状态
     */
    public static final String TIMEOUT = "timeout";

    /**
     * 部分订单主动联系电话
     */
    public static final String ORDER_RECEIVED = "orderreceived";

    /**
     * 部分订单被动联系电话
     */
    public static final String ORDER_RECEIVED_PHONE = "orderreceived_phone";

    /**
     * 部分订单点击"投诉更换"的对应button
     */
    public static final String ORDER_RECEIVED_PHONE_COMPLAINT = "orderreceived_phonecomplaint";

    /**
     * 搜索包裹验证的对应事件
     */
    public static final String SEARCH_QUERY_LEAD_SUCCESS = "search_query_lead_success";

    /**
     * pushreceive
     */
    public static final String PUSH_RECEIVE = "pushreceive";

    /**
     * 推送接收
     */
    public static final String BIZ_PUSH_RECEIVE = "biz_pushreceive";

    /**
     * 消息push推送
     */
    public static final String PUSH_TYPE = "push_type";

    /**
     * 推送点击
     */
    public static final String PUSH_CLICK = "pushclick";

    //-----------开通自提柜-------
    /**
     * 开通自提柜展现
     * 包裹pick_设置自提柜确认label
     * 编译定义卡片类型:pickup_cabinet_maker
     */
    public static final String OPEN_STATION_DISPLAY = "openstationdispaly";

    /**
     * 开通自提柜点击
     */
    public static final String OPEN_STATION_CLICK = "openstationclick";

    /**
     * 首页更多快递二级页面的,卡片点击事件--查看详情-update
     * 使用方式: Button-Page+type=>  如：Button-pushmoredetail
     */
    public static final String PAGE_CNHOME_BUTTON_PUSH_MORE_DETAIL = "Page_CNHome_Button-pushmoredetail";

    /**
     * 首页更多快递二级页面的,卡片点击事件--我要取件-update
     * 使用方式: Button-Page+type=>  如：Button-pushmoretakeexpress
     */
    public static final String PAGE_CNHOME_BUTTON_PUSH_MORE_TAKE_EXPRESS = "Page_CNHome_Button-pushmoretakeexpress";

    /**
     * Button-确定
     */
    public static final String CONFIRM_ACTION = "confirm";

    /**
     * Button-取消
     */
    public static final String CANCEL = "cancel";

    //卡片区域详情
    /**
     * Button-返回
     */
    public static final String BUTTON_BACK = "Button-back";

    /**
     * Button-取消
     */
    public static final String BUTTON_CANCEL = "Button-cancel";

    /**
     * Button-跳转订单详情
     */
    public static final String BUTTON_ORDER_DETAIL = "Button-orderdetail";

    /**
     * button-支付
     */
    public static final String BUTTON_PAY = "button-pay";

    /**
     * 登陆用户票务信息具体限制日期cell-登录-支付主单曝光
     */
    public static final String LOGIN_DATE_DISPLAY = "login_datedisplay";

    /**
     * cell-login-点击票务信息
     * key-action=>orderId=>{orderId as trackId}can be nil~}
     */
    public static final String LOGIN_DATE = "login_date";

    /**
     * Cell-nologin-支付主单曝光
     */
    public static final String DETAIL_DATE_DISPLAY = "detail_datedisplay";

    /**
     * Cell-nologin-点击票务信息
     * key-action=>orderId=>{orderId as trackId}can be nil}
     */
    public static final String DETAIL_DATE = "detail_date";

    /**
     * 更多按钮(变更事件)
     */
    public static final String MORE_CLICK = "moreclick";

    //-----------------暖邻撸猫-----------------
    /**
     * Page - 扫一扫
     * 扫一扫入口曝光
     */
    public static final String SCAN_DISPLAY = "scandisplay";

    /**
     * Page - 扫一扫
     * 扫一扫入口点击
     */
    public static final String SCAN_CLICK = "scanclick";

    /**
     * Page - 设置舆智柜信息
     * 展现
     */
    public static final String SET_CABINET_DISPLAY = "setcabinetdisplay";

    /**
     * button - 设置舆智柜信息
     * 点击
     */
    public static final String SET_CABINET_CLICK = "setcabinetclick";

    /**
     * 扫一扫－page－点击发件图片预览
     */
    public static final String IMAGE_CLICK = "imageclick";

    /**
     * 扫一扫－page－点击信息核对版块
     */
    public static final String PACKAGE_CLICK = "packageclick";

    /**
     * 扫一扫－page－信息核对点击核对按钮
     */
    public static final String CORRECT = "correct";

    /**
     * 扫一扫－page－信息核对点击提交按钮
     */
    public static final String CORRECT_SUBMIT = "correct_submit";

    /**
     * Cell-首页-待揽列表
     */
    public static final String BUTTON_LOGIN_UNRECEIVE = "Button-login_unreceive";

    /**
     * Cell-首页-待签列表
     */
    public static final String BUTTON_LOGIN_RECEIVED = "Button-login_received";

    /**
     * Page - 驿站首页
     * Cell - 驿站轮播banner
     */
    public static final String SATION_BANNER = "sation_banner";

    /**
     * Button-带取件包裹
     */
    public static final String STATION_TAKE_PACKAGE = "station_takepackage";

    /**
     * Button-寄件
     */
    public static final String STATION_SEND_PACKAGE = "station_sendpackage";

    /**
     * Button-查看寄件已支付
     */
    public static final String STATION_SEND_PAY = "station_sendpay";

    /**
     * Button-我的收藏
     */
    public static final String STATION_MY_COLLECT = "station_mycollect";

    /**
     * Button-查看详情
     */
    public static final String NEARBY_STATION_DETAIL = "nearbystation_stationdetail";

    /**
     * Cell-更多附近驿站
     */
    public static final String STATION_MORE_STATION = "station_morestation";

    /**
     * Button-我的积分
     */
    public static final String BOTTON_MY_SCORE = "Botton-myscore";

    /**
     * Button-我的优惠券
     */
    public static final String MY_COUPON = "mycoupon";


    //-----------------我的 tab --------------
    /**
     * button-登陆
     */
    public static final String BUTTON_PERSONAL_LOGIN = "Button-personallogin";

    /**
     * Button-寄件记录
     */
    public static final String BUTTON_SENDER_RECORD = "Button-sender_record";

    /**
     * Button-我的投诉
     */
    public static final String BUTTON_COMPLAINS = "Button-complains";

    /**
     * Button-设置
     */
    public static final String BUTTON_SETTING = "Button-setting";

    /**
     * Button-版本更新
     */
    public static final String BUTTON_UPDATE = "Button-update";

    /**
     * Button-关于"APP_NAME"
     */
    public static final String BUTTON_ABOUT = "Button-about";

    /**
     * Button-已签收
     */
    public static final String BUTTON_ALREADY_SIGN = "Button-alreadysign";


    /**
     * Button-我的优惠券
     */
    public static final String BUTTON_MY_COUPON = "Button-mycoupon";


    /**
     * Button-登陆/注册
     */
    public static final String BUTTON_PERSONAL_LOGIN_2 = "Button-personallogin";

    /**
     * cellclick 淘宝包裹入口点击
     */
    public static final String CLICK_TB_PACKAGE = "clicktbpackage";

    /**
     * 悬浮入口的点击事件
     */
    public static final String SUSPEND_BANNER = "suspendbanner";

    /**
     * 搜索快递单号的单号
     */
    public static final String SEARCH_QUERY = "search_query";

    /**
     * 自提柜的小头像-cells-对快递员次数进行跟踪
     */
    public static final String PAGE_CN_SENDER_COURIER_DETAILS = "Page_CNSenderCourierDetails";

    /**
     * 用户点击跳转自提柜的跳转链接
     * @param openMode : 0 和 1， 0为直接地图跳转，1为wap页面跳转
     * @param stationID : 站点ID
     */
    public static final String POST_OPEN_STATION_CLICK = "postopenstationclick";

    /**
     * 加载成功
     */
    public static final String LOAD_SUCCEED = "load_succeed";

    /**
     * 缓存加载
     */
    public static final String CACHE_SUCCEED = "cache_succeed";

    /**
     * 加载失败
     */
    public static final String LOAD_FAIL = "load_fail";

    /**
     * 渲染失败
     */
    public static final String RENDER_FAIL = "render_fail";

    /**
     * 驿站滞留包裹弹窗确认点击事件埋点-驿站-显示窗口
     */
    public static final String STATION_INBOND_POP = "stationinbondpop";
    /**
     * 柜机滞留包裹弹窗确认点击事件埋点-柜机-显示窗口
     */
    public static final String CABINET_INBOND_POP = "cabinetinbondpop";
    /**
     * 柜机滞留包裹弹窗确认点击事件埋点-柜机
     */
    public static final String CABINET_INBOND_POP_CONFIRM = "cabinetinbondpop_confirm";
    /**
     * 驿站滞留包裹弹窗确认点击事件埋点-驿站
     */
    public static final String STATION_POPUP = "stationpopup";
    /**
     * 驿站滞留包裹弹窗确认点击事件埋点-驿站
     */
    public static final String STATION_POPUP_CONFIRM = "stationpopup_confirm";

    /**
     * 驿站滞留包裹弹窗确认点击事件埋点-驿站(2.0包裹版本)
     */
    public static final String STATION_POPUP_NEW = "stationpopup_new";

    /**
     * 柜机滞留包裹弹窗确认点击事件埋点-柜机
     */
    public static final String CABINET_POPUP = "cabinetpopup";
    /**
     * 柜机滞留包裹弹窗确认点击事件埋点-柜机
     */
    public static final String CABINET_POPUP_CONFIRM = "cabinetpopup_confirm";

    /**
     * 包裹2.0对接暨推广预热,edge1、edge2 -联系方式
     * T网点联系方式弹窗；展现
     */
    public static final String LOGIN_CONTACT_DISPLAY = "login_contactdisplay";
    /**
     * 包裹2.0对接暨推广预热,edge1、edge2 -联系方式
     * T网点联系方式弹窗；点击
     */
    public static final String LOGIN_CONTACT = "login_contact";

    /**
     * 包裹2.0对接暨推广预热,edge1、edge2 -点击电话号码
     * 网点联系方式弹窗内，电话号码icon；展现
     */
    public static final String LOGIN_PHONE_DISPLAY = "login_phonedisplay";
    /**
     * 包裹2.0对接暨推广预热,edge1、edge2 -点击电话号码
     * 网点联系方式弹窗内，电话号码icon；点击
     */
    public static final String LOGIN_PHONE = "login_phone";

    /**
     * 主单卡片，包裹秘密2.0，邀请按钮；展现
     */
    public static final String LOGIN_SECRET_DISPLAY = "login_secretdisplay";
    /**
     * 主单卡片，包裹秘密2.0，邀请按钮；点击
     */
    public static final String LOGIN_SECRET = "login_secret";

    /**
     * 主单卡片，预约询问投入柜机还是送达，取件码的惊喜；展现
     */
    public static final String LOGIN_SURPRISE_DISPLAY = "login_surprisedisplay";
    /**
     * 主单卡片，预约询问投入柜机还是送达，取件码的惊喜；点击
     */
    public static final String LOGIN_SURPRISE = "login_surprise";

    /**
     * 主单卡片，预约询问投入柜机还是送达，取件码的礼物；展现
     */
    public static final String LOGIN_PRESENT_DISPLAY = "login_presentdisplay";
    /**
     * 主单卡片，预约询问投入柜机还是送达，取件码的礼物；点击
     */
    public static final String LOGIN_PRESENT = "login_present";

    /**
     * 主单卡片，包裹秘密2.0，邀请完成；展现
     */
    public static final String LOGIN_SECRET_DONE_DISPLAY = "login_secretdonedisplay";
    /**
     * 主单卡片，包裹秘密2.0，邀请完成；点击
     */
    public static final String LOGIN_SECRET_DONE = "login_secretdone";

    /**
     * BOX-海淘直邮包裹入口卡片
     * 待揽列表-小能手安利
     */
    public static final String LOGIN_UNRECEIVE_HOME_DELIVERY_DISPLAY = "login_unreceive_homedelivery_display";
    /**
     * Its display partner above is this value plus '_display'. Later pairs vary:
     * LOGIN_GUESS_DISPLAY uses the underscore, while LOGIN_LOVE_DISPLAY and LOGIN_GET_DISPLAY
     * append 'display' directly, so check each pair's exact form.
     */
    public static final String LOGIN_UNRECEIVE_HOME_DELIVERY = "login_unreceive_homedelivery";

    /**
     * 首页猜你喜欢-展现和点击
     */
    public static final String LOGIN_GUESS_DISPLAY = "login_guess_display";
    /**
     * Click name matching LOGIN_GUESS_DISPLAY on the line above; removing the '_display' suffix
     * from that value gives this one.
     */
    public static final String LOGIN_GUESS = "login_guess";

    /**
     * Camel case with a capital T, unlike the underscore-joined event names around it; the value
     * must be reproduced with that capital.
     */
    public static final String SHOW_TEXT = "showText";

    /**
     * PAGE_DISPLAY_SECOND holds the identical 'pagedisplay', so the two constants are equal and
     * any event tagged with either carries the same value.
     */
    public static final String PAGE_DISPLAY = "pagedisplay";

    /**
     * 退货、换货、选择商品、寄出商品
     */
    public static final String RETURN_GOODS = "returngoods";
    /**
     * One of four verb-plus-'goods' names listed together in the comment above, each joined with
     * no separator: returngoods, exchangegoods, choosegoods and sendgoods.
     */
    public static final String EXCHANGE_GOODS = "exchangegoods";
    /**
     * Shares the 'goods' ending with CLICK_GOODS's 'clickgoods', so an endsWith('goods') test
     * would match that click name as well as these four.
     */
    public static final String CHOOSE_GOODS = "choosegoods";
    /**
     * Begins with SEND's 'send', so a startsWith check on that short value accepts this one too.
     */
    public static final String SEND_GOODS = "sendgoods";

    /**
     * 首页订单卡片-点击、展现、关闭
     */
    public static final String LOGIN_ORDER_CARD = "login_OrderCard";
    /**
     * Display partner of LOGIN_ORDER_CARD, made by adding '_display' to that value. The capital O
     * and C in 'OrderCard' appear in all three card names, so lower-casing a value before
     * comparing breaks the match.
     */
    public static final String LOGIN_ORDER_CARD_DISPLAY = "login_OrderCard_display";
    /**
     * Close partner, made by adding '_close' to LOGIN_ORDER_CARD. The TakeCard, TakeCard_Newgift,
     * TipsCard and AdsCard groups below repeat this click, display, close shape.
     */
    public static final String LOGIN_ORDER_CARD_CLOSE = "login_OrderCard_close";

    /**
     * 首页取件卡片-点击、展现、关闭
     */
    public static final String LOGIN_TAKE_CARD = "login_TakeCard";
    /**
     * Same shape as the order-card trio with 'TakeCard' in the middle, for example
     * 'login_TakeCard' plus '_display'.
     */
    public static final String LOGIN_TAKE_CARD_DISPLAY = "login_TakeCard_display";
    /**
     * Close partner of LOGIN_TAKE_CARD. The Newgift names below also start with 'login_TakeCard'
     * and end in '_close', so only an exact comparison separates this from
     * 'login_TakeCard_Newgift_close'.
     */
    public static final String LOGIN_TAKE_CARD_CLOSE = "login_TakeCard_close";

    /**
     * 首页取件卡片新手礼物-点击、展现、关闭
     */
    public static final String LOGIN_TAKE_CARD_NEWGIFT = "login_TakeCard_Newgift";
    /**
     * Extends the LOGIN_TAKE_CARD value with '_Newgift', and then follows the same '_display' and
     * '_close' suffix rule for its partners.
     */
    public static final String LOGIN_TAKE_CARD_NEWGIFT_DISPLAY = "login_TakeCard_Newgift_display";
    /**
     * Ends in '_close' like the take-card close name, so matching on the suffix alone cannot tell
     * the two apart.
     */
    public static final String LOGIN_TAKE_CARD_NEWGIFT_CLOSE = "login_TakeCard_Newgift_close";

    /**
     * 首页提示卡片-点击、展现、关闭
     */
    public static final String LOGIN_TIPS_CARD = "login_TipsCard";
    /**
     * Mixed-case 'TipsCard' as in the other card groups; this value is 'login_TipsCard' plus
     * '_display'.
     */
    public static final String LOGIN_TIPS_CARD_DISPLAY = "login_TipsCard_display";
    public static final String LOGIN_TIPS_CARD_CLOSE = "login_TipsCard_close";

    /**
     * 首页广告卡片-点击、展现、关闭
     */
    public static final String LOGIN_ADS_CARD = "login_AdsCard";
    /**
     * AdsCard display name, again the click value plus '_display'. The AdsCard trio is the last
     * group in this click, display, close pattern.
     */
    public static final String LOGIN_ADS_CARD_DISPLAY = "login_AdsCard_display";
    public static final String LOGIN_ADS_CARD_CLOSE = "login_AdsCard_close";

    /**
     * 宫格那里更多按钮进入二级菜单的展现和点击
     */
    public static final String MORE_FUNCTION_DISPLAY = "morefunctiondisplay";
    /**
     * These display and click names append the final word with no underscore, for example
     * 'morefunction' plus 'click'. The popup pairs below are joined the same way.
     */
    public static final String MORE_FUNCTION_CLICK = "morefunctionclick";

    /**
     * 邀请联系人弹窗-呼叫
     */
    public static final String CALL_DISPLAY = "calldisplay";
    /**
     * The value reads 'callcilck', with the letters after the first c ordered differently from the
     * constant name's CLICK. Matching code must use the stored string rather than assume
     * 'callclick'.
     */
    public static final String CALL_CLICK = "callcilck";

    /**
     * 邀请联系人弹窗-更多功能-投诉
     */
    public static final String COMPLAIN_DISPLAY = "complaindisplay";
    /**
     * Same 'cilck' spelling as CALL_CLICK, so this value is 'complaincilck'.
     */
    public static final String COMPLAIN_CLICK = "complaincilck";

    /**
     * 邀请联系人弹窗-更多功能-删除订单
     */
    public static final String DELETE_DISPLAY = "deletedisplay";
    /**
     * Also stored with 'cilck', giving 'deletecilck'.
     */
    public static final String DELETE_CLICK = "deletecilck";

    /**
     * 邀请联系人弹窗-更多功能-帮忙取件
     */
    public static final String HELP_TAKE_DISPLAY = "helptakedisplay";
    /**
     * Spelled 'click' here, unlike the three popup click values above, so the ending of a value
     * cannot be inferred from its neighbours.
     */
    public static final String HELP_TAKE_CLICK = "helptakeclick";

    /**
     * 邀请联系人弹窗-更多功能-留痕录屏
     */
    public static final String REPORT_DISPLAY = "reportdisplay";
    /**
     * Spelled 'click', giving 'reportclick'.
     */
    public static final String REPORT_CLICK = "reportclick";

    /**
     * 邀请联系人弹窗-更多功能-再次开柜
     */
    public static final String OPEN_AGAIN_DISPLAY = "openagaindisplay";
    public static final String OPEN_AGAIN_CLICK = "openagainclick";

    /**
     * 邀请联系人弹窗-更多功能-呼叫banner
     */
    public static final String BANNER_DISPLAY = "bannerdisplay";
    /**
     * Starts with 'banner', the same string as the lower-case banner constant at the top. A prefix
     * test on 'banner' therefore matches this pair and that constant together.
     */
    public static final String BANNER_CLICK = "bannerclick";

    /**
     * 邀请联系人弹窗-设置柜机弹窗-呼叫
     */
    public static final String SET_CABINET_BUTTON_DISPLAY = "setcabinetbuttondisplay";
    /**
     * Stored as 'setcabinetbuttoncilck'. It also starts with the 'setcabinet' stem of
     * SET_CABINET_CLICK, so only an exact match separates it from 'setcabinetclick' and
     * 'setcabinetdisplay'.
     */
    public static final String SET_CABINET_BUTTON_CLICK = "setcabinetbuttoncilck";

    /**
     * 取件码弹窗-呼叫
     */
    public static final String GET_NUM_DISPLAY = "getnumdisplay";
    /**
     * Stored as 'getnumcilck', the last of the five values in this class spelled with 'cilck'.
     */
    public static final String GET_NUM_CLICK = "getnumcilck";

    /**
     * 出柜弹窗-呼叫
     * 出柜弹窗-更多-云解码呼叫入口
     */
    public static final String OUT_CABINET_DISPLAY = "outcabinetdisplay";
    /**
     * The display name just above holds 'outcabinetdisplay', which is the same string as
     * OUTCABINET_DISPLAY declared earlier, so those two constants are equal values.
     */
    public static final String OUTCABINET_CLICK = "outcabinetclick";

    /**
     * 出柜弹窗-手动输入
     */
    public static final String CABINET_SCAN_DISPLAY = "cabinetscandisplay";
    /**
     * Spelled 'click'. The pair shares a 'cabinet' prefix with the CABINET_INBOND_POP and
     * CABINET_POPUP names, so filter on the full 'cabinetscan' stem to isolate it.
     */
    public static final String CABINET_SCAN_CLICK = "cabinetscanclick";

    /**
     * 用户点击UI位置打开驿站详情页
     */
    public static final String POST_TITLE_CLICK = "posttitleclick";

    /**
     * 用户命令成功打开驿站详情页
     */
    public static final String POST_OPEN_STATION_DISPLAY = "postopenstationdisplay";

    /**
     * 待揽列表新手礼物-点击、展现
     */
    public static final String LOGIN_UNRECEIVE_NEWGIFT = "login_Unreceive_Newgift";
    /**
     * The capitalised 'Unreceive' and 'Newgift' here differ from the lower-case 'unreceive' in
     * LOGIN_UNRECEIVE_HOME_DELIVERY, so the two families share no case-sensitive prefix beyond
     * 'login_'.
     */
    public static final String LOGIN_UNRECEIVE_NEWGIFT_DISPLAY = "login_Unreceive_Newgift_display";

    /**
     * 待揽列表新手礼物-关闭弹窗
     */
    public static final String LOGIN_UNRECEIVE_NEWGIFT_CLOSE = "login_Unreceive_Newgift_close";

    /**
     * 订货类待提卡片 从新包裹进入老包裹的赠送卡片展现
     */
    public static final String LOGIN_LOVE_DISPLAY = "login_lovedisplay";
    /**
     * LOGIN_LOVE_DISPLAY above is this value plus 'display' with no underscore, and
     * LOGIN_LOVE_DELETE below is this value plus 'delete'.
     */
    public static final String LOGIN_LOVE = "login_love";
    /**
     * The get group that follows repeats this exact shape, with 'get' in place of 'love'.
     */
    public static final String LOGIN_LOVE_DELETE = "login_lovedelete";

    /**
     * 订货类待提卡片 揽件完成弹窗-携带双十一礼物
     */
    public static final String LOGIN_GET_DISPLAY = "login_getdisplay";
    /**
     * 'login_get' is a prefix of both 'login_getdisplay' and 'login_getdelete', so only equals
     * singles out the click name.
     */
    public static final String LOGIN_GET = "login_get";
    public static final String LOGIN_GET_DELETE = "login_getdelete";

    /**
     * 用户请求GPS定位成功
     */
    public static final String LOGIN_GPS_SUCCESS = "login_GPSsuccess";

    /**
     * 用户请求GPS定位失败
     */
    public static final String LOGIN_GPS_FAILED = "login_GPSfailed";


    /**
     * 确定发送校验告知函
     */
    public static final String APP_ALIVE_SENT = "appalivesent";

    /**
     * 预填手机通过push生成
     */
    public static final String APP_ALIVE_CONFIRM = "appaliveconfirm";

    /**
     * 评价闪回关闭
     */
    public static final String EVALUATION_CLOSE = "evaluationclose";

    /**
     * 评价卡片点击
     */
    public static final String EVALUATION_CLICK = "evaluationclick";

    /**
     * 评价卡片展现
     */
    public static final String EVALUATION_DISPLAY = "evaluationdisplay";

    /**
     * 反馈弹窗展现
     */
    public static final String FEEDBACK_DISPLAY = "feedbackdisplay";

    /**
     * 一起赚钱消消乐会员专栏三级详情页面的卡片展现
     */
    public static final String RECOMMEND_FEEDBACK_DISPLAY = "recommend_feedback_display";

    /**
     * 一起赚钱消消乐会员专栏三级详情页面的卡片点击
     */
    public static final String RECOMMEND_FEEDBACK_CLICK = "recommend_feedback_click";

    /**
     * 运动健康弹窗-允许一直定位
     */
    public static final String PERMISSION_LOCATION_ALWAYS = "Permission_Location_Always";

    /**
     * 运动健康弹窗-暂时关闭
     */
    public static final String PERMISSION_LOCATION_CLOSE = "Permission_Location_Close";

    /**
     * 通知授权引导前置弹窗-立即开启
     */
    public static final String PERMISSION_PUSH_OPEN = "Permission_Push_Open";

    /**
     * 通知授权引导前置弹窗-暂时关闭
     */
    public static final String PERMISSION_PUSH_CLOSE = "Permission_Push_Close";

    /**
     * 深色模式开启
     */
    public static final String DARKMODE_ON = "darkmode_on";

    /**
     * 深色模式关闭
     */
    public static final String DARKMODE_OFF = "darkmode_off";

    /**
     * 深色模式不支持
     */
    public static final String DARKMODE_NOT_SUPPORTED = "darkmode_not_supported";

    /************************************新增推送 start***********************************/
    /**
     * BIZ业务推送授权引导弹窗曝光
     */
    public static final String BIZ_NOTIFY_SETTING_DISPLAY = "biz_notify_setting_display";

    /**
     * BIZ业务推送授权引导弹窗取消
     */
    public static final String BIZ_NOTIFY_SETTING_CANCEL = "biz_notify_setting_cancel";
    /**
     * BIZ业务推送授权引导弹窗确认
     */
    public static final String BIZ_NOTIFY_SETTING_CONFIRM = "biz_notify_setting_confirm";

    /**
     * 系统推送授权引导弹窗曝光
     */
    public static final String SYS_NOTIFY_SETTING_DISPLAY = "sys_notify_setting_display";

    /**
     * 系统推送授权引导弹窗取消
     */
    public static final String SYS_NOTIFY_SETTING_CANCEL = "sys_notify_setting_cancel";

    /**
     * 系统推送授权引导弹窗确认
     */
    public static final String SYS_NOTIFY_SETTING_CONFIRM = "sys_notify_setting_confirm";
    /************************************新增推送 end***********************************/

    /************************************双推 start***********************************/
    /**
     * 引导页显示事件
     */
    public static final String PUSH_GUIDE_SHOW = "push_guide_show";

    /**
     * 引导页显示的点击事件来源
     */
    public static final String PERMISSION_PUSH_AFTER_GUIDE = "permission_push_after_guide";

    /**
     * 引导设置手机权限页面显示事件
     */
    public static final String NOTIF_SET = "notif_set";

    /**
     * 开启推送通道按钮点击事件
     */
    public static final String OPEN_CLICK = "open_click";

    /**
     * 开启通道成功显示事件
     */
    public static final String OPEN_DISPLAY = "open_display";
    /************************************双推 end***********************************/

    public static final String PAGE_DISPLAY_SECOND = "pagedisplay";

    /**
     * Android推送-包裹提示显示
     */
    public static final String ANDROID_GUIDE_DISPLAY = "Androidguide_display";

    /**
     * Android推送-包裹提示点击
     */
    public static final String ANDROID_GUIDE_CLICK = "Androidguide_click";

    /**
     * 系统推送设置授权，用户操作异常，点击设置去引导用户开启推送权限
     */
    public static final String NOTIFY_OPEN_SYS_ERROR_RETRY = "notify_open_sys_error_retry";

    /**
     * 在urldesc中的主单卡片中注册的业务卡片展开收起，以首页为例invitation Banner，3Start卡片展现
     */
    public static final String ASKING_FOR_HELP_SHOW = "askingforhelpshow";

    /**
     * Start卡被展开的点击事件
     */
    public static final String ASKING_FOR_HELP_OPEN = "askingforhelpopen";

    /**
     * Start卡片被收起的点击事件
     */
    public static final String ASKING_FOR_HELP_CLOSE = "askingforhelpclose";

    /**
     * 送货时间-展示
     */
    public static final String DELIVERY_SETTING_DISPLAY = "deliverysetting_display";

    /**
     * 送货时间-点击
     */
    public static final String DELIVERY_SETTING_CLICK = "deliverysetting_click";


    /**
     * 滑动
     */
    public static final String SLIDE_DISPLAY = "slide_display";

    /**
     * 公告-展示
     */
    public static final String ANNOUNCEMENT_DISPLAY = "announcement_display";

    /**
     * 公告-点击
     */
    public static final String ANNOUNCEMENT_CLICK = "ANNOUNCEMENT_CLICK";

    /**
     * 添加家人－展示
     */
    public static final String ADD_FAMILY_DISPLAY = "addfamily_display";

    /**
     * 添加家人－点击
     */
    public static final String ADD_FAMILY_CLICK = "addfamily_click";

    /**
     * Page-用户tab展现
     */
    public static final String ME_DISPLAY = "me_display";

    /**
     * Page-用户tab点击
     */
    public static final String ME_CLICK = "me_click";

    /**
     * 我的家庭展现
     */
    public static final String MY_FAMILY_DISPLAY_SECOND = "myfamily_display";

    /**
     * 我的家庭点击
     */
    public static final String MY_FAMILY_CLICK = "myfamily_click";

    /**
     * 推荐家人-展现和点击
     */
    public static final String RECOMMEND_FAMILY_DISPLAY = "recommendfamily_display";
    /**
     * Click partner of RECOMMEND_FAMILY_DISPLAY, with an underscore before 'click'.
     * 'recommendfamily' is a different stem from the 'recommend_feedback' of
     * RECOMMEND_FEEDBACK_CLICK, which has an underscore after 'recommend'.
     */
    public static final String RECOMMEND_FAMILY_CLICK = "recommendfamily_click";

    /**
     * Holds the same 'myfamily_display' string as MY_FAMILY_DISPLAY_SECOND declared earlier, so
     * the two constants are equal and cannot be told apart once sent.
     */
    public static final String MY_FAMILY_DISPLAY = "myfamily_display";

    /**
     * Underscore-separated with '_display' at the end, but no click partner for this value is
     * declared in the class.
     */
    public static final String PICKUP_MENU_DISPLAY = "pickup_menu_display";

    /**
     * 截屏事件
     */
    public static final String SCREEN_SHOT_EVENT = "screen_shot_event";
    /**
     * Ends with the full SCREEN_SHOT_EVENT string, so an endsWith or contains check on that value
     * also matches this one, while startsWith does not.
     */
    public static final String FULL_SCREEN_SHOT_EVENT = "full_screen_shot_event";

    /**
     * The value spells 'replae', not the 'REPLACE' of the constant name; searches and matches must
     * use the stored spelling.
     */
    public static final String CAMPUS_REPLACE_TAKE_SHOW = "campus_replae_take_show";
    /**
     * Shares the 'campus_replae_take' stem of the line above, so a change to that stem has to be
     * made in both values together.
     */
    public static final String CAMPUS_REPLACE_TAKE_EVENT_KEY = "campus_replae_take_event_key";

    public static final String SHORTCUTS_ENTER = "shortcuts_enter";

    /**
     * 资源下载事件及参数
     */
    public static final String RESOURCE_EVENT = "resource_event";
    /**
     * Together with the keys below, this belongs to the resource-download group named in the
     * comment above, with RESOURCE_EVENT as the event name. All of these are lower-case,
     * underscore-joined strings.
     */
    public static final String DOWNLOAD_RESULT = "download_result";
    /**
     * These are digit strings, not ints. Calling equals against an Integer returns false, so
     * callers must compare them as text.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    /**
     * RESOURCE_TYPE, RESOURCE_FORMAT and RESOURCE_EVENT all start with 'resource_'. A prefix
     * filter on that stem therefore mixes the event name with these two keys.
     */
    public static final String RESOURCE_TYPE = "resource_type";
    public static final String RESOURCE_FORMAT = "resource_format";
    public static final String ICON_KEY = "icon_key";
    /**
     * Ends in '_type', like RESOURCE_TYPE and PUSH_TYPE's 'push_type', so an endsWith('_type')
     * filter catches all three.
     */
    public static final String RECOMMEND_TYPE = "recommend_type";

    /**
     * 包裹二楼
     */
    public static final String SECOND_FLOOR_DISPLAY = "second_floor_display";
    /**
     * Six names in this block begin with 'second_floor_'. VIDEO_ERROR and PULL_DOWN do not, so a
     * prefix query on 'second_floor_' leaves those two out.
     */
    public static final String SECOND_FLOOR_JUMP_LANDING_PAGE = "second_floor_jump_landing_page";
    /**
     * Carries no 'second_floor_' prefix even though it is declared in that block, so a filter on
     * the prefix skips it.
     */
    public static final String VIDEO_ERROR = "video_error";
    public static final String SECOND_FLOOR_VIDEO_FINISHED = "second_floor_video_finished";
    public static final String SECOND_FLOOR_VIDEO_SKIP = "second_floor_video_skip";
    public static final String SECOND_FLOOR_IMAGE_CLICK = "second_floor_image_click";
    public static final String SECOND_FLOOR_CLOSE_BUTTON_CLICK = "second_floor_close_button_click";
    /**
     * Also unprefixed, like VIDEO_ERROR.
     */
    public static final String PULL_DOWN = "pull_down";

    /**
     * landing跳转item失败
     */
    public static final String LANDING_SKIP_ERROR = "landing_skip_error";

    /**
     * 个为类型白名单配置用于BOX上报关联标识
     */
    public static final String LOGIN_PREFIX = "login_";

    /**
     * 1、驿站机账户余额
     * 2、点击一次领取机会，专指付款点击（注意也包含防止单页多次点击）
     * 3、与三方对接时候本端返回值，上报需要
     */
    public static final String cost = "cost";

    /**
     * BOX卡片入口
     */
    public static final String NEARBY_STATION_UNFOLD = "nearbystationunfold";

    /**
     * BOX短信跳转
     */
    public static final String LOGIN_PK_CLICK = "login_pkclick";

    /**
     * BOX短信跳转，包裹详情页返回键取件
     */
    public static final String LOGIN_PK_CLICK_DELETE = "login_pkclick_delete";

    /**
     * BOX卡片入口，包裹详情页返回键取件
     */
    public static final String NEARBY_STATION_UNFOLD_DETAIL = "nearbystationunfolddetail";

    /**
     * BOX场景跳转地图应用一级页面
     */
    public static final String PACKAGE_MAP = "packagemap";

    /**
     * BOX卡片地图点击
     */
    public static final String BUTTON_PACKAGE_MAP = "Button-packagemap";

    /**
     * 订货靠左立即前往按钮，点击事件
     */
    public static final String BUTTON_SCAN_GUIDE = "Button-scanguide";

    /**
     * 包裹-自营产品营销入口大图
     */
    public static final String MARKETING_BIG = "marketing_big";

    /**
     * 包裹-marketing-产品营销引导Banner
     */
    public static final String MARKETING_GUESS = "marketing_guess";

    /**
     * 包裹会员营销-领取礼物弹窗
     * 弹窗曝光
     */
    public static final String LOGIN_WINDOW_DISPLAY = "login_windowdisplay";
    /**
     * 包裹会员营销-领取礼物弹窗
     * 积分兑换
     */
    public static final String LOGIN_WINDOW_EXCHANGE = "login_windowexchange";
    /**
     * 包裹会员营销-领取礼物弹窗
     * 取消
     */
    public static final String LOGIN_WINDOW_CANCLE = "login_windowcancle";
    /**
     * 包裹会员营销-领取礼物弹窗
     * 领取奖励
     */
    public static final String LOGIN_WINDOW_CONFIRM = "login_windowconfirm";

    /**
     * 包裹-弹窗一秒创意，Pop对应的曝光
     */
    public static final String POPUP_MARKETING = "Popup_Marketing";

    /**
     * 包裹-APP行为识别营销引导，对应的点击事件
     */
    public static final String LOGIN_MARKETING_POPUP_CLICK = "login_marketingpopupclick";

    /**
     * 包裹-APP行为识别营销引导，对应的关闭事件
     */
    public static final String LOGIN_MARKETING_POPUP_CLOSE = "login_marketingpopupclose";

    /**
     * 消息卡片营销关键字适配
     * 唤醒闲鱼客户端事件，页面曝光量
     */
    public static final String CLIPBOARD_DISPLAY = "clipboard_display";

    /**
     * 消息卡片营销关键字适配
     * 唤醒闲鱼客户端事件，成功打开客户端（包含下载点击）
     */
    public static final String CLIPBOARD_YES_CLICK = "clipboard_yesclick";

    /**
     * 消息卡片营销关键字适配
     * 关闭闲鱼客户端弹框，取消唤醒点击量
     */
    public static final String CLIPBOARD_NO_CLICK = "clipboard_noclick";

    /**
     * 包裹-一写包裹-关键词消息卡片
     * 消息卡片曝光量
     */
    public static final String PREPARATION_BUTTON_DISPLAY = "preparation_button_display";

    /**
     * 包裹-一写包裹-关键词消息卡片
     * 用户对准备件消息点击
     */
    public static final String PREPARATION_BUTTON_CLICK = "preparation_button_click";

    /**
     * Cell-包裹-首页-订单删除
     * 点击订单删除
     */
    public static final String LOGIN_DELETE = "login_delete";

    /**
     * Cell-包裹-首页-订单删除
     * 删除按钮曝光
     */
    public static final String LOGIN_DELETE_DISPLAY = "login_deletedisplay";

    /**
     * Cell-包裹-首页-订单取消置顶
     * 取消置顶按钮点击
     */
    public static final String LOGIN_ZHIDING_CANCEL = "login_zhidingcancel";

    /**
     * Cell-包裹-首页-订单取消置顶
     * 取消置顶按钮曝光
     */
    public static final String LOGIN_ZHIDING_CANCEL_DISPLAY = "login_zhidingcanceldisplay";

    /**
     * Cell-包裹-首页-订单置顶
     * 点击订单置顶
     */
    public static final String LOGIN_ZHIDING = "login_zhiding";


    //以下是通用参数--
    public static final String SPM = "spm";// 点位id
    /**
     * Seven of the ten strings in this block start with 'g_'. SPM, ENV and BUCKET do not, so a
     * filter on that prefix misses those three.
     */
    public static final String G_USER_VERSION = "g_user_version";//用户版本
    public static final String ENV = "env";
    public static final String G_FROM_V840 = "g_from_v840";
    public static final String G_FROM_V860 = "g_from_v860";
    public static final String G_DKM = "g_dkm";//深色模式开关
    public static final String G_SYSTEM_DARKMODE = "g_system_darkmode";//手机系统深色模式
    public static final String G_SCREEN_BRIGHTNESS = "g_screen_brightness";//手机亮度

    public static final String BUCKET = "bucket";//来自灰度实验值
    public static final String G_USER_ELDER = "g_user_elder";//自动关怀字段-付值

    /**
     * 以下是
     * nologin 状态下 点击事件的 updateDesc
     */
    public static final String NOLOGIN_PREFIX = "nologin_";

    /**
     * A plain word with neither the login_ nor the nologin_ prefix declared above, as are
     * IMPORT_PACKAGE, SEND and INTEGRAL below.
     */
    public static final String HOME = "home";

    /**
     * NOLOGIN_PREFIX joined with this value gives 'nologin_' plus 'importpackage', which is
     * exactly NOLOGIN_IMPORT_PACKAGE's 'nologin_importpackage'.
     */
    public static final String IMPORT_PACKAGE = "importpackage";
    /**
     * 'send' also begins sendgoods, senddetail_gopay, sendpay_paysuccess and senderaddress, so
     * only an equals check isolates this value.
     */
    public static final String SEND = "send";      // 寄
    public static final String INTEGRAL = "integral";

    public static final String BOXMAN = "boxman";
    /**
     * Holds the same 'graborder' string as GRAB_ORDER, and it is also a prefix of
     * GRAB_ORDER_NEXT's 'graborder_next'.
     */
    public static final String GRAB_ORDER_ALT = "graborder";
    /**
     * Equals NOLOGIN_PREFIX plus 'loginlook'. Because 'nologin_' contains 'login_' from its third
     * character, contains(LOGIN_PREFIX) is true for every nologin_ value, while
     * startsWith(LOGIN_PREFIX) is false.
     */
    public static final String NOLOGIN_LOGIN_LOOK = "nologin_loginlook";
    /**
     * This value is NOLOGIN_LOGIN_LOOK's string plus 'display', with no underscore.
     */
    public static final String NOLOGIN_LOGIN_LOOK_DISPLAY = "nologin_loginlookdisplay";

    //包裹"意见反馈"的button
    /**
     * Button-投诉与反馈
     */
    public static final String feedback = "Button-feedback";

    //上传关键字”remark“和自然家”送件上门“的关键字”sign“
    /**
     * Button-签收
     */
    public static final String remark = "remark";
    /**
     * The field is named sign, but its value carries the Button- prefix, unlike remark on the line
     * before, whose value matches its name.
     */
    public static final String sign = "Button-sign";

}
