/*
 * Collects spm ids for the send-parcel order form and the pages it opens: service time selection,
 * sender list and editor, map address picker, recipient list, chosen-courier ordering and phone
 * book. Each page id is written as a literal "a312p." string. Each click id rebuilds the same page
 * number from SPM_URL_APP and the separator, then adds an area and an item, so a page number
 * change means editing both. Most areas are numbers, but some are words such as "category",
 * "assigncourier" and "certifi".
 */
package com.milavan.wireless.statistics.spm;

/*
 pageName                    pageId
 Page_CNgraborder            a312p.7897765
 页面入口:首页 CNpostportals
 只采集前两级，具体的参数在页面中计算
 */

public interface CNStatisticsPostmanOrderFormSpm extends BaseCNStatisticsSpm{

    String Page_CNgraborder_spm = "a312p.7897765";
    /**
     * Area 3 holds the sender side and area 4 the recipient side, with the same item numbers:
     * "a312p.7897765.3.1" here against "a312p.7897765.4.1" for the recipient book.
     */
    String URL_CNGRABORDER_SEND_ADDRESS_BOOK = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "1";//通讯录
    String URL_CNGRABORDER_SEND_ADDRESS_ENTRANCE = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "2";//地址入口
    String URL_CNGRABORDER_SERVICE_INFO = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "3";//选择服务信息
    String URL_CNGRABORDER_RECEIVE_ADDRESS_BOOK = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "1";//通讯录
    String URL_CNGRABORDER_RECEIVE_ADDRESS_ENTRANCE = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "2";//地址入口
    /**
     * Evaluates to "a312p.7897765.category.1", which has a word area rather than a number.
     */
    String URL_CNGRABORDER_PACKAGE_TYPE = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "category" + SPM_URL_SEPARATOR
            + "1";//寄件物品类型
    String URL_CNGRABORDER_RECORD = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "2";//寄件记录
    String URL_CNgraborder_COMPUTE_MONEY = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR
            + "1";//计算价格
    String URL_CNgraborder_SENDD_BUTTON = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR
            + "2";//我要寄件按钮
    /**
     * Area 2 holds the two time pickers, as items 1 and 2.
     */
    String URL_CNgraborder_SELECT_SERVICE_TIME = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "1";//selectservicetime
    String URL_CNgraborder_SELECT_DELIVERY_TIME = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "2";//selectdeliverytime
    String URL_CNgraborder_SELECT_POSTMAN = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "assigncourier" + SPM_URL_SEPARATOR
            + "1";
    /**
     * Confirm is item 2 and cancel is item 1 within the "certifi" area: "a312p.7897765.certifi.2"
     * against "a312p.7897765.certifi.1".
     */
    String URL_CNgraborder_CERTIFICATION_CONFIRM = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "certifi" + SPM_URL_SEPARATOR
            + "2";
    String URL_CNgraborder_CERTIFICATION_CANCEL = SPM_URL_APP + SPM_URL_SEPARATOR + "7897765" + SPM_URL_SEPARATOR + "certifi" + SPM_URL_SEPARATOR
            + "1";


    /**
     * Spm id of the time selection page. Its page name is
     * MilavanStatisticsPage.Page_CNServiceSelection, spelled with a capital S there.
     */
    String Page_CNServiceselection = "a312p.8026535";  //选择时间 页面
    String URL_CNServiceselection_CONFIRM = SPM_URL_APP + SPM_URL_SEPARATOR + "8026535" + SPM_URL_SEPARATOR + "confirmtime" + SPM_URL_SEPARATOR + "1";

    //发件人列表
    String Page_CNSendAddressList = "a312p.8026539";  //发件人列表
    String URL_CNSendAddressList_ADD_BUTTON = SPM_URL_APP + SPM_URL_SEPARATOR + "8026539" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";  //添加按钮

    //发件人编辑页面
    String Page_CNSendAddressEdit = "a312p.8026548";  //发件人编辑页面
    /**
     * Items 1 and 3 of area 1 are declared here; save is item 1 of area 2, giving
     * "a312p.8026548.2.1".
     */
    String URL_CNSendAddressEdit_contacts = SPM_URL_APP + SPM_URL_SEPARATOR + "8026548" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";  //联系人通讯录
    String URL_CNSendAddressEdit_LOCATE = SPM_URL_APP + SPM_URL_SEPARATOR + "8026548" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "3";  //定位按钮
    String URL_CNSendAddressEdit_save = SPM_URL_APP + SPM_URL_SEPARATOR + "8026548" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";  //确认保存地址

    //地图页
    String Page_CNMapPOIAddress = "a312p.8026543";
    /**
     * Evaluates to "a312p.8026543.1.1", the confirm click on the map address page.
     */
    String URL_CNMapPOIAddress_CONFIRM = SPM_URL_APP + SPM_URL_SEPARATOR + "8026543" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";  //地址 确认按钮

    //收件人列表
    String Page_CNRecipientAddressList = "a312p.8026547";  //收件人列表
    String URL_CNRecipientAddressList_ADD_BUTTON = SPM_URL_APP + SPM_URL_SEPARATOR + "8026547" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";  //添加按钮


    //指定快递员下单
    String Page_CNSpecifcCourier = "a312p.8026549";
    /**
     * This is a click id. Page_CNSpecifcCourier above is the page id, and MilavanStatisticsPage
     * has a same-named field holding the page name.
     */
    String URL_CNSpecifcCourier = SPM_URL_APP + SPM_URL_SEPARATOR + "8026549" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";  //确定按钮


    //我要寄件-调取手机通讯录
    String Page_CNPhoneBook = "a312p.8096810";
}
