/*
 * Wraps two analytics libraries behind static calls that never need an instance. Page lifecycle,
 * page names and spm values go to the tracker reached through UTAnalytics.a().b(), while button
 * clicks go to TBS.Page or TBS.Adv with CT.Button. Nearly every method wraps its library call in
 * try/catch and drops or only logs the exception, so a failing tracker does not interrupt the
 * screen that reports to it. The class holds no mutable state; the long tail of string constants
 * is event codes and parameter names, which no method here reads itself.
 */
package com.milavan.wireless.statistics;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Final and made only of static members, so each method is called on the class and the only shared
 * object is whatever the libraries keep behind UTAnalytics and TBS.
 */
public final class MilavanStatistics {
    /**
     * Used only by skipPage and the two fragmentDisAppear overloads, which log a warning; the
     * other methods discard exceptions without a trace.
     */
    private static final String TAG = MilavanStatistics.class.getName();

    /**
     * Map keys for the spm values: updateSpmUrl and updateSpmUrlNoPage put spm-url, and
     * updateSpmPage puts spm-cnt.
     */
    private static final String PARAM_SPM_URL = "spm-url";
    private static final String PARAM_SPM_CNT = "spm-cnt";

    /**
     * Hands the page object to UTAnalytics.a().b().a(page) unchanged; only Exception is caught, so
     * an Error from the library still reaches the caller, unlike updateSpmPage which catches
     * Throwable.
     */
    public static void pageAppear(Object page) {
        try {
            UTAnalytics.a().b().a(page);
        } catch (Exception ex) {
            //ignore
        }
    }

    /**
     * Counterpart of pageAppear(Object), calling c(page) on the same tracker; the
     * fragmentDisAppear overloads make this same c call before their own second call.
     */
    public static void pageDisAppear(Object page) {
        try {
            UTAnalytics.a().b().c(page);
        } catch (Exception ex) {
            //ignore
        }
    }

    /*
  页面出现，并指定页面名称
   */
    public static void pageAppear(Object page, String pageName) {
        // The two-argument b call receives pageName as given; there is no null or blank check,
        // unlike updateSpmPage.
        try {
            UTAnalytics.a().b().b(page, pageName);
        } catch (Exception ex) {
            //ignore
        }
    }

    /**
     * Catches and logs via MilavanLog.w with ex.getMessage(), which may be null for exceptions
     * built without a message.
     */
    public static void skipPage(FragmentActivity fragment) {
        try {
            UTAnalytics.a().b().d(fragment);
        } catch (Exception ex) {
            MilavanLog.w(TAG, ex.getMessage());
        }
    }

    /**
     * Both tracker calls share one try block, so if c(fragment) throws, b(fragment) is skipped and
     * only one warning is logged.
     */
    public static void fragmentDisAppear(FragmentActivity fragment) {
        try {
            UTAnalytics.a().b().c(fragment);
            UTAnalytics.a().b().b(fragment);
        } catch (Exception ex) {
            MilavanLog.w(TAG, ex.getMessage());
        }
    }

    /**
     * Same order as the one-argument overload: c(fragment) first, then a(fragment, newPage); a
     * failure in the first call skips passing newPage.
     */
    public static void fragmentDisAppear(FragmentActivity fragment, String newPage) {
        try {
            UTAnalytics.a().b().c(fragment);
            UTAnalytics.a().b().a(fragment, newPage);
        } catch (Exception ex) {
            MilavanLog.w(TAG, ex.getMessage());
        }
    }

    /**
     * 更新当前page的 CNT
     */
    public static void updateSpmPage(Object page, String value) {
        // Nothing is sent when page is null or value is blank; otherwise the map holds one entry,
        // e.g. updateSpmPage(activity, "a.b.c") sends {"spm-cnt": "a.b.c"}. Throwable is caught,
        // so even Errors from the tracker are swallowed.
        try {
            if (page != null && !StringUtil.isBlank(value)) {
                Map<String,String> param = new HashMap<String,String>();
                param.put(PARAM_SPM_CNT,value);
                UTAnalytics.a().b().a(page,param);
            }
        } catch (Throwable ex) {
            //ignore
        }
    }

    /**
     * 更新spm-url,控件级
     */
    public static void updateSpmUrl(String value) {
        // Passes null key and value, so the map sent holds only the spm-url entry.
        updateSpmUrl(value,null,null);
    }
    /**
     * A blank urlValue sends nothing, even if key and value are set.
     */
    public static void updateSpmUrl(String urlValue,String key,String value) {
        try {
            if (!StringUtil.isBlank(urlValue)) {
                Map<String,String> param = new HashMap<String ,String>();
                param.put(PARAM_SPM_URL,urlValue);
                // The extra pair is added only when both key and value are non-null, e.g. ("x.y",
                // "from", "home") sends {"spm-url": "x.y", "from": "home"} while ("x.y", "from",
                // null) sends only spm-url. A key equal to "spm-url" replaces urlValue, because
                // HashMap.put overwrites.
                if(key != null && value != null){
                    param.put(key,value);
                }
                UTAnalytics.a().b().b(param);
            }
        } catch (Throwable ex) {
            //ignore
        }
    }

    /**
     * 更新spm-url,非page级别使用
     */
    public static void updateSpmUrlNoPage(String key,String spmURL) {
        // Delegates with a null pageName, which selects the single-argument builder constructor
        // below.
        updateSpmUrlNoPage(null,key,spmURL);
    }
    /**
     * Unlike the other methods, this has no try/catch and no blank check on spmURL, so any
     * exception from the builder or tracker propagates to the caller.
     */
    public static void updateSpmUrlNoPage(String pageName,String key,String spmURL) {
        UTHitBuilders.UTControlHitBuilder builder = null;
        // The builder constructor is chosen by pageName: null gives the key-only form, and any
        // other value, including an empty string, gives the (pageName, key) form.
        if(pageName == null){
            builder = new UTHitBuilders.UTControlHitBuilder(key);
        }
        else{
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, key);
        }

        // The spm-url pair is set on the builder before builder.a() is called, and that call's
        // result is what the tracker's a(...) receives.
        builder.a(PARAM_SPM_URL, spmURL);
        UTAnalytics.a().b().a(builder.a());
    }

    /**
     * 更新页面名称
     */
    public static void updatePageName(Object page, String name) {
        // Calls the tracker's two-argument c with page and name as passed; any Exception is
        // dropped without logging.
        try {
            UTAnalytics.a().b().c(page, name);
        } catch (Exception ex) {

        }
    }

    /**
     * 按钮功能的点击
     */
    public static void ctrlClick(String code) {
        // TextUtils.isEmpty is true for both null and "", so either skips the report; otherwise
        // the code goes to TBS.Page.ctrlClicked as a CT.Button event.
        try{
            if(!TextUtils.isEmpty(code)){
                TBS.Page.ctrlClicked(CT.Button,code);
            }
        }catch(Exception e){}
    }

    /**
     * Prefixes the code with the login state from RuntimeUtils.isLogin(), e.g. "share" becomes
     * "login_share" or "nologin_share". Because the prefix is always there, a null code becomes
     * "login_null" or "nologin_null" and still passes ctrlClick's empty check.
     */
    public static void ctrlClickForLogin(String code){
        try{
            if(RuntimeUtils.isLogin()){
                ctrlClick("login_"+code);
            } else {
                ctrlClick("nologin_"+code);
            }
        }catch(Exception e){

        }
    }


    /**
     * 1. 按钮功能的点击
     * 2. key=value 附加信息
     */
    public static void ctrlClick(String code,String key,String value){
        // Reports through TBS.Adv rather than TBS.Page, with one extra string built as key=value,
        // e.g. ("pkclick", "status", "sign") adds "status=sign".
        try{
            if(!TextUtils.isEmpty(code)){
                // A null value is appended as "null", but a null key makes the StringBuilder
                // constructor throw NullPointerException, which the catch drops, so no event is
                // sent.
                StringBuilder b = new StringBuilder(key);
                b.append("=").append(value);
                TBS.Adv.ctrlClicked(CT.Button,code,b.toString());
            }
        }catch(Exception e){

        }
    }

    /**
     * Same string as the three *_PARAM_KEY constants further down, so a pair built with any of
     * them reads "args=..." in the report.
     */
    public static final String DEFAULT_PARAM_KEY = "args";

    /**
     * Turns every map entry into one "key=value" string and sends them all as extra arguments,
     * e.g. {"status": "sign", "mailNo": "123"} gives "status=sign" and "mailNo=123". A null map
     * throws NullPointerException, which is caught, so nothing is sent; an empty map sends an
     * empty array.
     */
    public static void ctrlClick(String code,HashMap<String,String> map){
        try{
            if(!TextUtils.isEmpty(code)){
                // Keys are copied out in HashMap iteration order, which is unspecified, so the
                // order of the pairs sent can differ from insertion order.
                Object[] keys = map.keySet().toArray(new String[map.size()]);
                ArrayList<String> params = new ArrayList<String>();
                for(Object keyObj : keys){
                    String key = (String)keyObj;
                    StringBuilder b = new StringBuilder(key);
                    // map.get returns null for a key mapped to null, which StringBuilder appends
                    // as "null", e.g. "status=null".
                    b.append("=").append(map.get(key));
                    params.add(b.toString());
                }
                // The list is converted back to a String[] so it matches the array form
                // TBS.Adv.ctrlClicked takes for extra arguments.
                TBS.Adv.ctrlClicked(CT.Button, code, params.toArray(new String[params.size()]));
            }
        }catch(Exception e){

        }
    }

    /**
     * Only TBS is torn down here; the UTAnalytics tracker used by the page methods is not touched
     * by this call.
     */
    public static void uninit(){
        try{
            TBS.uninit();
        }catch(Exception e){

        }
    }

    /**
     * Event code strings for the ctrlClick overloads; none is read inside this class, so each one
     * is only the literal text recorded for that event.
     */
    public static final String KEY_MY_SEND = "mysend";
    public static final String KEY_SEND_STATION_BUTTON = "station_send";
    public static final String KEY_SENDRECORD_STATION = "sendrecord_station";
    public static final String KEY_SENDRECORD_STATION_CANCEL = "senddetail_cancel";
    public static final String KEY_STATION_PAY = "station_pay";
    public static final String KEY_STATION_PHONE = "station_phone";
    public static final String KEY_STATION_COLLECT = "station_collect";
    public static final String KEY_STATION_UNCOLLECT = "station_uncollect";
    public static final String KEY_STATION_SHARE = "station_share";
    public static final String KEY_SENDRECORD_STATIONDETAIL= "senddetail_stationdetail";
    public static final String KEY_NOECO_PHONE = "noeco_phone";
    public static final String KEY_STATION_MAPMAX= "station_mapmax";
    public static final String KEY_SENDECO_STATION = "sendeco_station";
    public static final String KEY_SELECT_PRESTATION = "select_prestation";
    public static final String KEY_NOECO_STATION = "noeco_station";
    public static final String KEY_SELECT_STATION = "select_stationdetail";
    public static final String KEY_SHARE_SEND_RECORD = "share_send_record";

    /**
     * Codes in this block mix upper-case and lower-case values, such as "Personal" next to
     * "personalfeed", so each must be passed exactly as written.
     */
    public static final String KEY_PERSONAL = "Personal";
    public static final String KEY_FEEDBACKBUTTON = "personalfeed";
    public static final String KEY_SHAREBUTTON = "personalshare";
    public static final String KEY_NOTIFYSWITCH = "NotifySwitchButton";
    public static final String KEY_NO_DISTURB = "nodisturb";
    public static final String KEY_SELECTCOMPANY = "SelectCompany";
    public static final String KEY_SENDERSEARCHSTATION = "select_nearbystation";
    public static final String KEY_SENDSWITCHPAGESENDSUCCESS = "sendeco_success";
    public static final String KEY_SENDERSEARCH_SUBMIT = "select_submit";
    public static final String KEY_SENDSUCCESSRECORDBUTTON = "sendeco_lookstationsendrecord";
    public static final String KEY_SENDSWITCHPAGESENDOFFLINESUCCESS = "select_noeco";
    public static final String KEY_SENDERSEARCH_LISTCLICK = "select_newstation";
    public static final String KEY_SENDSWITCHPAGEFILLRECEIVERINFO = "select_eco";
    public static final String KEY_SENDRECORD_ORDER = "sendrecord_order";
    public static final String KEY_SENDRECORD_ORDERDETAIL = "sendrecord_orderdetail";
    public static final String KEY_SENDNOPAYMENT= "sendpay";
    public static final String KEY_SENDNOPAYMENT_ONLINEPAY = "sendpay_onlinepay";
    public static final String KEY_SEARCHDETAIL_RESULTOK = "searchdetail_have";
    public static final String KEY_SEARCHDETAIL_PACKAGE_RESULTOK = "package_have";
    public static final String KEY_SEARCHDETAIL_RESULTNO = "searchdetail_not";
    public static final String KEY_SEARCHDETAIL_CHANGECOMPANY = "searchdetail_changecompany";
    public static final String KEY_SEARCHDETAIL_COMPANYPHONE = "searchdetail_phone";
    public static final String KEY_SEARCHDETAIL_EXPRESSPHONE = "searchdetail_expressphone";
    public static final String KEY_SEARCHDETAIL_OVERTIME_HURRY = "overtimedetail_hurry";
    public static final String KEY_SEARCHDETAIL_OVERTIME_URGE = "overtimedetail_urge";
    public static final String KEY_SEARCHDETAIL_OVERTIME_NOSHOW = "overtimedetail_noshow";
    public static final String kEY_SEARCHDETAIL_OVERTIME_EVALUATE = "overtimedetail_evaluate";
    public static final String KEY_SEARCHDETAIL_OVERTIME_SHARE = "overtimedetail_share";
    public static final String KEY_SEARCHDETAIL_OVERTIME_SIGN = "overtimedetail_sign";
    public static final String KEY_SEARCHDETAIL_OVERTIME_PHONE = "overtimedetail_phone";
    public static final String KEY_SEARCHDETAIL_OVERTIME_URGEDETAIL = "overtimedetail_urgedetail";
    public static final String KEY_UNRECEIPT_OVERTIMEQUESTION = "unreceipt_overtimequestion";
    public static final String KEY_UNRECEIPT_TODAYTOMMORROWQUESTION = "unreceipt_todaytommorrowquestion";
    public static final String KEY_SEARCHDETAIL_OVERTIME_PHONECALL = "overtime_phone";
    public static final String KEY_CHOOSERECEIVERADDRESSBUTTON = "write_directory";
    public static final String KEY_CHOOSERECEIVERADDR_SUBMIT = "stationwrite_submit";
    public static final String KEY_SENDDETAIL_PHONE = "CallStationMobile";
    public static final String KEY_SENDERRECORD_PAY = "senddetail_pay";
    public static final String KEY_SENDERRESULT_CALL = "sendeco_phone";
    public static final String KEY_REWARD = "reward";
    public static final String KEY_SHAREBY_SMS = "ShareSMS";
    public static final String KEY_MANUALSELECTLOGISTICSCOMPANY = "ManualSelectLogistics";
    public static final String KEY_LOGINBUTTON ="personallogin";
    public static final String KEY_LOGOUTBUTTON = "personallogout";
    public static final String KEY_PACKAGELIST_LONGCLICK_DELETE = "pklongclick_delete";
    public static final String KEY_PACKAGELIST_CLICK = "pkclick";
    public static final String KEY_SEARCH_QUERY = "search_query";
    public static final String KEY_CLICKMAILNOLIST = "search_recentsearch";
    public static final String KEY_SERACHRECORD_REMOVE = "search_recentsearchdelete";
    public static final String KEY_EXPRESS_CLICKINNER = "clickinner";
    public static final String KEY_EXPRESS_CLICKINTER = "clickinter";
    public static final String KEY_EXPRESS_CLICKCOMPANYBUTTON = "clickcompanybutton";
    public static final String KEY_CLIPBOARD_CLICKINQUIRBUTTON = "clickinquirebutton";  //剪切板 点击查询 类型
    public static final String KEY_SEARCHCOMPANY = "SearchCompany";
    public static final String KEY_SEARCH_HUOYAN = "search_huoyan";   //货运点击
    public static final String KEY_CHECKLOGISTICS = "search_manualnumber";   //手动输入热词查询点击查询按钮
    public static final String KEY_OPENMESSAGE = "openmessage";    //app内更新提示 打开
    public static final String KEY_CLOSEMESSAGE = "closemessage";  //app内更新提示 关闭
    public static final String KEY_DETAIL_SIGN = "detail_sign";                    //详情页-签收上报标记签收
    public static final String KEY_DETAIL_SIGNSUCCESS = "detail_signsuccess";      //签收成功
    public static final String KEY_DETAIL_EVALUATE = "detail_evaluate";            //详情页-评价快递员
    public static final String KEY_EVALUATE_SUCCESS = "evaluate_success";          //提交评价成功
    public static final String KEY_SIGNCOMPLAINT_NOCONFIRM  = "signcomplaint_noconfirm";  //签收申诉——未确认包裹
    public static final String KEY_SIGNCOMPLAINT_CHEAT      = "signcomplaint_cheat";      //签收申诉——包裹被冒领
    public static final String KEY_SIGNCOMPLAINT_SUBMIT     = "signcomplaint_submit";     //签收申诉——确定
    public static final String KEY_DETAIL_COURIER_PHONE     = "detail_courierphone";          //详情页-点击电话联系快递员
    public static final String KEY_DETAIL_COURIER_MESSAGE   = "detail_couriermessage";        //详情页-点击联系快递员Tab
    public static final String KEY_DETAIL_PHONE             = "detail_phone";                 // 详情页拨打电话
    public static final String KEY_DETAIL_CLICKGODDS        = "detail_clickgoods";            // 详情页查看寄件商品
    public static final String KEY_DETAIL_SHARE             = "detail_share";                  // 详情页分享快递
    public static final String KEY_DETAIL_DELETE            = "detail_delete";                 // 详情页删除快递
    public static final String KEY_COMPLAINTDETAIL          = "complaintdetail";               // 快递员申诉
    /**
     * Value is KEY_SEARCHDETAIL_CHANGECOMPANY's "searchdetail_changecompany" with "_have"
     * appended.
     */
    public static final String kEY_SEARCHDETAIL_CHANGECOMPANY_OK = "searchdetail_changecompany_have"; // 快递公司切换后搜索到了快递
    public static final String EXPRESSLIST_CLICKCOLLECTBUTTON = "clickcollectbutton";  // "快递主页点击收藏按钮"
    /**
     * Holds "personallogin", the same value as KEY_LOGINBUTTON, so clicks reported under either
     * name produce identical events.
     */
    public static final String KEY_LOGINBUTTON_RIGHT = "personallogin";                    // "登陆入口" 登陆仅记录点击
    public static final String KEY_PICKUP_INFO = "pickup_info";                        // “详情页取件验证码按钮”
    public static final String KEY_WAITPICKUP_INFO = "waitpickup_info";                // “详情页-待收货按钮"
    public static final String KEY_CLICKEDSTATIONLIST = "ClickedStationList";                //派件员选择驿站——搜索结果点击的驿站

    public static final String KEY_RECRUIT_ORDER = "recruit_order";                      //任务——页面形象
    public static final String KEY_MYSEND_SENDORDER = "mysend_sendorder";                   //任务	寄件——页面形象
    public static final String KEY_MYSEND_STATION = "mysend_station";                    //任务	寄件——点击快递驿站tab
    public static final String KEY_MYSEND_GOODS = "mysend_goods";                      //任务	寄件——点击寄快递图标
    public static final String KEY_MYMISSION_GETORDER = "mymission_getorder";                  //我的任务——页面形象
    public static final String KEY_MYMISSION_EVALUATE = "mymission_evaluate";                  //我的任务——点击评价派件快递员
    public static final String KEY_MYMISSION_EVALUTESUBMIT = "mymission_evaluatesubmit";                //我的任务——点击评价派件快递员提交按钮
    public static final String KEY_MYMISSION_STATION = "mymission_station";                    //我的任务——点击快递驿站tab
    public static final String KEY_RECRUI_EVALUATESUBMIT = "recruit_evaluatesubmit";                //第一次抢单提交
    public static final String KEY_WAITORDER_GRABORDER = "waitorder_graborder";

    public static final String KEY_RECRUITORDER_SIGN = "recruitorder_sign";                 //上报提交完成点击
    public static final String KEY_WAITGETORDER_CANCLE = "waitgetorder_cancel";                //待抢单-任务入口取消接单事件
    public static final String KEY_RECRUITORDER_CANCLE = "recruitorder_cancel";                //已抢单-任务入口取消接单事件
    public static final String KEY_RECRUI_JOIN = "recruit_join";                        //我的任务——点击收入来源



    /*运单历史记录 点击tbpackage 新属性 */
    public static final String TBPACKAGE_CLICKNUMBER = "tbpackage_clicktrackingnumber";
    public static final String TBPACKAGE_CLICKIPACKAGE = "tbpackage_clickpackage";

    /**
     * Both values are single plain words with no underscore, unlike most codes above.
     */
    public static final String UT_Predict_Success = "predictsuccess";
    public static final String KEY_CLIPBOARD_POPUP = "popup";


    /**
     * Each of these four values starts with an underscore, unlike the other codes here.
     */
    public static final String THIRDPACKAGE_CLICKNUMBER = "_clicktrackingnumber";
    public static final String THIRDPACKAGE_CLICKIPACKAGE = "_clickpackage";
    public static final String THIRDPACKAGE_CLICKIMPORTBUTTON = "_clickimportbutton";
    public static final String THIRDPACKAGE_CLICKIMPORTIPS = "_clicklogintips";
    public static final String KEY_BACK = "back";

    /**
     * 包裹列表
     */
    public static final String KEY_PACKAGELIST_LONGCLICK_DELETE_PARAM_STATUS = "status";
    /**
     * These two are parameter key names rather than event codes; with ctrlClick(code, key, value)
     * they produce pairs such as "mailNo=123".
     */
    public static final String KEY_PACKAGELIST_LONGCLICK_DELETE_PARAM_ORDER_ID = "mailNo";

    /**
     *  获取取件码
     */
    public static final String KEY_TACKPACKAGE_PICKUP = "tackpackage_pickup";
    public static final String KEY_TACKPACKAGE_WAITPICKUP = "tackpackage_waitpickup";
    public static final String KEY_TACKPACKAGE_PICKUPPHONE = "tackpackage_pickupphone";
    public static final String KEY_TACKPACKAGE_WAITPICKUPPHONE = "tackpackage_waitpickupphone";
    public static final String KEY_TACKPACKAGE_WAITPICKUPTAKE = "tackpackage_waitpickuptake";
    public static final String KEY_TACKPACKAGE_PICKUPEVALUATE = "tackpackage_pickupevaluate";
    public static final String KEY_TACKPACKAGE_PICKUPPRECRUITIINFO = "tackpackage_pickuprecruitinfo";
    public static final String KEY_TACKPACKAGE_WAITPICKUPRECRUIT = "tackpackage_waitpickuprecruit";

    /**
     * 包裹操作功能
     */
    public static final String KEY_PACKAGE_CLICK_FILTER_BUTTON = "clickfilterbutton";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS = "clickfilteringoptions";
    /**
     * Equals DEFAULT_PARAM_KEY; paired with the values below it,
     * ctrlClick(KEY_PACKAGE_CLICK_FILTER_OPTIONS, "args", "sign") adds the extra string
     * "args=sign".
     */
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_KEY = "args";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_ALL = "all";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_CREATE_ORDER = "waitship";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_CREATE = "alreadyship";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_STA_INBOUND = "alreadypickup";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_ON_THE_ROAD = "transport";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_GOT = "alreadyincome";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_SIGN = "sign";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_FAILED = "rejected";
    public static final String KEY_PACKAGE_CLICK_FILTER_OPTIONS_PARAM_VALUE_SENT = "delivery";
    public static final String KEY_PACKAGE_CLICK_TRACKING_NUMBER = "clicktrackingnumber";
    public static final String KEY_PACKAGE_CLICK_HISTORY_TBPACKAGE = "package_clickhistorytbpackage";
    /**
     * Same "loadpackage" value as KEY_LOAD_PACKAGE below, so the two names are interchangeable
     * when reported.
     */
    public static final String KEY_PACKAGE_LOAD_PACKAGE = "loadpackage";

    public static final String KEY_LOAD_PACKAGE = "loadpackage";



    public static final String KEY_PACKAGE_LOAD_PACKAGE_CLICK_PHONE_BINDING = "clickphonebinding";
    /**
     * Again "args", with the four values below giving pairs such as "args=tbpackage" or
     * "args=expresshistory".
     */
    public static final String KEY_PACKAGE_LOAD_PACKAGE_PARAM_KEY = "args";
    public static final String KEY_PACKAGE_LOAD_PACKAGE_PARAM_VALUE_TB = "tbpackage";
    public static final String KEY_PACKAGE_LOAD_PACKAGE_PARAM_VALUE_PHONE = "phone";
    public static final String KEY_PACKAGE_LOAD_PACKAGE_PARAM_VALUE_JD = "jdpackage";
    public static final String KEY_PACKAGE_LOAD_PACKAGE_PARAM_VALUE_EXPRESS_HISTORY = "expresshistory";



    /**
     * Postman
     */
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_next = "graborder_next";
    /**
     * Values in this group mostly start with "graporder_", while the first holds "graborder_next"
     * and a few carry no prefix at all.
     */
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_predict = "graporder_predict";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_achoicecity = "graporder_achoicecity";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_phoneerror = "graporder_phoneerror";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_addresserror = "graporder_addresserror";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_freightstandard = "freightstandard";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_goodstype = "goodstype";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_urgent = "graporder_urgent";
    public static final String KEY_POSTMAN_SEND_ORDER_graporder_location = "graporder_location";
    public static final String KEY_POSTMAN_SEND_ORDER_graborder_record = "graborder_record";


    public static final String KEY_POSTMAN_REVERSATION_ORDER_predict_canceltrue = "predict_canceltrue";



    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_orderreceiving_orderinfo = "orderreceiving_orderinfo";
    /**
     * Same "orderreceiving_canceltrue" value as
     * KEY_POSTMAN_WAITING_TAKE_ORDER_Reversation_cancel_true below, so both report the same event.
     */
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_orderreceiving_cancel_true = "orderreceiving_canceltrue";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_OVERTIME_orderreceiving_cancelture = "orderreceiving_timeoutcanceltrue";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_OVERTIME_orderreceiving_cancelfalse = "orderreceiving_cancelfalse";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_OVERTIME_orderreceiving_return = "orderreceiving_timeoutreturn";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_OVERTIME_orderreceiving_reserve = "orderreceiving_reserve";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_OVERTIME_orderreceiving_complaint = "orderreceiving_timeoutcomplaint";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_Reversation_cancel = "orderreceiving_cancel";


    public static final String KEY_POSTMAN_WAITING_PICK_UP_ORDER_orderreceived_canceltrue = "orderreceived_canceltrue";
    public static final String KEY_POSTMAN_WAITING_TAKE_ORDER_Reversation_cancel_true = "orderreceiving_canceltrue";

    /**
     * Every value in this group starts with "graporderdetail_" and differs only in the action
     * suffix.
     */
    public static final String KEY_POSTMAN_ORDER_DETAIL_BACK = "graporderdetail_back";
    public static final String KEY_POSTMAN_ORDER_DETAIL_PHONE = "graporderdetail_phone";
    public static final String KEY_POSTMAN_ORDER_DETAIL_SUBMIT = "graporderdetail_submit";
    public static final String KEY_POSTMAN_ORDER_DETAIL_COUPON = "graporderdetail_coupon";
    public static final String KEY_POSTMAN_ORDER_DETAIL_MORE = "graporderdetail_more";
    public static final String KEY_POSTMAN_ORDER_DETAIL_LOGISTIC = "graporderdetail_logistic";


    public static final String KEY_POSTMAN_ORDER_RECORD_BACK = "graporder_recordback";
    public static final String KEY_POSTMAN_ORDER_RECORD_ENTER_DETAIL = "sendrecord_orderreceivedetail";
    /**
     * Ends the run of event codes; the constant after it holds the parameter key "cancelReason",
     * not an event code.
     */
    public static final String KEY_POSTMAN_ORDER_RECORD = "sendorder_record";
    /**
     * Postman Orderdetail
     */
    public static final String PRAMA_POSTMAN_TAKE_ORDER_CANCEL_REASON = "cancelReason";

}
