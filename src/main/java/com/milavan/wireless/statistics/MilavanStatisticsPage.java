/*
 * Holds page names: the "Page_"-prefixed strings a statistics call uses to name the screen being
 * shown. They are constants in a final class with no methods. Several of these screens also have
 * an spm id, a dotted "a312p." string kept in the spm interfaces. The name here and the id there
 * are separate strings, and a few fields share their simple name across both.
 */
package com.milavan.wireless.statistics;

public final class MilavanStatisticsPage {
    // 新统计页面
    public static final String Page_CNPersonCenter = "Page_CNPersonal";  //个人中心
    public static final String Page_CNStationDetail = "Page_CNStationDetail"; //站点详细
    public static final String Page_CNStationsendDetails = "Page_CNStationsendDetails";
    public static final String Page_CNStationPackage = "Page_CNStationPackage";
    public static final String Page_CNSendPackage = "Page_CNSendPackage";
    /**
     * Holds "Page_CNTakeOrderOvertime", the same string as Page_CNTakeOrderOvertime below, so both
     * fields name one page in reports.
     */
    public static final String Page_CNReversationOrder = "Page_CNTakeOrderOvertime";
    /**
     * The matching spm id is CNStatisticsHomePageSpm.Page_CNHome_spm, "a312p.7906039".
     */
    public static final String Page_CNHome = "Page_CNHome";
    public static final String Page_CNServiceSelection = "Page_CNServiceSelection"; //服务内容 选择页面
    /**
     * Note the casing: CNStatisticsPostmanOrderFormSpm names its spm field for this page
     * Page_CNMapPOIAddress.
     */
    public static final String Page_CNMapPoiAddress = "Page_CNMapPoiAddress"; // 地图选择地址
    public static final String Page_CNSelectCompany = "Page_CNSelectCompany";// 寄件 支持的公司列表页
    public static final String Page_CNOrderSuccess = "Page_CNOrderSuccess";// 寄件 订单成功（寄件中页面）
    public static final String Page_CNinner = "Page_CNinner";//国内
    public static final String Page_CNinter = "Page_CNinter";//国际
    public static final String Page_CNjdpackage = "Page_CNjdpackage";//导入京东包裹
    public static final String Page_CNimportpackag = "Page_CNimportpackag";//批量导入
    public static final String Page_CNsendrecord = "Page_CNsendrecord";//寄件详情
    /**
     * Its spm id, "a312p.7897765", is CNStatisticsPostmanOrderFormSpm.Page_CNgraborder_spm.
     */
    public static final String Page_CNgraborder = "Page_CNgraborder";//下订单
    public static final String Page_CNgraporderlocation = "Page_CNgraporderlocation";//下订单,地址选择页面
    public static final String Page_CNgraporderdetail = "Page_CNgraporderdetail";//订单详细页面
    public static final String Page_CNMailSearchResult = "Page_CNMailSearchResult";
    /**
     * CNStatisticsPostmanTakeOrderSpm has a field with this same simple name that holds the spm id
     * "a312p.8026563". A static import of both would make the name ambiguous wherever it is used.
     */
    public static final String Page_CNPostmanPay = "Page_CNPostmanPay";   //等待支付 页面
    public static final String Page_CNgrapordercoupon = "Page_CNgrapordercoupon";//查询优惠券页面
    public static final String Page_CNMailDetail = "Page_CNMailDetail";   //物流详情
    public static final String Page_CNAddressList = "Page_CNAddressList";
    public static final String Page_CNExpresshistory = "Page_CNExpresshistory";
    public static final String Page_CNExpressTimeQuery = "Page_CNExpressTimeQuery";
    public static final String Page_CNSpecifcCourier = "Page_CNSpecifcCourier";
    public static final String Page_CNMailSearch = "Page_CNMailSearch";
    public static final String Page_CNpostportal = "Page_CNpostportal";
    public static final String Page_CNtbpackage = "Page_CNtbpackage";
    public static final String Page_CNpackage = "Page_CNpackage";
    public static final String Page_CNmynotes = "Page_CNmynotes";
    public static final String Page_CNreserveorder = "Page_CNreserveorder";
    /**
     * The logged name is "Page_CNorderreceive", shorter than the field name suggests.
     */
    public static final String Page_CNorderreceiving = "Page_CNorderreceive";
    public static final String Page_CNCrowdSourceMyTasks = "Page_CNCrowdSourceMyTasks";//任务中心
    public static final String Page_CNEntrustOrder = "Page_CNEntrustOrder";
    public static final String Page_CNSenderPaymentList = "Page_CNSenderPaymentList";
    public static final String Page_CNnosendservice = "Page_CNnosendservice"; //没有在该城市提供寄件服务的页面
    public static final String Page_CNTakeOrderOvertime = "Page_CNTakeOrderOvertime";    //等待订单中页面
    public static final String Page_CNSenderNearCourier = "Page_CNSenderNearCourier"; //候鸟地图
    public static final String Page_CNBindPackagePhone = "Page_CNBindPackagePhone"; //绑定手机号

}
