/*
 * Defines fixed string constants and a static factory that builds the default list of
 * CNMonitorStrategyNode entries. Each entry pairs a first string, shared by related entries, with
 * a second string and a row of boolean flags. The class keeps no state: getStrategyList allocates
 * a new ArrayList on every local call and fills it in source order, so a caller can change its
 * copy without touching anyone else's. When the static $ipChange hook is set, the method returns
 * whatever ipc$dispatch yields instead of the built list.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.model.CNMonitorStrategyNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class MonitorStrategyConfig {

    public static transient volatile IpChange $ipChange;
    /**
     * These are compile-time constants, which Java copies into every class that uses them, so
     * changing a value means recompiling those classes too.
     */
    public static final String CN_MONITOR_SWITCH_KEY = "cn_monitor";
    public static final String OPEN_ALL_MONITOR_KEY = "open_all_monitor";
    //sls采集通道开关
    public static final String OPEN_SLS_COLLECTOR_KEY = "open_sls_collector";
    public static final String MONITOR_LIST_KEY = "monitor_list";
    //是否开启异常上传
    public static final String OPEN_EXCEPTION_UPLOAD_KEY = "open_exception_upload";
    //异常类过滤的黑名单列表
    public static final String EXCEPTION_BLACK_CLASS_LIST_KEY = "exception_black_class_list";
    public static final String SLS_OPEN_PERSISTENT_KEY = "sls_open_persistent_2023";
    public static final String SLS_LITE_LOGSTORE_NAME_KEY = "sls_lite_logstore_name";

    /**
     * Returns a fresh list in the exact order of the add calls below. Entries that share a first
     * string need not sit next to each other, and the same second string can appear under several
     * first strings.
     */
    public static List<CNMonitorStrategyNode> getStrategyList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("1da76e59", new Object[0]);
        }
        // No capacity is preset, so the list grows as entries are added.
        List<CNMonitorStrategyNode> tempList = new ArrayList<>();
        // This entry passes six flags where every other entry passes five, so it binds to a
        // different CNMonitorStrategyNode constructor. When editing any row, keep its argument
        // count matching a constructor that exists.
        tempList.add(new CNMonitorStrategyNode("CN_Mtop", "Mtop_Response", true, true, true, true, false, true));
        // The second string Search_Package_Save appears under two first strings here, so each pair
        // is its own entry.
        tempList.add(new CNMonitorStrategyNode("CN_Package_Search", "Search_Package_Save", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_PackageImport", "Search_Package_Save", true, true, true, true, true));
        // Four CN_Performance entries share their first four flags, true, true, false, true.
        // page_all_apm_monitor differs only in ending with false.
        tempList.add(new CNMonitorStrategyNode("CN_Performance", "page_monitor", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Performance", "page_all_apm_monitor", true, true, false, true, false));
        tempList.add(new CNMonitorStrategyNode("CN_Performance", "page_core_biz", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Performance", "location_invoke", true, true, false, true, true));

        // From here through the TTVideoAd entry, each row uses true, false, false, false, true.
        // Every Page_Screen_Cpm entry further down uses the same row.
        tempList.add(new CNMonitorStrategyNode("Page_MM_Cpm", "MMCpmExp", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_MM_Cpm", "MMCpmCli", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmExp", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmCli", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Tab", "FeedTabExp", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemExp", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemCli", true, false, false, false, true));

        tempList.add(new CNMonitorStrategyNode("Page_TT_Ad", "TTVideoAd", true, false, false, false, true));

        // JS_PackageList and JS_LogisticDetail each list jsException and javaException with true,
        // true, false, true, true.
        tempList.add(new CNMonitorStrategyNode("JS_PackageList", "jsException", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("JS_PackageList", "javaException", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("JS_LogisticDetail", "jsException", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("JS_LogisticDetail", "javaException", true, true, false, true, true));
        // JS_PickUp lists the same two second strings but swaps the third and fourth flags
        // compared with the two pages above.
        tempList.add(new CNMonitorStrategyNode("JS_PickUp", "jsException", true, true, true, false, true));
        tempList.add(new CNMonitorStrategyNode("JS_PickUp", "javaException", true, true, true, false, true));

        // Both Bifrost_Monitor entries use true, false, false, true, true, and the second string
        // error also appears under LogisticDetailNew and CN_Dorado.
        tempList.add(new CNMonitorStrategyNode("Bifrost_Monitor", "error", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("Bifrost_Monitor", "performance", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Authorize", "authorize_action", true, true, true, true, true));

        // LogisticDetail rows differ from one another: findCrash has only the first and last flags
        // true, startup and monitor_preload have all five true, and onLayoutChildren has the third
        // flag false.
        tempList.add(new CNMonitorStrategyNode("LogisticDetail", "findCrash", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("LogisticDetail", "startup", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("LogisticDetail", "monitor_preload", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("LogisticDetail", "onLayoutChildren", true, true, false, true, true));
        // LogisticDetailNew is a separate literal from LogisticDetail, so it starts a group of its
        // own.
        tempList.add(new CNMonitorStrategyNode("LogisticDetailNew", "error", true, false, false, true, true));

        // The next eleven rows share the first string CN_Package_List. Package_Info,
        // User_Auth_Info and packageListSnapshot use true, true, false, true, true, and
        // pasteBoardImportInfo ends in false. The rest use true, false, false, true, true.
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "Package_Info", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "User_Auth_Info", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "pasteBoardImportInfo", true, true, false, true, false));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "packageImport", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "packageRemark", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "packageLuckyDraw", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "Package_Refresh", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "myStationPkg", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "packageListSnapshot", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "userRelationTable", true, false, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Package_List", "userRelationTableInfo", true, false, false, true, true));
        // CN_Login appears here and again in a block further down; both blocks have all five flags
        // true.
        tempList.add(new CNMonitorStrategyNode("CN_Login", "login_action", true, true, true, true, true));

        // These CN_PackageImport rows join the Search_Package_Save entry near the top of the list.
        tempList.add(new CNMonitorStrategyNode("CN_PackageImport", "imageScanResult", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_PackageImport", "imageScanError", true, true, false, true, true));
        // Both CN_Dorado rows end with false, unlike most of their neighbours.
        tempList.add(new CNMonitorStrategyNode("CN_Dorado", "error", true, true, false, true, false));
        tempList.add(new CNMonitorStrategyNode("CN_Dorado", "operation", true, true, false, true, false));
        tempList.add(new CNMonitorStrategyNode("Page_CubeX", "CubeX", true, true, true, true, true));
        //lottie降级相关
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SUCCESS", true, true, true, true, true));
        // Together with the row just above, twelve CN_LOTTIE entries run to LOTTIE_DRAW_ERROR, all
        // with five true flags.
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_FAILED", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DOWNGRADE", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SERVER_DOWNGRADE", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SWITCH_OFF", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_SWITCH_ERROR", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DEVICE_LOW", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_MEM_LOW", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_COUNT_LIMIT", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_COUNT_LIMIT_ERROR", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_WRONG_VERSION", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_LOTTIE", "LOTTIE_DRAW_ERROR", true, true, true, true, true));

        tempList.add(new CNMonitorStrategyNode("CN_Login", "taobao_login", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Login", "sns_to_sms_login", true, true, true, true, true));
        tempList.add(new CNMonitorStrategyNode("CN_Login", "one_key_login", true, true, true, true, true));

        // PAGE enter ends in false while PAGE router ends in true; the other three flags match.
        tempList.add(new CNMonitorStrategyNode("PAGE", "enter", true, true, false, true, false));
        tempList.add(new CNMonitorStrategyNode("PAGE", "router", true, true, false, true, true));
        // The three APPLICATION rows share the row true, true, false, true, true.
        tempList.add(new CNMonitorStrategyNode("APPLICATION", "startCold", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("APPLICATION", "startHot", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("APPLICATION", "enterBackstage", true, true, false, true, true));
        // CN_Feedback upload differs in its fourth flag from the CN_QuickFeedback upload row
        // further down, which uses true, false, false, false, true.
        tempList.add(new CNMonitorStrategyNode("CN_Feedback", "upload", true, false, false, true, true));

        //流量分成链路
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemSdkClick", true, false, false, false, true)); //上游sdk点击信息
        // With the row just above, this block adds four Page_Feed_Item entries to the two listed
        // earlier. All six use true, false, false, false, true.
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "FeedItemSdkExp", true, false, false, false, true)); //上游sdk曝光信息
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "ThirdPartySDKReturnUnsupportedType", true, false, false, false, true)); //当前上游SDK返回的类型不支持展示
        tempList.add(new CNMonitorStrategyNode("Page_Feed_Item", "ThirdPartySDKUnknownCouponType", true, false, false, false, true)); //上游未知类型
        // Fourteen CN_CubeXJS rows follow, all starting true, true, false, true. The last flag is
        // false only for js_will_load, js_did_load_success, configuration_will_download and
        // configuration_did_download_success, and true for the others.
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_will_load", true, true, false, true, false)); //开始加载js文件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_did_load_success", true, true, false, true, false)); //加载成功
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_did_load_fail", true, true, false, true, true)); //加载失败
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_exception", true, true, false, true, true)); //js执行异常
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "view_render_error", true, true, false, true, true)); //渲染异常
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_will_download", true, true, false, true, false)); //开始下载配置文件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_did_download_success", true, true, false, true, false)); //下载配置文件成功
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "configuration_did_download_fail", true, true, false, true, true)); //下载配置文件失败
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "time_profile", true, true, false, true, true)); //核心阶段埋点信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "view_display_timeout", true, true, false, true, true)); //view_display_timeout 兜底的事件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_version_strategy", true, true, false, true, true)); //js_version_strategy 兜底的事件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "js_version_parse_error", true, true, false, true, true)); //js_version_parse_error 兜底的事件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "retry_show", true, true, false, true, true)); //retry_show 兜底的事件
        tempList.add(new CNMonitorStrategyNode("CN_CubeXJS", "retry_click", true, true, false, true, true)); //retry_click 兜底的事件
        // Ten CN_CubeX_Relation rows follow, each with true, true, false, true, true.
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_resume", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_data_handler", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_phone_add", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "phone_manager_phone_modify", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_input_display", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_add", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_setting", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_waiting", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_input_next", true, true, false, true, true)); //关联手机号信息
        tempList.add(new CNMonitorStrategyNode("CN_CubeX_Relation", "relation_error", true, true, false, true, true)); //关联手机号信息
        //RTB广告请求
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsRequest", true, false, false, false, true));
        //RTB广告响应
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsResponse", true, false, false, false, true));
        //RTB广告请求耗时
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsCostTime", true, false, false, false, true));
        //RTB广告超时
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "RtbAdsTimeout", true, false, false, false, true));
        // webview打开时长统计
        tempList.add(new CNMonitorStrategyNode("Page_WebView", "FeedsDetailLoadResult", true, false, false, false, true));
        // cpm 下载素材耗时
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "CpmDownloadResource", true, false, false, false, true));
        // cpm 请求后台是否有开屏广告耗时
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "PushRequestCpm", true, false, false, false, true));
        // cpm 触发点睛跳过
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "CpmPushSkipSplash", true, false, false, false, true));
        //ALT监控pv
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmEntry", true, false, false, false, true));
        //找相似埋点上报
        tempList.add(new CNMonitorStrategyNode("Page_FindSimilar", "TopItemExpose", true, false, false, false, true));
        // The Page_Screen_Cpm and Page_WebView rows above keep the true, false, false, false, true
        // pattern, and both Page_FindSimilar rows use it too.
        tempList.add(new CNMonitorStrategyNode("Page_FindSimilar", "TopItemClick", true, false, false, false, true));
        //发起交易结果埋点
        tempList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePay", true, false, false, false, true));
        // Three Page_CNAdsFeedsTrade rows share one flag row, following TradePay on the line
        // above.
        tempList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePayResult", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_CNAdsFeedsTrade", "TradePayStatus", true, false, false, false, true));
        //妙针SDK初始化失败监控项
        tempList.add(new CNMonitorStrategyNode("Page_CNMZTrackingSDK", "mz_sdk_init_fail", true, false, false, false, true));
        //冷启动时间监控
        tempList.add(new CNMonitorStrategyNode("PERFORMANCE", "launch", true, false, false, false, true));
        //页面加载时间监控
        tempList.add(new CNMonitorStrategyNode("PERFORMANCE", "apm_pageLoad", true, false, false, false, true));
        //全局反馈按钮-快速反馈埋点
        tempList.add(new CNMonitorStrategyNode("CN_QuickFeedback", "upload", true, false, false, false, true));
        //多线程下载工具埋点统计
        tempList.add(new CNMonitorStrategyNode("CNDownloader", "download_job", true, true, false, true, true));
        //DX图片加载埋点统计
        tempList.add(new CNMonitorStrategyNode("CN_DX_IMAGE_LOAD", "load_success", true, false, false, true, false));
        // load_success and load_failed differ in the second and fifth flags. The PERFORMANCE rows
        // above are a different literal from CN_Performance and use true, false, false, false,
        // true.
        tempList.add(new CNMonitorStrategyNode("CN_DX_IMAGE_LOAD", "load_failed", true, true, false, true, true));
        //js监控
        tempList.add(new CNMonitorStrategyNode("JS_Monitor", "Hybrid", true, true, false, true, true));
        //支持模板化的 业务通道
        tempList.add(new CNMonitorStrategyNode("JS_Template_Monitor", "EventInvoke", true, false, false, true, true));
        //分享组件新版本生成并回调埋点数据
        tempList.add(new CNMonitorStrategyNode("CN_Takeover_New_Share", "create_success", true, true, false, true, true));
        // The CN_Takeover_New_Share pair share one flag row, true, true, false, true, true.
        tempList.add(new CNMonitorStrategyNode("CN_Takeover_New_Share", "create_failure", true, true, false, true, true));
        //小程序和h5容器的路由数据
        tempList.add(new CNMonitorStrategyNode("CN_Router_Monitor", "mini_app_h5_router", true, true, false, true, true));
        //获取探测配置监控
        tempList.add(new CNMonitorStrategyNode("Page_Ads", "get_app_probe_config", true, false, false, false, true));
        // Page_Ads appears here and again two rows down with adsSdkStrategy, all with true, false,
        // false, false, true.
        tempList.add(new CNMonitorStrategyNode("Page_Ads", "illegal_app_probe_config", true, false, false, false, true));
        //拾裹Ability时长统计
        tempList.add(new CNMonitorStrategyNode("CN_PickupPage", "pickAbility", true, true, false, false, true));
        //adsdk初始化
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "sdkLoadAdsFailed", true, false, false, false, true)); //单个SDK请求广告异常
        tempList.add(new CNMonitorStrategyNode("Page_Ads", "adsSdkStrategy", true, false, false, false, true)); //加载SDK方式逻辑
        // Station_Master has its single row, with the same flags as RnRemove below it.
        tempList.add(new CNMonitorStrategyNode("Station_Master", "js_error", true, false, false, true, true));

        //RN去重容灾方案
        tempList.add(new CNMonitorStrategyNode("RnRemove", "redirect_error", true, false, false, true, true));
        //动态配置相关的监控数据
        tempList.add(new CNMonitorStrategyNode("dynamic_config", "config_load_step", true, true, false, true, true));

        //im相关功能监控tlog和sls
        tempList.add(new CNMonitorStrategyNode("smart_im", "create_group_failure", true, true, false, true, true));
        // With the row just above, fifteen smart_im entries run to start_push_success, each with
        // true, true, false, true, true.
        tempList.add(new CNMonitorStrategyNode("smart_im", "create_group_success", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "create_single_failure", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "create_single_success", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "get_token_failure", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "get_token_success", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "login_success", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "login_start_success", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "msg_convert_failure", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "init_start", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "init_end", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "domain_empty", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "smart_router", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "ready_start_push", true, true, false, true, true));
        tempList.add(new CNMonitorStrategyNode("smart_im", "start_push_success", true, true, false, true, true));
        //商品详情页切SKU测速
        tempList.add(new CNMonitorStrategyNode("Page_NewDetail", "downgradeSKU", true, false, false, false, true));
        // 视频播放错误上传
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "videoPlayError", true, false, false, false, true));
        // 开屏素材mime和cpm不匹配
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "replaceSplashMime", true, false, false, false, true));
        // 开屏降级成图片
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "splashDowngrade", true, false, false, false, true));
        //pickup扫码埋点
        tempList.add(new CNMonitorStrategyNode("CN_scan", "scan_result", true, true, false, false, true));
        //拾裹单点划词功能监控埋点
        tempList.add(new CNMonitorStrategyNode("CN_PickUp", "link", true, true, false, false, true));
        //cubex page section
        tempList.add(new CNMonitorStrategyNode("CubeXSection", "section_location", true, true, true, true, true));
        // Both CubeXSection rows and the HomePageActivity row below have all five flags true.
        tempList.add(new CNMonitorStrategyNode("CubeXSection", "section_init", true, true, true, true, true));
        //冷启动埋点
        tempList.add(new CNMonitorStrategyNode("HomePageActivity", "onCreate", true, true, true, true, true));
        // cpm广告请求数量与响应数量
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "SplashAdsStartRequest", true, false, false, false, true));
        // More Page_Screen_Cpm rows, added late in the list but with the same flags as the earlier
        // ones.
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "ScreenCpmDataResponse", true, false, false, false, true));
        // 开屏广告SDK分发请求数与响应数
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "SplashAdsDispatchStart", true, false, false, false, true));
        tempList.add(new CNMonitorStrategyNode("Page_Screen_Cpm", "SplashAdsDispatchResult", true, false, false, false, true));

        // h5_url打开监控
        tempList.add(new CNMonitorStrategyNode("CN_webview", "url_params_pars", true, true, false, true, true));
        //监控router，里面报错内容
        tempList.add(new CNMonitorStrategyNode("CN_JSRouter", "handleRouter", true, true, false, true, true));
        //截图接口是否有合法的广告数据添加到截图容器中
        tempList.add(new CNMonitorStrategyNode("Page_Ads_Screen_Shot", "adsCaptureMaterial", true, false, false, false, true));
        // The caller receives the entries in insertion order; nothing here sorts them or removes
        // duplicates.
        return tempList;
    }
}
