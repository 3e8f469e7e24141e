/*
 * Holds statistics page names, control keys and spm codes for the station app. As interface fields
 * they are implicitly public, static and final, so each string is a compile-time constant. An spm
 * code joins the app code a312p and a page number with dots, and a control code adds a block and
 * an index, as in a312p.7909617.2.1.
 */
package com.milavan.commonsharelibrary.etc;

/**
 * 站点App 统计相关 Keys
 */
public interface StationStatisticsConstants {
    /**
     * Parameter names under which the spm values are passed.
     */
    String PARAM_SPM_URL = "spm-url";
    String PARAM_SPM_CNT = "spm-cnt";
    /**
     * App segment that starts every spm code below, so changing it changes all of them.
     */
    String SPM_URL_APP = "a312p";
    /**
     * Joins spm segments; page codes have two segments and control codes have four.
     */
    String SPM_URL_SEPARATOR = ".";
    // 首页
    String Page_CNStation_Home = "Page_CNStationHome";
    /**
     * Evaluates to a312p.7905989.
     */
    String Page_CNStationHome_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905989";
    // 首页 我要取包裹
    String KEY_Station_TakePackage = "station_takepackage";

    // 首页 banner
    String KEY_Station_Banner = "station_banner";
    // 首页 我要取包裹 待取件
    String KEY_Station_TakePackage_WaitPickupTake = "tackpackage_waitpickuptake";

    //站点签收列表
    String KEY_Station_WaitCollection = "station_waitcollection";

    // 首页 找代取
    String KEY_Station_Recruit_Order = "recruit_order";
    // 站点 找代取 取消抢单
    String KEY_Station_RecruitOrder_Cancle = "recruitorder_cancel";
    // 站点 找代取 签收
    String KEY_Station_RecruitOrder_Sign = "recruitorder_sign";
    /**
     * Cancel key for the wait-get-order flow, separate from the recruit-order cancel key above.
     */
    String KEY_Station_WaitGetOrder_Cancle = "waitgetorder_cancel";

    // 寄包裹
    String Page_CNStation_Send = "Page_CNSenderAddSenderInfo";
    /**
     * Gives a312p.7909617. The send-flow control codes below repeat 7909617 as a literal instead
     * of reusing this field, so both must change together.
     */
    String Page_CNStation_Send_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617";

    // 首页 我要寄包裹  --->选择附近站点
    String KEY_Station_SendPackage = "station_sendpackage";
    String KEY_Station_SendPay = "station_sendpay";

    // 寄包裹  --->选择附近站点 -> 选择站点列表
    String Page_CNStation_Sender_Station_Choose = "Page_CNSenderStationChoose";
    /**
     * Gives a312p.7909615; the station-choose search code further down extends this field to
     * a312p.7909615.1.1.
     */
    String Page_CNStation_Sender_Station_Choose_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7909615";

    // 选择附近站点 spm 值
    String KEY_Station_FindStation = "station_findstation";

    // 选择站点列表 -> 选择站点列表xiangqing
    String KEY_Station_StationDetail = "station_stationdetail";

    //我的驿站
    String KEY_Station_MyStationDetail = "station_mystationdetail";

    //地图
    String KEY_Station_Map = "station_map";

    // 寄包裹
    // 选择站点列表 -->选择站点
    String URL_CNStation_Send_Select_station = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    // 寄包裹 填写寄件人信息 从通讯录中选择
    String URL_CNStation_Send_Sender_address_book = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "1";
    // 寄包裹 填写收件人信息 从通讯录中选择
    String URL_CNStation_Send_Receiver_address_book = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "2";
    // 寄包裹 选择物品类型
    String URL_CNStation_Send_Select_Goods_Type = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "3";
    // 寄包裹 确认寄出
    String URL_CNStation_Send_Confirm_Send = SPM_URL_APP + SPM_URL_SEPARATOR + "7909617" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR + "1";

    // 选择站点列表 -> 搜索 进入搜索页面pv
    String Page_CNStation_Sender_Station_Search = "Page_CNSenderStationSearch";
    /**
     * Gives a312p.8048118; the edit-text code just below appends block 1, index 1 to it.
     */
    String Page_CNStation_Sender_Station_Search_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "8048118";
    // 选择站点列表 -> 搜索 搜索输入框
    String URL_CNStation_Sender_Station_Search_Edittext = Page_CNStation_Sender_Station_Search_spm + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";


    // 选择站点列表 -> 搜索
    String URL_CNStation_Sender_Station_Choose_Search = Page_CNStation_Sender_Station_Choose_spm + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";


    // 寄包裹记录
    String Page_CNStation_Send_Record = "Page_CNStationsendRecord";
    /**
     * Gives a312p.7909513, which the list-select control extends to a312p.7909513.1.1.
     */
    String Page_CNStation_Send_Record_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7909513";
    // 寄件记录 -> 列表列取件码
    String URL_CNStation_Send_Record_List_Select = Page_CNStation_Send_Record_spm + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";

    // 寄包裹提交成功
    String Page_CNStation_Sender_Result = "Page_CNSenderResult";
    /**
     * Gives a312p.7909619; the three result controls below repeat 7909619 literally, with blocks 1
     * to 3 and index 1 each.
     */
    String Page_CNStation_Sender_Result_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7909619";
    // 寄包裹提交成功 -> 取消订单
    String URL_CNStation_Sender_Result_Cancel_Order = SPM_URL_APP + SPM_URL_SEPARATOR + "7909619" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";
    // 寄包裹提交成功 -> 填写地址
    String URL_CNStation_Sender_Result_Address_Layout = SPM_URL_APP + SPM_URL_SEPARATOR + "7909619" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    // 寄包裹提交成功 ->支付宝支付
    String URL_CNStation_Sender_Result_Pay_Button = SPM_URL_APP + SPM_URL_SEPARATOR + "7909619" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "1";

    //表单
    String Page_CNRecipient_Information = "Page_CNRecipient Information";
    //关闭页面
    String KEY_CNRecipient_Information_ClickBack = "Information_Clickback";
    //保存
    String KEY_CNRecipient_Information_ClickSave = "Information_Clicksave";
    //标签
    String KEY_CNRecipient_Args_tagName = "tagname";
    //表单说明
    String KEY_CNRecipient_Args_remarks = "remarks";
    //利益
    String KEY_CNRecipient_Args_benifit = "benifit";
    //上传图片
    String KEY_CNRecipient_Information_Upload_Picture = "uploadpicture";

    /**
     * 抢单大厅
     */
    String Page_CNCrowdSource_Home = "Page_CNCrowdSourceHome";
    /**
     * Gives a312p.7940542. The control keys that follow are plain names, not spm codes, unlike the
     * URL_ fields.
     */
    String Page_CNCrowdSource_Home_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7940542";

    // 抢单
    String KEY_CNCrowdSource_GrabSingle = "Grabsingle";
    // 抢单成功
    String KEY_CNCrowdSource_Grabsinglesuccess = "Page_Grabsinglesuccess"; //抢单成功页面
    // 我的任务
    String KEY_CNCrowdSource_Detail_MyTasks = "detail_mytasks";
    // 去建单
    String KEY_CNCrowdSource_Detail_CreateOrder = "detail_createorder";
    // 查看任务详情
    String KEY_CNCrowdSource_Check_Detail = "check_detail";

    /**
     * 创建订单
     */
    //创建订单
    String Page_CNCreateorder = "Page_CNCreateorder";
    /**
     * Gives a312p.7940543.
     */
    String Page_CNCreateorder_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7940543";

    // 选择包裹列表
    String KEY_CNCreateorder_Select_PackageList = "Select_packagelist";

    // 选择标签
    String KEY_CNCreateorder_CreateOrder_Tag = "creatorder_tag";

    // 填写备注
    String KEY_CNCreateorder_Fill_Remarks = "Fill_remarks";

    // 提交
    String KEY_CNCreateorder_Submit_ZbDetail = "submit_zbdetail";

    /**
     * 快递员众包流量引导
     */

    //快递员众包流量入口
    String Dialog_CNCrowdGuideregistration = "Page_CNCrowdGuideregistration";
    /**
     * Gives a312p.7940545.
     */
    String Dialog_CNCrowdGuideregistration_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7940545";

    /**
     * Button key inside the guide dialog above.
     */
    String KEY_CNCrowdGuideregistration_RegisteredPackageSuperman_Button = "Registeredpackagesuperman_button";

    /**
     * 快递员抢单提示弹窗
     */
    String Dialog_CNCrowdGrabsingleprompt = "CNCrowdGrabsingleprompt";
    /**
     * Gives a312p.7940544, one below the guide dialog's page number.
     */
    String Dialog_CNCrowdGrabsingleprompt_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7940544";
    /**
     * Button key inside this prompt dialog.
     */
    String KEY_CNCrowdGrabsingleprompt_GrabSinglePromt_Button = "Grabsingleprompt_button";
}
