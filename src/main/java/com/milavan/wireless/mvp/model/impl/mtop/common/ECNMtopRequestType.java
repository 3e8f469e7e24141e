/*
 * Lists request kinds as enum constants. Declaration order fixes each constant's ordinal() and the
 * order values() returns, so inserting or moving a constant renumbers every constant after it.
 * name() returns an identifier exactly as written, and valueOf matches names case-sensitively,
 * throwing IllegalArgumentException for an unknown name. The static field and helper method come
 * after the constant list, which Java requires to open an enum body.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于区分UI层请求的MTOP的类型，加到队列中等待返回后发送相应的事件
 */
public enum ECNMtopRequestType {
    // 取消原因
    API_CANCEL_REASON,
    // 钉钉
    API_DING,
    // 锁屏查单，获取单个员工信息
    API_GET_COMPANY_INFO,
    //查询淘宝物流包裹
    API_GET_TBLOGISTIC_PACKAGES,
    //站内件拍照签收
    API_STATION_ORDER_SIGN,
    //站内 查询未签收的站内件订单
    API_QUERY_UNSIGNED_STATION_ORDERS,
    //站内 查询已签收的站内件订单
    API_QUERY_SIGNED_STATION_ORDERS,
    // 物流签收评价
    API_LOGISTIC_EVALUATION,
    // 幸运大转盘抽奖
    API_LOTTERY_CONFIG,
    //获取banner
    API_GET_BANNER,
    API_GET_STATION_BANNER,
    //Mtop getLogisticsInfoListMinDetailV2MTOP
    API_QUERY_LOGISTIC_BY_MAILNO_LD,
    //获取用户信息
    API_QUERY_USER_INFO,
    //搜索驿站
    API_SEARCH_STATIONS,
    //查询驿站信息接口
    API_QUERY_STATION,
    //选择快递公司
    API_QUERY_CP_BY_MAILNO,
    //寄件入口服务
    API_SENDER_SERVICE,
    //寄件跟踪服务
    API_SENDER_RECORDS_SERVICE,
    //寄件记录详情
    API_SENDER_RECORDDETAIL,
    //刷新deliveryTime
    API_SENDER_RECORDDETAIL_REFRESH,
    //取消寄件
    API_SENDER_RECORDCANCEL,
    // 查询快递公司最近驿站点
    API_SENDER_SEARCHSTATION,
    // 附近驿站点
    API_SENDER_NEARBYSTATION,
    // 主页附近驿站
    API_SENDER_HOME_NEARBYSTATION,
    // 查询状态order
    API_SENDER_ORDER_LIST_BY_STATUS,
    // 问题反馈
    API_FEEDBACK_SERVICE,
    // 版本信息
    API_GET_APP_VERSION_INFO,
    // 版本信息
    API_GET_APPVERSION_ByATLAS,

    // 创建寄件订单
    API_CREATE_SENDER_ORDER,
    // 同步收货地址
    API_SYN_USER_ADDRESS,
    //查询全网件信息汇总数据
    API_GET_TIMEEXPRESSCOUNT,
    //查询全网件列表
    API_GET_TIMEEXPRESSDETAIL,
    // 根据code校验时效件是否可被签收
    API_GET_TIMEEXPRESS_SIGNPACKAGE,
    // 获取待评价列表
    API_GET_TIMEEXPRESS_UNEVALUATED,


    // 快递之家合作接口
    API_KUAIDI_PARTNER,
    // 快递之家预约单配置
    API_CHECK_RESERVATIONCONFIG,
    // 查询快递之家base信息
    API_QUERY_KUAIDI_PARTNER_INFO,
    //客户APP直接上门建单
    API_CREATE_SELF_DOOR_SENDER_ORDER_BY_APP,
    //上门揽件列表
    API_QUERY_DOOR_SENDER_ORDER_LIST_BY_APP,
    // 提交投诉
    API_CREATE_SENDER_COMPLAIN,
    //查询物流信息列表
    API_QUERY_LOGISTIC_ORDER_BY_CAN_SEND,
    // 获取地址簿列表
    API_GET_USER_ADDRESS_SENDER_LIST,

    // 获取推荐列表
    API_GET_RECOMMEND_URL,
    // 获取CPaing列表
    API_GET_CPAGING_LIST,
    //假签收上报
    API_FAKE_SIGN_COMPLAIN,
    //批量导单查询
    API_BATCH_IMPORT_QUERY_RECORDS,
    //批量导单查询
    API_QUERY_PACKAGE,
    //全量包裹列表
    API_PACKAGE_QUERY_PACKAGE_LIST,
    //包裹主信息详情
    API_QUERY_LOGISTICPACKAGE_BY_MAILNO,
    //投诉取件人
    API_QUERY_LOGISTIC_COMPLAINT,
    //查询评价
    API_QUERY_LOGISTIC_PINGJIA,
    //查询取件信息
    API_QUERY_ORDER_DETAIL,
    API_QUERY_UNSIGNED_PACKAGE_MAP_INFO,
    // 评价服务
    API_SUBMIT_COURIER_EVALUATE,
    //分享抽奖
    API_SHARE_LOTTERY,
    API_GET_STATION_UNPICKED_PACKAGECOUNT,
    API_GET_STATIONS_INFO,

    // 获取委托配送详情
    API_GET_ENTRUST_ORDER_DETAIL,
    // 创建配送单
    API_CREATE_PROXY_ORDER,
    // 获取可以接取的配送单
    API_WAIT_FOR_TAKE_ORDERS,
    // 接取配送单
    API_TAKE_PROXY_ORDER,
    // 获取进行中的配送单
    API_GET_WORKING_ORDER,

    //取消配送委托订单
    API_CANCEL_PROXY_ORDER,
    API_GET_STATION_ID,
    // 上门取件扫描urls
    API_DELIVERY_PICK_URL,

    // 上传商品图片
    API_UPLOAD_USER_PIC_URL,

    // 获取评价的最近一个委托配送单
    API_GET_LATEST_EVALUATE_INFO,

    // 提交评价
    API_COMMIT_EVALUATE_INFO,

    // 获取评价详情
    API_GET_EVALUATE_DETAIL,
    //确认送达接口
    API_CONFIRM_ARRIVED_ORDER_API,
    //判断有无订单
    API_GET_ORDRER,

    //client工作台中get nearby addresses
    API_QUERY_NEARBY_POSTMANS,

    // mtop接口中获取招聘信息
    API_GET_APPLICATION_INSTEREST,

    /**
     * This is a separate constant from API_QUERY_STATION. A switch must list both to handle
     * either, and valueOf("API_QUERY_STATION") returns the other one.
     */
    API_QUERY_STATION_V2,
    API_GET_LOGISTICS_COMPANY_LIST,

    // 查询优惠券
    API_QUERY_COUPONS_LIST_AVAILABLE,
    API_QUERY_COUPONS_LIST_SELECTABLE,
    API_QUERY_COUPONS_LIST_UNAVAILABLE,

    // 获取订单详情
    API_POSTMAN_QUERY_ORDER_DETAIL,

    // 将快递员加入黑名单
    API_PUT_POSTMAN_INTO_BLACKLIST,

    // 条件发单计算费用
    API_POSTMAN_CALCULATE_ORDER_PAY,

    // 条件发单选择地址
    API_QUERY_POIINFO_LIST,

    //api frozen coupon
    API_FROZEN_COUPON,

    /**
     * This name and the next must be given to valueOf with exactly the spelling shown; any other
     * spelling throws IllegalArgumentException.
     */
    API_PAY_ORDER_SUCCESS,
    API_PAY_ORDER_FAILTURE,

    // 使用条件发单记录的信息重新创建订单
    API_POSTMAN_RECREATE_ORDER,

    // 取消条件发单
    API_POSTMAN_CANCELORDER,

    // 同城物流查询
    API_POSTMAN_SAME_CITY_SERVICE_LIST,

    //createOrder
    API_createOrder,

    API_VERIFY_SENDER_ADDRESS,

    API_UPDATE_STREET_ADDRESS,

    API_QUERY_SENDER_PRICE_INFO,
    // mtop接口分享抽奖
    API_QUERY_SHARE_LOTTERY,
    /**
     * Mixed-case names such as this one are ordinary constants. name() returns
     * "API_queryHomePagePackageList" exactly, and valueOf("API_QUERYHOMEPAGEPACKAGELIST") would
     * throw.
     */
    API_queryHomePagePackageList,
    API_obtainAuthCodeByOrderCode,
    //查询退回订单
    API_queryRefurnOrders,
    //删除消息
    API_msgBoxDeleteByType,
    API_msgBoxDeleteById,

    API_QUERY_IMPORT_PACKAGE,
    //集群登出接口
    API_logout_Outer_Platform,
    //集群登录同步接口
    API_sync_Import_PackageInfo,

    API_ImportPackage_upload_cookie,
    API_getRecommendCouriers,
    API_querySenderEntryV2,
    API_queryentryrolling,
    API_queryServiceListV2,
    //包裹分享
    API_NOTIFY_RECEIVER_SHARE,
    //包裹分享添加备注
    API_PACKAGE_EXTRA_INFO,
    // 校园派的校园身份认证
    API_CHECK_IF_SCHOOL_USER,
    // 查询预设的聊天模板
    API_QUERY_MESSAGE_TEMPLATE,
    // 发送聊天消息给甩单侠
    API_SEND_MESSAGE_TO_POSTMAN,
    // 百川预沟通接口
    API_GET_START_UP_BANNER,
    // 投诉甩单侠
    API_COMPLAIN_COURIER,
    // 扫码开箱
    API_OPEN_BOX,
    // 获取包裹列表页的开始引导语
    API_GET_PACKAGE_START_CONFIG,
    // 菜鸟柜地址选择（发包）
    API_CABINET_QUERY_SEND_ENTRY,
    // 菜鸟柜建单，包邮建单
    API_CABINET_CREATE_ORDER,
    // 菜鸟柜快件存放柜选择
    API_CABINET_CHOOSE_CABINET,
    // 菜鸟柜配送费、优惠券、余额抵扣
    API_CABINET_QUERY_PRICE_AND_COUPON,
    // 菜鸟柜包裹详情
    API_CABINET_QUERY_ORDER_DETAIL,
    // 菜鸟柜取消原因
    API_CABINET_QUERY_CANCEL_REASON,
    // 菜鸟柜取消包裹
    API_CABINET_CANCEL_ORDER,
    // 菜鸟柜包裹延期确认送达
    API_CABINET_CONFIRM_DELIVERY,
    API_PAY_WITH_OUT_ALIPAY,

    API_GET_ALIPAY_SIGN,

    API_CALCULATE_ORDER_PAY_AMOUNT,

    API_REPORT_PAY_STATUS,

    //取件页面请求的接口
    API_STATION_PICK_UP_SINGLE,

    // 城市相关信息
    API_QUERY_CITY_ID,
    API_GET_STREET,
    // 校园派相关
    API_GET_EXTRA_PICK_UP_DATA,
    API_QUERY_PICK_UP_PACKAGE_LIST,
    API_INTERSECT_DIVISION,
    API_UPLOAD_ERROR_MSG,
    API_IGNORE_SAMPLE_ACTIVITY,
    API_GET_STATION_TURNSTILE_TOKEN,
    /**
     * This has the same name as a constant in CNMtopRequestType, yet the two are objects of
     * different types. Converting between them needs a step such as
     * ECNMtopRequestType.valueOf(other.name()), which succeeds for all seven CNMtopRequestType
     * constants because each of their names is declared here too.
     */
    API_REPORT_USER_ONLINE_EVENT,

    API_MESSAGE_SERVICE,
    API_RELATION_SHIP_INFO,
    API_MESSAGE_READ,
    API_CONVERSATION_READ,

    API_USER_VERIFY_SERVICE_STATUS,
    API_USER_VERIFY_SERVICE_TOKEN,

    API_UPLOAD_DELIVERY_CODE,
    API_QUERY_BIND_PHONE_RELATION,

    API_RED_PACKET_CREATE,
    API_RED_PACKET_SEND_CHECK_RESULT,
    API_RED_PACKET_SEND_DETAIL,
    API_RED_PACKET_SEND_RECORD,

    API_TRADE_GOODS_INFO,
    API_QUERY_CITY_TRUCKING,

    API_QUERY_SENDER_INFO,

    API_UNFINISHED_ORDER,
    API_CHECK_REFUND,

    API_EXPRESS_GREY_SCALE,
    API_IM_TEMPLATE_LIST_API,
    API_GET_WAITPICKUP_PACKAGE,
    API_EXTRACT_PICTURE_INFO,
    API_GET_REDDOT_VERSION,

    API_GUOGUO_WHITE_LIST,
    API_GET_OPENID_TOKEN,

    API_QUERY_RELATION_INFO,
    API_QUERY_COUPON_LIST,
    API_QUERY_COUPON_COUNT,

    API_REPORT_SPLASH_ADS,
    API_QUERY_SPLASH_ADS,
    API_ADS_SHOW_REPORT,
    API_ADS_CLICK_REPORT,

    API_TODO_IGNORE_ITEM,
    API_TODO_IGNORE_ALL,
    API_EXTRACT_ADDRESS_INFO,

    API_QUERY_NOTIFY_SETTING,
    API_SET_NOTIFY_OPTION_SETTING,
    API_QUERY_TIME_NOTIFY_SETTING,
    API_SET_TIME_NOTIFY_SETTING,
    API_SET_NOTIFY_GROUP_SETTING,
    API_MAMA_AD_INTERACT_CARTADD,
    API_MAMA_AD_INTERACT_COUPONADD,
    API_MAMA_AD_FOLLOW_ADDCART,

    API_GUOGUO_SET_CURRENT_VERSION,
    API_GUOGUO_QUERY_SHOW_VERSION,
    API_GET_PUSH_REWARD,
    API_GUOGUO_GET_APP_VERSION,

    API_IDENTIFY_ADDRESS_PARSE,
    API_DORADO_INIT_STATISTICS,
    API_RELATION_GET,
    API_ADD_PACKGE_REMARK,
    API_GET_IS_SCHOOL_TYPE,
    API_GET_USER_HISTORY_STATION,
    API_GET_RECOMMEND_FRIENDS,
    API_SHOULD_BIND_PHONE,
    API_NEW_DEVICE,
    API_MILAVAN_CROWD_QUERY,
    API_DORADO_GRAY_STATE,
    API_RELATION_IGNORE,

    /**
     * Unlike most constants, these four lack the API_ prefix, so a test such as
     * name().startsWith("API_") is false for them.
     */
    GUOGUO_IDENTITY_OFFLINE,
    IDENTITY_MAKE_MONEY,
    IDENTITY_ONLINE,
    PICK_UP_MONEY_ROUTER,

    API_MTOP_MILAVAN_USER_EVENT_REPORT,
    API_MTOP_MILAVAN_ADS_EXPOSE_MREPLY,

    API_OPEN_AUTH_CODE_GET,
    API_OPEN_TOKEN_GET,
    API_OPEN_USER_INFO_GET,
    API_OPEN_PAGE_BURY,
    API_OPEN_APP_BURY,
    //隐私合规化
    //查询APP是否需要用户授权隐私政策,APP启动发起询此接口
    API_PRIVACY_AGREEMENT_QUERY,
    //提交用户授权的隐私政策,用户确认后提交此接口
    API_PRIVACY_AGREEMENT_SIGN,
    //提交用户同意全部隐私政策
    API_PRIVACY_AGREEMENT_SIGN_ALL,
    //查询用户需要授权的隐私政策列表
    API_QUERY_PRIVACY_CONTENT,
    API_CUBEX_GET_DATA,
    //提交用户拒绝隐私政策列表
    API_PRIVACY_AGREEMENT_REFUSE,
    //精简隐私化合规v2 版本
    /**
     * 单条协议相关。
     */
    API_QUERY_SINGLE_PRIVACY_AGREEMENT,
    /**
     * 聚合非敏感隐私合规。
     */
    API_QUERY_POLYMERIZATION_PRIVACY_AGREEMENT,
    /**
     * 直达账单相关
     */
    API_MINI_ADD_2_HOME_BOTTOM_LAYER,
    API_MINI_ADD_2_HOME_QUERY_ICON_LIST,
    API_MINI_ADD_2_HOME_REPLACE_ICON,
    API_MINI_ADD_2_HOME_ADD_ICON,
    //VIP
    API_GET_VIP_INFO,

    //GuoJiang
    API_GET_GUOJIANG_INFO,
    //checkin
    API_GET_SIGN_INFO,
    //bind
    API_GET_MOBILE_LIST,
    //address
    API_GET_ADDRESS_COUNT,
    //获取个人信息
    API_GET_PERSONAL_INFO,
    //获取站点下优惠券
    API_GET_STATION_COUPON,
    //我的登录手机号
    API_QUERY_SELF_MOBILE,
    //访客用户轻量数据
    API_QUERY_USER_PACKAGE_COUNT,

    //二楼banner
    API_SECOND_FLOOR_RESOURCE,
    //二楼banner上报数据
    API_SECOND_FLOOR_REPLY,
    API_REPORT_IDENTIFY,
    /**
     * From here through API_queryActiveIcon the names are in ASCII order, with upper case before
     * lower case. A constant appended at the very end, as API_QUERY_VAS_ORDER_LIST is, leaves
     * every existing ordinal unchanged.
     */
    API_ADD_USER_ADDRESS,
    API_BIND_USER_MOBILE,
    API_COMMUNITY_ADDRESS_BIND,
    API_COMMUNITY_PRIVACY_ARGEE,
    API_COMPLAINT,
    API_CREATE_APPEAL,
    API_DELETE_USER_ADDRESS,
    API_DELETE_VIRTUAL_PACKAGE,
    API_DESBIND_USER_MOBILE,
    API_EDIT_USER_ADDRESS,
    API_FORMAT_ADDRESS,
    API_GET_APP_ALIPAY_INFO,
    API_GET_APP_BAIMING_ALIPAY_INFO,
    API_GET_MARKET_ACTIVITY,
    API_GET_QUEUE_UP_AUTHORITY,
    API_GET_REGISTER_INFO,
    API_GET_SHOW_CROWD_SOURCE_TAB,
    API_GET_USER_ADDRESS_LIST,
    API_GRK_QUERY_ITEM_BY_CHANNEL,
    API_HIDE_AD_PACKAGE,
    API_HIDE_CARE_PACKAGE,
    API_HOME_QUERY_PACKAGE_LIST,
    API_HURRY_DETAIL,
    API_HURRY_FEEDBACK,
    API_LINEDUP_TAKE_NUMBER_GET_COUNT,
    API_LINEDUP_TAKE_NUMBER_QUERY_STATIONS,
    API_LINEDUP_TAKE_NUMBER_USER_IN_QUEUE,
    API_LINEDUP_TAKE_NUMBER_VERIFY_QRCODE,
    API_POSTMAN_DELETE_ORDER,
    API_QUERY_ADDRESS_DATA_NEW,
    API_QUERY_COMPLAIN_DETAIL,
    API_QUERY_GUOGUO_NOTIFY_CARDS,
    API_QUERY_INTEGAL_STATISTIC,
    API_QUERY_IS_SHOW_NEARBY_POSTMAN_ENTRY,
    API_QUERY_LOGISTIC_BY_MAILNO,
    API_QUERY_LOGISTIC_BY_ORDERCODE,
    API_QUERY_LOGISTIC_BY_ORDERCODE_LD,
    API_QUERY_ORDER_RECORD,
    API_QUERY_PACKAGE_ADVERTISEMENT,
    API_QUERY_PACKAGE_LIST,
    API_QUERY_PACKAGE_MAP_INFO,
    API_QUERY_SHOW_BIND_PHONE_GUIDE,
    API_QUERY_SIGN_STATICS,
    API_QUERY_USER_BINDING_INFO,
    API_QUERY_USER_PROTOCOL,
    API_QUERY_VIRTUAL_PACKAGE,
    API_REPORT_USER_PROTOCOL,
    API_REVERSE_GEO_CODING,
    API_RP_QUERY_EXPAND_PROGRESS,
    API_SEARCH_NEARBY_STATIONS,
    API_SEND_CHECK_CODE_SMS,
    API_SHOW_DIALOG_INFO,
    API_TODO_DELETE_NOTICE,
    API_UPLOAD_LNG_LAT,
    API_USER_DELETE_MAILRECORD,
    API_USER_RECEIVE_MAILRECORD,
    /**
     * This is distinct from API_PACKAGE_EXTRA_INFO declared earlier. Identifiers are
     * case-sensitive, so both exist with different ordinals, and valueOf maps each spelling only
     * to its own constant.
     */
    API_package_extra_info,
    API_queryActiveIcon,
    /**
     * The semicolon ends the constant list and is needed because a field and a method follow. A
     * constant added after this one must go before the semicolon, with this one then ending in a
     * comma.
     */
    API_QUERY_VAS_ORDER_LIST;

    /**
     * Starts as null. volatile makes a value written by one thread visible to readers on other
     * threads, while transient has no effect here because serialization never includes static
     * fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Never returns normally: for every input it throws InstantReloadException, so the declared
     * Object result and the type and args parameters are not read.
     */
    public static Object ipc$super(ECNMtopRequestType type, String s, Object... args) throws InstantReloadException {
        // The hash code is discarded, but the call still throws NullPointerException when s is
        // null, before the InstantReloadException is built.
        s.hashCode();
        // The message carries s, its hash code boxed to fill the second %s, and the class path in
        // slash form. For s = "a", the hash code shown is 97.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/common/ECNMtopRequestType"));
    }
}
