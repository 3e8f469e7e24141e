/*
 * Defines the page-name strings for the app's screens. Every value begins with 'Page_' except a
 * single lower-case 'page_' entry. Like the event-name constants, the class holds only static
 * strings and the $ipChange field, and no method reads any state, so no call order applies. A few
 * fields repeat another field's value, so one page name can be reached through more than one
 * constant.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Declared final with no constructor, so Java supplies a public no-argument one while no subclass
 * can extend it.
 */
public final class PageNames {

    /**
     * Volatile, so a write made by one thread is visible to reads on others; nothing in this class
     * reads it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the same 'Page_CNmynotes' literal as PAGE_CN_MY_NOTES_2 below. Interned string
     * constants make the two equal under both equals and ==.
     */
    public static final String PAGE_AGOO = "Page_CNmynotes";

    /**
     * PAGE_CNHOME_BUTTON_PUSH_MORE_DETAIL in the event-name class begins with this exact string
     * followed by '_Button-', so that event value embeds this page name.
     */
    public static final String PAGE_CN_HOME = "Page_CNHome";

    /**
     * The value is spelled 'Specifc', matching the constant name; look-ups must use that exact
     * spelling.
     */
    public static final String PAGE_CN_SPECIFC_COURIER = "Page_CNSpecifcCourier";

    public static final String PAGE_CN_ORDER_SUCCESS = "Page_CNOrderSuccess";

    /**
     * 取件超时时候的跳转界面
     */
    public static final String PAGE_CN_TAKE_ORDER_OVERTIME = "Page_CNTakeOrderOvertime";

    /**
     * Same string as PAGE_CN_TAKE_ORDER_OVERTIME on the line before, so both constants name one
     * page.
     */
    public static final String PAGE_CN_TAKE_ORDER_OVERTIME_2 = "Page_CNTakeOrderOvertime";
    /**
     * 目前使用的为本地的template生成
     * 柜机详情页面
     */
    public static final String PAGE_CN_CABINET_EXPRESS = "Page_CNcabinetexpress";

    /**
     * 选则舆智柜
     */
    public static final String PAGE_CN_CABINET_SELECT_CABINET = "Page_CNcabinetselectcabinet";

    /**
     * 选则舆智箱格
     */
    public static final String PAGE_CN_CABINET_SELECT_BOX = "Page_CNcabinetselectbox";

    /**
     * 查看价格明细
     */
    public static final String PAGE_CN_CABINET_PRICE_DETAIL = "Page_CNcabinetpricedetail";

    /**
     * 查看物品和舆智柜
     */
    public static final String PAGE_CN_CABINET_CONFIRM = "Page_CNcabinetconfirm";

    /**
     * 付款届面
     */
    public static final String PAGE_CN_CABINET_PAY = "Page_CNcabinetpay";

    /**
     * 正在取件页面
     */
    public static final String PAGE_CN_TAKE_EXPRESS = "Page_CNtakeexpress";

    /**
     * 待取取件跳转之后的取件页面--目前改为取件结果页面
     */
    public static final String PAGE_CN_OPEN_RESULT = "Page_CNopenresult";

    /**
     * 自提柜
     */
    public static final String PAGE_CN_CABINET = "Page_CNcabinet";

    /**
     * 驿站详情
     */
    public static final String PAGE_CN_STATION_DETAIL = "Page_CNStationDetail";

    /**
     * 驿站包裹
     */
    public static final String PAGE_CN_STATION_PACKAGE = "Page_CNStationPackage";

    /**
     * 发件上门
     */
    public static final String PAGE_CN_SEND_PACKAGE = "Page_CNSendPackage";

    /**
     * 发件更多快递员
     */
    public static final String PAGE_CN_SENDER_NEAR_COURIER = "Page_CNSenderNearCourier";

    /**
     * 快递时效查询
     */
    public static final String PAGE_CN_EXPRESS_TIME_QUERY = "Page_CNExpressTimeQuery";

    /**
     * 头像-柜机和网点页
     */
    public static final String PAGE_CN_PACKAGE = "Page_CNpackage";

    /**
     * 直邮服务大全
     */
    public static final String PAGE_CN_NOSEND_SERVICE = "Page_CNnosendservice";

    /**
     * 直邮服务-收件地址常用地址
     */
    public static final String PAGE_CN_MAP_POI_ADDRESS = "Page_CNMapPoiAddress";

    /**
     * 个人中心页面
     */
    public static final String PAGE_CN_PERSONAL_CENTER = "Page_CNPersonalCenter";

    /**
     * WrieMail相关的相关的IM界面
     */
    public static final String PAGE_CN_IM = "Page_CNIM";

    /**
     * Extends the PAGE_CN_PERSONAL_CENTER string with 'V2', so a startsWith test on the older
     * value matches both pages.
     */
    public static final String PAGE_CN_PERSONAL_CENTER_V2 = "Page_CNPersonalCenterV2";

    /**
     * 'detailmap' is all lower case after 'Page_CN', so a case-sensitive lookup for
     * 'Page_CNDetailMap' would not find it.
     */
    public static final String PAGE_CN_DETAIL_MAP = "Page_CNdetailmap";

    /**
     * 我的约定
     */
    public static final String PAGE_CN_MY_DATE = "Page_CNMydate";

    /**
     * 老人大学开启状态
     */
    public static final String PAGE_SCM_CN_ELDER_HOME = "Page_SCM_CNElder_home";

    /**
     * 实际上是我的便条
     * 由于本段直接使用的『我的包裹』，所以界面名称还是使用的agoo界面
     */
    public static final String PAGE_CN_MY_NOTES_2 = "Page_CNmynotes";

    /**
     * mailSearch
     */
    public static final String PAGE_CN_MAIL_SEARCH = "Page_CNMailSearch";

    /**
     * Equals PAGE_CN_MAIL_SEARCH with 'Result' appended, so a prefix match on the search page also
     * accepts the result page.
     */
    public static final String PAGE_CN_MAIL_SEARCH_RESULT = "Page_CNMailSearchResult";

    /**
     * 选择快递公司
     */
    public static final String PAGE_CN_SELECT_COMPANY = "Page_CNSelectCompany";

    /**
     * 淘宝包裹界面
     */
    public static final String PAGE_CN_TB_PACKAGE = "Page_CNtbpackage";

    /**
     * 京东包裹详情界面
     */
    public static final String PAGE_CN_JD_PACKAGE = "Page_CNjdpackage";

    /**
     * 驿站件
     */
    public static final String PAGE_CN_INTER = "Page_CNinter";

    /**
     * 代拿件
     */
    public static final String PAGE_CN_INNER = "Page_CNinner";

    /**
     * 快递查询历史
     */
    public static final String PAGE_CN_EXPRESS_HISTORY = "Page_CNExpresshistory";

    /**
     * 快递查询物流详情Page_CNMailDetail
     */
    public static final String PAGE_CN_MAIL_DETAIL = "Page_CNMailDetail";

    /**
     * 邮局入口页
     */
    public static final String PAGE_CN_POST_PORTAL = "Page_CNpostportal";

    /**
     * 预约揽件界面
     */
    public static final String PAGE_CN_RESERVE_ORDER = "Page_CNreserveorder";

    /**
     * 新的出钱跑腿填写订单页面-选择界面
     */
    public static final String PAGE_CN_GRAB_ORDER = "Page_CNgraborder";

    /**
     * 新的出钱跑腿页面-选择地图位置界面
     */
    public static final String PAGE_CN_GRAP_ORDER_LOCATION = "Page_CNgraporderlocation";

    /**
     * 新的出钱跑腿等待被接单界面
     */
    public static final String PAGE_CN_ORDER_RECEIVE = "Page_CNorderreceive";

    /**
     * 新的出钱跑腿的订单详情界面
     */
    public static final String PAGE_CN_GRAP_ORDER_DETAIL = "Page_CNgraporderdetail";

    /**
     * 新的出钱跑腿的优惠卷界面
     */
    public static final String PAGE_CN_GRAP_ORDER_COUPON = "Page_CNgrapordercoupon";

    /**
     * 寄件记录页面
     */
    public static final String PAGE_CN_SEND_RECORD = "Page_CNsendrecord";

    /**
     * 新的寄件详情的,支付和打印的详情页面
     */
    public static final String PAGE_CN_STATION_SEND_DETAILS = "Page_CNStationsendDetails";

    /**
     * 商家端的众包人员单子信息列表
     */
    public static final String PAGE_CN_SENDER_PAYMENT_LIST = "Page_CNSenderPaymentList";

    /**
     * 众包人员任务页
     */
    public static final String PAGE_CN_CROWD_SOURCE_MY_TASKS = "Page_CNCrowdSourceMyTasks";

    /**
     * 商家端群包订单明细
     */
    public static final String PAGE_CN_ENTRUST_ORDER = "Page_CNEntrustOrder";

    /**
     * 派件员代付界面
     */
    public static final String PAGE_CN_POSTMAN_PAY = "Page_CNPostmanPay";

    /**
     * 寄件服务选择界面
     */
    public static final String PAGE_CN_SERVICE_SELECTION = "Page_CNServiceSelection";

    /**
     * 上门服务页面-联系方式录入
     */
    public static final String PAGE_CN_CONTACT = "Page_CNContact";

    /**
     * 商属详情页面乜有对应的标识标识
     */
    public static final String PAGE_CN_GOOD_DETAIL = "Page_CNGooddetail";

    /**
     * 弹窗通用界面
     */
    public static final String PAGE_CN_POPUP = "Page_CNpopup";

    /**
     * 新的包裹列表-性价比界面
     */
    public static final String PAGE_CN_NEW_PACKAGE_LIST = "Page_CNnewpackagelist";

    /**
     * 反馈界面标识
     */
    public static final String PAGE_CN_FEEDBACK = "Page_CNfeedback";

    /**
     * 我的证件界面
     */
    public static final String PAGE_CN_MY_CREDENTIALS = "Page_CNmyCredentials";

    /**
     * 通知设置界面
     */
    public static final String PAGE_NOTIF_SET = "Page_NotifSet";

    /**
     * 个性化用户偏好-》接单习惯设置
     */
    public static final String PAGE_USER_PREFERENCE = "Page_userPreference";

    /**
     * 派件员-揽件界面
     */
    public static final String PAGE_CN_PICK_PACKAGE = "Page_CNpickpackage";

    /**
     * 点击"我的家庭"进入新的家庭界面
     */
    public static final String PAGE_CN_MY_FAMILY = "Page_CNmyfamily";

    /**
     * The only value here that starts with lower-case 'page_'. A case-sensitive check for 'Page_'
     * rejects it.
     */
    public static final String PAGE_DZMP = "page_dzmp";

    /**
     * 包裹物流详情
     * PAGE_LOGISTIC_DETAIL
     */
    public static final String PAGE_LOGISTIC_DETAIL = "Page_LogisticDetail";

    /**
     * 包裹导入点击的包裹
     */
    public static final String PAGE_CN_IMPORT_PKG = "Page_CNimportPkg";

    /**
     * 点击头像-》输入取件码-》点击更多-》进行身份码生成-》记录事件
     */
    public static final String PAGE_CN_IDENTITY_CODE = "Page_CNIdentity_code";

    /**
     * 轻聊页面
     */
    public static final String PAGE_CN_MINI = "Page_CNMini";

    /**
     * 手机号登陆统计界面
     */
    public static final String PAGE_CH_NUM = "Page_CHNum";


    /*
     tag :No物流
     */
    public static final String PAGE_NO_PACKAGE = "Page_NoPackage";

    /**
     * 包裹二楼页面
     * 标识:Page_SecondFloor
     */
    public static final String PAGE_SECOND_FLOOR = "Page_SecondFloor";

    /**
     * 此界面大的一个Webveiw的标识--专门使用单号上广告的SDK使用
     */
    public static final String PAGE_CN_AD_SDK = "Page_CNAdSDK";

    /**
     * 使用NB做的Url打开
     */
    public static final String PAGE_CN_WEB_VIEW = "Page_CNWebView";

    /**
     * 闲鱼端使用的SDK的百川调用打开
    */
    public static final String PAGE_CN_SEARCH_ADS = "Page_CNSearchAds";
    /**
     * SDK 打开的广告页面追踪
     */
    public static final String PAGE_CN_ADS_FEEDS_TRADE = "Page_CNAdsFeedsTrade";

    /**
     * 包裹科研猫猫相关功能-接入阿里妈妈提供的Tracking SDK
     */
    public static final String PAGE_CN_MZ_TRACKING_SDK = "Page_CNMZTrackingSDK";

    /**
     * 查找相似商品页面-hermes功能
     */
    public static final String PAGE_CN_FIND_SIMILAR = "Page_CNFindSimilar";

    /**
     * 激励视频广告页面
     */
    public static final String PAGE_CN_REWARDED_AD = "Page_CNRewardedAd";

    /**
     * 直播列表页
     */
    public static final String PAGE_CN_LIVE_VIDEO = "Page_CNLive_Video";
}
